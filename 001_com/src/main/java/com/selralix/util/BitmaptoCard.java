package com.selralix.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture to a file on the card.
 */
public class BitmaptoCard {

	/**
	 * Writes the picture into dir/name as JPEG (asJpeg) or PNG at the quality (0-100); the folder is
	 * made when missing. False when the picture is null or the file cannot be written.
	 */
	public static boolean saveBmpToSd(String dir, Bitmap bitmap, String name, int quality, boolean asJpeg) {
		if (bitmap == null) return false;
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs()) return false;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, name));
			return bitmap.compress(asJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
