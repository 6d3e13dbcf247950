/*
 * Lists the user's coupons in pages of 20 fetched through BackpackHttputil, with load-more paging
 * and a footer link to coupon history. init wires the layout manager, adapter, load-more and click
 * listeners and requests the first page; update either replaces or appends the data, and load-more
 * asks for the next offset equal to the number of items already shown. Tapping a coupon shows a QR
 * dialog for offline coupons, or opens the screen that matches the coupon type.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.mall.MallHomeAct;
import com.selralix.abp.my.personal.adapter.MyCouponAdaoter;
import com.selralix.abp.my.personal.dialog.Coupondialog;
import com.selralix.abp.my.personal.model.MyCouponBean;
import com.selralix.abp.my.personal.utils.BackpackHttputil;
import com.selralix.abp.other.exercise.act.ExercieseAct;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券
 */
public class MyCouponAct extends BasicActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private MyCouponAdaoter mMyCouponAdaoter;
    private List<MyCouponBean.DataBean> mCouponList;
    private View mFooterView;

    @Override
    protected int getContentView() {
        return R.layout.act_champion_fish;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.Promote_Homepage_MYCOUPON));
        setLeft(R.drawable.back, v -> finish());
        update(true, 0);
        LinearLayoutManager myStaggeredGridLayoutManager = new LinearLayoutManager(this);
        myStaggeredGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(myStaggeredGridLayoutManager);
        mMyCouponAdaoter = new MyCouponAdaoter(mCouponList,false);
        mFooterView = View.inflate(getApplication(), R.layout.my_coupon_footer, null);
        mRecyclerView.setAdapter(mMyCouponAdaoter);
        //设置上拉
        mMyCouponAdaoter.setOnLoadMoreListener(() -> update(false, mMyCouponAdaoter.getData().size()), mRecyclerView);
        mMyCouponAdaoter.setOnItemClickListener(this);
        mFooterView.findViewById(R.id.tvHistory).setOnClickListener(v -> startActivity(new Intent(this, MyHistoryCouponAct.class)));
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
    }

    /**
     * Requests up to 20 coupons with status 1; offset is left out of the map when it is 0.
     */
    private void update(boolean isInit, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 20);
        params.put("status", 1);
        if (offset!=0)
            params.put("offset", offset);
        BackpackHttputil.getInstance().MyCoupon(params, new BackpackHttputil.CouponCallback() {
            @Override
            public void onSuccess(List<MyCouponBean.DataBean> list) {
                // A null or empty page leaves the shown data unchanged.
                if (list != null && !list.isEmpty()){
                    mCouponList = list;
                    if (isInit)
                        mMyCouponAdaoter.setNewData(mCouponList);
                    else {
                        mMyCouponAdaoter.addData(mCouponList);
                        // The history footer is added only when a load-more page holds fewer than
                        // 20 items, not when the first page is short.
                        if (mCouponList.size()<20)
                            mMyCouponAdaoter.addFooterView(mFooterView);
                    }
                }
                // Paging continues only after a full page; for example, 12 items end it with
                // loadMoreEnd(true).
                if (list!=null&&!list.isEmpty()&&list.size()>=20)
                    mMyCouponAdaoter.loadMoreComplete();
                else
                    mMyCouponAdaoter.loadMoreEnd(true);
            }

            @Override
            public void onFail() {
                // A failed request ends paging.
                mMyCouponAdaoter.loadMoreEnd(true);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Proceeds only when ClickUtil.isFastClick returns true for this view id.
        if (!ClickUtil.isFastClick(view.getId())) {
            return;
        }
        MyCouponBean.DataBean dataBean = (MyCouponBean.DataBean) mMyCouponAdaoter.getData().get(position);
        // Online value 0 shows the QR dialog; otherwise type 3 opens CenterAct with the userno as
        // a string "id", type 4 opens ExercieseAct, types 1 and 2 open MallHomeAct with type 0,
        // and any other type does nothing.
        if(dataBean.getOnLine()==0){//线下卷
            showQrCode(dataBean);
        }else{
            if(dataBean.getType()==3){
                Intent intent = new Intent(MyCouponAct.this, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(dataBean.getUserno()));
                intent.putExtras(bundle);
                startActivity(intent);
            }else if(dataBean.getType()==4){
                startActivity(new Intent(this, ExercieseAct.class));
            }else if(dataBean.getType()==1|| dataBean.getType()==2){
                Intent intent = new Intent(MyCouponAct.this, MallHomeAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    private void showQrCode(MyCouponBean.DataBean dataBean){
        long startTime = dataBean.getStartUseTime();
        // The current time in milliseconds is compared with startUseTime, so the QR dialog appears
        // only once the coupon's start time has passed; before that a toast is shown.
        if(new Date().getTime()>startTime){
            Coupondialog coupondialog = new Coupondialog(this,dataBean);
            coupondialog.show();
        }else{
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MerchantApplication_Coupon_STORESB));
        }
    }
}
