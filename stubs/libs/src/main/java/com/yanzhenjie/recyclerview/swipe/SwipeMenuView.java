// Stands in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe) SwipeMenuView: shows a SwipeMenu's items
// as buttons and reports a click with the row's adapter position and the button's index.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private RecyclerView.ViewHolder mAdapterViewHolder;
    private int mDirection;
    private Closeable mCloseable;
    private OnSwipeMenuItemClickListener mItemClickListener;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** @param direction SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION */
    public void bindMenu(SwipeMenu swipeMenu, int direction) {
        removeAllViews();
        mDirection = direction;
        List<SwipeMenuItem> items = swipeMenu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setId(i);
            button.setBackground(item.getBackground());
            button.setOnClickListener(this);
            if (item.getImage() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.getImage());
                button.addView(icon);
            }
            if (!TextUtils.isEmpty(item.getText())) {
                TextView title = new TextView(getContext());
                title.setSingleLine(true);
                title.setGravity(Gravity.CENTER);
                title.setText(item.getText());
                if (item.getTextSize() > 0) {
                    title.setTextSize(item.getTextSize());
                }
                if (item.getTextColor() != 0) {
                    title.setTextColor(item.getTextColor());
                }
                button.addView(title);
            }
            LayoutParams params = new LayoutParams(item.getWidth(), item.getHeight());
            params.weight = item.getWeight();
            addView(button, params);
        }
    }

    public void bindMenuItemClickListener(OnSwipeMenuItemClickListener itemClickListener, Closeable closeable) {
        mItemClickListener = itemClickListener;
        mCloseable = closeable;
    }

    public void bindAdapterViewHolder(RecyclerView.ViewHolder adapterViewHolder) {
        mAdapterViewHolder = adapterViewHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null && mAdapterViewHolder != null) {
            mItemClickListener.onItemClick(mCloseable, mAdapterViewHolder.getAdapterPosition(), v.getId(), mDirection);
        }
    }
}
