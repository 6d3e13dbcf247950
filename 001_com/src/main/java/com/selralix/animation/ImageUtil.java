/*
 * Reads image descriptions from string-array resources, turns each into an Images (nine numbers
 * picking a source rectangle in a shared bitmap and a screen rectangle), and stores them in
 * LoadActivity.imageMap under fixed keys. The frame animation reuses one parsed array and
 * overwrites only entries 1 and 2 per frame. This is enough because each Images parses the strings
 * into its own int array when it is constructed.
 */
package com.selralix.animation;

import android.content.res.Resources;

import com.selralix.LoadActivity;
import com.selralix.R;

/**
 * Builds the splash screen's images and frame animations from resource arrays and puts them in
 * LoadActivity.imageMap.
 */
public class ImageUtil {

	private final String tag = "ImageUtil";

	/**
	 * Swaps the byte at index i between the two arrays, so both must be longer than i.
	 */
	public void replace(byte[] src, byte[] des, int i) {

		byte temp = src[i];
		src[i] = des[i];
		des[i] = temp;

	}

	/***
	 * 加载图片 调用Images对象
	 * 
	 * @param res
	 * @param screenWidth
	 * @param screenHeight
	 */
	public void init_images(Resources res, int screenWidth, int screenHeight) {
		// 首页背景加载
		String[] loadbgStrings = res.getStringArray(R.array.loadbg);
		LoadActivity.imageMap.put("loadbg", new Images(loadbgStrings));

		// 首页chucker小人飞出屏幕动画
		String[] loadAnimStrings = res.getStringArray(R.array.loadanim);
		Images[] loadAnimImages = new Images[30];

		int j = 0;
		Images[] loopAnimImages = new Images[6];

		int k = 0;
		int loopIndex = 0;

		// Steps the source position over a grid of 3 columns 610 apart and 12 rows 220 apart; for
		// example i=3, j=2 gives x=1220, y=660. Rows 0-9 fill the 30 one-shot frames and rows
		// 10-11 fill the 6 looping ones.
		for (int i = 0; i < 12; i++) {
			if (i < 10) {
				for (j = 0; j < 3; j++) {
					loadAnimStrings[1] = (j * 610) + "";
					loadAnimStrings[2] = (i * 220) + "";

					loadAnimImages[k++] = new Images(loadAnimStrings);

				}
			} else {
				for (j = 0; j < 3; j++) {
					loadAnimStrings[1] = (j * 610) + "";
					loadAnimStrings[2] = (i * 220) + "";

					loopAnimImages[loopIndex++] = new Images(loadAnimStrings);
				}
			}
		}

		LoadActivity.imageMap.put("loadAnim", new Animation(40, false, loadAnimImages));
		LoadActivity.imageMap.put("loopAnim", new Animation(40, true, loopAnimImages));

		// anglel背景

		String[] anglerStrings = res.getStringArray(R.array.angler);
		LoadActivity.imageMap.put("angler", new Images(anglerStrings));

		//版权
		String[] copyrightStrings = res.getStringArray(R.array.copyright);
		LoadActivity.imageMap.put("copyright", new Images(copyrightStrings));
	}

}
