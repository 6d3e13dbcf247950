/*
 * Loads an interstitial ad from the supply server and later shows it in a dialog. loadInterstitial
 * stores the request context and posts the parameters. The HTTP callback either parses the reply
 * or records an error code and message in fields. It then sends message 100 or 101 to a
 * main-looper handler, which calls the listener's onLoad or onError. bean is filled only on a
 * successful reply, so calling show before onLoad passes a null bean.
 */
package cj.mobile.ad.supply.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cj.mobile.ad.supply.Bean;
import cj.mobile.ad.supply.SupplyCommon;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Interstitial {

    /**
     * Bound to the main looper, so listener callbacks always run on the main thread whatever
     * thread the HTTP callback uses.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    getInterstitialView(context);
                    break;
                case 101:
                    // code and message are set just before message 101 is sent, so this reads the
                    // values of the latest failure.
                    listener.onError(code, message);
                    break;
            }
        }
    };

    private void getInterstitialView(Context context) {
        // 通知加载成功
        listener.onLoad();
    }

    public String requestId;
    public String message;
    public String code;
    public Bean bean;


    public InterstitialDialog dialog;
    public InterstitialListener listener;
    public Context context;
    public String cjPosId;

    private void toJson(Context context, String data, InterstitialListener listener) throws JSONException {
        JSONObject mainObject = new JSONObject(data);
        int getCode = mainObject.optInt("code");
        // Only code 1 counts as success; any other value, for example 0, is reported as code "0"
        // with the server's message.
        if (getCode == 1) {
            JSONObject dataObject = mainObject.optJSONObject("data");
            bean = SupplyCommon.toBean(dataObject);
            handler.sendEmptyMessage(100);
        } else {
            code = "" + mainObject.optInt("code");
            message = mainObject.optString("message");
            handler.sendEmptyMessage(101);
            return;
        }
    }

    public void loadInterstitial(Context context, String cjPosId, String requestId, InterstitialListener listener) {
        this.requestId = requestId;
        this.listener = listener;
        this.context = context;
        this.cjPosId = cjPosId;
        Map<String, Object> params = new HashMap<>();
        params.put("rid", requestId);
        params.put("adType", AdType.Interstitial);
        params.put("appKey", Common.appKey);
        params.put("adKey", cjPosId);
        // Seconds since the epoch, from milliseconds divided by 1000.
        params.put("timestamp", System.currentTimeMillis() / 1000L);
        HttpUtils.httpPost(context, HttpCommon.supMat, params, new HttpCallback() {
            @Override
            public void onError(IOException e) {
                // 1001 marks a network failure, while 1002 below marks a reply that fails JSON
                // parsing.
                code = "1001";
                message = "网络获取失败";
                handler.sendEmptyMessage(101);
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.logV("supply-splash-http", data);
                try {
                    toJson(context, data, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                    code = "1002";
                    message = "数据解析错误";
                    handler.sendEmptyMessage(101);
                }
            }
        });
    }

    public void show(Activity activity) {
        // The dialog receives the stored listener, so the same listener that saw onLoad also gets
        // the dialog's events.
        dialog = new InterstitialDialog(activity, bean, cjPosId, requestId, listener);
        dialog.show();
    }

}
