/*
 * Frame that inflates the zan_view layout into itself and plays a pop-in, pop-out scale on its
 * ivZan image. The image reference is looked up once during construction, so startZanAnimation
 * relies on the layout containing that id.
 */
package com.selralix.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selralix.R;

public class ZanView extends FrameLayout {

    private ImageView ivZan;
    public ZanView(Context context) {
        // Delegates with null attributes, so both constructors inflate the same layout.
        this(context,null);
    }

    public ZanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view=View.inflate(context, R.layout.zan_view,this);
        initView(view);
    }

    private void initView(View view){
        ivZan=view.findViewById(R.id.ivZan);
    }

    public void startZanAnimation() {
        // Scale runs from 0 to 1 and back to 0 over 1500 ms, leaving the image at zero size when
        // done; the X and Y animators start together and stay in step because they share duration
        // and interpolator.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivZan,"scaleX",0,1,0);
        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleX.setDuration(1500);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivZan,"scaleY",0,1,0);
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY.setDuration(1500);
        scaleY.start();
    }
}
