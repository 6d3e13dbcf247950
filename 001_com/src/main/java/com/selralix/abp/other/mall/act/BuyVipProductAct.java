/*
 * Shows a VIP membership purchase page in a WebView and relays payment results to the page's
 * payment helper. onCreate first requests the VIP product. On a 200 response the body is stored in
 * productInfo with a two-letter "hasc" region added under "data", and only then does init set up
 * the WebView and load Url.VIP_URL. When the page finishes loading, BuyVipWebClient calls back
 * into onPageFinished, which pushes user info, language and productInfo into the page as
 * JavaScript calls. Payment outcomes arrive three ways: onActivityResult, an EventBus "PAY_KEY"
 * string, and a local "pay_complete" broadcast. Each registration made in onCreate is undone in
 * onDestroy.
 */
package com.selralix.abp.other.mall.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.other.mall.view.BuyVipWebClient;
import com.selralix.network.HttpClientHelper;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.preferences.AppCache;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyVipProductAct extends Activity implements BuyVipWebClient.BuyVipWebClientEvent {
    String tag = BuyVipProductAct.class.getSimpleName();
    @Bind(R.id.tvTitle)
    TextView title;

    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.web)
    WebView web;

    BuyVipWebClient buyVipWebClient;
    String url = Url.VIP_URL;
    /**
     * Raw product JSON from the server, with "hasc" added when parsing succeeds; it is set before
     * init runs.
     */
    String productInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_pay_vip);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // setSlipRightFinish returns true here, so a SlidingLayout is bound to the activity unless
        // a subclass overrides it.
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        // Registered before the product request so a "PAY_KEY" event can be received; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        title.setText(StringUtils.getString(R.string.public_General_BuyMembership));
        // This call is asynchronous: the WebView stays unloaded until the response arrives and
        // init runs. After onFailure nothing is loaded.
        productDetail();
        registerBoradcastReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both null checks are needed because the client exists only after init, and payUtil
        // exists only after the page has called the "payInfo" handler.
        if (buyVipWebClient != null && buyVipWebClient.payUtil != null) {
            buyVipWebClient.payUtil.paypalConfirmResult(requestCode, resultCode);
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof String) {
            if (((String) event).equals("PAY_KEY")) {
                // EventBus with the default mode delivers on the posting thread, so the payment
                // callback is moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (buyVipWebClient.payUtil != null) {
                            buyVipWebClient.payUtil.paySuccessful();
                        }
                    }
                });
            }

        }
    }

    private void init() {

        WebSettings webSettings = web.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // This later call overrides the setBuiltInZoomControls(true) above, so the net result is
        // zoom turned off.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        // Replaces the WebView's default user agent with the string from HttpClientHelper's
        // getMeta.
        webSettings.setUserAgentString(HttpClientHelper.getInstance().getMeta());


        MyInformation.DataBean userInfo = AppCache.getInstance().getMyInformationData();
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("nickname", userInfo.getNickname());
        user.put("avatar", userInfo.getAvatar());

        // The activity is passed both as the Activity and as the event listener, so page-finished
        // callbacks come back to onPageFinished here.
        buyVipWebClient = new BuyVipWebClient(web, this, this);
        web.setWebViewClient(buyVipWebClient);

        Loger.i(tag, "url:" + url);
        // The page is requested with the header map from HttpClientHelper's getHead.
        web.loadUrl(url, HttpClientHelper.getInstance().getHead());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPageFinished(WebView webView, String urlStr) {
        MyInformation.DataBean userInfo = AppCache.getInstance().getMyInformationData();
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("nickname", userInfo.getNickname());
        user.put("avatar", userInfo.getAvatar());
        JSONObject usrJson;
        // Serializing through JSONObject makes the map a valid JS object literal, e.g.
        // getUserInfo({"nickname":"Ann","avatar":"..."}), with quotes in the values escaped.
        usrJson = new JSONObject(user);
        String json = "window.vue.$children[0].getUserInfo(" + usrJson.toString() + ")";

        // The language code is wrapped in single quotes, e.g. changeLanguage('en').
        String json2 = "window.vue.$children[0].changeLanguage('" + LanguageUtil.getInstance().getWebViewLanguage() + "')";


        // The three scripts are queued in order: user info, then language, then product data.
        webView.loadUrl("javascript:" + json);
        webView.loadUrl("javascript:" + json2);

        // productInfo is inserted unquoted as a JS object literal. It is already set here because
        // init, and so this page load, only starts after productInfo has been assigned.
        String json3 = "window.vue.$children[0].getData(" + productInfo + ")";
        webView.loadUrl("javascript:" + json3);

        Loger.i(tag, "--usrJson:" + json);
        Loger.i(tag, "--usrJson2:" + json2);
        Loger.i(tag, "--usrJson3:" + json3);
    }

    public void productDetail() {
        HttpUtil.getInstance().apiUser().getVipCommodity(1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "detailRecord.code():" + response.code());
                // The web check drops a response that arrives after onDestroy, since
                // ButterKnife.unbind has nulled the field by then.
                if (response.code() == 200 && web != null) {
                    if (response.body() != null) {
                        try {
                            // string() consumes the body once. On IOException the catch below
                            // skips init, so the page never loads.
                            productInfo = response.body().string();
                            String json = productInfo;
                            try {
                                String hasc = AppCache.getInstance().getMyInformationData().getHasc();
                                // Takes the first two characters as the region, e.g. "USA" gives
                                // "US". A null, empty or one-character value falls back to "CN".
                                if (StringUtils.isStringNull(hasc) || hasc.length() < 2) {
                                    hasc = "CN";
                                } else {
                                    hasc = hasc.substring(0, 2);
                                }
                                org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                                // If the body is not a JSON object or lacks "data", the
                                // JSONException is caught, productInfo keeps the raw body, and
                                // init still runs.
                                jsonObject.getJSONObject("data").put("hasc", hasc);
                                productInfo = jsonObject.toString();
                                Loger.i(tag, "--添加后productInfo:" + productInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            init();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Required by BuyVipWebClientEvent; nothing here reacts to it.
     */
    @Override
    public void subscribedHandle() {
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the bound views here is what the web != null check in productDetail relies on.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Pairs with registerBoradcastReceiver in onCreate. The same receiver instance must be
        // passed to unregister it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

    }

    /**
     * Closes the purchase screen when a local "pay_complete" broadcast is sent inside the app.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay_complete")) {
                finish();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("pay_complete");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Protected hook read once in onCreate. Overriding it to return false skips the SlidingLayout.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

}
