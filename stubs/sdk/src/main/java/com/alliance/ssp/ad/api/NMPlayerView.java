// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NMPlayerView extends FrameLayout {
    public NMPlayerView(Context context) {
        super(context);
    }

    public void setVideoMute(boolean mute) {
    }

    public void setNMApAdNativeVideoviewListener(NMAPAdNativeVideoViewListener listener) {
    }

    public void showVideo(View container) {
    }

    public void stopVideo() {
    }

    public interface NMAPAdNativeVideoViewListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoStop();

        void onVideoError(int errorCode);

        void onVideoLoading();
    }
}
