package com.selralix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Watermarks on saved pictures: a picture in the centre or at the bottom left, or a text at the
 * bottom left. Sizes and paddings are in dp; the source is not changed.
 */
public class WatermarkUtil {

	private static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static Bitmap copyOf(Bitmap src) {
		Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
		return src.copy(config, true);
	}

	/** The watermark picture drawn in the middle of the source. */
	public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermark) {
		Bitmap out = copyOf(src);
		if (watermark != null) {
			new Canvas(out).drawBitmap(watermark, (src.getWidth() - watermark.getWidth()) / 2f,
					(src.getHeight() - watermark.getHeight()) / 2f, null);
		}
		return out;
	}

	/** The watermark picture drawn at the bottom left, paddingLeft/paddingBottom dp from the edges. */
	public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingBottom) {
		Bitmap out = copyOf(src);
		if (watermark != null) {
			new Canvas(out).drawBitmap(watermark, dp2px(context, paddingLeft),
					src.getHeight() - watermark.getHeight() - dp2px(context, paddingBottom), null);
		}
		return out;
	}

	/** The text (size in dp, colour) drawn at the bottom left, paddingLeft/paddingBottom dp from the edges. */
	public static Bitmap drawTextToLeftBottom(Context context, Bitmap src, String text, int size, int color,
											  int paddingLeft, int paddingBottom) {
		Bitmap out = copyOf(src);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextSize(dp2px(context, size));
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		new Canvas(out).drawText(text, dp2px(context, paddingLeft) - bounds.left,
				src.getHeight() - dp2px(context, paddingBottom) - bounds.bottom, paint);
		return out;
	}
}
