package com.selralix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar for cutting a video: two thumbs mark the start and end (ms, 0..max) of the slice, at least
 * progressMinDiff apart; a line can show the playing position. While the slice is blocked (the
 * video plays) the thumbs do not move.
 */
public class VideoSliceSeekBar extends View {

	public interface SeekBarChangeListener {
		void SeekBarValueChanged(int leftThumb, int rightThumb);
	}

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;

	private int maxValue = 100;
	private int progressMinDiff;
	private int leftProgress;
	private int rightProgress = 100;
	private int playProgress = -1;
	private boolean sliceBlocked;
	private int draggedThumb; // 0 none, 1 left, 2 right
	private SeekBarChangeListener listener;

	public VideoSliceSeekBar(Context context) {
		this(context, null);
	}

	public VideoSliceSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		thumbRadius = 10 * density;
		barPaint.setColor(Color.LTGRAY);
		barPaint.setStrokeWidth(4 * density);
		slicePaint.setColor(Color.parseColor("#0092FF"));
		slicePaint.setStrokeWidth(4 * density);
		thumbPaint.setColor(Color.WHITE);
		playPaint.setColor(Color.RED);
		playPaint.setStrokeWidth(2 * density);
	}

	public void setSeekBarChangeListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = Math.max(1, maxValue);
		rightProgress = Math.min(rightProgress, this.maxValue);
		invalidate();
	}

	public void setProgressMinDiff(int progressMinDiff) {
		this.progressMinDiff = progressMinDiff;
	}

	public int getLeftProgress() {
		return leftProgress;
	}

	public void setLeftProgress(int progress) {
		leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
		invalidate();
	}

	public int getRightProgress() {
		return rightProgress;
	}

	public void setRightProgress(int progress) {
		rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
		invalidate();
	}

	public void setSliceBlocked(boolean blocked) {
		sliceBlocked = blocked;
	}

	/** Shows the playing position (ms). */
	public void videoPlayingProgress(int progress) {
		playProgress = progress;
		invalidate();
	}

	public void removeVideoStatusThumb() {
		playProgress = -1;
		invalidate();
	}

	private float xOf(int progress) {
		float width = getWidth() - 2 * thumbRadius;
		return thumbRadius + width * progress / maxValue;
	}

	private int progressOf(float x) {
		float width = getWidth() - 2 * thumbRadius;
		if (width <= 0) return 0;
		return Math.round(Math.max(0, Math.min(1, (x - thumbRadius) / width)) * maxValue);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getHeight() / 2f;
		canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, barPaint);
		canvas.drawLine(xOf(leftProgress), cy, xOf(rightProgress), cy, slicePaint);
		canvas.drawCircle(xOf(leftProgress), cy, thumbRadius, thumbPaint);
		canvas.drawCircle(xOf(rightProgress), cy, thumbRadius, thumbPaint);
		if (playProgress >= 0) {
			float x = xOf(playProgress);
			canvas.drawLine(x, 0, x, getHeight(), playPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (sliceBlocked) return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				float dl = Math.abs(event.getX() - xOf(leftProgress));
				float dr = Math.abs(event.getX() - xOf(rightProgress));
				draggedThumb = Math.min(dl, dr) > thumbRadius * 2 ? 0 : (dl <= dr ? 1 : 2);
				return draggedThumb != 0;
			case MotionEvent.ACTION_MOVE:
				if (draggedThumb == 1) {
					setLeftProgress(progressOf(event.getX()));
				} else if (draggedThumb == 2) {
					setRightProgress(progressOf(event.getX()));
				}
				if (draggedThumb != 0 && listener != null) {
					listener.SeekBarValueChanged(leftProgress, rightProgress);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				draggedThumb = 0;
				return true;
		}
		return super.onTouchEvent(event);
	}
}
