// Stand-in for the billing library, which no registry here serves: the owned-purchases query.
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class l implements Callable<Purchase.a_2> {

    public l(d client, String skuType) {
    }

    @Override
    public Purchase.a_2 call() {
        // Ignores the sku type, unlike the library.
        return new Purchase.a_2(u.OK, new ArrayList<>(d.ownedPurchases));
    }
}
