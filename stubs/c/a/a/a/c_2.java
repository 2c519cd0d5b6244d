// Stand-in for the billing library, which no registry here serves: the billing client.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public abstract class c_2 {

    /** Launches a purchase flow; its outcome reaches the purchases-updated listener. */
    public abstract g a(Activity activity, f params);

    public abstract void startConnection(e listener);

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public c_2 build() {
            // A null listener passes here; the library's builder throws.
            return new d(listener);
        }
    }
}
