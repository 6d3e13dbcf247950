/*
 * Shows a list of six permission rows plus a back button. Each row opens the system app-details
 * settings page for this package, where the user can review or change granted permissions.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.selralix.R;
import com.fenvirio.base.BaseActivity;

public class PermissionCollectionActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PermissionCollectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_permission_collection);
        initView();
    }

    private void initView() {
        View rlBack = findViewById(R.id.rlBack);
        View ll1 = findViewById(R.id.ll1);
        View ll2 = findViewById(R.id.ll2);
        View ll3 = findViewById(R.id.ll3);
        View ll4 = findViewById(R.id.ll4);
        View ll5 = findViewById(R.id.ll5);
        View ll6 = findViewById(R.id.ll6);

        rlBack.setOnClickListener(v -> finish());

        ll1.setOnClickListener(v -> startPermission(v.getContext()));
        ll2.setOnClickListener(v -> startPermission(v.getContext()));
        ll3.setOnClickListener(v -> startPermission(v.getContext()));
        ll4.setOnClickListener(v -> startPermission(v.getContext()));
        ll5.setOnClickListener(v -> startPermission(v.getContext()));
        ll6.setOnClickListener(v -> startPermission(v.getContext()));

    }

    /**
     * The settings action needs a package: URI naming this app. The context passed in is the
     * clicked view's own context.
     */
    private void startPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
