/*
 * Lights the tapped star and every star before it, then records the 1-based rating in
 * RatingState.rating and shows it on the submit button.
 */
package app;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;

import com.draletro.bubblee.R;

public final class StarRatingClickListener implements View.OnClickListener {
    public final ImageButton[] starButtons;
    public final AppCompatButton ratingText;
    public final String ratingMessage;

    public StarRatingClickListener(ImageButton[] starButtons, AppCompatButton ratingText, String ratingMessage) {
        this.starButtons = starButtons;
        this.ratingText = ratingText;
        this.ratingMessage = ratingMessage;
    }

    @Override
    public void onClick(View view) {
        // The tapped star is found by matching view ids, so the clicked view must share an id with
        // one of the buttons.
        int tappedIndex = -1;
        for (int i = 0; i < starButtons.length; i++) {
            if (starButtons[i].getId() == view.getId()) {
                tappedIndex = i;
                break;
            }
        }

        // With five buttons, tapping the third gives index 2. Stars 0 to 2 become active and stars
        // 3 and 4 inactive.
        if (tappedIndex != -1) {
            for (int i = 0; i <= tappedIndex; i++) {
                starButtons[i].setImageResource(R.drawable.ic_star_active);
            }
            for (int i = tappedIndex + 1; i < starButtons.length; i++) {
                starButtons[i].setImageResource(R.drawable.ic_star_deactive);
            }
        }

        ratingText.setEnabled(true);
        // If no id matched, tappedIndex stays -1, so the text reads "0/5" and the rating becomes
        // 0.
        ratingText.setText((tappedIndex + 1) + "/5" + "\n" + ratingMessage);
        RatingState.rating = tappedIndex + 1;
    }
}
