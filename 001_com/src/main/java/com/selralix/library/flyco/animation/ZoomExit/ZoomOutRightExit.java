/*
 * Zooms a view out to the right with duration 1000: it shrinks to 10%, nudges left to -42, then
 * slides one width right.
 */
package com.selralix.library.flyco.animation.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.selralix.library.flyco.animation.BaseAnimatorSet;

public class ZoomOutRightExit extends BaseAnimatorSet {

    public ZoomOutRightExit() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        // The UNSPECIFIED spec gives a width even without layout; alpha holds 1 until the
        // midpoint, then fades.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1, .475f, 0.1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1, .475f, 0.1f),
                ObjectAnimator.ofFloat(view, "translationX", 0, -42, width),
                ObjectAnimator.ofFloat(view, "alpha", 1, 1, 0)
        );
    }
}
