/*
 * Shows tide details for one geohash location and a chosen day. It offers a 548-day date strip, a
 * scrollable tide curve, a list of high and low tides, moonrise, moonset and transit times, a
 * fish-activity hint and an optional storm-surge overlay. refreshAllData checks that tide
 * parameters exist for the location, then calTideSunMoonParams runs buildTideSunMoonParams on an
 * IO thread. The result comes back on the main thread, where applyTideSunMoonParams stores it in
 * fields that every bind method and the curve view read. Scrolling the curve calls weather() to
 * update the readouts for the touched point. Unit or tide refresh events and bench-type downloads
 * all end in refreshAllData.
 */
package com.fenvirio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.other.weather.tide.adapter.DateSelectAdapter;
import com.selralix.abp.other.weather.tide.arithmetic.AriUitl;
import com.selralix.abp.other.weather.tide.arithmetic.ConstituentTides;
import com.selralix.abp.other.weather.tide.arithmetic.FishActiveness;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.adapter.PeakPointsAdapter;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.algorithm.TideApp;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.com.ComDetailRequest;
import com.fenvirio.cusview.RecyclerViewAtViewPager;
import com.fenvirio.dialog.GoSeaDialog;
import com.fenvirio.dialog.TideDetailCalendarDialog;
import com.fenvirio.dialog.TideDetailSelBenDialog;
import com.fenvirio.dialog.TideDetailUVSpeedDialog;
import com.fenvirio.dialog.TideGuideDialog;
import com.fenvirio.dialog.YQTideEditDialog;
import com.fenvirio.event.TideRefreshEvent;
import com.fenvirio.event.UnitRefreshEvent;
import com.fenvirio.model.ForecastStoData;
import com.fenvirio.model.ForecastStoDataset;
import com.fenvirio.model.ForecastStoResponse;
import com.fenvirio.model.TidalV2Response;
import com.fenvirio.model.TidalV3Response;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.TideSunMoonParamsModel;
import com.fenvirio.model.TideWrapParamsModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.model.enumm.TidePeakType;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.DensityUtils;
import com.fenvirio.utils.ResTextUtils;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.view.TideCurveLineView;
import com.fenvirio.view.TideDetailNoDataView;
import com.fenvirio.view.VipAdBlockingView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TideDetailFragment extends SDBaseFragment {
    private static final String TAG = TideDetailFragment.class.getSimpleName();
    /**
     * Index of the starting date in mDateList: the list begins 183 days before the date used at
     * creation, so index 183 is that date, and non-VIP access checks compare against it.
     */
    private static final int START_DAY = 183;
    private static final int LIMIT_DAY_3 = 3;
    private static final int LIMIT_DAY_7 = 7;

    /**
     * Filled once by initAdapter from offsets -183 to 364, giving 548 "yyyy-MM-dd" strings;
     * position and date are linked only through this list.
     */
    private final List<String> mDateList = new ArrayList<>();
    private ImageView tideTime, ivMode, ivSto, ivTideEdit;
    private View ll1;
    private TextView tvTime, tvTideTime, tideLevel, tvTideGMT;
    private View llV2, llV3, llStoSub;
    private ImageView ivUpDown, fishLevel0, fishLevel1, fishLevel2, ivUVDir;
    private TextView tvTideHeight, tvTideHeightTitle, tvUVDir, tvUV, tvSpeed, tvStoSub, tvBenType, tvName, tidesMoonRise, tidesMoonSet, tidesInterphase, tvMonth;
    private View llMonth;
    private ImageView tidesMoonImage;
    private TideDetailNoDataView noDataView;
    private VipAdBlockingView wrapVip;
    private RecyclerViewAtViewPager recyclerview;
    private RecyclerView tidesRV;
    private PeakPointsAdapter peakPointsAdapter;
    private TideCurveLineView viewTideCurve;
    private DateSelectAdapter dateSelectAdapter;
    private String mGeoHash;
    /**
     * Reset to the current date in onViewCreated before initAdapter builds the list around it;
     * later changed by strip clicks and the calendar dialog.
     */
    private String mSelectedDate = UtilityDateTime.getDate();
    private int mSelectedPosition = START_DAY;
    /**
     * Datum taken from the location's tide parameters by the last finished computation; passed to
     * the curve view.
     */
    private double mDatum;
    /**
     * Today's, yesterday's and tomorrow's predictions are replaced together by
     * applyTideSunMoonParams and stay null until the first computation succeeds; weather() needs
     * all three before it shows the tide level.
     */
    private TideResult todayTideResult;
    private TideResult yesterdayTideResult;
    private TideResult tomorrowTideResult;
    //月亮Map
    private SunMoonTime todaySunMoonTime; //今天
    /**
     * Moon times for the selected day and the next two days; bindMoonListViewData always takes a
     * day and its following day as a pair.
     */
    private SunMoonTime tomorrowSunMoonTime;//第二天
    private SunMoonTime afterTomorrowSunMoonTime;//第三天
    /**
     * Fish activity per hour of the selected day, indexed by hour in weather().
     */
    private int[] fishLevel;
    private int mType;//0钓鱼，1赶海
    /**
     * True when the curve spans 48 hours; it also makes tomorrow's surge data count in
     * hasVisibleStoData.
     */
    private boolean is48h;
    /**
     * Whether the storm-surge line is drawn; updateStoIconState forces it off when no surge data
     * is visible, and for non-VIP users off the starting date.
     */
    private boolean mShowStoLine;
    /**
     * True while the curve readouts show the following day; weather() compares it with each
     * point's nextDay flag so the lists are rebound only when the day changes.
     */
    private boolean mIsTomorrow;
    /**
     * Incremented for each computation; a result whose captured id no longer matches is dropped,
     * so only the latest request updates the views.
     */
    private int tideSunMoonRequestId;
    /**
     * Handle of the running background computation, disposed before a new one starts and when the
     * view is destroyed.
     */
    private Disposable tideSunMoonDisposable;


    /**
     * Stores the geohash under the "extra_geo_hash" key, which onViewCreated reads back with
     * requireArguments, so the fragment must be created through this method.
     */
    public static TideDetailFragment newInstance(String geoHash) {
        TideDetailFragment fragment = new TideDetailFragment();
        Bundle args = new Bundle();
        args.putString("extra_geo_hash", geoHash);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_tide_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Steps run in a fixed order. The geohash must be read before initCollectedView checks it.
        // mSelectedDate is reset before initAdapter builds the strip around it. initCollectedView
        // sets the edit icon before refreshAllData, because the computation snapshots that icon's
        // visibility to decide whether user edits apply.
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mGeoHash = requireArguments().getString("extra_geo_hash");
        mSelectedDate = UtilityDateTime.getDate();
        initView(view);
        initListener();
        initAdapter();
        initBenType();
        initCollectedView();
        refreshAllData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending tide computation is cancelled so it cannot reach a destroyed view.
        disposeTideSunMoonParams();
        // Pairs with the register call in onViewCreated, so the subscriber is not kept past the
        // view's lifetime.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Object obj) {
        if (obj instanceof UnitRefreshEvent) {
            Log.e(TAG, "UnitRefreshEvent");
            refreshAllData();
            return;
        }
        if (obj instanceof TideRefreshEvent) {
            Log.e(TAG, "TideRefreshEvent");
            refreshAllData();
            return;
        }
    }

    private void initView(@NonNull View view) {
        viewTideCurve = view.findViewById(R.id.viewTideCurve);
        //无数据界面
        noDataView = view.findViewById(R.id.noDataView);
        //没有权限的界面
        wrapVip = view.findViewById(R.id.wrapVip);
        llMonth = view.findViewById(R.id.llMonth);
        tvMonth = view.findViewById(R.id.tvMonth);
        tideTime = view.findViewById(R.id.tideTime);
        ivTideEdit = view.findViewById(R.id.ivTideEdit);
        ivMode = view.findViewById(R.id.ivMode);
        ivSto = view.findViewById(R.id.ivSto);
        ll1 = view.findViewById(R.id.ll1);
        tideLevel = view.findViewById(R.id.tideLevel);
        fishLevel0 = view.findViewById(R.id.fishLevel0);
        fishLevel1 = view.findViewById(R.id.fishLevel1);
        fishLevel2 = view.findViewById(R.id.fishLevel2);
        tvTime = view.findViewById(R.id.tvTime);
        tvTideTime = view.findViewById(R.id.tvTideTime);
        tvTideGMT = view.findViewById(R.id.tvTideGMT);
        tvTideHeight = view.findViewById(R.id.tvTideHeight);
        tvTideHeightTitle = view.findViewById(R.id.tvTideHeightTitle);
        llV3 = view.findViewById(R.id.llV3);
        ivUVDir = view.findViewById(R.id.ivUVDir);
        tvUVDir = view.findViewById(R.id.tvUVDir);
        tvUV = view.findViewById(R.id.tvUV);
        llV2 = view.findViewById(R.id.llV2);
        ivUpDown = view.findViewById(R.id.ivUpDown);
        tvSpeed = view.findViewById(R.id.tvSpeed);
        llStoSub = view.findViewById(R.id.llStoSub);
        tvStoSub = view.findViewById(R.id.tvStoSub);
        tvBenType = view.findViewById(R.id.tvBenType);
        tvName = view.findViewById(R.id.tvName);
        tidesMoonImage = view.findViewById(R.id.tidesMoonImage);
        tidesMoonRise = view.findViewById(R.id.tidesMoonRise);
        tidesMoonSet = view.findViewById(R.id.tidesMoonSet);
        tidesInterphase = view.findViewById(R.id.tidesInterphase);
        tidesRV = view.findViewById(R.id.tidesRV);
        recyclerview = view.findViewById(R.id.recyclerview);
        // Hidden until initCollectedView decides from whether the spot is collected.
        ivTideEdit.setVisibility(View.GONE);
        // Preference value 1 shows the current direction and speed row (llV3); any other value
        // shows the rise-speed row (llV2).
        if (MyPreferences.getUVSpeedType() == 1) {
            llV2.setVisibility(View.GONE);
            llV3.setVisibility(View.VISIBLE);
        } else {
            llV2.setVisibility(View.VISIBLE);
            llV3.setVisibility(View.GONE);
        }
        ImageView mIvRefresh = view.findViewById(R.id.ivRefresh);
        mIvRefresh.setOnClickListener(v -> refreshAllData());

        ImageView mIvDataDes = view.findViewById(R.id.ivDataDes);
        // Opens an in-app web page with tide-data tips; the title comes from a string resource.
        mIvDataDes.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://s0.tides.example/help/global/tips.html");
            bundle.putString("title", v.getContext().getString(R.string.Home_Settings_Reminder));
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        });
        view.findViewById(R.id.llBenType).setOnClickListener(this::showBenTypeDialog);
    }

    private void initListener() {
        // Each scroll position on the curve reports a point and whether it falls on the following
        // day; weather() turns that into the readouts.
        viewTideCurve.setScrollPointCallBack(this::weather);
        // Peak heights in the list include the curve's benchmark offset, so the list is rebuilt
        // from today's result whenever the benchmark changes.
        viewTideCurve.setScrollBenchmarkCallBack(benchmark -> bindTideListViewData(todayTideResult));
        noDataView.setOnSwitchBenTypeClickListener(this::showBenTypeDialog);
        llMonth.setOnClickListener(v -> {
            TideDetailCalendarDialog tideDetailCalendarDialog = new TideDetailCalendarDialog(v.getContext());
            tideDetailCalendarDialog.setCallBack(this::changeDate);
            tideDetailCalendarDialog.show();
            // The date is passed in after show(), so the calendar opens on the currently selected
            // day.
            tideDetailCalendarDialog.setData(mSelectedDate);
        });

        tideTime.setOnClickListener(v -> {
            is48h = !is48h;
            // Toggles 24/48 h; the surge icon state is updated first because whether tomorrow's
            // surge data counts depends on is48h.
            if (is48h)
                tideTime.setImageResource(R.drawable.tide_48);
            else
                tideTime.setImageResource(R.drawable.tide_24);

            updateStoIconState();
            refreshTideCurveView();
        });
        ivTideEdit.setOnClickListener(v -> {
            YQTideEditDialog yqTideEditDialog = new YQTideEditDialog(v.getContext(), mGeoHash);
            // After the user edits height or peak time, the data is recomputed with false, which
            // keeps the curve's current benchmark instead of resetting it to zero.
            yqTideEditDialog.setmCallBack(() -> calTideSunMoonParams(false));
            yqTideEditDialog.show();
        });

        ivMode.setOnClickListener(v -> {
            // mType 1 switches to mode 0 and vice versa; the go-sea dialog is shown once, guarded
            // by a stored flag, the first time mode 1 is chosen.
            if (mType == 1) {
                selectedDY();
            } else {
                if (MyPreferences.isShowGHDialog() == 0) {
                    MyPreferences.setShowGHDialog(1);
                    new GoSeaDialog(v.getContext()).show();
                }
                selectedGH();
            }
        });
        ivSto.setOnClickListener(v -> {
            // Only VIP type 2 may toggle surge on any date; other users are sent to the recharge
            // screen unless the strip is on the starting position.
            if (MyPreferences.getVipType() != 2) {
                if (mSelectedPosition != START_DAY) {
                    VipRechargeActivity.start(v.getContext());
                    return;
                }
            }
            // Without surge points in the visible range the tap does nothing, so the flag cannot
            // turn on with nothing to draw.
            if (!hasVisibleStoData()) return;
            mShowStoLine = !mShowStoLine;
            updateStoIconState();
            refreshTideCurveView();
        });
        llV2.setOnClickListener(v -> showTideDetailUVSpeedDialog(v, llV2, llV3));
        llV3.setOnClickListener(v -> showTideDetailUVSpeedDialog(v, llV2, llV3));
    }

    /**
     * The dialog reports the chosen bench type through one of two callbacks, and each starts the
     * matching V3 or V2 download, which switches the stored bench type on success.
     */
    private void showBenTypeDialog(View view) {
        TideDetailSelBenDialog dialog = new TideDetailSelBenDialog(view.getContext());
        dialog.show();
        dialog.setCallBack(new TideDetailSelBenDialog.CallBack() {
            @Override
            public void requestV3Tide(String preBenTypeMsl) {
                requestGlobalTideHcV3(preBenTypeMsl);
            }

            @Override
            public void requestV2Tide(String preBenTypeMsl) {
                requestGlobalTideHcV2(preBenTypeMsl);
            }
        });
    }

    /**
     * The choice is saved so initView and updateTideInfoMode show the same row later; while the
     * surge line is on, updateTideInfoMode hides both rows again on the next refresh.
     */
    private void showTideDetailUVSpeedDialog(View v, View llV2, View llV3) {
        TideDetailUVSpeedDialog dialog = new TideDetailUVSpeedDialog(v.getContext());
        dialog.setCallBack(type -> {
            if (type == 0) {
                llV2.setVisibility(View.VISIBLE);
                llV3.setVisibility(View.GONE);
                MyPreferences.putUVSpeedType(0);
            } else {
                llV2.setVisibility(View.GONE);
                llV3.setVisibility(View.VISIBLE);
                MyPreferences.putUVSpeedType(1);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    private void initBenType() {
        // The stored bench type also selects the prediction method in buildTideSunMoonParams, so
        // this label always matches the data being drawn.
        String benType = MyPreferences.getBenType();
        tvBenType.setText(benType);
        noDataView.setBenType(benType);
    }

    private void selectedDY() {
        // Mode 0 shows ll1 and mode 1 hides it; the curve is redrawn because mType is passed to
        // it.
        ivMode.setImageResource(R.drawable.ic_tide_detail_fishing);
        ll1.setVisibility(View.VISIBLE);
        mType = 0;
        refreshTideCurveView();
    }

    private void selectedGH() {
        ivMode.setImageResource(R.drawable.ic_tide_detail_beachcombing);
        ll1.setVisibility(View.GONE);
        mType = 1;
        refreshTideCurveView();
    }

    /**
     * Sends the whole current state to the curve view: date, range, mode, datum, the three day
     * results, two moon days and fish levels. Call it after any of these fields change.
     */
    private void refreshTideCurveView() {
        updateTideInfoMode();
        viewTideCurve.setShowStoLine(mShowStoLine);
        viewTideCurve.setSelectedDate(mSelectedDate, is48h, mType, mDatum, todayTideResult, yesterdayTideResult, tomorrowTideResult, todaySunMoonTime, tomorrowSunMoonTime, fishLevel);
    }

    private void updateTideInfoMode() {
        // Guards against calls before initView has bound the views.
        if (llV2 == null || llV3 == null || llStoSub == null) return;
        // With the surge line on, the surge-difference row takes the place of both the rise-speed
        // row and the direction/speed row.
        llStoSub.setVisibility(mShowStoLine ? View.VISIBLE : View.GONE);
        if (mShowStoLine) {
            llV2.setVisibility(View.GONE);
            llV3.setVisibility(View.GONE);
            return;
        }
        if (MyPreferences.getUVSpeedType() == 1) {
            llV2.setVisibility(View.GONE);
            llV3.setVisibility(View.VISIBLE);
        } else {
            llV2.setVisibility(View.VISIBLE);
            llV3.setVisibility(View.GONE);
        }
    }

    private void updateStoIconState() {
        if (!hasVisibleStoData()) {
            mShowStoLine = false;
            ivSto.setVisibility(View.GONE);
            ivSto.setImageResource(R.drawable.ic_detail_sto_normal);
            viewTideCurve.setShowStoLine(false);
            return;
        }
        // A non-VIP user who moves off the starting date loses the surge line, even if it was
        // switched on there.
        if (mShowStoLine && MyPreferences.getVipType() != 2)
            mShowStoLine = mSelectedPosition == START_DAY;
        ivSto.setVisibility(View.VISIBLE);
        ivSto.setImageResource(mShowStoLine ? R.drawable.ic_detail_sto_selected : R.drawable.ic_detail_sto_normal);
        // The guide is shown only the first time the icon appears; the flag is stored before
        // showing so it is not repeated.
        if (!MyPreferences.isTideGuideShown()) {
            MyPreferences.setTideGuideShown();
            TideGuideDialog.showOnceWhenVisible(ivSto);
        }
    }

    private boolean hasVisibleStoData() {
        // && binds tighter than ||, so tomorrow's data counts only in 48 h mode: today has surge
        // points, or 48 h is on and tomorrow has them.
        return hasStoData(todayTideResult) || is48h && hasStoData(tomorrowTideResult);
    }

    /**
     * True as soon as any point carries a surge value; null results or point lists count as no
     * data.
     */
    private boolean hasStoData(TideResult tideResult) {
        if (tideResult == null || tideResult.getTidePoints() == null) return false;
        for (TidePoint point : tideResult.getTidePoints()) {
            if (point.hasStoSub()) return true;
        }
        return false;
    }

    private void initAdapter() {
        mDateList.clear();
        // Offsets -183 to 364 give 548 dates, with index 183 equal to mSelectedDate.
        for (int i = -START_DAY; i < 365; i++) {
            String date = UtilityDateTime.nDaysAfterOneDateString(mSelectedDate, i);
            mDateList.add(date);
        }

        // Each strip item spans the screen width minus the month label's width and right margin.
        int itemW = (int) (DensityUtils.getScreenW(llMonth.getContext()) - llMonth.getContext().getResources().getDimension(R.dimen.com_details_month_width) - llMonth.getContext().getResources().getDimension(R.dimen.com_details_month_margin_right));

        // START_DAY is passed twice, presumably for the adapter's start index and initial
        // selection, so the starting date begins selected.
        dateSelectAdapter = new DateSelectAdapter(mDateList, itemW, START_DAY, START_DAY);
        recyclerview.setAdapter(dateSelectAdapter);
        recyclerview.scrollToPosition(START_DAY - 1);
        // A click stores both the position and its date, so showWrapVip and the surge checks,
        // which use the position, stay in step with the data, which uses the date.
        dateSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectedPosition = position;
            dateSelectAdapter.setSelectPos(position);
            mSelectedDate = mDateList.get(position);
            refreshAllData();
        });


        peakPointsAdapter = new PeakPointsAdapter();
        tidesRV.setAdapter(peakPointsAdapter);
    }

    private void initCollectedView() {
        // The edit icon is shown only for collected spots, and its visibility later decides
        // whether user edits are applied to the predictions.
        if (MyPreferences.isCollectSpots(mGeoHash)) {
            ivTideEdit.setVisibility(View.VISIBLE);
        } else {
            ivTideEdit.setVisibility(View.GONE);
        }


    }

    private void bindDateTextData() {
        // Chinese locales show the number with a month suffix; other locales use a localized month
        // name from ResTextUtils.
        int month = DateUtils.fromDateStrToMonth(mSelectedDate);
        if (LanguageUtil.getInstance().isChina()) {
            String v = month + getString(R.string.Home_General_Month);
            tvMonth.setText(v);
        } else {
            String text = ResTextUtils.getMonthStr(requireContext(), month);
            tvMonth.setText(text);
        }
    }

    /**
     * Updates every readout for the point under the curve's cursor; nextDay tells whether the
     * point belongs to the day after the selected one in 48 h mode.
     */
    private void weather(boolean nextDay, TidePoint point) {

        String timeStr = UtilityDateTime.minuteToHour(point.getMinute());
        tvTideTime.setText(timeStr);

        //潮高
        String lenght = UnitsUtil.getUnitsInstance().getLength();
        // Heights are converted into the user's length unit; the same unit string is appended to
        // every height shown.
        String unit = UnitsUtil.getLengthStr(lenght);
        // The surge reading is used only when the line is drawn and the point has a value. The
        // displayed height is the surge height plus the benchmark, rounded to 2 decimals and shown
        // in orange.
        if (viewTideCurve.isShowStoLine() && point.hasStoSub()) {
            float stoHeight = (float) (point.getStoSubHeight() + viewTideCurve.getBenchmark());
            double height = Math.round(UnitsUtil.getLengthFromUnit(stoHeight, lenght) * 100.0) / 100.0;
            tvTideHeight.setText(height + unit);
            tvTideHeight.setTextColor(tvTideHeight.getContext().getColor(R.color.color_FFA648));
            tvTideHeightTitle.setText(R.string.text_tide_detail_sto_height);
            double subHeight = Math.round(UnitsUtil.getLengthFromUnit(point.getStoSub(), lenght) * 100.0) / 100.0;
            tvStoSub.setText(subHeight + unit);
        } else {
            double v = point.getHeight();
            // The plain tide height is benchmark plus predicted height, rounded to one decimal: a
            // benchmark of 1.2 and a height of 0.37 give 1.57, and round(15.7) / 10 gives 1.6.
            double height = Math.round(UnitsUtil.getLengthFromUnit(viewTideCurve.getBenchmark() + v, lenght) * 10.0) / 10.0;
            tvTideHeight.setText(String.valueOf(height) + unit);
            tvTideHeight.setTextColor(tvTideHeight.getContext().getColor(android.R.color.white));
            tvTideHeightTitle.setText(R.string.text_tide_detail_6);
        }
        //uv
        if ("OLAT".equals(MyPreferences.getBenType())) {
            tvUV.setText("--");
            tvUVDir.setText("0°");
            ivUVDir.setRotation(180);
        } else {
            // Returns speed in [0] and direction in [1] from the u and v components. The speed is
            // divided by 100 and rounded to one decimal: 123 becomes 1.23, then round(12.3) / 10
            // gives 1.2 m/s. The arrow image is turned by 180 plus the direction.
            double spAngle[] = TideApp.speedAngle(point.getU(), point.getV());
            float uv = ((Math.round(spAngle[0] / 100 * 10)) / 10.0f);
            tvUV.setText(uv + "m/s");
            long dir = Math.round(spAngle[1]);
            String dirS = dir + "°";
            tvUVDir.setText(dirS);
            ivUVDir.setRotation(180 + dir);
        }


        //速度
        float v2 = (Math.round(point.getSpeed() * 10)) / 10.0f;
        String speed = v2 + "m/h";
        tvSpeed.setText(speed);
        //判断涨潮还是退潮
        if (point.type == -1) {
            //退潮
            ivUpDown.setRotation(180);
        } else {
            //涨潮
            ivUpDown.setRotation(0);
        }
        // The tide classification compares peaks from three consecutive days, so it is skipped
        // until all three results are loaded.
        if (todayTideResult != null && yesterdayTideResult != null && tomorrowTideResult != null) {
            //大潮，中潮，小潮，低潮，高潮
            String str = ConstituentTides.somewhatTides(tideLevel.getContext(),
                    todayTideResult.getPeakPoints(), yesterdayTideResult.getPeakPoints(), tomorrowTideResult.getPeakPoints(), point, 0).getConstituent();
            // "No data" hides the label, and low or high tide is shown as returned. Any other
            // class is shown as "Ebb Tide" or "Rising Tide" in English settings, and otherwise as
            // the localized ebb or rising word in front of the class.
            if (str != null)
                if (str.equals(tideLevel.getContext().getString(R.string.noData))) {
                    tideLevel.setVisibility(View.GONE);
                } else if (tideLevel.getContext().getString(R.string.Weather_MonthTide_LowTide).equals(str)) {
                    tideLevel.setVisibility(View.VISIBLE);
                    tideLevel.setText(str);
                } else if (tideLevel.getContext().getString(R.string.Weather_MonthTide_HighTide).equals(str)) {
                    tideLevel.setVisibility(View.VISIBLE);
                    tideLevel.setText(str);
                } else {
                    tideLevel.setVisibility(View.VISIBLE);

                    if (LanguageUtil.getInstance().isEnSetting()) {
                        if (point.type == -1) {
                            tideLevel.setText("Ebb Tide");
                        } else {
                            tideLevel.setText("Rising Tide");
                        }
                    } else {
                        if (point.type == -1) {
                            str = tideLevel.getContext().getString(R.string.Weather_Weather_Ebb) + str;

                        } else {
                            str = tideLevel.getContext().getString(R.string.Weather_Weather_Rising) + str;
                        }
                        tideLevel.setText(str);
                    }


                }
            //鱼类活跃指数
            int hour = (int) Math.floor(point.getMinute() / 60.0);
            if (fishLevel != null && hour < fishLevel.length) {

                int level = fishLevel[hour];
                setNowFishActivity(level);


            }


        }

        // Only a change of day rebinds the date header, moon list and peak list: the following day
        // uses tomorrow with the day after, and returning uses the selected day with tomorrow.
        if (!mIsTomorrow && nextDay) {
            mIsTomorrow = true;

            String nextDate = UtilityDateTime.nDaysAfterOneDateString(mSelectedDate, 1);
            bindDateAndMoonViewData(nextDate);
            bindMoonListViewData(tomorrowSunMoonTime, afterTomorrowSunMoonTime);
            bindTideListViewData(tomorrowTideResult);

        } else if (mIsTomorrow && !nextDay) {
            mIsTomorrow = false;
            bindDateAndMoonViewData(mSelectedDate);
            bindMoonListViewData(todaySunMoonTime, tomorrowSunMoonTime);
            bindTideListViewData(todayTideResult);

        }


    }


    /**
     * Levels 7 and up show three icons, 4 to 6 show two, 1 to 3 show one, and 0 or below show
     * none.
     */
    private void setNowFishActivity(int level) {
        fishLevel0.setVisibility(View.GONE);
        fishLevel1.setVisibility(View.GONE);
        fishLevel2.setVisibility(View.GONE);

        if (level >= 7) {
            fishLevel0.setVisibility(View.VISIBLE);
            fishLevel1.setVisibility(View.VISIBLE);
            fishLevel2.setVisibility(View.VISIBLE);
        } else if (level >= 4) {
            fishLevel0.setVisibility(View.VISIBLE);
            fishLevel1.setVisibility(View.VISIBLE);
        } else if (level > 0) {
            fishLevel0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The date must be "yyyy-MM-dd", because it is split on "-" into year, month and day for the
     * lunar calendar lookup.
     */
    private void bindDateAndMoonViewData(String date) {
        String yMd = Utility.formDate(date);
        String nowDate = tvTime.getContext().getString(Utility.getWeekOfDate(date));
        String timeZone = DateUtils.getTimeZoneString2();

        //农历
        String[] data = date.split("-");
        int year = Integer.parseInt(data[0]);
        int month = Integer.parseInt(data[1]);
        int day = Integer.parseInt(data[2]);

        YQNLModel nlModel = YQCalendarUtils.getNLModel(year, month, day);
        String nl = nlModel.chineseMonthStr + nlModel.chineseDayStr;//农历日期

        // The tide name and the alive or dead water label both come from the lunar day number.
        String qName = TideTextImageUtils.getTideName(tvTime.getContext(), nlModel.chineseDay);
        String isTide = getString(TideTextImageUtils.isAliveWater(nlModel.chineseDay) ? R.string.public_Tide_DeadTide : R.string.public_Weather_DeadTide);


        //如果配置了语言不为中文
        String time = "";
        // Chinese locales add the lunar date and the water label; other locales get only the date,
        // weekday and tide name.
        boolean isChina = LanguageUtil.getInstance().isChina();
        if (isChina) {
            time = yMd + " " + nowDate + " " + nl + " " + qName + "(" + isTide + ")";
        } else {
            time = yMd + " " + nowDate + " " + qName;
        }
        tvTime.setText(time);

        // The offset comes from the device time zone, not the location's, matching the zone used
        // for the predictions.
        String gmt = "GMT" + timeZone;
        tvTideGMT.setText(gmt);

        //月相

        String moonImagePath = nlModel.chineseDay + "";
        if (!TextUtils.isEmpty(moonImagePath)) {
            String imagePath = "file:///android_asset/moonage/" + moonImagePath + ".png";
            Glide.with(tidesMoonImage.getContext()).load(imagePath).into(tidesMoonImage);
            double[] geo = Geohash.decode(mGeoHash);
            if (geo[0] < 0) {
                tidesMoonImage.setRotation(180);
            }
        }
        String moonName = TideTextImageUtils.getMoonAgeName(requireContext(), nlModel.chineseDay);
        tvName.setText(moonName);

    }

    /**
     * The parameter shadows the field of the same name. New peak objects carry the benchmark added
     * to each height, so the peaks stored in the result are left unchanged.
     */
    private void bindTideListViewData(TideResult todayTideResult) {
        if (todayTideResult == null) return;
        List<TidePeakPoint> peakPoints = todayTideResult.getPeakPoints();
        List<TidePeakPoint> cloneList = new ArrayList<>();

        for (TidePeakPoint mTidePeakPoint : peakPoints) {
            TidePeakPoint p = new TidePeakPoint((float) (viewTideCurve.getBenchmark() + mTidePeakPoint.getHeight()), mTidePeakPoint.getMinuts(), mTidePeakPoint.getType());
            cloneList.add(p);
        }

        peakPointsAdapter.setData(cloneList);
    }

    /**
     * The parameter names do not match how callers use them: the first argument is the day whose
     * rise and set are shown, and the second only supplies the next moonset when the moon sets
     * before it rises.
     */
    private void bindMoonListViewData(SunMoonTime tomorrowSunMoonTime, SunMoonTime afterTomorrowSunMoonTime) {
        if (tomorrowSunMoonTime == null || afterTomorrowSunMoonTime == null) return;
        double moonset = tomorrowSunMoonTime.getMoonSet();
        double moonrise = tomorrowSunMoonTime.getMoonRise();
        //周期
        if (moonset < moonrise) {
            // When the set comes before the rise, the next day's set plus 24 h is used. Rise 20.0
            // with a next-day set of 7.0 gives 31.0, so the midpoint is (31 - 20) / 2 + 20 = 25.5,
            // wrapped below to 1.5.
            moonset = afterTomorrowSunMoonTime.getMoonSet() + 24;
        }
        double interphase = ((moonset - moonrise) / 2) + moonrise;
        if (interphase > 24) {
            interphase = interphase - 24;
        }
        String interphaseTime = UtilityDateTime.doubleToHourNoNegative(interphase);
        String mRise = UtilityDateTime.doubleToHourNoNegative(tomorrowSunMoonTime.getMoonRise());
        String mSet = UtilityDateTime.doubleToHourNoNegative(tomorrowSunMoonTime.getMoonSet());


        String moonRiseStr = tidesMoonRise.getContext().getString(R.string.public_Tide_Moonrise) + " " + mRise;
        tidesMoonRise.setText(moonRiseStr);
        String moonSetStr = tidesMoonSet.getContext().getString(R.string.public_Tide_Moonset) + " " + mSet;
        tidesMoonSet.setText(moonSetStr);
        String interphaseStr = tidesInterphase.getContext().getString(R.string.public_Tide_Period) + " " + interphaseTime;
        tidesInterphase.setText(interphaseStr);

    }


    private void refreshAllData() {
        // The month label updates even when no tide parameters exist.
        bindDateTextData();
        // A null model means no harmonic data for this location and bench type, so the no-data
        // view is shown and the VIP overlay is hidden.
        TideWrapParamsModel model = ComDetailRequest.getTideWrapParamsModel(mGeoHash);
        if (model != null) {
            //显示数据
            showNoDataView(true);
            showWrapVip();
            bindDateAndMoonViewData(mSelectedDate);
            // true resets the curve benchmark to zero once the new data arrives.
            calTideSunMoonParams(true);
        } else {
            wrapVip.setVisibility(View.GONE);
            showNoDataView(false);
        }

    }

    private void calTideSunMoonParams(boolean isSetBenchmark) {
        // Any earlier computation is cancelled; the request id below also discards a result that
        // was already queued.
        disposeTideSunMoonParams();

        final int requestId = ++tideSunMoonRequestId;
        // Fragment and view state is captured here on the main thread, so the background work
        // reads only these copies. The application context avoids holding the fragment's activity.
        final String geoHash = mGeoHash;
        final String selectedDate = mSelectedDate;
        final boolean ivTideEditVisible = ivTideEdit.getVisibility() == View.VISIBLE;
        final float tideEditHeight = MyPreferences.getTideEditHeight(geoHash);
        final int tideEditTime = MyPreferences.getTideEditTime(geoHash);
        final Context appContext = requireContext().getApplicationContext();

        tideSunMoonDisposable = Single.fromCallable(() -> buildTideSunMoonParams(appContext, geoHash, selectedDate, ivTideEditVisible, tideEditHeight, tideEditTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Drops results that arrive after the fragment is detached or after a newer
                    // request started.
                    if (!isAdded() || requestId != tideSunMoonRequestId) return;
                    applyTideSunMoonParams(model);
                    //潮汐图
                    if (isSetBenchmark)
                        viewTideCurve.mBenchmark = 0.f;
                    //月亮
                    bindMoonListViewData(todaySunMoonTime, tomorrowSunMoonTime);
                    //潮汐
                    bindTideListViewData(todayTideResult);
                    // Runs after the new results are applied, because the surge icon state reads
                    // today's and tomorrow's points.
                    updateStoIconState();
                    refreshTideCurveView();

                }, t -> Log.e(TAG, "calTideSunMoonParams t: " + t.getMessage()));
    }

    /**
     * Predicts four consecutive days, from the day before the selected date to two days after. It
     * then computes moon and sun times for the selected day and the next two, applies any user
     * edits, and derives fish activity and surge values from the adjusted points.
     */
    private TideSunMoonParamsModel buildTideSunMoonParams(Context context, String geoHash, String selectedDate, boolean ivTideEditVisible, float tideEditHeight, int tideEditTime) {
        double[] geo = Geohash.decode(geoHash);
        String[] data = selectedDate.split("-");
        int year = Integer.parseInt(data[0]);
        int month = Integer.parseInt(data[1]);
        int day = Integer.parseInt(data[2]);

        String preDate = UtilityDateTime.nDaysAfterOneDateString(selectedDate, -1);
        String[] preData = preDate.split("-");
        int preYear = Integer.parseInt(preData[0]);
        int preMonth = Integer.parseInt(preData[1]);
        int preDay = Integer.parseInt(preData[2]);

        String afterDate = UtilityDateTime.nDaysAfterOneDateString(selectedDate, 1);
        String[] afterData = afterDate.split("-");
        int afterYear = Integer.parseInt(afterData[0]);
        int afterMonth = Integer.parseInt(afterData[1]);
        int afterDay = Integer.parseInt(afterData[2]);

        String afterAfterDate = UtilityDateTime.nDaysAfterOneDateString(selectedDate, 2);
        String[] afterAfterData = afterAfterDate.split("-");
        int afterAfterYear = Integer.parseInt(afterAfterData[0]);
        int afterAfterMonth = Integer.parseInt(afterAfterData[1]);
        int afterAfterDay = Integer.parseInt(afterAfterData[2]);

        TideResult todayTideResult = null;
        TideResult yesterdayTideResult = null;
        TideResult tomorrowTideResult = null;
        TideResult afterTomorrowTideResult = null;
        double datum = 0;
        TideWrapParamsModel paramsModel = ComDetailRequest.getTideWrapParamsModel(geoHash);
        if (paramsModel != null) {
            // The bench type picks the algorithm. "OLAT" uses Tides with hc and the device time
            // zone, "LAT" uses TideApp.predictDayWithOffset with the datum, and any other type uses
            // TideApp.predictDay.
            // The datum is kept in every case.
            if ("OLAT".equals(MyPreferences.getBenType())) {
                datum = paramsModel.getDatum();
                List<List<Double>> hc = paramsModel.getHc();
                todayTideResult = Tides.tideResultFor(year, month, day, DateUtils.getTimeZoneD(), datum, hc);
                yesterdayTideResult = Tides.tideResultFor(preYear, preMonth, preDay, DateUtils.getTimeZoneD(), datum, hc);
                tomorrowTideResult = Tides.tideResultFor(afterYear, afterMonth, afterDay, DateUtils.getTimeZoneD(), datum, hc);
                afterTomorrowTideResult = Tides.tideResultFor(afterAfterYear, afterAfterMonth, afterAfterDay, DateUtils.getTimeZoneD(), datum, hc);
            } else if (MyPreferences.getBenType().equals("LAT")) {
                datum = paramsModel.getDatum();
                todayTideResult = TideApp.predictDayWithOffset(year, month, day, paramsModel.getTide_hc(), paramsModel.getDatum());
                yesterdayTideResult = TideApp.predictDayWithOffset(preYear, preMonth, preDay, paramsModel.getTide_hc(), paramsModel.getDatum());
                tomorrowTideResult = TideApp.predictDayWithOffset(afterYear, afterMonth, afterDay, paramsModel.getTide_hc(), paramsModel.getDatum());
                afterTomorrowTideResult = TideApp.predictDayWithOffset(afterAfterYear, afterAfterMonth, afterAfterDay, paramsModel.getTide_hc(), paramsModel.getDatum());
            } else {
                datum = paramsModel.getDatum();
                todayTideResult = TideApp.predictDay(year, month, day, paramsModel.getTide_hc());
                yesterdayTideResult = TideApp.predictDay(preYear, preMonth, preDay, paramsModel.getTide_hc());
                tomorrowTideResult = TideApp.predictDay(afterYear, afterMonth, afterDay, paramsModel.getTide_hc());
                afterTomorrowTideResult = TideApp.predictDay(afterAfterYear, afterAfterMonth, afterAfterDay, paramsModel.getTide_hc());
            }
        }

        // A missing result throws, which ends in the error consumer of calTideSunMoonParams; the
        // views keep their previous data.
        if (todayTideResult == null || yesterdayTideResult == null || tomorrowTideResult == null || afterTomorrowTideResult == null) {
            throw new IllegalStateException("No tide params");
        }

        // The decoded geohash is passed as (geo[1], geo[0]), with the device time zone; no moon
        // data is computed for yesterday.
        SunMoonTime todayMap = SunMoonTime.getSunMoonTime2(geo[1], geo[0], year, month, day, DateUtils.getTimeZoneD());
        SunMoonTime tomorrowMap = SunMoonTime.getSunMoonTime2(geo[1], geo[0], afterYear, afterMonth, afterDay, DateUtils.getTimeZoneD());
        SunMoonTime afterTomorrowMap = SunMoonTime.getSunMoonTime2(geo[1], geo[0], afterAfterYear, afterAfterMonth, afterAfterDay, DateUtils.getTimeZoneD());

        // Edits are applied before fish activity and surge values are computed, so both use the
        // shifted points.
        resetTideDataFromPre(ivTideEditVisible, tideEditHeight, tideEditTime, todayTideResult, yesterdayTideResult, tomorrowTideResult, afterTomorrowTideResult);

        int[] fishLevel = FishActiveness.getFishActiveness(context,
                selectedDate,
                todayTideResult.getTidePoints(),
                todayTideResult.getPeakPoints(),
                yesterdayTideResult.getPeakPoints(),
                tomorrowTideResult.getPeakPoints(),
                todayMap);

        // Surge values are written into the point objects of today's and tomorrow's results.
        setStoData(geoHash, todayTideResult, tomorrowTideResult);
        return new TideSunMoonParamsModel(datum, todayTideResult, yesterdayTideResult, tomorrowTideResult, afterTomorrowTideResult,
                todayMap, tomorrowMap, afterTomorrowMap, fishLevel);
    }

    /**
     * Only collected spots, where the edit icon is visible, apply the stored height and peak-time
     * edits.
     */
    private void resetTideDataFromPre(boolean ivTideEditVisible, float tideEditHeight, int tideEditTime, TideResult todayTideResult, TideResult yesterdayTideResult, TideResult tomorrowTideResult, TideResult afterTomorrowTideResult) {
        if (todayTideResult == null || yesterdayTideResult == null || tomorrowTideResult == null) return;
        //编辑过潮高，同步潮高和峰值
        if (ivTideEditVisible) {
            resetHeight(tideEditHeight, todayTideResult, yesterdayTideResult, tomorrowTideResult, afterTomorrowTideResult);
            //极大值时间
            resetTideMinute(tideEditTime, todayTideResult, yesterdayTideResult, tomorrowTideResult, afterTomorrowTideResult);
        }
    }

    /**
     * The same edited height goes to all four days, so the days still join without a step at
     * midnight.
     */
    private void resetHeight(float tideEditHeight, TideResult todayTideResult, TideResult yesterdayTideResult, TideResult
            tomorrowTideResult, TideResult afterTomorrowTideResult) {
        todayTideResult.resetHeight(tideEditHeight);
        yesterdayTideResult.resetHeight(tideEditHeight);
        tomorrowTideResult.resetHeight(tideEditHeight);
        afterTomorrowTideResult.resetHeight(tideEditHeight);
    }

    /**
     * @param todayTideResult        以今天数据为基准
     */
    private void resetTideMinute(int min, TideResult todayTideResult, TideResult yesterdayTideResult, TideResult tomorrowTideResult, TideResult afterTomorrowTideResult) {
        if (todayTideResult == null || yesterdayTideResult == null || tomorrowTideResult == null || afterTomorrowTideResult == null)
            return;
        //以每5分钟为单位重新计算，多的单位放到前一天的最后,少的从后一天的第一个补齐
        int peak = min / 5;//以每5分钟为单位峰值
        // Java integer division and remainder keep the sign of min: 12 gives peak 2 and remainder
        // 2, and -12 gives peak -2 and remainder -2. A min from -4 to 4 gives mPeak 0, so neither
        // branch runs.
        int remainder = min % 5;//剩余时间
        int mPeak = Math.abs(peak);
        List<TidePoint> todayList = todayTideResult.getTidePoints();
        List<TidePoint> tomorrowList = tomorrowTideResult.getTidePoints();
        //如果是大于0
        if (min > 0 && mPeak > 0) {
            //昨天数据集合
            List<TidePoint> yesterdayList = yesterdayTideResult.getTidePoints();
            //昨天截取一部分数据
            List<TidePoint> preHandleList = yesterdayList.subList(yesterdayList.size() - mPeak - 2, yesterdayList.size() - 1);
            //今天截取一部分数据
            List<TidePoint> nowHandleList = todayList.subList(0, todayList.size() - mPeak - 1);
            // With 289 points per day, min 12 gives 3 points from the end of yesterday (indexes
            // 285 to 287) and today's points 0 to 285, 289 in all. The remainder removes the last
            // point, leaving 288 points with minutes 2, 7 and so on up to 1437.
            List<TidePoint> todayResultList = new ArrayList<>(preHandleList);
            todayResultList.addAll(nowHandleList);
            //去除尾部多出的数据
            if (remainder > 0) {
                todayResultList.remove(todayResultList.size() - 1);
            }
            //重新设置时间
            List<TidePeakPoint> todayPeakPoints = new ArrayList<>();
            for (int i = 0; i < todayResultList.size(); i++) {
                TidePoint point = todayResultList.get(i);
                // The TidePoint objects are reused, not copied, so their minutes are overwritten
                // in place; peaks are found again from the new order.
                point.setMinute(i * 5 + remainder);
                addPeakPointList(i, todayResultList, point, todayPeakPoints);
            }
            //重新设置
            todayTideResult.setTidePoints(todayResultList);
            todayTideResult.setPeakPoints(todayPeakPoints);

            //明天把今天最后一个点的时间给加上
            List<TidePoint> preNowHandleList = todayList.subList(todayList.size() - mPeak - 1, todayList.size() - 1);
            List<TidePoint> tomorrowTideList = tomorrowList.subList(0, todayList.size() - mPeak);
            List<TidePoint> tomorrowResultList = new ArrayList<>(preNowHandleList);
            tomorrowResultList.addAll(tomorrowTideList);
            if (remainder > 0) {
                tomorrowResultList.remove(tomorrowResultList.size() - 1);
            }
            List<TidePeakPoint> tomorrowPeakPoints = new ArrayList<>();
            for (int i = 0; i < tomorrowResultList.size(); i++) {
                TidePoint point = tomorrowResultList.get(i);
                point.setMinute(i * 5 + remainder);
                addPeakPointList(i, tomorrowResultList, point, tomorrowPeakPoints);
            }
            //重新设置
            tomorrowTideResult.setTidePoints(tomorrowResultList);
            tomorrowTideResult.setPeakPoints(tomorrowPeakPoints);

        } else if (min < 0 && mPeak > 0) {
            //如果小于0,分成两部分
            //今天截取一部分数据
            List<TidePoint> nowHandleList = todayList.subList(mPeak, todayList.size());
            //明天剩余的数据
            List<TidePoint> tomorrowHandleList = tomorrowList.subList(1, mPeak + 1);
            // For min -12 this is today's points 2 to 288 plus tomorrow's points 1 and 2. The
            // negative remainder removes the first, leaving 288 points with minutes i * 5 + 3,
            // starting at 3.
            List<TidePoint> todayResultList = new ArrayList<>(nowHandleList);
            todayResultList.addAll(tomorrowHandleList);
            List<TidePeakPoint> todayPeakPoints = new ArrayList<>();
            // A negative remainder drops the first point, so the shift is a whole number of
            // 5-minute steps plus the leftover minutes.
            if (remainder < 0) {
                todayResultList.remove(0);
            }
            //重新设置时间
            for (int i = 0; i < todayResultList.size(); i++) {
                TidePoint point = todayResultList.get(i);
                point.setMinute(i * 5 + remainder + 5);//加上5分钟
                addPeakPointList(i, todayResultList, point, todayPeakPoints);
            }
            //重新设置
            todayTideResult.setTidePoints(todayResultList);
            todayTideResult.setPeakPoints(todayPeakPoints);


            //明天数据
            List<TidePoint> afterNowHandleList = afterTomorrowTideResult.getTidePoints();
            List<TidePoint> tomorrowTideList = tomorrowList.subList(mPeak + 1, tomorrowList.size());
            List<TidePoint> afterNowHandleResultList = afterNowHandleList.subList(1, mPeak + 2);
            List<TidePoint> tomorrowResultList = new ArrayList<>(tomorrowTideList);
            tomorrowResultList.addAll(afterNowHandleResultList);
            if (remainder < 0) {
                tomorrowResultList.remove(0);
            }
            List<TidePeakPoint> tomorrowResultPeakPoint = new ArrayList<>();
            for (int i = 0; i < tomorrowResultList.size(); i++) {
                TidePoint point = tomorrowResultList.get(i);
                point.setMinute(i * 5 + remainder + 5);
                addPeakPointList(i, tomorrowResultList, point, tomorrowResultPeakPoint);
            }
            //重新设置
            tomorrowTideResult.setTidePoints(tomorrowResultList);
            tomorrowTideResult.setPeakPoints(tomorrowResultPeakPoint);


        }
    }

    /**
     * Runs only on the main thread after the request-id check, so the fields always come from one
     * complete computation.
     */
    private void applyTideSunMoonParams(TideSunMoonParamsModel model) {
        mDatum = model.datum();
        todayTideResult = model.todayTideResult();
        yesterdayTideResult = model.yesterdayTideResult();
        tomorrowTideResult = model.tomorrowTideResult();
        todaySunMoonTime = model.todaySunMoonTime();
        tomorrowSunMoonTime = model.tomorrowSunMoonTime();
        afterTomorrowSunMoonTime = model.afterTomorrowSunMoonTime();
        fishLevel = model.fishLevel();
    }

    private void disposeTideSunMoonParams() {
        // The isDisposed check makes repeated calls harmless, for example from onDestroyView after
        // the work has finished.
        if (tideSunMoonDisposable != null && !tideSunMoonDisposable.isDisposed()) {
            tideSunMoonDisposable.dispose();
        }
    }


    private void addPeakPointList(int i, List<TidePoint> todayResultList, TidePoint point, List<TidePeakPoint> todayPeakPoints) {
        // The first and last points have no neighbour on one side, so they are never peaks.
        if (i <= 0 || i >= todayResultList.size() - 1) return;
        //与前后两点比较，判断是否为极值点
        TidePoint lastPoint = todayResultList.get(i - 1);
        TidePoint nextPoint = todayResultList.get(i + 1);
        // Only strict extremes count: heights 1.0, 1.3, 1.1 make the middle point a HIGH, while a
        // flat top such as 1.3, 1.3 gives no peak.
        if (point.height > lastPoint.height && point.height > nextPoint.height) {
            TidePeakPoint peakPoint = new TidePeakPoint(point.height, point.minute, TidePeakType.HIGH);
            todayPeakPoints.add(peakPoint);
        } else if (point.height < lastPoint.height && point.height < nextPoint.height) {
            TidePeakPoint peakPoint = new TidePeakPoint(point.height, point.minute, TidePeakType.LOW);
            todayPeakPoints.add(peakPoint);
        }
    }

    public void showWrapVip() {
        if (!isAdded()) return;
        //会员，不限制日期
        if (MyPreferences.getVipType() == 2) {
            wrapVip.setVisibility(View.GONE);
        } else {
            //非会员只开放三天
            if (mSelectedPosition < 186 && mSelectedPosition >= 183) {
                // Non-VIP users see positions 183 to 185, the starting date and the next two days,
                // without the overlay; any other position is covered.
                wrapVip.setVisibility(View.GONE);
            } else {
                wrapVip.setVisibility(View.VISIBLE);
            }
        }
    }


    public void changeDate(String selectedDate) {
        if (!isAdded()) return;
        mSelectedDate = selectedDate;
        // The position is the day difference from the strip's first date, so choosing the starting
        // date gives 183.
        mSelectedPosition = AriUitl.getDateDiff(mDateList.get(0), mSelectedDate);
        dateSelectAdapter.setSelectPos(mSelectedPosition);
        recyclerview.scrollToPosition(mSelectedPosition);
        refreshAllData();
    }

    /**
     * Hides the edit icon; later computations then ignore stored edits because they snapshot this
     * visibility.
     */
    public void cancelCollect() {
        if (!isAdded()) return;
        ivTideEdit.setVisibility(View.GONE);
    }

    /**
     * Shows the edit icon so that stored height and time edits apply from the next computation on.
     */
    public void showCollect() {
        if (!isAdded()) return;
        ivTideEdit.setVisibility(View.VISIBLE);
    }

    private void setStoData(String geoHash, TideResult todayResult, TideResult tomorrowResult) {
        if (todayResult == null) return;
        List<TidePoint> todayPoints = todayResult.getTidePoints();
        if (todayPoints == null || todayPoints.isEmpty()) return;
        if (tomorrowResult == null) return;
        List<TidePoint> tomorrowPoints = tomorrowResult.getTidePoints();
        if (tomorrowPoints == null || tomorrowPoints.isEmpty()) return;

        // The cached surge forecast is stored as JSON per geohash; without it the points keep no
        // surge value.
        String weatherStofsStr = MyPreferences.getWeatherStofs(geoHash);
        if (TextUtils.isEmpty(weatherStofsStr)) return;
        com.google.gson.Gson gson = new Gson();
        ForecastStoData stoData = gson.fromJson(weatherStofsStr, ForecastStoResponse.class).getData();
        if (stoData == null) return;
        ForecastStoDataset dataset = stoData.getDataset();
        if (dataset == null) return;
        List<String> ftime = dataset.getFtime();
        List<Double> cwlList = dataset.getCwl_noanomaly();
        List<Double> htpList = dataset.getHtp();
        if (ftime == null || cwlList == null || htpList == null) return;

        // Uses only as many samples as all three lists have, and needs at least two to
        // interpolate.
        int size = Math.min(ftime.size(), Math.min(cwlList.size(), htpList.size()));
        if (size < 2) return;

        long[] times = new long[size];
        double[] stoValues = new double[size];
        for (int i = 0; i < size; i++) {
            times[i] = TideUtil.getTimesByStrZone0(ftime.get(i));
            Double cwl = cwlList.get(i);
            Double htp = htpList.get(i);
            // The surge value is cwl_noanomaly minus htp; a missing sample counts as 0.
            stoValues[i] = cwl == null || htp == null ? 0 : cwl - htp;
        }

        long selectedTime = DateUtils.toTimeStamp("yyyy-MM-dd", mSelectedDate);
        int startIndex = 0;
        // Steps through 289 five-minute slots from midnight of the selected date. Step 288 writes
        // today's index 288 and tomorrow's index 0; no other tomorrow point is set by this loop.
        for (int i = 0; i < 24 * 12 + 1; i++) {
            long current = selectedTime + i * 5 * 60 * 1000L;
            // Moves to the forecast interval that contains the current slot, stopping at the last
            // pair so startIndex + 1 stays in range.
            while (startIndex < size - 2 && current > times[startIndex + 1]) {
                startIndex++;
            }
            long start = times[startIndex];
            long end = times[startIndex + 1];
            // Slots before the first forecast time are skipped; the first slot past the last
            // forecast time ends the whole loop.
            if (current < start) continue;
            if (current > end) return;
            long diff = end - start;
            if (diff <= 0) continue;
            double startHeight = stoValues[startIndex];
            double endHeight = stoValues[startIndex + 1];
            // Linear interpolation: 0.10 at 00:00 and 0.30 at 01:00 give 0.10 + 0.20 * 0.25 = 0.15
            // at 00:15.
            double currentHeight = startHeight + (endHeight - startHeight) * ((double) (current - start) / diff);

            if (i <= 24 * 60 / 5 && i < todayPoints.size()) {
                todayPoints.get(i).setStoSub(currentHeight);
            }
            if (i >= 24 * 60 / 5) {
                int index = i - 24 * 60 / 5;
                if (index < tomorrowPoints.size()) {
                    tomorrowPoints.get(index).setStoSub(currentHeight);
                }
            }
        }
    }


    /**
     * A cached V3 response with data switches the bench type straight away. Otherwise the data is
     * downloaded, cached and then switched, and the posted TideRefreshEvent makes the subscriber
     * recompute.
     */
    private void requestGlobalTideHcV3(String preBenTypeMsl) {
        String v3Data = MyPreferences.getTideDataV3(mGeoHash);
        if (!TextUtils.isEmpty(v3Data)) {
            TidalV3Response response = new Gson().fromJson(v3Data, TidalV3Response.class);
            if (response.getData() != null) {
                MyPreferences.putBenType(preBenTypeMsl);
                initBenType();
                EventBus.getDefault().post(new TideRefreshEvent());
                return;
            }
        }
        showLoadingDialog();
        HttpUtil.getInstance().apiNews().globalTideHcV3(mGeoHash).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                dismissLoadingDialog();
                ResponseBody responseBody = response.body();
                // An empty body switches to the requested bench type anyway and shows the no-data
                // view.
                if (responseBody == null) {
                    showTipToast();
                    requestNoData(preBenTypeMsl);
                    return;
                }
                String responseStr;
                try {
                    responseStr = responseBody.string();
                } catch (IOException e) {
                    // Read, parse or empty-data failures only show a toast and keep the previous
                    // bench type.
                    showTipToast();
                    return;
                }
                TidalV3Response mResponse = null;
                try {
                    mResponse = new Gson().fromJson(responseStr, TidalV3Response.class);
                } catch (Exception e) {
                    showTipToast();
                    return;
                }
                if (mResponse == null) {
                    showTipToast();
                    return;
                }
                if (mResponse.getData() == null) {
                    showTipToast();
                    return;
                }
                // The raw response is cached before the bench type changes, so the recompute finds
                // the new parameters.
                MyPreferences.setTideDataV3(mGeoHash, responseStr);
                MyPreferences.putBenType(preBenTypeMsl);
                initBenType();
                EventBus.getDefault().post(new TideRefreshEvent());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network failure the loading dialog is closed and the bench type stays
                // unchanged.
                Log.e(TAG, "requestGlobalTideHc t: " + t.getMessage());
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Unlike V3, any non-empty cached string is enough to switch, and a downloaded response needs
     * only to parse; its data field is not checked.
     */
    private void requestGlobalTideHcV2(String preBenTypeMsl) {
        String data = MyPreferences.getTideData(mGeoHash);
        if (!TextUtils.isEmpty(data)) {
            MyPreferences.putBenType(preBenTypeMsl);
            initBenType();
            EventBus.getDefault().post(new TideRefreshEvent());
            return;
        }
        showLoadingDialog();
        HttpUtil.getInstance().apiNews().globalTideHcV2(mGeoHash).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                dismissLoadingDialog();
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    showTipToast();
                    requestNoData(preBenTypeMsl);
                    return;
                }
                String responseStr;
                try {
                    responseStr = responseBody.string();
                } catch (IOException e) {
                    showTipToast();
                    return;
                }

                TidalV2Response mResponse = null;
                try {
                    mResponse = new Gson().fromJson(responseStr, TidalV2Response.class);
                } catch (Exception e) {
                    showTipToast();
                    return;
                }
                if (mResponse == null) {
                    showTipToast();
                    return;
                }
                MyPreferences.setTideData(mGeoHash, responseStr);
                MyPreferences.putBenType(preBenTypeMsl);
                initBenType();
                EventBus.getDefault().post(new TideRefreshEvent());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.e(TAG, "requestGlobalTideHc t: " + t.getMessage());
                dismissLoadingDialog();
            }
        });

    }

    private void showTipToast() {
        Activity activity = getActivity();
        // Callbacks may arrive after the fragment is detached, so the toast is skipped without an
        // activity.
        if (!isAdded() || activity == null) return;
        Toast.makeText(activity, activity.getString(R.string.text_tide_detail_10), Toast.LENGTH_LONG).show();
    }


    /**
     * The posted event runs refreshAllData, which sets the no-data view again from whatever
     * parameters now exist for the new bench type.
     */
    private void requestNoData(String preBenTypeMsl) {
        MyPreferences.putBenType(preBenTypeMsl);
        initBenType();
        showNoDataView(false);
        EventBus.getDefault().post(new TideRefreshEvent());
    }

    /**
     * b means data is present: true hides the no-data view and false shows it.
     */
    private void showNoDataView(boolean b) {
        if (b) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
