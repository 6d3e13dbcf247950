/*
 * Text view whose size follows a global scale factor from MyPreferences, reapplied whenever the
 * "change_text_size" local broadcast arrives. Each constructor records the size set from
 * attributes or style as the base, then scales it at once. Attaching to a window scales it again
 * and re-subscribes; detaching unsubscribes.
 */
package com.selralix.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

public class TextViewChangeSize extends TextView {
    String tag= "TextViewChangeSize";
    /**
     * Base size in px; every constructor overwrites it with the size the superclass set up.
     */
    float oldTextSize=23f;
    Context context;
    public TextViewChangeSize(Context context) {
        super(context);
        this.context=context;
        registerBoradcastReceiver();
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
        // Registered in the constructor and again on attach, and unregistered on detach.
        if (context!=null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver,myIntentFilter);
        }
    }

    /**
     * Field initializers run before the constructor body, so this receiver exists by the time a
     * constructor registers it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions are ignored; only the one action added to the filter is expected.
            if(action.equals("change_text_size")){
                Loger.i(tag, "---接收改变字体广播---");
                changeSize();
            }
        }
    };
    private void changeSize(){
        // The base is in px and already includes density and font scale, so it is applied as px;
        // e.g. factor 1.2, base 46 gives 55.2.
        float size=MyPreferences.getTextSize()*oldTextSize*1.0f;
        Loger.i(tag, MyPreferences.getTextSize()+"changeSize-textSize:" + size);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (context!=null) {
            // Unregistering first keeps the receiver registered in the constructor from ending up
            // registered twice and resizing twice per broadcast.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mBroadcastReceiver);
        }
        registerBoradcastReceiver();
        // Reapplies the factor, so a preference change made while detached takes effect.
        changeSize();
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
