/*
 * Bottom-sliding dialog where the user picks a payment method, sees the amount due for it and
 * commits to start payment. The adapter reports each selection back through selEvent, which
 * enables the commit button and updates the shown price. Commit passes the selected index, used as
 * an enum ordinal, to CreateBillPay. The window also acts as the pay-utils callback, turning
 * payment results into toasts and calls on the caller's event. It keeps the order and itself in
 * static fields, so each new window replaces what earlier ones stored.
 */
package com.selralix.library.payModule.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.mall.model.OrderInfoModel;
import com.selralix.db.imDB.model.ShoppingCart;
import com.selralix.library.flyco.animation.SlideEnter.SlideBottomEnter;
import com.selralix.library.flyco.animation.SlideExit.SlideBottomExit;
import com.selralix.library.flyco.dialog.utils.CornerUtils;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;
import com.selralix.library.payModule.pay.OrderInfo;
import com.selralix.library.payModule.pay.ReAliPay;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.model.RePayType;

public class SelectPayPopupWindow extends BaseDialog<SelectPayPopupWindow>  implements PayPopAdapter.PayPopEvent , ReAliPay.PayUtilsEvent {
    Activity context;
    View inflateView;
    private RecyclerView mrecyclerView;
    private TextView btnCommit,playMoney;
    PayPopAdapter adapter;
    SelectPayPopupWindowEvent event;
    /**
     * Static, so it is shared across instances and holds the order of whichever window was built
     * last.
     */
    static OrderInfo order;
    LoadingDialog loadingDialog;
    CreateBillPay createBillPay;
    public SelectPayPopupWindow(Activity context,OrderInfo order,SelectPayPopupWindowEvent event) {
        super(context);
        this.context=context;
        this.event=event;
        this.order =order;
        loadingDialog=new LoadingDialog(context);
        payevent=this;
        // Passing this makes the window the Alipay callback, while bill-request failures still go
        // to event first.
        createBillPay=new CreateBillPay(context,event,order,this);
    }
    @Override
    public View onCreateView() {
        widthScale(1f);
        showAnim( new SlideBottomEnter());
        dismissAnim( new SlideBottomExit());
        getWindow().setGravity(Gravity.BOTTOM);
        inflateView = View.inflate(context, R.layout.pay_sel_popwindow, null);
        inflateView.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#50000000"),dp2px(5)));
        initView(inflateView);
        // Starts disabled; selEvent enables it once the adapter reports its starting index, which
        // here is 0 or 2.
        btnCommit.setEnabled(false);
        return inflateView;
    }

    private void initView(View view){
        mrecyclerView = (RecyclerView)view.findViewById(R.id.mrecyclerView);
        btnCommit = (TextView)view.findViewById(R.id.btnCommit);
        playMoney =  (TextView)view.findViewById(R.id.playMoney);

    }

    @Override
    public void setUiBeforeShow() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mrecyclerView.setLayoutManager(layoutManager);
        // Type 2 shows all options when an other order number is present; otherwise type 1 is used
        // for USD-default orders, leaving only the single fixed row, and type 0 for the rest.
        int type =0;
        if(!StringUtils.isStringNull(order.getOtherOrderno())){
            type=2;
        }else if(order.isDefaultUsd()){
            type=1;
        }
        // USD-default orders start on index 2, which under type 1 is the selection value of the
        // lone row.
        int sel=order.isDefaultUsd()?2:0;
        adapter = new PayPopAdapter(this,type,sel);
        mrecyclerView.setAdapter(adapter);
        setPay(adapter.getSel());
        btnCommit.setOnClickListener(v -> {
            // Guards the values() lookup: the index is used as a RePayType ordinal, so only 0 to 2
            // are sent.
            if(adapter.getSel()>=0&&adapter.getSel()<3)
                createBillPay.billPay(RePayType.values()[adapter.getSel()]);
        });
    }

    @Override
    public void selEvent(int position) {
        btnCommit.setEnabled(position>=0);
        setPay(position);
    }

    /**
     * The shown price follows the order's default currency and the chosen index. For a USD-default
     * order, index 2 shows USD with the total price and index 0 or 1 shows CNY with the other
     * total. For any other order, index 0 or 1 shows CNY with the total and index 2 shows USD with
     * the other total.
     */
    private void setPay(int position){
        if(order.isDefaultUsd()){
            if(position==2){
                playMoney.setText(MallUtil.USD + " " + order.getTotalPrice());
            }else {
                playMoney.setText(MallUtil.CNY + " " + order.getOtherTotalPrice());
            }
        }else{
            if(position<2){
                playMoney.setText(MallUtil.CNY + " " + order.getTotalPrice());
            }else {
                playMoney.setText(MallUtil.USD + " " + order.getOtherTotalPrice());
            }
        }
    }
    public static ReAliPay.PayUtilsEvent payevent;
    /**
     * Picks a numeric kind for the order: 202 passes straight through, and an order without nested
     * info returns its own type. A positive nested type gives 1 when it is 1, and otherwise 201
     * with ship info or 2 without; for example, nested type 3 with no ship info gives 2.
     */
    public static int getType(OrderInfo orderInfo){
        if(orderInfo.getType()==202)
            return 202;
        if(orderInfo.getOrderInfo()==null)
            return orderInfo.getType();
        OrderInfoModel orders =orderInfo.getOrderInfo();
        if(orderInfo.getOrderInfo().getType()>0){
            if(orders.getType()==1){
                return 1;
            }
            return orders.getShipInfo()!=null?201:2;
        }
        // For a nested type of 0 or less, the result is 201 with ship info, else the first cart
        // item's type, else 1 when the list is empty; the first item is cast to ShoppingCart.
        return orders.getShipInfo()!=null?201:(!orders.getProinfo().isEmpty()?((ShoppingCart) orders.getProinfo().get(0)).getType():1);
    }
    public interface SelectPayPopupWindowEvent{
        void paySuccessful();
        void payFail(String msg);
    }

    @Override
    public void paySuccessful(OrderInfo order) {
        // event is called without a null check, so these callbacks need the constructor's event to
        // be non-null.
        event.paySuccessful();
        ToastHelper.getInstance().showToast(R.string.Membership_TopupHelp_PaySuccess);
        dismiss();
        // Confirms the stored bill number, using the lowercased Alipay enum name as the pay
        // method.
        MallUtil.confirm(order.getBillno(), RePayType.Alipay.name().toLowerCase());
    }

    @Override
    public void payFail() {
        ToastHelper.getInstance().showToast(R.string.Membership_TopupHelp_PayFailed);
        event.payFail("");
    }

    @Override
    public void cancelPay() {
        // A cancel is reported the same way as a failure, with an empty message.
        ToastHelper.getInstance().showToast(R.string.Membership_TopupHelp_PayFailed);
        event.payFail("");
    }
}
