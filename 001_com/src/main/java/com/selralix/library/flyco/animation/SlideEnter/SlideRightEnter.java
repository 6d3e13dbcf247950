package com.selralix.library.flyco.animation.SlideEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.selralix.library.flyco.animation.BaseAnimatorSet;

public class SlideRightEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", width, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
