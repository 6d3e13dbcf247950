/*
 * Exit that swells the view to 125% at the midpoint and then shrinks it to nothing, while alpha
 * already reaches 0 at that midpoint and stays there.
 */
package com.selralix.library.flyco.animation.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.selralix.library.flyco.animation.BaseAnimatorSet;

public class ZoomInExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1, 1.25f, 0),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 1.25f, 0),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0, 0)
        );
    }
}
