/*
 * Zooms a view in from above: fade-in, scale and downward slide run together with duration 600.
 */
package com.selralix.library.flyco.animation.ZoomEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.selralix.library.flyco.animation.BaseAnimatorSet;

public class ZoomInTopEnter extends BaseAnimatorSet {

    public ZoomInTopEnter() {
        duration = 600;
    }

    @Override
    public void setAnimation(View view) {
        // Measuring with 0 (UNSPECIFIED) gives a height even before layout; the slide starts one
        // height up, overshoots to 60, then ends at 0.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1),
                ObjectAnimator.ofFloat(view, "scaleX", 0.1f, .475f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.1f, .475f, 1),
                ObjectAnimator.ofFloat(view, "translationY", -height, 60, 0)
        );
    }
}
