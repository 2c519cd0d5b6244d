/*
 * Draws a pill-shaped on/off switch with a round thumb and an ON or OFF label, and handles taps
 * itself. A tap on ACTION_UP calls performClick, which flips checked, animates the thumb over 200
 * ms through ThumbUpdater and tells the toggle listener at once. onSizeChanged places the thumb
 * from the current state, and onDraw paints track, thumb and label from checked and thumbBounds.
 * The enabled, checked, colour and listener fields belong to ToggleView.
 */
package com.draletro.bubblee.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import app.switchanim.ThumbUpdater;
import app.switchanim.ToggleView;

import com.draletro.bubblee.R;

/**
 * An on/off switch: a tap flips it, slides the thumb to the other side and tells the listener.
 * A disabled switch only runs its click listener.
 */
public class LabeledSwitch extends ToggleView {

    /**
     * The thumb is a square as wide as the view is tall, with its left edge at 0 when off and at
     * width minus height when on.
     */
    public RectF thumbBounds = new RectF();
    public float thumbWidth;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        enabled = true;
        thumbColor = Color.WHITE;
        bgColor = ContextCompat.getColor(context, R.color.colorTheme1);
        // Centre alignment makes the x passed to drawText the middle of the label.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 128 x 64 view the thumb is (0, 0, 64, 64) when off and (64, 0, 128, 64) when on.
        thumbWidth = h;
        float left = checked ? w - thumbWidth : 0;
        thumbBounds.set(left, 0, left + thumbWidth, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so the ACTION_UP that follows ACTION_DOWN reaches this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // super.performClick runs the click listener even when disabled; that is how a locked
        // switch can open a dialog without flipping.
        super.performClick();
        if (!enabled) {
            return true;
        }
        checked = !checked;
        // The animation starts from the thumb's current left, so a tap during an earlier slide
        // continues from where the thumb is.
        ValueAnimator animator = ValueAnimator.ofFloat(thumbBounds.left, checked ? getWidth() - thumbWidth : 0);
        animator.addUpdateListener(new ThumbUpdater(this));
        animator.setDuration(200);
        animator.start();
        // The listener hears the new state at once, before the slide ends.
        if (toggleListener != null) {
            toggleListener.onSwitched(this, checked);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(checked ? bgColor : Color.LTGRAY);
        // Corner radii of half the height give the pill shape.
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(thumbColor);
        canvas.drawOval(thumbBounds, paint);
        paint.setColor(checked ? Color.WHITE : Color.DKGRAY);
        paint.setTextSize(h * 0.4f);
        // The label is centred in the free side: for a 128 x 64 switch, ON sits at 64 / 2 = 32 and
        // OFF at (64 + 128) / 2 = 96.
        float labelX = checked ? thumbBounds.left / 2 : (thumbBounds.right + getWidth()) / 2;
        canvas.drawText(checked ? "ON" : "OFF", labelX, h * 0.64f, paint);
    }
}
