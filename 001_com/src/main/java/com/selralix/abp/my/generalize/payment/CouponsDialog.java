/*
 * Shows a popup that lists coupons, lets the user pick at most one, and reports the pick when the
 * close button is tapped. The list, the listener and the starting selection come in through the
 * constructor. onCreatePopupView builds the views, then setUiBeforeShow attaches a CouponsAdapter
 * and wires the clicks.
 */
package com.selralix.abp.my.generalize.payment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.generalize.payment.model.CouponInfo;
import com.selralix.library.flyco.dialog.widget.popup.base.BasePopup;

import java.util.List;

public class CouponsDialog extends BasePopup<CouponsDialog> {
    private TextView close;
    private RecyclerView rvBudgetList;

    List<CouponInfo> couponInfoList;
    Event event;
    CouponInfo sel;
    /**
     * event and sel may be null; couponInfoList is indexed by click position, so it is also the
     * list given to the adapter.
     */
    public CouponsDialog(Context context,List<CouponInfo> couponInfoList,Event event,CouponInfo sel) {
        super(context);
        this.couponInfoList=couponInfoList;
        this.event=event;
        this.sel=sel;
    }

    View inflate;

    @Override
    public View onCreatePopupView() {
        inflate = View.inflate(mContext, R.layout.coupons_dialog, null);
        // Must run before the layout manager is set, since it assigns rvBudgetList.
        initView(inflate);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvBudgetList.setLayoutManager(manager);
        return inflate;
    }

    private void initView(View view) {
        rvBudgetList = (RecyclerView) view.findViewById(R.id.rvBudgetList);
        close = (TextView) view.findViewById(R.id.close);
    }

    @Override
    public void setUiBeforeShow() {
        CouponsAdapter adapter = new CouponsAdapter(couponInfoList);
        rvBudgetList.setAdapter(adapter);
        // Preselects through the toggle; because the adapter starts with nothing selected, passing
        // null leaves nothing selected.
        adapter.setSel(sel);
        // Tapping the icon of the coupon that is already selected clears the selection again.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            adapter.setSel(couponInfoList.get(position));
        });
        // Reports the current selection, which may be null, and dismisses the popup even when no
        // listener was given.
        close.setOnClickListener(v -> {
            if (null!=event) {

                event.cancel(adapter.getSel());
            }
            dismiss();
        });

    }
    public interface Event{
        void cancel(CouponInfo selMoney);

    }

}
