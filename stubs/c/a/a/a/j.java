// Stand-in for the billing library, which no registry here serves: receives product details.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface j {
    void a(g billingResult, List<SkuDetails> skuDetailsList);
}
