/*
 * Ad listener that shows the activity's interstitialAd as soon as an ad finishes loading. Every
 * other callback has an empty body, so display, dismissal, click, error and impression events are
 * not handled.
 */
package app;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.draletro.bubblee.MainActivity;

public class InterstitialAdHandler implements InterstitialAdListener {

    public final MainActivity activity;

    public InterstitialAdHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Calls show on the activity's interstitialAd field rather than on the ad passed in, so
        // that field must hold the ad whose load triggered this callback.
        this.activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * With an empty body, a load error leaves nothing shown and nothing retried.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
