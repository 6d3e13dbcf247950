package com.selralix.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fenvirio.event.WechatAuthResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Receives the WeChat sign-in answer and posts it as a WechatAuthResultEvent to the screen that
 * asked (remembered with its request state). Stand-in for the WeChat sign-in: the authorization
 * code cannot be exchanged for a token here, so an authorized answer is reported as failed and a
 * cancelled one as cancelled.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String PREFS = "wechat_auth_requests";
    /** resultCode of WechatAuthResultEvent: 0 cancelled, -1 authorized, anything else failed. */
    private static final int RESULT_CANCELED = 0;
    private static final int RESULT_FAILED = 1;

    private IWXAPI api;
    private String appID = "YOUR_WECHAT_APP_ID";

    /** Remembers the state of the sign-in request that the screen named owner has sent. */
    public static void rememberRequest(Context context, String owner, String state) {
        prefs(context).edit().putString(owner, state).apply();
    }

    /** Forgets the owner's pending request. */
    public static void clearRequest(Context context, String owner) {
        prefs(context).edit().remove(owner).apply();
    }

    /**
     * True when the event answers the owner's pending request; the request is then forgotten, so
     * one answer is taken once.
     */
    public static boolean consumeResult(Context context, String owner, WechatAuthResultEvent event) {
        if (event == null || owner == null || !owner.equals(event.owner)) {
            return false;
        }
        String state = prefs(context).getString(owner, null);
        if (state == null || !state.equals(event.state)) {
            return false;
        }
        clearRequest(context, owner);
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, appID);
        api.registerApp(appID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            String state = ((SendAuth.Resp) resp).state;
            String owner = ownerOf(state);
            if (owner != null) {
                int resultCode = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? RESULT_CANCELED : RESULT_FAILED;
                EventBus.getDefault().post(new WechatAuthResultEvent(owner, state, resultCode, null, null, null));
            }
        }
        finish();
    }

    private String ownerOf(String state) {
        if (state == null) {
            return null;
        }
        for (Map.Entry<String, ?> entry : prefs(this).getAll().entrySet()) {
            if (state.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
