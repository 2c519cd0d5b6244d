// Stand-in for Audience Network ads, which no registry here serves: a banner that is a plain,
// light placeholder marked "Ad", 50dp high as the standard banner; destroying it takes it off the
// screen.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    public AdView(Context context, String placementId) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF424242);
        setBackgroundColor(0xFFE0E0E0);
        setHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Fetches nothing, unlike the real banner.
     */
    public void loadAd() {
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
