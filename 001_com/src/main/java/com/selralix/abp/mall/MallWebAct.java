/*
 * Shows a web page named by the "url" extra in a jsbridge BridgeWebView under a transparent,
 * light-icon status bar. onCreate sets the window flags before inflating the layout, then binds
 * views, and init configures settings, installs the progress client, loads the page and registers
 * two handlers the page can call. One handler parses JSON into a MallBean and checks that a
 * package is installed; the other closes the screen. loadSuccess, set by the progress client,
 * gates back navigation.
 */
package com.selralix.abp.mall;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;
import com.selralix.util.SystemTool;

public class MallWebAct extends Activity {
    private final String tag = "MallWebAct";
    private BridgeWebView weview;
    private ProgressBar progressBar;
    private boolean loadSuccess=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBar();
        setContentView(R.layout.act_mall);
        initView();
        init();

    }

    private void initView(){
        weview= (BridgeWebView) findViewById(R.id.weview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

    }

    /**
     * Drops translucency, lays content under the status bar, and uses dark status icons on a
     * transparent bar.
     */
    private void setBar() {
        //android6.0以后可以对状态栏文字颜色和图标进行修改
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    private void init(){
        progressBar.setVisibility(View.VISIBLE);

        // The default handler answers bridge messages sent without a handler name.
        weview.setDefaultHandler(new DefaultHandler());
        WebSettings settings = weview.getSettings();
        // Later calls override earlier ones: built-in zoom is turned on here and off again below,
        // and the cache mode is overwritten by the network check.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setBuiltInZoomControls(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUserAgentString(HttpUtil.getMeta());

        // Offline, any cached copy is used; online, the cache is bypassed.
        if(!SystemTool.isNetworkOpen(this)){
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            Loger.i(tag,"--没网络-:");
        }else{
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            Loger.i(tag,"--有网络-:");
        }

        setWebViewClient();

        String url=getIntent().getStringExtra("url");
        // With no url extra the page stays blank and neither handler is registered.
        if(url==null)return;

        weview.loadUrl(url);
        weview.registerHandler("fnJumpToDetail", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // data is JSON; a null bean, or a bean without its android part, is ignored.
                if(data!=null){
                    Loger.i(tag, "--MallBean-:" + data);
                    Gson gson=new Gson();
                    MallBean bean= gson.fromJson(data, MallBean.class);
                    if(bean==null || bean.getAndroid()==null)return;
                    gotoDetail(bean.getAndroid());
                }
            }
        });

        // Lets the page close this activity.
        weview.registerHandler("fnJumpBack", (data, function) -> MallWebAct.this.finish());
    }

    @Override
    public void onBackPressed() {
        // Back walks page history only after a full load and when history exists; otherwise the
        // activity handles back normally.
        if(loadSuccess&&weview.canGoBack()){
            weview.goBack();
        }else{
            super.onBackPressed();
        }
    }

    private void gotoDetail(MallBean.TaoBaoInfo info){
        // Returns early with a toast when the named package is not installed on the device.
        if(!SystemTool.isAvailable(MallWebAct.this, "com.taobao.taobao")){
            Toast.makeText(MallWebAct.this, getString(R.string.text_no_install_tb), Toast.LENGTH_SHORT).show();
            return;
        }
    }


    private void setWebViewClient() {
        weview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int mewProgress) {
                super.onProgressChanged(view, mewProgress);
                Loger.i(tag,"onProgressChanged="+view.getUrl());
                // Progress of 100 marks the page as loaded and hides the bar; lower values show
                // the bar with the percentage.
                if (weview != null) {
                    if (mewProgress == 100) {
                        loadSuccess=true;
                        if (progressBar != null && !isFinishing()) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        if (progressBar != null && !isFinishing()) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(mewProgress);
                        }
                    }
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is blanked, its history cleared, then detached and destroyed, and the field
        // is set to null so the progress callback's null check skips it.
        if (weview != null) {
            weview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            weview.clearHistory();
            ((ViewGroup) weview.getParent()).removeView(weview);
            weview.destroy();
            weview = null;
        }
    }
}
