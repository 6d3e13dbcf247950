/*
 * A full-width loading dialog with a transparent background that shows either an indeterminate
 * spinner or a determinate bar with a caption. The show methods switch between these and return
 * the dialog so calls can be chained. The lastProgress field carries state between calls:
 * showProgress keeps it in step with the bar, and finishProgress and both hideDilog overloads
 * reset or seed it.
 */
package com.selralix.widget.window;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.main.update.DownProgressBar;

public class LoadingDialog extends Dialog {
    private Context context;

    private ProgressBar progressBar;
    private LinearLayout propressLin;
    private DownProgressBar loadingProgress;
    private TextView tvText;
    /**
     * -1 marks a fresh run, so any first value of 0 or more counts as forward movement.
     */
    private float lastProgress=-1;

    public void setLastProgress(float lastProgress) {
        this.lastProgress = lastProgress;
    }

    public LoadingDialog(Context context){
        super(context,R.style.MyDialog);
        this.context=context;
        initDialog();
    }
    private void initDialog(){
        setContentView(R.layout.pop_loading);
        progressBar =findViewById(R.id.progressBar);
        propressLin =findViewById(R.id.propressLin);
        loadingProgress = findViewById(R.id.loadingProgress);
        tvText =findViewById(R.id.tvText);
        // The layout is inflated first so the views exist. The window is then stretched to screen
        // width and centred, and an outside tap does not dismiss it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams lp =  getWindow().getAttributes();
        lp.width=width;
        lp.gravity= Gravity.CENTER;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog showPressBar(){
        progressBar.setVisibility(View.VISIBLE);
        propressLin.setVisibility(View.GONE);
        return  this;
    }
    public LoadingDialog showProgress(float progress){
        // A value lower than the last one ends the run. With last 40 and a new 30, the bar jumps
        // to 100 and lastProgress becomes 0, so a following 30 is drawn as 30.
        if(lastProgress<=progress){
            lastProgress=progress;
        }else
        {
            lastProgress=0;
            progress=100;
        }
        loadingProgress.setProgress(progress);
        return  this;
    }
    public LoadingDialog showPressLin(float progress,String text){
        progressBar.setVisibility(View.GONE);
        propressLin.setVisibility(View.VISIBLE);
        showProgress(progress);
        tvText.setText(text);
        return  this;
    }
    public LoadingDialog finishProgress(){
        lastProgress=-1;
        loadingProgress.finishLoad();
        return  this;
    }
    public LoadingDialog hideDilog(){
        hide();
        return  this;
    }
    /**
     * Finishes and resets the bar before hiding it. The seeded lastProgress sends later, smaller
     * values down the backward branch of showProgress.
     */
    public LoadingDialog hideDilog(float progress){
        loadingProgress.finishLoad();
        loadingProgress.reset();
        lastProgress=progress;
        hide();
        return  this;
    }

}
