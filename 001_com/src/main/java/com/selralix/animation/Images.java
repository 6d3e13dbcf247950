/*
 * Holds one drawing instruction as nine ints: entry 0 picks one of the shared static bitmaps,
 * entries 1-4 are source x, y, width and height, and entries 5-8 are destination x, y, width and
 * height. The drawing methods turn these into left/top/right/bottom Rects by adding width and
 * height to x and y.
 */
package com.selralix.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selralix.LoadActivity;

/**
 * 
 * 实现绘制功能的代码写在这里
 * 
 *
 */
public class Images {
	/**
	 * Shared by every instance; bit[0] indexes it, so it must be 0-3 and that slot must be loaded
	 * before drawing.
	 */
	public static Bitmap[] bitmap = new Bitmap[4];

	public static Canvas canvas;

	private String tag = "Images";

	/**
	 * 初始化图片数值
	 * 
	 * @param b
	 *            图片数值
	 */
	public Images(int... b) {

		bit = b;
	}

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * 
	 * @param ss
	 *            图片数值
	 */
	public Images(String... ss) {

		
		// Parses into the default nine-slot array, so ss may have at most nine entries;
		// destination values are scaled to the screen, e.g. "100" at index 5 with wscale 1.5
		// becomes 150.
		for (int i = 0; i < ss.length; i++) {
			bit[i] = Integer.parseInt(ss[i]);
			
			
			if (i == 5 || i == 7) {
				bit[i] = Math.round(bit[i] * LoadActivity.wscale);
			}

			if (i == 6 || i == 8) {
				bit[i] = Math.round(bit[i] * LoadActivity.hscale);
			}

		}

	}

	public int[] bit = new int[9];

	public int[] getBit() {
		return bit;
	}

	public void setBit(int[] bit) {
		this.bit = bit;
	}

	/**
	 * 特效绘制
	 */
	public void drawImage(Canvas canvas) {

		canvas.drawBitmap(bitmap[bit[0]], new Rect(bit[1], bit[2], bit[1] + bit[3], bit[2] + bit[4]), new Rect(bit[5], bit[6], bit[5] + bit[7], bit[6] + bit[8]), paint);

	}

	/**
	 * Draws onto the static canvas field rather than a passed canvas, so that field must be set
	 * first.
	 */
	public void drawImage2() {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.RED);

		canvas.drawBitmap(bitmap[bit[0]], new Rect(bit[1], bit[2], bit[1] + bit[3], bit[2] + bit[4]), new Rect(bit[5], bit[6], bit[5] + bit[7], bit[6] + bit[8]), p);

	}

}
