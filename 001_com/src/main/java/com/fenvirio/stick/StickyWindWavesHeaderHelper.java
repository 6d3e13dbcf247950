/*
 * Pins a day header above a RecyclerView of wind and wave items, using the same scroll and
 * layout-change flow as the currents helper. It looks upward from the first visible row for the
 * nearest type-1 row and binds its date, weekday (with a lunar date when isChina) and whole-number
 * temperature range. It then shifts the header up as the next type-1 row approaches. Rebinding
 * happens only when the header position changes; refreshHeaderData can be called directly to force
 * it. showHasTide and refreshHeaderData depend on initStickyHeadersHolder having created the
 * views.
 */
package com.fenvirio.stick;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.fenvirio.adapter.WindWavesAdapter;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.List;

/**
 * 风和浪吸顶
 */

public class StickyWindWavesHeaderHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {
    private static final String TAG = "StickyWindWavesHeaderHelper";
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final WindWavesAdapter mAdapter;

    /**
     * Only the position is compared, so new data at the same position is shown only if
     * refreshHeaderData is called directly.
     */
    private int mHeaderPosition = -1;
    private View mStickyContainer;

    private final boolean isChina;

    private TextView tvDate;
    private TextView tvWeek;
    private TextView tvTmp;
    private TextView tvWeather;

    private final String mTemperatureKey;
    private int firstVisibleItemPosition;

    private View llWave;

    public StickyWindWavesHeaderHelper(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, WindWavesAdapter adapter) {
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
        mStickyContainer = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_wind_waves_header, parent, false);
        tvDate = (TextView) mStickyContainer.findViewById(R.id.tvDate);
        tvWeek = (TextView) mStickyContainer.findViewById(R.id.tvWeek);
        tvTmp = (TextView) mStickyContainer.findViewById(R.id.tvTmp);
        tvWeather = (TextView) mStickyContainer.findViewById(R.id.tvWeather);
        llWave = (View) mStickyContainer.findViewById(R.id.llWave);
        parent.addView(mStickyContainer);
    }

    /**
     * Must follow initStickyHeadersHolder, or llWave and tvWeather are still null. GONE removes
     * the views' space, which changes the measured height that translateHeader uses once the
     * header is next measured.
     */
    public void showHasTide(boolean hasWave, boolean hasWeather) {
        if (hasWave) {
            llWave.setVisibility(View.VISIBLE);
        } else {
            llWave.setVisibility(View.GONE);
        }
        if (hasWeather) {
            tvWeather.setVisibility(View.VISIBLE);
        } else {
            tvWeather.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        updateOrClearHeader();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        updateOrClearHeader();
    }

    private void updateOrClearHeader() {
        int headerPosition = getStickyPosition();
        if (headerPosition != -1) {
            updateHeader(headerPosition);
        }
    }

    private int getStickyPosition() {
        List<WindWavesModel> list = mAdapter.getData();
        // Guards against an empty list. Otherwise list.get would be reached for a first visible
        // position that has no item.
        if (list.isEmpty()) return -1;
        for (int i = firstVisibleItemPosition; i >= 0; i--) {
            if (list.get(i).getType() == 1) {
                return i;
            }
        }
        return -1;
    }

    private void updateHeader(int headerPosition) {
        if (mHeaderPosition != headerPosition) {
            mHeaderPosition = headerPosition;
            refreshHeaderData(headerPosition);
        }
        // The offset is recomputed on every call, even when the bound day is unchanged.
        translateHeader();
    }

    private void translateHeader() {
        int stickyHeaderHeight = mStickyContainer.getMeasuredHeight();

        int offset = 0;

        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);

            if (child != null) {
                int adapterPosition = mRecyclerView.getChildAdapterPosition(child);
                if (adapterPosition == -1) continue;
                WindWavesModel currentsItemModel = mAdapter.getData().get(adapterPosition);
                if (currentsItemModel.getType() == 1) {
                    int childBottom = child.getTop();
                    // A type-1 row at or above the top is the one already pinned, so the offset
                    // stays 0.
                    if (childBottom <= 0) {
                        break;
                    }

                    if (childBottom < stickyHeaderHeight) {
                        // With a header height of 80 and the next day row's top at 30, the header
                        // moves up 50 px.
                        offset = childBottom - stickyHeaderHeight;
                    }
                }
            }
        }

        mStickyContainer.setTranslationY(offset);
    }

    /**
     * Logs on every call. Returns without changes for a null or empty list and, like updateHeader,
     * does nothing unless the row at headerPosition is type 1.
     */
    public void refreshHeaderData(int headerPosition) {
        Log.e(TAG, "refreshHeaderData headerPosition");
        List<WindWavesModel> list = mAdapter.getData();
        if (list == null || list.isEmpty()) return;
        WindWavesModel currentsItemModel = mAdapter.getData().get(headerPosition);
        if (currentsItemModel.getType() == 1) {
            long time = TideUtil.getTimesByStrZone0(currentsItemModel.getFtime());
            String dateStr = com.fenvirio.utils.DateUtils.formatTimeToDateStr(time, "yyyy-MM-dd");
            String[] arr = dateStr.split("-");
            int year = Integer.parseInt(arr[0]);
            int month = Integer.parseInt(arr[1]);
            int day = Integer.parseInt(arr[2]);
            String week;
            if (isChina) {
                dateStr = year + "年" + month + "月" + day + "日";
                YQNLModel nlMode = YQCalendarUtils.getNLModel(year, month, day);
                week = RelativeDateFormat.getWeekOfDate(tvWeek.getContext(), time)
                        + "  " + nlMode.chineseMonthStr + nlMode.chineseDayStr;
            } else {
                week = RelativeDateFormat.getWeekOfDate(tvWeek.getContext(), time);
            }
            // Dropping the first two characters turns "yyyy-MM-dd" into "yy-MM-dd". In the Chinese
            // form it likewise removes the first two digits of the year.
            String mstr = dateStr;
            if (mstr.length() > 2) {
                mstr = dateStr.substring(2);
            }
            tvDate.setText(mstr);
            tvWeek.setText(week);


            // Rounded to whole numbers, where the currents helper keeps one decimal. Math.round
            // rounds halves up, so 12.5 becomes 13 and 12.4 becomes 12.
            long min = Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1((float) currentsItemModel.getMinTmp()), mTemperatureKey));
            long max = Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1((float) currentsItemModel.getMaxTmp()), mTemperatureKey));

            String unit = UnitsUtil.getTemperatureStr(mTemperatureKey);
            // Both ends carry the unit string, for example 12 and 18 give "12" + unit + "-18" +
            // unit.
            String temperatureRange = min + unit + "-" + max + unit;
            tvTmp.setText(temperatureRange);
        }
    }
}
