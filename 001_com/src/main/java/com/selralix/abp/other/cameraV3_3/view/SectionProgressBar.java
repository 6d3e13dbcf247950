package com.selralix.abp.other.cameraV3_3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress bar of a sectioned recording: the recorded time fills the bar towards the total time,
 * each finished section ends in a break point, the first point marks the shortest length, and the
 * last section can be shown in the delete colour before it is removed. While the state is START the
 * bar advances with the clock; reaching the total time calls back once with the current time.
 */
public class SectionProgressBar extends View {

    public enum State {
        START, PAUSE, STOP
    }

    public interface CallBack {
        void callBack(long time);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> breakPoints = new ArrayList<>();
    private State currentState = State.PAUSE;
    private long totalTime = 1;
    private long firstPointTime;
    private long recordedTime;
    private long startTime;
    private boolean delColor;
    private boolean calledBack;
    private CallBack mCallBack;

    public SectionProgressBar(Context context) {
        super(context);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(Context context, long totalTime) {
        this.totalTime = Math.max(totalTime, 1);
        invalidate();
    }

    public void setFirstPointTime(long firstPointTime) {
        this.firstPointTime = firstPointTime;
        invalidate();
    }

    public void setmCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public State getCurrentState() {
        return currentState;
    }

    public void setCurrentState(State state) {
        if (state == State.START && currentState != State.START) {
            startTime = SystemClock.uptimeMillis();
            calledBack = false;
        } else if (state != State.START && currentState == State.START) {
            recordedTime += SystemClock.uptimeMillis() - startTime;
        }
        currentState = state;
        invalidate();
    }

    /** Ends a section at the given total recorded time. */
    public void addBreakPointTime(long time) {
        breakPoints.add(time);
        recordedTime = time;
        invalidate();
    }

    /** Drops the last section: the bar goes back to the break point before it. */
    public void removeLastBreakPoint() {
        if (!breakPoints.isEmpty()) {
            breakPoints.remove(breakPoints.size() - 1);
        }
        recordedTime = breakPoints.isEmpty() ? 0 : breakPoints.get(breakPoints.size() - 1);
        delColor = false;
        invalidate();
    }

    /** Takes the break points from the recorded section ends (oldest first). */
    public void setBreakPointInfoList(List<Long> points) {
        breakPoints.clear();
        breakPoints.addAll(points);
        recordedTime = breakPoints.isEmpty() ? 0 : breakPoints.get(breakPoints.size() - 1);
        invalidate();
    }

    /** Shows the last section in the delete colour. */
    public void setDelPiontColor() {
        delColor = true;
        invalidate();
    }

    /** Shows every section in the normal colour again. */
    public void setStartPiontColor() {
        delColor = false;
        invalidate();
    }

    /** Drops every break point. */
    public void clear() {
        breakPoints.clear();
        invalidate();
    }

    /** Back to an empty, paused bar. */
    public void reset() {
        breakPoints.clear();
        recordedTime = 0;
        delColor = false;
        currentState = State.PAUSE;
        invalidate();
    }

    private long currentTime() {
        return currentState == State.START ? recordedTime + SystemClock.uptimeMillis() - startTime : recordedTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        long time = Math.min(currentTime(), totalTime);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(0, 0, w * time / (float) totalTime, h, paint);
        if (delColor && !breakPoints.isEmpty()) {
            long from = breakPoints.size() > 1 ? breakPoints.get(breakPoints.size() - 2) : 0;
            paint.setColor(Color.RED);
            canvas.drawRect(w * from / (float) totalTime, 0, w * time / (float) totalTime, h, paint);
        }
        paint.setColor(Color.WHITE);
        if (firstPointTime > 0) {
            float x = w * firstPointTime / (float) totalTime;
            canvas.drawRect(x, 0, x + 2, h, paint);
        }
        paint.setColor(Color.BLACK);
        for (long point : breakPoints) {
            float x = w * Math.min(point, totalTime) / (float) totalTime;
            canvas.drawRect(x - 2, 0, x, h, paint);
        }
        if (currentState == State.START) {
            if (currentTime() >= totalTime) {
                if (!calledBack && mCallBack != null) {
                    calledBack = true;
                    mCallBack.callBack(System.currentTimeMillis());
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
