/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the video player of a feed ad; the stand-in plays nothing.
 */
package cj.mobile.fw.component.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class PtgVideoView extends PtgRatioLayout {

    private int soundGravity;

    public PtgVideoView(Context context) {
        super(context);
    }

    public PtgVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoRatio(float ratio) {
        setRatio(ratio);
    }

    public void setSoundGravity(int gravity) {
        soundGravity = gravity;
    }
}
