package com.selralix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round record button with a progress ring: the recording lasts MAX_PROGRESS ticks of 100 ms
 * (16 s); the ring fills as the progress grows. The progress may be set from any thread.
 */
public class CircleProgressBar extends View {

	public static final int MAX_PROGRESS = 160;

	private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private volatile int progress;

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		buttonPaint.setColor(Color.parseColor("#E53935"));
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(5 * context.getResources().getDisplayMetrics().density);
		ringPaint.setColor(Color.parseColor("#43A047"));
	}

	public void setProgressNotInUiThread(int progress) {
		this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = ringPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawCircle(cx, cy, size / 2 - stroke * 2, buttonPaint);
		oval.set(cx - size / 2 + stroke / 2, cy - size / 2 + stroke / 2, cx + size / 2 - stroke / 2, cy + size / 2 - stroke / 2);
		canvas.drawArc(oval, -90, 360f * progress / MAX_PROGRESS, false, ringPaint);
	}
}
