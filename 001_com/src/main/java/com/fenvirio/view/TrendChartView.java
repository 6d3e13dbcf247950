/*
 * Draws a square line chart of one value series against hours: a left column of axis labels,
 * horizontal grid lines, a dot for each point joined by lines, and hour labels below. setData
 * copies the series and its low/high; onDraw picks a step size from that range, and drawView lays
 * out the grid in six steps of that size. Tapping a dot stores its index and redraws with a dashed
 * marker and a value bubble over it. Without a tap, the point for the current hour is marked when
 * showCurNum is set.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selralix.R;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrendChartView extends View {

    private final List<String> leftitemtext = new ArrayList<>();//y轴文字显示
    private int marlr;
    private int titletextsize;
    private int othertextsize;
    private int bottomtextcolor;
    /**
     * paint draws text and the bubble, linpaint the grid, paintcir the dots and segments, and
     * curpaint the dashed marker line.
     */
    private final Paint paint, linpaint, paintcir, curpaint;
    private int linew;
    private final List<RectF> rectcircle = new ArrayList<>();//折线焦点的位置，用于判断是否点击
    /**
     * Index of the tapped point, or -1. The shown code never resets it, so a tap keeps marking
     * that index across later setData calls.
     */
    private int click = -1;
    private int trendline;
    private int trendlinecolor;

    private boolean mShowCurNum;
    private int mType; /*0 取整。1 留小数点一位*/
    private String mUnit;

    private final List<Float> mDataList = new ArrayList<>();
    private final List<Integer> mDataTime = new ArrayList<>();
    /**
     * Smallest and largest values of the series; onDraw derives the grid step from their
     * difference.
     */
    private float mLow = 0;
    private float mHigh = 0;

    public TrendChartView(Context context, AttributeSet attrs) {
        super(context,attrs);
        marlr = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        titletextsize = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        othertextsize = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        int linecolor = Color.parseColor("#26ffffff");
        bottomtextcolor = Color.parseColor("#80ffffff");
        linew = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        trendline = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        trendlinecolor = Color.WHITE;
        paint= new Paint();
        paint.setAntiAlias(true);

        //网格paint
        linpaint=new Paint();
        linpaint.setAntiAlias(true);
        linpaint.setColor(linecolor);
        linpaint.setStrokeWidth(linew);
        //折线焦点paint
        paintcir=new Paint();
        paintcir.setAntiAlias(true);
        paintcir.setColor(Color.WHITE);
        paintcir.setStrokeWidth(trendline);

        //设置虚线
        DashPathEffect effects = new DashPathEffect(new float[]{0, 10, 35, 2}, 1);
        curpaint = new Paint();
        curpaint.setAntiAlias(true);
        curpaint.setColor(Color.WHITE);
        curpaint.setPathEffect(effects);

    }

    /**
     * Copies both lists, so later changes to the caller's lists don't reach the chart until the
     * next setData call. postInvalidate allows calling from any thread.
     */
    public void setData(boolean showCurNum,int type, String unit, List<Float> dataList, List<Integer> dataTime, float low, float high){
        mShowCurNum = showCurNum;
        mType = type;
        mUnit = unit;
        mDataList.clear();mDataList.addAll(dataList);
        mDataTime.clear();mDataTime.addAll(dataTime);
        mLow = low;
        mHigh = high;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grid step p is chosen so the range fits in about four steps. Type 0 uses whole
        // steps, e.g. low 12 and high 25 give a range of 13; 13/4 = 3.25, truncated to 3, plus 1
        // gives 4.
        float p = 0;
        if (mType == 0) {
            float t = mHigh - mLow;
            if (t <= 4) {
                p = 1;
            } else {
                int n = (int) ((mHigh - mLow) / 4) + 1;
                p = n;
            }
        } else {
            float t = mHigh - mLow;
            // Type 1 uses tenths, e.g. a range of 2.3 gives 23/4 = 5.75, rounded up to 6, so p = 0.6.
            // Ranges up to 0.4 use 0.1.
            if (t <= 0.4) {
                p = 0.1f;
            } else {
                p = (float) Math.ceil((mHigh - mLow) * 10 / 4) / 10.0f;
            }
        }

        drawView(canvas, mLow, mDataList, mDataTime, p);
    }

    private void drawView(Canvas canvas, float low,List<Float> l,List<Integer> t,float p){

        // Local current hour, used to choose which point is marked when nothing was tapped.
        long time=System.currentTimeMillis();
        Date d=new Date(time);
        int hour=d.getHours(); //当前小时数


        List<Float> itemdata = new ArrayList<>();
        int mw = getMeasuredWidth();
        int mh = getMeasuredHeight();

        paint.setTextSize(titletextsize);
        paint.setColor(trendlinecolor);
        paint.setFakeBoldText(true);

        float ph;
        int maxlengthtext,startX;
        paint.setFakeBoldText(false);
        paint.setTextSize(othertextsize);    //设置X轴、Y轴文字、点的文字大小
        leftitemtext.clear();

        leftitemtext.add(String.format("(%s)", mUnit));
        // The six grid values start one step below low, e.g. low 12 and p 4 give 8, 12, 16, 20,
        // 24, 28, so the lowest data point sits one row above the bottom.
        for (int i = 0; i < 6; i++) {
            float value = low - p + i * p;
            itemdata.add(value);
        }

        // Labels are added from the highest value down, because rows are drawn top to bottom. For
        // precipitation, a negative bottom label is left blank.
        for (int i = itemdata.size() - 1; i >= 0; i--) {
            Float value = itemdata.get(i);
            if ("mm".equals(mUnit)) {
                if (value != null && value >= 0) {
                    leftitemtext.add(getText(value));
                } else {
                    leftitemtext.add("");
                }
            } else {
                leftitemtext.add(getText(value));
            }
        }

        float top =DensityUtils.dip2px(getContext(),30);
        int bottom = DensityUtils.dip2px(getContext(),45);
        // Seven labels leave six gaps between the top and bottom margins; row 0 holds the unit and
        // gets no grid line.
        ph = (mh - top - bottom) / (leftitemtext.size() - 1);//每格的间隔
        maxlengthtext = 0;
        for (int i = 0; i < leftitemtext.size(); i++) {
            canvas.drawText(leftitemtext.get(i), marlr, top + ph * i, paint);
            if(getTextWidth(paint, leftitemtext.get(i)) > maxlengthtext) {
                maxlengthtext = getTextWidth(paint, leftitemtext.get(i));
            }
        }
        // The plot starts 20 px to the right of the widest label.
        startX = maxlengthtext + 20 + marlr;
        for (int i = 0; i < leftitemtext.size(); i++) {
            if (i > 0) {
                canvas.drawLine(startX, top + ph * i, mw - marlr, top + ph * i, linpaint);
            }
        }
        canvas.drawLine(maxlengthtext + 20 + marlr, top, maxlengthtext + 20 + marlr, top + ph * (leftitemtext.size() - 1), linpaint);

        int px = 0,pp;
        rectcircle.clear();
        // Width of one hour step. Points are placed by their hour offset from the first point, not
        // by list index.
        pp =(mw - maxlengthtext - 20 - marlr * 2) / 24;//24个小时，一个小时一个px
        int hourIndex = 0;
        for (int i = 0; i < t.size(); i++) {
            // hourIndex becomes the last point whose hour is at or before the current hour while
            // the next point is later, e.g. hours 6, 7, 8 at 7 o'clock give index 1. If the first
            // hour is already later, it stays 0.
            if (t.get(i)>hour) {
                if (t.get(Math.max((i-1),0))<=hour) { //防止数组越界
                    hourIndex=i-1;
                }
            } else if (i == t.size() - 1) {
                hourIndex = i;
            }

            Loger.i("TrendChart", "p=" + p + " ph=" + ph + " data=" + l.get(i) + "   " + itemdata.get(0));

            // The bottom line stands for itemdata[0], and each step p of value rises one row ph.
            float py = top + (leftitemtext.size() - 1) * ph - (l.get(i) - itemdata.get(0)) * ph / p;//焦点圆的y轴坐标
            px = (t.get(i) - t.get(0)) * pp + startX;//焦点圆的x轴坐标
            // Hours shifted past 24 are shown modulo 24, e.g. 27 is labelled 03.
            int timepx=t.get(i)%24;//0-23
            // Hour labels go under every second point, or under any point that follows a gap of
            // more than an hour when there are fewer than 24 points. Because i = 0 is even,
            // t.get(i - 1) is never reached with -1.
            if (i%2==0||(t.size()<24&&(t.get(i)-t.get(i-1))>1)) {
                String time1=timepx >= 10 ? timepx+"" : "0"+timepx;
                float textWidth = getTextWidth(paint, time1) / 2F;
                canvas.drawText(time1, px - textWidth, top + (leftitemtext.size() - 1) * ph + othertextsize * 2, paint);
            }

            paint.setColor(trendlinecolor);
            RectF rf = new RectF();
            // A 30 px square around the dot is the tap target checked in onTouchEvent.
            rf.top = py - 15;
            rf.bottom = py + 15;
            rf.left = px - 15;
            rf.right = px + 15;
            rectcircle.add(rf);
            canvas.drawCircle(px, py, 5, paintcir);

            // Each point except the last is joined to the next, and the bound on l also stops at
            // the shorter list.
            if(i < t.size()-1 && i<l.size()-1){
                canvas.drawLine(px, py, (t.get(i + 1) - t.get(0)) * pp + startX, top + (leftitemtext.size() - 1) * ph - (l.get(i + 1) - itemdata.get(0)) * ph / p, paintcir);
            }
        }
        if (mShowCurNum || click != -1) {
            // A tapped point takes priority over the current-hour point.
            int posIndex = click < 0 ? hourIndex : click;
            if (posIndex < l.size()) {
                float py = top + (leftitemtext.size() - 1) * ph - (l.get(posIndex) - itemdata.get(0)) * ph / p;
                int pmx = startX + pp * (t.get(posIndex) - t.get(0));
                canvas.drawLine(pmx, top, pmx, top + (leftitemtext.size() - 1) * ph, curpaint);

                String txt = getText(l.get(posIndex));
                paint.setTextSize(othertextsize);
                paint.setColor(bottomtextcolor);
                int txtW = getTextWidth(paint, txt);
                int txtH = getTextHeight(paint, txt);
                // The bubble is 20 px wider than the text on each side and sits between two and
                // four text sizes above the point. It is filled with bottomtextcolor before the
                // white text is drawn over it.
                float left = pmx - (txtW / 2F) - 20;
                float right = pmx + 20 + (txtW / 2F);
                RectF tip = new RectF();
                tip.left = left;
                tip.right = right;
                tip.bottom = py -  (othertextsize * 2);
                tip.top = py - (othertextsize * 4);
                canvas.drawRoundRect(tip, ph, ph, paint);
                paint.setColor(trendlinecolor);
                canvas.drawText(txt, pmx - (txtW / 2F), tip.top + tip.height() / 2F + txtH / 2F, paint);

                // The ring is drawn as an outline; paintcir is then set back to fill and the trend
                // line width so the next draw's dots look unchanged.
                paintcir.setStyle(Paint.Style.STROKE);
                paintcir.setStrokeWidth(linew);
                canvas.drawCircle(pmx,py,10,paintcir);
                paintcir.setStrokeWidth(trendline);
                paintcir.setStyle(Paint.Style.FILL);
            }
        }

    }


    // 设置为正方形
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to equal the measured width, keeping the chart square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("Trednchart","x="+event.getX()+" y="+event.getY()+" action="+event.getAction());
        // Only a press that lands inside a dot's target box is consumed: it selects that point and
        // redraws. Other touches go to View.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            for (int i=0;i<rectcircle.size();i++){
                RectF r=rectcircle.get(i);
                Log.i("Trednchart",i+" rectf="+r.toString());
                if (r.contains(event.getX(),event.getY())){
                    click=i;
                    postInvalidate();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sums the rounded-up width of every character, giving an int no smaller than the drawn text;
     * null or empty input gives 0.
     */
    private int getTextWidth(Paint pt,String str){
        int iRet = 0;
        if( str != null && str.length() > 0){
            int len =str.length();
            float[] widths= new float[len];
            pt.getTextWidths(str, widths);
            for( int i = 0; i < len; i++){
                iRet +=(int) Math.ceil(widths[i]);
            }
        }
        return iRet;
    }

    /**
     * Measures only the first character, so the string must not be empty.
     */
    private int getTextHeight(Paint pt, String msg){
        Rect rect = new Rect();
        pt.getTextBounds(msg, 0, 1, rect);
        return rect.height();
    }

    /**
     * Formats values like the series itself: type 0 rounds to a whole number, e.g. 3.6 gives 4,
     * and type 1 keeps one decimal, e.g. 3.46 gives 3.5. Other types return null.
     */
    private String getText(float value) {
        if (mType == 0) {
            return String.valueOf(Math.round(value));
        } else if (mType == 1) {
            return String.valueOf(Math.round(value * 10) / 10.0f);
        }
        return null;
    }

}
