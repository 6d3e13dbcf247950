package com.selralix.abp.my.merchants.act;

import android.content.Intent;
import android.os.Bundle;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

/**
 * The shop owner's management page: edit the shop's information or manage its customer service.
 * The extras ("id" the shop number, "merchantno") go on to the page opened.
 */
public class StoreManagementAct extends BasicActivity {

    @Override
    protected int getContentView() {
        return R.layout.act_store_management;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(StringUtils.getString(R.string.Settings_NewShop_EditShop));
        findViewById(R.id.tvEditInfo).setOnClickListener(v -> open(EditStoreAct.class));
        findViewById(R.id.tvStoreService).setOnClickListener(v -> open(StoreCSManagementAct.class));
    }

    private void open(Class<?> page) {
        Intent intent = new Intent(this, page);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
    }
}
