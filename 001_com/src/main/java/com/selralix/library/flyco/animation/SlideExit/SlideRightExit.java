package com.selralix.library.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.selralix.library.flyco.animation.BaseAnimatorSet;

public class SlideRightExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0, width),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
