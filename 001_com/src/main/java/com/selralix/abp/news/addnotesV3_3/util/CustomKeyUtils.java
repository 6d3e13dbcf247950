package com.selralix.abp.news.addnotesV3_3.util;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.selralix.R;

/**
 * Shows the custom key bar as a window at the bottom of the activity, R.dimen.dp_50 high. isShown
 * is static and shared by every instance: once any instance shows its view, showView on the others
 * returns early until hideView runs on the instance that shows it.
 */
public class CustomKeyUtils {
    public static Boolean isShown=false;
    Activity activity;
    private View mView = null;
    private WindowManager mWindowManager = null;
    public CustomKeyUtils(Activity activity) {
        this.activity=activity;
        mView=LayoutInflater.from(activity).inflate(R.layout.layout_customkey,null);
        mWindowManager = activity.getWindowManager();
    }

    public View getmView() {
        return mView;
    }

    public View findWellFra(){
        if (mView!=null)
            return mView.findViewById(R.id.wellFra);
        else
            return null;
    }
    public View findAitaFra(){
        if (mView!=null)
            return mView.findViewById(R.id.aitaFra);
        else
            return null;
    }
    public void showView() {
        if (isShown)
            return;

        isShown=true;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity= Gravity.BOTTOM;
        params.height=activity.getResources().getDimensionPixelSize(R.dimen.dp_50);
        params.format = PixelFormat.RGBA_8888;
        // Asks for the soft keyboard to stay visible and for this window to resize with it.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        params.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        mWindowManager.addView(mView, params);
    }

    public void hideView() {
        if (!isShown || mView == null || mView.getParent() == null)
            return;
        // isShown is cleared only after removeView returns; if removeView throws, the flag stays
        // true.
        mWindowManager.removeView(mView);
        isShown=false;
    }
}
