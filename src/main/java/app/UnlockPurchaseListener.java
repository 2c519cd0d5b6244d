/*
 * Handles an incoming result, acting only when its field a is 0. It rebuilds the isUnlocked
 * preference from owned in-app purchases, then requests details for the unlockapp and tip product
 * ids. The purchase lookup blocks the calling thread for up to five seconds. The details request
 * is handed a SkuDetailsListener, and every path that does not return early passes its result to
 * that listener.
 */
package app;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;
import com.draletro.bubblee.BubbleApp;
import com.draletro.bubblee.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class UnlockPurchaseListener implements c.a.a.a.e {
    public final MainActivity activity;

    public UnlockPurchaseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.a.a.g billingResult) {
	    // response code 0: billing setup succeeded
	    if(billingResult.a == 0)
	    {
		    MainActivity activity = this.activity;
		    // The flag is cleared first, so it ends true only when the purchase list below holds a
		    // matching product. With a null list or no match it stays false.
		    BubbleApp.preferences.edit().putBoolean("isUnlocked", false).commit();

		    // look up owned in-app purchases and restore the unlock flag
		    c.a.a.a.d client = (c.a.a.a.d) activity.billingClient;
		    Purchase.a_2 vpr;
		    if (!client.b())
		    {
			    vpr = new Purchase.a_2(c.a.a.a.u.m, null);
		    }
		    else if (TextUtils.isEmpty("inapp"))
		    {
			    zza.zzb("BillingClient", "Please provide a valid SKU type.");
			    vpr = new Purchase.a_2(c.a.a.a.u.g_2, null);
		    }
		    else
		    {
			    Future future = client.d(new c.a.a.a.l(client, "inapp"), 5000L, null);
			    try
			    {
				    // This waits at most 5000 ms. A timeout or cancellation, and any other
				    // exception, each map to their own fallback result built with null.
				    vpr = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
			    }
			    catch (TimeoutException | CancellationException e)
			    {
				    vpr = new Purchase.a_2(c.a.a.a.u.n, null);
			    }
			    catch (Exception e)
			    {
				    vpr = new Purchase.a_2(c.a.a.a.u.k, null);
			    }
		    }
		    List<Purchase> items = vpr.a;
		    if (items != null)
		    {
			    for (Purchase purchase : items)
			    {
				        // Either product id unlocks. Each match also goes to handlePurchase, so
				        // owning both calls it twice.
				        if (purchase.c.optString("productId").equals("com.draletro.bubblee.tip")
				                || purchase.c.optString("productId").equals("com.draletro.bubblee.unlockapp"))
				        {
					            BubbleApp.preferences.edit().putBoolean("isUnlocked", true).commit();
					            activity.handlePurchase(purchase);
					        }
			    }
		    }

		    // query details of the purchasable items
		    ArrayList<String> skuList = new ArrayList<>();
		    skuList.add("com.draletro.bubblee.unlockapp");
		    skuList.add("com.draletro.bubblee.tip");
		    ArrayList<String> skus = new ArrayList<>(skuList);
		    c.a.a.a.c_2 billingClient = this.activity.billingClient;
		    SkuDetailsListener handler = new SkuDetailsListener(this.activity);
		    c.a.a.a.d clientImpl = (c.a.a.a.d) billingClient;
		    c.a.a.a.g result;
		    if (!clientImpl.b())
		    {
			    result = c.a.a.a.u.m;
		    }
		    else if (TextUtils.isEmpty("inapp"))
		    {
			    zza.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
			    result = c.a.a.a.u.g_2;
		    }
		    else
		    {
			    ArrayList params = new ArrayList<>();
			    for (String sku : skus)
			    {
				    if (TextUtils.isEmpty(sku))
				    {
					    throw new IllegalArgumentException("SKU must be set.");
				    }
				    // Each product id becomes its own entry. An empty id throws
				    // IllegalArgumentException and leaves the method before the listener is
				    // reached.
				    params.add(new c.a.a.a.v(sku, null));
			    }
			    // A non-null return ends the method here, with the listener already passed into
			    // this call. Only a null return falls through to the result from f().
			    if (clientImpl.d(new c.a.a.a.o(clientImpl, "inapp", params, null, handler), 30000L,
					    new c.a.a.a.z(handler)) != null)
			    {
				    return;
			    }
			    result = clientImpl.f();
		    }
		    // The listener is given the result and null, so it sees the outcome of each path that
		    // reaches this line.
		    handler.a(result, null);
	    }
    }
}
