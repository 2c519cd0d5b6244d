/*
 * Scales a bubble while a ValueAnimator runs. On each frame it writes the animator's Float value
 * into size for every particle whose uuid matches bubbleId. No redraw is requested here, so the
 * new size appears on the next redraw requested elsewhere.
 */
package app;

import android.animation.ValueAnimator;

import com.draletro.bubblee.BubbleEmitterView;

import java.util.UUID;

public class BubbleSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BubbleEmitterView emitterView;

    public final UUID bubbleId;

    public BubbleSizeUpdateListener(BubbleEmitterView emitterView, UUID bubbleId) {
        this.emitterView = emitterView;
        this.bubbleId = bubbleId;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        for (BubbleEmitterView.Particle bubble : this.emitterView.bubbles) {
            if (bubble.uuid.equals(this.bubbleId)) {
                // The cast needs a Float-valued animator; other value types throw
                // ClassCastException.
                bubble.size = (Float) animation.getAnimatedValue();
            }
        }
    }
}
