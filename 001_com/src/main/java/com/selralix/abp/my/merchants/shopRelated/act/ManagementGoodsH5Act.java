package com.selralix.abp.my.merchants.shopRelated.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selralix.R;
import com.selralix.abp.mall.JavaSctiptMethods;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;

/**
 * The shop's goods management page (the store's H5 "manage_product" page for the "ShopNo" extra),
 * with the same "android" script bridge as the mall pages.
 */
public class ManagementGoodsH5Act extends Activity {
    private WebView weview;
    private ProgressBar progressBar;

    /** Told by the page's bridge when goods were added or changed. */
    public interface addGoodsEvent {
        void refreshGoods();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_management_goods_web);
        weview = findViewById(R.id.weview);
        progressBar = findViewById(R.id.progressBar);
        long shopNo = getIntent().getLongExtra("ShopNo", 0);

        WebSettings settings = weview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(HttpUtil.getMeta());
        JavaSctiptMethods methods = new JavaSctiptMethods(this, weview, shopNo);
        methods.setGoodsEvent(() -> weview.reload());
        weview.addJavascriptInterface(methods, "android");
        weview.setWebViewClient(new WebViewClient());
        weview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        weview.loadUrl(Url.h5Detailed + Url.Management_Goods_URL + shopNo);
    }

    @Override
    public void onBackPressed() {
        if (weview.canGoBack()) {
            weview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
