/*
 * Fills one coupon row per CouponsBean with a currency symbol, the minimum-spend line, a category
 * label, a receive or received state and the discount amount. Every value comes from the bean and
 * string resources at bind time, so convert is the only place the row changes.
 */
package com.selralix.abp.my.merchants.shopRelated.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

/**
 * 功能：优惠卷布局
 */
public class ShopCouponsAdapter extends BaseQuickAdapter<MerchantBean.DataBean.CouponsBean, BaseViewHolder> {

    public ShopCouponsAdapter(List<MerchantBean.DataBean.CouponsBean> data) {
        super(R.layout.item_shop_coupons, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantBean.DataBean.CouponsBean item) {
        // A null or empty currency leaves tvSymbol as the layout or a recycled row left it; any
        // code other than CNY shows a dollar sign.
        if (!StringUtils.isStringNull(item.getCurrency())){
            if (item.getCurrency().equals("CNY")){
                helper.setText(R.id.tvSymbol,"¥");
            }else {
                helper.setText(R.id.tvSymbol,"$");
            }
        }

        String format = String.format(StringUtils.getString(R.string.MerchantApplication_Coupon_ITEMA), item.getMinAmount());
        helper.setText(R.id.tvbot,format);

        // A null list, or any count other than one, shows the generic coupon label; exactly one
        // name, e.g. ["Bait"], is appended to the ITEMF prefix.
        if (item.getCategoryName()==null||item.getCategoryName().size()!=1){
            helper.setText(R.id.tvType,StringUtils.getString(R.string.MerchantApplication_Coupon_COUPONH));
        }else {
            String s = item.getCategoryName().get(0);
            helper.setText(R.id.tvType,StringUtils.getString(R.string.MerchantApplication_Coupon_ITEMF)+s);
        }

        // The grey received state appears only when couponCount equals userMaxCounts exactly; any
        // other count, above or below, shows the blue receive state.
        if (item.getCouponCount()==item.getUserMaxCounts()){
            helper.setText(R.id.tvReceive,StringUtils.getString(R.string.MessagesHome_ChatPage_Received));
            helper.setTextColor(R.id.tvReceive, Utility.getColor(Global.CONTEXT, R.color.color_999999));
        }else {
            helper.setText(R.id.tvReceive,StringUtils.getString(R.string.MessagesHome_ChatPage_Receive));
            helper.setTextColor(R.id.tvReceive, Utility.getColor(Global.CONTEXT, R.color.color_007AFF));
        }

        helper.setText(R.id.tvNum,item.getMinusAmount()+"");
    }

}
