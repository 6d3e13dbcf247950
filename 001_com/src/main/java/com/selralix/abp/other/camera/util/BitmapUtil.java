package com.selralix.abp.other.camera.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the camera screens: loading and scaling local pictures, rotating and cutting a
 * shot to the screen, JPEG copies for upload and the ruler detection of the measuring camera.
 */
public class BitmapUtil {

    /** Decodes a local picture; null when the file is missing or not an image. */
    public static Bitmap getLoacalBitmap(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Width and height of a local picture, read without decoding its pixels ({0, 0} if unreadable). */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** Scales a bitmap to the given width, keeping its aspect ratio. */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth) {
        if (bitmap == null || newWidth <= 0) {
            return bitmap;
        }
        float scale = (float) newWidth / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Loads a local picture scaled to the given width; null when it cannot be decoded. */
    public static Bitmap zoomImg(String path, int newWidth) {
        return zoomImg(decodeSampled(path, newWidth, true), newWidth);
    }

    /** Loads a local picture scaled to the given height; null when it cannot be decoded. */
    public static Bitmap zoomImgH(String path, int newHeight) {
        Bitmap bitmap = decodeSampled(path, newHeight, false);
        if (bitmap == null || newHeight <= 0) {
            return bitmap;
        }
        float scale = (float) newHeight / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Decodes with the largest power-of-two sample size that keeps the side at least the target. */
    private static Bitmap decodeSampled(String path, int target, boolean byWidth) {
        int[] size = getImageWidthHeight(path);
        int side = byWidth ? size[0] : size[1];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (target > 0 && side / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** Loads a local picture turned clockwise by the given degrees (0, 90, 180 or 270). */
    public static Bitmap setRotaing(String path, int degrees) {
        Bitmap bitmap = getLoacalBitmap(path);
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** Cuts the middle of a shot to the aspect ratio of the screen, so screen rows map to picture rows. */
    public static Bitmap cutScreen(Bitmap bitmap) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cutW = w;
        int cutH = (int) ((long) w * dm.heightPixels / dm.widthPixels);
        if (cutH > h) {
            cutH = h;
            cutW = (int) ((long) h * dm.widthPixels / dm.heightPixels);
        }
        return Bitmap.createBitmap(bitmap, (w - cutW) / 2, (h - cutH) / 2, cutW, cutH);
    }

    /** The part of a bitmap from (x, y) with the given size. */
    public static Bitmap ImageCrop(Bitmap bitmap, int x, int y, int width, int height) {
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    /** Writes a JPEG copy of a local picture beside it and returns its path (the source path if it cannot). */
    public static String toJPG(String path) {
        Bitmap bitmap = getLoacalBitmap(path);
        if (bitmap == null) {
            return path;
        }
        String jpg = path + ".jpg";
        try (FileOutputStream out = new FileOutputStream(new File(jpg))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return jpg;
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Pixel size of the ruler found in a picture by the native detection; 0 when none is found or
     * the native library is not on this device.
     */
    public static double addOpenCv(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return OpenCVHelper.ruleDetection(pixels, w, h);
        } catch (LinkageError e) {
            return 0;
        }
    }

    /** Ruler detection on a local picture, see {@link #addOpenCv(Bitmap)}. */
    public static double addOpenCv(String path, Context context) {
        Bitmap bitmap = getLoacalBitmap(path);
        double result = addOpenCv(bitmap);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return result;
    }
}
