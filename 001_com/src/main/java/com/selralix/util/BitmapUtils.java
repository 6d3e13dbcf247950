package com.selralix.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.selralix.model.ImgInfoBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap helpers of the camera, share and chart screens: scaled resources, crops for sharing,
 * saving a picture as JPEG (keeping the EXIF of its original) and reading a photo's EXIF.
 */
public class BitmapUtils {

    /** Folder of the pictures the app saves to the album. */
    private static final String ALBUM_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera";

    private static final String[] EXIF_TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL};

    public static Bitmap getBitMap(int resId, Context context) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** The resource scaled by ratio on both sides. */
    public static Bitmap getRatioBitmap(int resId, float ratio, Context context) {
        return getRatioBitmap(getBitMap(resId, context), ratio, context);
    }

    public static Bitmap getRatioBitmap(Bitmap bitmap, float ratio, Context context) {
        if (bitmap == null) return null;
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** The resource scaled, keeping its proportions, to the given width in px. */
    public static Bitmap getBitmapFromWidth(int resId, int width, Context context) {
        Bitmap bitmap = getBitMap(resId, context);
        if (bitmap == null || width <= 0) return bitmap;
        return getRatioBitmap(bitmap, width / (float) bitmap.getWidth(), context);
    }

    /** As getBitmapFromWidth, then turned by the angle (degrees, clockwise), e.g. a wind arrow. */
    public static Bitmap getBitmapFromWidth3(Context context, int resId, int width, int degrees) {
        Bitmap bitmap = getBitmapFromWidth(resId, width, context);
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static File creatFile(String filePath, String fileName) {
        return com.selralix.util.bitmap.UtilityImage.creatFile(filePath, fileName);
    }

    /** Width and height of a local picture file, {0, 0} when it cannot be read. */
    public static int[] getBitmapFileWh(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    /** The picture scaled to exactly w x h px. */
    public static Bitmap saveExifBitmaps(Bitmap bitmap, int w, int h) {
        if (bitmap == null || w <= 0 || h <= 0) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** Saves as JPEG; with toAlbum in the photo album (and the gallery is told), else in the app's files. */
    public static String saveExifBitmap(Bitmap bitmap, Context context, boolean toAlbum) {
        return saveExifBitmap(bitmap, context, toAlbum, (String) null);
    }

    /** As above; scan asks the gallery to index the file even when it is not in the album. */
    public static String saveExifBitmap(Bitmap bitmap, Context context, boolean toAlbum, boolean scan) {
        String path = saveExifBitmap(bitmap, context, toAlbum, (String) null);
        if (scan && !toAlbum && path != null) {
            SystemTool.scanPhotos(path, context);
        }
        return path;
    }

    /** As above, copying date, place and camera EXIF tags from the original photo file. */
    public static String saveExifBitmap(Bitmap bitmap, Context context, boolean toAlbum, String exifSource) {
        if (bitmap == null || context == null) return null;
        String dir = toAlbum ? ALBUM_DIR : new File(context.getExternalFilesDir(null) == null
                ? context.getFilesDir() : context.getExternalFilesDir(null), "pictures").getPath();
        File file = creatFile(dir, System.currentTimeMillis() + ".jpg");
        if (file == null) return null;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (exifSource != null && new File(exifSource).exists()) {
            try {
                ExifInterface from = new ExifInterface(exifSource);
                ExifInterface to = new ExifInterface(file.getPath());
                for (String tag : EXIF_TAGS) {
                    String value = from.getAttribute(tag);
                    if (value != null) to.setAttribute(tag, value);
                }
                to.saveAttributes();
            } catch (IOException ignored) {
                // The picture is kept without the tags.
            }
        }
        if (toAlbum) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file.getPath();
    }

    /** Scales to w x h, then saves as above; scan as in the four-argument form. */
    public static String saveExifBitmap(Bitmap bitmap, Context context, int w, int h, boolean toAlbum,
                                        String exifSource, boolean scan) {
        String path = saveExifBitmap(saveExifBitmaps(bitmap, w, h), context, toAlbum, exifSource);
        if (scan && !toAlbum && path != null) {
            SystemTool.scanPhotos(path, context);
        }
        return path;
    }

    /** Date ("yyyy-MM-dd HH:mm:ss") and place of a photo from its EXIF; empty fields when absent. */
    public static ImgInfoBean readImgInfo(String path) {
        ImgInfoBean info = new ImgInfoBean();
        if (path == null) return info;
        try {
            ExifInterface exif = new ExifInterface(path);
            String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (dateTime != null) {
                Date date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH).parse(dateTime);
                info.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date));
            }
            float[] latLng = new float[2];
            if (exif.getLatLong(latLng)) {
                info.setLatitude(latLng[0]);
                info.setLongitude(latLng[1]);
            }
        } catch (Exception ignored) {
            // A file without readable EXIF gives the empty info.
        }
        return info;
    }

    /** Path of the newest picture in the album, "" when there is none. */
    public static String findPic() {
        File[] files = new File(ALBUM_DIR).listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                String name = f.getName().toLowerCase(Locale.ENGLISH);
                if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                        && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        return newest == null ? "" : newest.getPath();
    }

    /** The capture on an opaque white ground, so transparent parts do not share as black. */
    public static Bitmap getShareBitmap(Bitmap bitmap, Context context) {
        return getShareBitmapBg(bitmap, Color.WHITE, context);
    }

    /** The capture without its top startH rows and its bottom bottomH rows, on white. */
    public static Bitmap getShareBitmap(Bitmap bitmap, int startH, int bottomH, Context context) {
        int h = Math.max(1, bitmap.getHeight() - Math.max(0, startH) - Math.max(0, bottomH));
        Bitmap cropped = Bitmap.createBitmap(bitmap, 0, Math.max(0, startH), bitmap.getWidth(),
                Math.min(h, bitmap.getHeight() - Math.max(0, startH)));
        return getShareBitmap(cropped, context);
    }

    /** The picture drawn over a ground of the colour (0, transparent, gives white). */
    public static Bitmap getShareBitmapBg(Bitmap bitmap, int bgColor, Context context) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(bgColor == 0 ? Color.WHITE : bgColor);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return out;
    }

    /** The part of a screen capture from startH down, height px tall. */
    public static Bitmap getCameraCompleteBitmap(Bitmap bitmap, int startH, int height) {
        int top = Math.max(0, Math.min(startH, bitmap.getHeight() - 1));
        int h = Math.max(1, Math.min(height, bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), h);
    }

    public static Bitmap getCameraCompleteBitmap(Bitmap bitmap, int startH, int height, Context context) {
        return getCameraCompleteBitmap(bitmap, startH, height);
    }

    /** The two pictures one above the other, as wide as the wider one. */
    public static Bitmap addBitmap(Bitmap top, Bitmap bottom) {
        if (top == null) return bottom;
        if (bottom == null) return top;
        Bitmap out = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return out;
    }

    /** A name ("@nick") drawn in the given text size, to stand in a text field as one image. */
    public static Bitmap getNameBitmap(String name, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(Color.rgb(0x00, 0x92, 0xff));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = Math.max(1, (int) Math.ceil(paint.measureText(name)));
        int h = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(name, 0, -fm.ascent, paint);
        return bitmap;
    }
}
