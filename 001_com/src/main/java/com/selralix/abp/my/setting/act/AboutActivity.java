/*
 * Shows the About screen: it sets the layout, attaches click handlers and fills in the app
 * version. The rows start a version check, open a web page titled from string resources, or open
 * the contact screen. tvBAH opens an external address through PackageUtils, and the back control
 * finishes the activity.
 */
package com.selralix.abp.my.setting.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.main.update.UpdateManager;
import com.selralix.main.update.VersionModel;
import com.selralix.network.Url;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.utils.PackageUtils;

public class AboutActivity extends BaseActivity {

    private View flBack,layMyFeature,lorvedexTv,layThanks;
    private TextView tvVersionInfo,tvBAH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // findViewById only finds views of the layout already set, so initView must come after
        // setContentView. initListener must come after initView because it attaches to those
        // fields.
        initView();
        initListener();
        // If getVersion returns 2.3.1, the label reads v2.3.1.
        String versionInfo = "v" + SystemTool.getVersion(AboutActivity.this);
        tvVersionInfo.setText(versionInfo);
    }

    private void initView(){
        flBack = findViewById(R.id.flBack);
        layMyFeature = findViewById(R.id.layMyFeature);
        lorvedexTv = findViewById(R.id.lorvedexTv);
        layThanks = findViewById(R.id.layThanks);
        tvVersionInfo = (TextView) this.findViewById(R.id.tvVersionInfo);
        tvBAH =this.findViewById(R.id.tvBAH);
    }

    private void initListener(){
        flBack.setOnClickListener(view -> finish());
        layMyFeature.setOnClickListener(v -> checkVersionUpdate());
        lorvedexTv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", StringUtils.getString(R.string.public_General_MoreApps));
            // The address is a fixed path appended to Url.NOTE_URL. PublicWebViewAct receives it
            // together with the title in one Bundle.
            bundle.putString("url",Url.NOTE_URL+"/help/angler/more.html");
            Intent medlIntent = new Intent(this, PublicWebViewAct.class);
            medlIntent.putExtras(bundle);
            startActivity(medlIntent);
        });

        layThanks.setOnClickListener(v -> {
            Intent intent = new Intent(this, ContactUsAct.class);
            startActivity(intent);
        });
        tvBAH.setOnClickListener(v -> PackageUtils.startOpenUrl(this,"https://beian.miit.gov.cn"));
    }
    private void checkVersionUpdate() {
        // The lookup calls back later. Only a successful result builds an UpdateManager from the
        // fetched model and calls checkVerSion(false).
        VersionModel.getInstance().getVerSion(new VersionModel.CallBack() {
            @Override
            public void onSuss(VersionModel model) {
                new UpdateManager(AboutActivity.this,model,true).checkVerSion(false);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
