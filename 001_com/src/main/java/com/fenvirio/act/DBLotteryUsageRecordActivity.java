/*
 * Minimal screen that inflates the lottery usage record layout and closes on the back icon, with
 * no data loading, requests or event subscriptions.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.selralix.R;
import com.fenvirio.base.BaseActivity;

public class DBLotteryUsageRecordActivity extends BaseActivity {

    /**
     * Launches with no extras, as onCreate reads nothing from the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DBLotteryUsageRecordActivity.class));
    }

    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_act_lottery_usage_record);
        initView();
        initListener();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }
}
