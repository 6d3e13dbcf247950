/*
 * Starts a WeChat Pay request from bill info, and separately keeps one process-wide payParams
 * string behind a static getter and setter.
 */
package com.fenvirio.pay;

import android.app.Activity;

import com.fenvirio.model.ReBillnoInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ReWxPay {
    private static String payParams = "";
    public static String getPayParams() {
        return payParams;
    }
    public static void setPayParams(String orderPayParams) {
        payParams = orderPayParams;
    }
    public static void pay(Activity activity, ReBillnoInfo info){
        // The same app id is used to create the API, to register it, and as the request's appId.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, info.getAppid(), false);
        api.registerApp(info.getAppid());
        PayReq request = new PayReq();
        request.appId = info.getAppid();
        request.partnerId = info.getPartnerid();
        request.prepayId =info.getPrepayid();
        request.packageValue = info.getPackageX();
        request.nonceStr = info.getNoncestr();
        // PayReq takes the timestamp as a String, so the value is joined with an empty string.
        request.timeStamp = info.getTimestamp() + "";
        request.sign = info.getSign();
        api.sendReq(request);
    }


}
