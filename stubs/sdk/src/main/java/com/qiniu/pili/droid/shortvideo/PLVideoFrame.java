// Stand-in for Qiniu PLDroidShortVideo (com.qiniu.pili.droid.shortvideo), a native recorder/editor: plain, no camera opens and nothing records, captures or saves.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

/** A captured frame; the stand-in never captures one. */
public interface PLVideoFrame {
    int getWidth();

    int getHeight();

    long getTimestampMs();

    Bitmap toBitmap();
}
