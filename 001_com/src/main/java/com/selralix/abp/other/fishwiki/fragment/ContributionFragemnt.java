/*
 * Shows a contribution ranking as a vertical list whose first entry is drawn in a separate header
 * view rather than as a row. The page index given to newInstance picks the query: index 0 requests
 * without a region, and any other index adds the stored near hasc. update(), or the deferred call
 * through updatePending, fetches the first page, fills the header from entry 0 and hands the
 * remaining entries to the adapter. Scrolling to the end calls contributionDate again with an
 * offset built from the list size. Taps on a row's info area, a row's avatar or the header image
 * open CenterAct for that user's number.
 */
package com.selralix.abp.other.fishwiki.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.fishwiki.adapter.ContributionAdapter;
import com.selralix.abp.other.fishwiki.model.ContributionBean;
import com.selralix.abp.other.fishwiki.model.DatasBean;
import com.selralix.abp.other.fishwiki.util.ContributionHttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ContributionFragemnt extends Fragment {

    /**
     * Header views stay null until init inflates the header, which is why initHeadDate checks
     * mTvNumber before writing any text.
     */
    private TextView mTvNumber;
    private TextView mTvName;
    private TextView mTvSite;
    private TextView mTvType;
    private ImageView mIvAvator;
    private LinearLayout mLlimg;

    private RecyclerView recyclerView;
    private ContributionAdapter mAdapter;
    /**
     * The page index read from the arguments; besides choosing the hasc filter, it is passed to
     * the adapter as setShow(mPosition != 0).
     */
    private int mPosition;


    /**
     * Stores the index under "position", the key onViewCreated reads back, so instances are
     * expected to come from here.
     */
    public static ContributionFragemnt newInstance(int type) {
        ContributionFragemnt fragemnt = new ContributionFragemnt();
        Bundle args = new Bundle();
        args.putInt("position", type);
        fragemnt.setArguments(args);
        return fragemnt;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hot_labels, container, false);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // getArguments() is used directly, so arguments must have been set by newInstance.
        // mPosition has to be read before init(), because init passes it to setShow and may run
        // the deferred load that queries with it.
        mPosition = getArguments().getInt("position");
        init();
    }


    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }




    private void init() {
        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mManager);
        mAdapter=new ContributionAdapter(null);
        View headViewByRes = View.inflate(getActivity(), R.layout.contributionfragemnt_header, null);
        initHeadUI(headViewByRes);
        recyclerView.removeAllViews();
        mAdapter.removeAllFooterView();
        mAdapter.addHeaderView(headViewByRes);
        recyclerView.setAdapter(mAdapter);
        // The offset is the current item count plus one. After a first page of 20 whose top entry
        // went to the header, 19 rows remain, so the next request asks for offset 20.
        mAdapter.setOnLoadMoreListener(() -> {
            int i = mAdapter.getData().size();
            contributionDate(mPosition, false, i + 1);
        }, recyclerView);
        // The info area and the avatar both open the same profile screen with the row's user
        // number as the "id" string. Nothing happens unless ClickUtil.isFastClick returns true for
        // the view id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickUtil.isFastClick(view.getId())) {
                if (R.id.llinfo == view.getId()) {
                    List<DatasBean> data = mAdapter.getData();
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), CenterAct.class);
                    bundle.putString("id", String.valueOf(data.get(position).getUserno()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (R.id.rlAvatar == view.getId()) {
                    List<DatasBean> data = mAdapter.getData();
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), CenterAct.class);
                    bundle.putString("id", String.valueOf(data.get(position).getUserno()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setShow(mPosition != 0);
        // The page asked for its first load before its view existed (the activity selects it in
        // onCreate): that load runs now.
        if (updatePending) {
            updatePending = false;
            update();
        }
    }

    /**
     * Set when update() runs before init has built the adapter; init clears it and repeats the
     * load.
     */
    private boolean updatePending;

    /**
     * Loads the first page: isInit is true and page is 0, so no offset is sent. The call is
     * deferred while mAdapter is still null.
     */
    public void update(){
        if (mAdapter == null) {
            updatePending = true;
            return;
        }
        contributionDate(mPosition, true, 0);
    }
    /**
     * 贡献值
     */
    private void contributionDate(int type, boolean isInit, int page) {
        Map<String, Object> map = new HashMap<>();
        String address = MyPreferences.getNearHasc();
        if (type != 0) {
            map.put("hasc", address);
        }
        // Every request asks for 20 entries; "offset" is only added for later pages, where page is
        // above 0.
        map.put("limit", 20);
        if (page > 0) {
            map.put("offset", page);
        }

        ContributionHttpUtil.getInstance().ContributionDetail(map, new ContributionHttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(ContributionBean.DataBean bean) {
                // A missing or empty list ends load-more, whether it was the first page or a later
                // one.
                if (bean != null && bean.getDatas() != null && !bean.getDatas().isEmpty()) {
                    List<DatasBean> beans = bean.getDatas();
                    if (isInit){
                        initHeadDate(bean);
                        // Entry 0 is shown only in the header, so it is removed from the returned
                        // list before that list goes to the adapter.
                        beans.remove(0);
                        mAdapter.setNewData(beans);
                        if (bean.getMyRank()!=null){
                            EventBus.getDefault().post(bean.getMyRank());
                        }
                        // The threshold is 19 because one entry was taken for the header. A full
                        // page of 20 leaves 19 rows and keeps load-more open, while a page of 19
                        // or fewer leaves 18 or fewer and ends it.
                        if (!beans.isEmpty() && beans.size() >= 19) {
                            mAdapter.loadMoreComplete();
                        }else{
                            mAdapter.loadMoreEnd(true);
                        }
                    }else{
                        mAdapter.addData(beans);
                        // Later pages give nothing to the header, so only a full page of 20 keeps
                        // load-more open.
                        if (beans != null && !beans.isEmpty() && beans.size() >= 20) {
                            mAdapter.loadMoreComplete();
                        }else{
                            mAdapter.loadMoreEnd(true);
                        }
                    }
                } else {
                    mAdapter.loadMoreEnd(true);
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
              // A failed request ends load-more and leaves the current list as it is.
              mAdapter.loadMoreEnd(true);
            }
        });
    }



    /**
     * Fills the header from the first entry of the response. The level name is mapped through
     * StringUtils.getFishTypeRes with the "contribution_points_title" key, and the hasc is turned
     * into text by HascUtil. An empty level name or hasc leaves that view's text unchanged.
     */
    private void initHeadDate(ContributionBean.DataBean bean) {
        DatasBean mainBean = bean.getDatas().get(0);
        if (mTvNumber!=null){
            mTvNumber.setText(mainBean.getContributiveScore() + "");
            mTvName.setText(mainBean.getNickname());
            if (!StringUtils.isStringNull(mainBean.getContributiveLevel().getLevelName())) {
                String s = StringUtils.getFishTypeRes(mainBean.getContributiveLevel().getLevelName(), "contribution_points_title");
                mTvType.setText(s);
            }
            if (!StringUtils.isStringNull(mainBean.getHasc())) {
                mTvSite.setText(HascUtil.hascToStrAllSPC(mainBean.getHasc()));
            }
            Activity activity = getActivity();
            // The avatar load and the header click listener are set only while the host activity
            // exists and is not destroyed. Without an avatar URL, a fixed add-avatar drawable is
            // shown. Both loads use a 30000 ms timeout.
            if (activity!=null&&!activity.isDestroyed()){
                if (!StringUtils.isStringNull(mainBean.getAvatar())) {
                    Glide.with(mIvAvator).load(mainBean.getAvatar()).timeout(30000)
                            .placeholder(R.drawable.default_account).error(R.drawable.default_account).
                            into(mIvAvator);
                } else {
                    Glide.with(mIvAvator).load(R.drawable.ic_add_avatar).timeout(30000)
                            .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(mIvAvator);
                }
                mLlimg.setOnClickListener(v -> {
                    if (ClickUtil.isFastClick(v.getId())) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(activity, CenterAct.class);
                        bundle.putString("id", String.valueOf(mainBean.getUserno()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }

        }
    }


    private void initHeadUI(View view) {
        mTvNumber = view.findViewById(R.id.tvNumber);
        mTvName = view.findViewById(R.id.tvName);
        mTvSite = view.findViewById(R.id.tvSite);
        mTvType = view.findViewById(R.id.tvType);
        mIvAvator = view.findViewById(R.id.ivAvator);
        mLlimg=view.findViewById(R.id.llimg);

    }


}
