package com.selralix.abp.news.addarticle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with the shape background of ShapeLinView's attributes.
 */
public class ShapeRelView extends RelativeLayout {

    public ShapeRelView(Context context) {
        this(context, null);
    }

    public ShapeRelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(ShapeLinView.buildShape(context, attrs, defStyleAttr));
    }
}
