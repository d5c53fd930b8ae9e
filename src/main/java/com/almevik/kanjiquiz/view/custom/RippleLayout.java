package com.almevik.kanjiquiz.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

/**
 * Draws a translucent circle growing from the centre behind its children while the ripple
 * animation runs.
 */
public class RippleLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;
    private boolean showing;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        animator.setDuration(1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Colour of the circle, from a colour resource, drawn at about 40% opacity.
     */
    public void setRippleColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        paint.setAlpha(100);
    }

    /**
     * Shows the circle at its smallest size.
     */
    public void start() {
        fraction = 0f;
        showing = true;
        invalidate();
    }

    /**
     * Grows the circle to the layout's size over one second.
     */
    public void startRippleAnimation() {
        showing = true;
        animator.start();
    }

    /**
     * Stops the animation and removes the circle.
     */
    public void stopRippleAnimation() {
        animator.cancel();
        showing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, fraction * Math.max(getWidth(), getHeight()) / 2f, paint);
        }
    }
}
