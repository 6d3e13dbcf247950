package com.selralix.abp.message.club.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selralix.view.CustomViewPager;

/**
 * CustomViewPager under the name these screens use; setScrollble switches swiping on or off.
 */
public class NoScrollViewPager extends CustomViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        setScanScroll(scrollble);
    }
}
