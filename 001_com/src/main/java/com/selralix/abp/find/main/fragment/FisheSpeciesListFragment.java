/*
 * A scrollable, paged list of fish species for an area. The area is given by a type (nearby,
 * place, or an area code) together with its parameter. setmBundle stores the query and resets the
 * accumulated list when the area code changes. initData either reuses the pages already held or
 * fetches from offset 0. Load-more advances offset by limit and requests the next page. postData
 * builds the request map for AreaHttpUtils, and the results come back through mHttpCallBack. That
 * callback appends the page to mDataBeans, or rolls offset back on failure, and keeps the no-data
 * label and the load-more state up to date.
 */
package com.selralix.abp.find.main.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.main.adapter.FishSpeciesAdapter;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.find.main.util.AreaHttpUtils;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FisheSpeciesListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    String tag = this.getClass().getName();

    /**
     * Holds all pages fetched so far for the current area; setmBundle and postData(true) clear it,
     * and onSuss appends to it.
     */
    ArrayList<AreaFishSpeciesBean.DataBean> mDataBeans = new ArrayList<>();
    private RecyclerView mListview;
    /**
     * Offset of the next page to request, moved in steps of limit; load-more adds 20 before
     * requesting, and a failure subtracts it again.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * Used as the default when the bundle has no distance, and only sent with the request when
     * type is nearby.
     */
    private int distance = 50;
    FishSpeciesAdapter mAdapter;
    private String placeId;
    private String hasc;
    private String type;
    /**
     * Area code of the data currently held, so that calling setmBundle again with the same code
     * keeps the pages that were already fetched.
     */
    private String lastHasc;
    private Bundle mBundle;
    TextView nodataTitle;


    /**
     * setmBundle must be called before onCreateView and initData, since both pass hasc, type,
     * placeId and distance on to the adapter.
     */
    public void setmBundle(Bundle bundle) {
        mBundle = bundle;
        hasc = mBundle.getString("hasc");
        type = mBundle.getString("type");
        placeId = mBundle.getString("placeId");
        distance = bundle.getInt("distance", 50);
        // An empty previous or new code always resets: from "" to any code clears the list. The
        // same code twice keeps the list and offset; a different code clears them.
        if (TextUtils.isEmpty(lastHasc) || TextUtils.isEmpty(hasc)) {
            lastHasc = hasc;
            mDataBeans.clear();
            offset = 0;
        } else if (!lastHasc.equals(hasc)) {
            lastHasc = hasc;
            mDataBeans.clear();
            offset = 0;
        }
    }

    public static FisheSpeciesListFragment newInstance() {
        FisheSpeciesListFragment listFragment = new FisheSpeciesListFragment();
        return listFragment;
    }

    private void initAdapter() {
        if (mListview != null) {
            // The adapter starts with no data; rows only appear once setNewData is given
            // mDataBeans.
            mAdapter = new FishSpeciesAdapter(null);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The next page starts one limit further on: from 0 to 20, then 40. onFail
                    // undoes this step when the request fails.
                    offset = offset + limit;
                    initData(true);
                }
            }, mListview);
            mListview.setLayoutManager(new LinearLayoutManager(getActivity()));
            mListview.setAdapter(mAdapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mListview = (RecyclerView) view.findViewById(R.id.listView);
        nodataTitle = (TextView) view.findViewById(R.id.nodataTitle);
        initAdapter();
        // mAdapter exists only if initAdapter found the list view in the layout.
        mAdapter.setDefualtData(hasc, type, placeId, distance);
        return view;
    }

    /**
     * Receives the results of fishSpeciesList: onFail gets an error text, and onSuss gets either
     * null or a list of species for one page.
     */
    AreaHttpUtils.HttpCallBack mHttpCallBack = new AreaHttpUtils.HttpCallBack() {
        @Override
        public void onFail(String s) {
            if (TextUtils.isEmpty(s))
                s = StringUtils.getString(R.string.public_SysTip_LoadFailB);
            final String error = s;
            Loger.e(tag, "======" + s);
            // Rolls back the load-more advance, so that retrying requests the same page; at offset
            // 0 there is nothing to undo.
            if (offset >= limit)
                offset = offset - limit;
            try {
                // The UI changes are posted with runOnUiThread. If the fragment has no activity
                // any more, the exception is caught and only printed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(error);
                        mAdapter.loadMoreFail();
                        if (mDataBeans.size() == 0)
                            nodataTitle.setText(error);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onSuss(Object o) {
            // A null result is treated like an empty page: load-more ends, and the no-data text is
            // shown if nothing was loaded before.
            if (o == null) {
                mAdapter.loadMoreEnd(true);
                if (mDataBeans.size() == 0) {
                    nodataTitle.setVisibility(View.VISIBLE);
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                }
            } else {
                // The page arrives as an untyped Object and is cast to a list of species beans.
                ArrayList<AreaFishSpeciesBean.DataBean> curDataBean = (ArrayList<AreaFishSpeciesBean.DataBean>) o;
                if (curDataBean.size() == 0) {
                    mAdapter.loadMoreEnd(true);
                    if (mDataBeans.size() == 0) {
                        nodataTitle.setVisibility(View.VISIBLE);
                        nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                    } else {
                        nodataTitle.setVisibility(View.GONE);
                    }
                } else {
                    Loger.i(tag, "---mDataBeans.size():" + mDataBeans.size());
                    // The page is appended to mDataBeans and only a notify follows, so the new
                    // rows show only if the adapter holds this same list.
                    mDataBeans.addAll(curDataBean);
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
    AreaHttpUtils mAreaHttpUtils;

    /**
     * Field initializers, including mHttpCallBack, run before this body, so the callback handed to
     * AreaHttpUtils is already set.
     */
    public FisheSpeciesListFragment() {

        if (mAreaHttpUtils == null) {
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        }

    }

    @Override
    public View getScrollableView() {
        // ScrollableHelper reads this to find the list view, which is null until onCreateView has
        // run.
        return mListview;
    }

    /**
     * With isMore false, the data is fetched from offset 0 only when nothing is held yet, and
     * otherwise the held pages are shown again. With isMore true, the next page at the current
     * offset is requested.
     */
    public void initData(boolean isMore) {
        Loger.i(tag, "-------------isMore:" + isMore);
        if (mAdapter == null)
            initAdapter();
        mAdapter.setDefualtData(hasc, type, placeId, distance);
        if (!isMore) {
            if (mDataBeans == null || mDataBeans.size() == 0) {
                postData(true);
            } else {
                if (mDataBeans.size() == 0) {
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                    nodataTitle.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(mDataBeans);
                    mAdapter.notifyDataSetChanged();
                } else
                    nodataTitle.setVisibility(View.GONE);
                mAdapter.setNewData(mDataBeans);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            postData(false);
        }

    }

    /**
     * With isChange true, the list is emptied, offset goes back to 0 and the refreshing text is
     * shown before the request is sent.
     */
    public void postData(boolean isChange) {
        Loger.i(tag, "-------------postData:" + isChange);
        mAdapter.setDefualtData(hasc, type, placeId, distance);
        if (isChange) {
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
        // Only one location parameter is sent: distance for nearby, placeId for place, and hasc
        // for any other type.
        if (type.equals("nearby")) {
            map.put("distance", distance);
        } else if (type.equals("place")) {
            map.put("placeId", placeId);
        } else {
            map.put("hasc", hasc);
        }
        if (mAreaHttpUtils == null) {
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        }
        // The result is handled in mHttpCallBack's onSuss or onFail.
        mAreaHttpUtils.fishSpeciesList(map);
    }


}
