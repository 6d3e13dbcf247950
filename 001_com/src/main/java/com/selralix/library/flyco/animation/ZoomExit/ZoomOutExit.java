/*
 * Shrinks a view to nothing, passing 30% at the midpoint, where alpha has already reached 0, so
 * the second half plays invisibly.
 */
package com.selralix.library.flyco.animation.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.selralix.library.flyco.animation.BaseAnimatorSet;

public class ZoomOutExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 1, .3f, 0),
                ObjectAnimator.ofFloat(view, "scaleY", 1, .3f, 0)
        );
    }
}
