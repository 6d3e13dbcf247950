package com.selralix.library.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selralix.library.flyco.dialog.widget.base.BaseDialog;

/**
 * Dialog shown next to an anchor view (below it, or above with Gravity.TOP); the subclass builds
 * its view in onCreatePopupView.
 */
public abstract class BasePopup<T extends BasePopup<T>> extends BaseDialog<T> {

    protected View mAnchorView;
    protected int mGravity = Gravity.BOTTOM;
    protected float mXOffset;
    protected float mYOffset;

    public BasePopup(Context context) {
        super(context);
        widthScale(0);
    }

    public abstract View onCreatePopupView();

    @Override
    public View onCreateView() {
        return onCreatePopupView();
    }

    public T anchorView(View anchorView) {
        mAnchorView = anchorView;
        return self();
    }

    public T gravity(int gravity) {
        mGravity = gravity;
        return self();
    }

    /** Shift from the anchor position, in dp. */
    public T offset(float xOffset, float yOffset) {
        mXOffset = xOffset;
        mYOffset = yOffset;
        return self();
    }

    @Override
    public void onAttachedToWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (mAnchorView != null) {
                int[] loc = new int[2];
                mAnchorView.getLocationOnScreen(loc);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.TOP | Gravity.START;
                float density = getContext().getResources().getDisplayMetrics().density;
                lp.x = loc[0] + (int) (mXOffset * density);
                lp.y = (mGravity == Gravity.TOP ? loc[1] - measuredHeight(window.getDecorView()) : loc[1] + mAnchorView.getHeight()) + (int) (mYOffset * density);
                window.setAttributes(lp);
            }
        }
        super.onAttachedToWindow();
    }

    /** The popup's own height, measured before it is laid out; only a popup above its anchor needs it. */
    private static int measuredHeight(View decor) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        decor.measure(unspecified, unspecified);
        return decor.getMeasuredHeight();
    }
}
