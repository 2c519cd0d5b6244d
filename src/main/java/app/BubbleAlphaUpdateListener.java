/*
 * Updates alpha while a ValueAnimator runs. On each frame it writes the animator's current value
 * into the alpha of every particle in emitterView.bubbles whose uuid equals bubbleId. It does not
 * request a redraw itself.
 */
package app;

import android.animation.ValueAnimator;

import com.draletro.bubblee.BubbleEmitterView;

import java.util.UUID;

public class BubbleAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BubbleEmitterView emitterView;

    public final UUID bubbleId;

    public BubbleAlphaUpdateListener(BubbleEmitterView emitterView, UUID bubbleId) {
        this.emitterView = emitterView;
        this.bubbleId = bubbleId;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        for (BubbleEmitterView.Particle bubble : this.emitterView.bubbles) {
            if (bubble.uuid.equals(this.bubbleId)) {
                // The cast needs an animator that produces Integer values, such as one made with
                // ofInt; any other type throws ClassCastException.
                bubble.alpha = (Integer) animation.getAnimatedValue();
            }
        }
    }
}
