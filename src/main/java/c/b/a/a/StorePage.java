package c.b.a.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class StorePage {

    /**
     * Opens the store page of the given package, the way the rating dialog opens the app's own.
     */
    public static void open(String packageName, Activity activity) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Shown when no app on the device handles the market link; the caller gets no
            // exception and cannot tell that it failed.
            Toast.makeText(activity, " unable to find google play app", Toast.LENGTH_LONG).show();
        }
    }
}
