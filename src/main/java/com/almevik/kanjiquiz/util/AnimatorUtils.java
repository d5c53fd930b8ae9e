package com.almevik.kanjiquiz.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;

import com.almevik.kanjiquiz.AppConstant;

/**
 * The AnimatorUtils provide utility methods to create specific animators
 */
public class AnimatorUtils implements AppConstant {

    /**
     * Create a vertical animator
     * @param img The view to apply the animation
     * @param startValue The value from which the animation begins
     * @param endValue The value at which the animation ends
     */
    public static ObjectAnimator anticipateOneshotAnimator(View img, float startValue, float endValue) {
        // Moves the view between absolute translationY offsets in pixels. The interpolator first
        // pulls back past the start and overshoots the end before settling. The animator is
        // returned unstarted.
        ObjectAnimator flyUpAnimator = ObjectAnimator.ofFloat(img, "translationY", startValue, endValue);
        flyUpAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        flyUpAnimator.setDuration(ANIM_DURATION);
        return flyUpAnimator;
    }

    /**
     * Create a rotation animator around the X axis, from 270° to 360°
     * @param img The view to apply the animation
     */
    public static ObjectAnimator flipXAnimator(View img) {
        // At 270° the view is edge-on, so it appears to flip into place and lie flat at 360°.
        ObjectAnimator anim = ObjectAnimator.ofFloat(img, "rotationX", 270, 360);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(ANIM_DURATION);
        return anim;
    }

    /**
     * Grows from 70% to full width over 800 ms. The interpolator dips below 0.7 and overshoots 1
     * on the way.
     */
    public static ObjectAnimator scaleX(View img) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(img, "scaleX", 0.7f, 1f);
        anim.setInterpolator(new AnticipateOvershootInterpolator());
        anim.setDuration(800L);
        return anim;
    }

    /**
     * Same curve and timing as scaleX, so the two can run together for uniform scaling.
     */
    public static ObjectAnimator scaleY(View img) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(img, "scaleY", 0.7f, 1f);
        anim.setInterpolator(new AnticipateOvershootInterpolator());
        anim.setDuration(800L);
        return anim;
    }


}
