/*
 * Shows a paged list of fishing-index rows for one location (a geohash) and one of seven
 * selectable days, either for sea or freshwater fishing. Startup first calls the GoPaf service;
 * its dataset, together with stored tide data, decides whether sea data exists, and without it the
 * type is forced to freshwater. Hourly and per-date astronomy data are then built for the
 * location, and requestData loads page 1, runs each page through YQV3FishIndexCalculator and feeds
 * a ConcatAdapter of index rows plus a no-more-data footer. Date taps, type taps and scrolling
 * near the end start new requests, and a shared request counter makes stale responses drop out.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.adapter.DateSelectAdapter;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.adapter.NoMoreDataAdapter;
import com.fenvirio.adapter.YQV3FishIndexAdapter;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.model.AstronomyData;
import com.fenvirio.model.FishModeItemModel;
import com.fenvirio.model.FishingModelData;
import com.fenvirio.model.FishingModelResponse;
import com.fenvirio.model.GoPafDataSet;
import com.fenvirio.model.GoPafResponse;
import com.fenvirio.model.HourlyData;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.model.YQV3FishIndexModel;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.DensityUtils;
import com.fenvirio.utils.YQV3FishIndexCalculator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YQV3Fragment extends SDBaseFragment {

    private static final int PAGE_SIZE = 10;
    /**
     * Number of days offered in the selector: today plus the next six.
     */
    private static final int DATE_COUNT = 7;

    private final YQV3FishIndexAdapter adapter = new YQV3FishIndexAdapter();
    /**
     * Footer placed after the index rows; it is shown only when no pages remain and at least one
     * row is listed.
     */
    private final NoMoreDataAdapter footerAdapter = new NoMoreDataAdapter();
    private final List<String> dateList = new ArrayList<>();

    private RecyclerView recyclerDate;
    private RecyclerView recyclerFish;
    private View layoutNoData;
    private TextView tvNoData;
    private TextView tvFreshWater;
    private TextView tvSea;

    private String mGeoHash;
    private String selectedDate;
    /**
     * Keyed by the date strings from dateList; empty until loadCommonData runs, so lookups before
     * then return null.
     */
    private Map<String, AstronomyData> astronomyDataByDate = Collections.emptyMap();
    private HourlyData hourlyData;

    // 1 = 海钓, 2 = 淡水
    private int fishType = 1;
    /**
     * True only when tide data is stored and a GoPaf dataset was received, or cached on failure;
     * when false the sea type shows the no-data view without any network call.
     */
    private boolean hasOceanData;
    /**
     * Last page applied to the list; set only after a current response succeeds, so load-more asks
     * for mPageNum + 1 and a failed page is requested again on the next scroll.
     */
    private int mPageNum = 1;
    private boolean hasMore = true;
    private boolean isLoading;
    /**
     * Raised on every requestData call that gets past the load-more guard; each callback compares
     * it with the id it captured.
     */
    private int mRequestId;

    /**
     * The geohash travels in the arguments under "extra_geo_hash" and is read back in
     * onViewCreated.
     */
    public static YQV3Fragment newInstance(String geoHash) {
        YQV3Fragment fragment = new YQV3Fragment();
        Bundle args = new Bundle();
        args.putString("extra_geo_hash", geoHash);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_yq_v3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGeoHash = requireArguments().getString("extra_geo_hash");
        initView(view);
        initListener();
        // initDateSelector must run before initAdapter so selectedDate is already set when passed
        // to setFishingContext.
        initDateSelector();
        initAdapter();
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        // Starts the chain: GoPaf request, then common data, then page 1.
        requestGoPafData();
    }

    private void initView(View view) {
        recyclerDate = view.findViewById(R.id.recyclerDate);
        recyclerFish = view.findViewById(R.id.recyclerFish);
        layoutNoData = view.findViewById(R.id.layoutNoData);
        tvNoData = view.findViewById(R.id.tvNoData);
        tvFreshWater = view.findViewById(R.id.tvFreshWater);
        tvSea = view.findViewById(R.id.tvSea);
    }

    private void initListener() {
        tvFreshWater.setOnClickListener(v -> selectFishType(2));
        tvSea.setOnClickListener(v -> selectFishType(1));
        recyclerFish.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls trigger paging, and never while a request runs or after
                // the last page.
                if (dy <= 0 || isLoading || !hasMore) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // adapter here is the inner adapter, so the footer is not counted; with 10 rows,
                // reaching index 8 loads the next page.
                if (lastVisiblePosition >= adapter.getItemCount() - 2) {
                    requestData(false, mPageNum + 1);
                }
            }
        });
    }

    private void initAdapter() {
        adapter.setFishingContext(mGeoHash, fishType, selectedDate);
        recyclerFish.setAdapter(new ConcatAdapter(adapter, footerAdapter));
    }

    private void initDateSelector() {
        // Builds today's date as yyyy-MM-dd from three separate parts.
        String today = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy") + "-"
                + DateUtils.getYearOrMonthOrDayFromCurDate("MM") + "-"
                + DateUtils.getYearOrMonthOrDayFromCurDate("dd");
        dateList.clear();
        for (int i = 0; i < DATE_COUNT; i++) {
            // i runs 0 to 6, giving today and the six following days.
            dateList.add(UtilityDateTime.nDaysAfterOneDateString(today, i));
        }
        selectedDate = dateList.get(0);

        DateSelectAdapter dateSelectAdapter = new DateSelectAdapter(dateList, DensityUtils.getScreenW(requireActivity()), 0, 0);
        recyclerDate.setAdapter(dateSelectAdapter);
        dateSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Out-of-range positions and a tap on the already selected date do nothing.
            if (position < 0 || position >= dateList.size()) {
                return;
            }
            String date = dateList.get(position);
            if (date.equals(selectedDate)) {
                return;
            }
            dateSelectAdapter.setSelectPos(position);
            selectedDate = date;
            YQV3Fragment.this.adapter.setFishingContext(mGeoHash, fishType, selectedDate);
            // Results depend on the date through its astronomy data, so the list is reloaded from
            // page 1.
            requestData(true, 1);
        });
    }

    private void selectFishType(int type) {
        if (fishType == type) {
            return;
        }
        fishType = type;
        // The adapter gets the new type before the reload so rows built by the next response match
        // it.
        adapter.setFishingContext(mGeoHash, fishType, selectedDate);
        updateTypeSelector();
        requestData(true, 1);
    }

    private void updateTypeSelector() {
        boolean freshSelected = fishType == 2;
        tvFreshWater.setBackgroundResource(freshSelected ? R.drawable.shape_3485ff_r999 : 0);
        tvSea.setBackgroundResource(freshSelected ? 0 : R.drawable.shape_3485ff_r999);
        tvFreshWater.setTextColor(tvFreshWater.getContext().getColor(freshSelected ? android.R.color.white : R.color.color_999999));
        tvSea.setTextColor(tvSea.getContext().getColor(freshSelected ? R.color.color_999999 : android.R.color.white));
    }

    /**
     * Reads one of two stored tide entries, chosen by the stored ben type; any non-empty value
     * counts as tide data.
     */
    private boolean hasTide() {
        String tide;
        if ("OLAT".equals(com.selralix.preferences.MyPreferences.getBenType())) {
            tide = com.selralix.preferences.MyPreferences.getTideData(mGeoHash);
        } else {
            tide = com.selralix.preferences.MyPreferences.getTideDataV3(mGeoHash);
        }
        return !TextUtils.isEmpty(tide);
    }

    private void showNoData() {
        recyclerFish.setVisibility(View.GONE);
        layoutNoData.setVisibility(View.VISIBLE);
        // Message follows the current type: 1 gives the sea text, anything else the freshwater
        // text.
        tvNoData.setText(fishType == 1
                ? R.string.text_yq_v3_no_sea_data
                : R.string.text_yq_v3_no_fresh_data);
    }

    private void showFishList() {
        layoutNoData.setVisibility(View.GONE);
        recyclerFish.setVisibility(View.VISIBLE);
    }

    private void loadCommonData() {
        // A copy of the selector dates is passed, so the calculator does not work on the live
        // list.
        List<String> dates = new ArrayList<>(dateList);
        hourlyData = YQV3FishIndexCalculator.createHourlyData(mGeoHash);
        astronomyDataByDate = YQV3FishIndexCalculator.createAstronomyDataByDate(mGeoHash, dates);
        requestData(true, 1);
    }

    private void requestGoPafData() {
        HttpUtil.getInstance().apiCurrents().getGoPaf(mGeoHash).enqueue(new Callback<GoPafResponse>() {
            @Override
            public void onResponse(Call<GoPafResponse> call, Response<GoPafResponse> response) {
                // A null body, such as from an HTTP error, is treated as having no dataset.
                GoPafResponse goPafResponse = response.body();
                boolean isOLAT = false;
                if (goPafResponse != null) {
                    GoPafDataSet dataSet = goPafResponse.getDataset();
                    if (dataSet != null) {
                        isOLAT = true;
                        // The dataset is cached as JSON so the failure path can still detect it
                        // later.
                        com.selralix.preferences.MyPreferences.setGoPafData(mGeoHash, new Gson().toJson(dataSet));
                    }
                }
                hasOceanData = hasTide() && isOLAT;
                if (!hasOceanData) {
                    // Without sea data the screen falls back to freshwater before the first page
                    // load.
                    fishType = 2;
                }
                updateTypeSelector();
                loadCommonData();
            }

            @Override
            public void onFailure(Call<GoPafResponse> call, Throwable t) {
                String goPafData = com.selralix.preferences.MyPreferences.getGoPafData(mGeoHash);
                // Offline, a dataset cached by an earlier success stands in for the live one.
                hasOceanData = hasTide() && !TextUtils.isEmpty(goPafData);
                if (!hasOceanData) {
                    fishType = 2;
                }
                updateTypeSelector();
                loadCommonData();
            }
        });
    }

    private void requestData(boolean refresh, int pageNum) {
        // Only one load-more runs at a time, and load-more calls made during a request are
        // dropped. A refresh from a date or type change replaces any request in flight, whose
        // response is then ignored.
        if (isLoading && !refresh) {
            return;
        }
        // Raised before the sea check, so an early return still invalidates any response in
        // flight.
        final int requestId = ++mRequestId;
        if (fishType == 1 && !hasOceanData) {
            // Clears the loading flag so a later refresh or type change can proceed.
            isLoading = false;
            showNoData();
            return;
        }
        if (refresh) {
            // On refresh the footer is hidden until the new result decides it.
            footerAdapter.setVisible(false);
        }
        isLoading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("type", fishType);
        params.put("pageSize", PAGE_SIZE);
        params.put("pageNum", pageNum);
        HttpUtil.getInstance().apiNews().fishingModelPagedListV2(params).enqueue(new Callback<FishingModelResponse>() {
            @Override
            public void onResponse(Call<FishingModelResponse> call, Response<FishingModelResponse> response) {
                if (requestId != mRequestId) {
                    return;
                }
                FishingModelResponse fishingModelResponse = response.body();
                // A missing body or data only clears the loading flag; the list, page number and
                // views stay as they were, even on refresh.
                if (fishingModelResponse == null) {
                    isLoading = false;
                    return;
                }
                FishingModelData data = fishingModelResponse.getData();
                if (data == null) {
                    isLoading = false;
                    return;
                }
                List<FishModeItemModel> pageList = data.getList();
                // More pages exist only when the server marks this page as not last and it holds
                // at least one item.
                hasMore = data.getIslast() == 0 && pageList != null && !pageList.isEmpty();
                // 第一页插入默认配置项
                if (refresh && pageList != null && !pageList.isEmpty()) {
                    FishModeItemModel configItem = new FishModeItemModel();
                    // Gives -2 for sea and -3 for freshwater; added only at the head of a
                    // non-empty first page, by changing the response list itself.
                    configItem.setId(-1L - fishType);
                    configItem.setShowType(1);
                    Type falVideoType = new TypeToken<ArrayList<YQFishingIndexModel>>() {
                    }.getType();
                    if (fishType == 1) {
                        String defaultSeaConfig = MyPreferences.getDefaultSeaConfig();
                        // The stored default config JSON is parsed into a list of
                        // YQFishingIndexModel.
                        configItem.setConfig(new Gson().fromJson(defaultSeaConfig, falVideoType));
                        configItem.setImageRes(R.drawable.ic_yq_v3_sea_fish);
                    } else {
                        String defaultFreshConfig = MyPreferences.getDefaultFreshConfig();
                        configItem.setConfig(new Gson().fromJson(defaultFreshConfig, falVideoType));
                        configItem.setImageRes(R.drawable.ic_yq_v3_fresh_fish);
                    }
                    pageList.add(0, configItem);
                }
                // Null when the selected date has no entry in the map.
                AstronomyData astronomyData = astronomyDataByDate.get(selectedDate);
                List<YQV3FishIndexModel> list = pageList == null
                        ? new ArrayList<>()
                        : YQV3FishIndexCalculator.calculate(
                        fishType,
                        pageList,
                        hourlyData,
                        astronomyData,
                        selectedDate);
                // A refresh replaces all rows and scrolls to the top; an empty result shows the
                // no-data view instead.
                if (refresh) {
                    adapter.setData(list);
                    recyclerFish.scrollToPosition(0);
                    if (list.isEmpty()) {
                        showNoData();
                    } else {
                        showFishList();
                    }
                } else if (!list.isEmpty()) {
                    adapter.addData(list);
                }
                // Example: last page reached with 12 rows listed shows the footer; last page with
                // 0 rows keeps it hidden.
                footerAdapter.setVisible(!hasMore && adapter.getItemCount() > 0);
                mPageNum = pageNum;
                isLoading = false;
            }

            @Override
            public void onFailure(Call<FishingModelResponse> call, Throwable t) {
                if (requestId != mRequestId) {
                    return;
                }
                isLoading = false;
                // A failed refresh shows the no-data view; a failed load-more keeps the current
                // list.
                if (refresh) {
                    showNoData();
                }
            }
        });
    }
}
