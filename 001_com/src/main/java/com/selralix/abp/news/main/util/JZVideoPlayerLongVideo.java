package com.selralix.abp.news.main.util;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * Player of long videos (feed rows and the long-video page). The vid names the video when no
 * playable url is known yet. The state listener hears when playback starts. The top bar and
 * "more" flags say which of the player's controls this screen shows.
 */
public class JZVideoPlayerLongVideo extends JZVideoPlayerStandard {

    private long mVid;
    private boolean mShowMore;
    private boolean mShowTopContainer = true;
    private StateListener mStateListener;

    public JZVideoPlayerLongVideo(Context context) {
        super(context);
    }

    public JZVideoPlayerLongVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVid(long vid) {
        mVid = vid;
    }

    public long getVid() {
        return mVid;
    }

    public void setShowTopContainer(boolean show) {
        mShowTopContainer = show;
    }

    public void setShowMore(boolean showMore) {
        mShowMore = showMore;
    }

    public void setStateListener(StateListener stateListener) {
        mStateListener = stateListener;
    }

    public boolean isCurrentPlay() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mStateListener != null) {
            mStateListener.onStartPlay();
        }
    }

    public interface StateListener {
        void onStartPlay();
    }
}
