/*
 * Lets the user pick a coupon usage category from a list and passes the choice to other screens
 * through EventBus. The list comes from the object extra when any extras exist; otherwise it is
 * fetched, and an All entry is appended at the end. Tapping a row marks it as the only selected
 * entry, posts a ClassCouponEvent with the whole list and the tapped position, and closes the
 * screen.
 */
package com.selralix.abp.my.merchants.shopRelated.act;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.merchants.shopRelated.utils.ClassCouponEvent;
import com.selralix.abp.my.merchants.shopRelated.utils.CouponsHttpUtil;
import com.selralix.abp.my.personal.adapter.UsingRangeAdapter;
import com.selralix.abp.my.personal.model.ClassCouponsBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UsingRangeAct extends BasicActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private UsingRangeAdapter mRangeAdapter;
    private List<ClassCouponsBean.DataBean> mList;

    @Override
    protected int getContentView() {
        return R.layout.act_management_couponsclass;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        if (getIntent().getExtras() != null) {
            // A list passed in is shown as given, without the All entry that a fetched list
            // receives.
            mList = (List<ClassCouponsBean.DataBean>) getIntent().getExtras().getSerializable("object");
        } else {
            RequestData();
        }

        setTitle(StringUtils.getString(R.string.Pocket_CouponDetails_UseScope));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Built before any fetch returns. A fetched list is applied later with setNewData.
        mRangeAdapter = new UsingRangeAdapter(mList);
        mRecyclerView.setAdapter(mRangeAdapter);
        mRangeAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
    }

    private void RequestData() {
        CouponsHttpUtil.getInstance().ClassifCoupon(new CouponsHttpUtil.ClassifyCallback() {
            @Override
            public void onSuccess(List<ClassCouponsBean.DataBean> mList) {
                UsingRangeAct.this.mList = mList;
                if (UsingRangeAct.this.mList != null && !UsingRangeAct.this.mList.isEmpty()) {
                    mRangeAdapter.setNewData(UsingRangeAct.this.mList);
                    // The All entry carries only its display text and is added after the fetched
                    // items, so it is always the last row.
                    ClassCouponsBean.DataBean dataBean = new ClassCouponsBean.DataBean();
                    dataBean.setText(StringUtils.getString(R.string.public_General_All));
                    mRangeAdapter.addData(dataBean);
                }

                // A response of 20 or more items leaves loading more open, and fewer items end it.
                // A failed fetch also ends it.
                if (UsingRangeAct.this.mList != null && !UsingRangeAct.this.mList.isEmpty() && UsingRangeAct.this.mList.size() >= 20) {
                    mRangeAdapter.loadMoreComplete();
                } else {
                    mRangeAdapter.loadMoreEnd(true);
                }

            }

            @Override
            public void onFail(String errorMsg) {
                mRangeAdapter.loadMoreEnd(true);
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ClickUtil.isFastClick(view.getId())) {
            return;
        }
        // Works on the adapter's own list, so the flags set below are what the event carries. For
        // example, tapping position 2 of four rows leaves isShow values of 0, 0, 1, 0.
        List<ClassCouponsBean.DataBean> mList = mRangeAdapter.getData();
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setIsShow(0);
        }
        mList.get(position).setIsShow(1);
        mRangeAdapter.setNewData(mList);
        EventBus.getDefault().post(new ClassCouponEvent(mList, position));
        finishActivty();

    }
}
