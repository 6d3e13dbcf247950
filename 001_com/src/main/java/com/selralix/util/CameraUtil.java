package com.selralix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ExifInterface;

import com.selralix.model.ImgInfoBean;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Camera helpers: the picture size to shoot, scaling a shot, and the photo's EXIF (date and place).
 */
public class CameraUtil {

	/** Longest side of the picture size chosen for shooting. */
	private static final int MAX_PICTURE_SIDE = 2048;

	/** Date and place of a photo from its EXIF (see BitmapUtils.readImgInfo). */
	public ImgInfoBean readImgInfo(String path) {
		return BitmapUtils.readImgInfo(path);
	}

	/** The shot scaled to exactly width x height px. */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) return bitmap;
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Writes the place (degrees) and date ("yyyy:MM:dd HH:mm:ss") into the photo's EXIF. Failures
	 * leave the file as it was.
	 */
	public static void setPictureExif(File file, double latitude, double longitude, String dateTime) {
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toRational(latitude));
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude >= 0 ? "N" : "S");
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toRational(longitude));
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude >= 0 ? "E" : "W");
			if (dateTime != null) exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
			exif.saveAttributes();
		} catch (IOException e) {
			// The photo keeps no place.
		}
	}

	/** Degrees as EXIF degrees/minutes/seconds rationals, e.g. 12.5 gives "12/1,30/1,0/1000". */
	private static String toRational(double value) {
		double v = Math.abs(value);
		int deg = (int) v;
		v = (v - deg) * 60;
		int min = (int) v;
		int sec = (int) Math.round((v - min) * 60 * 1000);
		return deg + "/1," + min + "/1," + sec + "/1000";
	}

	/**
	 * Picture size to shoot: among the sizes whose shape is closest to the screen's, the largest
	 * with no side over MAX_PICTURE_SIDE (else the smallest of them). Null when there are none.
	 */
	public Camera.Size getStandardSize(List<Camera.Size> sizes, Context context) {
		if (sizes == null || sizes.isEmpty()) return null;
		int sw = context.getResources().getDisplayMetrics().widthPixels;
		int sh = context.getResources().getDisplayMetrics().heightPixels;
		double screenRatio = (double) Math.max(sw, sh) / Math.max(1, Math.min(sw, sh));
		double bestDiff = Double.MAX_VALUE;
		for (Camera.Size s : sizes) {
			double r = (double) Math.max(s.width, s.height) / Math.max(1, Math.min(s.width, s.height));
			bestDiff = Math.min(bestDiff, Math.abs(r - screenRatio));
		}
		Camera.Size best = null;
		Camera.Size smallest = null;
		for (Camera.Size s : sizes) {
			double r = (double) Math.max(s.width, s.height) / Math.max(1, Math.min(s.width, s.height));
			if (Math.abs(r - screenRatio) - bestDiff > 1e-3) continue;
			if (smallest == null || s.width * s.height < smallest.width * smallest.height) smallest = s;
			if (Math.max(s.width, s.height) <= MAX_PICTURE_SIDE
					&& (best == null || s.width * s.height > best.width * best.height)) best = s;
		}
		return best != null ? best : smallest;
	}
}
