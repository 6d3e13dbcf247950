package com.selralix.abp.news.main.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * Full-screen player of short videos. Reports double taps (to like) to its listener; the
 * listener's onProgress is for playback progress (percent and total duration), which the media
 * engine reports.
 */
public class JZVideoPlayerShortVideo extends JZVideoPlayerStandard {

    private long mVid;
    private DoubleClickListener mDoubleClickListener;
    private final GestureDetector mGestureDetector;

    public JZVideoPlayerShortVideo(Context context) {
        this(context, null);
    }

    public JZVideoPlayerShortVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleClickListener != null) {
                    mDoubleClickListener.doubleClick();
                }
                return true;
            }
        });
    }

    public void setVid(long vid) {
        mVid = vid;
    }

    public void setDoubleClickListener(DoubleClickListener doubleClickListener) {
        mDoubleClickListener = doubleClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public interface DoubleClickListener {
        void doubleClick();

        /**
         * @param position progress in percent
         * @param duration total length in ms
         */
        void onProgress(int position, long duration);
    }
}
