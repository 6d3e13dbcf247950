/*
 * Hosts a WebView that loads the mall home page and lets the page call back into the app through a
 * JavaScript bridge. onViewCreated registers a back handler with the hosting HomeAct, finds the
 * WebView and then configures and loads it. Back navigation inside the page can come from two
 * places: HomeAct asking through mCanBack, or the WebView's own key listener when it has focus.
 * The page triggers fnJumpToDetail with a JSON string, which is parsed into MallBean and handed to
 * gotoDetail. The WebView is destroyed in onDestroy, so it must not be used after that.
 */
package com.selralix.abp.my.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.mall.MallBean;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.util.SystemTool;
import com.fenvirio.base.BaseFragment;

public class HomeTabTbMallFragment extends BaseFragment {

    private static final String TAG = HomeTabTbMallFragment.class.getSimpleName();

    private WebView webview;

    /**
     * Lets HomeAct ask whether the page has history and step back in it; both methods do nothing
     * useful until initView has set webview.
     */
    private final HomeAct.CanBack mCanBack = new HomeAct.CanBack() {
        @Override
        public boolean canBack() {
            if (webview != null) {
                return webview.canGoBack();
            }
            return false;
        }

        @Override
        public void goBack() {
            if (webview != null) {
                webview.goBack();
            }
        }
    };

    private final Object mWebViewInterface = new Object() {
        @JavascriptInterface
        public void fnJumpToDetail(String jsonString) {
            // Gson returns null for input such as "null", and a bean without an android part is
            // ignored, so malformed calls from the page fall through without action.
            MallBean bean = new Gson().fromJson(jsonString, MallBean.class);
            if (bean != null) {
                if (bean.getAndroid() != null)
                    gotoDetail(bean.getAndroid());
            }
        }
    };

    public HomeTabTbMallFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_home_tab_tb_mall, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated");
        // The cast requires this fragment to be hosted by HomeAct; any other activity type throws
        // ClassCastException here.
        HomeAct activity = (HomeAct) getActivity();
        if (activity != null) {
            activity.backHandle(mCanBack);
        }
        initView(view);
        initWebView();
    }

    private void initView(@NonNull View view) {
        webview = view.findViewById(R.id.webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 获取WebView设置对象进行配置
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setAllowFileAccess(true);
        // 设置javaScript运行
        settings.setJavaScriptEnabled(true);
        // 设置运行允许定位
        settings.setGeolocationEnabled(true);
        //设置可以存储数据
        settings.setDomStorageEnabled(true);
        //support multi-window
        settings.setSupportMultipleWindows(true);
        settings.setBuiltInZoomControls(true);

        //设置资源加载顺序
        //if connected load from network without cache, else use the default cache mode
        if (SystemTool.netWorkAvailable(webview.getContext())) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        //https和http同时使用
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Replaces the whole default user agent string with the value from HttpUtil.getMeta().
        settings.setUserAgentString(HttpUtil.getMeta());

        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e(TAG, "shouldOverrideUrlLoading request: " + request.getUrl());
                // The default returns false, so the WebView keeps loading every link itself; this
                // override only logs the URL.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Handles back only on key-down and only while the page has history; returning false
        // otherwise lets the event reach the activity.
        webview.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)){
                if (webview.canGoBack()) {
                    webview.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                }
            }
            return false;
        });
        // The bridge is attached before loadUrl so the first page loaded already sees AppBridge.
        webview.addJavascriptInterface(mWebViewInterface, "AppBridge");
        webview.loadUrl(Url.MALL_HOME_URL);
    }

    /**
     * Checks whether the app package named on the next line is installed and shows a short toast
     * when it is not; the info argument is not read.
     */
    private void gotoDetail(@NonNull MallBean.TaoBaoInfo info) {
        if (!SystemTool.isAvailable(requireActivity(), "com.taobao.taobao")) {
            Toast.makeText(requireActivity(), getString(R.string.text_no_install_tb), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the WebView's native resources once the fragment itself is destroyed.
        webview.destroy();
    }
}
