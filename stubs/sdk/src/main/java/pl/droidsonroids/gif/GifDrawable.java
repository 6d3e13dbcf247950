// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose GIF decoder is a native library that cannot load under Robolectric: plain, GIFs are not decoded or animated.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;

/** Decodes nothing and draws nothing. */
public class GifDrawable extends Drawable {
    private float speed = 1f;

    public GifDrawable(Resources res, int id) throws IOException {
    }

    public void setSpeed(float factor) {
        this.speed = factor;
    }

    public void stop() {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
