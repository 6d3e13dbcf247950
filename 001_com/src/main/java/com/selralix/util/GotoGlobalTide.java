/*
 * Sends the user on to the app whose package is held in Global.globalTidePag. If it is missing, or
 * its version number is 1002000 or lower, a confirm/cancel dialog offers the app store page.
 * Otherwise a launch intent is taken from the package manager and started. The Activity given to
 * the constructor starts every intent and owns the dialog.
 */
package com.selralix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.selralix.R;
import com.selralix.model.DialogModel;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.view.window.UpdateDialog;

public class GotoGlobalTide {
    Activity act;
    String tag="GotoGlobalTide";
    /**
     * Set by dialog before show(). The click listener reads this field at click time, so it
     * dismisses whichever dialog was built most recently.
     */
    UpdateDialog exitDialog;
    public GotoGlobalTide(Activity act){
        this.act=act;
    }
    public void gotoGlobalTide(){
        boolean isInstall= SystemTool.isPkgInstalled(Global.globalTidePag,act);
        if(isInstall){
            String version=SystemTool.getAppVersion(Global.globalTidePag,act);
            int ver=SystemTool.getVersions(version);
            Log.i(tag,"version:"+ver);
            if(ver<=1002000){//去更新
                dialog(R.string.updata_globaltide,R.string.upgrade);
            }else {//去启动
                // Any exception from getting or starting the launch intent is swallowed, so a
                // failed launch shows nothing to the user.
                try {

                    Intent intent = act.getPackageManager().getLaunchIntentForPackage("com.globaltide");
                    act.startActivity(intent);
                } catch (Exception e) {

                }
            }

        }else {//去下载
            Log.i(tag,"未安装");
            dialog(R.string.install_globaltide,R.string.licence_load);
        }
    }
    public void dialog(int context,int button){
        DialogModel dialogModel=new DialogModel();
        dialogModel.setTitle("");
        dialogModel.setContent(StringUtil.getString(context));
        dialogModel.setOk(StringUtil.getString(button));
        dialogModel.setCancel(StringUtil.getString(R.string.cancel));
        dialogModel.setType(1);// 确定|取消

        exitDialog = new UpdateDialog(act,dialogModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The install and upgrade dialogs open the same store page. When no app handles the
              // market: link, a toast is shown instead, and the dialog is dismissed either way.
              try {
                  Uri uri = Uri.parse("market://details?id="+ Global.globalTidePag);
                  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  act.startActivity(intent);
                  exitDialog.dismiss();
              }catch (ActivityNotFoundException e){
                  ToastUtli.getInstance().showToast(R.string.licence_storeError, 0);
                  exitDialog.dismiss();
                  }
            }
        });


          exitDialog.show();

    }
}
