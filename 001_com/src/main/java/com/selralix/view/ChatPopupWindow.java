/*
 * A PopupWindow sized to its inflated layout's natural dimensions. The resource constructor
 * inflates the layout, measures it with unconstrained specs, and uses the measured width and
 * height as the window size. It can be dismissed by touches outside it and draws on a transparent
 * background. The AttributeSet constructor inflates nothing, so getView then returns null.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class ChatPopupWindow extends PopupWindow {

    private View mView;

    public ChatPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPopupWindow(Context context, int resourceId) {
        super(context);
        mView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                resourceId, null);
        // Measuring must come before getMeasuredWidth and getMeasuredHeight, which stay 0 until
        // measure has run.
        caculateView(mView);
        setContentView(mView);
        float width = context.getResources().getDisplayMetrics().widthPixels;
        int height = mView.getMeasuredHeight();
        setWidth(mView.getMeasuredWidth());
        setHeight(height);

        setOutsideTouchable(true);
        ColorDrawable mDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(mDrawable);

    }

    public void myDismiss() {
        dismiss();
        // Focusability is cleared after dismissing, so the next show starts without focus unless
        // the caller sets it again.
        setFocusable(false);
    }

    public View getView() {
        return mView;
    }

    /**
     * 计算窗口的宽高
     */
    private void caculateView(View view) {
        // UNSPECIFIED specs let the layout report its full wrap-content size with no limit from
        // the screen.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

}
