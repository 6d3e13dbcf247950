package com.selralix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of filter menus of the fish search; a screen that resets its filters implements
 * ReductionMenuListener to hear which menu was reset.
 */
public class DropDownMenu extends LinearLayout {

    public interface ReductionMenuListener {
        void getPos(int pos);
    }

    public DropDownMenu(Context context) {
        super(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
