package com.selralix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height ListView of com.selralix.widget, under the name older layouts and screens use.
 */
public class ScrollListView extends com.selralix.widget.ScrollListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
