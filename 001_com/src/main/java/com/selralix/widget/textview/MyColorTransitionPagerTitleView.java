/*
 * Pager tab title that draws the selected tab's text in bold and every other tab's text at normal
 * weight, switching the typeface whenever the indicator reports a selection change; neither
 * override calls the superclass handler.
 */
package com.selralix.widget.textview;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public MyColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

}
