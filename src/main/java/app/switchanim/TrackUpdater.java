/*
 * Per-frame listener that sets the owner's thumbBounds to span the animated value through value
 * plus thumbWidth. It keeps top and bottom, then invalidates the owner so the new position is
 * drawn.
 */
package app.switchanim;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.draletro.bubblee.widgets.LabeledSwitch;

// Moves the switch's thumb bounds to the animated x position.
public final class TrackUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final LabeledSwitch owner;

    public TrackUpdater(LabeledSwitch owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float-valued animator. At 55 with thumbWidth 20, the rect covers 55
        // to 75.
        float value = (float) animation.getAnimatedValue();
        RectF thumbBounds = this.owner.thumbBounds;
        thumbBounds.set(value, thumbBounds.top, this.owner.thumbWidth + value, thumbBounds.bottom);
        this.owner.invalidate();
    }
}
