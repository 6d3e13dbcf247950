/*
 * Shows a sponsor page whose customer-service button fetches a WeChat customer-service URL through
 * HttpUtil and hands it to WxKeFu.startKeFu. A loading dialog covers the request and is dismissed
 * on both success and failure.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.selralix.wxapi.WxKeFu;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.model.WxKfData;
import com.fenvirio.model.WxKfResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 成为赞助商
 */
public class DBBecomeSponsorActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DBBecomeSponsorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_act_become_sponsor);

        ImageView ivBack = findViewById(R.id.ivBack);
        ImageView ivKf = findViewById(R.id.ivKf);
        ivBack.setOnClickListener(view -> finish());
        ivKf.setOnClickListener(view -> requestWxKf());
    }

    /**
     * The dialog shown here is dismissed in both callbacks. A null body or null data ends silently
     * with nothing opened.
     */
    private void requestWxKf() {
        showLoadingDialog();
        HttpUtil.getInstance().apiNews().wxKFUrl().enqueue(new Callback<WxKfResponse>() {
            @Override
            public void onResponse(Call<WxKfResponse> call, Response<WxKfResponse> response) {
                dismissLoadingDialog();
                WxKfResponse respon = response.body();
                if (respon != null) {
                    WxKfData data = respon.getData();
                    if (data != null)
                        WxKeFu.startKeFu(DBBecomeSponsorActivity.this, data.getUrl());
                }
            }

            @Override
            public void onFailure(Call<WxKfResponse> call, Throwable t) {
                // Network failures only close the dialog; no message is shown.
                dismissLoadingDialog();

            }
        });
    }

    /**
     * Returns true for the base class's isImmerse hook.
     */
    @Override
    protected boolean isImmerse() {
        return true;
    }
}
