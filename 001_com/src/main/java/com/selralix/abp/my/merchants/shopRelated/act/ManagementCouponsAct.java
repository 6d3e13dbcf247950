/*
 * Shows a shop's coupons in a vertical list and lets the merchant toggle each coupon's enable
 * state, delete one after a confirmation dialog, or open CreateCouponAct to add one. The shop
 * number read from the ShopNo extra at startup is sent with every list request and passed on to
 * the create screen. Toggle and delete both go through EditCouponsEnable. On success that call
 * clears the list, reloads it from the first page and posts a SHOP_COUPON_KEY string on EventBus.
 * The activity registers with EventBus in init and unregisters in onDestroy, and a COUPON_KEY
 * string posted elsewhere triggers the same reload and repost.
 */
package com.selralix.abp.my.merchants.shopRelated.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.merchants.shopRelated.utils.CouponsHttpUtil;
import com.selralix.abp.my.personal.adapter.ManagementCouponsAdapter;
import com.selralix.abp.my.personal.model.CouponListBean;
import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ManagementCouponsAct extends BasicActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRecyclerView;
    private ManagementCouponsAdapter mCouponsAdapter;
    /**
     * Backing list handed to the adapter when it is built; requestData later replaces this field
     * with each response's list.
     */
    private List<CouponListBean.DataBean> mList = new ArrayList<>();
    /**
     * Stays 0 when the activity has no extras, and becomes -1 when extras exist without a ShopNo
     * entry.
     */
    private long mShopno;

    @Override
    protected int getContentView() {
        return R.layout.act_management_couponsclass;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        EventBus.getDefault().register(this);
        setTitle(StringUtils.getString(R.string.MerchantApplication_Coupon_MANAGEMENTCOUPONS));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mShopno = bundle.getLong("ShopNo", -1);
        }
        // The create screen receives the same shop number this list is requested with.
        setRight(StringUtils.getString(R.string.MyTopic_PostList_New), view -> {
            Intent intent=new Intent(this, CreateCouponAct.class);
            Bundle bundle1=new Bundle();
            bundle1.putLong("ShopNo",mShopno);
            intent.putExtras(bundle1);
            startActivity(intent);
        });
        setRightColor(R.color.color_007AFF);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mCouponsAdapter = new ManagementCouponsAdapter(mList);
        mRecyclerView.setAdapter(mCouponsAdapter);

        // Loads the first page with isInit true, so the response replaces the adapter data instead
        // of being appended.
        requestData(true, 0);

        mCouponsAdapter.setOnItemChildClickListener(this);

    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Continues only when ClickUtil.isFastClick returns true for this view id; otherwise the
        // tap is dropped.
        if (!ClickUtil.isFastClick(view.getId())) {
            return;
        }
        CouponListBean.DataBean dataBean = mCouponsAdapter.getData().get(position);
        if (R.id.tvClose == view.getId()) {//更新状态
            Map<String, Object> params = new HashMap<>();
            params.put("couponno", dataBean.getCouponno());
            // Flips the state: a coupon with enable 1 is sent 0, and a coupon with any other value
            // is sent 1.
            if (dataBean.getEnable() == 1) {
                params.put("enable", 0);
            } else {
                params.put("enable", 1);
            }
            EditCouponsEnable(params);

        } else if (R.id.tvDelete == view.getId()) {//删除优惠券
            showDeleteDialog(dataBean.getCouponno());

        }
    }

    private void showDeleteDialog(long couponNo) {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.title(StringUtils.getString(com.luck.picture.lib.R.string.picture_prompt)).content(StringUtils.getString(R.string.MerchantApplication_Coupon_THISCOUPON))
                .btnText(StringUtils.getString(com.luck.picture.lib.R.string.picture_cancel), StringUtils.getString(R.string.public_General_OK)).show();

        // Cancel only closes the dialog. OK closes it and sends enable 2 for this coupon through
        // the same call the toggle uses.
        dialog.setOnBtnClickL(dialog::dismiss, () -> {
            dialog.dismiss();
            Map<String, Object> params = new HashMap<>();
            params.put("couponno", couponNo);
            params.put("enable", 2);
            EditCouponsEnable(params);
        });
    }


    /**
     * On success it clears the local list, redraws the adapter, reloads page one and posts
     * SHOP_COUPON_KEY so other subscribers can refresh. On failure it only shows the returned
     * message.
     */
    private void EditCouponsEnable(Map<String, Object> params) {
        CouponsHttpUtil.getInstance().editCouponsEnable(params, new CouponsHttpUtil.CouponsEnableCallback() {
            @Override
            public void onSuccess() {
                mList.clear();
                mCouponsAdapter.notifyDataSetChanged();
                requestData(true,0);
                EventBus.getDefault().post("SHOP_COUPON_KEY");
            }

            @Override
            public void onFail(String errorMsg) {
                ToastHelper.getInstance().showToast(errorMsg);
            }
        });
    }

    /**
     * Asks for up to 20 coupons of mShopno. The offset is sent only when it is nonzero, so 0 means
     * the first page. isInit decides whether the result replaces the adapter data or is appended
     * to it.
     */
    private void requestData(boolean isInit,int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 20);
        params.put("shopno",mShopno);
        if (offset != 0) {
            params.put("offset", offset);
        }
        CouponsHttpUtil.getInstance().manageCouponList(params, new CouponsHttpUtil.CouponListCallback() {
            @Override
            public void onSuccess(List<CouponListBean.DataBean> mList) {
                ManagementCouponsAct.this.mList = mList;
                // An empty response leaves the adapter data as it was, apart from a redraw.
                if (!ManagementCouponsAct.this.mList.isEmpty()) {
                    if (isInit) {
                        mCouponsAdapter.setNewData(ManagementCouponsAct.this.mList);
                    } else {
                        mCouponsAdapter.addData(ManagementCouponsAct.this.mList);
                    }
                } else {
                    mCouponsAdapter.notifyDataSetChanged();
                }

                // A page of 20 or more items means more may follow, so loading more stays open. A
                // shorter page, for example 7 items, ends loading more, and a failed request ends
                // it too.
                if (ManagementCouponsAct.this.mList != null && !ManagementCouponsAct.this.mList.isEmpty() && ManagementCouponsAct.this.mList.size() >= 20) {
                    mCouponsAdapter.loadMoreComplete();
                } else {
                    mCouponsAdapter.loadMoreEnd(true);
                }

            }

            @Override
            public void onFail() {
                mCouponsAdapter.loadMoreEnd(true);
            }
        });
    }

    /**
     * Reacts only to the COUPON_KEY string and ignores other strings and non-string events. After
     * starting the reload it relays SHOP_COUPON_KEY.
     */
    @Subscribe
    public void onEventMainThread(Object msg) {
        if (!(msg instanceof String)) {
            return;
        }

        if (msg.equals("COUPON_KEY")) {
            requestData(true,0);
            EventBus.getDefault().post("SHOP_COUPON_KEY");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so this activity stops receiving events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
