/*
 * Dialog button listener whose constructor and onClick both have empty bodies.
 */
package app;

import android.content.DialogInterface;

public class UnlockDialogClickListener implements DialogInterface.OnClickListener {


    public UnlockDialogClickListener(PromoAppChecker promoAppChecker) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
