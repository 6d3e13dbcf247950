/*
 * Opens previews: local pictures and local videos through PictureSelector, and remote videos full
 * screen through JCVideoPlayerStandard.
 */
package com.selralix.library.Media;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.util.Loger;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class MediaPreview {
    static String tag="MediaPreview";
    /**
     * currentIndex is the position in selectedList shown first; its range is not checked here.
     */
    public static void previewLocalPicture(Activity mContext, List<LocalMedia> selectedList, int currentIndex) {
        PictureSelector.create(mContext)
                .externalPicturePreview(currentIndex, selectedList);
    }

    public static void playLocalVideo(Activity mContext, String url) {
        PictureSelector.create(mContext)
                .externalPictureVideo(url);
    }

    /**
     * The name is logged with the url, then passed as the only element of the extra-argument array
     * given to startFullscreen.
     */
    public static void playUrlVideo(Activity mContext, String url,String name) {
        Loger.i(tag,"url:"+url+" title:"+name);
        Object[] parms={name};
        JCVideoPlayerStandard.startFullscreen(mContext, JCVideoPlayerStandard.class, url,parms);
    }
}
