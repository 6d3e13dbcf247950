package com.selralix.abp.other.cameraV3_3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shutter button of the shooting pages: a tap reports onClick, holding it reports onLongClick and
 * letting go after that reports onLongClickUp. It shows a short text (photos left) and turns red
 * while activated or recording.
 */
public class ShotView extends View {

    public enum RecordingState {
        DEFAULT, CLICK_RECORDING, LONG_CLICK_RECORDING
    }

    public interface OnCameraShotViewTouchListener {
        void onClick(ShotView view);

        void onLongClick(ShotView view);

        void onLongClickUp(ShotView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCameraShotViewTouchListener listener;
    private RecordingState reState = RecordingState.DEFAULT;
    private String text = "";
    private boolean longPressed;
    private final Runnable longPress = () -> {
        longPressed = true;
        reState = RecordingState.LONG_CLICK_RECORDING;
        invalidate();
        if (listener != null) {
            listener.onLongClick(this);
        }
    };

    public ShotView(Context context) {
        super(context);
    }

    public ShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCameraShotViewTouchListener(OnCameraShotViewTouchListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setReState(RecordingState state) {
        this.reState = state;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (listener != null) {
                    if (longPressed) {
                        listener.onLongClickUp(this);
                    } else {
                        listener.onClick(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (longPressed && listener != null) {
                    listener.onLongClickUp(this);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        boolean recording = isActivated() || reState != RecordingState.DEFAULT;
        paint.setColor(recording ? Color.RED : Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius * 0.8f, paint);
        if (!text.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(radius * 0.6f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
