/*
 * A full-width, centered dialog with a progress bar, a percentage label and a fixed text, used to
 * report download progress. The constructor stores its arguments and lays out the window.
 * showProgress then updates the bar and label, and finishProgress fills the bar. lastProgress is
 * shared between these two methods to detect a drop in progress.
 */
package com.selralix.widget.window;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selralix.R;

public class DownLoadingDialog extends Dialog{
    ProgressBar progressBar;
    String downText;
    TextView tvPercentage,tvText;
    private Context context;
    float lastProgress;
    String tag="DownLoadingDialog";
    boolean isShowDown;

    public DownLoadingDialog(Context context,String downText,boolean isShowDown) {
        super(context, R.style.MyDialog2);
        this.context=context;
        this.downText=downText;
        this.isShowDown=isShowDown;
        initDialog();
    }


    /**
     * 初始化dialog
     */
    private void initDialog(){
        Log.i(tag,"LoadingDialog111");
        setContentView(R.layout.pop_loading_down);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        tvPercentage=(TextView)findViewById(R.id.tvPercentage);
        tvText=(TextView)findViewById(R.id.tvText);
        tvText.setText(downText);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width=dm.widthPixels;
        lp.gravity= Gravity.CENTER;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    /******设置进度*****/
    public void showProgress(float progress){
        // A value lower than the last one is shown as 100 and resets lastProgress to 0; e.g. after
        // 80, a call with 5 shows 100%, and the next call with 5 shows 5%.
        if (lastProgress<=progress){
            lastProgress=progress;
        }else {
            lastProgress=0;
            progress=100;
        }
        // When isShowDown is false the tracking above still runs, but the bar and label stay
        // unchanged.
        if (isShowDown){
            Log.i(tag,"LoadingDialog"+progress);
            progressBar.setProgress((int)progress);
            tvPercentage.setText(((int)progress)+"%");
        }

    }


    public void finishProgress(){
        // With -1 stored, the next showProgress call with any value of -1 or more counts as normal
        // progress, not as a drop. The percentage label is not changed here.
        lastProgress=-1;
        progressBar.setProgress(100);
    }
}
