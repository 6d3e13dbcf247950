/*
 * Lays out a tide chart from three child views: a right-hand scale, a left-hand curve and a
 * scroll-point overlay. setSelectedDate picks a high-tide height from the lunar day's tide name.
 * It then posts work to the main looper that computes the vertical range, pixels per metre and
 * pixels per minute, and hands them to the children. The benchmark is shared state: scrolling the
 * scale updates mBenchmark, the scroll-point view and any registered CallBack. setShowStoLine must
 * be called before that posted work runs for the flag to affect the range.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.bitmap.UtilityImage;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.DensityUtils;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.List;

/**
 * 曲线
 */
public class TideCurveLineView extends LinearLayout {
    private TideScaleRightView viewScale;
    private TideLineLeftView viewLine;
    private TideScrollPointView viewScrollPoint;
    /**
     * Changed only by the scale view's callback; it starts at 0 and is passed to the scale and
     * scroll-point views on each redraw.
     */
    public float mBenchmark = 0;//基准面

    private int mViewHeight;
    private int mLeftViewWidth;

    //纵轴
    private float mGHHeight;//按潮型取的高潮高度
    private int mYEnd;//纵轴结束位置（底部）
    private int mYEndPadding;//纵轴上下padding
    private int mLineWidth;//线条宽度
    private float mMax;//最大值 -- 取坐标值，比曲线最高点大
    private float mMin;//最小值 -- 取坐标值，比曲线最低点小
    private float mEveryTidePx;//每米潮高对应像素

    /**
     * 刻度计算
     * 范围不超过0.8时：刻度固定0.2，最小值 = 向下取整(最低点 - 0.2)，最大值 = 最小值 + 6个刻度
     * 否则：
     * 最大需要显示的值 (最高点 + (最高点-最低点)/6) --> 取1位小数 ：mMax
     * 最小需要显示的值 (最低点 - (最高点-最低点)/6) --> 取1位小数 ：mMin
     * 刻度 (mMax - mMin)/4 --> 向上取1位小数 ：mStep
     * 长度单位 0：m  其他：ft
     * 绘制刻度 mDrawStep  m：取mStep  ft：mStep换算成ft后取1位小数
     */
    private float mStep;//刻度
    private float mDrawStep;//绘制刻度
    //横轴
    private int mXStart;
    private int mXEnd;
    private float mEveryMinutePx;

    /**
     * When true, calStep also counts each point's sub height in the range, and both child views
     * receive the flag.
     */
    private boolean mShowStoLine = false;//显示分时线

    private boolean mIs48h;//是否48小时
    private int mType;

    public static final int DAY_MINUTE = 1440;

    private CallBack mCallBack;

    public interface CallBack {
        void scrollBenchmark(float benchmark);
    }

    public TideCurveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.view_tide_curve_line, this, true);
        initView(v);
    }

    public float getBenchmark() {
        return mBenchmark;
    }

    /**
     * Forwards straight to the overlay child, so it works only after inflation in the constructor.
     */
    public void setScrollPointCallBack(TideScrollPointView.CallBack callBack) {
        viewScrollPoint.setCallBack(callBack);
    }

    private void initView(View v) {
        viewLine = v.findViewById(R.id.viewLine);
        viewScrollPoint = v.findViewById(R.id.viewScrollPoint);
        viewScale = v.findViewById(R.id.viewScale);
        viewScale.setCallBack(new TideScaleRightView.CallBack() {
            @Override
            public void scrollBenchmark(float benchmark) {
                // The field is stored first so getBenchmark already returns the new value when the
                // overlay and the external callback run.
                mBenchmark = benchmark;
                viewScrollPoint.changeBenchmark(mBenchmark);
                if (mCallBack != null) {
                    mCallBack.scrollBenchmark(mBenchmark);
                }
            }
        });
    }

    /**
     * 是否显示分时线
     *
     * @param showStoLine
     */
    public void setShowStoLine(boolean showStoLine) {
        this.mShowStoLine = showStoLine;
    }

    public boolean isShowStoLine() {
        return mShowStoLine;
    }

    /**
     * 设置显示参数
     */
    public void setSelectedDate(String date, boolean is48h, int type, double benchmark, TideResult result1, TideResult result2, TideResult result3, SunMoonTime sunMoonRT, SunMoonTime sunMoonRT48, int[] sunsetTimes) {
        // These two fields are stored even when the method returns early below.
        mIs48h = is48h;
        mType = type;
        // Any missing input returns without posting, so the children keep their previous drawing.
        if (result1 == null || result2 == null || result3 == null || sunMoonRT == null || sunMoonRT48 == null || sunsetTimes == null || sunsetTimes.length <= 0) {
            return;
        }
        // The date must have three hyphen-separated numeric fields, year, month and day; otherwise
        // indexing or parseInt throws.
        String[] times = date.split("-");
        YQNLModel yqnlModel = YQCalendarUtils.getNLModel(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
        String lunarMonth = TideTextImageUtils.getTideName(getContext(), yqnlModel.chineseDay);
        if (getContext().getString(R.string.Weather_MonthTide_Spring).equals(lunarMonth)) {
            //大潮
            mGHHeight = 1.5f;
        } else if (getContext().getString(R.string.Weather_MonthTide_Middle).equals(lunarMonth)) {
            //中潮
            mGHHeight = 1f;
        } else {
            //小潮
            mGHHeight = 0.5f;
        }
        // In MSL mode the high-tide height is shifted by the benchmark argument, e.g. spring tide
        // 1.5 with benchmark 0.3 gives 1.2.
        if(MyPreferences .getBenType().equals("MSL")){
            mGHHeight -=  benchmark;
        }
        // Posting defers the work until after layout so getMeasuredHeight is real; the five calls
        // must keep this order because each reads fields set by the ones before it.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mViewHeight = getMeasuredHeight();

                // The curve width comes from the screen width minus the fixed scale width, not
                // from this view's own width.
                mLeftViewWidth = (int)(DensityUtils.getScreenW(getContext())-getContext().getResources().getDimension(R.dimen.com_tide_scale_width));

                calStep(result1.getTidePoints(),result2.getTidePoints());//计算刻度
                calYParams();//计算纵轴参数
                calXParams();//计算横轴参数
                startDrawScaleView();//开始绘制坐标（右）试图
                startDrawLeftView(result1,result2,sunMoonRT,sunMoonRT48,sunsetTimes);//开始绘制曲线
            }

        });
    }




    /**
     * 计算刻度
     *
     * @param mTime1
     * @param mTime48
     */
    private void calStep(List<TidePoint> mTime1, List<TidePoint> mTime48) {
        // Sentinels mark "no point seen"; if no points are found, the scale fields keep their
        // previous values.
        float max = -100;
        float min =  100;
        for (TidePoint item : mTime1) {
            float height = (float) item.getHeight();
            max = Math.max(max, height);
            min = Math.min(min, height);
            if (mShowStoLine && item.hasStoSub()) {
                float subStoHeight = (float) item.getStoSubHeight();
                max = Math.max(max, subStoHeight);
                min = Math.min(min, subStoHeight);
            }

        }
        if (mIs48h) {
            for (TidePoint item : mTime48) {
                float height = (float) item.getHeight();
                max = Math.max(max, height);
                min = Math.min(min, height);
                if (mShowStoLine && item.hasStoSub()) {
                    float subStoHeight = (float) item.getStoSubHeight();
                    max = Math.max(max, subStoHeight);
                    min = Math.min(min, subStoHeight);
                }
            }
        }
        if (max != -100.0f && min != 100.0f) {
            //范围
            float range = max - min;
            // Example: min 1.23, max 1.80 gives range 0.57, so mMin = floor(10.3)/10 = 1.0 and
            // mMax = 1.0 + 1.2 = 2.2.
            if (range <= 0.8) {
                mStep = 0.2f;
                mMin = (float) (Math.floor((min - mStep) * 10) / 10);
                mMax = mMin + mStep * 6;
            } else {
                // Example: min 0, max 3 gives dis 0.5, so mMax 3.5 and mMin -0.5, and mStep =
                // ceil(40/4)/10 = 1.0.
                float dis = range / 6;
                mMax = (float) Math.round((max + dis) * 10) / 10;
                mMin = (float) Math.round((min - dis) * 10) / 10;
                mStep = (float) (Math.ceil((mMax - mMin) / 4 * 10) / 10);
            }
            // The unit "0" keeps metres; otherwise only the label step is converted to feet and
            // rounded to one decimal, while mStep stays in metres for positioning.
            if ("0".equals(UnitsUtil.getUnitsInstance().getLength())) {
                mDrawStep = mStep;
            } else {
                mDrawStep = (float) UnitsUtil.MtoFt(mStep);
                mDrawStep = Math.round(mDrawStep * 10) / 10f;
            }

        }


    }

    /**
     * 计算纵轴参数
     */
    private void calYParams() {
        // The bottom reserve is sized from the rendered height of the benchmark text at size_14.
        String str = String.valueOf(mBenchmark);
        Paint paint = new Paint();
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_14));
        Rect  rect = UtilityImage.getRect(paint, str);
        mYEnd = mViewHeight - rect.height() - DensityUtils.dip2px(getContext(), 10);//底部需要预留高度  rect:数字的高度
        mYEndPadding = DensityUtils.dip2px(getContext(), 20);//纵轴上下padding
        mLineWidth = DensityUtils.dip2px(getContext(), 1.2f);//线条宽度
        int yValues = DensityUtils.dip2px(getContext(), 35);//预留给坐标值的高度
        // Example: with mYEnd 550 px, padding 60, a 105 px reserve and a 4 m range, one metre is
        // 385 / 4 = 96.25 px.
        mEveryTidePx =(mYEnd - mYEndPadding -yValues)/ (mMax - mMin);
    }

    /**
     * 计算横轴参数
     */
    private void calXParams() {
        mXStart = DensityUtils.dip2px(getContext(), 15);//横轴起点
        mXEnd = mLeftViewWidth- DensityUtils.dip2px(getContext(), 15);//横轴终点
        if (mIs48h) {
            // Two days share the same width, so with a 1000 px span each minute is 1000 / 2880 ≈
            // 0.347 px instead of ≈ 0.694.
            mEveryMinutePx = (mXEnd - mXStart) / (DAY_MINUTE * 2.0f);//每分钟的像素
        } else {
            mEveryMinutePx = (mXEnd - mXStart) / (DAY_MINUTE * 1.0f);//每分钟的像素
        }

    }

    /**
     * 开始绘制坐标（右）试图
     */
    private void startDrawScaleView() {
        // The scale gets mStep for spacing and mDrawStep for labels, so feet labels line up with
        // metre gridlines.
        viewScale.startDrawView(mViewHeight,mYEnd,mYEndPadding,mLineWidth,mBenchmark,mStep,mDrawStep,mMin,mEveryTidePx);
    }

    /**
     * 开始绘制曲线
     */
    private void startDrawLeftView(TideResult result1, TideResult result2, SunMoonTime sunMoonRT, SunMoonTime sunMoonRT48, int[] sunsetTimes) {
        List<TidePoint> mTime = result1.getTidePoints();
        List<TidePeakPoint> mTideH = result1.getPeakPoints();
        List<TidePoint> mTime48 = result2.getTidePoints();
        List<TidePeakPoint> mTideH48 = result2.getPeakPoints();
        // The curve and the overlay receive identical geometry so that their points line up; only
        // the first two results are drawn.
        viewLine.startDrawView(mIs48h,mType,mGHHeight,mViewHeight,mYEnd,mYEndPadding,mLineWidth,mMin,mEveryTidePx,mLeftViewWidth,mXStart,mXEnd,mEveryMinutePx,
                mTime,mTime48,mTideH,mTideH48,sunMoonRT,sunMoonRT48,sunsetTimes,mShowStoLine);
        viewScrollPoint.startDrawView(mBenchmark, mIs48h,mType,mGHHeight,mLeftViewWidth,mViewHeight,mYEnd,mYEndPadding,mMin,mEveryTidePx,mXStart,mXEnd,mEveryMinutePx,
                mTime,mTime48,sunsetTimes,mShowStoLine);
    }


    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setScrollBenchmarkCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
