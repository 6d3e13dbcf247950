/*
 * Shows the general settings screen, where each row opens another settings screen, the back
 * control finishes, and the account row opens a confirmation dialog. Confirming sends a
 * user-delete request for the stored user number. Only on success is the login cleared, an
 * "exit_app" local broadcast sent, the deletion screen started and this activity finished. The map
 * row is hidden when MyPreferences.isInChina() is true.
 */
package com.selralix.abp.my.setting.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.LanguageUtil;
import com.fenvirio.act.AdRecommendOpenActivity;
import com.fenvirio.act.DelAccountActivity;
import com.fenvirio.act.UnUnitSetActivity;
import com.fenvirio.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class SettingGeneralAct extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_general);
        initView();

        // With the English language setting the account-cancel description is blanked; other
        // languages keep the layout's text.
        TextView  tvAccountCancelDec = findViewById(R.id.tvAccountCancelDec);
        if(LanguageUtil.getInstance().isEnSetting()){
            tvAccountCancelDec.setText("");
        }
    }

    private void initView() {
        findViewById(R.id.layLanguage).setOnClickListener(
                v -> startActivity(new Intent(v.getContext(),SelectLanguageAct.class)));
        findViewById(R.id.layUnit).setOnClickListener(
                v -> UnUnitSetActivity.start(v.getContext()));
        // Kept in a local so the region check at the end of this method can toggle its visibility
        // after the click listener is set.
        View layMap = findViewById(R.id.layMap);
        layMap.setOnClickListener(
                v ->MapLayerSettingAct.start(v.getContext()));
        findViewById(R.id.layPushNotice).setOnClickListener(
                v -> startActivity(new Intent(v.getContext(),MessageRemindAct.class)));
        findViewById(R.id.layBlackList).setOnClickListener(
                v -> startActivity(new Intent(v.getContext(),BlacklistAct.class)));
        findViewById(R.id.layPrivateProtectPolicy).setOnClickListener(
                v -> startActivity(new Intent(v.getContext(),MinePrivateActivity.class)));
        findViewById(R.id.layBlockList).setOnClickListener(
                v -> startActivity(new Intent(v.getContext(),BlockListAct.class)));
        findViewById(R.id.laySendMessage).setOnClickListener(
                v -> startActivity(new Intent(v.getContext(),SendMeMessageAct.class)));
        findViewById(R.id.layLogout).setOnClickListener(
                v -> showDialog());
        findViewById(R.id.llAdRecommendOpen).setOnClickListener(
                v -> AdRecommendOpenActivity.start(v.getContext()));
        findViewById(R.id.flBack).setOnClickListener(
                v -> finish());
        // Visibility is set in both branches, so the row's state depends only on the stored region
        // flag and not on the layout default.
        if (MyPreferences.isInChina()) {
            layMap.setVisibility(View.GONE);
        } else {
            layMap.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The first button runs logOut and the second only dismisses. Touching outside no longer
     * closes the dialog, and the confirm button leaves it open until the request succeeds.
     */
    private void showDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content(getString(R.string.Mine_Settings_RecoveredAfter))
                .style(1)
                .isTitleShow(false)
                .btnText(getString(R.string.delete_account_title), getString(R.string.Mine_Settings_Cancel))
                .btnTextColor(getColor(R.color.color_999999),
                        getColor(R.color.color_007AFF))
                .titleTextSize(23.0F)
                .titleTextColor(getColor(R.color.black))
                .show();

        dialog.setOnBtnClickL(() -> logOut(dialog), dialog::dismiss);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends userDelete with the current user number under the key "userno". The dialog is passed
     * in so it can be dismissed from the asynchronous success callback.
     */
    private void logOut(NormalDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("userno",MyPreferences.getUserNo());
        MyModule.getInstance().userDelete(params, new MyModule.UserDeleteCallback() {
            @Override
            public void onSuccess() {
                // Dismissed before finish() so the dialog window is not still attached when the
                // activity goes away. Login data is cleared before the broadcast and the next
                // screen, so anything reacting to "exit_app" or opened next already finds it
                // cleared.
                dialog.dismiss();
                MyPreferences.clearLogin();
                Intent KickOut = new Intent("exit_app");
                LocalBroadcastManager.getInstance(SettingGeneralAct.this).sendBroadcast(KickOut);
                DelAccountActivity.start(SettingGeneralAct.this);
                SettingGeneralAct.this.finish();

            }

            @Override
            public void onFail() {

            }
        });
    }



}
