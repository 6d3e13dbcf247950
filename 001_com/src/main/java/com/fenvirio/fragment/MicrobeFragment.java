/*
 * Downloads a forecast dataset for one geohash, caches it as JSON in preferences, and always
 * rebuilds the screen from that cache, so a failed request still shows the last saved data. The
 * flow runs from baseInitData to requestGoBafData, and every network outcome ends in
 * refreshData(). That method parses the cached JSON on the io scheduler and hands it to dealGoBaf,
 * which fills the shared date list, the day-to-items map and the selected position. It then builds
 * the date strip and feeds the chosen day's items to both adapters. The left and right lists
 * mirror each other's scrolling, and a VIP overlay is shown or hidden from the stored vip type.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.adapter.DateSelectAdapter;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.adapter.MicrobeLeftAdapter;
import com.fenvirio.adapter.MicrobeRightAdapter;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.cusview.RecyclerViewAtViewPager;
import com.fenvirio.model.GoBafDataSet;
import com.fenvirio.model.GoBafResponse;
import com.fenvirio.model.MicrobeItemModel;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.DensityUtils;
import com.fenvirio.view.VipAdBlockingView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MicrobeFragment extends SDBaseFragment {

    private static final String TAG = "MicrobeFragment";

    private VipAdBlockingView wrapVip;
    private View clContent;
    private View llNoData;

    private RecyclerViewAtViewPager recyclerviewDate;
    private RecyclerView recyclerViewLeft;
    private RecyclerView recyclerViewRight;

    private DateSelectAdapter dateAdapter;
    private MicrobeLeftAdapter mMicrobeLeftAdapter;
    private MicrobeRightAdapter mMicrobeRightAdapter;
    /**
     * Keys are yyyy-MM-dd day strings in the order each day first appears in ftime; each value
     * holds that day's items, sorted by depth once grouping ends.
     */
    private final LinkedHashMap<String, ArrayList<MicrobeItemModel>> mLinkedHashMap = new LinkedHashMap<>();
    /**
     * Same day keys in the same order as the map; it backs the date strip, so positions here match
     * the adapter positions.
     */
    private final List<String> mDateList = new ArrayList<>();
    /**
     * Replaced in onViewCreated by the fragment argument; Bundle.getString returns null when the
     * key is absent.
     */
    private String mGeoHash = "wsthe6";
    /**
     * Both selection fields are recomputed by dealGoBaf on every successful parse: today if
     * present, otherwise the first day at position 0.
     */
    private int mDateSelectedPos = 0;
    private String dateSelectedYmd = "";
    /**
     * Handle to the in-flight parse; it is disposed before a new parse starts and in onDestroy.
     */
    private Disposable refreshDataDisposable;

    /**
     * The geohash is stored under "extra_geo_hash", which is the key onViewCreated reads back.
     */
    public static MicrobeFragment newInstance(String geoHash) {
        MicrobeFragment fragment = new MicrobeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_geo_hash", geoHash);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_microbe, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so this
        // fragment must be created through newInstance.
        mGeoHash = requireArguments().getString("extra_geo_hash");
        initView(view);
        // Adapters are created here, before any data arrives, because refreshData(String) calls
        // setData on both without a null check.
        initContentAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeRefreshData();
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        // Each callback path of this request ends in refreshData(), so the screen leaves its
        // hidden state whether the call succeeds or fails.
        requestGoBafData();
    }

    public void showWrapVip() {
        // Returns early when the fragment is detached; a vip type of 0 shows the overlay and any
        // other value hides it.
        if (!isAdded()) return;
        boolean isVip = MyPreferences.getVipType() != 0;
        if (isVip) {
            wrapVip.setVisibility(View.GONE);
        } else {
            wrapVip.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view) {
        clContent = view.findViewById(R.id.clContent);
        llNoData = view.findViewById(R.id.llNoData);

        wrapVip = view.findViewById(R.id.wrapVip);
        recyclerviewDate = view.findViewById(R.id.recyclerviewDate);
        recyclerViewLeft = view.findViewById(R.id.recyclerViewLeft);
        recyclerViewRight = view.findViewById(R.id.recyclerViewRight);

        recyclerViewLeft.addOnScrollListener(onScrollListenerLeft);
        recyclerViewRight.addOnScrollListener(onScrollListenerRight);

        // Both panels start hidden; refreshData() later decides between the content panel and the
        // no-data panel.
        clContent.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
    }

    private void initContentAdapter() {
        mMicrobeLeftAdapter = new MicrobeLeftAdapter();
        recyclerViewLeft.setAdapter(mMicrobeLeftAdapter);

        mMicrobeRightAdapter = new MicrobeRightAdapter();
        recyclerViewRight.setAdapter(mMicrobeRightAdapter);
    }

    private void initDateAdapter(List<String> dateList, int selectedPos) {
        int screenW = DensityUtils.getScreenW(recyclerviewDate.getContext());
        dateAdapter = new DateSelectAdapter(dateList, screenW, selectedPos, selectedPos);
        recyclerviewDate.setAdapter(dateAdapter);
        // Scrolls so the preselected date (today, when present) is on screen as soon as the strip
        // appears.
        recyclerviewDate.scrollToPosition(selectedPos);
        // A tap moves the highlight and shows the group stored in the map under the tapped date
        // string.
        dateAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            dateAdapter.setSelectPos(i);
            refreshData(dateAdapter.getData().get(i));
        });
    }

    private void refreshData() {
        // This reads the cache written by requestGoBafData; a null or empty value means no request
        // for this geohash has ever succeeded.
        String dataSet = MyPreferences.getGoBafData(mGeoHash);
        if (TextUtils.isEmpty(dataSet)) {
            llNoData.setVisibility(View.VISIBLE);
            clContent.setVisibility(View.GONE);
            return;
        }
        llNoData.setVisibility(View.GONE);
        clContent.setVisibility(View.VISIBLE);
        showWrapVip();
        // Cancelling the earlier parse ensures that only the most recent cached value reaches
        // dealGoBaf and the adapters.
        disposeRefreshData();
        // Parsing runs on the io scheduler and grouping on the main thread, where the lists are
        // read. A Gson exception reaches the error handler below.
        refreshDataDisposable = Single.fromCallable(() -> {
                    return new Gson().fromJson(dataSet, GoBafDataSet.class);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goBafDataSet -> {
                    // dealGoBaf returns false for a null dataset or an empty ftime list; the
                    // content panel is then visible but the lists are left as they were.
                    if (dealGoBaf(goBafDataSet)) {
                        // The parse finishes asynchronously, so the fragment may already be
                        // detached or its activity finishing by the time this runs.
                        if (!isAdded() || requireActivity().isFinishing()) return;

                        initDateAdapter(mDateList, mDateSelectedPos);
                        // dateSelectedYmd now holds today's key, or the first day's key when today
                        // is not among the dates.
                        refreshData(dateSelectedYmd);
                    }
                }, throwable -> Log.e(TAG, "refreshData failed", throwable));
    }

    private void disposeRefreshData() {
        if (null != refreshDataDisposable && !refreshDataDisposable.isDisposed()) {
            refreshDataDisposable.dispose();
        }
    }

    // Groups the forecast entries by day and preselects today's date if present.
    private boolean dealGoBaf(GoBafDataSet dataSet) {
        // Clears and rebuilds the shared fields on each call, so the date strip and the map always
        // describe a single dataset.
        if (dataSet == null) return false;
        List<String> ftimeList = dataSet.getFtime();
        if (ftimeList == null || ftimeList.isEmpty()) return false;
        mDateList.clear();
        mLinkedHashMap.clear();
        dateSelectedYmd = "";
        mDateSelectedPos = 0;

        // Each day key is compared with this value; only an exact match moves the selection away
        // from the first day.
        String todayYmd = UtilityDateTime.getDate();

        String currentDate = null;
        ArrayList<MicrobeItemModel> currentData = null;
        int selectedDatePos = 0;

        // A new group starts whenever the day key differs from the previous entry's key, so
        // entries for one day are expected to be adjacent in ftime.
        for (int i = 0; i < ftimeList.size(); i++) {
            String time_0 = ftimeList.get(i);
            // The raw ftime is kept on the item, while the day key comes from formatting the
            // parsed timestamp.
            long time_8 = TideUtil.getTimesByStrZone0(time_0);
            String yyyyMmDd = DateUtils.formatTimeToDateStr(time_8, "yyyy-MM-dd");
            // currentDate is null on the first pass, and equals(null) is false, so the first entry
            // always opens a group.
            if (yyyyMmDd.equals(currentDate)) {
                MicrobeItemModel microbeItemModel = new MicrobeItemModel();
                microbeItemModel.setFtime(time_0);
                dealRightData(i, microbeItemModel, dataSet);
                currentData.add(microbeItemModel);
            } else {
                currentDate = yyyyMmDd;
                mDateList.add(currentDate);
                if (TextUtils.isEmpty(dateSelectedYmd)) {
                    dateSelectedYmd = currentDate;
                }
                // selectedDatePos counts the days seen before today. Example: days A, B (today),
                // C. A increments it to 1, and B matches, so mDateSelectedPos is 1. C increments
                // it again, but the selection is already fixed.
                if (todayYmd.equals(currentDate)) {
                    dateSelectedYmd = todayYmd;
                    mDateSelectedPos = selectedDatePos;
                } else {
                    selectedDatePos++;
                }
                MicrobeItemModel microbeItemModel = new MicrobeItemModel();
                microbeItemModel.setFtime(time_0);
                dealRightData(i, microbeItemModel, dataSet);
                currentData = new ArrayList<>();
                currentData.add(microbeItemModel);
                mLinkedHashMap.put(currentDate, currentData);
            }
        }

        // Sorting by depth ascending reorders the items within each day, so they no longer follow
        // time order.
        Set<Map.Entry<String, ArrayList<MicrobeItemModel>>> entries = mLinkedHashMap.entrySet();
        for (Map.Entry<String, ArrayList<MicrobeItemModel>> entry : entries) {
            List<MicrobeItemModel> value = entry.getValue();
            // List.sort is stable, so equal depths keep their ftime order.
            value.sort((o1, o2) -> Double.compare(o1.getDepth(), o2.getDepth()));
        }
        return true;
    }

    // Keeps the left and right lists scrolling together.
    private final RecyclerView.OnScrollListener onScrollListenerLeft = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only a list that is being dragged or flung forwards its motion. The programmatic
            // scrollBy leaves the other list idle, so that list does not echo the scroll back.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                recyclerViewRight.scrollBy(dx,dy);
            }
        }
    };

    private final RecyclerView.OnScrollListener onScrollListenerRight = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                recyclerViewLeft.scrollBy(dx,dy);
            }
        }
    };


    private void refreshData(String yyyyMMdd) {
        // Both adapters get the same list instance for the chosen day key.
        List<MicrobeItemModel> microbeItemModels = mLinkedHashMap.get(yyyyMMdd);
        mMicrobeLeftAdapter.setData(microbeItemModels);
        mMicrobeRightAdapter.setData(microbeItemModels);
    }

    /**
     * The dataset holds parallel arrays indexed like ftime. A missing or shorter array leaves that
     * field of the item unset, and depth also skips null elements.
     */
    private void dealRightData(int pos, MicrobeItemModel microbeItemModel, GoBafDataSet dataSet) {
        List<Double> depth = dataSet.getDepth();
        if (null != depth && pos < depth.size()) {
            Double value = depth.get(pos);
            if (null != value) {
                microbeItemModel.setDepth(value);
            }
        }

        List<Double> nppv = dataSet.getNppv();
        if (null != nppv && pos < nppv.size()) {
            microbeItemModel.setNppv(nppv.get(pos));
        }

        List<Double> o2 = dataSet.getO2();
        if (null != o2 && pos < o2.size()) {
            microbeItemModel.setO2(o2.get(pos));
        }

        List<Double> ph = dataSet.getPh();
        if (null != ph && pos < ph.size()) {
            microbeItemModel.setPh(ph.get(pos));
        }

        List<Double> spco2 = dataSet.getSpco2();
        if (null != spco2 && pos < spco2.size()) {
            microbeItemModel.setSpco2(spco2.get(pos));
        }

        List<Double> fe = dataSet.getFe();
        if (null != fe && pos < fe.size()) {
            microbeItemModel.setFe(fe.get(pos));
        }

        List<Double> no3 = dataSet.getNo3();
        if (no3 != null && pos < no3.size()) {
            microbeItemModel.setNo3(no3.get(pos));
        }

        List<Double> po4 = dataSet.getPo4();
        if (null != po4 && pos < po4.size()) {
            microbeItemModel.setPo4(po4.get(pos));
        }

        List<Double> si = dataSet.getSi();
        if (null != si && pos < si.size()) {
            microbeItemModel.setSi(si.get(pos));
        }

        List<Double> chl = dataSet.getChl();
        if (null != chl && pos < chl.size()) {
            microbeItemModel.setChl(chl.get(pos));
        }

        List<Double> phyc = dataSet.getPhyc();
        if (null != phyc && pos < phyc.size()) {
            microbeItemModel.setPhyc(phyc.get(pos));
        }
    }

    private void requestGoBafData() {
        HttpUtil.getInstance().apiCurrents().getGoBaf(mGeoHash).enqueue(new Callback<GoBafResponse>() {
            @Override
            public void onResponse(Call<GoBafResponse> call, Response<GoBafResponse> response) {
                // Retrofit returns a null body for non-2xx responses; that case also falls back to
                // the cached data.
                GoBafResponse goBafResponse = response.body();
                if (goBafResponse == null) {
                    refreshData();
                    return;
                }
                GoBafDataSet dataset = goBafResponse.getDataset();
                if (dataset == null) {
                    refreshData();
                    return;
                }
                // The dataset is re-serialized with Gson, so the cache holds exactly the
                // GoBafDataSet JSON that refreshData() parses back.
                String dataSetStr = new Gson().toJson(dataset);
                MyPreferences.setGoBafData(mGeoHash, dataSetStr);
                refreshData();
            }

            @Override
            public void onFailure(Call<GoBafResponse> call, Throwable t) {
                // On a network failure the screen is still built from whatever an earlier
                // successful request cached for this geohash.
                refreshData();
            }
        });
    }

}
