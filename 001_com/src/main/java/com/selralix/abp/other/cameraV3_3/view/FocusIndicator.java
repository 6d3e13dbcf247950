/*
 * Draws camera focus feedback in two separate ways. A background state machine (idle, focusing,
 * finishing) sets the drawable and scale. focus() grows the view to 1.5x, and focusSuccess or
 * focusFail shrinks it back with a result drawable. 200 ms after the shrink ends, Disappear clears
 * the background and returns to idle, and focusCancel jumps straight to that end. Separately,
 * focusToPoint draws rings at a point in drawChild, which fades them frame by frame through
 * invalidate.
 */
package com.selralix.abp.other.cameraV3_3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.dhc.gallery.utils.AndroidUtilities;
import com.selralix.R;

public class FocusIndicator extends FrameLayout{

	/**
	 * The states gate transitions: focus() acts only from idle, and success or fail only from
	 * focusing.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_FOCUSING = 1;
	private static final int STATE_FINISHING = 2;

	/**
	 * Durations in milliseconds.
	 */
	private static final int DISAPPEAR_TIMEOUT = 200;
	private static final int SCALING_DOWN_TIME = 200;
	private static final int SCALING_UP_TIME = 1000;

	private int mState;
	private int cx, cy;

	/**
	 * focusProgress starts at 1 and innerAlpha at 0, and no method here resets them. So after
	 * focusToPoint only the outer ring's fade runs.
	 */
	private float focusProgress = 1.0f;
	private float outerAlpha;
	private float innerAlpha;

	private long lastDrawTime;

	private Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private DecelerateInterpolator interpolator = new DecelerateInterpolator();

	public FocusIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Runnable mDisappear = new Disappear();
	private Runnable mEndAction = new EndAction();

	// Focus started. Change appearance of indicator.
	public void focus() {

		// Calls while focusing or finishing are ignored.
		if (mState == STATE_IDLE) {
			setBackgroundResource(R.drawable.ic_focus_focusing);
			animate().withLayer().setDuration(SCALING_UP_TIME).scaleX(1.5f).scaleY(1.5f);
			mState = STATE_FOCUSING;
		}
	}

	// Focusing has completed. Change appearance of indicator.
	public void focusSuccess() {

		if (mState == STATE_FOCUSING) {
			setBackgroundResource(R.drawable.ic_focus_focused);
			// ViewPropertyAnimator runs an end action only when the animation ends normally. After
			// a cancel, the delayed disappear is therefore never posted, which is why focusCancel
			// runs it directly.
			animate().withLayer().setDuration(SCALING_DOWN_TIME).scaleX(1.0f).scaleY(1.0f)
					.withEndAction(mEndAction);
			mState = STATE_FINISHING;
		}
	}

	// Focusing has failed. Change appearance of indicator.
	public void focusFail() {

		if (mState == STATE_FOCUSING) {
			setBackgroundResource(R.drawable.ic_focus_failed);
			animate().withLayer().setDuration(SCALING_DOWN_TIME).scaleX(1.0f).scaleY(1.0f)
					.withEndAction(mEndAction);
			mState = STATE_FINISHING;
		}
	}

	public void focusCancel() {
		animate().cancel();
		// Drops any pending disappear and runs it at once, so the background is cleared and the
		// state is idle whatever state it was in.
		removeCallbacks(mDisappear);
		mDisappear.run();

		setScaleX(1.0f);
		setScaleY(1.0f);
	}

	// Show focus animation on (x, y).
	public void focusToPoint(int x, int y) {
		outerAlpha = 1;
		cx = x;
		cy = y;
		// Resets the clock so the first frame's step is small rather than the time since the last
		// draw.
		lastDrawTime = System.currentTimeMillis();
		invalidate();
	}

	private class EndAction implements Runnable {
		@Override
		public void run() {
			// Keep the focus indicator for some time.
			postDelayed(mDisappear, DISAPPEAR_TIMEOUT);
		}
	}

	private class Disappear implements Runnable {
		@Override
		public void run() {
			setBackgroundDrawable(null);
			mState = STATE_IDLE;
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		// Drawing and invalidating stop once all three values are at rest (1, 0, 0).
		if (focusProgress != 1 || innerAlpha != 0 || outerAlpha != 0) {
			int radius = AndroidUtilities.dp(30);
			long now = System.currentTimeMillis();
			long interval = now - lastDrawTime;
			// Steps are capped at 17 ms, about one 60 fps frame, and a negative clock jump also
			// becomes 17. This way a stalled frame cannot skip the fade ahead. At 17 ms per frame
			// the outer alpha drops about 0.113 each time, fading over roughly 9 frames.
			if (interval < 0 || interval > 17) {
				interval = 17;
			}
			lastDrawTime = now;
			outerPaint.setAlpha((int) (255 * interpolator.getInterpolation(outerAlpha)));
			innerPaint.setAlpha((int) (127 * interpolator.getInterpolation(innerAlpha)));
			float interpolation = interpolator.getInterpolation(focusProgress);
			// The outer ring shrinks from twice the 30 dp radius at progress 0 to the radius at 1,
			// while the inner disc grows from 0 to the radius.
			canvas.drawCircle(cx, cy, radius + radius * (1 - interpolation), outerPaint);
			canvas.drawCircle(cx, cy, radius * interpolation, innerPaint);
			// Phases run in order: grow, then inner fade, then outer fade. Each one invalidates to
			// request the next frame.
			if (focusProgress < 1) {
				focusProgress += interval2f(interval, 200);
				if (focusProgress > 1) {
					focusProgress = 1;
				}
				invalidate();
			} else if (innerAlpha != 0) {
				innerAlpha -= interval2f(interval, 150);
				if (innerAlpha < 0) {
					innerAlpha = 0;
				}
				invalidate();
			} else if (outerAlpha != 0) {
				outerAlpha -= interval2f(interval, 150);
				if (outerAlpha < 0) {
					outerAlpha = 0;
				}
				invalidate();
			}
		}
		return result;
	}

	/**
	 * The fraction of a phase covered by one step; for example, 17 over 200 gives 0.085.
	 */
	private static float interval2f(long interval, long renderTime) {
		return interval / (renderTime * 1.0f);
	}
}
