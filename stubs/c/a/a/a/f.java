// Stand-in for the billing library, which no registry here serves: what a purchase flow buys.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class f {

    public static class a_2 {
        public ArrayList<SkuDetails> a;

        public a_2(Object unused) {
        }

        public f a() {
            return new f();
        }
    }
}
