/*
 * Implements c.a.a.a.j by storing the received SkuDetails list on the activity. This happens only
 * when billingResult.a is 0 and the list holds at least one entry.
 */
package app;

import com.android.billingclient.api.SkuDetails;
import com.draletro.bubblee.MainActivity;

import java.util.List;

public class SkuDetailsListener implements c.a.a.a.j {
    public final MainActivity activity;

    public SkuDetailsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.a.a.g billingResult, List<SkuDetails> skuDetailsList) {
        // If any check fails, the activity keeps its previous list, which may still be null.
        if (billingResult.a == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            activity.skuDetailsList = skuDetailsList;
        }
    }
}
