/*
 * Shows a paged list of anglers for an area query, and tapping a row opens that user's profile
 * screen. setmBundle stores the query and clears cached rows when the area code changes.
 * onViewCreated finds the views and binds an adapter to mDataBeans. initData reuses cached rows or
 * calls postData, which sends a fishermanList request whose reply arrives in mHttpCallBack.
 * Load-more moves offset forward one page. A failed load-more moves it back, and a successful one
 * appends the new rows to mDataBeans.
 */
package com.selralix.abp.find.areaquery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.FishManAdapter;
import com.selralix.abp.find.areaquery.model.AreaFishManBeen;
import com.selralix.abp.find.areaquery.util.AreaHttpUtils;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FisherManListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    private RecyclerView mListview;
    FishManAdapter mAdapter;
    /**
     * Rows from all loaded pages. The adapter is constructed on this list in initAdapter.
     */
    ArrayList<AreaFishManBeen.DataBean> mDataBeans = new ArrayList<>();
    AreaHttpUtils mAreaHttpUtils;

    private String hasc, type, lastHasc, placeId;
    /**
     * offset is the start index of the next page, limit is the page size (20), and distance
     * (default 50) is sent only for "nearby".
     */
    private int offset = 0, limit = 20, distance = 50;
    private TextView nodataTitle;


    /**
     * Stores the query. postData needs a non-null "type" from here. Rows and offset reset only
     * when hasc is empty on either side or changes, not when type, placeId or distance change.
     */
    public void setmBundle(Bundle mBundle) {
        hasc = mBundle.getString("hasc");
        type = mBundle.getString("type");
        placeId = mBundle.getString("placeId");
        distance = mBundle.getInt("distance", 50);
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
     * mHttpCallBack is a field initializer, so it is already set when passed to AreaHttpUtils
     * here.
     */
    public FisherManListFragment() {
        if (mAreaHttpUtils == null) {
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        }
    }

    public static FisherManListFragment newInstance() {
        FisherManListFragment fragment = new FisherManListFragment();
        return fragment;
    }

    /**
     * Needs mListview from initView, which is why onViewCreated calls initView first.
     */
    private void initAdapter() {

        mAdapter = new FishManAdapter(mDataBeans);
        // A child click on a row opens CenterAct for that row's user, with the user number passed
        // as the string extra "id".
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            long id = mAdapter.getData().get(position).getUserno();
            Intent intent = new Intent(getActivity(), CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(id));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // Advances one page, for example from 0 to 20, then requests it without clearing
            // earlier rows.
            offset = offset + limit;
            initData(true);
        }, mListview);
        mListview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListview.setAdapter(mAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    /**
     * Views are looked up and the adapter is built only after inflation. Before this, mListview
     * and nodataTitle are null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initAdapter();
    }

    private void initView(View view) {
        nodataTitle = (TextView) view.findViewById(R.id.nodataTitle);
        mListview = (RecyclerView) view.findViewById(R.id.listView);
    }

    @Override
    public View getScrollableView() {
        return mListview;
    }

    /**
     * When isMore is false, cached rows are shown again without a request, and only an empty cache
     * triggers a refresh. When isMore is true, the next page is fetched.
     */
    public void initData(boolean isMore) {
        if (!isMore) {
            if (mDataBeans != null && !mDataBeans.isEmpty()) {
                if (mDataBeans.size() != 0) {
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
     * The null guards let a refresh run before the view exists. In that case the adapter made here
     * is not attached to any list, and initAdapter later builds a new one on mDataBeans.
     */
    public void postData(boolean isRefresh) {
        if (isRefresh) {
            if (mDataBeans == null)
                mDataBeans = new ArrayList<>();
            mDataBeans.clear();
            if (mAdapter == null)
                mAdapter = new FishManAdapter(mDataBeans);
            mAdapter.setNewData(mDataBeans);
            mAdapter.notifyDataSetChanged();
            offset = 0;
            if (nodataTitle != null) {
                nodataTitle.setVisibility(View.VISIBLE);
                nodataTitle.setText(StringUtils.getString(R.string.public_SysTip_Refreshing));
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("limit", limit);
        map.put("offset", offset);
        // One location key is chosen by type: "nearby" sends distance, "place" sends placeId, and
        // every other type sends hasc.
        if (type.equals("nearby")) {
            map.put("distance", distance);
        } else if (type.equals("place")) {
            map.put("placeId", placeId);
        } else {
            map.put("hasc", hasc);
        }
        if (mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        mAreaHttpUtils.fishermanList(map);
    }

    AreaHttpUtils.HttpCallBack mHttpCallBack = new AreaHttpUtils.HttpCallBack() {
        @Override
        public void onFail(String message) {
            // An empty message falls back to the generic load-failed text.
            if (TextUtils.isEmpty(message)) {
                message = StringUtils.getString(R.string.public_SysTip_LoadFailB);
            }
            // The offset is rolled back only for load-more failures. For example, 20 returns to 0
            // and loadMoreFail shows the retry state. A failed first page (offset 0) leaves offset
            // and the list untouched.
            if (offset > 0) {
                offset = offset - limit;
                mAdapter.loadMoreFail();
            }

            try {
                String _message = message;
                // The toast is posted to the UI thread. If getActivity() is null, the exception is
                // caught and printed.
                getActivity().runOnUiThread(() -> ToastHelper.getInstance().showToast(_message));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSuss(Object data, boolean isMore) {
            // A null reply ends load-more and shows the no-data text only when no rows exist yet.
            // The nodataTitle checks cover replies that arrive while the view is absent.
            if (data == null) {
                mAdapter.loadMoreEnd(true);
                if (nodataTitle != null && mDataBeans.isEmpty()) {
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                    nodataTitle.setVisibility(View.VISIBLE);
                }
            } else {
                // Unchecked cast: the reply must be an ArrayList of AreaFishManBeen.DataBean.
                ArrayList<AreaFishManBeen.DataBean> mDataBeansR = (ArrayList<AreaFishManBeen.DataBean>) data;
                if (mDataBeansR.isEmpty()) {
                    mAdapter.loadMoreEnd(true);
                    if (nodataTitle != null && mDataBeans.isEmpty()) {
                        nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                        nodataTitle.setVisibility(View.VISIBLE);
                    } else if (nodataTitle != null) {
                        nodataTitle.setVisibility(View.GONE);
                    }
                } else {
                    // New rows are appended to earlier pages, the list is redrawn, and the
                    // load-more state is then released.
                    mDataBeans.addAll(mDataBeansR);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                    if (nodataTitle != null && mDataBeans.isEmpty()) {
                        nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                        nodataTitle.setVisibility(View.VISIBLE);
                    } else if (nodataTitle != null) {
                        nodataTitle.setVisibility(View.GONE);
                    }
                }
            }

        }
    };
}
