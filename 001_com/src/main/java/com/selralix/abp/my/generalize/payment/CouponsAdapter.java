/*
 * Shows each coupon's name with a selection icon and keeps at most one coupon selected; repeated
 * taps toggle it, and every row is redrawn after each change.
 */
package com.selralix.abp.my.generalize.payment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.generalize.payment.model.CouponInfo;

import java.util.List;

public class CouponsAdapter extends BaseQuickAdapter<CouponInfo, BaseViewHolder> {
    public CouponsAdapter(List<CouponInfo> data) {
        super(R.layout.coupons_item, data);
    }

 /**
  * The selected coupon, or null; convert matches rows against it by getCouponno.
  */
 CouponInfo sel;

    public CouponInfo getSel() {
        return sel;
    }

    /**
     * Toggles the selection, comparing by reference. With nothing selected it takes the argument,
     * the same object clears it, and any other object replaces it. For example, tapping A then A
     * leaves null, while A then B leaves B.
     */
    public void setSel(CouponInfo sel) {
        if (null==this.sel) {
                this.sel = sel;
        } else if (this.sel==sel) {
               this.sel = null;
        } else {
           this.sel = sel;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfo item) {
        helper.setText(R.id.name,item.getName());
        helper.addOnClickListener(R.id.sel);
        if (sel!=null&&sel.getCouponno() == item.getCouponno()){
            helper.setImageResource(R.id.sel,R.drawable.public_select_selected);
        }else {
            helper.setImageResource(R.id.sel,R.drawable.public_select_unselected);
        }

    }
}
