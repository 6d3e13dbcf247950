/*
 * Renders a merchant's coupon list, one card per CouponListBean.DataBean, showing status color,
 * title, currency symbol, scope, discount and threshold amounts, issued, claimed and used counts,
 * the validity range, the per-user limit and an enable/disable label. The list calls convert once
 * per bound row. Only the toggle and delete buttons are interactive, and their taps reach the
 * hosting screen through the adapter's child-click listener.
 */
package com.selralix.abp.my.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.CouponListBean;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;

import java.util.List;

//优惠券管理适配器（商家端）
public class ManagementCouponsAdapter extends BaseQuickAdapter<CouponListBean.DataBean, BaseViewHolder> {
    public ManagementCouponsAdapter(List<CouponListBean.DataBean> dataBeans) {
        super(R.layout.item_management_couponsclass, dataBeans);
    }
    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.DataBean info) {
        // Only status 2 gets the blue header; every other value, including unexpected ones, falls
        // back to gray.
        if(info.getStatus()==2){
            helper.setBackgroundRes(R.id.tvTop,R.drawable.coupon_top_blue );
        }else {
            helper.setBackgroundRes(R.id.tvTop,R.drawable.coupon_top_gray );
        }
        //标题
        if(!StringUtils.isStringNull(info.getName())){
            helper.setText(R.id.tvTop,info.getName());
        }
        //币种
        if(!StringUtils.isStringNull(info.getCurrency())){
            // Only an exact "USD" gets "$", and any other non-empty code shows "¥". When the
            // currency is missing, tvmoney is not written at all.
            if(info.getCurrency().equals("USD")){
                helper.setText(R.id.tvmoney,"$");
            }else {
                helper.setText(R.id.tvmoney,"¥");
            }
        }
        //使用范围
        if(info.getType()==1){
            // Type 1 shows a fixed localized scope. Any other type shows only the first category
            // name, and nothing is written when the list is null or empty.
            helper.setText(R.id.tvScope,StringUtils.getString(R.string.MerchantApplication_Coupon_ITEMB));
        }else {
            if(info.getCategoryName()!=null&&!info.getCategoryName().isEmpty()){
                String scope=info.getCategoryName().get(0);
                helper.setText(R.id.tvScope,scope);
            }
        }
        //抵扣数额
        helper.setText(R.id.tvNum,info.getMinusAmount()+"");
        //满足金额
        helper.setText(R.id.tvNumber,String.format(StringUtils.getString(R.string.MerchantApplication_Coupon_ITEMA),info.getMinAmount()));
        //发行数量
        helper.setText(R.id.tvIssue,info.getCounts()+"");
        //已领取数量
        helper.setText(R.id.ivReceive,info.getGetCounts()+"");
        //已使用数量
        helper.setText(R.id.tvUse,info.getUsedCounts()+"");
        //使用时间
        String startTime = DateUtils.formatDateToYyyyMmDd(info.getStartUseTime());
        // Start and end times are formatted separately, then joined around the localized "to"
        // string with no extra spaces.
        String endTime = DateUtils.formatDateToYyyyMmDd(info.getEndUseTime());
        String settings_newshop_to =StringUtils.getString(R.string.Settings_NewShop_To);
        helper.setText(R.id.tvUseTime,startTime+settings_newshop_to+endTime);
        //每个用户限领数量
        helper.setText(R.id.tvLimit,info.getUserMaxCounts()+StringUtils.getString(R.string.MerchantApplication_Coupon_ZHANG));
        //是否启用
        if(info.getEnable()==1){
            // An enable value of 1 shows one shelf label, and any other value shows the opposite
            // one, so the button text names the action rather than the state.
            helper.setText(R.id.tvClose,StringUtils.getString(R.string.MerchantApplication_Commodity_THESHELVES));
        }else {
            helper.setText(R.id.tvClose,StringUtils.getString(R.string.MerchantApplication_Commodity_SHELVES));
        }
        // Without these registrations, taps on tvClose and tvDelete would not be forwarded to the
        // host's child-click listener.
        helper.addOnClickListener(R.id.tvClose).addOnClickListener(R.id.tvDelete);
    }
}
