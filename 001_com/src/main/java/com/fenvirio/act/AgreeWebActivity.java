/*
 * Hosts a WebView that loads the URL passed to start() and exposes a JavaScript object named
 * "android". Its methods, like the five on-screen text views, open the profile, stories and follow
 * screens, post a location event or close the page. Each bridge method delegates to an app* method
 * that moves its work onto the UI thread. onPageStarted records whether the loading page shares
 * its host with the launch URL, and getUserno returns user id, token and login header as JSON only
 * while that flag is set. The back key walks WebView history before closing.
 */
package com.fenvirio.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.EditPersonalAct;
import com.selralix.abp.my.personal.act.SubscribeActV2;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.SystemTool;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.event.AgreeToLocationEvent;
import com.fenvirio.model.WebUserModel;

import org.greenrobot.eventbus.EventBus;

public class AgreeWebActivity extends BaseActivity {

    private static final String TAG = "AgreeWebActivity";

    /**
     * An empty or null URL makes this return without starting anything.
     */
    public static void start(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, AgreeWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    private WebView webView;

    private String mUrl;

    /**
     * Written in onPageStarted on the UI thread and read by getUserno, which WebView calls on its
     * own background thread, hence volatile.
     */
    private volatile boolean mTrustedPage;

    private boolean isSameHost(String url) {
        String host = Uri.parse(mUrl).getHost();
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agree_web);
        // With no URL the layout stays shown, but the WebView is never set up.
        if (!getIntentInfo()) {
            return;
        }
        initView();
        initWeb();
    }

    private boolean getIntentInfo() {
        mUrl = getIntent().getStringExtra("url");
        return !TextUtils.isEmpty(mUrl);
    }

    private void initView() {
        webView = findViewById(R.id.webView);

        findViewById(R.id.tv1).setOnClickListener(view -> appToUserInfo());
        findViewById(R.id.tv2).setOnClickListener(view -> appToLocation());
        findViewById(R.id.tv3).setOnClickListener(view -> appToStories());
        findViewById(R.id.tv4).setOnClickListener(view -> appToFollow());
        findViewById(R.id.tv5).setOnClickListener(view -> appH5GoBack());
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWeb() {
        WebSettings setting = webView.getSettings();
        //启用内置缩放
        setting.setBuiltInZoomControls(true);
        //设置大小自适应屏幕
        setting.setUseWideViewPort(true);
        //缩放至屏幕的大小
        setting.setLoadWithOverviewMode(true);
        //存储用户输入的数据
        setting.setSaveFormData(true);
        //启用 JavaScript
        setting.setJavaScriptEnabled(true);
        //隐藏缩放按钮
        setting.setDisplayZoomControls(false);
        //获取地理位置权限
        setting.setGeolocationEnabled(true);
        //开启 DOM storage API 功能
        setting.setDomStorageEnabled(true);
        // 有网不使用缓存, 没网尝试缓存
        if (SystemTool.netWorkAvailable(this)) {
            // With a network, pages are always fetched fresh; offline, cached copies are used when
            // present.
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //强制在当前的WebView打开页面
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Re-evaluated on every navigation, so following a link to another host clears the
                // flag before that page's scripts run.
                mTrustedPage = isSameHost(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        if (!TextUtils.isEmpty(mUrl)) {
            // The interface is registered before loadUrl so the first page can already call its
            // methods.
            webView.addJavascriptInterface(mWebViewInterface, "android");
            webView.loadUrl(mUrl);
        }
    }

    /**
     * Methods here are called from JavaScript on a non-UI thread; each forwards to an app* method
     * that posts UI work with runOnUiThread.
     */
    private final Object mWebViewInterface = new Object() {

        @JavascriptInterface
        public void toUserInfo() {
            appToUserInfo();
        }

        @JavascriptInterface
        public void toLocation() {
            appToLocation();
        }

        @JavascriptInterface
        public void toStories() {
            appToStories();
        }

        @JavascriptInterface
        public void toFollow() {
            appToFollow();
        }

        @JavascriptInterface
        public void h5GoBack() {
            appH5GoBack();
        }

        @JavascriptInterface
        public String getUserno() {
            return appGetUserNo();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it steps through web history first (see pageBack) instead of
        // closing straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pageBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void pageBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Also called from the tv1 click listener on the UI thread, where runOnUiThread runs the block
     * at once.
     */
    private void appToUserInfo() {
        Log.e(TAG, "toUserInfo");
        runOnUiThread(() -> {
            Intent intent = new Intent(AgreeWebActivity.this, EditPersonalAct.class);
            startActivity(intent);
        });

    }

    private void appToLocation() {
        Log.e(TAG, "toLocation");
        runOnUiThread(() -> {
            // The event is posted before finishing so subscribers elsewhere can react as this
            // screen closes.
            AgreeToLocationEvent location = new AgreeToLocationEvent();
            EventBus.getDefault().post(location);
            finish();
        });
    }

    private void appToStories() {
        Log.e(TAG, "toStories");
        runOnUiThread(() -> {
            long userNo = MyPreferences.getUserNo();
            Intent intent = new Intent(AgreeWebActivity.this, CenterAct.class);
            Bundle bundle = new Bundle();
            // The target screen receives the stored user number as a string under "id".
            bundle.putString("id", String.valueOf(userNo));
            intent.putExtras(bundle);
            startActivity(intent);
        });

    }

    private void appToFollow() {
        Log.e(TAG, "toFollow");
        runOnUiThread(() -> {
            long userNo = MyPreferences.getUserNo();
            Intent intent = new Intent(AgreeWebActivity.this, SubscribeActV2.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(userNo));
            // isshop is fixed at 1 for this entry point.
            bundle.putInt("isshop", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    private void appH5GoBack() {
        Log.e(TAG, "h5GoBack");
        runOnUiThread(this::finish);

    }

    /**
     * Returns "" when the current page's host differs from the launch URL, and also when no access
     * token is stored. Otherwise it returns the JSON of a WebUserModel carrying user number, token
     * and login header.
     */
    private String appGetUserNo() {
        if (!mTrustedPage) {
            return "";
        }
        String token = MyPreferences.getAccessToken();
        String json = "";
        if (!TextUtils.isEmpty(token)) {
            WebUserModel userModel = new WebUserModel();
            userModel.setId(MyPreferences.getUserNo());
            userModel.setToken(token);
            userModel.setAuthorization(HttpUtil.getLoginHeader());
            Gson gson = new Gson();
            json = gson.toJson(userModel);
        }
        Log.e(TAG, "getUserno");
        return json;

    }
}
