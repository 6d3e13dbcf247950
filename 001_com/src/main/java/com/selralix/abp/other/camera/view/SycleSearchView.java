package com.selralix.abp.other.camera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The searching magnifier of the fish matching page: startsycle moves its picture round a small
 * circle until the view leaves the window.
 */
public class SycleSearchView extends AppCompatImageView {

    private ValueAnimator animator;

    public SycleSearchView(Context context) {
        super(context);
    }

    public SycleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgRes(int resId) {
        setImageResource(resId);
    }

    public void startsycle() {
        if (animator != null) {
            animator.cancel();
        }
        float radius = 10 * getResources().getDisplayMetrics().density;
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float angle = (float) a.getAnimatedValue();
            setTranslationX((float) (radius * Math.cos(angle)));
            setTranslationY((float) (radius * Math.sin(angle)));
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
