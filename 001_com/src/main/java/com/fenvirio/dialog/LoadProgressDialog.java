/*
 * A full-width loading dialog with a transparent background that shows either an indeterminate
 * spinner or a progress bar with a caption. All progress values go through showProgress, which
 * keeps lastProgress as a high-water mark. A value below that mark is drawn as 100 and resets the
 * mark to 0. finishProgress resets the mark to -1 and hideDilog(float) sets it to a value the
 * caller passes, so the next run starts from a known point. Each public method returns this, so
 * calls can be chained.
 */
package com.fenvirio.dialog;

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

public class LoadProgressDialog extends Dialog {

    private Context context;

    /**
     * -1 is below any real progress, so the first call is always treated as moving forward, even
     * when its value is 0.
     */
    private float lastProgress=-1;
    private ProgressBar progressBar;
    private LinearLayout propressLin;
    private DownProgressBar loadingProgress;
    private TextView tvText;

    public void setLastProgress(float last) {
        lastProgress=last;
    }


    public LoadProgressDialog(Context context) {
        super(context, R.style.DialogFullStyle);
        this.context=context;
        initDialog();
    }

    /**
     * This runs from the constructor, so every view field is set before any show method can be
     * called.
     */
    private void initDialog(){
        setContentView(R.layout.pop_loading);
        progressBar=findViewById(R.id.progressBar);
        propressLin=findViewById(R.id.propressLin);
        loadingProgress=findViewById(R.id.loadingProgress);
        tvText=findViewById(R.id.tvText);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = displayMetrics.widthPixels;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // Touches outside the dialog do not close it, but the back key still can, because the
        // dialog stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    public LoadProgressDialog showPressBar(){
        progressBar.setVisibility(View.VISIBLE);
        propressLin.setVisibility(View.GONE);
        return this;
    }

    /**
     * For example, if last is 40 and progress is 30, the mark becomes 0 and the bar shows 100. A
     * following call with 10 then passes, since 0 <= 10.
     */
    public LoadProgressDialog showProgress(float progress){
        if(lastProgress <= progress) {
            lastProgress = progress;
        }else {      //进度回退时显示满进度并重置记录值
            lastProgress = 0;
            progress=100;
        }
        loadingProgress.setProgress(progress);
        return this;
    }

    public LoadProgressDialog showPressLin(float progress,String text){
        progressBar.setVisibility(View.GONE);
        propressLin.setVisibility(View.VISIBLE);
        showProgress(progress);
        tvText.setText(text);

        return this;
    }
    public LoadProgressDialog finishProgress(){
        lastProgress=-1;
        loadingProgress.finishLoad();
        return this;
    }
    /**
     * hide() keeps this instance and the state of its views, so the dialog can be shown again
     * later.
     */
    public LoadProgressDialog hideDilog(){
        hide();
        return this;
    }

    /**
     * After this call, a showProgress value below last counts as a regression and is drawn as
     * full.
     */
    public LoadProgressDialog hideDilog(float last){
        loadingProgress.finishLoad();
        loadingProgress.reset();
        lastProgress=last;
        hide();
        return this;
    }

}
