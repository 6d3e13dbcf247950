/*
 * Shows why a merchant application failed review. The reason comes from the intent extra "string",
 * and the text shown under url is the fixed Url.MER_MANAGEMENT address. The back icon closes the
 * screen.
 */
package com.selralix.abp.my.applyMer.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.network.Url;
import com.selralix.util.StringUtils;

public class ApplyMerReviewFailAct extends Activity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.reason)
    TextView reason;
    @Bind(R.id.url)
    TextView url;

    String strUrl = Url.MER_MANAGEMENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_mer_review_fail);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        tvTitle.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_Review));

        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras, because getExtras is dereferenced without
        // a null check.
        String str = bundle.getString("string");

        url.setText(strUrl);
        reason.setText(str);
    }

    /**
     * ivBack is the only id bound here, so it is the only case handled.
     */
    @OnClick(R.id.ivBack) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

}
