/*
 * Hosts the login view, shows the privacy dialog until it has been accepted once, and forwards
 * WeChat and QQ authorization results to LoginHomeAppView. WeChat results arrive as EventBus
 * events and QQ results through onActivityResult; both look the view up by id and pass the data on
 * unchanged. Accepting the privacy dialog records consent, calls the app's post-consent setup and
 * fetches the privacy-policy config; the other dialog callback finishes the page. A local
 * EVENT_GO_TO_HOME broadcast closes the page, and onDestroy undoes both registrations and
 * dismisses the dialog.
 */
package com.fenvirio.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.main.MyApplication;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.LoginPrivacyDialog;
import com.fenvirio.event.WechatAuthResultEvent;
import com.fenvirio.model.ConfigValueData;
import com.fenvirio.model.ConfigValueResponse;
import com.fenvirio.view.LoginHomeAppView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录首页 Activity：承载 LoginHomeAppView，负责隐私协议弹窗，
 * 并把微信 / QQ 授权回调转交给 LoginHomeAppView。
 */
public class LoginHomeActivity extends BaseActivity {

    /**
     * Action of the local broadcast that finishes this page; it must be sent through
     * LocalBroadcastManager, where the receiver is registered.
     */
    public static final String EVENT_GO_TO_HOME = "EVENT_GO_TO_HOME";

    private static final String TAG = "LoginHomeActivity";

    /** 传 true 时播放入场动画。 */
    public static final String EXTRA_START_ANIMATION = "EXTRA_START_ANIMATION";

    /**
     * 登录首页入口方法。
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginHomeActivity.class);
        context.startActivity(intent);
    }

    /** 隐私政策 dialog */
    private LoginPrivacyDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");

        // 注册进入主页的广播监听器
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mBroadCastReceiver, new IntentFilter(EVENT_GO_TO_HOME));

        showLoginPage();
        EventBus.getDefault().register(this);

        // 隐私协议弹窗（尚未展示过时弹出）
        if (!MyPreferences.isShowedPrivacyDialog()) {
            // Until the first callback runs, isShowedPrivacyDialog stays false and the dialog
            // appears again on every onCreate; the second callback closes the page.
            privacyDialog = new LoginPrivacyDialog(this, false,
                    () -> {
                        MyPreferences.setFirstFlag(false);
                        MyPreferences.setShowedPrivacyDialog(true);
                        MyApplication.getApp().initAfterPrivacyConsent();
                        requestGetConfigValue();
                    },
                    this::finish);
            privacyDialog.show();
        }
    }

    /**
     * 加载登录页布局，按需播放入场动画。
     */
    private void showLoginPage() {
        setContentView(R.layout.act_login_home);
        LoginHomeAppView loginView = findViewById(R.id.viewLoginHome);

        // start-up animation：调用方传 EXTRA_START_ANIMATION=true 才播放
        if (getIntent().getBooleanExtra(EXTRA_START_ANIMATION, false)) {
            // post defers the animation until the view is attached and the main queue reaches it,
            // after setContentView has returned.
            loginView.post(loginView::startViewAnim);
        }
    }

    /** 接收微信授权回调，转交给 LoginHomeAppView */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatAuthResult(WechatAuthResultEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The view is looked up on each event rather than kept in a field; if the lookup returns
        // null the result is dropped.
        LoginHomeAppView loginView = findViewById(R.id.viewLoginHome);
        if (loginView != null) {
            loginView.handleWechatResult(event);
        }
    }

    /** QQ SDK 回调走 Activity 层，转交给 LoginHomeAppView */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginHomeAppView loginView = findViewById(R.id.viewLoginHome);
        if (loginView != null) {
            // Request codes are not filtered here; the view decides which results belong to QQ.
            loginView.handleQqActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 收到进入主页的广播时关闭本页
     */
    private final BroadcastReceiver mBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (EVENT_GO_TO_HOME.equals(action)) {
                LoginHomeActivity.this.finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Dismissed here so the dialog does not outlive the activity window.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        super.onDestroy();
    }

    /** 请求配置值并保存隐私政策 */
    private void requestGetConfigValue() {
        // Runs only after consent; the same policy value is written to both preference keys, and a
        // failure, empty body or null data leaves them unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("configType", "clickcount");
        HttpUtil.getInstance().apiNews().getConfigValue(params).enqueue(new Callback<ConfigValueResponse>() {
            @Override
            public void onResponse(Call<ConfigValueResponse> call, Response<ConfigValueResponse> response) {
                ConfigValueResponse configValueResponse = response.body();
                if (configValueResponse != null) {
                    ConfigValueData data = configValueResponse.getData();
                    if (data != null) {
                        MyPreferences.setLocalAppPrivacyPolicy(data.getAppPrivacyPolicy());
                        MyPreferences.setAppPrivacyPolicy(data.getAppPrivacyPolicy());
                    }
                }
            }

            @Override
            public void onFailure(Call<ConfigValueResponse> call, Throwable t) {
            }
        });
    }
}
