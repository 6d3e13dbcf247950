package com.selralix.abp.other.cameraV3_3.view;

import android.content.Context;
import android.util.AttributeSet;

/** Square camera preview surface of the video shooting page. */
public class MSquareGLSurfaceView extends SquareGLSurfaceView {

    public MSquareGLSurfaceView(Context context) {
        super(context);
    }

    public MSquareGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
