package com.selralix.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Repeating hint animations of the guide arrows: one moves a view right and back, the other down
 * and back, until ended.
 */
public class AnimUtil {

	private static final int DURATION = 600;
	private static final float DISTANCE = 0.3f;

	private static Animation rightAnimation;
	private static Animation downAnimation;

	private static Animation back(float toX, float toY) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		return animation;
	}

	public static void rightTranslateAnimation(View view) {
		endAnimRight();
		rightAnimation = back(DISTANCE, 0);
		view.startAnimation(rightAnimation);
	}

	public static void endAnimRight() {
		if (rightAnimation != null) {
			rightAnimation.cancel();
			rightAnimation = null;
		}
	}

	public static void downTranslateAnimation(View view) {
		endAnimDown();
		downAnimation = back(0, DISTANCE);
		view.startAnimation(downAnimation);
	}

	public static void endAnimDown() {
		if (downAnimation != null) {
			downAnimation.cancel();
			downAnimation = null;
		}
	}
}
