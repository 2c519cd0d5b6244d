/*
 * Click handler for the first purchase option. When the activity's skuDetailsList holds entries,
 * it wraps the first entry in a one-item list. It sets that list on a fresh c.a.a.a.f.a_2, builds
 * the result, and passes it with the activity to billingClient.a. The dialog is dismissed in every
 * case.
 */
package app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.SkuDetails;
import com.draletro.bubblee.MainActivity;

import java.util.ArrayList;

public class PurchaseFirstClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public PurchaseFirstClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // SkuDetailsListener fills this list, so it stays null or empty until a result with code 0
        // and at least one entry has arrived.
        if (activity.skuDetailsList != null && !activity.skuDetailsList.isEmpty()) {
            c.a.a.a.f.a_2 builder = new c.a.a.a.f.a_2(null);
            SkuDetails details = activity.skuDetailsList.get(0);
            ArrayList<SkuDetails> list = new ArrayList<>();
            list.add(details);
            builder.a = list;
            c.a.a.a.f build = builder.a();
            activity.billingClient.a(activity, build);
        }
        // Sits outside the check, so the dialog closes even when no entries were available.
        this.dialog.dismiss();
    }
}
