/*
 * Links a WeChat or QQ account to the signed-in user, or lets the user skip linking and move on
 * with the cached profile. A tap on a bind row calls authorizedLogIn, which starts the platform
 * SDK. The WeChat result arrives as an EventBus event that WXEntryActivity matches against the
 * request id remembered before sending. The QQ result comes through onActivityResult into
 * qqLoginListener, which then fetches the QQ profile. Both paths meet in onAuthorized, which
 * checks the credentials and posts the binding request; on success requestUserInfo reloads the
 * account and navigates. The authInProgress and authPlatform fields are shared by every callback
 * and block a second authorization until the current one reaches onAuthorized, fails or is
 * cancelled.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.ThirdPartyUserInfo;
import com.selralix.abp.my.login.act.AccountInfoAct;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.MyPreferences;
import com.selralix.wxapi.WXEntryActivity;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.event.WechatAuthResultEvent;
import com.fenvirio.model.EncryptDataResponse;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定第三方账号页。
 * <p>
 * <ul>
 *   <li>微信：WXAPIFactory.sendReq + WXEntryActivity 缓存结果；</li>
 *   <li>QQ：Tencent.login 拉 SDK 登录 → UserInfo.getUserInfo 拉昵称头像；</li>
 *   <li>拿到 code/openid 后提交绑定请求，成功后拉取账号信息，按
 *       {@code hasc} 决定下一页（AccountInfoAct / HomeAct）。</li>
 * </ul>
 */
public class LoginBindThirdActivity extends BaseActivity {

    /**
     * App id passed to WXAPIFactory.createWXAPI and to registerApp; both calls read this one
     * constant, so they always agree.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * App id passed to Tencent.createInstance both in authorizedLogIn and in
     * handleQqActivityResult, so a client rebuilt after recreation uses the same id as the one
     * that started the login.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * 启动本 Activity 的入口。
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginBindThirdActivity.class);
        context.startActivity(intent);
    }

    private ImageView ivBack;
    private TextView tvSkip;
    private View llBindWx;
    private View llBindQQ;

    /** 第三方授权相关状态 */
    private boolean authInProgress = false;
    /**
     * Holds "Wechat" or "QQ", set together with authInProgress; the QQ callbacks compare it so a
     * QQ result that arrives while a WeChat flow is open is ignored.
     */
    private String authPlatform;
    /**
     * Created on each QQ attempt and read later by the login listener; after the activity is
     * recreated it is null until handleQqActivityResult rebuilds it.
     */
    private Tencent qqClient;
    /**
     * Replaced on each successful QQ login callback and handed to UserInfo.getUserInfo to receive
     * the profile.
     */
    private IUiListener qqProfileListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_bind_third);
        initView();
        initListener();
        // Lets handleWechatResult receive WechatAuthResultEvent on the main thread; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvSkip = findViewById(R.id.tvSkip);
        llBindWx = findViewById(R.id.llBindWx);
        llBindQQ = findViewById(R.id.llBindQQ);
    }

    private void initListener() {
        // 顶部返回：直接关闭本页
        ivBack.setOnClickListener(v -> finish());

        // 跳过
        tvSkip.setOnClickListener(v -> clickSkip());

        // 绑定微信：发起微信授权
        llBindWx.setOnClickListener(v -> authorizedLogIn("Wechat"));

        // 绑定 QQ：发起 QQ 授权
        llBindQQ.setOnClickListener(v -> authorizedLogIn("QQ"));
    }

    // ===== 跳过流程 =====

    private void clickSkip() {
        // Skipping reads the cached profile instead of calling the server and passes an empty
        // login type; with no cached profile the tap does nothing and the page stays open.
        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        if (dataBean != null) {
            // Same rule as requestUserInfo: a null or empty hasc opens account info, anything else
            // opens home.
            if (TextUtils.isEmpty(dataBean.getHasc()))
                startAccountInfoAct("", dataBean.getAvatar(), dataBean.getNickname());
            else
                startHomeAct("", dataBean.getAvatar(), dataBean.getNickname());
        }
    }

    private void startHomeAct(String loginType, String avatar, String userName) {
        // The last-login record is written before navigating, and finish() then drops this page so
        // Back from home does not return here.
        MyPreferences.setLastLoginInfo(loginType, avatar, userName);
        HomeAct.start(LoginBindThirdActivity.this);
        finish();
    }

    private void startAccountInfoAct(String loginType, String avatar, String userName) {
        MyPreferences.setLastLoginInfo(loginType, avatar, userName);
        Bundle bundle = new Bundle();
        // Marks the account-info page as entered from this flow; both the skip path and a
        // successful binding set it to true.
        bundle.putBoolean("AuthorizedLogIn", true);
        Intent intent = new Intent();
        intent.setClass(LoginBindThirdActivity.this, AccountInfoAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    // ===== 第三方授权 =====

    private void authorizedLogIn(String domain) {
        // Repeated taps are ignored while a flow is open; only onAuthorized and onAuthCanceled
        // (also reached through onAuthFailure) clear the flag again.
        if (authInProgress) {
            return;
        }

        authInProgress = true;
        authPlatform = domain;
        // A RuntimeException from either SDK's setup is turned into the failure path, which clears
        // the flag and the dialog.
        try {
            showLoadingDialog();
            if ("Wechat".equals(domain)) {
                String wxAppID = WECHAT_APP_ID;
                IWXAPI wxapi = WXAPIFactory.createWXAPI(LoginBindThirdActivity.this, wxAppID, true);
                // Without the WeChat app the request cannot be sent, so the flow fails at once.
                if (!wxapi.isWXAppInstalled()) {
                    onAuthFailure();
                    return;
                }
                // The random id is stored through WXEntryActivity under this class name and sent
                // as req.state, so the returned response can be tied to this request.
                String requestId = UUID.randomUUID().toString();
                WXEntryActivity.rememberRequest(LoginBindThirdActivity.this, getClass().getName(), requestId);
                wxapi.registerApp(wxAppID);

                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = requestId;
                // When sendReq returns false the flow fails here; when it returns true the loading
                // dialog stays up and the outcome arrives later in handleWechatResult.
                if (!wxapi.sendReq(req)) {
                    onAuthFailure();
                }
            } else {
                // The same permission call is repeated in handleQqActivityResult before the client
                // is rebuilt there.
                Tencent.setIsPermissionGranted(true, Build.MODEL);
                qqClient = Tencent.createInstance(QQ_APP_ID, LoginBindThirdActivity.this, getPackageName());
                if (qqClient == null) {
                    onAuthFailure();
                    return;
                }
                // Clears any session held by this client before login opens QQ authorization; the
                // result returns through onActivityResult into qqLoginListener.
                qqClient.logout(LoginBindThirdActivity.this);
                qqClient.login(LoginBindThirdActivity.this, "get_user_info", qqLoginListener);
            }
        } catch (RuntimeException e) {
            onAuthFailure();
        }
    }

    /**
     * 接收微信授权回调（WechatAuthResultEvent 经 EventBus 投递）。
     * resultCode：0 为取消，-1 为成功，其余为失败。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWechatResult(WechatAuthResultEvent event) {
        // An event arriving after the page started finishing is dropped without touching the flow
        // state.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // consumeResult decides whether the event belongs to the request remembered under this
        // class name; on false nothing here changes.
        if (!WXEntryActivity.consumeResult(LoginBindThirdActivity.this, getClass().getName(), event)) {
            return;
        }
        if (event.resultCode == 0) {
            onAuthCanceled();
            return;
        }
        if (event.resultCode != -1) {
            onAuthFailure();
            return;
        }
        // event.accessToken is passed as the code argument, so for WeChat the binding request's
        // code field carries that value, alongside the openid.
        onAuthorized(event.profile, event.accessToken, event.openId);
    }

    /**
     * 授权完成后提交第三方账号绑定请求。
     */
    private void onAuthorized(ThirdPartyUserInfo info, String code, String openId) {
        // The flag is cleared before validation, so from here a new tap can start another flow
        // even while the binding request runs; requestAliasBinding shows the dialog again.
        authInProgress = false;
        dismissLoadingDialog();
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // Example: type "Wechat", code "abc" and an empty openId give validPlatform true but
        // validCredentials false, so the flow fails; the same input with type "QQ" passes, because
        // only WeChat needs an openId.
        boolean validPlatform = info != null
                && ("Wechat".equals(info.getLoginType()) || "QQ".equals(info.getLoginType()));
        boolean validCredentials = validPlatform && !TextUtils.isEmpty(code)
                && (!"Wechat".equals(info.getLoginType()) || !TextUtils.isEmpty(openId));
        if (!validCredentials) {
            onAuthFailure();
            return;
        }

        // domain is sent lower-cased as "wechat" or "qq"; for QQ, code holds the QQ access token
        // and no openid key is added.
        Map<String, String> params = new HashMap<>();
        params.put("domain", info.getLoginType().toLowerCase(Locale.ROOT));
        params.put("code", code);
        if ("Wechat".equals(info.getLoginType())) {
            params.put("openid", openId);
        }
        params.put("displayName", info.getUserName());
        requestAliasBinding(params, info.getLoginType());
    }

    /**
     * Reuses onAuthCanceled for the shared reset, then shows the toast only while the page is
     * still alive.
     */
    private void onAuthFailure() {
        onAuthCanceled();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Toast.makeText(LoginBindThirdActivity.this, R.string.ThirdParty_Login_AuthorizeFail, Toast.LENGTH_SHORT).show();
    }

    private void onAuthCanceled() {
        authInProgress = false;
        // Forgets the request id remembered under this class name, so a late WeChat response no
        // longer matches; QQ flows call it too.
        WXEntryActivity.clearRequest(LoginBindThirdActivity.this, getClass().getName());
        dismissLoadingDialog();
    }

    private void requestAliasBinding(Map<String, String> params, String platformName) {
        showLoadingDialog();
        // On success the loading dialog stays up until requestUserInfo finishes; every failure
        // branch dismisses it here.
        HttpUtil.getInstance().apiNews().bindingSmsVcode(params).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                PublicRetCode ret = response.body();
                // Example: HTTP 200 with body code 1 is a failure, and because Retrofit gives a
                // null errorBody for 2xx responses it shows the generic bind-failed toast.
                boolean success = response.code() == 200
                        && ret != null
                        && ret.getCode() == 0;
                if (success) {
                    // 绑定成功：拉取最新账号信息
                    requestUserInfo(platformName);
                } else {
                    dismissLoadingDialog();
                    ResponseBody error = response.errorBody();
                    if (error == null) {
                        Toast.makeText(LoginBindThirdActivity.this, getString(R.string.public_Scan_BindFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String errorString;
                    try {
                        // string() reads the whole error body once; a read error falls back to the
                        // generic message.
                        errorString = error.string();
                    } catch (IOException e) {
                        Toast.makeText(LoginBindThirdActivity.this, getString(R.string.public_Scan_BindFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ResponseCode errCode;
                    try {
                        errCode = new Gson().fromJson(errorString, ResponseCode.class);
                    } catch (JsonParseException e) {
                        errCode = null;
                    }
                    // Error code 400059 shows the "already bound" message. An empty or non-JSON
                    // body gives null, and it and any other code show the generic message.
                    if (errCode != null && errCode.getCode() == 400059) {
                        Toast.makeText(LoginBindThirdActivity.this, getString(R.string.text_account_has_been_bind), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginBindThirdActivity.this, getString(R.string.public_Scan_BindFail), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                // Reached on network failure or a thrown conversion error; authInProgress was
                // already cleared in onAuthorized, so the user can tap again.
                Toast.makeText(LoginBindThirdActivity.this, getString(R.string.public_Scan_BindFail), Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 拉取最新账号信息，按 hasc 决定下一页（AccountInfoAct / HomeAct）。
     */
    private void requestUserInfo(String platformName) {
        // The session token and user number come from preferences, not from the binding response;
        // userNo is sent as its decimal string.
        String accessToken = MyPreferences.getAccessToken();
        long userNo = MyPreferences.getUserNo();
        Map<String, String> params = new HashMap<>();
        params.put("userno", String.valueOf(userNo));
        params.put("accessToken", accessToken);
        HttpUtil.getInstance().apiNews().getUserInformation(params).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                // Dismissed before parsing, so every outcome below, including the silent ones,
                // leaves no spinner.
                dismissLoadingDialog();

                MyInformation myInformation = null;
                try {
                    EncryptDataResponse dataResponse = response.body();
                    // The body carries an encrypted string that HttpEncrypt.decrypt turns into
                    // JSON for MyInformation; a null body gives null data, and Gson returns null
                    // for null input, so myInformation stays null.
                    String data = dataResponse == null ? null : HttpEncrypt.decrypt(dataResponse.getEncryptdata());
                    myInformation = new Gson().fromJson(data, MyInformation.class);
                } catch (Exception e) {
                    // 解密或解析失败时按未取到信息处理
                }
                // With no profile read, or with null data, nothing more happens: no toast and no
                // navigation, and the user stays here able to bind again or skip.
                if (myInformation != null) {
                    // Cached before routing, so clickSkip and later screens see the refreshed
                    // profile.
                    MyPreferences.upDataMyInformation(myInformation);

                    MyInformation.DataBean dataBean = myInformation.getData();
                    if (dataBean == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(dataBean.getHasc())) {
                        // hasc 为空：进 AccountInfoAct
                        startAccountInfoAct(platformName, dataBean.getAvatar(), dataBean.getNickname());
                    } else {
                        // hasc 已有：直接进 Home
                        startHomeAct(platformName, dataBean.getAvatar(), dataBean.getNickname());
                    }
                }
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    // ===== QQ 登录 listener =====

    private final IUiListener qqLoginListener = new IUiListener() {
        // Each handler hops to the UI thread, where it reads the shared flags; the guard drops a
        // result that arrives after the flow was reset, switched to WeChat, or the page began
        // finishing.
        @Override
        public void onComplete(Object response) {
            runOnUiThread(() -> {
                if (!authInProgress || !"QQ".equals(authPlatform) || isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    // A response that is not a JSONObject, a missing key for getString, or a
                    // non-numeric expires_in throws and reaches onAuthFailure through the catch
                    // below; expires_in "0" fails the check explicitly.
                    JSONObject json = (JSONObject) response;
                    String accessToken = json.getString("access_token");
                    String openId = json.getString("openid");
                    String expiresIn = json.getString("expires_in");
                    if (TextUtils.isEmpty(accessToken)
                            || TextUtils.isEmpty(openId)
                            || Long.parseLong(expiresIn) <= 0) {
                        throw new IllegalArgumentException("Invalid QQ credentials");
                    }

                    // Stored on the client because getQQToken below builds the profile request
                    // from this token and openid.
                    qqClient.setAccessToken(accessToken, expiresIn);
                    qqClient.setOpenId(openId);
                    qqProfileListener = new IUiListener() {
                        @Override
                        public void onComplete(Object profileResponse) {
                            runOnUiThread(() -> {
                                if (!authInProgress || !"QQ".equals(authPlatform) || isFinishing() || isDestroyed()) {
                                    return;
                                }
                                try {
                                    JSONObject profile = (JSONObject) profileResponse;
                                    // ret defaults to -1 when absent, so a profile without ret
                                    // counts as a failure.
                                    if (profile.optInt("ret", -1) != 0) {
                                        throw new IllegalArgumentException("QQ profile failed");
                                    }
                                    ThirdPartyUserInfo info = new ThirdPartyUserInfo();
                                    info.setLoginType("QQ");
                                    info.setUserName(profile.optString("nickname"));
                                    // The avatar is taken from the first non-empty of
                                    // figureurl_qq_2, figureurl_qq_1 and figureurl_2; optString
                                    // yields an empty string for a missing key, which moves on to
                                    // the next one.
                                    String avatar = profile.optString("figureurl_qq_2");
                                    if (TextUtils.isEmpty(avatar)) {
                                        avatar = profile.optString("figureurl_qq_1");
                                    }
                                    if (TextUtils.isEmpty(avatar)) {
                                        avatar = profile.optString("figureurl_2");
                                    }
                                    info.setAvatar(avatar);
                                    // The QQ access token goes in as the code argument, and openId
                                    // only feeds the validity check for QQ.
                                    onAuthorized(info, accessToken, openId);
                                } catch (Exception e) {
                                    onAuthFailure();
                                }
                            });
                        }

                        @Override
                        public void onError(UiError uiError) {
                            // Profile errors and cancels use the same flag and platform guards as
                            // login, without the lifecycle check.
                            runOnUiThread(() -> {
                                if (authInProgress && "QQ".equals(authPlatform)) {
                                    onAuthFailure();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            runOnUiThread(() -> {
                                if (authInProgress && "QQ".equals(authPlatform)) {
                                    onAuthCanceled();
                                }
                            });
                        }

                        @Override
                        public void onWarning(int i) {
                        }
                    };
                    UserInfo userInfo = new UserInfo(getApplicationContext(), qqClient.getQQToken());
                    userInfo.getUserInfo(qqProfileListener);
                } catch (Exception e) {
                    onAuthFailure();
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            runOnUiThread(() -> {
                if (authInProgress && "QQ".equals(authPlatform)) {
                    onAuthFailure();
                }
            });
        }

        @Override
        public void onCancel() {
            runOnUiThread(() -> {
                if (authInProgress && "QQ".equals(authPlatform)) {
                    onAuthCanceled();
                }
            });
        }

        @Override
        public void onWarning(int i) {

        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no WeChat event reaches a destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is offered to the QQ handler; the SDK call there decides which
        // request codes belong to its login.
        handleQqActivityResult(requestCode, resultCode, data);
    }

    private boolean handleQqActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity 被回收重建后 qqClient 为空，需重新创建以接收 QQ 登录结果
        if (qqClient == null && requestCode == 10001) {
            try {
                Tencent.setIsPermissionGranted(true, Build.MODEL);
                qqClient = Tencent.createInstance(QQ_APP_ID, LoginBindThirdActivity.this, getPackageName());
                if (qqClient == null) {
                    onAuthFailure();
                    return false;
                }
                // Restores the flow state lost with the old instance, so the listener's guards
                // accept the incoming login result.
                authInProgress = true;
                authPlatform = "QQ";
            } catch (RuntimeException e) {
                onAuthFailure();
                return false;
            }
        }
        // onActivityResultData parses the login result and calls qqLoginListener; with no client
        // this returns false and nothing is handed over.
        return qqClient != null && Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    /**
     * 绑定失败时错误体的解析模型。
     */
    public static class ResponseCode {
        /**
         * Only code is read from the error JSON; Gson leaves it 0 when the key is absent, which is
         * not 400059 and so shows the generic message.
         */
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
