/*
 * Zooms a view out upward with duration 600: it shrinks to 10%, dips down to 60, then rises one
 * view-height while fading out.
 */
package com.selralix.library.flyco.animation.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.selralix.library.flyco.animation.BaseAnimatorSet;

public class ZoomOutTopExit extends BaseAnimatorSet {

    public ZoomOutTopExit() {
        duration = 600;
    }

    @Override
    public void setAnimation(View view) {
        // The UNSPECIFIED spec gives a height even without layout; alpha holds 1 until the
        // midpoint.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 1, .475f, 0.1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1, .475f, 0.1f),
                ObjectAnimator.ofFloat(view, "translationY", 0, 60, -height)
        );
    }
}
