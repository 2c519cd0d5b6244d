/*
 * Click handler for the second purchase option. It follows the same steps as the first option but
 * takes entry 1 from the activity's skuDetailsList. It reads field a of what billingClient.a
 * returns, then dismisses the dialog whether or not the list had entries.
 */
package app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.SkuDetails;
import com.draletro.bubblee.MainActivity;

import java.util.ArrayList;

public class PurchaseSecondClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public PurchaseSecondClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (activity.skuDetailsList != null && !activity.skuDetailsList.isEmpty()) {
            c.a.a.a.f.a_2 builder = new c.a.a.a.f.a_2(null);
            // Index 1 is the second entry in the list that SkuDetailsListener stored.
            SkuDetails details = activity.skuDetailsList.get(1);
            ArrayList<SkuDetails> list = new ArrayList<>();
            list.add(details);
            builder.a = list;
            c.a.a.a.f build = builder.a();
            // Field a of the returned object is kept in a local variable that nothing else reads.
            int i = activity.billingClient.a(activity, build).a;
        }
        this.dialog.dismiss();
    }
}
