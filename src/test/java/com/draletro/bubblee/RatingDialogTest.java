/*
 * Checks the rating dialog opened from MainActivity. Tapping a star fills that many stars and
 * enables submit. A low rating thanks the user by toast and closes the dialog. A five-star rating
 * first shows a thanks panel and then opens the store page. setUp resets RatingState.rated, starts
 * a locked activity and opens the dialog, and submit must start disabled.
 */
package com.draletro.bubblee;

import static com.draletro.bubblee.MainActivityTest.idle;
import static com.draletro.bubblee.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.RatingState;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    /**
     * Star ids in order, so STARS[i] is star number i + 1.
     */
    private static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};

    private MainActivity activity;
    private AlertDialog dialog;

    @Before
    public void setUp() throws JSONException {
        RatingState.rated = false;
        activity = start(false);
        activity.showRateDialog(null);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.btnRateSubmit).isEnabled());
    }

    /**
     * A star counts as active when its drawable shares ic_star_active's constant state, which
     * compares the resource rather than the drawable object.
     */
    private boolean active(int star) {
        ImageButton button = dialog.findViewById(STARS[star]);
        return button.getDrawable().getConstantState()
                .equals(ContextCompat.getDrawable(activity, R.drawable.ic_star_active).getConstantState());
    }

    @Test
    public void lowRatingThanksAndCloses() {
        dialog.findViewById(R.id.star3).performClick();
        assertTrue(active(0) && active(1) && active(2));
        assertFalse(active(3) || active(4));
        TextView submit = dialog.findViewById(R.id.btnRateSubmit);
        assertTrue(submit.isEnabled());
        // The label leads with the chosen rating: after the third star is tapped, it starts with
        // 3/5.
        assertTrue(submit.getText().toString().startsWith("3/5"));

        submit.performClick();
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void highRatingShowsThanksThenOpensTheStorePage() {
        dialog.findViewById(R.id.star5).performClick();
        dialog.findViewById(R.id.btnRateSubmit).performClick();
        // The first submit swaps the star row for the thanks text and keeps the dialog open; the
        // second submit opens the market link.
        assertEquals(View.GONE, dialog.findViewById(R.id.starRow).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rateThanks).getVisibility());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnRateSubmit).performClick();
        idle(0);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.draletro.bubblee", market.getDataString());
        assertTrue(BubbleApp.preferences.getBoolean("rated", false));
        // Besides the rated flag, the last-ask time in the rating library's preferences is set to
        // -1.
        assertEquals(-1L, activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE)
                .getLong("SP_KEY_LAST_ASK_TIME", 0));
        assertFalse(dialog.isShowing());
    }
}
