/*
 * Moves a bubble vertically while a ValueAnimator runs. On each frame it copies the animator's
 * Float value into y for every particle whose uuid equals bubbleId. It also asks emitterView to
 * redraw.
 */
package app;

import android.animation.ValueAnimator;

import com.draletro.bubblee.BubbleEmitterView;

import java.util.UUID;

public class BubbleRiseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BubbleEmitterView emitterView;

    public final UUID bubbleId;

    public BubbleRiseUpdateListener(BubbleEmitterView emitterView, UUID bubbleId) {
        this.emitterView = emitterView;
        this.bubbleId = bubbleId;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        for (BubbleEmitterView.Particle bubble : this.emitterView.bubbles) {
            if (bubble.uuid.equals(this.bubbleId)) {
                // Needs an animator that produces Float values; an Integer animator would throw
                // ClassCastException here.
                bubble.y = (Float) animation.getAnimatedValue();
            }
            // This call sits inside the loop, so it runs once for every particle visited, whether
            // or not that particle matched.
            this.emitterView.invalidate();
        }
    }
}
