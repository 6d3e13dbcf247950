/*
 * Shows a patch update prompt and, when the user accepts, downloads the patch file into app
 * storage. showUpdateDialog stores the PatchInfoBean, picks the remark text for the configured
 * language, and opens a one-button forced dialog or a two-button optional dialog depending on
 * coerceUpdate. Accepting in either dialog calls updatePatch, which shows a progress dialog and
 * passes the patch URL to DownloadManager. Cancelling and a failed download both report onFail to
 * the registered UpdatePatchCallback. setActivity and setUpdatePatchCallback need to be called
 * before showUpdateDialog, because the dialogs and the callback read those fields directly.
 */
package com.selralix.main.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.selralix.R;
import com.selralix.main.bean.PatchInfoBean;
import com.selralix.util.Global;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.File;

//检查补丁版本
public class UpdatePatchManager {

    private String tag = "UpdatePatchManager";

    /**
     * A lazily created shared instance. Its fields persist between uses, so each showUpdateDialog
     * call replaces the stored bean.
     */
    private static UpdatePatchManager instance;
    private Activity activity;
    private UpdatePatchCallback updatePatchCallback;
    private PatchInfoBean patchInfoBean;
    /**
     * Created in updatePatch. dismissProgressDialog depends on it having been set.
     */
    private ProgressDialogManager progressDialogManager;

    private UpdatePatchManager() {
    }

    public static UpdatePatchManager getInstance() {
        if (instance == null)
            instance = new UpdatePatchManager();
        return instance;
    }

    /**
     * Returns the bean from the last showUpdateDialog call, or null before the first call.
     */
    public PatchInfoBean getPatchInfoBean() {
        return patchInfoBean;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUpdatePatchCallback(UpdatePatchCallback updatePatchCallback) {
        this.updatePatchCallback = updatePatchCallback;
    }

    public void showUpdateDialog(PatchInfoBean patchInfoBean){

        this.patchInfoBean = patchInfoBean;

        // 判断语言
        String config_lang = LanguageUtil.getInstance().getConfigLanguage();
        String content;
        // Any language other than the three listed falls back to the English remark.
        switch (config_lang){
            case "zh_Hans":
                //简体
                content = patchInfoBean.getRemark().getZh_Hans();
                break;
            case "zh_Hant":
                //繁体
                content = patchInfoBean.getRemark().getZh_Hant();
                break;
            case "ja":
                //日文
                content = patchInfoBean.getRemark().getJa();
                break;
            default:
                content = patchInfoBean.getRemark().getEn();
                break;
        }

        int coerceUpdate = patchInfoBean.getCoerceUpdate();

        // Only the exact value 1 forces the update. Any other value, such as 0 or 2, shows the
        // optional dialog.
        if (coerceUpdate == 1){
            showForceUpdateDialog(content);
        } else {
            showNormalUpdateDialog(content);
        }

    }

    /**
     * 强制更新弹出层
     * @param content 弹出层内容
     */
    private void showForceUpdateDialog(String content){

        final NormalDialog dialog = new NormalDialog(activity);
        dialog.isTitleShow(true)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .content(content)
                .cornerRadius(5)
                .btnNum(1)
                .style(1)
                .btnText(StringUtils.getString(R.string.public_General_Update))
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#333333"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#007AFF"))
                .widthScale(0.85f)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The single listener matches the single button set by btnNum(1).
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                updatePatch();
            }
        });
    }

    /**
     * 普通更新弹出层
     * @param content 弹出层内容
     */
    private void showNormalUpdateDialog(String content){

        final NormalDialog dialog = new NormalDialog(activity);
        dialog.isTitleShow(true)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .content(content)
                .cornerRadius(5)
                .style(1)
                .btnText(StringUtils.getString(R.string.public_General_Cancel),StringUtils.getString(R.string.Android_New_Upgrade))
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#333333"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .widthScale(0.85f)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The listeners follow the order of the button texts: the first is Cancel and the second
        // is Upgrade.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();

                // Cancelling is reported as onFail, the same signal as a failed download, so the
                // callback cannot tell the two apart.
                updatePatchCallback.onFail();
            }
        },new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                updatePatch();
            }
        });


    }

    /**
     * Each call creates a new ProgressDialogManager and overwrites the previous reference.
     */
    private void updatePatch(){

        Loger.e(tag, "updatePatch");

        //显示下载框
        progressDialogManager = new ProgressDialogManager(activity, StringUtils.getString(R.string.public_SysTip_Loading));
        progressDialogManager.showProgressDialog();

        //构建文件路径
        File file = new File(Global.CONTEXT.getFilesDir(), "patch");

        //下载补丁
        DownloadManager.download(patchInfoBean.getUrl(), file, new DownloadManager.DownloadCallback() {

            // On success only the saved path is logged. Neither the progress dialog nor
            // updatePatchCallback is used here.
            @Override
            public void onSuccess(File file) {
                Loger.e(tag,"download  onSuccess : " + file.getAbsolutePath());
            }

            @Override
            public void onFail() {
                // Runs either on DownloadManager's worker thread after a write failure or from
                // Retrofit's failure callback.
                dismissProgressDialog();
                //下载失败
                updatePatchCallback.onFail();
            }
        });

    }

    public interface UpdatePatchCallback{
        void onSuccess();
        void onFail();
    }

    /**
     * progressDialogManager is null until updatePatch has run, so this must not be called before
     * then.
     */
    public void dismissProgressDialog(){
        progressDialogManager.dismissProgressDialog();
    }

}
