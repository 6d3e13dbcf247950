package com.selralix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height GridView of com.selralix.widget, under the name older layouts and screens use.
 */
public class ScrollGridView extends com.selralix.widget.ScrollGridView {

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
