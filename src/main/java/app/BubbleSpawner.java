/*
 * Runnable that adds one new particle, with a fresh random UUID, to emitterView.bubbles each time
 * it runs.
 */
package app;

import com.draletro.bubblee.BubbleEmitterView;

import java.util.UUID;

public class BubbleSpawner implements Runnable {
    public final BubbleEmitterView emitterView;
    public final int size;

    public BubbleSpawner(BubbleEmitterView emitterView, int size) {
        this.emitterView = emitterView;
        this.size = size;
    }
    @Override
    public void run() {
        // The size becomes its absolute value divided by 4 as a float. For example, size -10 gives
        // 2.5 and size 6 gives 1.5.
        BubbleEmitterView.Particle bubble = emitterView.new Particle(UUID.randomUUID(), (float) StrictMath.abs(size) / 4); // New bubble.
        emitterView.bubbles.add(bubble);
    }
}
