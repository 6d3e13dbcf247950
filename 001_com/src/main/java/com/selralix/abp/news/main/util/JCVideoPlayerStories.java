package com.selralix.abp.news.main.util;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Video player of a feed row. A click on its thumbnail (ivThumb) starts playback, which is how the
 * list auto-plays. The show page tells which screen the row belongs to.
 */
public class JCVideoPlayerStories extends JCVideoPlayerStandard {

    private StoriesConfig.ShowPage mShowPage;

    public JCVideoPlayerStories(Context context) {
        super(context);
    }

    public JCVideoPlayerStories(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowPage(StoriesConfig.ShowPage showPage) {
        mShowPage = showPage;
    }

    public StoriesConfig.ShowPage getShowPage() {
        return mShowPage;
    }
}
