package com.selralix.abp.my.account.act;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

/**
 * Shows the service agreement: the title comes in extra "string" and the page (a bundled asset
 * per language) in extra "string2".
 */
public class ServiceAgreementAct extends Activity {

    private TextView tvTitle;
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_guide);
        tvTitle = findViewById(R.id.tvTitle);
        web = findViewById(R.id.web);
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                finish();
            }
        });
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        new SlidingLayout(this).bindActivity(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("string");
            String url = bundle.getString("string2");
            if (!StringUtils.isStringNull(title)) tvTitle.setText(title);
            if (!StringUtils.isStringNull(url)) web.loadUrl(url);
        }
    }
}
