/*
 * Keeps an EditText's text size proportional to a user setting. Each constructor records the size
 * the view was inflated with as a base in px, subscribes to the local "change_text_size" broadcast
 * and applies the stored factor, and every such broadcast reapplies it. Attaching re-subscribes
 * and reapplies, and detaching unsubscribes.
 */
package com.selralix.widget.editText;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

public class EditTextChangeSize extends EditText {

    String tag = "TextViewChangeSize";
    Context context;
    /**
     * Base size in px, overwritten from getTextSize() in every constructor before changeSize runs,
     * so the 23 never takes effect. Scaling always starts from this base, so factors don't
     * compound: base 40 with factor 1.5 and then 1.0 gives 60 and then 40, not 60 and then 60.
     */
    float oldTextSize = 23;
    public EditTextChangeSize(Context context) {
        super(context);
        this.context = context;
        registerBoradcastReceiver();
        oldTextSize = getTextSize();
        Loger.i(tag,"1oldTextSize:"+oldTextSize);
        changeSize();
    }

    public EditTextChangeSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        registerBoradcastReceiver();
        oldTextSize = getTextSize();
        Loger.i(tag,"2oldTextSize:"+oldTextSize);
        changeSize();
    }

    public EditTextChangeSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        oldTextSize = getTextSize();
        registerBoradcastReceiver();
        Loger.i(tag,"3oldTextSize:"+oldTextSize);
        changeSize();
    }


    private void registerBoradcastReceiver(){
        IntentFilter myIntentFilter  = new IntentFilter();
        myIntentFilter.addAction("change_text_size");
        //注册广播
        LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action.equals("change_text_size")){
                    Loger.i(tag,"---接收改变字体广播---");
                    changeSize();
                }
            }
    };

    /**
     * The base is in px and already includes density and font scale, so it is applied as px,
     * scaled by the setting: base 46 px, factor 1.2 gives 55.2.
     */
    private void changeSize(){
        float size = MyPreferences.getTextSize();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, oldTextSize *1f*size);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first stops the receiver from being registered twice, because the
        // constructor already registered it and a view can be attached again after a detach.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mBroadcastReceiver);
        registerBoradcastReceiver();
        changeSize();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mBroadcastReceiver);
    }
}
