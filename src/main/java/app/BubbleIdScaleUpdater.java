package app;

import android.animation.ValueAnimator;

import com.draletro.bubblee.BubbleEmitterView;

import java.util.UUID;

/**
 * Writes the animated Float into size of the matching bubble; it never invalidates, so a later
 * redraw must show the change.
 */
public class BubbleIdScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BubbleEmitterView emitterView;

    public final UUID bubbleId;

    public BubbleIdScaleUpdater(BubbleEmitterView emitterView, UUID bubbleId) {
        this.emitterView = emitterView;
        this.bubbleId = bubbleId;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float size;
        for (BubbleEmitterView.Particle bubble : this.emitterView.bubbles) {
            if (bubble.uuid.equals(this.bubbleId)) {
                size = (Float) animation.getAnimatedValue();
                bubble.size = size;
            }
        }
    }
}
