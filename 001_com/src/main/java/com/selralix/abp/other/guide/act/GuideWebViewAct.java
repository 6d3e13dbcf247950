package com.selralix.abp.other.guide.act;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.guide.model.GuideModel;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;

/**
 * Shows one guide entry (extra "object", a GuideModel.DataBean): its name as the title and its theme content in a
 * web view, loaded as a page when it is an address, otherwise shown as HTML.
 */
public class GuideWebViewAct extends Activity {

    private TextView tvTitle;
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_guide);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        tvTitle = findViewById(R.id.tvTitle);
        web = findViewById(R.id.web);
        findViewById(R.id.ivBack).setOnClickListener(view -> {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                finish();
            }
        });
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        web.setWebViewClient(new WebViewClient());

        Bundle bundle = getIntent().getExtras();
        GuideModel.DataBean dataBean = bundle == null ? null : (GuideModel.DataBean) bundle.getSerializable("object");
        if (dataBean == null) {
            return;
        }
        tvTitle.setText(dataBean.getName());
        String content = dataBean.getThemeContent();
        if (StringUtils.isStringNull(content)) {
            return;
        }
        if (content.startsWith("http://") || content.startsWith("https://")) {
            web.loadUrl(content);
        } else {
            web.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
