/*
 * Custom view that draws rising, fading bubbles, each drawn either as three circles or as a scaled
 * copy of a bitmap chosen by the saved image index. Particles in the public bubbles list are drawn
 * on each onDraw, which drops dead ones and places new ones at a random x on their first draw.
 * Once per bubble it starts value animators for its rise, optional growth and fade. The listener
 * objects receive this view and the bubble's UUID. The three Paint objects are shared by every
 * bubble, so each bubble's alpha is set just before it is drawn.
 */
package com.draletro.bubblee;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import app.BubbleAlphaUpdateListener;
import app.BubbleEndAnimatorListener;
import app.BubbleIconAdapter;
import app.BubbleRiseUpdateListener;
import app.BubbleSizeUpdateListener;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class BubbleEmitterView extends View
{
    /**
     * State of one bubble: x of -1 marks that no horizontal position has been picked yet, and y
     * starts at -500, above the top edge.
     */
    public class Particle
    {
        public UUID uuid;
        public Float x;
        public Float y;
        public Float size;
        public Boolean alive;
        // set once the animations of this bubble have been started
        public Boolean popped;
        /**
         * Opacity from 0 to 255, copied into all three paints when this bubble is drawn.
         */
        public int alpha;

        public Particle(UUID uuid, Float size)
        {
            this.uuid = uuid;
            this.size = size;
            this.x = -1f;
            this.y = -500f;
            // Bubbles whose alive flag is false are removed at the start of the next onDraw.
            this.alive = true;
            this.popped = false;
            this.alpha = 255;
        }
    }

    public int imageIndex = 0;
    public Bitmap bitmap;
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint highlightPaint;
    public long emissionDelayMillis;
    public ArrayList<Particle> bubbles = new ArrayList<>();
    public Boolean canExplode = true;
    public Handler handler = new Handler();

    public BubbleEmitterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.ghostWhite));
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Style.STROKE);

        emissionDelayMillis = 0;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.whiteSmoke));
        fillPaint.setStyle(Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        highlightPaint.setStyle(Style.FILL);

        // The saved index picks the look; a negative value decodes no bitmap, so bubbles are drawn
        // as circles.
        imageIndex = BubbleApp.preferences.getInt("bubbleeImageIndex", 0);
        if (imageIndex > -1)
        {
            bitmap = BitmapFactory.decodeResource(this.getResources(),  BubbleIconAdapter.bubbleDrawableRes(imageIndex));
        }
    }

    public void setColors(int strokeColor, int fillColor, int highlightColor)
    {
        strokePaint.setColor(strokeColor);
        highlightPaint.setColor(highlightColor);

        // The fill color takes effect only for bitmap bubbles, as an SRC_IN filter that recolors
        // the bitmap's opaque pixels; circle bubbles keep fillPaint's earlier color.
        if (bitmap != null && imageIndex > -1)
        {
            ColorFilter filter = new PorterDuffColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
            fillPaint.setColorFilter(filter);
        }
    }

    public void setBitmap(Bitmap bitmap)
    {
    }

    public Boolean getCanExplode()
    {
        return canExplode;
    }

    public void setCanExplode(Boolean canExplode)
    {
        this.canExplode = canExplode;
    }

    public long getEmissionDelayMillis()
    {
        return emissionDelayMillis;
    }

    public void setEmissionDelayMillis(long delayInMillis)
    {
        emissionDelayMillis = delayInMillis;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Walks by index and steps i back after each removal so the element shifted into slot i is
        // also checked; removing inside the for-each loop below would throw
        // ConcurrentModificationException.
        for (int i = 0; i < bubbles.size(); i++)
        {
            if (! bubbles.get(i).alive)
            {
                bubbles.remove(i);
                i--;
            }
        }

        for (Particle p : bubbles)
        {
            float vDiam = (p.size * 2);

            // pick a random horizontal position on the first draw
            if (p.x == -1)
            {
                // The centre falls between the diameter and width - 1: width 400 and size 20 give
                // diameter 40 and x in 40..399. nextInt needs a positive bound, so it throws if
                // the view is not wider than one diameter.
                p.x = (float) (new Random().nextInt((int) (getWidth() - vDiam)) + ((int) vDiam));
            }

            strokePaint.setAlpha(p.alpha);
            fillPaint.setAlpha(p.alpha);
            highlightPaint.setAlpha(p.alpha);

            if (bitmap != null && imageIndex > -1)
            {
                // Scaled to four times the radius, which is twice the circle's diameter, and drawn
                // with its top-left corner at the bubble point.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, p.size.intValue() * 4, p.size.intValue() * 4, true);

                canvas.drawBitmap(scaled, p.x, p.y, fillPaint);
            }
            else
            {
                canvas.drawCircle(p.x, p.y, p.size, strokePaint);
                canvas.drawCircle(p.x, p.y, p.size, fillPaint);
                // Size 20 gives a radius-5 dot 8 px right of and 8 px above the centre.
                canvas.drawCircle(p.x + (p.size/2.5f), p.y - (p.size/2.5f), p.size / 4, highlightPaint);
            }

            if (! p.popped)
            {
                // Set before the animators start, so they are created once per bubble and not on
                // every redraw.
                p.popped = true;

                UUID uuid = p.uuid;
                Float size = p.size;

                // Height 1000 and size 20 run from y 1000 to 300 over 4000 ms.
                ValueAnimator animator = ValueAnimator.ofFloat(getHeight(), getHeight() / 2f - (size * 10));

                animator.addUpdateListener(new BubbleRiseUpdateListener(this, uuid));
                animator.setDuration((long) (2000 + (size * 100)));
                animator.setInterpolator(new LinearInterpolator());
                animator.start();

                if (canExplode)
                {
                    // Growth to twice the size runs only for an index below 1, which covers both
                    // circle bubbles and index 0.
                    if (imageIndex < 1)
                    {
                        ValueAnimator sizeAnimator = ValueAnimator.ofFloat(size, size * 2);
                        sizeAnimator.addUpdateListener(new BubbleSizeUpdateListener(this, uuid));
                        sizeAnimator.setDuration(300);
                        sizeAnimator.setStartDelay((long) (1000 + (size * 100)));
                        sizeAnimator.setInterpolator(new LinearInterpolator());
                        sizeAnimator.start();
                    }

                }

                ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);

                alphaAnimator.addUpdateListener(new BubbleAlphaUpdateListener(this, uuid));
                alphaAnimator.addListener(new BubbleEndAnimatorListener(this, uuid));

                alphaAnimator.setDuration(200);
                // Growth and fade share the 1000 + size*100 ms delay; the fade ends 200 ms later,
                // while the rise runs until 2000 + size*100 ms.
                alphaAnimator.setStartDelay((long) (1000 + (size * 100)));
                alphaAnimator.setInterpolator(new LinearInterpolator());
                alphaAnimator.start();
            }
        }
    }
}
