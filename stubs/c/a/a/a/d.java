// Stand-in for the billing library, which no registry here serves. It answers unpaid: nothing is
// owned unless a test's own call adds a purchase, and every purchase flow ends without a purchase.
package c.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d extends c_2 {

    /** The purchases the store holds for this user; only tests add to it. */
    public static final List<Purchase> ownedPurchases = new ArrayList<>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PurchasesUpdatedListener listener;
    private boolean connected;

    d(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void startConnection(e setupListener) {
        connected = true;
        // Setup never fails here, unlike the library's.
        mainHandler.post(() -> setupListener.a(u.OK));
    }

    /** Whether the client is connected. */
    public boolean b() {
        return connected;
    }

    /** Runs the task at once, so it always finishes before its timeout and onTimeout never runs. */
    public Future<?> d(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        FutureTask<?> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    /** The result for a query that could not be started. */
    public g f() {
        return connected ? u.k : u.m;
    }

    @Override
    public g a(Activity activity, f params) {
        if (!connected) {
            return u.m;
        }
        // Opens no buy screen, which the library's flow does.
        mainHandler.post(() -> listener.onPurchasesUpdated(u.USER_CANCELED, null));
        return u.OK;
    }
}
