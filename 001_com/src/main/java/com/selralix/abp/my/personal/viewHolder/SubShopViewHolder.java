/*
 * Shows a paged list of subscribe entries (query type 2) for the user number that SubscribeActV2
 * reports. The constructor inflates view_sub_shop, binds it, sets up the adapter and RecyclerView,
 * then asks for the first page; later pages come from the adapter's load-more callback, using the
 * current item count as offset. requestData asks MyModule for 20 rows and either replaces or
 * appends the adapter data. Tapping an item child opens CenterAct for that entry, and refresh
 * flips one item's subscribe flag.
 */
package com.selralix.abp.my.personal.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.generalize.viewHolder.EmptyViewHolder;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.SubscribeActV2;
import com.selralix.abp.my.personal.adapter.SubShopAdapter;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubShopViewHolder {
    private SubscribeActV2 mActivity;
    @Bind(R.id.rootView)
    View rootView;
    @Bind(R.id.rvSubShop)
    RecyclerView rvSubShop;


    private SubShopAdapter mAdapter;

    /**
     * initRecyclerView must run before requestData, because the request callback writes into
     * mAdapter.
     */
    public SubShopViewHolder(SubscribeActV2 activity){
        mActivity = activity;
        View container=View.inflate(activity, R.layout.view_sub_shop,null);
        ButterKnife.bind(this,container);
        initRecyclerView();
        requestData(true,0);
    }

    private void initRecyclerView() {
        EmptyViewHolder emptyViewHolder= new EmptyViewHolder();
        emptyViewHolder.init(R.drawable.empty_shop_icon, StringUtils.getString(R.string.public_General_NotFollowShop),StringUtils.getString(R.string.public_General_NotFollowShop),null);
        View emptyView = emptyViewHolder.getRootView();
        View tvText2 = emptyView.findViewById(R.id.tvText2);
        // Only the first message line stays visible; the -1,-1 layout params are MATCH_PARENT so
        // the empty view fills the list area.
        tvText2.setVisibility(View.GONE);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
        mAdapter = new SubShopAdapter(null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                long targetNo = mAdapter.getData().get(position).getTargetNo();
                Intent mIntent = new Intent(mActivity, CenterAct.class);
                Bundle mBundle = new Bundle();
                // Type 1 entries pass their number as a String under "id"; any other type passes
                // it as a long under "ShopNo", so CenterAct receives a different key depending on
                // type.
                if(mAdapter.getData().get(position).getType()==1){
                    mBundle.putString("id",String.valueOf(targetNo));
                }else{
                    mBundle.putLong("ShopNo",targetNo);
                }

                mIntent.putExtras(mBundle);
                mActivity.startActivity(mIntent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                List<SubscribeBean.DataBean> data = mAdapter.getData();
                // With 20 rows already shown, the next request uses offset 20.
                requestData(false,data.size());
            }
        },rvSubShop);
        rvSubShop.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSubShop.setAdapter(mAdapter);
    }

    public View getRootView() {
        return rootView;
    }

    private void requestData(final boolean isInit,int offset) {
        Map<String, Object> map = new HashMap<>();
        map.put("type",2);
        map.put("limit",20);
        map.put("fromUserno", mActivity.getTargetUserno());

        // The first page sends no offset key at all.
        if(offset!=0)map.put("offset",offset);

        MyModule.getInstance().subscribeList(map, new MyModule.SubscribeListCallback() {
            @Override
            public void onSuccess(List<SubscribeBean.DataBean> data) {
                if(data!=null && data.size()>0){
                    if(isInit){
                        mAdapter.setNewData(data);
                    }else {
                        mAdapter.addData(data);
                    }
                }
                // A page shorter than 20 rows counts as the last: 20 rows returned calls
                // loadMoreComplete and allows another page, 7 rows ends load-more, and a null or
                // empty result leaves existing data untouched.
                if(data==null || data.size() == 0 ||data.size() <20) mAdapter.loadMoreEnd(true);
                else mAdapter.loadMoreComplete();

            }

            @Override
            public void onFail() {
                // A failed request also ends load-more, so scrolling asks for no further pages.
                mAdapter.loadMoreEnd(true);
            }
        });
    }
    /**
     * Built with the no-arg constructor, so it posts to the Looper of the thread that constructs
     * this holder.
     */
    private Handler mHandler = new Handler();
    public void refresh(final long shopno, final String subAction) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first item whose targetNo equals shopno changes; "ADD" sets 1, any
                // other action sets 0, and the whole list is redrawn even when nothing matched.
                for (SubscribeBean.DataBean dataBean : mAdapter.getData()) {
                    if(dataBean.getTargetNo()==shopno){
                        dataBean.setIsSubscribe("ADD".equals(subAction)?1:0);
                        break;
                    }

                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }
}
