/*
 * Shows a loading dialog that holds a DownProgressBar and a label, inflated from one layout. Every
 * constructor calls initView, so the view fields are set before any public method can run. The
 * caller chains initFlikerProgressBar to set the label, cancelability and dismiss callback. It
 * then feeds download percentages to showProgress and calls finishProgress at the end. All
 * chainable methods return this same dialog.
 */
package com.selralix.main.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;

public class DownDialogLoading extends CumstonDialog {

    private DownProgressBar mLoadingView;
    private View mDialogContentView;
    private TextView mTextView;
    /**
     * Set to this in initView, so every chained method returns the dialog itself.
     */
    private DownDialogLoading mDownDialogLoading;

    public DownDialogLoading(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public DownDialogLoading(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public DownDialogLoading(Context context) {
        super(context);
        initView(context);
    }

    public DownDialogLoading(Activity maiActivity) {
        super(maiActivity);
        initView(maiActivity);
    }

    public DownDialogLoading(Context context, float dimAmout, int layoutId) {
        super(context, dimAmout, layoutId);
        initView(context);
    }

    /**
     * Starts at 0 and follows rising values across showProgress calls until a lower value arrives
     * or finishProgress resets it.
     */
    private float lastProgress;

    public DownDialogLoading showProgress(float progress) {
        // A drop below the last value shows the bar full and resets tracking. For example, after
        // 80 a call with 10 shows 100, and the next call with 10 shows 10 because 0 <= 10.
        if (lastProgress <= progress) {
            lastProgress = progress;
        } else {
            lastProgress = 0;
            progress = 100f;
        }
        mLoadingView.setProgress(progress);
        return mDownDialogLoading;
    }

    public DownDialogLoading initFlikerProgressBar(String text, final UpdateManager.CallBack callBack, boolean cancelable) {
        mTextView.setText(text);
        mDownDialogLoading.setCancelable(cancelable);
        // Runs on every dismissal, including cancel. A null callBack is skipped.
        mDownDialogLoading.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != callBack)
                    callBack.onCallback();
            }
        });
        return mDownDialogLoading;
    }

    public DownDialogLoading finishProgress(){
        lastProgress=0f;
        mLoadingView.finishLoad();
        return mDownDialogLoading;
    }


    /**
     * Runs right after super in each constructor. The inflated view becomes the dialog's content.
     */
    private void initView(Context context) {
        mDownDialogLoading = this;
        mDialogContentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_loading_spinkit, null);
        mLoadingView = (DownProgressBar) mDialogContentView
                .findViewById(R.id.round_flikerbar);
        mTextView = (TextView) mDialogContentView.findViewById(R.id.name);


        setContentView(mDialogContentView);

    }

    public void setLoadingText(CharSequence text) {
        mTextView.setText(text);
    }


    private enum cancelType {
        normal, error, success, info
    }

    /**
     * Both overloads ignore their arguments and only cancel the dialog.
     */
    public void cancel(cancelType type, String result) {
        cancel();
    }

    public void cancel(String msg) {
        cancel();
    }

    public View getDialogContentView() {
        return mDialogContentView;
    }

    public TextView getTextView() {
        return mTextView;
    }

}
