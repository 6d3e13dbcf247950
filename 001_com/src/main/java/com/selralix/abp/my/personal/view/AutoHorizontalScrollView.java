package com.selralix.abp.my.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Plain HorizontalScrollView subclass that adds no behaviour, so it scrolls and lays out exactly
 * like its parent.
 */
public class AutoHorizontalScrollView extends HorizontalScrollView {


    public AutoHorizontalScrollView(Context context) {
        super(context);

    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
