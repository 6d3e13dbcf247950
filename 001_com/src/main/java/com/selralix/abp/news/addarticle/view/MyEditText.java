/*
 * An AppCompatEditText that registers itself as its own touch listener and text watcher and
 * forwards both events to an optional CallBack. Text changes are forwarded with the list position
 * set by setPos, but only once that position is not -1. Touches are forwarded whenever a callback
 * exists, and the normal touch handling still runs afterwards.
 */
package com.selralix.abp.news.addarticle.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText implements TextWatcher , View.OnTouchListener{
    private CallBack mCallBack;

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public MyEditText(Context context){
        super(context);
        setOnTouchListener(MyEditText.this);
        addTextChangedListener(MyEditText.this);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(MyEditText.this);
        addTextChangedListener(MyEditText.this);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(MyEditText.this);
        addTextChangedListener(MyEditText.this);
    }
    /**
     * -1 means no position has been assigned, which keeps afterTextChanged silent.
     */
    private int pos = -1;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
       // The watcher is added in each constructor, so text set through setText also arrives here
       // once pos and the callback are set.
       if (pos != -1&&mCallBack!=null){
           mCallBack.TextChanged(pos);
       }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (mCallBack!=null)
            mCallBack.Touch();
        // false lets the EditText still handle the touch itself.
        return false;
    }

    public interface CallBack{
        void TextChanged(int pos);
        void Touch();
    }
}
