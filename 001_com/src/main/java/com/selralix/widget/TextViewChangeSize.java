package com.selralix.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.lorvedex.base.DensityUtils;

public class TextViewChangeSize extends TextView {
    String tag= "TextViewChangeSize";
    float oldTextSize=23f;
    Context context;
    public TextViewChangeSize(Context context) {
        super(context);
        this.context=context;
        registerBoradcastReceiver();
        // Read after super so it holds the size set in XML or style, in px; every later rescale
        // starts from this base, not from the current size.
        oldTextSize = getTextSize();
        Loger.i(tag, "1oldTextSize:" + oldTextSize);
        changeSize();
    }

    public TextViewChangeSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        registerBoradcastReceiver();
        oldTextSize = getTextSize();
        Loger.i(tag, "2oldTextSize:" + oldTextSize);
        changeSize();
    }

    public TextViewChangeSize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        oldTextSize = getTextSize();
        registerBoradcastReceiver();
        Loger.i(tag, "3oldTextSize:" + oldTextSize);
        changeSize();
    }
    /**
     * 注册广播
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        //改变字体大小广播
        myIntentFilter.addAction("change_text_size");
        // Registered only in the constructor and unregistered on detach, so a view attached again
        // after detaching no longer reacts to the broadcast.
        if (context!=null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver,myIntentFilter);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("change_text_size")){
                Loger.i(tag, "---接收改变字体广播---");
                changeSize();
            }
        }
    };
    private void changeSize(){
        // setTextSize(float) takes sp, so the px base is divided by DensityUtils.dip2px(context,
        // 1); e.g. factor 1.2, base 46, divisor 2 gives 27.6.
        float size=MyPreferences.getTextSize()*oldTextSize*1.0f/ DensityUtils.dip2px(context,1);
        Loger.i(tag, MyPreferences.getTextSize()+"changeSize-textSize:" + size);
        setTextSize(size);
    }
    @Override
    protected void onDetachedFromWindow() {
        Loger.i(tag, "---解锁广播---");
        super.onDetachedFromWindow();
        //解锁广播
        try {
            if(context!=null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mBroadcastReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
