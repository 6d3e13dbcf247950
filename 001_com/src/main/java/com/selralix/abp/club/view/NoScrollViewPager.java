package com.selralix.abp.club.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The club pages' view pager under the name the find screens import; it is the message club's
 * NoScrollViewPager (swiping can be switched off with setScrollble).
 */
public class NoScrollViewPager extends com.selralix.abp.message.club.view.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
