/*
 * Wraps one Android ProgressDialog, held through a WeakReference, with show, timed-hide and
 * dismiss helpers, plus two static helpers that show a positioned Toast. A constructor builds the
 * dialog, the showToastAlong variants display it, and cancel or a timer hides it. Each instance
 * method first checks that the dialog is still referenced and does nothing if it is not.
 */
package com.selralix.main.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DownDialogUtils {

    private static final String TAG = "DownDialogUtils";

    /**
     * Weak, so this helper does not by itself keep the dialog and its Context alive. Once nothing
     * else references the dialog, get() returns null and the methods below become no-ops.
     */
    private WeakReference<ProgressDialog> mProgress;

    /**
     * 创建可取消的进度对话框
     *
     * @param mContext
     * @param message
     * 提示消息
     */
    public DownDialogUtils(Context mContext, String message) {

        if (mProgress == null) {
            ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(true);// 可取消
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(message);
            mProgress = new WeakReference<ProgressDialog>(progressDialog);
        }
    }

    /**
     * Default form: the back key does not cancel the dialog, and the message is "loading...".
     */
    public DownDialogUtils(Context mContext) {
        if (mProgress == null) {
            ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);// 点击取消按钮不消失
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("loading...");// 默认显示加载
            mProgress = new WeakReference<ProgressDialog>(progressDialog);
        }
    }

    public boolean isRunning() {
        ProgressDialog progressDialog = mProgress.get();
        if (progressDialog == null) {
            return false;
        }
        return progressDialog.isShowing();
    }

    public void cancel() {
        ProgressDialog progressDialog = mProgress.get();
        if (progressDialog == null) {
            return;
        }
        // Dismissing can throw; the exception is logged and swallowed so callers need no guard of
        // their own.
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.w(TAG, "Ignoring exception while dismissing dialog: " + e.toString());
        }
    }

    public void showToastAlong() {
        ProgressDialog progressDialog = mProgress.get();
        if (progressDialog == null) {
            return;
        }
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    /**
     * Overrides the cancelable setting and message from the constructor before showing; the dialog
     * keeps these values for later shows.
     */
    public void showToastAlong(String msg, boolean cancelable) {
        ProgressDialog progressDialog = mProgress.get();
        if (progressDialog == null) {
            return;
        }
        progressDialog.setCancelable(cancelable);// 设置是否可取消
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Shows the dialog like showToastAlong() and hides it after ms milliseconds; for example, ms =
     * 3000 dismisses it about three seconds later.
     */
    public void showToastAlong(long ms) {
        this.showToastAlong();
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's own thread; timer.cancel afterwards ends that thread so it
                // does not linger after its single task.
                cancel();
                timer.cancel();
            }
        };
        timer.schedule(task, ms);

    }

    /**
     * Short toast placed by gravity with zero x and y offsets; showLongToast below differs only in
     * duration.
     */
    public static void showToast(Context context, String msg, int gravity) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        //设置显示位置
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
    public static void showLongToast(Context context, String msg, int gravity) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        //设置显示位置
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

}
