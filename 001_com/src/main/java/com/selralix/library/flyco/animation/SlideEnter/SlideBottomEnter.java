package com.selralix.library.flyco.animation.SlideEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.selralix.library.flyco.animation.BaseAnimatorSet;

public class SlideBottomEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // Comes up from below its place.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", height, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
