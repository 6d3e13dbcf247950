/*
 * Keeps a section header pinned over a scrolling list and pushes it off when the next section
 * arrives. attachToRecyclerView stores the list, its layout manager and its adapter, registers
 * this object for scroll and layout-change callbacks, and adds the header view to the list's
 * parent. Each callback computes the first visible data position, and the adapter's
 * getStickyPosition maps it to a section or -1. A section shows and labels the header, then shifts
 * it upward as the next "nearby" section row reaches it, and -1 hides it. mHeaderPosition
 * remembers the section on display, so the label is rewritten only when the section changes.
 */
package com.selralix.abp.other.weather.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.weather.adapter.WeatherListAdapter;
import com.selralix.util.StringUtils;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuRecyclerView;

public class StickyHeaderHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener{
    private static final String TAG = "StickyHeaderHelper";
    private SwipeMenuRecyclerView mRecyclerView;//外部主干RecyclerView
    private LinearLayoutManager mLayoutManager;
    private WeatherListAdapter mAdapter;
    private View mStickyContainer;//吸附Header容器
    private TextView mStickyHeader;//吸附Header的TextView
    /**
     * -1 means no header is showing; clearHeader restores it, so the next updateHeader always
     * makes the header visible and sets its text again.
     */
    private int mHeaderPosition = -1;//一个标识，Header的位置
    private int firstVisibleItemPosition;


    public StickyHeaderHelper() {
    }

    /**
     * Call this before any scroll or layout callback, since both read the layout manager and
     * adapter stored here. The recycler view must already sit in a ViewGroup parent, because the
     * header view is added to that parent.
     */
    public void attachToRecyclerView(SwipeMenuRecyclerView recyclerView, LinearLayoutManager layoutManager, WeatherListAdapter adapter) {
        mRecyclerView = recyclerView;
        mLayoutManager = layoutManager;
        mAdapter = adapter;
        mRecyclerView.addOnScrollListener(this);
        mRecyclerView.addOnLayoutChangeListener(this);
        initStickyHeadersHolder();
    }

    private void initStickyHeadersHolder() {
        // Inflated without a parent, so layout params are set by hand: full width, and the height
        // of its content.
        mStickyContainer = View.inflate(mRecyclerView.getContext(), R.layout.item_fish_point_list_header, null);
        mStickyContainer.setLayoutParams(
                new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        mStickyHeader = mStickyContainer.findViewById(R.id.tvHeader);
        // 将吸附Header添加在RecyclerView的父布局中
        ((ViewGroup) mRecyclerView.getParent()).addView(mStickyContainer);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Subtracting the list's own header items gives an index into the adapter's data. For
        // example, with one header item and first visible position 3, the adapter is asked about
        // 2; while the header item itself is on top, the value is -1.
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()-mRecyclerView.getHeaderItemCount();
        updateOrClearHeader();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Same computation after a layout change, so the pinned header follows data or size
        // changes that happen without a scroll.
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()- mRecyclerView.getHeaderItemCount();
        updateOrClearHeader();
    }

    //更新或者清除Header
    private void updateOrClearHeader() {
        int headerPosition = mAdapter.getStickyPosition(firstVisibleItemPosition);
        if (headerPosition != -1) {
            updateHeader(headerPosition);
        } else {
            clearHeader();
        }
    }

    //更新Header
    private void updateHeader(int headerPosition) {
        // 如果当前是同一个吸附Header，则不换内容
        // 因为可能你吸附Header还是原来的Header，但是里面的内容却需要根据Y坐标变换
        if (mHeaderPosition != headerPosition) {
            mStickyContainer.setVisibility(View.VISIBLE);
            mHeaderPosition = headerPosition;
            // Section 0 gets the favourites label and every other section the nearby subtitle, so
            // only two texts can appear.
            mStickyHeader.setText(headerPosition==0?StringUtils.getString(R.string.Catch_Homepage_MyFavorite):StringUtils.getString(R.string.TopicsHome_Nearby_Subtitle));
        }
        // The offset is recomputed on every call, even when the label did not change.
        translateHeader();
    }

    //更新吸附Header的界面，并实现我们的吸附特效
    private void translateHeader() {
        int childCount = mRecyclerView.getChildCount();
        //得到吸附Header的高度
        final int headerHeight = mStickyContainer.getMeasuredHeight();

        // Stays 0 when no visible child is a nearby-section row, which leaves the pinned header at
        // its resting place.
        int dy = 0;
        // 不断循环，遍历RecyclerView中所有item的View
        for (int i = 0; i < childCount; i++) {
            // 获取其View
            View itemView = mRecyclerView.getChildAt(i);
            if (itemView == null) continue;
            final int position = mRecyclerView.getChildAdapterPosition(itemView);//拿到Position
            // 当这个View为附近Header，判断它是否已经和吸附Header底部接触
            if (mAdapter.isNearbyHeader(position)) {
                // If the section row is the topmost child, the loop ends with dy at 0 and the
                // header is not shifted.
                if(i==0){
                    break;
                }
                // The row's top edge within the list decides the push. For example, with a 48 px
                // header and a row top of 30, dy is 30 - 48 = -18 and the header slides 18 px up;
                // at a top of 60, dy is 0.
                final int bottom = itemView.getTop();
                //让吸附Header向上偏移
                dy = (bottom < headerHeight) ? bottom - headerHeight : 0;
                break;
            }
        }
        mStickyContainer.setTranslationY(dy);
    }


    //清除吸附Header
    private void clearHeader() {
        // Clearing the offset means a header shown again later starts unshifted.
        mStickyContainer.setTranslationY(0);
        mStickyContainer.setVisibility(View.GONE);
        mHeaderPosition = -1;
    }
}
