/*
 * Pins a day header above a RecyclerView of currents items. Each scroll or layout change records
 * the first visible position, then searches upward from it for the nearest type-1 row. That row's
 * date, weekday (plus a lunar date when isChina) and min/max temperatures are bound into a
 * separate header view. The header is then shifted up while the next type-1 row moves into its
 * area. initStickyHeadersHolder must run before the first callback, because updateHeader and
 * translateHeader use the views it creates.
 */
package com.fenvirio.stick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.util.DateUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.fenvirio.adapter.CurrentsAdapter;
import com.fenvirio.model.CurrentsItemModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.List;

/**
 * 海流吸顶
 */

public class StickyCurrentsHeaderHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {
    private static final String TAG = "StickyCurrentsHeaderHelper";
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final CurrentsAdapter mAdapter;

    /**
     * -1 matches no real position, so the first found header is always bound.
     */
    private int mHeaderPosition = -1;
    /**
     * Compared by identity, so a new model object at the same position still triggers a rebind.
     */
    private CurrentsItemModel mHeaderModel;
    private View mStickyContainer;

    /**
     * Read once in the constructor; a later language change is not picked up by this instance.
     */
    private final boolean isChina;

    private TextView tvDate;
    private TextView tvWeek;
    private TextView tvTmp;

    private final String mTemperatureKey;
    /**
     * Written by both callbacks just before updateOrClearHeader; getStickyPosition starts its
     * search here.
     */
    private int firstVisibleItemPosition;

    public StickyCurrentsHeaderHelper(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, CurrentsAdapter adapter) {
        this.mRecyclerView = recyclerView;
        this.mLayoutManager = linearLayoutManager;
        this.mAdapter = adapter;
        isChina = LanguageUtil.getInstance().isChina();
        mTemperatureKey = UnitsUtil.getUnitsInstance().getTemperature();
        this.mRecyclerView.addOnScrollListener(this);
        this.mRecyclerView.addOnLayoutChangeListener(this);
    }

    public void initStickyHeadersHolder() {
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        // Inflating with the parent but not attaching it gives the view the parent's LayoutParams.
        // It is then added as the parent's last child, so it draws after the list.
        mStickyContainer = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_currents_header, parent, false);
        tvDate = (TextView) mStickyContainer.findViewById(R.id.tvDate);
        tvWeek = (TextView) mStickyContainer.findViewById(R.id.tvWeek);
        tvTmp = (TextView) mStickyContainer.findViewById(R.id.tvTmp);
        parent.addView(mStickyContainer);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Returns -1 when nothing is visible, so the search loop in getStickyPosition does not
        // run.
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        updateOrClearHeader();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        updateOrClearHeader();
    }

    private void updateOrClearHeader() {
        // When no type-1 row exists at or above the first visible one, the header keeps its
        // previous text and offset.
        int headerPosition = getStickyPosition();
        if (headerPosition != -1) {
            updateHeader(headerPosition);
        }
    }

    private int getStickyPosition() {
        List<CurrentsItemModel> list = mAdapter.getData();
        // Walks backwards. With first visible 7 and type-1 rows at 0 and 4, it returns 4.
        for (int i = firstVisibleItemPosition; i >= 0; i--) {
            if (list.get(i).getType() == 1) {
                return i;
            }
        }
        return -1;
    }

    private void updateHeader(int headerPosition) {
        // Texts are re-bound only when the day or its data changes. The offset is recomputed on every call.
        CurrentsItemModel currentsItemModel = mAdapter.getData().get(headerPosition);
        // Texts are rebound only when the position or the model object changes.
        if (mHeaderPosition != headerPosition || mHeaderModel != currentsItemModel) {
            mHeaderPosition = headerPosition;
            mHeaderModel = currentsItemModel;
            if (currentsItemModel.getType() == 1) {
                // The ftime string is turned into milliseconds, formatted as yyyy-MM-dd, then
                // split so the year, month and day can be reused as numbers.
                long time = TideUtil.getTimesByStrZone0(currentsItemModel.getFtime());
                String dateStr = DateUtils.formatTimeToDateStr(time, "yyyy-MM-dd");
                String[] arr = dateStr.split("-");
                int year = Integer.parseInt(arr[0]);
                int month = Integer.parseInt(arr[1]);
                int day = Integer.parseInt(arr[2]);
                String week;
                if (isChina) {
                    // Numbers are concatenated without zero padding, so month and day show one
                    // digit where the value allows.
                    dateStr = year + "年" + month + "月" + day + "日";
                    YQNLModel nlMode = YQCalendarUtils.getNLModel(year, month, day);
                    week = RelativeDateFormat.getWeekOfDate(tvWeek.getContext(), time)
                            +"  "+nlMode.chineseMonthStr + nlMode.chineseDayStr;
                } else {
                    week = RelativeDateFormat.getWeekOfDate(tvWeek.getContext(), time);
                }
                tvDate.setText(dateStr);
                tvWeek.setText(week);


                // Rounds to one decimal: 12.345 becomes 123.45, which Math.round turns into 123,
                // then 12.3 after dividing by 10f.
                float min = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1(currentsItemModel.getMinSst()), mTemperatureKey) * 10.0) / 10f;
                float max = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1(currentsItemModel.getMaxSst()), mTemperatureKey) * 10.0) / 10f;

                String unit = UnitsUtil.getTemperatureStr(mTemperatureKey);
                // Both ends carry the unit, for example 12.3 and 15.0 give "12.3" + unit + "-15.0"
                // + unit. A float always prints at least one decimal.
                String temperatureRange = min+unit+"-"+max+unit;
                tvTmp.setText(temperatureRange);
            }
        }

        translateHeader();
    }

    private void translateHeader() {
        // The height is 0 before the header is first measured, so no offset can be applied until
        // then.
        int stickyHeaderHeight = mStickyContainer.getMeasuredHeight();

        int offset = 0;

        // Children are scanned in layout order, top to bottom.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);

            if (child != null) {
                int adapterPosition = mRecyclerView.getChildAdapterPosition(child);
                // Children without an adapter position, such as rows being removed, are skipped.
                if (adapterPosition == -1) continue;
                CurrentsItemModel currentsItemModel = mAdapter.getData().get(adapterPosition);
                if (currentsItemModel.getType() == 1) {
                    // Holds the child's top edge despite its name.
                    int childBottom = child.getTop();
                    // A type-1 row at or above the top is the one already pinned, so the scan
                    // stops with the offset still 0.
                    if (childBottom <= 0) {
                        break;
                    }

                    if (childBottom < stickyHeaderHeight) {
                        // With a header height of 100 and the next day row's top at 60, the offset
                        // is -40. The header moves up 40 px, as if the row pushes it out.
                        offset = childBottom - stickyHeaderHeight;
                    }
                }
            }
        }

        mStickyContainer.setTranslationY(offset);
    }


}
