/*
 * Shows the user's own coupons, one card per MyCouponBean.DataBean, in an active or expired style
 * fixed at construction. On active cards the online flag chooses between a code icon and a "to
 * use" link, and expired cards hide the link. Every card also gets a currency symbol, the discount
 * amount, a threshold line, the name, the validity range and a scope line that depends on the
 * coupon type.
 */
package com.selralix.abp.my.personal.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.MyCouponBean;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class MyCouponAdaoter extends BaseQuickAdapter<MyCouponBean.DataBean, BaseViewHolder> {

    /**
     * Set once in the constructor and never changed, so the whole list uses one style. Active and
     * expired lists therefore need separate adapter instances.
     */
    private boolean isOverdue;

    public MyCouponAdaoter(List<MyCouponBean.DataBean> data, boolean isOverdue) {
        super(R.layout.item_my_coupon, data);
        this.isOverdue=isOverdue;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponBean.DataBean item) {
        if(!isOverdue){//未过期
            helper.setBackgroundRes(R.id.llTop, R.drawable.bg_coupon_shang);
            helper.setBackgroundRes(R.id.llBottom,R.drawable.bg_coupon_xia);
            // An onLine value of 0 shows ivCode and hides llToUse; any other value does the
            // reverse.
            if(item.getOnLine() == 0){
                helper.setVisible(R.id.ivCode,true);
                helper.setVisible(R.id.llToUse,false);
            }else {
                helper.setVisible(R.id.ivCode,false);
                helper.setVisible(R.id.llToUse,true);
            }
        }else {//已过期
            helper.setBackgroundRes(R.id.llTop, R.drawable.bg_coupon_use_shang);
            helper.setBackgroundRes(R.id.llBottom,R.drawable.bg_coupon_use_xia);
            // In the expired branch only llToUse is hidden, and ivCode visibility is not set here.
            helper.setVisible(R.id.llToUse,false);
        }
        // Only an exact "CNY" gets "¥", and every other code gets "$". This is the reverse default
        // of the merchant coupon list.
        if(item.getCurrency().equals("CNY")) {
            helper.setText(R.id.tvCurrency,"¥");
        }else {
            helper.setText(R.id.tvCurrency,"$");
        }
        // The "#.#" pattern keeps at most one decimal and drops a trailing zero. For example, 5.0
        // becomes "5" and 7.5 stays "7.5".
        DecimalFormat df = new DecimalFormat("#.#");
        String formatMinusAmount = df.format(item.getMinusAmount());
        helper.setText(R.id.tvMoney,formatMinusAmount);
        TextView tvPermissions = helper.getView(R.id.tvPermissions);
        // A threshold of exactly 0 shows the "any amount" text. Otherwise the localized format
        // string is filled with minAmount.
        if(item.getMinAmount()==0){
            tvPermissions.setText(StringUtils.getString(R.string.Promote_Homepage_ANYAVAILABLE));
        }else {
            tvPermissions.setText(String.format(StringUtils.getString(R.string.Promote_Homepage_FULLAVAILABLE),item.getMinAmount()));
        }

        helper.setText(R.id.tvName,item.getName());
        // Both timestamps go through the same formatter and are joined with a plain "-".
        String startTime = DateUtils.dateLongToStr11(item.getStartUseTime());
        String endTime = DateUtils.dateLongToStr11(item.getEndUseTime());
        helper.setText(R.id.tvTime, startTime+"-"+endTime);
        // Types 3 and 4 set fixed range text. Type 2 sets use range and first shop name, each only
        // when present. Any other type leaves tvRange and tvType empty.
        helper.setText(R.id.tvRange,"");
        // Clearing both views first matters because rows are reused. Without it, an unmatched type
        // would keep the previous coupon's texts.
        helper.setText(R.id.tvType,"");
        if(item.getType() == 3){
            helper.setText(R.id.tvRange,StringUtils.getString(R.string.Promote_Homepage_PROMOTIONGM));
            helper.setText(R.id.tvType,StringUtils.getString(R.string.public_General_FORPROMO));
        }else if(item.getType() == 4){
            helper.setText(R.id.tvRange,StringUtils.getString(R.string.ActivityHome_Apply_ApplyTitle));
        }else if(item.getType() == 2){
            if(!StringUtils.isStringNull(item.getUseRange())){
                helper.setText(R.id.tvType,"("+StringUtils.getString(R.string.MerchantApplication_Coupon_ITEMF)+item.getUseRange()+")");
            }
            // Only the first shop name is shown, even when the coupon lists several.
            if(item.getShopNames()!=null&&item.getShopNames().size()>0){
                helper.setText(R.id.tvRange,item.getShopNames().get(0));
            }

        }
    }
}
