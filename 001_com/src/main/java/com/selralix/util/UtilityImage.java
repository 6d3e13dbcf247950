package com.selralix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selralix.model.Group;
import com.selralix.model.im.GroupInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * The image helpers of com.selralix.util.bitmap.UtilityImage under the name the chart views
 * import, plus the scaled-resource helpers those views draw with.
 */
public class UtilityImage extends com.selralix.util.bitmap.UtilityImage {

	/** Decodes a drawable resource through a stream (less memory than decodeResource). */
	public static Bitmap readBitMap(int resId, Context context) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static Bitmap getBitmap(int resId, Context context) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/** The resource scaled by ratio on both sides. */
	public static Bitmap getRatioBitmap(int resId, float ratio, Context context) {
		return getRatioBitmap(resId, ratio, ratio, context);
	}

	/** The resource scaled by ratioW across and ratioH down; at least 1 px each way. */
	public static Bitmap getRatioBitmap(int resId, float ratioW, float ratioH, Context context) {
		Bitmap bitmap = readBitMap(resId, context);
		if (bitmap == null) return null;
		int w = Math.max(1, Math.round(bitmap.getWidth() * ratioW));
		int h = Math.max(1, Math.round(bitmap.getHeight() * ratioH));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	public static Bitmap getRatioBitmap(Bitmap bitmap, float ratio, Context context) {
		return getRatioBitmap2(bitmap, ratio);
	}

	/** The bitmap scaled by ratio on both sides. */
	public static Bitmap getRatioBitmap2(Bitmap bitmap, float ratio) {
		if (bitmap == null) return null;
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Largest text size (px) at which the sample text fits the width. */
	public static float paintSize(float width, String sample) {
		Paint paint = new Paint();
		float size = 1;
		paint.setTextSize(size);
		while (size < 500) {
			paint.setTextSize(size + 1);
			if (paint.measureText(sample) > width) break;
			size++;
		}
		return size;
	}

	public static GroupInfo groupChange(Group group) {
		return com.selralix.util.tool.Utility.groupChange(group);
	}

	/** The text drawn on a transparent bitmap, for an image span such as an "@name" tag. */
	public static Bitmap getTextBitmap(Context context, String text) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
		Rect bounds = getRect(paint, text);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int w = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		int h = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, -bounds.left, -fm.ascent, paint);
		return bitmap;
	}
}
