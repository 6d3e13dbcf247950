/*
 * Runs a checkout and then opens the payment success screen. The shop constructor builds a CNY
 * bill for one cart item and sends it at once. The VIP constructor only parses the product, so the
 * caller must then call createBill(null). createBill posts the bill and, when the reply has
 * neither a CNY nor a USD bill number, jumps straight to the success screen; otherwise it fetches
 * the first order's details and hands the resulting OrderInfo to CreateBillPay, which reports back
 * through the PayUtilsEvent callbacks. The loading dialog and orderDetails are shared across these
 * asynchronous steps.
 */
package com.selralix.abp.other.mall.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selralix.R;
import com.selralix.abp.my.generalize.payment.PaymentSuccessAct;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.mall.model.BuyVipInfo;
import com.selralix.abp.other.mall.model.OrderDetailModel;
import com.selralix.abp.other.mall.model.OrderDetails;
import com.selralix.db.imDB.model.ShoppingCart;
import com.selralix.library.payModule.pay.OrderInfo;
import com.selralix.library.payModule.pay.ReAliPay;
import com.selralix.library.payModule.ui.CreateBillPay;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.model.RePayType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayUtil  implements ReAliPay.PayUtilsEvent {
    /**
     * Created in createBill and dismissed by whichever callback ends the chain, which may be the
     * later order-detail request rather than createBill's own callback.
     */
    LoadingDialog loadingDialog;
    Activity context;
    RePayType rePayType;
    CreateBillPay createBillPay;
    /**
     * Set only when the order-detail request succeeds; paySuccessful() and paypalConfirmResult
     * pass it to successful, so they depend on that request having completed.
     */
    OrderInfo orderDetails;
    /**
     * VipPay
     */
    BuyVipInfo buyVipInfo;
    /**
     * Filled only by the shop constructor; in the VIP flow it stays null, so the AllAMOUNTOFMONEY
     * extra is left out.
     */
    List<ShoppingCart> selObj;
    /**
     * 商城支付：直接购买
     */
    ShoppingCart shoppingCart;
    /**
     * Passed as the third argument of ParamApi.createBill; the VIP bill map passes 0 in that
     * position.
     */
    long stn;

    public OrderInfo getOrderDetails() {
        return orderDetails;
    }

    /**
     * Starts the network request from inside the constructor, so the loading dialog appears as
     * soon as the object is built.
     */
    public PayUtil(Activity context, ShoppingCart shoppingCart, long stn, RePayType rePayType){
        this.context=context;
        this.rePayType=rePayType;
        this.stn=stn;
        this.shoppingCart=shoppingCart;
        selObj=new ArrayList<>();
        selObj.add(shoppingCart);
        Map<String, Object> billMap = ParamApi.getInstance().createBill(selObj, null, stn, null, 0);
        billMap.put("currency", "CNY");
        createBill(billMap);
    }

    /**
     * VIP purchase from the VIP page: data is the page's VIP product (BuyVipInfo JSON); createBill(null) then bills it.
     */
    public PayUtil(Activity context, String data, RePayType rePayType){
        this.context=context;
        this.rePayType=rePayType;
        this.buyVipInfo=JsonParserHelper.gsonObj(data, BuyVipInfo.class);
    }

    /**
     * A null map means the VIP flow: getBillMap builds it from buyVipInfo, which only the second
     * constructor sets.
     */
    public void createBill(Map<String, Object> billMap){
        if(billMap==null){
            billMap=getBillMap();
        }
        loadingDialog=new LoadingDialog(context);
        loadingDialog.show();
        HttpUtil.getInstance().apiNews().createBill(billMap).enqueue(new Callback<OrderDetails>() {
            @Override
            public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                // A non-200 status, a null body, a nonzero code or an empty order list each
                // dismiss the dialog and fall through to the failure toast at the end.
                if(response.code()== 200){
                    OrderDetails model=response.body();
                    if(model!=null&&model.getCode()==0){
                        if(model.getData().getOrders()!=null&&model.getData().getOrders().size()>0){
                            // With neither bill number present, the success screen opens
                            // immediately with a money amount of 0, skipping the order-detail
                            // fetch, CreateBillPay and MallUtil.confirm.
                            if(StringUtils.isStringNull(model.getData().getCnyBillno())&&StringUtils.isStringNull(model.getData().getUsdBillno())){
                                Intent intent=new Intent(context,PaymentSuccessAct.class);
                                Bundle bundle=new Bundle();
                                bundle.putFloat("Amountofmoney",0);
                                if(model.getData().getOrders().get(0).getOrder().getStnTrade()!=null){
                                    // The long amount is divided by the rate as a float and passed
                                    // to MallUtil.formatFloat with 2; for example, 12345 over a
                                    // rate of 100 gives 123.45 before formatting.
                                    float GOLD_COINS= MallUtil.formatFloat((model.getData().getOrders().get(0).getOrder().getStnTrade().getAmount())/(model.getData().getOrders().get(0).getOrder().getStnTrade().getCnyRate()*1.0f),2);
                                    bundle.putFloat("gold_coins",GOLD_COINS);
                                }
                                bundle.putBoolean("isusd",false);
                                bundle.putString("paytype",rePayType.name());
                                if(shoppingCart!=null&&shoppingCart.getCouponInfo()!=null){
                                    bundle.putSerializable("object",shoppingCart.getCouponInfo());
                                }
                                if (selObj!=null&&selObj.size()>0){
                                    float TAMOUNT= MallUtil.total(selObj);
                                    bundle.putFloat("AllAMOUNTOFMONEY",TAMOUNT);
                                }
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                context.finish();
                                loadingDialog.dismiss();
                                return;
                            }
                            // Only the first order's number is used. The dialog stays open here,
                            // and the order-detail callback dismisses it.
                            String orderDetail=model.getData().getOrders().get(0).getOrder().getOrderno();
                            Map<String, Object> required=new HashMap<>();
                            required.put("orderno", orderDetail);
                            orderDetails(required);
                            return;
                        }
                        loadingDialog.dismiss();
                    }else{
                        loadingDialog.dismiss();
                    }
                }else{
                    loadingDialog.dismiss();
                }
                // Reached from every unsuccessful branch above; ErrorUtil supplies the detail from
                // the response.
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Membership_TopupHelp_PayFailed)+":"+ ErrorUtil.getErrorStr(response));
            }
            @Override
            public void onFailure(Call<OrderDetails> call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Membership_TopupHelp_PayFailed)+":"+ ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * 订单详情
     */
    private void orderDetails(Map<String, Object> required) {
        HttpUtil.getInstance().apiNews().orderDetail(required).enqueue(new Callback<OrderDetailModel>() {
            @Override
            public void onResponse(Call<OrderDetailModel> call, Response<OrderDetailModel> response) {
                // Dismissed before the branch because both outcomes end the loading phase.
                loadingDialog.dismiss();
                OrderDetailModel model = response.body();
                if (model != null && response.code() == 200 && model.getCode() == 0 && model.getData() != null) {
                    // Kept in the field so that paySuccessful() and the PayPal result path can use
                    // it after CreateBillPay finishes.
                    orderDetails = MallUtil.getOrderInfoPay(model.getData(),rePayType);
                    // This object is passed as the event listener, so the payment outcome returns
                    // through paySuccessful, payFail or cancelPay.
                    createBillPay=new CreateBillPay(context,null,orderDetails,PayUtil.this);
                    createBillPay.billPay(rePayType);
                } else {
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<OrderDetailModel> call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * VIP bill map.
     */
    private Map<String, Object> getBillMap() {
        // Builds a single ShoppingCart from the month entry of buyVipInfo, with its product id
        // parsed by Long.valueOf (a non-numeric id throws NumberFormatException), its name and its
        // CNY and USD prices. The bill uses 0 for the stn argument and sets appPurchase to 1, and
        // unlike the shop path it adds no currency key.
        List<ShoppingCart> mallProduct = new ArrayList<>();
        ShoppingCart product = new ShoppingCart(
                Long.valueOf(buyVipInfo.getMonth().getProid()),
                buyVipInfo.getMonth().getProname(),
                1,
                2,
                "",
                buyVipInfo.getMonth().getCny(),
                buyVipInfo.getMonth().getUsd());
        mallProduct.add(product);
        Map<String, Object> billMap = ParamApi.getInstance()
                .createBill(mallProduct, null, 0, null, 0);
        billMap.put("appPurchase", 1);
        return billMap;
    }

    public void paySuccessful(){
        successful(orderDetails,rePayType);
    }

    /**
     * The host activity forwards its activity result here. Only request code 10503 is handled:
     * RESULT_OK (-1) means success, RESULT_CANCELED (0) means cancel, 1 means failure, and any
     * other code is ignored.
     */
    public void paypalConfirmResult(int requestCode, int resultCode){
        if( requestCode == 10503 ){
            if( resultCode == Activity.RESULT_OK ){
                paySuccessful();
            }else if( resultCode == Activity.RESULT_CANCELED ){
                cancelPay();
            }else if( resultCode == 1 ){
                payFail();
            }
        }
    }

    @Override
    public void paySuccessful(OrderInfo orderDetails1) {
        successful(orderDetails1,RePayType.Alipay);
    }

    /**
     * Unlike the direct success path in createBill, this path refreshes AppCache, confirms the
     * bill with MallUtil using the lower-cased pay type name (Alipay becomes alipay), sends the
     * order's real total and USD flag, and leaves the gold-coin value unrounded.
     */
    public void successful(OrderInfo orderDetails1,RePayType payType){
        float GOLD_COINS=orderDetails1.getOrderInfo().getStnTrade()!=null?
                orderDetails1.getOrderInfo().getStnTrade().getAmount()/(orderDetails1.getOrderInfo().getStnTrade().getCnyRate()*1.0f):
                0f;
        AppCache.getInstance().updata();
        MallUtil.confirm(orderDetails1.getBillno(),payType.name().toLowerCase());
        Intent intent=new Intent(context,PaymentSuccessAct.class);
        Bundle bundle=new Bundle();
        bundle.putFloat("Amountofmoney",orderDetails1.getTotalPrice());
        bundle.putBoolean("isusd",orderDetails1.isDefaultUsd());
        bundle.putString("paytype",payType.name());
        bundle.putFloat("gold_coins",GOLD_COINS);
        if(shoppingCart!=null&&shoppingCart.getCouponInfo()!=null){
            bundle.putSerializable("object",shoppingCart.getCouponInfo());
        }
        if (selObj!=null&&selObj.size()>0){
            float TAMOUNT= MallUtil.total(selObj);
            bundle.putFloat("AllAMOUNTOFMONEY",TAMOUNT);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    public void payFail() {
        ToastHelper.getInstance().showToast( StringUtils.getString(R.string.Membership_TopupHelp_PayFailed));
    }

    @Override
    public void cancelPay() {
        ToastHelper.getInstance().showToast( StringUtils.getString(R.string.public_General_PaymentCanceled));
    }

    /**
     * Converting each value through Double.toString first lets BigDecimal subtract the decimal
     * text, so sub(0.3, 0.1) returns 0.2 rather than 0.19999999999999998.
     */
    public double sub(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

}
