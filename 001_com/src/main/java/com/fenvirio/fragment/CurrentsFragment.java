/*
 * Shows an hourly ocean-currents forecast for one geohash as a list grouped by day, with a header
 * row before each day's hours. baseInitData requests the forecast over the network. On success the
 * dataset is stored as JSON in preferences under the geohash, and on every outcome refreshData
 * reads that stored JSON back, so an earlier cached copy is still shown when the request fails.
 * Parsing and grouping run on an io thread in dealGoPaf, and the rows reach the adapter on the
 * main thread. A UnitRefreshEvent from EventBus makes the adapter switch units and then rebuilds
 * the rows from the same cache.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.adapter.CurrentsAdapter;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.event.UnitRefreshEvent;
import com.fenvirio.model.CurrentsItemModel;
import com.fenvirio.model.GoPafDataSet;
import com.fenvirio.model.GoPafResponse;
import com.fenvirio.stick.StickyCurrentsHeaderHelper;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.view.VipAdBlockingView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentsFragment extends SDBaseFragment {
    private static final String TAG = CurrentsFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the geohash that onViewCreated reads back.
     */
    private static final String EXTRA_GEO_HASH = "extra_geo_hash";

    public static CurrentsFragment newInstance(String geoHash) {
        CurrentsFragment fragment = new CurrentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GEO_HASH, geoHash);
        fragment.setArguments(bundle);
        return fragment;
    }

    private VipAdBlockingView wrapVip;
    private View flContent;
    private View llNoData;
    private RecyclerView recyclerView;
    private CurrentsAdapter mAdapter;
    private Disposable refreshDataDisposable;
    /**
     * Overwritten in onViewCreated with the argument from newInstance, so this default only
     * applies before the view exists.
     */
    private String mGeoHash = "wsthe6";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_currents, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is tied to the view lifecycle and undone in onDestroyView, because the
        // handler touches mAdapter and views that exist only while the view does.
        EventBus.getDefault().register(this);
        mGeoHash = requireArguments().getString(EXTRA_GEO_HASH);
        initView(view);
        initAdapter();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a parse still running on the io thread so its result is not delivered after the
        // fragment is gone.
        disposeRefreshData();
    }

    /**
     * Takes any posted event type and acts only on UnitRefreshEvent.
     */
    @Subscribe
    public void onEventMainThread(Object obj) {
        if (obj instanceof UnitRefreshEvent) {
            Log.e(TAG, "UnitRefreshEvent");
            // The unit switch happens before the rows are rebuilt, so the rebuilt rows are bound
            // with the new unit.
            mAdapter.updateUnit();
            refreshData();
        }
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();

        // Network load starts here, and refreshData runs only from its callbacks.
        requestGoPafData();
    }

    private void initView(View view) {
        flContent = view.findViewById(R.id.flContent);
        llNoData = view.findViewById(R.id.llNoData);
        wrapVip = view.findViewById(R.id.wrapVip);
        recyclerView = view.findViewById(R.id.recyclerView);

        // All three areas stay hidden until refreshData decides between the content and the
        // no-data view.
        flContent.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
        wrapVip.setVisibility(View.GONE);
    }

    private void initAdapter() {
        mAdapter = new CurrentsAdapter();
        recyclerView.setAdapter(mAdapter);
        // The cast expects the layout to give the RecyclerView a LinearLayoutManager; the helper
        // is built over the same adapter that receives the rows.
        new StickyCurrentsHeaderHelper(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager(),
                mAdapter).initStickyHeadersHolder();
    }

    public void showWrapVip() {
        if (!isAdded()) {
            return;
        }
        // A vip type of 0 shows the blocking view, and any other value hides it.
        int vipType = MyPreferences.getVipType();
        if (vipType != 0) {
            wrapVip.setVisibility(View.GONE);
        } else {
            wrapVip.setVisibility(View.VISIBLE);
        }
    }

    private void refreshData() {
        // Cancels an earlier parse so an older result cannot arrive after, and overwrite, a newer
        // one.
        disposeRefreshData();

        String goPafData = MyPreferences.getGoPafData(mGeoHash);
        // Null or empty cached JSON means nothing was ever stored for this geohash, so only the
        // no-data view is shown.
        if (TextUtils.isEmpty(goPafData)) {
            llNoData.setVisibility(View.VISIBLE);
            flContent.setVisibility(View.GONE);
            return;
        }
        llNoData.setVisibility(View.GONE);
        flContent.setVisibility(View.VISIBLE);
        showWrapVip();

        // Gson parsing happens inside the callable, so both parsing and grouping run on the io
        // thread; a parse or grouping error is only logged and the current rows stay.
        refreshDataDisposable = Single.fromCallable(() -> dealGoPaf(new Gson().fromJson(goPafData, GoPafDataSet.class))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // The fragment may have been detached or its activity closed while the io work ran.
            if (!isAdded() || requireActivity().isFinishing()) {
                return;
            }
            mAdapter.setData(result);
        }, e -> Log.e(TAG, "refreshData failed", e));
    }

    private void disposeRefreshData() {
        if (refreshDataDisposable != null && !refreshDataDisposable.isDisposed()) {
            refreshDataDisposable.dispose();
        }
    }

    // Builds one header row per day followed by that day's hourly rows, starting from the current hour
    private List<CurrentsItemModel> dealGoPaf(GoPafDataSet goPafDataSet) {
        // A null dataset or a missing or empty time list yields an empty list, which clears the
        // adapter.
        List<CurrentsItemModel> result = new ArrayList<>();
        if (goPafDataSet == null) {
            return result;
        }
        List<String> ftime = goPafDataSet.getFtime();
        if (ftime == null || ftime.isEmpty()) {
            return result;
        }

        // Formatting to "yyyy-MM-dd HH" and parsing back drops minutes and seconds, so at 14:37
        // the cutoff is 14:00 and the 14:00 entry is still kept.
        long curHourTs = DateUtils.toTimeStamp("yyyy-MM-dd HH", DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd HH"));

        String lastDate = null;
        CurrentsItemModel latestHeader = null;
        // Counts kept hourly rows only, not headers. Example: today 14:00 and 15:00, then tomorrow
        // 00:00 gives header, hour 0, hour 1, header, hour 2.
        int position = 0;
        for (int i = 0; i < ftime.size(); i++) {
            String ftimeStr = ftime.get(i);
            long timestamp = TideUtil.getTimesByStrZone0(ftimeStr);
            if (timestamp < curHourTs) {
                continue;
            }

            String date = DateUtils.formatTimeToDateStr(timestamp, "yyyy-MM-dd");
            // lastDate starts as null, so the first kept entry always opens a header. A header is
            // made whenever the date differs from the previous kept entry's date, so entries must
            // be in date order for each day to get one header.
            if (date.equals(lastDate)) {
                CurrentsItemModel model = new CurrentsItemModel();
                model.setPosition(position);
                model.setFtime(ftimeStr);
                result.add(model);

                dealGoPafOtherData(i, model, latestHeader, goPafDataSet);
            } else {
                latestHeader = new CurrentsItemModel();
                // Type 1 marks a header row, and it carries the time of the day's first kept hour.
                latestHeader.setType(1);
                latestHeader.setFtime(ftimeStr);

                result.add(latestHeader);

                CurrentsItemModel model = new CurrentsItemModel();
                model.setPosition(position);
                model.setFtime(ftimeStr);
                result.add(model);

                // The header is passed along so that this day's sst values are also passed to the
                // header.
                dealGoPafOtherData(i, model, latestHeader, goPafDataSet);

                lastDate = date;
            }

            position++;
        }

        return result;
    }

    /**
     * index is the position in the original ftime list, not the row position, because every data
     * series is aligned with ftime. A missing series, or one shorter than ftime, leaves that field
     * unset on the row.
     */
    private void dealGoPafOtherData(int index, CurrentsItemModel model, CurrentsItemModel latestHeader, GoPafDataSet goPafDataSet) {
        List<Float> sst = goPafDataSet.getSst();
        if (sst != null && index < sst.size()) {
            Float it = sst.get(index);
            model.setSst(it);

            // Every non-null sst of the day is passed to both of the header's max and min setters,
            // so any comparison is done inside the model.
            if (it != null) {
                latestHeader.setMaxSst(it);
                latestHeader.setMinSst(it);
            }
        }
        List<Double> so = goPafDataSet.getSo();
        if (so != null && index < so.size()) {
            model.setSo(so.get(index));
        }
        List<Double> zos = goPafDataSet.getZos();
        if (zos != null && index < zos.size()) {
            model.setZos(zos.get(index));
        }
        List<Double> oa = goPafDataSet.getOa();
        if (oa != null && index < oa.size()) {
            model.setOa(oa.get(index));
        }
        List<Double> ol = goPafDataSet.getOl();
        if (ol != null && index < ol.size()) {
            model.setOl(ol.get(index));
        }
        List<Double> totala = goPafDataSet.getTotala();
        if (totala != null && index < totala.size()) {
            model.setTotala(totala.get(index));
        }
        List<Double> totall = goPafDataSet.getTotall();
        if (totall != null && index < totall.size()) {
            model.setTotall(totall.get(index));
        }
    }

    /**
     * The request is asynchronous. Every branch, including a null body from a non-2xx response and
     * a network failure, ends in refreshData, so the view always leaves its hidden state.
     */
    private void requestGoPafData() {
        HttpUtil.getInstance()
                .apiCurrents()
                .getGoPaf(mGeoHash)
                .enqueue(new Callback<GoPafResponse>() {
                    @Override
                    public void onResponse(Call<GoPafResponse> call, Response<GoPafResponse> response) {
                        GoPafResponse goPafResponse = response.body();
                        if (goPafResponse == null) {
                            refreshData();
                            return;
                        }
                        GoPafDataSet dataset = goPafResponse.getDataset();
                        if (dataset == null) {
                            refreshData();
                            return;
                        }
                        // Only the dataset part of the response is cached, as JSON keyed by
                        // geohash, and refreshData parses that same JSON back.
                        String goPafJson = new Gson().toJson(dataset);
                        MyPreferences.setGoPafData(mGeoHash, goPafJson);
                        refreshData();
                    }

                    @Override
                    public void onFailure(Call<GoPafResponse> call, Throwable t) {
                        refreshData();
                    }
                });
    }
}
