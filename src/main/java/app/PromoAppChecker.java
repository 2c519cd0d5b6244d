/*
 * Records whether each of two packages is installed on the device, checked once in the
 * constructor. It also holds a static counter and four feature labels for use elsewhere.
 */
package app;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PromoAppChecker {

	public Activity activity;
	public PackageManager packageManager;
	public boolean proInstalled = false, freeInstalled = false;
	public static int checkCount = 0;
	public static final String featureNames[] = new String[] { "Removing Ads", "Unlocking alarm limits",
			"Unlocking color for bubbles", "Unlocking custom bubbles" };

	public PromoAppChecker(Activity activity) {
		this.activity = activity;

		packageManager = activity.getPackageManager();

		// getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
		// next line means the package was found.
		try {
			packageManager.getPackageInfo("com.example.redeemerfree", 0);
			freeInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			freeInstalled = false; // not installed
		}

		// This check is separate from the one above, so either flag can be true alone.
		try {
			packageManager.getPackageInfo("com.example.RedeemerPro", 0);
			proInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			proInstalled = false; // not installed
		}

	}

}
