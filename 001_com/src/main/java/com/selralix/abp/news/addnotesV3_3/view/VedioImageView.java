/*
 * Keeps the width the ImageView measurement produces and forces the height to 9/16 of it, ignoring
 * the height the parent allows; the public fields hold the last measured size.
 */
package com.selralix.abp.news.addnotesV3_3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VedioImageView extends ImageView {
    public int width;
    public int height;


    public VedioImageView(Context context) {
        super(context);
    }

    public VedioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VedioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // Multiplying before dividing truncates only once: a width of 1080 gives 9720 / 16 = 607.
        height = width * 9/16;//这里设置高度为宽度的9/16
        setMeasuredDimension(width, height);
    }


}
