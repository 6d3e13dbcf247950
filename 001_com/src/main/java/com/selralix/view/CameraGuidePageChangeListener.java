package com.selralix.view;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.selralix.R;

/**
 * Keeps the page dots under the camera's watermark pager in step: the dot of the shown page is
 * camera_m1, the others camera_m2.
 */
public class CameraGuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private final ImageView[] imageViews;

	public CameraGuidePageChangeListener(ImageView[] imageViews) {
		this.imageViews = imageViews;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setBackgroundResource(i == position ? R.drawable.camera_m1 : R.drawable.camera_m2);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
