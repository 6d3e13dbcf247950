package com.selralix.abp.news.main.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Video player of a feed row. ivThumb is the player's thumbnail; a click on it starts playback,
 * which is how the list auto-plays. The show page tells which screen the row belongs to.
 */
public class JCVideoPlayerStories extends JCVideoPlayerStandard {

    public ImageView ivThumb;
    private StoriesConfig.ShowPage mShowPage;

    public JCVideoPlayerStories(Context context) {
        super(context);
        ivThumb = thumbImageView;
    }

    public JCVideoPlayerStories(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivThumb = thumbImageView;
    }

    public void setShowPage(StoriesConfig.ShowPage showPage) {
        mShowPage = showPage;
    }

    public StoriesConfig.ShowPage getShowPage() {
        return mShowPage;
    }
}
