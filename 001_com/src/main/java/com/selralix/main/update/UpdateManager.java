/*
 * Compares the installed version code with the first entry of a VersionModel and shows a
 * TipsDialog when an update applies. Below getMinVer, a dialog with only an update button and no
 * way to dismiss is shown. Otherwise, when the flag is false and the version is below getVerNum, a
 * dialog with update and cancel buttons is shown. Both confirm buttons open the app market through
 * PackageUtils, and cancel runs the optional CallBack. When no dialog is shown, a latest-version
 * toast appears if isShowMsg was set.
 */
package com.selralix.main.update;

import android.content.Context;

import com.selralix.R;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.TipsDialog;
import com.fenvirio.utils.PackageUtils;

public class UpdateManager {
    public static final int DOWN_PROGRESS_MSG = 1;
    private final Context mContext;
    private final VersionModel mVersionModel;
    /**
     * Replaced on each check with element 0 of the data list. Later entries are never read.
     */
    VersionModel.DataBean mDataBean;
    /**
     * Controls only the latest-version toast at the end of checkVerSion.
     */
    boolean isShowMsg;
    CallBack mCallBack;

    public UpdateManager(Context context, VersionModel versionModel,boolean isShowMsg) {
        mContext = context;
        mVersionModel = versionModel;
        this.isShowMsg = isShowMsg;
    }

    public UpdateManager(Context context, VersionModel versionModel, boolean isShowMsg, CallBack callBack) {
        this(context, versionModel, isShowMsg);
        mCallBack = callBack;
    }

    /** The full check: a forced update below the minimum version, else an optional one the user may cancel. */
    public void checkVerSion() {
        checkVerSion(false);
    }

    /**
     * A true isFlag checks only the minimum version. For example, with installed 5, min 3 and
     * latest 7, false shows the cancelable dialog, while true shows no dialog and falls through to
     * the toast check.
     */
    public void checkVerSion(boolean isFlag) {
        if (mVersionModel != null && mVersionModel.getData() != null && !mVersionModel.getData().isEmpty()) {
             mDataBean = mVersionModel.getData().get(0);

            // This int is compared directly against getMinVer and getVerNum.
            int versionCode = SystemTool.getVersions(SystemTool.getAppVersion(mContext.getPackageName(), mContext));
            if (isFlag) {
                if (versionCode < mDataBean.getMinVer()) {
                    // A null remark falls back to the generic new-version text. Otherwise the
                    // remark for the configured language is shown.
                    if (mDataBean.getRemark() == null)
                        NormalDialogCustomAttr(StringUtils.getString(R.string.public_General_NewVersionDetected));

                    else
                        NormalDialogCustomAttr(mDataBean.getRemark().get(LanguageUtil.getInstance().getConfigLanguage()));
                    return;
                }
            } else {
                if (versionCode < mDataBean.getMinVer()) {
                    if (mDataBean.getRemark() == null)
                        NormalDialogCustomAttr(StringUtils.getString(R.string.public_General_NewVersionDetected));

                    else
                        NormalDialogCustomAttr(mDataBean.getRemark().get(LanguageUtil.getInstance().getConfigLanguage()));
                    return;
                } else if (versionCode < mDataBean.getVerNum()) {
                    if (mDataBean.getRemark() == null)
                        updateDialogCustomAttr(StringUtils.getString(R.string.public_General_NewVersionDetected));
                    else
                        updateDialogCustomAttr(mDataBean.getRemark().get(LanguageUtil.getInstance().getConfigLanguage()));
                    return;
                }
            }
        }

        // Reached when the model or its data list is null or empty, or when no update applies.
        if(isShowMsg)
            ToastHelper.getInstance().showToast( StringUtils.getString(R.string.public_General_LatestVersionTip));

    }

    /**
     * Cancel is hidden and back and outside taps are disabled, so the only action is the update
     * button.
     */
    private void NormalDialogCustomAttr(String content) {
        final TipsDialog dialog = new TipsDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitleText(mContext.getString(R.string.public_General_Notice))
                .setContentText(content)
                .setConfirmText(mContext.getString(R.string.public_General_Update));
        dialog.hideCancel();
        dialog.setCallBack(new TipsDialog.CallBack() {
            @Override
            public void clickConfirm() {
                updateApp();
            }

            @Override
            public void clickCancel() {
            }
        });
        dialog.show();
    }

    private void updateApp() {
        PackageUtils.startMarket(mContext);
    }

    /**
     * Also blocks back and outside taps, so the cancel button is the only way out without
     * updating.
     */
    private void updateDialogCustomAttr(String content) {
        final TipsDialog dialog = new TipsDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitleText(mContext.getString(R.string.public_General_Notice))
                .setContentText(content)
                .setConfirmText(mContext.getString(R.string.public_General_Update))
                .setCancelText(mContext.getString(R.string.public_General_Cancel));
        dialog.setCallBack(new TipsDialog.CallBack() {
            @Override
            public void clickCancel() {
                // The callback runs before the dialog is dismissed. It is skipped when no CallBack
                // was given.
                if (null != mCallBack) mCallBack.onCallback();
                dialog.dismiss();
            }

            @Override
            public void clickConfirm() {
                updateApp();
            }
        });
        dialog.show();
    }

    /**
     * Also taken by DownDialogLoading.initFlikerProgressBar, which calls it when that dialog is
     * dismissed.
     */
    public interface CallBack {
        void onCallback();
    }

}
