/*
 * Fills a read-only contact screen from four string extras, EMAIL, MOBILE, ADDRESS and Website.
 * The email and website rows, with their dividers, are hidden when their value is empty, while
 * empty mobile and address fields keep the layout's own text.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

public class ContactInfoAct extends BasicActivity {
    private TextView tvShopEmail;
    private TextView tvShopMobile;
    private TextView tvShopAddress;
    private TextView tvWebsite;
    private LinearLayout llEmail;
    private LinearLayout llWebsite;
    private View dividerEmail;
    private View dividerWeb;

    @Override
    protected int getContentView() {
        return R.layout.act_contact_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound first because every branch below writes to them.
        initView();
        Intent intent = getIntent();
        String email = intent.getStringExtra("EMAIL");
        String mobile = intent.getStringExtra("MOBILE");
        String adress = intent.getStringExtra("ADDRESS");
        String web = intent.getStringExtra("Website");

        if (!StringUtils.isStringNull(email)) {
            tvShopEmail.setText(email);
        } else{
            llEmail.setVisibility(View.GONE);
            dividerEmail.setVisibility(View.GONE);
        }
        // Unlike email and website, the mobile and address rows are never hidden.
        if (!StringUtils.isStringNull(mobile)) {
            tvShopMobile.setText(mobile);
        }

        if (!StringUtils.isStringNull(adress)) {
            tvShopAddress.setText(adress);
        }

        if (!StringUtils.isStringNull(web)) {
            // The row is made visible explicitly, so it shows whatever visibility the layout gives
            // it.
            llWebsite.setVisibility(View.VISIBLE);
            tvWebsite.setText(web);
        } else {
            llWebsite.setVisibility(View.GONE);
            dividerWeb.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tvShopEmail = (TextView) findViewById(R.id.tvShopEmail);
        tvShopMobile = (TextView) findViewById(R.id.tvShopMobile);
        tvShopAddress = (TextView) findViewById(R.id.tvShopAddress);
        tvWebsite = (TextView) findViewById(R.id.tvWebsite);
        llEmail = (LinearLayout) findViewById(R.id.llEmail);
        llWebsite = (LinearLayout) findViewById(R.id.llWebsite);
        dividerEmail = findViewById(R.id.dividerEmail);
        dividerWeb = findViewById(R.id.dividerWeb);
    }
}
