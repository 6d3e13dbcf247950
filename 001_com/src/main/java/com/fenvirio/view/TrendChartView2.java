/*
 * Draws a 24-hour forecast chart for one series chosen by mShowType (0 to 6), such as temperature,
 * wind with gusts or pressure. The chart has a grid, value labels on the right, four hour labels
 * along the bottom, a stroked line over a gradient-filled area, and an optional row of icons in
 * the top band. setData copies one series, its hours and its range from the model and requests a
 * redraw. onDraw first runs drawRightNum, which computes the value scale and hour width that every
 * line drawer and the cursor read. The selected point lives in mCurPos and timeX: the first draw
 * after setData moves it to the current clock hour, horizontal drags move it, and each draw
 * reports it through CallBack. setData, onDraw and dispatchTouchEvent are synchronized on the
 * view, so a data swap never runs while a draw is in progress.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.selralix.R;
import com.selralix.util.BitmapUtils;
import com.fenvirio.model.HourTrendChartLocalModel;
import com.fenvirio.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Draws everything itself in onDraw instead of laying out children; the sizes and scales that the
 * draw steps share are cached in the fields below.
 */
public class TrendChartView2 extends LinearLayout {
    private static final String TAG = "TrendChartView2";

    private float mViewWidth;//View宽度
    private float mViewHeight;//View高度

    private final List<Float> mDataList = new ArrayList<>();//底部layer图表基础折线数据
    private final List<Integer> mDataTime = new ArrayList<>();//底部layer图表基础数据时间 每个点的小时
    private final List<String> mTmpImg = new ArrayList<>();//底部layer图表 温度折线区域上部的图片名
    private final List<Double> mWdirList = new ArrayList<>();//底部layer图表 风向数据集合
    private final List<Float> mGustList = new ArrayList<>();//底部layer图表 风图表时的阵风数据

    private int imgWidth;//底部layer图表 上部图片的宽度
    private float hourWidth;//底部layer图表 每一个小时的间隔大小
    private float sizePercentWidth;//底部layer图表 每个数据点的宽度间隔大小
    private float dataHeight;//底部layer图表中 折线图上每一个数值单位所占用的高度
    private float mLow = 0;//底部layer图表 最小值
    private float mHigh = 0;//底部layer图表 最大值
    private float rightMaxNum;//底部layer图表 右侧最大值
    private float rightMinNum;//底部layer图表 右侧最小值
    private float timeX = 0;//底部layer图表 用户选取的当前竖线Px所在的X轴坐标
    private int mCurPos = 0;//底部layer图表 用户选取的当前竖线Px所对应的数据下标
    private boolean mFirstLoad = true;//第一次加载，更新当前时刻的竖线位置

    /**
     * Text size for the axis labels; this and the DP values below are read once in init as
     * whole-pixel sizes from dimension resources.
     */
    private float SP12;
    private float DP4;//距离布局右侧的距离 上部文字v左侧距离minx 右部文字v右侧距离maxx 底部文字v左侧距离minx
    private float DP5;//底部文字距离布局下侧的距离
    private float DP28;//布局上下预留的高度，不绘制曲线图
    private float DP40;//图表预留给右边数字的宽度
    private int mShowType;//图标类型 0：温度图表  1：降水量图表  2：湿度图表  3：风图表  4：气压图表  5:海面温度  6:水位图表
    private int mNumType;//展示类型： 0：当前展示方式为整数   1：当前展示方式为小数
    private CallBack mCallBack;//滑动选取的时间节点，需要由外部调用者设置数据

    /**
     * Touch position of the previous event, updated after every handled move, so each move shifts
     * the cursor by the step since the last event rather than since the press.
     */
    private int beforeX;
    private int beforeY;

    public TrendChartView2(Context context) {
        super(context);
        init(context);
    }

    public TrendChartView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * getDimensionPixelSize rounds each dimension to whole pixels; the values are kept as floats
     * because every layout formula mixes them with the float view size.
     */
    private void init(Context context) {
        SP12 = context.getResources().getDimensionPixelSize(R.dimen.size_12);
        DP4 = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        DP5 = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        DP28 = context.getResources().getDimensionPixelSize(R.dimen.dp_28);
        DP40 = context.getResources().getDimensionPixelSize(R.dimen.dp_40);
    }

    /**
     * Replaces the plotted series but leaves the cursor index alone; setting mFirstLoad lets the
     * next draw move the cursor to the current hour again. The low and high copied here only feed
     * drawRightNum, which widens them to six labelled steps.
     */
    public synchronized void setData(int showType, int type, HourTrendChartLocalModel localModel) {
        mShowType = showType;
        mNumType = type;
        mFirstLoad = true;
        mDataTime.clear();
        mDataTime.addAll(localModel.ftTimeList);
        mDataList.clear();
        // Each branch replaces the low, high and value list. The image, wind direction and gust
        // lists are refilled only in the branch that uses them, and only the matching draw method
        // reads them. A show type outside 0 to 6 runs no branch, so the value list stays empty and
        // the previous low and high are kept.
        if (mShowType == 0) {//温度图标
            mTmpImg.clear();
            mLow = localModel.tmpLow;
            mHigh = localModel.tmpHigh;
            mDataList.addAll(localModel.tmpList);
            mTmpImg.addAll(localModel.imgList);
        } else if (mShowType == 1) {//降水量图表
            mLow = localModel.apCpLow;
            mHigh = localModel.apCpHigh;
            mDataList.addAll(localModel.apcpList);
        } else if (mShowType == 2) {//湿度图标
            mLow = localModel.rhLow;
            mHigh = localModel.rhHigh;
            mDataList.addAll(localModel.rhList);
        } else if (mShowType == 3) {//风图标
            mWdirList.clear();
            mGustList.clear();
            mLow = localModel.windLow;
            mHigh = localModel.windHigh;
            mDataList.addAll(localModel.windList);
            mWdirList.addAll(localModel.wdirList);
            mGustList.addAll(localModel.gustList);
        } else if (mShowType == 4) {//气压图标
            mLow = localModel.preLow;
            mHigh = localModel.preHigh;
            mDataList.addAll(localModel.preList);
        } else if (mShowType == 5) {//海面温度
            mLow = localModel.sstLow;
            mHigh = localModel.sstHigh;
            mDataList.addAll(localModel.sstList);
        } else if (mShowType == 6) {//水位
            mLow = localModel.lmltLow;
            mHigh = localModel.lmltHigh;
            mDataList.addAll(localModel.lmltList);
            // Water-level data may be shorter than the hour list, so trailing hours are dropped
            // until both lists end together, e.g. 24 hours with 20 levels keeps the first 20
            // hours.
            if (mDataList.size() < mDataTime.size()) {
                int diff = mDataTime.size() - mDataList.size();
                for (int i = 0; i < diff; i++) {
                    mDataTime.remove(mDataTime.size() - 1);
                }
            }
        }

        // postInvalidate lets setData be called off the UI thread; the redraw itself runs later on
        // the UI thread.
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached because all drawing and touch bounds are derived from the measured size; until
        // both sides are non-zero, onDraw draws nothing.
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewWidth > 0 && mViewHeight > 0) {
            // drawRightNum must run before the line drawers because it sets rightMinNum,
            // dataHeight, hourWidth and imgWidth, which they use to place every point and icon.
            drawGirdLine(canvas);
            drawRightNum(canvas);
            drawBotTime(canvas);
            if (mShowType == 0) {//温度 折线图表
                drawTmpAndImgLine(canvas);
            } else if (mShowType == 3) {//风 折线图表
                drawSeedAndImgLine(canvas);
            } else if (mShowType == 4) {//气压 折线图表
                drawPreAndImgLine(canvas);
            } else {//其他 折线图表
                drawOtherLine(canvas);
            }
            // Drawn last so the cursor shade, line and dot sit above the chart fill.
            drawLayerCircleLine(canvas);
        }
    }

    /**
     * Splits the plot area (view width minus the DP40 label column) into four equal columns and
     * draws six horizontal lines at fixed DP28 steps from the top. The rightmost vertical line
     * runs from the very top to bound the label column; the others start below the top DP28 band.
     */
    private void drawGirdLine(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getContext().getColor(R.color.color_E0E0E0));
        mPaint.setStrokeWidth(1);//设置画笔宽度

        //y
        canvas.drawLine((mViewWidth - DP40) / 4, DP28, (mViewWidth - DP40) / 4, mViewHeight, mPaint);
        canvas.drawLine((mViewWidth - DP40) / 4 * 2, DP28, (mViewWidth - DP40) / 4 * 2, mViewHeight, mPaint);
        canvas.drawLine((mViewWidth - DP40) / 4 * 3, DP28, (mViewWidth - DP40) / 4 * 3, mViewHeight, mPaint);
        canvas.drawLine((mViewWidth - DP40) / 4 * 4, 0, (mViewWidth - DP40) / 4 * 4, mViewHeight, mPaint);

        //x
        canvas.drawLine(0, DP28, mViewWidth - DP40, DP28, mPaint);
        canvas.drawLine(0, DP28 * 2, mViewWidth - DP40, DP28 * 2, mPaint);
        canvas.drawLine(0, DP28 * 3, mViewWidth - DP40, DP28 * 3, mPaint);
        canvas.drawLine(0, DP28 * 4, mViewWidth - DP40, DP28 * 4, mPaint);
        canvas.drawLine(0, DP28 * 5, mViewWidth - DP40, DP28 * 5, mPaint);
        canvas.drawLine(0, DP28 * 6, mViewWidth - DP40, DP28 * 6, mPaint);
    }

    /**
     * Picks a label step so that six labels starting at mLow reach at least mHigh, draws them
     * bottom-up beside the plot, and derives the scales used by the rest of the draw.
     */
    private void drawRightNum(Canvas canvas) {
        float xInterval = 0;//两个y轴数字的间距
        if (mNumType == 0) {//整数显示时，显示精度为个位数
            // Whole-number step is 1 for ranges up to 4, otherwise one more than a fifth of the
            // range, e.g. low 10, high 33: 23 / 5 = 4.6, truncated to 4, plus 1 gives 5, so labels
            // 10 to 35 cover 33.
            xInterval = (mHigh - mLow) <= 4 ? 1 : (int) ((mHigh - mLow) / 5) + 1;
        } else {//小数显示时，显示精度为0.1
            // One-decimal step is 0.1 for ranges up to 0.4, otherwise a fifth of the range rounded
            // up to a tenth, e.g. range 1.23: 0.246 becomes 0.3, so labels run from low to low +
            // 1.5.
            xInterval = (mHigh - mLow) <= 0.4 ? 0.1f : (float) (Math.ceil((mHigh - mLow) / 5 * 10) / 10);
        }
        String text;
        float curY;
        Paint rightPaint = new Paint();
        rightPaint.setFakeBoldText(true);
        rightPaint.setColor(getContext().getColor(R.color.color_999999));
        rightPaint.setTextSize(SP12);
        // There are six labels, so the top label is mLow + 5 * step, which the step rules above
        // keep at or above mHigh.
        for (int i = 0; i < 6; i++) {
            curY = mLow + i * xInterval;
            if (i == 0) {
                rightMinNum = curY;//y轴底部实际展示的数值
            } else if (i == 5) {
                rightMaxNum = curY;//y轴顶部实际展示的数值
            }
            text = getText(curY);
            int height = getTextHeight(rightPaint, text);
            // The baseline sits at mViewHeight - DP28 * (i + 1) plus half the text height, so the
            // digits center on that y; x starts DP4 into the label column.
            canvas.drawText(text, mViewWidth - DP40 + DP4, mViewHeight - DP28 * (i + 1) + height / 2f, rightPaint);
        }
        // Maps the label span onto the view height minus a DP28 margin at top and bottom:
        // rightMinNum lands at mViewHeight - DP28 and rightMaxNum at DP28. The step is at least
        // 0.1, so the span is never zero even when every value is equal.
        dataHeight = (mViewHeight - DP28 * 2) / (rightMaxNum - rightMinNum);//底部layer图表中 折线图上每一个数值单位所占用的高度
        // The x axis always spans 24 hours, however many points there are. sizePercentWidth
        // instead spaces points evenly by index.
        hourWidth = (mViewWidth - DP40) / 24;
        sizePercentWidth = (mViewWidth - DP40) / (mDataTime.size() - 1);
        // With hourWidth 40 and DP4 8 this gives 80 - 16 = 64 px.
        imgWidth = (int) (hourWidth * 2 - DP4 * 2);//设置2小时内图片的最大宽度，防止图片遗漏或者覆盖
    }


    /**
     * Labels the four column lines with the first point's hour plus 0, 6, 12 and 18, wrapped into
     * 0 to 23 and zero-padded to two digits; only the first entry of the hour list is read.
     */
    private void drawBotTime(Canvas canvas) {
        if (mDataTime == null || mDataTime.isEmpty())
            return;
        int startHour = mDataTime.get(0);
        int midHour2 = startHour + 6;
        // One subtraction is enough while the first hour is in 0 to 23, e.g. a start of 20 gives
        // 20, 02, 08 and 14.
        if (midHour2 >= 24) {
            midHour2 -= 24;
        }
        int midHour = startHour + 12;
        if (midHour >= 24) {
            midHour -= 24;
        }
        int endHour = startHour + 18;
        if (endHour >= 24) {
            endHour -= 24;
        }

        String text1 = "";
        String text2 = "";
        String text3 = "";
        String text4 = "";
        if (startHour < 10) {
            text1 = "0" + startHour;
        } else {
            text1 = String.valueOf(startHour);
        }
        if (midHour2 < 10) {
            text2 = "0" + midHour2;
        } else {
            text2 = String.valueOf(midHour2);
        }
        if (midHour < 10) {
            text3 = "0" + midHour;
        } else {
            text3 = String.valueOf(midHour);
        }
        if (endHour < 10) {
            text4 = "0" + endHour;
        } else {
            text4 = String.valueOf(endHour);
        }
        Paint bottomPaint = new Paint();
        bottomPaint.setFakeBoldText(true);
        bottomPaint.setColor(getContext().getColor(R.color.color_999999));
        bottomPaint.setTextSize(SP12);
        // Each label starts DP4 right of its column line, with its baseline DP5 above the bottom
        // edge.
        canvas.drawText(text1, (mViewWidth - DP40) / 4 * 0 + DP4, mViewHeight - DP5, bottomPaint);
        canvas.drawText(text2, (mViewWidth - DP40) / 4 * 1 + DP4, mViewHeight - DP5, bottomPaint);
        canvas.drawText(text3, (mViewWidth - DP40) / 4 * 2 + DP4, mViewHeight - DP5, bottomPaint);
        canvas.drawText(text4, (mViewWidth - DP40) / 4 * 3 + DP4, mViewHeight - DP5, bottomPaint);
    }

    /**
     * 降水量，相对湿度，水位，海面温度，折线图
     */
    private void drawOtherLine(Canvas canvas) {
        if (mDataTime == null || mDataTime.isEmpty()) {
            return;
        }
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int nowH = calendar.get(Calendar.HOUR_OF_DAY);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(),3));
        int layerStartColor = getLayerStartColor(getContext(), mShowType);
        paint.setColor(layerStartColor);
        Path layerPath = new Path();
        // The fill outline starts at the plot's bottom-left corner, follows every point, and is
        // then closed through the plot's bottom-right corner, enclosing the area under the line.
        layerPath.moveTo(0, mViewHeight);
        Path topLinePath = new Path();
        // Stays true until the first point, which starts the stroke with moveTo so the line does
        // not begin at the origin.
        boolean curLiegal = true;
        // Unlike the other line drawers, this one tolerates mismatched list lengths by plotting
        // only the shared prefix.
        int cutSize = Math.min(mDataList.size(), mDataTime.size());
        int startTime = mDataTime.get(0);
        for (int i = 0; i < cutSize; i++) {
            int time = mDataTime.get(i);
            // On the first draw after setData, picks the last point not later than the current
            // hour, e.g. for hours 14, 15, 16 with the clock at 15, reaching index 2 sets the
            // cursor to 1. At index 0 the previous hour is the point itself, which cannot be both
            // above and at or below nowH, so the cursor never becomes -1. If no point lies after
            // the current hour, the cursor keeps its earlier index.
            if (time > nowH && mDataTime.get(Math.max(i - 1, 0)) <= nowH && mFirstLoad) {
                mFirstLoad = false;
                mCurPos = i - 1;
                timeX = getHourX(mCurPos);
            }
            float num = mDataList.get(i);
            float x = 0;
            // A series starting at midnight is placed by its hour directly; otherwise getHourX
            // measures hours from the first point and wraps past midnight.
            if (startTime != 0) {
                x = getHourX(i);//以第0点开始，6的含义是第6个点数据
            } else {
                x = time * hourWidth;//以第0点开始，6的含义是第6个点数据
            }
            // Higher values get smaller y; drawRightNum sets the scale.
            float y = mViewHeight - DP28 - (num - rightMinNum) * dataHeight;
            if (curLiegal) {
                topLinePath.moveTo(x, y);
                curLiegal = false;
            } else {
                topLinePath.lineTo(x, y);
            }
            layerPath.lineTo(x, y);
        }
        // The fill is drawn after the stroke, so it lies over the line.
        canvas.drawPath(topLinePath, paint);
        layerPath.lineTo(mViewWidth - DP40, mViewHeight);
        layerPath.close();
        drawTopToBotLayerShader(canvas, layerPath);
    }

    /**
     * 温度折线图
     */
    private void drawTmpAndImgLine(Canvas canvas) {
        if (mDataTime == null || mDataTime.isEmpty()) {
            return;
        }
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        // Plots only when values, hours and any icon names have one entry each; for unequal value
        // and hour lists drawLayerCircleLine also draws no cursor.
        if (mDataList.size() != mDataTime.size()) {
            return;
        }
        if (!mTmpImg.isEmpty() && mTmpImg.size() != mDataTime.size()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int nowH = calendar.get(Calendar.HOUR_OF_DAY);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(),3));
        int layerStartColor = getLayerStartColor(getContext(), mShowType);
        paint.setColor(layerStartColor);
        Path layerPath = new Path();
        layerPath.moveTo(0, mViewHeight);
        Path topLinePath = new Path();
        int startTime = mDataTime.get(0);
        boolean curLiegal = true;
        int lastImgTime = 0;
        int totalTxtNum = 0;
        final int allow = 12;//最多不能超过12个天气图标展示，
        for (int i = 0; i < mDataTime.size(); i++) {
            int time = mDataTime.get(i);
            if (time > nowH && mDataTime.get(Math.max(i - 1, 0)) <= nowH && mFirstLoad) {
                mFirstLoad = false;
                mCurPos = i - 1;
                timeX = getHourX(mCurPos);
            }
            float num = mDataList.get(i);
            float x;
            if (startTime != 0) {
                x = getHourX(i);//以第0点开始，6的含义是第6个点数据
            } else {
                x = time * hourWidth;//以第0点开始，6的含义是第6个点数据
            }
            float y = mViewHeight - DP28 - (num - rightMinNum) * dataHeight;
            if (curLiegal) {
                topLinePath.moveTo(x, y);
                curLiegal = false;
            } else {
                topLinePath.lineTo(x, y);
            }
            layerPath.lineTo(x, y);
            if (!mTmpImg.isEmpty()) {//需要绘制图片
                //判断是否需要绘制图片
                if (totalTxtNum < allow && x + DP4 + imgWidth < mViewWidth - DP40) {
                    // With one icon per two hours, an icon at hour 6 allows the next one at hour 8
                    // but not at 7.
                    if (i == 0 || (time - lastImgTime > 1)) {//2小时内绘制一张图片
                        String name = mTmpImg.get(i);
                        // The name is looked up as a drawable in this app's package, and the
                        // bitmap is requested at imgWidth.
                        int imgRes = getContext().getResources().getIdentifier(name, "drawable", getContext().getPackageName());
                        Bitmap bitmap = BitmapUtils.getBitmapFromWidth(imgRes, imgWidth, getContext());
                        // Centers the icon vertically in the top DP28 band, e.g. DP28 of 56 px and
                        // a 40 px bitmap give a top of 8.
                        float imgTop = (DP28 - bitmap.getHeight()) / 2;
                        canvas.drawBitmap(bitmap, x + DP4, imgTop, null);
                        ++totalTxtNum;
                        lastImgTime = time;
                    }
                }
            }
        }
        canvas.drawPath(topLinePath, paint);
        layerPath.lineTo(mViewWidth - DP40, mViewHeight);
        layerPath.close();
        drawTopToBotLayerShader(canvas, layerPath);
    }

    /**
     * Plots the wind series and the gust series as two lines with fills. If directions are
     * present, it also draws a direction icon above points, using the same count, fit and two-hour
     * limits as the temperature icons.
     */
    private void drawSeedAndImgLine(Canvas canvas) {
        if (mDataTime == null || mDataTime.isEmpty()) {
            return;
        }
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        if (mDataList.size() != mDataTime.size()) {
            return;
        }
        if (!mWdirList.isEmpty() && mWdirList.size() != mDataTime.size()) {
            return;
        }
        // Gust values are read at every hour index, so the gust list must be at least as long as
        // the hour list.
        if (mGustList.size() < mDataTime.size()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int nowH = calendar.get(Calendar.HOUR_OF_DAY);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(),3));
        int layerStartColor = getLayerStartColor(getContext(), mShowType);
        paint.setColor(layerStartColor);
        Path layerPath = new Path();
        layerPath.moveTo(0, mViewHeight);
        Path topLinePath = new Path();

        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(DensityUtils.dip2px(getContext(),3));
        int layerStartColor2 = getContext().getColor(R.color.color_3D9FCF);
        paint2.setColor(layerStartColor2);
        Path layerPath2 = new Path();
        layerPath2.moveTo(0, mViewHeight);
        Path topLinePath2 = new Path();

        boolean curLiegal = true;
        int startTime = mDataTime.get(0);
        int lastImgTime = 0;
        int totalTxtNum = 0;
        final int allow = 12;//最多不能超过12个天气图标展示，
        for (int i = 0; i < mDataTime.size(); i++) {
            int time = mDataTime.get(i);
            if (time > nowH && mDataTime.get(Math.max(i - 1, 0)) <= nowH && mFirstLoad) {
                mFirstLoad = false;
                mCurPos = i - 1;
                timeX = getHourX(mCurPos);

            }
            float num = mDataList.get(i);
            float x;
            if (startTime != 0) {
                x = getHourX(i);//以第0点开始，6的含义是第6个点数据
            } else {
                x = time * hourWidth;//以第0点开始，6的含义是第6个点数据
            }
            float y = mViewHeight - DP28 - (num - rightMinNum) * dataHeight;
            float num2 = mGustList.get(i);
            // Gusts share the wind scale, so any gust above rightMaxNum is placed higher than the
            // DP28 top margin.
            float y2 = mViewHeight - DP28 - (num2 - rightMinNum) * dataHeight;
            if (curLiegal) {
                topLinePath.moveTo(x, y);
                topLinePath2.moveTo(x, y2);
                curLiegal = false;
            } else {
                topLinePath.lineTo(x, y);
                topLinePath2.lineTo(x, y2);
            }
            layerPath.lineTo(x, y);
            layerPath2.lineTo(x, y2);
            if (!mWdirList.isEmpty()) {//需要绘制风向图片
                //判断是否需要绘制图片
                if (totalTxtNum < allow && x + DP4 + imgWidth < mViewWidth - DP40) {
                    if (i == 0 || (time - lastImgTime > 1)) {//2小时内绘制一张图片
                        double wdir = mWdirList.get(i);
                        // Passes the direction plus 180 as a whole number, e.g. 90.6 becomes 270,
                        // together with the fixed direction drawable.
                        Bitmap bitmap = BitmapUtils.getBitmapFromWidth3(getContext(), R.drawable.ic_weather_detail_wind_dir, imgWidth, (int) (wdir + 180));
                        float imgTop = (DP28 - bitmap.getHeight()) / 2;
                        canvas.drawBitmap(bitmap, x + DP4, imgTop, null);
                        ++totalTxtNum;
                        lastImgTime = time;
                    }
                }
            }
        }
        canvas.drawPath(topLinePath, paint);
        canvas.drawPath(topLinePath2, paint2);
        layerPath.lineTo(mViewWidth - DP40, mViewHeight);
        layerPath.close();
        layerPath2.lineTo(mViewWidth - DP40, mViewHeight);
        layerPath2.close();
        // The gust fill is painted first so the wind fill lies over it.
        drawGustTopToBotLayerShader(canvas, layerPath2);
        drawTopToBotLayerShader(canvas, layerPath);
    }

    /**
     * Draws the pressure line with trend icons above points: a level icon at the first point, then
     * up, down or level, decided by comparing each chosen point with the point just before it
     * rather than with the last icon's point.
     */
    private void drawPreAndImgLine(Canvas canvas) {
        if (mDataTime == null || mDataTime.isEmpty()) {
            return;
        }
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        if (mDataList.size() != mDataTime.size()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int nowH = calendar.get(Calendar.HOUR_OF_DAY);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(),3));
        int layerStartColor = getLayerStartColor(getContext(), mShowType);
        paint.setColor(layerStartColor);
        Path layerPath = new Path();
        layerPath.moveTo(0, mViewHeight);
        Path topLinePath = new Path();
        boolean curLiegal = true;
        int startTime = mDataTime.get(0);
        int lastImgTime = 0;
        int totalTxtNum = 0;
        final int allow = 12;//最多不能超过12个天气图标展示，
        for (int i = 0; i < mDataTime.size(); i++) {
            int time = mDataTime.get(i);
            if (time > nowH && mDataTime.get(Math.max(i - 1, 0)) <= nowH && mFirstLoad) {
                mFirstLoad = false;
                mCurPos = i - 1;
                timeX = getHourX(mCurPos);
            }
            float num = mDataList.get(i);
            float x;
            if (startTime != 0) {
                x = getHourX(i);//以第0点开始，6的含义是第6个点数据
            } else {
                x = time * hourWidth;//以第0点开始，6的含义是第6个点数据
            }
            float y = mViewHeight - DP28 - (num - rightMinNum) * dataHeight;
            if (curLiegal) {
                topLinePath.moveTo(x, y);
                curLiegal = false;
            } else {
                topLinePath.lineTo(x, y);
            }
            layerPath.lineTo(x, y);
            if (totalTxtNum < allow && x + DP4 + imgWidth < mViewWidth - DP40) {
                if (i == 0) {
                    Bitmap bitmap = BitmapUtils.getBitmapFromWidth(R.drawable.ic_weather_detail_pre_equal, imgWidth, getContext());
                    float imgTop = (DP28 - bitmap.getHeight()) / 2;
                    canvas.drawBitmap(bitmap, x + DP4, imgTop, null);
                    ++totalTxtNum;
                    lastImgTime = time;
                } else {
                    if (time - lastImgTime > 1) {//2小时内绘制一张图片

                        double current = mDataList.get(i);
                        double before = mDataList.get(i - 1);
                        Bitmap bitmap;
                        // For example, 1012.3 after 1011.8 picks the up icon, and equal values
                        // pick the level icon.
                        if (current > before) {
                            bitmap = BitmapUtils.getBitmapFromWidth(R.drawable.ic_weather_detail_pre_up, imgWidth, getContext());
                        } else if (current < before) {
                            bitmap = BitmapUtils.getBitmapFromWidth(R.drawable.ic_weather_detail_pre_down, imgWidth, getContext());
                        } else {
                            bitmap = BitmapUtils.getBitmapFromWidth(R.drawable.ic_weather_detail_pre_equal, imgWidth, getContext());
                        }
                        float imgTop = (DP28 - bitmap.getHeight()) / 2;
                        canvas.drawBitmap(bitmap, x + DP4, imgTop, null);
                        ++totalTxtNum;
                        lastImgTime = time;
                    }
                }
            }
        }
        canvas.drawPath(topLinePath, paint);
        layerPath.lineTo(mViewWidth - DP40, mViewHeight);
        layerPath.close();
        drawTopToBotLayerShader(canvas, layerPath);
    }

    /**
     * Fills the gust area with a vertical gradient between two fixed colors. The gradient spans
     * the whole view height, so a spot's shade depends on its y and not on the area's own height;
     * CLAMP keeps the end colors past the gradient.
     */
    private void drawGustTopToBotLayerShader(Canvas canvas, Path layerPath) {
        int top = getContext().getColor(R.color.color_3D9FCF);
        int bot = getContext().getColor(R.color.color_003D9FCF);
        final LinearGradient layerGradient = new LinearGradient(0, 0, 0, mViewHeight, top, bot, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(layerGradient);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(layerPath, paint);
    }

    /**
     * Same fill as the gust version but with the two colors of the current show type.
     */
    private void drawTopToBotLayerShader(Canvas canvas, Path layerPath) {
        int top = getLayerStartColor(getContext(), mShowType);
        int bot = getLayerEndColor(getContext(), mShowType);
        final LinearGradient layerGradient = new LinearGradient(0, 0, 0, mViewHeight, top, bot, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(layerGradient);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(layerPath, paint);
    }

    /**
     * Reports the selected point to the callback and draws the cursor. It runs on every draw, so
     * the callback fires on each redraw, including each drag step.
     */
    private void drawLayerCircleLine(Canvas canvas) {
        if (mDataTime == null || mDataTime.isEmpty()) {
            return;
        }
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        if (mDataList.size() != mDataTime.size()) {
            return;
        }
        Integer curTime = null;
        Float curNum = null;
        Float curNum2 = null;
        // setData does not reset mCurPos, so it is checked against the current size; an index past
        // a shorter series gives no callback and no cursor.
        if (mCurPos < mDataTime.size()) {
            curTime = mDataTime.get(mCurPos);
            curNum = mDataList.get(mCurPos);
            if (mCallBack != null) {
                if (mShowType == 3) {//风图表同时回调阵风数据
                    // For the wind chart, a missing or mismatched gust list ends the method, so
                    // neither the callback nor the cursor runs.
                    if (mGustList == null || mGustList.isEmpty()) {
                        return;
                    }
                    if (mGustList.size() != mDataTime.size()) {
                        return;
                    }
                    curNum2 = mGustList.get(mCurPos);
                    mCallBack.scrollPositionGust(mShowType, curTime, curNum, curNum2);
                } else {
                    mCallBack.scrollPosition(mShowType, curTime, curNum);
                }
            }
            float x = 0;
            float y = 0;
            // Uses the same x rule as the line drawers, so the cursor lands exactly on the
            // selected point.
            int startTime = mDataTime.get(0);
            if (startTime != 0) {
                x = getHourX(mCurPos);//以第0点开始，6的含义是第6个点数据
            } else {
                x = curTime * hourWidth;//以第0点开始，6的含义是第6个点数据
            }
            y = mViewHeight - DP28 - (curNum - rightMinNum) * dataHeight;
            drawLeftToRightLayer(canvas, x);
            drawCurCircleLine(canvas, x, y);
        }
    }

    /**
     * Shades from the left edge up to the cursor; both gradient stops are the same color, so the
     * shade is even.
     */
    private void drawLeftToRightLayer(Canvas canvas, float toX) {
        Paint mDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrawPaint.setStyle(Paint.Style.FILL);
        final int[] colors = new int[]{getContext().getColor(R.color.color_0D000000), getContext().getColor(R.color.color_0D000000)};
        final LinearGradient layerGradient = new LinearGradient(0,
                0, toX, mViewHeight, colors, null, Shader.TileMode.CLAMP);
        mDrawPaint.setShader(layerGradient);
        RectF rect = new RectF();
        rect.top = 0;
        rect.bottom = mViewHeight;
        rect.left = 0;
        rect.right = toX;
        canvas.drawRoundRect(rect, 0, 0, mDrawPaint);
    }

    /**
     * Draws a full-height line at x, then a disk of radius 7.5 dp in the chart color with a 4.5 dp
     * white disk on top, which leaves a 3 dp ring.
     */
    private void drawCurCircleLine(Canvas canvas, float x, float y) {
        Paint paint2 = new Paint();
        paint2.setColor(getContext().getColor(R.color.color_ADADAD));
        paint2.setStrokeWidth(1);
        canvas.drawLine(x, 0, x, mViewHeight, paint2);

        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getLayerStartColor(getContext(), mShowType));
        canvas.drawCircle(x, y, DensityUtils.dip2px(getContext(),7.5f), circlePaint);
        circlePaint.setColor(getContext().getColor(android.R.color.white));
        canvas.drawCircle(x, y, DensityUtils.dip2px(getContext(),4.5f), circlePaint);
    }


    /**
     * Measures only the first character, so the text must be non-empty; getText always returns
     * digits.
     */
    private int getTextHeight(Paint paint, String text) {
        Rect txtBound = new Rect();
        paint.getTextBounds(text, 0, 1, txtBound);
        return txtBound.height();
    }

    /**
     * Hour offset of the point at index from the first point, wrapped past midnight.
     */
    private float getHourX(int index) {
        // The result is in pixels: the hour offset times hourWidth. For example, with a first hour
        // of 22, hour 3 gives -19 + 24 = 5 hours, and hour 22 at a later index counts as a full
        // day, 24 hours. Index 0 always gives 0.
        int offset = mDataTime.get(index) - mDataTime.get(0);
        if (offset < 0 || (offset == 0 && index > 0)) {
            offset += 24;
        }
        return offset * hourWidth;
    }

    /**
     * Decimal mode rounds to one place, e.g. 12.345 becomes 123 tenths, printed as 12.3; any other
     * mode prints the nearest whole number, 12.
     */
    private String getText(float f) {
        if (mNumType == 1) {
            return String.valueOf(Math.round(f * 10f) / 10f);
        }
        return String.valueOf(Math.round(f));
    }

    /**
     * Types 5, 6 and any other value fall to the last branch, so type 6 shares its colors.
     */
    public static int getLayerStartColor(Context context, int showType) {
        if (showType == 0) {//温度图表
            return context.getColor(R.color.color_FFAA2B);
        } else if (showType == 1) {//降水量图表
            return context.getColor(R.color.color_2B8AFF);
        } else if (showType == 2) {//湿度图表
            return context.getColor(R.color.color_11BAD3);
        } else if (showType == 3) {//风图标
            return context.getColor(R.color.color_636F7E);
        } else if (showType == 4) {//气压图标
            return context.getColor(R.color.color_845CE1);
        } else{//海面温度
            return context.getColor(R.color.color_1DC6FF);
        }
    }

    /**
     * Lists the same types as getLayerStartColor, since the two colors are used as the two ends of
     * one gradient.
     */
    public static int getLayerEndColor(Context context, int showType) {
        if (showType == 0) {//温度图表
            return context.getColor(R.color.color_00FFAA2B);
        } else if (showType == 1) {//降水量图表
            return context.getColor(R.color.color_002B8AFF);
        } else if (showType == 2) {//湿度图表
            return context.getColor(R.color.color_0011BAD3);
        } else if (showType == 3) {//风图标
            return context.getColor(R.color.color_00636F7E);
        } else if (showType == 4) {//气压图标
            return context.getColor(R.color.color_00845CE1);
        } else {//海面温度
            return context.getColor(R.color.color_001DC6FF);
        }
    }

    /**
     * 处理图表区域内的滑动，选取当前时间点；纵向滑动交给父布局
     */
    @Override
    public synchronized boolean dispatchTouchEvent(MotionEvent event) {
        // Touches in the label column, or above or below the view, are not handled; returning
        // false for a press means the rest of that gesture is not delivered here.
        float x = event.getX();
        float y = event.getY();
        if (x > mViewWidth - DP40) {
            return false;
        }

        if (y < 0) {
            return false;
        }

        if (y > mViewHeight) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at once so a scrolling parent does not take the first moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                beforeX = (int) event.getX();
                beforeY = (int) event.getY();
                Log.e(TAG, "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                int afterX = (int) event.getX();
                int afterY = (int) event.getY();
                int disX = Math.abs(afterX - beforeX);
                int disY = Math.abs(afterY - beforeY);
                Log.e(TAG, "disX: " + disX + " disY: " + disY + " afterX: " + afterX + " beforeX: " + beforeX+" endY: " + afterY+" beforeY: " + beforeY );
                // A move counts as mostly vertical when the vertical step is over twice the
                // horizontal one and either the horizontal step exceeds 15 px or the vertical step
                // reaches 15 px, e.g. 5 px across and 20 px down; the parent may then intercept.
                if (disX * 2 < disY && (disX > 15 || disY >= 15)) {//以纵向滑动为主时交给父布局处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                    beforeX = afterX;
                    beforeY = afterY;
                    invalidate();
                    return false;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The cursor x moves by the finger's horizontal step, clamped to the plot
                    // width; timeX keeps this unsnapped value between moves, while the drawn
                    // cursor snaps to a point.
                    float newTimeX = timeX + (afterX - beforeX);
                    if (newTimeX < 0) {
                        newTimeX = 0;
                    }
                    float maxX = mViewWidth - DP40;
                    if (newTimeX > maxX) {
                        newTimeX = maxX;
                    }
                    timeX = newTimeX;
                    // Takes the last point whose plotted x is at or left of the cursor.
                    int nearPos = 0;
                    // Index 0 is always at x 0 and is the default; e.g. with points one hour
                    // apart, hourWidth 40 and a cursor at 130, index 3 at x 120 is selected.
                    for (int i = 1; i < mDataTime.size(); i++) {
                        if (getHourX(i) <= newTimeX) {
                            nearPos = i;
                        }
                    }
                    mCurPos = nearPos;
                    beforeX = afterX;
                    beforeY = afterY;
                    invalidate();
                    break;
                }
            case MotionEvent.ACTION_UP:
                // Hands the gesture back to the parent once the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(false);
                Log.e(TAG, "ACTION_UP");
                break;
        }

        // Handled events are consumed here without calling super, so child views of this layout
        // receive none.
        return true;
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Receives the selected hour and value each time the cursor is drawn; the gust form is used
     * only for the wind chart.
     */
    public interface CallBack {
        void scrollPosition(int showType, Integer curTime, Float curNum);

        void scrollPositionGust(int showType, Integer curTime, Float curNum, Float curNum2);
    }
}
