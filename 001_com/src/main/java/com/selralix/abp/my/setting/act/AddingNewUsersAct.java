/*
 * Lets the user bind a QQ or WeChat account that is not yet linked to their profile. initData
 * lists the platforms missing from the cached alias list, and tapping one starts authorizedLogIn.
 * For WeChat it sends an SDK request whose answer arrives later as an EventBus
 * WechatAuthResultEvent; for QQ it starts a login whose answer reaches qqLoginListener through
 * onActivityResult. Both paths end in onAuthorized, onAuthFailure or onAuthCanceled, and
 * authInProgress with authPlatform gate the callbacks so only the pending attempt can act. A valid
 * result goes to bindAccount, which refreshes AppCache and closes the screen on success.
 */
package com.selralix.abp.my.setting.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.ThirdPartyUserInfo;
import com.selralix.abp.my.setting.adapter.AddingNewUserAdapter;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.wxapi.WXEntryActivity;
import com.fenvirio.act.LoginBindThirdActivity;
import com.fenvirio.event.WechatAuthResultEvent;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddingNewUsersAct extends BasicActivity {
    /**
     * Lowercase platform keys ("qq", "wechat") that are still unbound; the click handler switches
     * on these exact strings.
     */
    List<String> listData;

    private RecyclerView recyclerView;
    private Tencent qqClient;
    private IUiListener qqProfileListener;
    /**
     * Set when a login starts and cleared by onAuthorized or onAuthCanceled. While it is true,
     * further taps are ignored, and QQ callbacks act only while it is still set.
     */
    private boolean authInProgress;
    /**
     * Platform of the pending attempt, "QQ" or "Wechat". The QQ callbacks compare it so that a
     * late QQ answer cannot act on another attempt.
     */
    private String authPlatform;

    @Override
    protected int getContentView() {
        return R.layout.act_addingnewusers;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.Home_General_AddNewUser));
        initData();
        // Registration lets handleWechatResult receive WeChat results; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    private void initView(){
        recyclerView=findViewById(R.id.recyclerView);
    }

    private void initData(){
        MyInformation.DataBean myInfo = MyPreferences.getMyInformationData();
        List<MyInformation.DataBean.CoreInfoBean.AliasBean> aliasList = null;
        if (myInfo != null && myInfo.getCoreInfo() != null && myInfo.getCoreInfo().getAlias() != null) {
            aliasList = myInfo.getCoreInfo().getAlias();
        }
        if(aliasList==null||aliasList.size()<=0){
            aliasList=new ArrayList<>();
        }
        // Starts from both platform keys and removes each one already bound. For example, an alias
        // with domain "QQ" leaves only "wechat". Lowercasing both sides makes the match
        // case-insensitive.
        Set<String> setLis=new HashSet<>();
        setLis.add("QQ".toLowerCase());
        setLis.add("Wechat".toLowerCase());

        if(!aliasList.isEmpty()){
            for (int i=0; i<aliasList.size();i++){
                String alias=aliasList.get(i).getDomain().toLowerCase();
                setLis.remove(alias);
            }

        }
        // Copied from a HashSet, so the display order is whatever order the set iterates, not
        // insertion order.
        listData =new ArrayList<>();
        listData.addAll(setLis);

        addAdapter();
    }

    private void addAdapter(){
        AddingNewUserAdapter adapter = new AddingNewUserAdapter(listData);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String domain = (String) adapter.getData().get(position);
                switch (domain){
                    case "qq": {
                        authorizedLogIn("QQ");
                        break;
                    }
                    case "wechat": {
                        // WeChat is offered only when its app package is present; otherwise a
                        // toast asks the user to install it and no login starts.
                        if (SystemTool.isAvailable(AddingNewUsersAct.this,"com.tencent.mm")) {
                            authorizedLogIn("Wechat");
                        } else {
                            ToastHelper.getInstance().showToast(R.string.public_General_InstallWechat);
                        }
                        break;
                    }
                }
            }

        });
    }

    private void authorizedLogIn(String type) {
        // Drops a second tap while an earlier attempt has not finished.
        if (authInProgress) {
            return;
        }
        authInProgress = true;
        authPlatform = type;
        try {
            if ("Wechat".equals(type)) {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                if (!wxapi.isWXAppInstalled()) {
                    onAuthFailure();
                    return;
                }
                // A random state is stored under this class name before sending, so consumeResult
                // can later match the answer to this request.
                String state = UUID.randomUUID().toString();
                WXEntryActivity.rememberRequest(this, getClass().getName(), state);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = state;
                // If sendReq returns false, the request never left and the attempt ends here. On
                // true, authInProgress stays set until the result event arrives.
                if (!wxapi.sendReq(req)) {
                    onAuthFailure();
                }
                return;
            }
            Tencent.setIsPermissionGranted(true, Build.MODEL);
            qqClient = Tencent.createInstance("YOUR_QQ_APP_ID", this, getPackageName());
            if (qqClient == null) {
                onAuthFailure();
                return;
            }
            // Logs out any earlier QQ session on this client before the new login starts.
            qqClient.logout(this);
            qqClient.login(this, "get_user_info", qqLoginListener);
        } catch (RuntimeException e) {
            onAuthFailure();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWechatResult(WechatAuthResultEvent event) {
        // EventBus may deliver the event while the screen is closing; nothing is done then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Only results that consumeResult accepts for this class name are handled; this is the
        // same key given to rememberRequest and clearRequest.
        if (!WXEntryActivity.consumeResult(this, getClass().getName(), event)) {
            return;
        }
        // 0 = canceled, -1 = authorized
        if (event.resultCode == 0) {
            onAuthCanceled();
        } else if (event.resultCode != -1) {
            onAuthFailure();
        } else {
            onAuthorized(event.profile, event.accessToken, event.openId);
        }
    }

    /**
     * Receives the QQ login result. On success it stores the token on qqClient and requests the
     * profile, and the profile answer in qqProfileListener finishes the flow. Every callback moves
     * to the UI thread and rechecks authInProgress and authPlatform.
     */
    private final IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            runOnUiThread(() -> {
                // Ignores stale answers: after a cancel or failure, after another platform's
                // attempt has started, or once the screen is closing.
                if (!authInProgress || !"QQ".equals(authPlatform) || isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    JSONObject resultObj = (JSONObject) o;
                    String token = resultObj.getString("access_token");
                    String openId = resultObj.getString("openid");
                    String expires = resultObj.getString("expires_in");
                    // A missing token or openid, or a non-positive lifetime, ends in
                    // onAuthFailure. For example, expires_in "0" fails. A non-numeric expires_in
                    // throws NumberFormatException, which the catch below handles the same way.
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId) || Long.parseLong(expires) <= 0) {
                        throw new IllegalArgumentException("Invalid QQ credentials");
                    }
                    // The token and openid must be set on qqClient before getQQToken is read for
                    // the profile request.
                    qqClient.setAccessToken(token, expires);
                    qqClient.setOpenId(openId);

                    qqProfileListener = new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            runOnUiThread(() -> {
                                if (!authInProgress || !"QQ".equals(authPlatform) || isFinishing() || isDestroyed()) {
                                    return;
                                }
                                try {
                                    JSONObject profile = (JSONObject) o;
                                    // A missing "ret" defaults to -1, so only an explicit 0 counts
                                    // as success.
                                    if (profile.optInt("ret", -1) != 0) {
                                        throw new IllegalArgumentException("QQ profile failed");
                                    }

                                    ThirdPartyUserInfo userInfo = new ThirdPartyUserInfo();
                                    userInfo.setLoginType("QQ");
                                    userInfo.setUserName(profile.optString("nickname"));
                                    // The avatar falls back from figureurl_qq_2 to figureurl_qq_1
                                    // and then to figureurl_2; if all three are empty, an empty
                                    // string is stored.
                                    String avatar = profile.optString("figureurl_qq_2");
                                    if (TextUtils.isEmpty(avatar)) {
                                        avatar = profile.optString("figureurl_qq_1");
                                    }
                                    if (TextUtils.isEmpty(avatar)) {
                                        avatar = profile.optString("figureurl_2");
                                    }
                                    userInfo.setAvatar(avatar);

                                    // For QQ the access token serves as the bind code. openId is
                                    // passed along, but onAuthorized sends it only for WeChat.
                                    onAuthorized(userInfo, token, openId);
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
                    UserInfo info = new UserInfo(getApplicationContext(), qqClient.getQQToken());
                    info.getUserInfo(qqProfileListener);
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


    /**
     * Clears authInProgress first, so the attempt is over whatever happens next. It then requires
     * a non-null userInfo with a token and a login type of "QQ" or "Wechat"; WeChat also needs an
     * openId. Anything else goes to onAuthFailure.
     */
    private void onAuthorized(ThirdPartyUserInfo userInfo, String token, String openId) {
        authInProgress = false;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (userInfo == null || TextUtils.isEmpty(token) || (!"Wechat".equals(userInfo.getLoginType()) && !"QQ".equals(userInfo.getLoginType())) || ("Wechat".equals(userInfo.getLoginType()) && TextUtils.isEmpty(openId))) {
            onAuthFailure();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // For example, a WeChat result becomes {domain: "wechat", code: token, openid: openId,
        // displayName: name}, while a QQ result has no openid entry. Locale.ROOT keeps the
        // lowercasing independent of the device locale.
        map.put("domain", userInfo.getLoginType().toLowerCase(Locale.ROOT));
        map.put("code", token);
        if ("Wechat".equals(userInfo.getLoginType())) {
            map.put("openid", openId);
        }
        map.put("displayName", userInfo.getUserName());

        bindAccount(map);
    }

    /**
     * Resets state through onAuthCanceled, which also clears any stored WeChat request, then shows
     * the failure toast if the screen is still open.
     */
    private void onAuthFailure() {
        onAuthCanceled();
        if (!isFinishing() && !isDestroyed()) {
            Toast.makeText(this, R.string.ThirdParty_Login_AuthorizeFail, Toast.LENGTH_SHORT).show();
        }
    }

    private void onAuthCanceled() {
        authInProgress = false;
        WXEntryActivity.clearRequest(this, getClass().getName());
    }

    /**
     * Hands an activity result to the QQ SDK so that qqLoginListener receives it. Returns false
     * when there is no client or when the SDK does not take the result.
     */
    private boolean handleQqActivityResult(int requestCode, int resultCode, Intent data) {
        // Recreate the QQ client if the activity was recreated while the QQ login was running
        if (qqClient == null && requestCode == 10001) {
            try {
                Tencent.setIsPermissionGranted(true, Build.MODEL);
                qqClient = Tencent.createInstance("YOUR_QQ_APP_ID", this, getPackageName());
                if (qqClient == null) {
                    onAuthFailure();
                    return false;
                }
                // A rebuilt client has no pending state, so the attempt is marked as a running QQ
                // login; otherwise qqLoginListener would drop the result as stale.
                authInProgress = true;
                authPlatform = "QQ";
            } catch (RuntimeException e) {
                onAuthFailure();
                return false;
            }
        }
        return qqClient != null && Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    /**
     * Sends the bind request. The outcome is shown only by a toast or by closing the screen.
     */
    private void bindAccount(Map<String, String> map) {
        HttpUtil.getInstance().apiNews().bindingSmsVcode(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                PublicRetCode retCode = response.body();
                // Success needs HTTP 200 and a body with code 0. Any other case reads the error
                // body to choose the message.
                if (response.code()!=200||retCode == null || retCode.getCode() != 0) {
                    if(response.errorBody()==null){
                        Toast.makeText(AddingNewUsersAct.this, AddingNewUsersAct.this.getString(R.string.public_Scan_BindFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String str;
                    try {
                        str= response.errorBody().string();
                    } catch (IOException e) {
                        Toast.makeText(AddingNewUsersAct.this, AddingNewUsersAct.this.getString(R.string.public_Scan_BindFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LoginBindThirdActivity.ResponseCode responseCode;
                    try {
                        responseCode=new Gson().fromJson(str,LoginBindThirdActivity.ResponseCode.class);
                    } catch (JsonParseException e) {
                        responseCode = null;
                    }
                    // Error code 400059 in the error body shows the already-bound message; other
                    // codes, or a body that cannot be parsed, show the generic bind failure.
                    if (responseCode != null
                            && responseCode.getCode() == 400059) {
                        Toast.makeText(AddingNewUsersAct.this, AddingNewUsersAct.this.getString(R.string.text_account_has_been_bind), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddingNewUsersAct.this, AddingNewUsersAct.this.getString(R.string.public_Scan_BindFail), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                // After a successful bind, refreshes the app cache and closes the screen.
                AppCache.getInstance().updata();
                finish();

            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Toast.makeText(AddingNewUsersAct.this, AddingNewUsersAct.this.getString(R.string.public_Scan_BindFail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ login returns through onActivityResult, so every result goes to the QQ handler;
        // its return value is not used here.
        handleQqActivityResult(requestCode, resultCode, data);
    }

}
