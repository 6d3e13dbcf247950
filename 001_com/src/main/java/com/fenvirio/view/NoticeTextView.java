/*
 * Cycles a list of strings through a one-line TextSwitcher, sliding each new line in from below
 * while the old one leaves upward. A main-looper Handler drives the loop. Each
 * FLAG_START_AUTO_SCROLL message advances currentId, shows the item at currentId modulo the list
 * size, and posts itself again after mSubTime milliseconds until stopAutoScroll removes it.
 * makeView builds the switcher's TextViews from the size, padding and color held at that moment.
 * Their click handler reports the index of the item on screen.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class NoticeTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private static final int FLAG_START_AUTO_SCROLL = 1;
    private float mTextSize = 16;
    private int mPadding = 5;
    private int textColor = Color.BLACK;
    private OnItemClickListener itemClickListener;

    private int currentId = -1;
    private final ArrayList<String> mTextList = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_START_AUTO_SCROLL: {
                    // With an empty list the tick shows nothing but still reschedules itself, so a
                    // list set later starts cycling without another start call.
                    if (mTextList.size() > 0) {
                        currentId++;
                        // currentId only grows and the modulo maps it to a slot; with three items
                        // it runs 0, 1, 2, 3 and shows items 0, 1, 2, 0.
                        setText(mTextList.get(currentId % mTextList.size()));
                    }
                    mHandler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, mSubTime);
                    break;
                }
            }
        }
    };

    public NoticeTextView(Context context) {
        this(context, null);
    }

    public NoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 设置动画的时间
     */
    public void setAnimTime(long time){

        // Registering the factory makes the switcher build its views now, so setText(float, int,
        // int) must be called before this method for its values to apply. The switcher has no
        // views to show text in until this call.
        this.setFactory(this);
        // The same number is used as the slide distance in pixels and as the duration in
        // milliseconds: 300 slides the new line up 300 px over 300 ms, and the old line leaves 300
        // px upward.
        Animation inAnim = new TranslateAnimation(0, 0, time, 0);
        inAnim.setDuration(time);
        inAnim.setInterpolator(new AccelerateInterpolator());// 加速
        Animation outAnim = new TranslateAnimation(0, 0, 0, -time);
        outAnim.setDuration(time);
        outAnim.setInterpolator(new AccelerateInterpolator());

        this.setInAnimation(inAnim);// in
        this.setOutAnimation(outAnim);// out
    }

    private long mSubTime = 3000L;// 每个通知持续展示的时间
    /**
     * 设置文字显示的时间 (毫秒)
     */
    public void setTextStillTime(long time){
        this.mSubTime = time;
    }

    public void setText(float textSize,int padding,int textColor){
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
    }

    public void setTextList(ArrayList<String> mTextList){
        this.mTextList.clear();
        this.mTextList.addAll(mTextList);
        // Resetting to -1 makes the next tick show item 0, and clicks are ignored until that tick.
        currentId = -1;
    }

    /**
     * 开启文字循环
     */
    public void startAutoScroll() {
        // The first item appears at once; later ones follow every mSubTime milliseconds.
        mHandler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    /**
     * 停止文字循环
     */
    public void stopAutoScroll() {
        mHandler.removeMessages(FLAG_START_AUTO_SCROLL);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tv.setMaxLines(1);
        tv.setPadding(mPadding, mPadding, mPadding, mPadding);
        tv.setTextColor(textColor);
        tv.setTextSize(mTextSize);
        tv.setClickable(true);//设置可点击
        tv.setOnClickListener(view -> {
            // currentId stays -1 until the first tick, so a click before anything is shown is
            // dropped.
            if (itemClickListener != null && mTextList.size() > 0 && currentId != -1) {
                itemClickListener.onItemClick(currentId % mTextList.size());
            }
        });
        return tv;
    }


    /**
     * Item的点击监听事件
     */
    public interface OnItemClickListener {
        /**
         * item被点击的回调
         * @param position item的下标
         */
        void onItemClick(int position);
    }

    /**
     * 设置Item的点击事件
     * @param itemClickListener 点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
