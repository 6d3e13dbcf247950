/*
 * Shows a per-day rating for a location: a horizontal date strip from 183 days back to 364 days
 * ahead, a month label that opens a calendar dialog, up to three icons, a percent figure with a
 * dotted progress bar and its text band, and a line view. Both a strip click and a calendar pick
 * update mCurYear, mCurMonth, mCurDay and mCurPos, then call showWrapVip and initData, which
 * redraws every view from those fields. The geohash comes from the arguments and is read only
 * after the views, listeners and adapter are set up. initData runs from baseInitData only when the
 * geohash is non-empty. An overlay covers every day except today for non-VIP users.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.adapter.DateSelectAdapter;
import com.selralix.abp.other.weather.tide.arithmetic.AriUitl;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.util.DensityUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.dialog.YQCalendarDialog;
import com.fenvirio.dialog.YQExplainDialog;
import com.fenvirio.model.YQDayModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQUtils;
import com.fenvirio.view.YQBseLineView;
import com.fenvirio.view.YQDottedProgressView;

import java.util.ArrayList;
import java.util.List;

public class YQFragment extends BaseFragment {

    private View wrapVip;
    /**
     * Days before today in the date strip; since the list starts at today minus this value, it is
     * also the index of today's entry, so position 183 means today.
     */
    private static final int START_DAY = 183;
    /**
     * Date strings for the strip, refilled in initAdapter; the list index equals the adapter
     * position, and entry 0 is the base for calendar picks.
     */
    private final List<String> mDateList = new ArrayList<>();
    private RecyclerView recyclerview;
    private DateSelectAdapter mDateSelectAdapter;
    private View llMonth;
    private TextView tvMonth;
    /**
     * Selected strip position; set only by the item click and the calendar callback, and compared
     * with START_DAY to decide whether the overlay shows.
     */
    private int mCurPos;
    private YQDottedProgressView dottedLineProgressBar;
    private TextView tvNum;
    private ImageView ivYuLeft;
    private ImageView ivYuCenter;
    private ImageView ivYuRight;
    private TextView tvStarDec;

    /**
     * Selected date, starting as today; initAdapter builds the list around today's date, not
     * these values.
     */
    private int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private int mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");

    private YQBseLineView lineView;
    private String mGeoHash;
    private ImageView ivTip;
    private YQCalendarDialog mYQCalendarDialog;
    private CallBack mCallBack;

    /**
     * Only the geohash goes into the argument bundle; the callback is set straight on the
     * instance.
     */
    public static YQFragment newInstance(String mGeoHash, CallBack mCallBack) {
        Bundle args = new Bundle();
        YQFragment fragment = new YQFragment();
        fragment.setCallBack(mCallBack);
        args.putString("extra_geo_hash", mGeoHash);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_yq, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initAdapter();
        // Read after initAdapter, so the view setup does not depend on it; baseInitData checks it
        // before drawing any data.
        mGeoHash = requireArguments().getString("extra_geo_hash");
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        // Without a geohash nothing is drawn here, but a later strip or calendar pick still calls
        // initData directly.
        if (!TextUtils.isEmpty(mGeoHash)) {
            initData();
        }
    }

    private void initView(View view) {
        wrapVip = view.findViewById(R.id.wrapVip);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        llMonth = view.findViewById(R.id.llMonth);
        tvMonth = (TextView) view.findViewById(R.id.tvMonth);
        dottedLineProgressBar = (YQDottedProgressView) view.findViewById(R.id.progressBar);
        tvNum = (TextView) view.findViewById(R.id.tvNum);
        ivYuLeft = (ImageView) view.findViewById(R.id.ivYuLeft);
        ivYuCenter = (ImageView) view.findViewById(R.id.ivYuCenter);
        ivYuRight = (ImageView) view.findViewById(R.id.ivYuRight);
        tvStarDec = (TextView) view.findViewById(R.id.tvStarDec);
        lineView = (YQBseLineView) view.findViewById(R.id.testYQView);
        ivTip = (ImageView) view.findViewById(R.id.ivTip);
        wrapVip = view.findViewById(R.id.wrapVip);
        // The watch-ad button inside the overlay only forwards to the host callback, which stays
        // null unless newInstance or setCallBack supplied one.
        wrapVip.findViewById(R.id.flWatchAd).setOnClickListener(v -> {
            if(mCallBack != null)
                mCallBack.toWatchRewardAd();
        });
    }

    private void initListener() {
        ivTip.setOnClickListener(view -> new YQExplainDialog(view.getContext()).show());
        llMonth.setOnClickListener(view -> {
            // The dialog is created once and reused, and is preset with the current selection each
            // time it opens.
            getYQCalendarDialog().show();
            getYQCalendarDialog().setDate(mCurYear, mCurMonth, mCurDay);
        });
    }

    private void initAdapter() {
        // i runs from -183 to 364, giving 548 entries; each is the current date shifted by i days,
        // so entry 0 is 183 days ago and entry 183 is today.
        mDateList.clear();
        for (int i = -START_DAY; i < 365; i++) {
            String curDate = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy") + "-"
                    + DateUtils.getYearOrMonthOrDayFromCurDate("MM") + "-"
                    + DateUtils.getYearOrMonthOrDayFromCurDate("dd");
            String s = UtilityDateTime.nDaysAfterOneDateString(curDate, i);
            mDateList.add(s);
        }
        // Strip width is the screen width minus the month box width and its right margin, e.g.
        // 1080 px minus 200 and 16 leaves 864 px.
        int adapterWidth = (int) (DensityUtils.getScreenW(llMonth.getContext())
                - llMonth.getContext().getResources().getDimension(R.dimen.com_details_month_width)
                - llMonth.getContext().getResources().getDimension(R.dimen.com_details_month_margin_right));
        mDateSelectAdapter = new DateSelectAdapter(mDateList, adapterWidth, START_DAY, START_DAY);
        recyclerview.setAdapter(mDateSelectAdapter);
        // Scrolls to position 182, the day before today, not to today's index 183.
        recyclerview.scrollToPosition(START_DAY - 1);
        mDateSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCurPos = position;
            mDateSelectAdapter.setSelectPos(mCurPos);
            String date = mDateList.get(position);
            // The clicked entry's string is parsed back into the three date fields that initData
            // reads, while mCurPos feeds the overlay check.
            mCurYear = DateUtils.fromDateStrToYear(date);
            mCurMonth = DateUtils.fromDateStrToMonth(date);
            mCurDay = DateUtils.fromDateStrToDay(date);
            showWrapVip();
            initData();
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The month label uses a numeric "N月" form for Chinese and the localized month name
        // otherwise.
        if (LanguageUtil.getInstance().isChina()) {
            tvMonth.setText(mCurMonth + "月");
        } else {
            tvMonth.setText(StringUtils.getMonthStr(requireContext(), mCurMonth));
        }
        // The date is converted to a model holding chineseMonth and chineseDay, and only those two
        // feed getYQDayModel, so star and percent depend on that pair, not on the year or the
        // geohash.
        YQNLModel yqNlModel = YQCalendarUtils.getNLModel(mCurYear, mCurMonth, mCurDay);
        YQDayModel yqDayModel = YQUtils.getYQDayModel(yqNlModel.chineseMonth, yqNlModel.chineseDay);
        // star sets how many icons show: 1 shows the center one, 2 adds the left, 3 shows all
        // three. Any other value hides them, but the center uses INVISIBLE so its space is kept.
        if (yqDayModel.star == 1) {
            ivYuLeft.setVisibility(View.GONE);
            ivYuCenter.setVisibility(View.VISIBLE);
            ivYuRight.setVisibility(View.GONE);
        } else if (yqDayModel.star == 2) {
            ivYuLeft.setVisibility(View.VISIBLE);
            ivYuCenter.setVisibility(View.VISIBLE);
            ivYuRight.setVisibility(View.GONE);
        } else if (yqDayModel.star == 3) {
            ivYuLeft.setVisibility(View.VISIBLE);
            ivYuCenter.setVisibility(View.VISIBLE);
            ivYuRight.setVisibility(View.VISIBLE);
        } else {
            ivYuLeft.setVisibility(View.GONE);
            ivYuCenter.setVisibility(View.INVISIBLE);
            ivYuRight.setVisibility(View.GONE);
        }
        // percent drives three views: its band text, the number label and the progress bar, whose
        // start() is called after setPercent on every date change.
        String starDec = getStarDec(yqDayModel.percent);
        tvStarDec.setText(starDec);
        tvNum.setText(String.valueOf(yqDayModel.percent));
        dottedLineProgressBar.setPercent(yqDayModel.percent);
        dottedLineProgressBar.start();
        // The line view is the only view that receives the geohash, together with the date and
        // star.
        lineView.setData(mCurYear, mCurMonth, mCurDay, mGeoHash, yqDayModel.star);
    }

    /**
     * Maps a percent to one of five descriptions: below 25 gives dec_5, 25-39 dec_4, 40-59 dec_3,
     * 60-79 dec_2, 80-100 dec_1; e.g. 45 falls to dec_3. Negative values land in dec_5 and
     * anything over 100 yields an empty string.
     */
    private String getStarDec(int per) {
        if (per < 25) {
            return getString(R.string.text_yq_star_dec_5);
        } else if (per < 40) {
            return getString(R.string.text_yq_star_dec_4);
        } else if (per < 60) {
            return getString(R.string.text_yq_star_dec_3);
        } else if (per < 80) {
            return getString(R.string.text_yq_star_dec_2);
        } else if (per <= 100) {
            return getString(R.string.text_yq_star_dec_1);
        } else {
            return "";
        }
    }

    /**
     * Lazily creates the calendar dialog and wires its pick callback once; later calls return the
     * same dialog.
     */
    private YQCalendarDialog getYQCalendarDialog() {
        if (mYQCalendarDialog == null) {
            mYQCalendarDialog = new YQCalendarDialog(requireContext());
            mYQCalendarDialog.setCallBack((year, month, day) -> {
                mCurYear = year;
                mCurMonth = month;
                mCurDay = day;

                String curDate = mCurYear + "-" + mCurMonth + "-" + mCurDay;
                // The difference between the first list entry and the picked date is used directly
                // as the strip index, then selected and scrolled to, so the strip follows the
                // calendar.
                mCurPos = AriUitl.getDateDiff(mDateList.get(0), curDate);
                mDateSelectAdapter.setSelectPos(mCurPos);
                recyclerview.scrollToPosition(mCurPos);
                showWrapVip();
                initData();
            });
        }
        return mYQCalendarDialog;
    }

    /**
     * Does nothing once the fragment is detached. Non-VIP users see the overlay at every position
     * except 183, today; e.g. picking tomorrow, position 184, shows it, while VIP users never see
     * it.
     */
    public void showWrapVip() {
        if(!isAdded())
            return;
        if (!MyPreferences.isVip() && mCurPos != START_DAY) {
            wrapVip.setVisibility(View.VISIBLE);
        } else {
            wrapVip.setVisibility(View.GONE);
        }
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Implemented by the host to run a rewarded ad when the overlay button is tapped.
     */
    public interface CallBack {
        void toWatchRewardAd();
    }
}
