/*
 * Collapses or expands an AppBarLayout from the direction of the last finger move on a list. One
 * shared instance keeps the direction and the last Y; the touch listener updates them on each move
 * and acts on release. setAppBarLayout must be called before the first ACTION_UP arrives.
 */
package com.selralix.abp.news.main.util;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

/**
 * App contentBean页滑动监听封装类
 */
public class HomeScrollUtil {
    private static final String TAG = "HomeScrollUtil";
    // 是否上滑
    private boolean isScrollUp;
    //垂直坐标
    private float mLastY;

    /**
     * Held weakly so the shared instance does not keep the layout alive; once the layout is
     * collected, a release does nothing.
     */
    private WeakReference<AppBarLayout> mAppBarLayout;

    public void setAppBarLayout(AppBarLayout mAppBarLayout) {
        this.mAppBarLayout = new WeakReference<>(mAppBarLayout);
    }

    private static HomeScrollUtil instance;
    private HomeScrollUtil(){}
    public static HomeScrollUtil getInstance(){
        if (instance==null){
            instance=new HomeScrollUtil();
        }
        return instance;
    }

    /**
     * - 文章或视频列表上滑时可以自动收缩为tab与图标同行显示。
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                //手指移动时，记录下y坐标值
                case MotionEvent.ACTION_MOVE:
                    float y = event.getRawY();
                    // Raw screen Y is compared with the previous move: going from 500 to 480 gives
                    // -20, so the finger moved up and the bar collapses on release.
                    if (y - mLastY < 0) {//当滚动条偏移量向下滚动的时候，view消失
                        isScrollUp = true;
                    } else {//偏移量向上，view显示
                        isScrollUp = false;
                    }
                    mLastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // 隐藏或显示搜索栏
                    AppBarLayout appBarLayout = mAppBarLayout.get();
                    if (appBarLayout != null) {
                        appBarLayout.setExpanded(!isScrollUp);
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the list still scrolls as usual.
            return false;
        }
    };

    public View.OnTouchListener getOnTouchListener(){
        return mOnTouchListener;
    }

}
