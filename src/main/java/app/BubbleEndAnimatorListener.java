/*
 * Runs when an animation finishes. It marks every particle in emitterView.bubbles whose uuid
 * matches bubbleId as not alive. A redraw is requested only when a match is found, so that the
 * change becomes visible.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.draletro.bubblee.BubbleEmitterView;

import java.util.UUID;

public class BubbleEndAnimatorListener extends AnimatorListenerAdapter {
    public final BubbleEmitterView emitterView;
    public final UUID bubbleId;

    public BubbleEndAnimatorListener(BubbleEmitterView emitterView, UUID bubbleId) {
        this.emitterView = emitterView;
        this.bubbleId = bubbleId;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // mark the bubble as no longer alive
        for (BubbleEmitterView.Particle bubble : emitterView.bubbles) {
            if (bubble.uuid.equals(bubbleId)) {
                bubble.alive = false;
                // The redraw runs once per matching particle; if no particle matches, nothing is
                // redrawn.
                emitterView.invalidate();
            }
        }
    }
}
