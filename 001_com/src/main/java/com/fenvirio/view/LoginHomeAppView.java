/*
 * Shows the login screen as a custom view and drives third-party sign-in with WeChat or QQ,
 * handing phone login to another activity. initData reads the last login from MyPreferences and
 * shows either a last-account panel or the list of login options. The back button and the
 * other-account link switch between those two panels. A login tap first passes a consent check,
 * then authorizedLogIn starts the SDK flow; authInProgress and authPlatform let stale QQ callbacks
 * be ignored. A successful login reaches onAuthorized, which posts the token;
 * requestRegisterOrLogin and requestUserInfo then route to account setup, home, or a phone-binding
 * screen, and the host must forward WeChat result events and QQ activity results to the two public
 * handlers.
 */
package com.fenvirio.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.model.AuthorizedRegisterBean;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.ThirdPartyUserInfo;
import com.selralix.abp.my.login.act.AccountInfoAct;
import com.selralix.abp.my.personal.act.MobileModifyAct;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.SystemTool;
import com.selralix.wxapi.WXEntryActivity;
import com.selralix.wxapi.WxKeFu;
import com.fenvirio.act.LoginMobileActivity;
import com.fenvirio.base.BaseAppView;
import com.fenvirio.dialog.LoginAgreeDialog;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.event.WechatAuthResultEvent;
import com.fenvirio.model.EncryptDataResponse;
import com.fenvirio.model.WxKfData;
import com.fenvirio.model.WxKfResponse;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginHomeAppView extends BaseAppView {

    /**
     * Application ids given to the QQ and WeChat SDKs; the WeChat id is used both to create the
     * API and to register the app before each request.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private ImageView ivBack, ivKf, ivAgree;
    private View llOtherLogin, llWx, llQq, llMobile;
    private View llAnotherAccount;
    private TextView tvLastWxLogin, tvAgree, tvNickName, tvLoginType, tvOneClickLogin;
    private View llTextAnim, llBotAnim;
    private ImageView ivIconAnim;
    private View viewPosTagAnim;
    private ConstraintLayout clLastLogin;
    private ShapeableImageView ivAvatar;
    private ImageView ivLoginType;

    /**
     * QQ SDK client, created for each QQ attempt or rebuilt in handleQqActivityResult; the
     * credential callback stores the token and openid on it before the profile request.
     */
    private Tencent qqClient;
    /**
     * Holds the profile listener built by the most recent credential callback.
     */
    private IUiListener qqProfileListener;
    /**
     * True from authorizedLogIn until onAuthorized or onAuthCanceled runs; it blocks a second
     * login start and turns late QQ callbacks into no-ops.
     */
    private boolean authInProgress;
    /**
     * Platform of the current attempt, "Wechat" or "QQ"; the QQ callbacks act only when it equals
     * "QQ".
     */
    private String authPlatform;
    /**
     * Receives the QQ login result, which may also arrive through Tencent.onActivityResultData in
     * handleQqActivityResult. On success it chains a second request for the user profile, and only
     * that second result calls onAuthorized.
     */
    private final IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            getActivity().runOnUiThread(() -> {
                // The work moves to the UI thread because it touches views and toasts. The guard
                // drops results when no QQ attempt is active or the activity is closing, so a
                // cancelled attempt cannot log in later.
                if (!authInProgress || !"QQ".equals(authPlatform) || getActivity().isFinishing() || getActivity().isDestroyed())
                    return;
                try {
                    // getString throws when a key is missing, and the cast fails on a non-JSON
                    // response; both cases land in the outer catch as a failure.
                    JSONObject credentials = (JSONObject) response;
                    String qqToken = credentials.getString("access_token");
                    String openId = credentials.getString("openid");
                    String expiresInSec = credentials.getString("expires_in");
                    // Long.parseLong throws on a non-numeric expiry, which is also caught as a
                    // failure. For example, expires_in "0" or "-5" fails this check, while
                    // "7776000" passes.
                    if (TextUtils.isEmpty(qqToken) || TextUtils.isEmpty(openId) || Long.parseLong(expiresInSec) <= 0L) {
                        throw new IllegalArgumentException("Invalid QQ credentials");
                    }
                    // The token and openid must be set on the client before getQQToken is read for
                    // the profile request below.
                    qqClient.setAccessToken(qqToken, expiresInSec);
                    qqClient.setOpenId(openId);

                    qqProfileListener = new IUiListener() {
                        @Override
                        public void onComplete(Object response) {
                            getActivity().runOnUiThread(() -> {
                                if (!authInProgress || !"QQ".equals(authPlatform) || getActivity().isFinishing() || getActivity().isDestroyed())
                                    return;
                                try {
                                    JSONObject profile = (JSONObject) response;
                                    // A missing ret defaults to -1, so only an explicit 0 counts
                                    // as success.
                                    if (profile.optInt("ret", -1) != 0) {
                                        throw new IllegalArgumentException("QQ profile failed");
                                    }
                                    ThirdPartyUserInfo info = new ThirdPartyUserInfo();
                                    info.setLoginType("QQ");
                                    info.setUserName(profile.optString("nickname"));
                                    // The avatar falls back from figureurl_qq_2 to figureurl_qq_1
                                    // to figureurl_2. optString yields an empty string for an
                                    // absent key, so each isEmpty test moves on to the next key.
                                    String avatar = profile.optString("figureurl_qq_2");
                                    if (TextUtils.isEmpty(avatar))
                                        avatar = profile.optString("figureurl_qq_1");
                                    if (TextUtils.isEmpty(avatar))
                                        avatar = profile.optString("figureurl_2");
                                    info.setAvatar(avatar);
                                    // The QQ openId is passed along, but onAuthorized only
                                    // requires it and sends it for WeChat.
                                    onAuthorized(info, qqToken, openId);
                                } catch (Exception e) {
                                    onAuthFailure();
                                }
                            });
                        }

                        @Override
                        public void onError(UiError uiError) {
                            // Errors and cancels reset state only while a QQ attempt is still
                            // active. onAuthFailure also shows a toast; onAuthCanceled does not.
                            getActivity().runOnUiThread(() -> {
                                if (authInProgress && "QQ".equals(authPlatform)) {
                                    onAuthFailure();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            getActivity().runOnUiThread(() -> {
                                if (authInProgress && "QQ".equals(authPlatform)) {
                                    onAuthCanceled();
                                }
                            });
                        }

                        // Warnings are ignored and leave the attempt in progress.
                        @Override
                        public void onWarning(int i) {
                        }
                    };
                    // Starts the second step; its result arrives in qqProfileListener.
                    new UserInfo(getContext(), qqClient.getQQToken()).getUserInfo(qqProfileListener);
                } catch (Exception e) {
                    // Any parse or SDK exception in the credential step resets the attempt and
                    // shows the failure toast.
                    onAuthFailure();
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            getActivity().runOnUiThread(() -> {
                if (authInProgress && "QQ".equals(authPlatform)) {
                    onAuthFailure();
                }
            });
        }

        @Override
        public void onCancel() {
            getActivity().runOnUiThread(() -> {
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
     * Both constructors run the same init, so code-built and XML-built instances are set up the
     * same way.
     */
    public LoginHomeAppView(Context context) {
        super(context);
        init();
    }

    public LoginHomeAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: views must be found before listeners and spans attach to them, and initData
     * runs last to choose which panel shows.
     */
    private void init() {
        View.inflate(getContext(), R.layout.appview_login_home, this);
        initView();
        initListener();
        initAgreement();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivKf = findViewById(R.id.ivKf);

        llOtherLogin = findViewById(R.id.llOtherLogin);
        llWx = findViewById(R.id.llWx);
        tvLastWxLogin = findViewById(R.id.tvLastWxLogin);
        llQq = findViewById(R.id.llQq);
        llMobile = findViewById(R.id.llMobile);

        ivAgree = findViewById(R.id.ivAgree);
        tvAgree = findViewById(R.id.tvAgree);

        llTextAnim = findViewById(R.id.llTextAnim);
        llBotAnim = findViewById(R.id.llBotAnim);
        ivIconAnim = findViewById(R.id.ivIconAnim);
        viewPosTagAnim = findViewById(R.id.viewPosTagAnim);

        clLastLogin = findViewById(R.id.clLastLogin);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivLoginType = findViewById(R.id.ivLoginType);
        tvNickName = findViewById(R.id.tvNickName);
        tvLoginType = findViewById(R.id.tvLoginType);
        tvOneClickLogin = findViewById(R.id.tvOneClickLogin);
        llAnotherAccount = findViewById(R.id.llAnotherAccount);
        // All login panels start hidden; initData then shows the right one.
        tvLastWxLogin.setVisibility(GONE);
        llOtherLogin.setVisibility(GONE);
        clLastLogin.setVisibility(GONE);

        ImageView ivHomeTextCh = findViewById(R.id.ivHomeTextCh);
        ImageView ivHomeTextEn = findViewById(R.id.ivHomeTextEn);
        ivHomeTextCh.setVisibility(GONE);
        ivHomeTextEn.setVisibility(GONE);
        // Exactly one of the two title images ends up visible, chosen by LanguageUtil.isChina().
        if (LanguageUtil.getInstance().isChina()) {
            ivHomeTextCh.setVisibility(VISIBLE);
            ivHomeTextEn.setVisibility(GONE);
        } else {
            ivHomeTextCh.setVisibility(GONE);
            ivHomeTextEn.setVisibility(VISIBLE);
        }
    }

    /**
     * Slides the icon and bottom block into place, then fades the text in. RELATIVE_TO_SELF values
     * are fractions of view height, so the pixel gap is divided by the icon height. With tag Y
     * 900, icon Y 500 and height 200, toYDelta is 2.0: the icon starts two heights lower and moves
     * up to its layout spot over 1000 ms. Call this only after layout, because before then
     * getHeight() is 0 and the division gives Infinity or NaN.
     */
    public void startViewAnim() {
        // The text is hidden during the slide and made visible when the delayed fade starts.
        llTextAnim.setVisibility(INVISIBLE);
        float delY = viewPosTagAnim.getY() - ivIconAnim.getY();
        float toYDelta = delY / ivIconAnim.getHeight();
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, toYDelta,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1000L);
        ivIconAnim.startAnimation(animation);
        // The same animation object drives both views.
        llBotAnim.startAnimation(animation);

        // The 1000 ms delay equals the slide duration, so the 600 ms fade starts as the slide
        // ends.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            llTextAnim.setVisibility(VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(600L);
            llTextAnim.startAnimation(alphaAnimation);
        }, 1000L);
    }

    /**
     * Returns true after switching from the options list back to the last-login panel. This
     * happens only when a last login type is saved and that panel is hidden. The back button uses
     * it to step back once before finishing the activity.
     */
    public boolean isBackLastLoginView() {
        if (!TextUtils.isEmpty(MyPreferences.getLastLoginType()) && clLastLogin.getVisibility() == GONE) {
            clLastLogin.setVisibility(VISIBLE);
            llOtherLogin.setVisibility(GONE);
            return true;
        }
        return false;
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> {
            if (isBackLastLoginView()) return;
            getActivity().finish();
        });

        ivKf.setOnClickListener(v -> requestWxKf());

        llWx.setOnClickListener(v -> clickWxLogin());

        llQq.setOnClickListener(v -> clickQQLogin());

        // Phone login hands off to its own activity and closes this one.
        llMobile.setOnClickListener(v -> {
            LoginMobileActivity.start(v.getContext());
            getActivity().finish();
        });

        ivAgree.setOnClickListener(v -> clickIvAgree());

        // The tag holds the saved platform set by initData. With no recognised saved type it is
        // null and the tap does nothing; a false isFastClick result also drops the tap.
        tvOneClickLogin.setOnClickListener(v -> {
            if (!ClickUtil.isFastClick()) return;
            Object o = llAnotherAccount.getTag();
            if (o != null) {
                clickOneClickLogin((String) o);
            }
        });

        // Shows the full option list in place of the last-login panel; back reverses this through
        // isBackLastLoginView.
        llAnotherAccount.setOnClickListener(v -> {
            llOtherLogin.setVisibility(VISIBLE);
            clLastLogin.setVisibility(GONE);
        });
    }

    /**
     * Turns parts of the agreement text into links that open PublicWebViewAct with a url extra.
     * The LinkMovementMethod is needed for ClickableSpan taps to be delivered.
     */
    private void initAgreement() {
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        String text = getContext().getString(R.string.text_privacy_service_agreement_text);
        SpannableString spannableString = new SpannableString(text);
        String text2 = getContext().getString(R.string.Main_Privacy_Text_2);
        // Span bounds come from indexOf, so when a translation does not contain the link phrase,
        // no span is added and that text stays plain.
        int startPos = text.indexOf(text2);
        if (startPos >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The web language string from LanguageUtil is appended to the address.
                    String url = "https://www.fishing-app.example/agreement" + LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(getContext(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    // Links drop the underline and use the color_3485FF color.
                    ds.setColor(getContext().getColor(R.color.color_3485FF));
                }
            }, startPos, startPos + text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        String text3 = getContext().getString(R.string.Main_Privacy_Text_3);
        int startPos3 = text.indexOf(text3);
        if (startPos3 >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = "https://s0.fishing-app.example/help/angler/user.html" + LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(getContext(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getContext().getColor(R.color.color_3485FF));
                }
            }, startPos3, startPos3 + text3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 未成年人保护规则
        String text4 = getContext().getString(R.string.login_privacy_minor_rules);
        // Unlike the first two links, this address gets no language suffix and is passed with
        // putExtra directly.
        int startPos4 = text.indexOf(text4);
        if (startPos4 >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getContext(), PublicWebViewAct.class);
                    intent.putExtra("url", "https://s0.fishing-app.example/cpii/minor-protection-rules/zh_hans");
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getContext().getColor(R.color.color_3485FF));
                }
            }, startPos4, startPos4 + text4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text is set only after all spans are attached.
        tvAgree.setText(spannableString);
    }

    /**
     * Reads the last login saved by startAccountInfoAct or startHomeAct. A saved type shows the
     * last-login panel with the saved name and avatar. Only "Wechat" and "QQ" set the icon, label
     * and tag, so any other saved value shows the panel with a null tag, and the one-click button
     * then does nothing.
     */
    private void initData() {
        String lastLoginType = MyPreferences.getLastLoginType();
        if (!TextUtils.isEmpty(lastLoginType)) {
            if ("Wechat".equals(lastLoginType)) {
                // The last-WeChat badge on the options list shows only when the saved history is
                // WeChat.
                tvLastWxLogin.setVisibility(VISIBLE);
                ivLoginType.setImageResource(R.drawable.ic_login_last_wx);
                tvLoginType.setText(getContext().getString(R.string.text_last_wx_login));
                llAnotherAccount.setTag(lastLoginType);
            } else if ("QQ".equals(lastLoginType)) {
                ivLoginType.setImageResource(R.drawable.ic_login_last_qq);
                tvLoginType.setText(getContext().getString(R.string.text_last_qq_login));
                llAnotherAccount.setTag(lastLoginType);
            }
            String lastNickName = MyPreferences.getLastNickName();
            tvNickName.setText(lastNickName);
            String lastAvatar = MyPreferences.getLastAvatar();
            // Glide loads the saved avatar URL into the avatar image.
            Glide.with(getContext()).load(lastAvatar).into(ivAvatar);
            llOtherLogin.setVisibility(GONE);
            clLastLogin.setVisibility(VISIBLE);
        } else {
            llOtherLogin.setVisibility(VISIBLE);
            clLastLogin.setVisibility(GONE);
        }
    }

    /**
     * Accepting the dialog ticks the agreement box and then starts the chosen login, so the user
     * does not have to tap again.
     */
    private void showAgreeDialog(String authPlatform) {
        LoginAgreeDialog dialog = new LoginAgreeDialog(getContext());
        dialog.setCallBack(() -> {
            clickIvAgree();
            authorizedLogIn(authPlatform);
        });
        dialog.show();
    }

    /**
     * The selected state of ivAgree is the only record of consent that the login paths check; the
     * icon is swapped to match it.
     */
    private void clickIvAgree() {
        if (ivAgree.isSelected()) {
            ivAgree.setSelected(false);
            ivAgree.setImageResource(R.drawable.ic_login_agree_normal);
        } else {
            ivAgree.setSelected(true);
            ivAgree.setImageResource(R.drawable.ic_login_agree_selected);
        }
    }

    /**
     * WeChat login checks that the app is installed, by package name, before the consent check; QQ
     * login has no such check.
     */
    private void clickWxLogin() {
        if (!ClickUtil.isFastClick()) return;
        if (!SystemTool.isAvailable(getContext(), "com.tencent.mm")) {
            Toast.makeText(getContext(), getContext().getString(R.string.public_General_InstallWechat), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ivAgree.isSelected()) {
            showAgreeDialog("Wechat");
            return;
        }
        authorizedLogIn("Wechat");
    }

    private void clickQQLogin() {
        if (!ClickUtil.isFastClick()) return;
        if (!ivAgree.isSelected()) {
            showAgreeDialog("QQ");
            return;
        }
        authorizedLogIn("QQ");
    }

    /**
     * Applies the same consent gate as the two buttons, driven by the saved platform; any other
     * value is ignored.
     */
    private void clickOneClickLogin(String authPlatform) {
        if ("Wechat".equals(authPlatform)) {
            if (!ivAgree.isSelected()) {
                showAgreeDialog("Wechat");
                return;
            }
            authorizedLogIn("Wechat");
        } else if ("QQ".equals(authPlatform)) {
            if (!ivAgree.isSelected()) {
                showAgreeDialog("QQ");
                return;
            }
            authorizedLogIn("QQ");
        }
    }

    /**
     * Starts one SDK login. The authInProgress guard drops repeated starts until the attempt ends,
     * and authPlatform records which callbacks may act.
     */
    private void authorizedLogIn(String authPlatform) {
        if (authInProgress) {
            return;
        }
        authInProgress = true;
        this.authPlatform = authPlatform;
        try {
            // The loading dialog stays up until onAuthorized, onAuthCanceled or onAuthFailure
            // dismisses it.
            showLoadingDialog();
            if ("Wechat".equals(authPlatform)) {
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), WX_APP_ID, true);
                if (!api.isWXAppInstalled()) {
                    onAuthFailure();
                    return;
                }
                // A random id is stored together with this activity's class name and sent as the
                // request state. handleWechatResult can then accept, through consumeResult, only
                // the response to this request.
                String requestId = UUID.randomUUID().toString();
                WXEntryActivity.rememberRequest(getContext(), getActivity().getClass().getName(), requestId);
                api.registerApp(WX_APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = requestId;
                // If sendReq returns false the request was not sent, so the attempt is reset right
                // away.
                if (!api.sendReq(req)) {
                    onAuthFailure();
                }
            } else {
                // The permission flag is set before createInstance, in the same way
                // handleQqActivityResult does it.
                Tencent.setIsPermissionGranted(true, Build.MODEL);
                qqClient = Tencent.createInstance(QQ_APP_ID, getContext(), getContext().getPackageName());
                if (qqClient == null) {
                    onAuthFailure();
                    return;
                }
                // The client is logged out first, then login starts with qqLoginListener receiving
                // the result.
                qqClient.logout(getContext());
                qqClient.login(getActivity(), "get_user_info", qqLoginListener);
            }
        } catch (RuntimeException e) {
            onAuthFailure();
        }
    }

    /**
     * Called by the host with the WeChat result event. consumeResult must match the request stored
     * for this activity; a mismatch or a closing activity drops the event. Result code 0 is
     * treated as cancel, -1 as success carrying profile, token and openid, and any other code as
     * failure.
     */
    public void handleWechatResult(WechatAuthResultEvent event) {
        if (getActivity().isFinishing() || getActivity().isDestroyed() || !WXEntryActivity.consumeResult(getContext(), getActivity().getClass().getName(), event)) {
            return;
        }
        if (event.resultCode == 0) {
            onAuthCanceled();
        } else if (event.resultCode == -1) {
            onAuthorized(event.profile, event.accessToken, event.openId);
        } else {
            onAuthFailure();
        }
    }

    /**
     * Clears the in-progress flag and the loading dialog, validates the platform data, then builds
     * the server request. Validation needs a known login type and a token, plus an openid for
     * WeChat. For a QQ login with nickname "fish", the map is domain "qq", code set to the QQ
     * token and displayName "fish". A WeChat login gives domain "wechat" and also carries the
     * openid.
     */
    private void onAuthorized(ThirdPartyUserInfo thirdPartyUserInfo, String accessToken, String openId) {
        authInProgress = false;
        dismissLoadingDialog();
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (thirdPartyUserInfo == null || TextUtils.isEmpty(accessToken)
                || (!"Wechat".equals(thirdPartyUserInfo.getLoginType()) && !"QQ".equals(thirdPartyUserInfo.getLoginType()))
                || ("Wechat".equals(thirdPartyUserInfo.getLoginType()) && TextUtils.isEmpty(openId))) {
            onAuthFailure();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Locale.ROOT keeps the lowercasing independent of the device language.
        map.put("domain", thirdPartyUserInfo.getLoginType().toLowerCase(Locale.ROOT));
        map.put("code", accessToken);
        if ("Wechat".equals(thirdPartyUserInfo.getLoginType())) {
            map.put("openid", openId);
        }
        map.put("displayName", thirdPartyUserInfo.getUserName());
        requestRegisterOrLogin(map, thirdPartyUserInfo);
    }

    /**
     * A failure resets state the same way as a cancel and adds a toast, which is skipped if the
     * activity is closing.
     */
    private void onAuthFailure() {
        onAuthCanceled();
        if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
            Toast.makeText(getContext(), R.string.ThirdParty_Login_AuthorizeFail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends the attempt and clears the WeChat request stored for this activity's class name.
     */
    private void onAuthCanceled() {
        authInProgress = false;
        WXEntryActivity.clearRequest(getContext(), getActivity().getClass().getName());
        dismissLoadingDialog();
    }

    /**
     * Forwards an activity result to the QQ SDK. It returns true only when a client exists and
     * Tencent.onActivityResultData handles the result with qqLoginListener.
     */
    public boolean handleQqActivityResult(int requestCode, int resultCode, Intent data) {
        // Recreate the QQ client when the result arrives after this view lost its state
        if (qqClient == null && requestCode == 10001) {
            try {
                Tencent.setIsPermissionGranted(true, Build.MODEL);
                qqClient = Tencent.createInstance(QQ_APP_ID, getContext(), getContext().getPackageName());
                if (qqClient == null) {
                    onAuthFailure();
                    return false;
                }
                // Marking an active QQ attempt here lets the listener's guards accept this result.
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
     * Posts the login map and branches on the HTTP status. A 200 reply with code 0 and data stores
     * the access token and profile, then calls requestUserInfo with the loading dialog still up. A
     * 400 reply with error code 400058 and data opens MobileModifyAct. Other statuses show a
     * toast, with a separate message for error code 403072; every other outcome shows the generic
     * login-fail toast.
     */
    private void requestRegisterOrLogin(Map<String, Object> map, final ThirdPartyUserInfo thirdPartyUserInfo) {
        showLoadingDialog();
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().registerOrLogin(map);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int resultCode = response.code();
                // Each early exit in this branch dismisses the loading dialog itself; on success,
                // requestUserInfo dismisses it instead.
                if (resultCode == 200) {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                        return;
                    }
                    String result;
                    try {
                        // ResponseBody.string() reads the body once and can throw IOException.
                        result = responseBody.string();
                    } catch (IOException e) {
                        Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                        return;
                    }
                    MyInformation myInformation = new Gson().fromJson(result, MyInformation.class);
                    if (myInformation != null && myInformation.getCode() == 0 && myInformation.getData() != null) {
                        MyPreferences.setAccessToken(myInformation.getData().getAccessToken());
                        MyPreferences.upDataMyInformation(myInformation);
                        requestUserInfo(thirdPartyUserInfo, myInformation.getData().getUserno(), myInformation.getData().getAccessToken());
                    } else {
                        Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                    }
                } else if (resultCode == 400) {
                    dismissLoadingDialog();
                    ResponseBody responseBody = response.errorBody();
                    if (responseBody == null) {
                        Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String result;
                    try {
                        result = responseBody.string();
                    } catch (IOException e) {
                        Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AuthorizedRegisterBean authorizedRegisterBean = new Gson().fromJson(result, AuthorizedRegisterBean.class);
                    if (authorizedRegisterBean == null || authorizedRegisterBean.getData() == null || authorizedRegisterBean.getCode() != 400058) {
                        Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                    } else {
                        // The bundle keys int, object and object2 carry mode 2, the server reply
                        // and the platform user to the next screen. This activity is not finished
                        // here.
                        Bundle bundle = new Bundle();
                        bundle.putInt("int", 2);
                        bundle.putSerializable("object", authorizedRegisterBean);
                        bundle.putSerializable("object2", thirdPartyUserInfo);
                        Intent intent = new Intent(getContext(), MobileModifyAct.class);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                } else {
                    dismissLoadingDialog();
                    ResponseBody responseBody = response.errorBody();
                    if (responseBody == null) {
                        Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String result;
                    try {
                        result = responseBody.string();
                    } catch (IOException e) {
                        Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (ErrorUtil.getErrorCode(result) == 403072L) {
                        Toast.makeText(getContext(), getContext().getString(R.string.text_sealing_prompt), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the throwable's text in the toast.
                Toast.makeText(getContext(), "t: " + t, Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the full profile with the new token. The reply's encryptdata is decrypted by
     * HttpEncrypt and parsed by Gson. A null body, a decrypt error or a parse error leaves
     * myInformation null and shows the failure toast. A profile with an empty hasc goes to
     * AccountInfoAct; otherwise it goes to HomeAct.
     */
    private void requestUserInfo(final ThirdPartyUserInfo thirdPartyUserInfo, long userno, String accessToken) {
        Map<String, String> map = new HashMap<>();
        map.put("userno", String.valueOf(userno));
        map.put("accessToken", accessToken);
        Call<EncryptDataResponse> call = HttpUtil.getInstance().apiNews().getUserInformation(map);
        call.enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                dismissLoadingDialog();
                MyInformation myInformation = null;
                try {
                    EncryptDataResponse body = response.body();
                    // Gson returns null for a null string, so a missing body ends in the failure
                    // toast.
                    String json = body == null ? null : HttpEncrypt.decrypt(body.getEncryptdata());
                    myInformation = new Gson().fromJson(json, MyInformation.class);
                } catch (Exception ignored) {
                }
                if (myInformation != null && myInformation.getData() != null) {
                    MyPreferences.upDataMyInformation(myInformation);
                    MyInformation.DataBean dataBean = myInformation.getData();
                    if (TextUtils.isEmpty(dataBean.getHasc())) {
                        startAccountInfoAct(thirdPartyUserInfo, dataBean.getAvatar(), dataBean.getNickname());
                    } else {
                        startHomeAct(thirdPartyUserInfo, dataBean.getAvatar(), dataBean.getNickname());
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
                Toast.makeText(getContext(), getContext().getString(R.string.public_Scan_LoginFail), Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Saves the platform, avatar and nickname that initData shows next time, then opens account
     * setup flagged as an authorized login and finishes this activity.
     */
    private void startAccountInfoAct(ThirdPartyUserInfo thirdPartyUserInfo, String avatar, String nickName) {
        MyPreferences.setLastLoginInfo(thirdPartyUserInfo.getLoginType(), avatar, nickName);
        Bundle bundle = new Bundle();
        bundle.putBoolean("AuthorizedLogIn", true);
        bundle.putSerializable("object", thirdPartyUserInfo);
        Intent intent = new Intent();
        intent.setClass(getContext(), AccountInfoAct.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Saves the same last-login data, then starts HomeAct; this method does not finish the current
     * activity.
     */
    private void startHomeAct(ThirdPartyUserInfo thirdPartyUserInfo, String avatar, String nickName) {
        MyPreferences.setLastLoginInfo(thirdPartyUserInfo.getLoginType(), avatar, nickName);
        HomeAct.start(getContext());
    }

    /**
     * Fetches the customer-service link and opens it with WxKeFu. If the body or its data is null,
     * the call only closes the loading dialog.
     */
    private void requestWxKf() {
        showLoadingDialog();
        Call<WxKfResponse> call = HttpUtil.getInstance().apiNews().wxKFUrl();
        call.enqueue(new Callback<WxKfResponse>() {

            @Override
            public void onResponse(Call<WxKfResponse> call, Response<WxKfResponse> response) {
                dismissLoadingDialog();
                WxKfResponse body = response.body();
                if (body != null) {
                    WxKfData data = body.getData();
                    if (data != null) {
                        WxKeFu.startKeFu(getContext(), data.getUrl());
                    }
                }
            }

            @Override
            public void onFailure(Call<WxKfResponse> call, Throwable e) {
                dismissLoadingDialog();
            }
        });
    }

}
