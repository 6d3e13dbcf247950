/*
 * Shows a paged list of fish species for an area query in a RecyclerView and keeps the loaded rows
 * in mDataBeans between calls. setmBundle stores the query fields (hasc, type, placeId, distance).
 * It also clears the rows and offset when the area code changes. initData either rebinds the
 * cached rows or calls postData, which builds the request map and sends it through AreaHttpUtils.
 * Replies come back through mHttpCallBack. onSuss appends rows and finishes the load-more state.
 * onFail shows a toast on the UI thread and moves offset back one page. The adapter's load-more
 * listener moves offset forward one page before each further request.
 */
package com.selralix.abp.find.areaquery.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.FishSpeciesAdapter;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.find.areaquery.util.AreaHttpUtils;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FisheSpeciesListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Log tag passed to every Loger call in this class.
     */
    String tag=getClass().getName();
    private RecyclerView mListview;
    FishSpeciesAdapter mAdapter;
    /**
     * Rows gathered over all pages so far. setmBundle clears it when the area changes, and
     * postData clears it on a refresh.
     */
    ArrayList<AreaFishSpeciesBean.DataBean> mDataBeans = new ArrayList<>();
    AreaHttpUtils mAreaHttpUtils;
    private Bundle mBundle;
    private String hasc, type, lastHasc, placeId;
    /**
     * offset is the start index of the next page and grows by limit (20) per load-more. distance
     * defaults to 50 and is sent only for the "nearby" type.
     */
    private int offset = 0, limit = 20, distance = 50;
    /**
     * Shows the refreshing, no-data or error text over the list.
     */
    TextView nodataTitle;

    /**
     * postData calls type.equals, so the bundle must carry a non-null "type" before the first
     * request.
     */
    public void setmBundle(Bundle mBundle) {
        this.mBundle = mBundle;
        hasc = mBundle.getString("hasc");
        type = mBundle.getString("type");
        placeId = mBundle.getString("placeId");
        distance = mBundle.getInt("distance", 50);
        // Cached rows are reset when either hasc is empty or the two differ. For example, "A" then
        // "A" keeps the rows and offset, so initData can reuse them, while "A" then "B" clears
        // them. A change of type, placeId or distance alone does not reset anything.
        if (TextUtils.isEmpty(lastHasc) || TextUtils.isEmpty(hasc)) {
            lastHasc = hasc;
            mDataBeans.clear();
            offset = 0;
        } else {
            if (!lastHasc.equals(hasc)) {
                lastHasc = hasc;
                mDataBeans.clear();
                offset = 0;
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so mHttpCallBack is already assigned
     * when it is handed to AreaHttpUtils here.
     */
    public FisheSpeciesListFragment() {
        if (mAreaHttpUtils == null) {
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        }
    }

    public static FisheSpeciesListFragment newInstance() {
        FisheSpeciesListFragment fragment = new FisheSpeciesListFragment();
        return fragment;
    }

    /**
     * Does nothing until onCreateView has found mListview. The adapter starts with null data and
     * later receives rows through setNewData.
     */
    private void initAdapter() {
        if (mListview != null) {
            mAdapter = new FishSpeciesAdapter(null);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Moves forward one page before fetching. For example, after the first page
                    // offset goes from 0 to 20, and initData(true) then calls postData(false)
                    // without clearing.
                    offset = offset + limit;
                    initData(true);
                }
            }, mListview);
            mListview.setLayoutManager(new LinearLayoutManager(getActivity()));
            mListview.setAdapter(mAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mListview = (RecyclerView) view.findViewById(R.id.listView);
        nodataTitle = (TextView) view.findViewById(R.id.nodataTitle);
        initAdapter();
        // Passes the current query fields to the adapter, so they hold values only if setmBundle
        // ran before the view was created.
        mAdapter.setDefualtData(hasc, type, placeId, distance);
        return view;
    }

    @Override
    public View getScrollableView() {
        return mListview;
    }

    /**
     * When isMore is false, cached rows are rebound without a request, and an empty cache triggers
     * a refresh. When isMore is true, the page at the current offset is requested.
     */
    public void initData(boolean isMore) {
        Loger.i(tag, "-------------isMore:" + isMore);
        if (mAdapter == null)
            initAdapter();
        // Pushes the latest query to the adapter on every call, because setmBundle may have
        // changed it since the view was built.
        mAdapter.setDefualtData(hasc, type, placeId, distance);
        if (!isMore) {
            if (mDataBeans != null && mDataBeans.size() != 0) {

                if (mDataBeans.size() == 0) {
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                    nodataTitle.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(mDataBeans);
                    mAdapter.notifyDataSetChanged();
                } else {
                    nodataTitle.setVisibility(View.GONE);
                }
                mAdapter.setNewData(mDataBeans);
                mAdapter.notifyDataSetChanged();
            } else {
                postData(true);
            }
        } else {
            postData(false);

        }
    }


    /**
     * With isRefresh the list empties, offset returns to 0 and the refreshing text shows before
     * the request goes out. Without it, offset is kept as advanced by the load-more listener.
     */
    public void postData(boolean isRefresh) {
        Loger.i(tag, "-------------postData:" + isRefresh);
        mAdapter.setDefualtData(hasc, type, placeId, distance);
        if (isRefresh) {
            mDataBeans.clear();
            mAdapter.setNewData(mDataBeans);
            mAdapter.notifyDataSetChanged();
            offset = 0;
            nodataTitle.setVisibility(View.VISIBLE);
            nodataTitle.setText(StringUtils.getString(R.string.public_SysTip_Refreshing));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("limit", limit);
        map.put("offset", offset);
        // Exactly one location key is added, chosen by type. For example, type "nearby" at offset
        // 40 sends {type: nearby, limit: 20, offset: 40, distance: 50}, "place" sends placeId, and
        // any other type sends hasc.
        if (type.equals("nearby")) {
            map.put("distance", distance);
        } else if (type.equals("place")) {
            map.put("placeId", placeId);
        } else {
            map.put("hasc", hasc);
        }
        if (mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        mAreaHttpUtils.fishSpeciesList(map);
    }

    /**
     * Receives the result of each fishSpeciesList request.
     */
    AreaHttpUtils.HttpCallBack mHttpCallBack = new AreaHttpUtils.HttpCallBack() {
        @Override
        public void onFail(final String message) {

            String message_ = message;
            // An empty or null server message is replaced with the generic load-failed string.
            if (TextUtils.isEmpty(message)) {
                message_ = StringUtils.getString(R.string.public_SysTip_LoadFailB);
            }

            Loger.e(tag, "======" + message_);
            final String _message = message_;
            try {
                // The view updates are posted to the UI thread. If getActivity() returns null, the
                // resulting exception is caught and only printed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastHelper.getInstance().showToast(_message);
                        // Steps offset back one page, never below 0. For example, 40 becomes 20
                        // and 0 stays 0, so the next load-more asks for the same page again.
                        offset = Math.max(0, offset - limit);
                        mAdapter.loadMoreFail();
                        // With no rows loaded, the error text takes the list's place. Otherwise
                        // the existing rows stay visible.
                        if (mDataBeans.size() == 0) {
                            nodataTitle.setVisibility(View.VISIBLE);
                            nodataTitle.setText(_message);
                        } else {
                            nodataTitle.setVisibility(View.GONE);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSuss(final Object data, boolean isMore) {
            // A null reply is treated like an empty page: load-more ends, and the no-data text
            // shows only if nothing was loaded before.
            if (data == null) {
                mAdapter.loadMoreEnd(true);
                if (mDataBeans.size() == 0) {
                    nodataTitle.setVisibility(View.VISIBLE);
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                }
            } else {
                // Unchecked cast: the reply must be an ArrayList of DataBean, or a
                // ClassCastException is thrown here.
                ArrayList<AreaFishSpeciesBean.DataBean> mDataBeansR = (ArrayList<AreaFishSpeciesBean.DataBean>) data;
                if (mDataBeansR.size() == 0) {
                    mAdapter.loadMoreEnd(true);
                    if (mDataBeans.size() == 0) {
                        nodataTitle.setVisibility(View.VISIBLE);
                        nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                    } else {
                        nodataTitle.setVisibility(View.GONE);
                    }
                } else {
                    Loger.i(tag, "---mDataBeans.size():" + mDataBeans.size());
                    // New rows are appended after earlier pages, and notifyDataSetChanged redraws
                    // the list before the load-more spinner is released.
                    mDataBeans.addAll(mDataBeansR);
                    Loger.i(tag, "---mDataBeans.size()2:" + mDataBeans.size());
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                    if (mDataBeans.size() == 0) {
                        nodataTitle.setVisibility(View.VISIBLE);
                        nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                    } else {
                        nodataTitle.setVisibility(View.GONE);
                    }
                }
            }

        }
    };
}
