/*
 * Draws a 24-hour line chart of one marine series chosen by a type index, with a grid, value
 * labels in a right-hand column, hour labels along the bottom, a gradient fill under the line and
 * direction badges at three hour marks. setData copies the chosen value, direction and hour lists
 * and invalidates. onDraw then runs the drawing steps in a fixed order, because drawRightNum sets
 * the scale fields and drawBotTime sets the three mark hours that drawOtherLine reads. Horizontal
 * dragging moves a cursor index that switches to an overlay with a marker and hour label, and the
 * overlay reports the selected point through CallBack on each redraw.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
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
import com.fenvirio.model.WeatherDetailTideLocalModel;
import com.fenvirio.utils.UnitsUtil;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The rightmost DP40 pixels are kept for value labels, so the plot width used throughout is
 * mViewWidth - DP40.
 */
public class WeatherDetailTideChartView extends LinearLayout {
    private final static String TAG = WeatherDetailTideChartView.class.getSimpleName();
    private float SP12;
    private float DP2;   // icon与数字间距
    private float DP4;
    private float DP5;
    private float DP6;
    private float DP9;
    private float DP15;
    private float DP18;
    private float DP28;
    private float DP40;
    private float DP42;
    private float mViewWidth;
    private float mViewHeight;
    /**
     * Pixels per data unit, set in drawRightNum, so that the value at rightMinNum sits DP28 above
     * the bottom and the value at rightMaxNum sits DP28 below the top.
     */
    private float dataHeight;
    /**
     * Plot width divided by 24, so one hour of forecast time always spans the same pixels no
     * matter how many points there are.
     */
    private float hourWidth;
    /**
     * Plot width divided by the point count minus one; it converts between a drag position and a
     * list index.
     */
    private float sizePercentWidth;
    /**
     * mDataList, mDirList and mDataTime are parallel lists indexed by point; drawOtherLine draws
     * nothing unless all three have the same size.
     */
    private final List<Float> mDataList = new ArrayList<>();
    private final List<Double> mDirList = new ArrayList<>();
    private final List<Integer> mDataTime = new ArrayList<>();
    private String mLengthKey;
    private float mLow = 0;
    private float mHigh = 0;
    /**
     * Value at the bottom label and at the sixth label; they bound the vertical scale used by
     * dataHeight.
     */
    private float rightMinNum;
    private float rightMaxNum;
    /**
     * Cursor position in pixels from the left edge, kept within 0 and the plot width while
     * dragging.
     */
    private float timeX;//time控制的所处View的x坐标
    private int mShowType;
    /**
     * Allows the first draw after setData to place the cursor at the current hour once, before a
     * drag takes over.
     */
    private boolean mFirstLoad = true;
    private int mCurPos = 0;
    private boolean mClicked = false;
    private int beforeX;
    private int beforeY;
    /**
     * The first hour plus 6, 12 and 18, not wrapped past 24, so they match raw entries of
     * mDataTime in drawOtherLine.
     */
    private int mTime2;
    private int mTime3;
    private int mTime4;
    private CallBack mCallBack;

    public WeatherDetailTideChartView(Context context) {
        super(context);
        init(context);
    }

    public WeatherDetailTideChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context mContext) {
        SP12 = mContext.getResources().getDimensionPixelSize(R.dimen.size_12);
        DP2 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_2);
        DP4 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
        DP5 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
        DP6 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_6);
        DP9 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_9);
        DP15 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_15);
        DP18 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_18);
        DP28 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_28);
        DP40 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_40);
        DP42 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_42);
    }

    /**
     * Type 0 to 3 picks which pair of value and direction lists to use; any other type leaves both
     * lists empty, so only the grid and labels are drawn. Calling again resets the cursor and
     * hides the drag overlay.
     */
    public void setData(int type, WeatherDetailTideLocalModel data) {
        mLengthKey = UnitsUtil.getUnitsInstance().getLength();
        mShowType = type;
        mFirstLoad = true;
        mClicked = false;

        mDataTime.clear();
        mDataTime.addAll(data.ftTimeList);

        mDataList.clear();
        mDirList.clear();

        // The low and high bounds set here fix the label scale even when the value list is later
        // cleared.
        if (mShowType == 0) {
            mLow = data.mHtsgwLow;
            mHigh = data.mHtsgwHigh;
            mDataList.addAll(data.mHtsgwList);
            mDirList.addAll(data.mDirPwList);
        } else if (mShowType == 1) {
            mLow = data.mWvhgtLow;
            mHigh = data.mWvhgtHigh;
            mDataList.addAll(data.mWvhgtList);
            mDirList.addAll(data.mWvDirList);
        } else if (mShowType == 2) {
            mLow = data.mSwper1Low;
            mHigh = data.mSwper1High;
            mDataList.addAll(data.mSwper1List);
            mDirList.addAll(data.mSwdir1List);
        } else if (mShowType == 3) {
            mLow = data.mSwper2Low;
            mHigh = data.mSwper2High;
            mDataList.addAll(data.mSwper2List);
            mDirList.addAll(data.mSwdir2List);
        }

        // If no value is above zero the list is emptied, so the line, fill and badges are skipped
        // and an all-zero series shows as an empty chart.
        boolean backToEmpty = true;
        for (Float value : mDataList) {
            if (value > 0) {
                backToEmpty = false;
                break;
            }
        }
        if (backToEmpty) mDataList.clear();

        // postInvalidate queues the redraw on the UI thread, so this can be called from other
        // threads.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stored size lets onDraw skip drawing until a layout pass has given the view a
        // nonzero size.
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewWidth <= 0 || mViewHeight <= 0) return;

        //网格线
        drawGirdLine(canvas);

        //右侧numY
        drawRightNum(canvas);

        //底部time
        drawBotTime(canvas);

        //绘制底部渐变折线等
        drawOtherLine(canvas);

        //绘制动态折线和点和圆圈和文字
        if (mClicked) drawLayerCircleLineTime(canvas);
    }

    /**
     * 网格线
     */
    private void drawGirdLine(Canvas canvas) {
        //网格线
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(getContext().getColor(R.color.color_E0E0E0));
        paint.setStrokeWidth(1);

        //竖4条
        canvas.drawLine(1 * (mViewWidth - DP40) / 4, 0, 1 * (mViewWidth - DP40) / 4, mViewHeight, paint);
        // The four vertical lines split the plot width into quarters, matching the 6-hour spacing
        // of the bottom labels; the fourth line marks the left edge of the label column.
        canvas.drawLine(2 * (mViewWidth - DP40) / 4, 0, 2 * (mViewWidth - DP40) / 4, mViewHeight, paint);
        canvas.drawLine(3 * (mViewWidth - DP40) / 4, 0, 3 * (mViewWidth - DP40) / 4, mViewHeight, paint);
        canvas.drawLine(4 * (mViewWidth - DP40) / 4, 0, 4 * (mViewWidth - DP40) / 4, mViewHeight, paint);

        //横6条
        canvas.drawLine(0, DP28 * 1, mViewWidth, DP28 * 1, paint);
        // Six horizontal lines spaced DP28 apart, measured from the top.
        canvas.drawLine(0, DP28 * 2, mViewWidth, DP28 * 2, paint);
        canvas.drawLine(0, DP28 * 3, mViewWidth, DP28 * 3, paint);
        canvas.drawLine(0, DP28 * 4, mViewWidth, DP28 * 4, paint);
        canvas.drawLine(0, DP28 * 5, mViewWidth, DP28 * 5, paint);
        canvas.drawLine(0, DP28 * 6, mViewWidth, DP28 * 6, paint);
    }

    /**
     * 右侧numY
     */
    private void drawRightNum(Canvas canvas) {
        float holdY = 0;
        // The label step is 0.1 for ranges up to 0.4, otherwise the range divided by five and
        // rounded up to one decimal; for low 0.5 and high 2.3 the range is 1.8, 1.8/5 = 0.36,
        // which rounds up to 0.4, giving labels 0.5, 0.9 and so on up to 2.9.
        float offset = mHigh - mLow;
        //0.1 - 0.9
        if (offset <= 0.4) {
            holdY = 0.1F;
        } else {
            double step = Math.ceil((offset / 5.0f) * 10) / 10.0;
            holdY = (float) step;
        }
        Paint paint = new Paint();
        paint.setFakeBoldText(true);
        paint.setColor(getContext().getColor(R.color.color_999999));
        paint.setTextSize(SP12);
        // Seven labels are drawn bottom to top, each DP28 higher than the one before; label 0 sets
        // rightMinNum and label 5 sets rightMaxNum, so in the example above the scale runs from
        // 0.5 to 2.5.
        for (int i = 0; i < 7; i++) {
            float numY = mLow + i * holdY;
            if (i == 0) {
                rightMinNum = numY;
            } else if (i == 5) {
                rightMaxNum = numY;
            }
            String text = getText(numY);
            int textHeight = getTextWH(paint, text)[1];
            canvas.drawText(text, mViewWidth - DP40 + DP4, mViewHeight - DP28 * (i + 1) + textHeight + DP4, paint);
        }

        // The scale spans the height minus two DP28 rows; if the label step is zero, rightMaxNum
        // equals rightMinNum and this division has a zero divisor.
        dataHeight = (mViewHeight - DP28 * 2) / (rightMaxNum - rightMinNum);//每一点对应数值大小
        hourWidth = (mViewWidth - DP40) / 24;//每小时宽度
        // With a width of 480 and nine points, each point spans 60 pixels.
        sizePercentWidth = (mViewWidth - DP40) / (mDataTime.size() - 1);//每个点对应预测值 宽
    }

    /**
     * 底部time
     */
    private void drawBotTime(Canvas canvas) {
        if (mDataTime == null || mDataTime.isEmpty()) return;
        final int t1 = mDataTime.get(0);
        final int t2 = t1 + 6;
        final int t3 = t1 + 12;
        final int t4 = t1 + 18;
        mTime2 = t2;
        mTime3 = t3;
        mTime4 = t4;
        // Labels wrap to 0 to 23 by taking 24 from the hour; for a first hour of 20 the labels
        // read 20, 02, 08 and 14, while mTime2 to mTime4 keep 26, 32 and 38.
        int time2 = t2 >= 24 ? (t1 - 18) : t2;
        int time3 = t3 >= 24 ? (t1 - 12) : t3;
        int time4 = t4 >= 24 ? (t1 - 6) : t4;
        Paint paint = new Paint();
        paint.setFakeBoldText(true);
        paint.setColor(getContext().getColor(R.color.color_999999));
        paint.setTextSize(SP12);
        String text1 = String.valueOf(t1);
        if (t1 < 10) text1 = "0" + text1;
        String text2 = String.valueOf(time2);
        if (time2 < 10) text2 = "0" + text2;
        String text3 = String.valueOf(time3);
        if (time3 < 10) text3 = "0" + text3;
        String text4 = String.valueOf(time4);
        if (time4 < 10) text4 = "0" + text4;
        // 0 - 4
        canvas.drawText(text1, (0 * (mViewWidth - DP40) / 4) + DP4, mViewHeight - DP5, paint);
        canvas.drawText(text2, (1 * (mViewWidth - DP40) / 4) + DP4, mViewHeight - DP5, paint);
        canvas.drawText(text3, (2 * (mViewWidth - DP40) / 4) + DP4, mViewHeight - DP5, paint);
        canvas.drawText(text4, (3 * (mViewWidth - DP40) / 4) + DP4, mViewHeight - DP5, paint);
    }

    /**
     * 折线和圆圈
     */
    private void drawOtherLine(Canvas canvas) {
        if (mDataTime == null || mDataTime.isEmpty()) return;
        if (mDataList == null || mDataList.isEmpty()) return;
        if (mDirList == null || mDirList.isEmpty()) return;
        if (mDataList.size() != mDataTime.size()) return;
        if (mDirList.size() != mDataTime.size()) return;
        // The device's local hour sets where the cursor starts.
        final int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Paint paint = new Paint();
        // 设置空心
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(), 3));
        paint.setColor(getLayerStartColor(getContext()));
        Path path = new Path();
        // The fill path starts at the bottom-left corner, follows the same points as the line and
        // closes at the bottom-right corner of the plot, so it covers the area under the line.
        path.moveTo(0, mViewHeight);
        Path curve = new Path();

        // x is always the hours since the first entry times hourWidth, since the two branches
        // below give the same result when the first hour is 0; with a first hour of 6, a time of
        // 12 and an hourWidth of 20, x is 120.
        int hourStart = mDataTime.get(0);// 以0时为基准
        boolean isFirst = true;
        float time2 = -1, time3 = -1, time4 = -1, time2X = 0, time2Y = 0, time3X = 0, time3Y = 0, time4X = 0, time4Y = 0;
        double time2Dir = 0;
        double time3Dir = 0;
        double time4Dir = 0;
        for (int i = 0; i < mDataTime.size(); i++) {
            int time = mDataTime.get(i);
            //当前点时间>当前小时时，取前一个时间!>=当前小时，为当前时间点
            if (time > currentHour) {
                //确保i-1非负
                Integer prevTime = mDataTime.get(Math.max(i - 1, 0));
                if (prevTime <= currentHour && mFirstLoad) {
                    mFirstLoad = false;
                    mCurPos = i - 1;
                    timeX = sizePercentWidth * mCurPos;
                }
            }
            float value = mDataList.get(i);
            // 横坐标时间
            float x = hourStart != 0 ? (time - hourStart) * hourWidth : time * hourWidth;
            // 纵坐标对应值
            float y = mViewHeight - DP28 - (value - rightMinNum) * dataHeight;
            if (isFirst) {
                curve.moveTo(x, y);
                isFirst = false;
            } else {
                curve.lineTo(x, y);
            }
            path.lineTo(x, y);
            Double dir = mDirList.get(i);
            // A badge is recorded only for an entry whose hour equals one of the three mark hours;
            // a null direction becomes 0.
            if (time == mTime2) {
                time2Dir = dir == null ? 0F : dir;
                time2 = value;
                time2X = x;
                time2Y = y;
            } else if (time == mTime3) {
                time3Dir = dir == null ? 0F : dir;
                time3 = value;
                time3X = x;
                time3Y = y;
            } else if (time == mTime4) {
                time4Dir = dir == null ? 0F : dir;
                time4 = value;
                time4X = x;
                time4Y = y;
            }
        }
        //折线
        canvas.drawPath(curve, paint);

        //渐变
        path.lineTo(mViewWidth - DP40, mViewHeight); // 右下角
        path.close();
        drawTopToBotLayerShader(canvas, path);

        //指南针和文字
        if (!mClicked) {
            // The -1 check marks a mark hour that no entry matched; a value equal to -1 is also
            // skipped.
            if (time2 != -1) drawDataText(canvas, time2, time2X, time2Y, time2Dir);
            if (time3 != -1) drawDataText(canvas, time3, time3X, time3Y, time3Dir);
            if (time4 != -1) drawDataText(canvas, time4, time4X, time4Y, time4Dir);
        }
    }

    /**
     * 绘制指南针和文字
     */
    private void drawDataText(Canvas canvas, float time, float x, float y, double dir) {
        // The arrow icon is turned by the direction plus 180 degrees, per the note on this line.
        int degress = (int) (180 + dir);//转180才是要旋转的角度：原始北东南西/北西南东
        int size = DensityUtils.dip2px(getContext(), 10);//指南针宽
        Bitmap dirBitmap = BitmapUtils.getBitmapFromWidth(R.drawable.ic_weather_detail_tide_dir_white, size, getContext());
        final String text = getText(time) + UnitsUtil.getLengthStr(mLengthKey);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(SP12);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        final int[] WH = getTextWH(paint, text);
        //时定义
        RectF rect = new RectF();
        rect.top = y - WH[1] / 2F - DP4;
        rect.bottom = y + WH[1] / 2F + DP5;
        // The pill is centred on the point and is as wide as the padding, icon, gap and text
        // together, plus DP2 more on the right.
        rect.left = x - (DP6 + dirBitmap.getWidth() + DP2 + WH[0] + DP6) / 2F;
        rect.right = x + (DP6 + dirBitmap.getWidth() + DP2 + WH[0] + DP6) / 2F + DP2;
        Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);//实心
        rectPaint.setColor(getContext().getColor(R.color.color_349CF5));
        canvas.drawRoundRect(rect, DP18 / 2F, DP18 / 2F, rectPaint);
        float iconTop = y - dirBitmap.getHeight() / 2F;
        float iconLeft = rect.left + DP6;
        // The three matrix steps turn the icon about its own centre and then place its top-left
        // corner at iconLeft and iconTop.
        Matrix matrix = new Matrix();//创建Matrix对象
        //把图片的中心点移到左上角(0,0)
        matrix.postTranslate(-dirBitmap.getWidth() / 2F, -dirBitmap.getHeight() / 2F);
        //旋转Matrix
        matrix.postRotate(degress);
        //最后再把图片的中心点移到(x,y)处
        matrix.postTranslate(dirBitmap.getWidth() / 2F + iconLeft, iconTop + dirBitmap.getHeight() / 2F);
        canvas.drawBitmap(dirBitmap, matrix, null);
        // The text baseline sits half the text height below the point, so the text is roughly
        // centred on the line.
        canvas.drawText(text, iconLeft + dirBitmap.getWidth() + DP2, y + WH[1] / 2F, paint);
    }

    /**
     * 自上到下的透明渐变色
     */
    private void drawTopToBotLayerShader(Canvas canvas, Path path) {
        // The gradient runs over the full view height from the line colour to its transparent end
        // colour, so the fill fades towards the bottom.
        Shader shader = new LinearGradient(0, 0, 0, mViewHeight, getLayerStartColor(getContext()), getLayerEndColor(getContext()), Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制动态折线和点和圆圈和文字
     */
    private void drawLayerCircleLineTime(Canvas canvas) {
        if (mDataTime == null || mDataTime.isEmpty()) return;
        if (mDataList == null || mDataList.isEmpty()) return;
        if (mDataList.size() != mDataTime.size()) return;
        // Runs on every draw while the overlay is shown, so the callback fires after each drag
        // step with the hour and value at the cursor index.
        if (mCurPos >= mDataTime.size()) return;

        Integer time = mDataTime.get(mCurPos);
        Float wvhgtValue = mDataList.get(mCurPos);
        if (mCallBack != null) mCallBack.scrollPosition(mShowType, mCurPos, time, wvhgtValue);

        int hourStart = mDataTime.get(0);// 以0时为基准
        // 横坐标时间
        float x = hourStart != 0 ? (time - hourStart) * hourWidth : time * hourWidth;
        // 纵坐标对应值
        float y = mViewHeight - DP28 - (wvhgtValue - rightMinNum) * dataHeight;

        //渐变
        drawLeftToRightLayer(canvas, x);

        //圆圈线
        drawCurCircleLine(canvas, x, y);

        //时间
        drawTimeText(canvas, time, x, y);
    }

    /**
     * 左往右的渐变
     */
    private void drawLeftToRightLayer(Canvas canvas, float moveTime) {
        //grey
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);//实心
        // Both gradient stops use the same colour, so the area from the left edge to the marker
        // gets a uniform tint.
        int[] colors = new int[]{getContext().getColor(R.color.color_0D000000), getContext().getColor(R.color.color_0D000000)};
        LinearGradient linearGradient = new LinearGradient(0F, 0F, moveTime, mViewHeight, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        //时定义
        RectF rect = new RectF();
        rect.top = 0;
        rect.bottom = mViewHeight;
        rect.left = 0;
        rect.right = moveTime;
        canvas.drawRoundRect(rect, 0, 0, paint);
    }

    /**
     * 圆圈和线
     */
    private void drawCurCircleLine(Canvas canvas, float x, float y) {
        //线
        Paint linePaint = new Paint();
        linePaint.setColor(getContext().getColor(R.color.color_ADADAD));
        linePaint.setStrokeWidth(1);
        canvas.drawLine(x, 0, x, mViewHeight, linePaint);

        //圆圈外白
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);//画笔属性是实心圆
        p.setColor(getLayerStartColor(getContext()));
        // A filled circle in the line colour with a smaller white circle drawn over it, giving a
        // ring marker.
        canvas.drawCircle(x, y, DP15 / 2f, p);

        //圆圈点白
        p.setColor(getContext().getColor(android.R.color.white));
        canvas.drawCircle(x, y, DP9 / 2f, p);
    }

    /**
     * 中间的时间
     */
    private void drawTimeText(Canvas canvas, int time, float x, float y) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(SP12);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(getContext().getColor(android.R.color.white));
        //背景
        Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);//实心
        rectPaint.setColor(getContext().getColor(R.color.color_3A5871));
        // Hours stored as 24 or more are shown wrapped; 25 is shown as 01:00.
        if (time >= 24) time = time - 24;
        String hourStr = time < 10 ? "0" + time + ":00" : time + ":00";
        final int[] WH = getTextWH(textPaint, hourStr);
        final int textHeight = WH[1];
        final int textWidth = WH[0];
        RectF rect = new RectF();
        // The label box sits DP2 above the top of the marker ring, is DP18 tall and DP42 wide
        // (plus DP2 on the right), and centred on x.
        rect.bottom = y - DP15 / 2f - DP2;
        rect.top = rect.bottom - DP18;
        rect.left = x - DP42 / 2;
        rect.right = x + DP42 / 2 + DP2;
        canvas.drawRoundRect(rect, DP18 / 2, DP18 / 2, rectPaint);
        // The baseline is raised by half the spare height, so the text is centred vertically in
        // the box.
        canvas.drawText(hourStr, x - textWidth / 2F, rect.bottom - (rect.height() - textHeight) / 2, textPaint);
    }

    /*-------------------------------------------------解析--------------------------------------------------------*/
    /**
     * 获取文字宽高
     */
    private int[] getTextWH(Paint paint, String text) {
        // Returns the tight pixel width and height of the text's bounds, not the font's line
        // height.
        int[] size = new int[2];
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        size[0] = bounds.width();
        size[1] = bounds.height();
        return size;
    }

    private String getText(float num) {
        // Rounds to one decimal place: 1.26 times 10 is 12.6, which rounds to 13, giving "1.3";
        // whole numbers keep a trailing ".0".
        return String.valueOf(Math.round(num * 10f) / 10f);
    }

    /**
     * Used for the line, the top of the fill gradient and the marker ring, so these always share
     * one colour.
     */
    public static int getLayerStartColor(Context mContext) {
        return mContext.getColor(R.color.color_349CF5);
    }

    public static int getLayerEndColor(Context mContext) {
        return mContext.getColor(R.color.color_00349CF5);
    }

    /*-------------------------------------------------滑动--------------------------------------------------------*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Touches in the label column or outside the view height are not handled and return false.
        if (x > mViewWidth - DP40) return false;//文字左右两边content
        if (y < 0 || y > mViewHeight) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Asks the parent not to intercept touches from the start, so a scroll container
                // cannot take a horizontal drag.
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
                Log.e(TAG, "disX: " + disX + " disY: " + disY + " afterX: " + afterX + " beforeX: " + beforeX + " endY: " + afterY + " beforeY: " + beforeY);
                // A move is handed back to the parent when it is more than twice as vertical as
                // horizontal and has gone at least 15 pixels; for example, dx 5 and dy 20 lets the
                // parent scroll.
                if ((2 * disX < disY) && (disX > 15 || disY >= 15)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    beforeX = afterX;
                    beforeY = afterY;
                    invalidate();
                    return false;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float offsetX = afterX - beforeX;
                // The cursor moves by the finger's horizontal change and is clamped to the plot;
                // with 60 pixels per point, a timeX of 100 plus a change of 30 gives 130, which is
                // index 2.
                float tempX = timeX + offsetX;
                if (tempX < 0) tempX = 0;
                if (tempX > mViewWidth - DP40) tempX = mViewWidth - DP40;
                timeX = tempX;
                // At the right edge timeX equals the plot width, which divides to the last index,
                // so the index stays within the lists.
                mCurPos = (int) (tempX / sizePercentWidth);
                beforeX = afterX;
                beforeY = afterY;
                invalidate();
                // The first drag step turns on the overlay and hides the badges from then on,
                // until the next setData.
                if (!mClicked) mClicked = true;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger lets the parent intercept touches again.
                getParent().requestDisallowInterceptTouchEvent(false);
                Log.e(TAG, "ACTION_UP");
                break;
        }
        return true;
    }

    /*-------------------------------------------------other--------------------------------------------------------*/
    public void setCallBack(CallBack callback) {
        this.mCallBack = callback;
    }

    public interface CallBack {
        /**
         * pos indexes the lists passed to setData, time is the raw hour from mDataTime before any
         * wrapping, and value is the series value at that point.
         */
        void scrollPosition(int showType, int pos, Integer time, Float value);
    }
}
