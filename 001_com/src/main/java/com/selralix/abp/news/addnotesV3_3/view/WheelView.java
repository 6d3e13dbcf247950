package com.selralix.abp.news.addnotesV3_3.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: three rows visible, the middle one is the selection. Scrolling snaps to
 * a row and reports its index and text. setSeletion may come before setItems; it is applied when
 * the items arrive.
 */
public class WheelView extends ScrollView {

    private static final int VISIBLE_ROWS = 3;
    private static final int ROW_HEIGHT_DP = 40;

    private final LinearLayout mContainer;
    private final List<String> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private int mRowHeight;
    private OnWheelWiewListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mContainer.removeAllViews();
        mContainer.addView(row(""));
        for (String item : mItems) {
            mContainer.addView(row(item));
        }
        mContainer.addView(row(""));
        if (mSelectedIndex >= mItems.size()) {
            mSelectedIndex = Math.max(mItems.size() - 1, 0);
        }
        post(() -> scrollTo(0, mSelectedIndex * mRowHeight));
        refreshColors();
    }

    public void setSeletion(int position) {
        mSelectedIndex = position;
        if (!mItems.isEmpty()) {
            mSelectedIndex = Math.max(0, Math.min(position, mItems.size() - 1));
            post(() -> scrollTo(0, mSelectedIndex * mRowHeight));
            refreshColors();
        }
    }

    public void setOnWheelWiewListener(OnWheelWiewListener listener) {
        mListener = listener;
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(text);
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            postDelayed(this::snap, 150);
        }
        return handled;
    }

    /**
     * Moves to the nearest row and reports it.
     */
    private void snap() {
        if (mItems.isEmpty()) {
            return;
        }
        int index = Math.round(getScrollY() / (float) mRowHeight);
        index = Math.max(0, Math.min(index, mItems.size() - 1));
        smoothScrollTo(0, index * mRowHeight);
        mSelectedIndex = index;
        refreshColors();
        if (mListener != null) {
            mListener.onSelected(index, mItems.get(index));
        }
    }

    private void refreshColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i - 1 == mSelectedIndex ? Color.parseColor("#222222") : Color.parseColor("#AAAAAA"));
        }
    }

    public interface OnWheelWiewListener {
        void onSelected(int selectedIndex, String item);
    }
}
