/*
 * Wires the four view fields of a TextVideoHolder. bind does a required lookup and a cast for each
 * one. unbind clears the same four, so after unbinding the holder no longer keeps the video player
 * view or its containers.
 */
package com.selralix.abp.news.addarticle.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selralix.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ArticleAdapterHoler$TextVideoHolder$$ViewBinder<T extends ArticleAdapterHoler.TextVideoHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rootLin, "field 'rootLin'");
        target.rootLin = finder.castView(view, R.id.rootLin, "field 'rootLin'");
        view = finder.findRequiredView(source, R.id.videoJcv, "field 'videoJcv'");
        // The layout must declare videoJcv as the jiecao player widget, or the cast fails and
        // reports field 'videoJcv'.
        target.videoJcv = finder.castView(view, R.id.videoJcv, "field 'videoJcv'");
        view = finder.findRequiredView(source, R.id.videoDel, "field 'videoDel'");
        target.videoDel = finder.castView(view, R.id.videoDel, "field 'videoDel'");
        view = finder.findRequiredView(source, R.id.videoRel, "field 'videoRel'");
        target.videoRel = finder.castView(view, R.id.videoRel, "field 'videoRel'");
    }

    @Override public void unbind(T target) {
        target.rootLin = null;
        target.videoJcv = null;
        target.videoDel = null;
        target.videoRel = null;
    }
}
