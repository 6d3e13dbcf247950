/*
 * Draws a sun dial: a dashed circle with a day half on top and a night half below, an inner disc
 * filled with a day gradient above and night colors below, and an arc along the outer circle from
 * midnight at the bottom to the current time of day, ending in a dot. configureWithSunrise stores
 * the six times and builds the arc through showSunTrackAndIcon. onDraw paints the dial and
 * rebuilds the arc when its circle changes. When animated, a ValueAnimator raises trackProgress
 * from 0 to 1 over 1.5 s, and onDraw draws only that fraction of the arc.
 */
package com.fenvirio.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * 日出日落
 */
public class SunDialView extends View {

    public int dayColor = 0xFFFFBF10;  // 白天颜色
    public int[] dayGradientColors = new int[]{0xFFFFBF10, 0xFFFFF4D5};  // 渐变色组
    public int nightColor = 0xFF444444;  // 夜晚颜色
    public int lightNightColor = 0xFFDDDDDD;  // 浅夜色
    public int titleColor = 0xFF333333;  // 标题颜色
    public int timeColor = 0xFF999999;  // 时间颜色
    public int majorTitleColor = 0xFFFFFFFF;  // 主标题颜色
    public int durationColor = 0x66FFFFFF;
    /**
     * The color fields are public and most are applied in onDraw, so changes show on the next
     * redraw. passedTimeColor is the exception: trackPaint takes it only in init, so a later
     * change recolors the dot but not the arc line.
     */
    public int passedTimeColor = 0xFF349CF5;

    /**
     * configureWithSunrise reads this to decide whether the arc grows in or appears at once.
     */
    public boolean trackAnimated = true;

    /**
     * Vertical drop, in pixels, from the horizon line to the end of each foot line.
     */
    private static final float DAWN_LINE_OFFSET_Y = 18f;

    // 绘制工具
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    // 时间数据
    private Date sunrise, sunset, dawn, dusk, solarNoon, midNight;

    public SunDialView(Context context) {
        super(context);
        init();
    }

    public SunDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private float outerRadius, innerRadius;

    private void init() {
        // 1. 关键设置
        setWillNotDraw(false); // 允许自定义绘制

        // 2. 画笔初始化（明确设置样式和颜色）
        // 图示横竖线
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setColor(dayColor);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // 表盘虚线（弧形）
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(1f);
        dashedPaint.setColor(dayColor);
        dashedPaint.setStrokeCap(Paint.Cap.ROUND);
        dashedPaint.setPathEffect(
                new DashPathEffect(new float[]{4f, 3f}, 0)
        );
        // 昼夜中间半圆
        fillPaint.setStyle(Paint.Style.FILL);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(1f);
        trackPaint.setColor(passedTimeColor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 设置日出日落数据
     */
    public void configureWithSunrise(
            Date sunrise, Date sunset, Date dawn,
            Date dusk, Date solarNoon, Date midNight
    ) {
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.dawn = dawn;
        this.dusk = dusk;
        this.solarNoon = solarNoon;
        this.midNight = midNight;

        // The arc is built from the view's current size; if layout has not happened yet, onDraw
        // rebuilds it once the circle is known.
        showSunTrackAndIcon(trackAnimated);

        invalidate();
    }

    /**
     * The ValueAnimator-typed methods here are overloads, not the Animator.AnimatorListener
     * methods. Because the class is abstract, it leaves those to subclasses, and startAnimation's
     * listener supplies them.
     */
    private abstract static class SimpleAnimatorListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public void onAnimationStart(ValueAnimator animator) {
        }

        public void onAnimationEnd(ValueAnimator animator) {
        }

        public void onAnimationCancel(ValueAnimator animator) {
        }

        public void onAnimationRepeat(ValueAnimator animator) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        // Both maxima are fixed, giving 96 px of width kept free on each side and 68 px of height.
        float legendW = (float) Math.max(80, 90) + 6;
        float legendH = (float) Math.max(54, 68);

        float cx = width / 2f;
        float cy = height / 2f;

        // The radius fits whichever space is tighter. A 600 x 300 view gives min(600 - 20 - 192,
        // 300 - 16 - 68) / 2 = min(388, 216) / 2 = 108, with an inner radius of 96.
        outerRadius = Math.min(width - 10 * 2f - legendW * 2, height - 8 * 2f - legendH) / 2f;
        innerRadius = outerRadius - 6 * 2f;

        // 图示
        // 上方垂直线
        strokePaint.setColor(dayColor);
        canvas.drawLine(
                cx,
                cy - innerRadius,
                cx,
                cy - outerRadius - 4 * 2f,
                strokePaint
        );

        // 下方垂直线
        strokePaint.setColor(nightColor);
        canvas.drawLine(
                cx,
                cy + innerRadius,
                cx,
                cy + outerRadius + 4 * 2f,
                strokePaint
        );

        // 绘制表盘虚线
        RectF outerRect = new RectF(
                cx - outerRadius,
                cy - outerRadius,
                cx + outerRadius,
                cy + outerRadius
        );
        // 上半圆弧（白天色虚线）
        dashedPaint.setColor(dayColor);
        tempPath.reset();
        // Android arc angles are measured clockwise from three o'clock, so starting at -180 with a
        // 180 sweep covers the upper half.
        tempPath.addArc(outerRect, -180, 180);
        canvas.drawPath(tempPath, dashedPaint);

        // 下半圆弧（夜晚色虚线）
        dashedPaint.setColor(nightColor);
        tempPath.reset();
        tempPath.addArc(outerRect, 0, 180);
        canvas.drawPath(tempPath, dashedPaint);

        // 绘制内圈半圆填充
        RectF innerRect = new RectF(cx - innerRadius,
                cy - innerRadius,
                cx + innerRadius,
                cy + innerRadius);


        tempPath.reset();
        tempPath.addArc(innerRect, -180, 180);

        // 上半圆渐变
        LinearGradient gradient = new LinearGradient(
                innerRect.left, innerRect.top,
                innerRect.left, innerRect.bottom,
                dayGradientColors[0], dayGradientColors[1],
                Shader.TileMode.CLAMP
        );
        fillPaint.setShader(gradient);
        Path upPath = new Path();
        upPath.addArc(innerRect, -180, 180);
        upPath.lineTo(cx, cy);
        upPath.close();
        canvas.drawPath(upPath, fillPaint);

        // 下半圆填充颜色
        fillPaint.setShader(null); // 清除渐变
        fillPaint.setColor(lightNightColor);
        Path downPath = new Path();
        downPath.addArc(innerRect, 0, 180);
        downPath.lineTo(cx, cy);
        downPath.close();
        canvas.drawPath(downPath, fillPaint);

        // 绘制脚图和图示
        // 水平线
        strokePaint.setColor(nightColor);
        canvas.drawLine(
                cx - outerRadius - 10,
                cy,
                cx + outerRadius + 10,
                cy,
                strokePaint);
        // 左脚
        canvas.drawLine(cx,
                cy,
                cx - outerRadius - 10,
                cy + DAWN_LINE_OFFSET_Y,
                strokePaint);
        // 右脚
        canvas.drawLine(cx,
                cy,
                cx + outerRadius + 10,
                cy + DAWN_LINE_OFFSET_Y,
                strokePaint);
        // 脚上半圆
        double angle = Math.sin(DAWN_LINE_OFFSET_Y / (outerRadius + 10));
        // The start angle is the sine of the foot's drop over its length. With an outer radius of
        // 108, 18 / 118 ≈ 0.153, whose sine is ≈ 0.152 rad ≈ 8.7 degrees. The wedge then runs from
        // 8.7 to 171.3 degrees, the part of the lower half below the feet.
        float startDegrees = (float) Math.toDegrees(angle);
        float sweepAngle = (float) Math.toDegrees(Math.PI - angle - angle);

        Path footPath = new Path();
        footPath.addArc(innerRect, startDegrees, sweepAngle);
        footPath.lineTo(cx, cy);
        footPath.close();
        fillPaint.setColor(nightColor);
        canvas.drawPath(footPath, fillPaint);


        //轨道
        // The track is rebuilt when it is empty or was built for another circle, as when the
        // times were set before layout or the view has been resized since.
        if (trackPath.isEmpty() || (outerRadius > 0f && !trackBounds.equals(outerRect))) {
            showSunTrackAndIcon(isAnimating);
        }

        // No arc is drawn when any time is missing or when the current time falls after the next
        // midnight.
        if (trackPath.isEmpty()) return;

        if (isAnimating) {
            // trackMeasure is replaced each time the arc is rebuilt, so this null check only
            // matters before the first build.
            if (trackMeasure == null) {
                trackMeasure = new PathMeasure(trackPath, false);
            }
            float totalLen = trackMeasure.getLength();
            partialTrackPath.reset();                     // 复用对象避免重复分配
            // At trackProgress 0.25 the partial arc covers the first quarter of the full arc's
            // length, and the dot sits at that point.
            trackMeasure.getSegment(
                    0f,
                    totalLen * trackProgress,
                    partialTrackPath,
                    true
            );
            // 绘制动画进度部分轨道
            canvas.drawPath(partialTrackPath, trackPaint);
            // 当前太阳位置
            trackMeasure.getPosTan(totalLen * trackProgress, pos, null);
            fillPaint.setColor(passedTimeColor);
            canvas.drawCircle(pos[0], pos[1], 4f, fillPaint);
        } else {
            // 绘制完整轨道
            canvas.drawPath(trackPath, trackPaint);
            // 太阳图标位于轨道末端
            if (trackMeasure == null) {
                trackMeasure = new PathMeasure(trackPath, false);
            }
            float totalLen = trackMeasure.getLength();
            // 在路径结束位置放置太阳
            trackMeasure.getPosTan(totalLen, pos, null);
            // 画一个点代表太阳
            fillPaint.setColor(passedTimeColor);
            canvas.drawCircle(pos[0], pos[1], 4f, fillPaint);
        }
    }

    private final float[] pos = new float[2];

    private static Date addSeconds(Date date, int sec) {
        // Null passes through, so a missing midnight leaves the last slot null and
        // allTimesAvailable rejects the whole set.
        if (date == null) return null;
        return new Date(date.getTime() + sec * 1000L);
    }

    private static boolean allTimesAvailable(Date[] arr) {
        for (Date d : arr) if (d == null) return false;
        return true;
    }

    /**
     * Keeps the year, month and day of the given date and takes hour through millisecond from the
     * clock, in the default time zone. A sunrise on one day and a clock at 14:30 give 14:30 on the
     * sunrise's day. Null falls back to the current moment.
     */
    private Date currentTimeOnSameDayAs(Date date) {
        Date now = new Date();
        if (date == null) return now;
        Calendar dateToDisplay = Calendar.getInstance();
        dateToDisplay.setTime(date);
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTime(now);

        dateToDisplay.set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY));
        dateToDisplay.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE));
        dateToDisplay.set(Calendar.SECOND, currentTime.get(Calendar.SECOND));
        dateToDisplay.set(Calendar.MILLISECOND, currentTime.get(Calendar.MILLISECOND));
        return dateToDisplay.getTime();
    }

    private Path tempPath = new Path();

    // 轨道图路径
    private Path trackPath = new Path();
    // 轨道进度（0f 到 1f）
    private float trackProgress = 1f;            // 默认显示完整轨道
    private Path partialTrackPath = new Path();  // 缓存分段路径
    /**
     * While true, onDraw draws only the animated fraction of the arc.
     */
    private boolean isAnimating = false;          // 标识是否处于动画中
    private PathMeasure trackMeasure;
    // The circle the track was last built on.
    private final RectF trackBounds = new RectF();

    public void showSunTrackAndIcon(boolean trackAnimated) {
        float cx = (float) getWidth() / 2f;
        float cy = (float) getHeight() / 2f;
        // Before the first onDraw outerRadius is 0, so the radius is estimated from the view size.
        // onDraw later compares trackBounds with its own circle and rebuilds when they differ.
        float r = outerRadius > 0f ? outerRadius : (Math.min(getWidth(), getHeight()) / 2f - 20f);
        trackBounds.set(cx - r, cy - r, cx + r, cy + r);

        // 计算左脚相对于半圆的角度（弧度）
        double angle = Math.atan2(18.0, r);

        // 计算左脚起始角度
        double startRadLeftFt = Math.PI / 2 - angle;

        // 各时间段对应的角度
        double[] deltas = {
                0,
                startRadLeftFt,
                angle,
                Math.PI / 2,
                Math.PI / 2,
                angle,
                startRadLeftFt
        };
        // 各时刻节点，末尾为次日午夜
        Date[] times = {
                midNight,
                dawn,
                sunrise,
                solarNoon,
                sunset,
                dusk,
                addSeconds(midNight, 24 * 3600)
        };

        Date now = currentTimeOnSameDayAs(sunrise);

        trackPath.reset();
        // The seven deltas step clockwise from midnight at 90 degrees and sum to a full turn.
        // angle = atan2(18, r) is the arc angle down to a foot end 18 px below the horizon. For r
        // = 100 it is about 10.2 degrees, so dawn sits at 169.8 (just below the left horizon),
        // sunrise at 180, solar noon at 270 at the top, sunset at 360 and dusk at 370.2.
        if (allTimesAvailable(times)) {
            double angle0 = Math.PI / 2.0; // 起点 90°（午夜位置）
            // Each time already passed adds its whole delta; the first time not yet passed ends
            // the arc part way through its segment.
            for (int i = 1; i < times.length; i++) {
                if (!now.after(times[i])) {
                    double elapsed = now.getTime() - times[i - 1].getTime();
                    double span = times[i].getTime() - times[i - 1].getTime();
                    // Progress is the fraction of the segment's duration that has elapsed, clamped
                    // to 0..1, and 0 when both ends coincide. At 09:00 between a 06:00 sunrise and
                    // a 12:00 noon it is 0.5, so the arc ends at 180 + 45 = 225 degrees.
                    double progress = Math.max(0.0, Math.min(1.0, span == 0.0 ? 0.0 : elapsed / span));

                    double finalAngle = angle0 + deltas[i] * progress;
                    RectF arcRect = new RectF(cx - r, cy - r, cx + r, cy + r);
                    float start = (float) Math.toDegrees(Math.PI / 2.0);         // 起点角度（转为度）
                    float totalSweep = (float) Math.toDegrees(finalAngle - Math.PI / 2.0);
                    // The arc always starts at 90 degrees, midnight at the bottom, and sweeps
                    // clockwise by the total angle reached.
                    trackPath.addArc(arcRect, start, totalSweep);
                    break;
                } else {
                    angle0 += deltas[i];
                }
            }
        }
        // Only a non-empty arc is animated. Otherwise any running animation stops and the whole
        // arc, if there is one, is drawn at once.
        if (trackAnimated && !trackPath.isEmpty()) {  // 只有非空时才启动动画
            startAnimation();
        } else {
            stopAnimation();
            trackProgress = 1f;
            trackMeasure = new PathMeasure(trackPath, false);
            invalidate();
        }
    }

    private void startAnimation() {
        stopAnimation();
        if (trackPath.isEmpty()) return;
        trackMeasure = new PathMeasure(trackPath, false);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.addUpdateListener(animation -> {
            trackProgress = (float) animation.getAnimatedValue();
            isAnimating = true; // 标识正在动画中
            invalidate();
        });
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(ValueAnimator animation) {
                isAnimating = false;
                trackProgress = 1f;   // 确保为完整进度
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            // Animator.cancel also reports the end, so stopping through stopAnimation lands here
            // too and leaves trackProgress at 1.
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                trackProgress = 1f;   // 确保为完整进度
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        trackAnimator = animator;
        animator.start();
        isAnimating = true;             // 启动时标记
    }

    private ValueAnimator trackAnimator;

    /**
     * startAnimation calls this first, so two animators never update trackProgress at the same
     * time.
     */
    private void stopAnimation() {
        if (trackAnimator != null) {
            trackAnimator.cancel();
            trackAnimator = null;
        }
        isAnimating = false;
    }
}
