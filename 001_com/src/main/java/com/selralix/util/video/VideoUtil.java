/*
 * Process-wide holder, created on the first getInstance call, for the most recent long-video
 * player and a cache from video id to resolved playback URL. getUrlAndPlay asks FishwikiUtils for
 * the URL data asynchronously. When the answer carries the requested id, it builds the real URL,
 * caches it, routes it through the application's proxy, sets up the player and clicks the
 * thumbnail view. It does not look in the cache before asking, so each call makes a new request.
 */
package com.selralix.util.video;

import android.util.LongSparseArray;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;

import com.selralix.abp.news.main.util.FishwikiUtils;
import com.selralix.abp.news.main.util.JZVideoPlayerLongVideo;
import com.selralix.abp.news.main.util.VideoUtility;
import com.selralix.library.Media.model.VideoUrlModel;
import com.selralix.main.MyApplication;
import com.selralix.util.Global;
import com.selralix.util.Loger;

public class VideoUtil {
    private static final String TAG = "VideoUtil";

    private JZVideoPlayerLongVideo lastVideoPlayer;
    /**
     * put replaces any URL already stored for a vid, and get returns null for a vid that was never
     * stored.
     */
    private LongSparseArray<String> videoVidUrlMap = new LongSparseArray<>();//缓存 vid -> url

    private static VideoUtil instance;

    private VideoUtil() {}

    public static VideoUtil getInstance() {
        if (instance == null) {
            instance = new VideoUtil();
        }
        return instance;
    }

    public JZVideoPlayerLongVideo getLastVideoPlayer() {
        return lastVideoPlayer;
    }

    public void setLastVideoPlayer(JZVideoPlayerLongVideo lastVideoPlayer) {
        this.lastVideoPlayer = lastVideoPlayer;
    }

    public void clearUrlCache() {
        videoVidUrlMap.clear();
    }

    public void cacheVidUrl(long vid, String url) {
        videoVidUrlMap.put(vid, url);
    }

    public String getUrlByVid(long vid) {
        return videoVidUrlMap.get(vid);
    }

    public void getUrlAndPlay(final long vid, final JZVideoPlayer videoPlayer, final ImageView thumbImageView, final Object[] objects) {
        // Plays without looping.
        getUrlAndPlay(vid, videoPlayer, thumbImageView, objects, false);
    }

    public void getUrlAndPlay(final long vid, final JZVideoPlayer videoPlayer, final ImageView thumbImageView, final Object[] objects, final boolean isLooping) {
        FishwikiUtils.getInstance().getVideoUrl2(vid, new FishwikiUtils.CallBackData2() {
            @Override
            public void getDate2(Object info, long reIdKey) {
                Loger.i(TAG, "getDate2 returnVid : " + reIdKey);
                // Answers for another vid, such as one from an earlier request, are logged and
                // dropped.
                if(vid == reIdKey) {
                    VideoUrlModel videoUrlModel = (VideoUrlModel) info;

                    String url = VideoUtility.convertToRealUrl(videoUrlModel.getDomain(), videoUrlModel.getExpire() + "", VideoUtility.getVidP(videoUrlModel));
                    Loger.i(TAG, "url : " + url);
                    // Caches the direct URL, not the proxied one.
                    VideoUtil.getInstance().cacheVidUrl(vid, url);
                    String proxyUrl = MyApplication.getProxy(Global.CONTEXT).getProxyUrl(url);
                    Loger.i(TAG, "proxyUrl : " + proxyUrl);
                    videoPlayer.setUp(proxyUrl, 1, isLooping, objects);
                    thumbImageView.performClick();
                }else {
                    Loger.i(TAG, "vid != returnVid");
                }
            }

            @Override
            public void Fail(String message, long reIdKey) {
                // On failure only a log line is written; the player is left as it was.
                Loger.i(TAG, "getVideoUrl2 Fail");
            }
        });
    }
}
