package com.selralix.abp.my.account.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index bar of the area lists. It is the one in com.selralix.widget: the letters
 * (SideBar.indexLetters) and the letter listener are shared with it.
 */
public class SideBar extends com.selralix.widget.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
