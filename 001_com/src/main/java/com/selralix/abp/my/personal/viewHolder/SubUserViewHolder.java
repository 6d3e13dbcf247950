/*
 * Builds the subscriptions list shown by SubscribeActV2. It pages by offset instead of a time
 * cursor and shows an empty view when there are no rows. The constructor inflates the layout and
 * sets up SubsAdapter with an empty view that opens RecommendSubscribeAct. It then requests the
 * first page through MyModule.subscribeList. Tapping a row child opens CenterAct with extras
 * chosen by the row's type. refresh updates one row's flag and asks the paired SubFansViewHolder
 * to reload.
 */
package com.selralix.abp.my.personal.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.generalize.viewHolder.EmptyViewHolder;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.SubscribeActV2;
import com.selralix.abp.my.personal.adapter.SubsAdapter;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.abp.news.main.act.RecommendSubscribeAct;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubUserViewHolder {
    private final SubscribeActV2 mActivity;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this holder, so
     * refresh's row update runs there.
     */
    private final Handler mHandler = new Handler();
    private View rootView;
    private RecyclerView rvSubUser;
    private SubsAdapter mAdapter;

    public SubUserViewHolder(SubscribeActV2 activity) {
        this.mActivity = activity;
        View view = View.inflate(activity, R.layout.view_sub_user, null);
        initView(view);
        initRecyclerView();
        requestData(true,0);
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);
        rvSubUser = view.findViewById(R.id.rvSubUser);
    }

    private void initRecyclerView() {
        EmptyViewHolder emptyViewHolder = new EmptyViewHolder();
        emptyViewHolder.init(R.drawable.create_hint, StringUtils.getString(R.string.Focus_Main_FollowTitle),
                StringUtils.getString(R.string.Focus_Main_FollowSearch), v -> {
                    Intent reIntent = new Intent(mActivity, RecommendSubscribeAct.class);
                    mActivity.startActivity(reIntent);
                });
        // Match-parent params make the empty view fill the whole list area instead of wrapping its
        // content.
        emptyViewHolder.getRootView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter = new SubsAdapter(null);
        mAdapter.setEmptyView(emptyViewHolder.getRootView());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            long targetUserId = mAdapter.getData().get(position).getTargetNo();
            Intent intent = new Intent(mActivity, CenterAct.class);
            Bundle bundle = new Bundle();
            // Type 1 rows pass the number as a String under id. Every other type passes the same
            // number as a long under ShopNo.
            if (mAdapter.getData().get(position).getType() ==1)
                bundle.putString("id",targetUserId + "");
            else
                bundle.putLong("ShopNo",targetUserId);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // 以已加载数量为偏移量加载更多关注列表
            int mDataSize = mAdapter.getData().size();
            requestData(false,mDataSize);
        },rvSubUser);

        rvSubUser.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSubUser.setAdapter(mAdapter);
    }

    // 提供方法获取根布局
    public View getRootView() {
        return rootView;
    }

    public void refreshData() {
        requestData(true,0);
    }

    private void requestData(boolean isInit,int offset){
        // The map is Object-valued, so type and limit go out as Integers, unlike the all-String
        // fans request.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("limit", 20);
        params.put("fromUserno", mActivity.getTargetUserno());

        // Offset 0 is left out, so a first page or a refresh sends only type, limit and
        // fromUserno.
        if (offset != 0){
            params.put("offset", offset);
        }

        MyModule.getInstance().subscribeList(params, new MyModule.SubscribeListCallback() {
            @Override
            public void onSuccess(List<SubscribeBean.DataBean> subList) {
                if (subList != null && !subList.isEmpty()) {
                    if (isInit){
                        mAdapter.setNewData(subList);
                    }else {
                        mAdapter.addData(subList);
                    }
                } else if (isInit) {
                    mAdapter.setNewData(null);
                }

                // This 20 must match the limit sent above. A full page of 20 keeps load-more on,
                // and 7 rows end it.
                if (subList == null || subList.isEmpty() || subList.size() < 20 ){
                    mAdapter.loadMoreEnd(true);
                }else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failure ends load-more without retrying, and the current rows stay as they
                // are.
                mAdapter.loadMoreEnd(true);
            }
        });
    }

    public void refresh(long targetNo,String addOrSub,SubFansViewHolder subFansViewHolder){
        // Only the first row whose targetNo matches is changed. "ADD" sets isSubscribe to 1, and
        // any other value, null included, sets it to 0. This update waits in the queue, while the
        // other list's reload below starts at once.
        mHandler.post(() -> {
            List<SubscribeBean.DataBean> subList = mAdapter.getData();
            for (SubscribeBean.DataBean data : subList){
                if (data.getTargetNo() == targetNo){
                    data.setIsSubscribe("ADD".equals(addOrSub) ? 1 : 0);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        });

        subFansViewHolder.refreshData();
    }
}
