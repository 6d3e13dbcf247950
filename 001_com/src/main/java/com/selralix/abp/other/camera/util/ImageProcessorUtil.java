package com.selralix.abp.other.camera.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The photo filters of the measuring camera. Each returns a new bitmap and leaves the source as
 * it is; colour channels are clamped to COLOR_MIN..COLOR_MAX.
 */
public class ImageProcessorUtil {

    /** The picture on a glow of the given colour around its outline, blurred by radius pixels. */
    public Bitmap doHighlightImage(Bitmap src, int radius, int color) {
        Bitmap result = Bitmap.createBitmap(src.getWidth() + 2 * radius, src.getHeight() + 2 * radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint blur = new Paint();
        blur.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        Bitmap alpha = src.extractAlpha(blur, offset);
        Paint glow = new Paint();
        glow.setColor(color);
        canvas.drawBitmap(alpha, radius + offset[0], radius + offset[1], glow);
        alpha.recycle();
        canvas.drawBitmap(src, radius, radius, null);
        return result;
    }

    /** Each colour channel turned to COLOR_MAX minus itself. */
    public Bitmap doInvert(Bitmap src) {
        return map(src, (r, g, b) -> Color.rgb(ImageProcessingConstants.COLOR_MAX - r,
                ImageProcessingConstants.COLOR_MAX - g, ImageProcessingConstants.COLOR_MAX - b));
    }

    /** Luminance grey (0.299 R + 0.587 G + 0.114 B). */
    public Bitmap doGreyScale(Bitmap src) {
        return map(src, (r, g, b) -> {
            int grey = (int) (0.299 * r + 0.587 * g + 0.114 * b);
            return Color.rgb(grey, grey, grey);
        });
    }

    /** Gamma correction per channel: value = COLOR_MAX * (value / COLOR_MAX) ^ (1 / gamma). */
    public Bitmap doGamma(Bitmap src, double red, double green, double blue) {
        int[] gammaR = gammaTable(red);
        int[] gammaG = gammaTable(green);
        int[] gammaB = gammaTable(blue);
        return map(src, (r, g, b) -> Color.rgb(gammaR[r], gammaG[g], gammaB[b]));
    }

    private static int[] gammaTable(double gamma) {
        int[] table = new int[(int) ImageProcessingConstants.RANGE];
        for (int i = 0; i < table.length; i++) {
            table[i] = clamp(ImageProcessingConstants.COLOR_MAX
                    * Math.pow(i / (double) ImageProcessingConstants.COLOR_MAX, 1 / gamma) + 0.5);
        }
        return table;
    }

    /** Each channel multiplied by its factor. */
    public Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
        return map(src, (r, g, b) -> Color.rgb(clamp(r * red), clamp(g * green), clamp(b * blue)));
    }

    private interface ChannelMap {
        int apply(int r, int g, int b);
    }

    private static Bitmap map(Bitmap src, ChannelMap f) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int rgb = f.apply(Color.red(p), Color.green(p), Color.blue(p));
            pixels[i] = (p & 0xff000000) | (rgb & 0x00ffffff);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static int clamp(double value) {
        return (int) Math.max(ImageProcessingConstants.COLOR_MIN, Math.min(ImageProcessingConstants.COLOR_MAX, value));
    }
}
