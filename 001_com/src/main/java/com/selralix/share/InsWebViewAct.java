/*
 * Shows a web page in an activity with a back button and a title, sending request headers from
 * HttpClientHelper. The title and address come from the "title" and "url" intent extras. Links
 * clicked in the page are loaded again in the same view with the same headers. The first clicked
 * link is remembered, so both the back key and the back button close the screen there instead of
 * stepping further back.
 */
package com.selralix.share;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpClientHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsWebViewAct extends BasicActivity {

    private String tag = getClass().getName();

    @Bind(R.id.ivBack)
    ImageView back;
    @Bind(R.id.tvTitle)
    TextView title;
    @Bind(R.id.web)
    WebView web;


    String strTitle;
    String url;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before init() runs, because init() writes to title and web.
        ButterKnife.bind(this);

        init();
    }

    private void init() {

        // Without extras the default title stays and url stays null, so no page is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strTitle = bundle.getString("title");
            url = bundle.getString("url");
            Loger.i(tag, "strTitle:" + strTitle);
            Loger.i(tag, "url:" + url);
            if (!StringUtils.isStringNull(strTitle))
                title.setText(strTitle);

        }

        WebSettings settings = web.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        // The user agent and the headers passed to loadUrl both come from HttpClientHelper, so
        // every page request carries the same identity.
        settings.setUserAgentString(HttpClientHelper.getInstance().getMeta());
        web.setWebViewClient(new webViewClient());

        // When there is no network, cached pages are used first and the network only when no cache
        // exists.
        if (!SystemTool.isNetworkOpen(this)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (!StringUtils.isStringNull(url)) {
            web.loadUrl(url, HttpClientHelper.getInstance().getHead());
        }
    }




    /**
     * oneUrl holds the first link intercepted in this screen and tempUrl the latest one; isloadOne
     * compares them.
     */
    boolean isOne = true;
    String oneUrl;
    String tempUrl;
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Loger.i(tag, "22222222url:"+url);
            if (isOne) {
                isOne = false;
                oneUrl = url;
            }
            tempUrl = url;
            // Loading the link here and returning true stops the WebView from loading it by
            // itself, which keeps the custom headers on every navigation.
            view.loadUrl(url, HttpClientHelper.getInstance().getHead());

            return true;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the back key steps back unless the last intercepted link is the first one,
        // in which case it finishes and still passes the key on. Without history, the key is
        // handled by the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            if (!isloadOne()) {
                web.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns false while either link is null or empty. For example, if the first link was A and
     * the latest is B, it returns false; once both are A, it returns true.
     */
    public boolean isloadOne() {
        if (!StringUtils.isStringNull(oneUrl) && !StringUtils.isStringNull(tempUrl)) {
            return oneUrl.equals(tempUrl);
        }
        return false;
    }

    /**
     * Wraps the string in a one-element array, giving [{"adno": listServer}].
     */
    public JSONArray listToJson(String listServer) {
        JSONArray ja = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("adno", listServer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ja.put(json);
        return ja;
    }


    @OnClick(R.id.ivBack)
    public void back() {
        // Same rule as the back key: finish at the first intercepted link or when there is no
        // history, otherwise step back.
        if (web.canGoBack()){
            if (isloadOne()) {
                finish();
            }else {
                web.goBack();
            }
        }else {
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getContentView() {
        return R.layout.web_buy_vip;
    }

}
