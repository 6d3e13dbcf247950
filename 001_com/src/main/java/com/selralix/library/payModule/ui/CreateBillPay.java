/*
 * Requests a bill number for an order from the server, then starts the matching payment flow.
 * billPay builds the request body from the order and the chosen pay type, posts it, and on a good
 * reply stores the returned bill number on the shared order before handing off to play. A bad
 * reply or a network failure goes to the window event when one was given, and otherwise to the
 * pay-utils callback.
 */
package com.selralix.library.payModule.ui;

import android.app.Activity;

import com.selralix.abp.other.mall.model.BillnoModel;
import com.selralix.library.payModule.pay.OrderInfo;
import com.selralix.library.payModule.pay.ReAliPay;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.fenvirio.model.ReBillnoInfo;
import com.fenvirio.model.RePayType;
import com.fenvirio.pay.ReWxPay;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateBillPay  {
    String tag ="CreateBillPay";
    Activity context;
    /**
     * Failure reports go here first; payUtilsEvent hears of bill failures only when this is null.
     */
    SelectPayPopupWindow.SelectPayPopupWindowEvent event;
    ReAliPay.PayUtilsEvent payUtilsEvent;
    OrderInfo order;
    public CreateBillPay(Activity context, SelectPayPopupWindow.SelectPayPopupWindowEvent event, OrderInfo order, ReAliPay.PayUtilsEvent payUtilsEvent){
        this.event=event;
        this.payUtilsEvent = payUtilsEvent;
        this.order=order;
        this.context=context;
    }

    public void billPay(final RePayType rePayType) {
        Map<String, Object> data = getBillPayMap(rePayType);
        HttpUtil.getInstance().apiNews().billPay(data).enqueue(new Callback<BillnoModel>() {
            @Override
            public void onResponse(Call<BillnoModel> call, Response<BillnoModel> response) {
                Loger.i(tag, "生成账单号:" + response.code());
                // Success needs HTTP 200, a body, a body code of 0 and non-null data. Any other
                // case, such as a 200 with code 1, falls through to the failure report below.
                if (response.code() == 200) {
                    BillnoModel model = response.body();
                    if(model!=null&&model.getCode()==0 && model.getData() != null){
                        Loger.i(tag, "生成账单号00000:" );
                        ReBillnoInfo info =model.getData();
                        // The bill number is stored before play, so the order handed to the Alipay
                        // path already carries it.
                        order.setBillno(info.getBillno());
                        play(rePayType,info);
                        Loger.i(tag, "生成账单号BillnoInfo:" +info.toString() );
                        Loger.i(tag, "生成账单号order:" +order.toString() );
                        // Returning here skips the failure report that every other path reaches.
                        return;
                    }
                }
                if (event != null)
                    event.payFail(ErrorUtil.getErrorStr(response));
                else if(payUtilsEvent!=null)
                    payUtilsEvent.payFail();
            }

            @Override
            public void onFailure(Call<BillnoModel> call, Throwable t) {
                if (event != null) {
                    event.payFail(ErrorUtil.getErrorStr(t));
                }else if(payUtilsEvent!=null)
                    payUtilsEvent.payFail();
            }
        });
    }

    /**
     * Alipay pays with the order and the stored callback, and WeChat pays with the bill info from
     * the server; any other pay type does nothing here.
     */
    public void play(RePayType rePayType, ReBillnoInfo info){
        if(rePayType==RePayType.Alipay) {
            ReAliPay reAliPay = new ReAliPay(payUtilsEvent);
            reAliPay.pay(context, order);
        }else if(rePayType==RePayType.WeChat){
            ReWxPay.pay(context,info);
        }
    }

    private Map<String, Object> getBillPayMap(final RePayType rePayType) {
        Map<String, Object> data = new HashMap<>();
        data.put("orderno", order.getOrderno());
        // Only WeChat and Alipay add payment fields; any other type sends just the order number
        // and the product name.
        switch (rePayType) {
            case WeChat:
                data.put("netpay", "wepay");
                data.put("currency", "CNY");
                // Currency is always CNY, so a USD-default order sends its other total as the CNY
                // amount, which matches what the window shows for these options.
                if(order.isDefaultUsd()){
                    data.put("amount", order.getOtherTotalPrice());
                }else
                    data.put("amount", order.getTotalPrice());
                break;

            case Alipay:
                data.put("netpay", "alipay");
                data.put("currency", "CNY");
                if(order.isDefaultUsd()){
                    data.put("amount", order.getOtherTotalPrice());
                }else
                    data.put("amount", order.getTotalPrice());
                break;
        }
        //商品介绍
        data.put("product_name", order.getOrderTitle());
        return data;
    }
}
