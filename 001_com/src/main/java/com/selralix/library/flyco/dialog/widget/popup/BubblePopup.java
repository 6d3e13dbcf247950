package com.selralix.library.flyco.dialog.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.selralix.library.flyco.dialog.utils.CornerUtils;
import com.selralix.library.flyco.dialog.widget.popup.base.BasePopup;

/**
 * Popup that shows the given view in a rounded bubble next to its anchor.
 */
public class BubblePopup extends BasePopup<BubblePopup> {

    private final View mContentView;

    public BubblePopup(Context context, View contentView) {
        super(context);
        mContentView = contentView;
    }

    @Override
    public View onCreatePopupView() {
        mContentView.setBackground(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));
        return mContentView;
    }

    @Override
    public void setUiBeforeShow() {
    }
}
