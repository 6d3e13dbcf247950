/*
 * Opens a WeChat customer-service chat for a given URL after the user confirms in an
 * OpenKeFuDialog. Both static entry points follow the same steps. Each one returns on a null
 * context and shows a toast when WeChat is not installed. Otherwise it shows the dialog, whose
 * callback sends a WXOpenCustomerServiceChat request with the shared corp ID.
 */
package com.selralix.wxapi;

import android.content.Context;

import com.selralix.R;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxKeFu {
    private static final String WX_KE_FU_CORP_ID="YOUR_WX_CORP_ID";
    public static void startKeFu(Context context,String keFuUrl){
        if (context==null)return;
        // com.tencent.mm is WeChat's package name; without it no dialog is shown.
        if (!SystemTool.isAvailable(context, "com.tencent.mm")) {
            ToastHelper.getInstance().showToast(R.string.public_General_InstallWechat);
            return;
        }
        com.fenvirio.dialog.OpenKeFuDialog dialog=new com.fenvirio.dialog.OpenKeFuDialog(context);
        dialog.setCallBack(() -> {
            // The API handle is created only when the user confirms, not when the dialog opens.
            final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            // The request is sent only when the installed WeChat reports a supported API level at
            // or above this threshold; below it, confirming does nothing.
            if (api.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = WX_KE_FU_CORP_ID; // 企业ID
                req.url = keFuUrl; // 客服URL
                api.sendReq(req);
            }
        });
        dialog.show();

    }

    /**
     * Follows the same steps as startKeFu with the same corp ID and app ID, so for a given URL the
     * two methods behave the same.
     */
    public static void startMallKeFu(Context context,String keFuUrl){
        if (context==null)return;
        if (!SystemTool.isAvailable(context, "com.tencent.mm")) {
            ToastHelper.getInstance().showToast(R.string.public_General_InstallWechat);
            return;
        }
        com.fenvirio.dialog.OpenKeFuDialog dialog=new com.fenvirio.dialog.OpenKeFuDialog(context);
        dialog.setCallBack(() -> {
            final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            if (api.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = WX_KE_FU_CORP_ID; // 企业ID
                req.url = keFuUrl; // 客服URL
                api.sendReq(req);
            }
        });
        dialog.show();
    }

}
