package com.selralix.library.flyco.animation.ZoomEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.selralix.library.flyco.animation.BaseAnimatorSet;

public class ZoomInLeftEnter extends BaseAnimatorSet {

    public ZoomInLeftEnter() {
        duration = 750;
    }

    @Override
    public void setAnimation(View view) {
        // Measuring with 0 (UNSPECIFIED) gives a width even before layout; the slide starts one
        // width left, overshoots to 48, then ends at 0.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.1f, .475f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.1f, .475f, 1),
                ObjectAnimator.ofFloat(view, "translationX", -width, 48, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1)
        );
    }
}
