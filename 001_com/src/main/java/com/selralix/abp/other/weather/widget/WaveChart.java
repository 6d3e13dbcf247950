/*
 * Draws a line chart of one sea-state series over about a day: today's entries, then tomorrow's
 * entries up to the first plotted hour, in a view three quarters as tall as it is wide. setData
 * stores the two days and setType picks the series; each queues a redraw. onDraw passes the chosen
 * mode to a builder, which collects values, hours and the range and hands them to drawView.
 * drawView lays out the value axis, grid, hour labels and trend segments. For the current date it
 * also marks the current-hour point with a dashed line, a rotated arrow and a value bubble, and it
 * reports that point's index to the listener.
 */
package com.selralix.abp.other.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WaveChart extends View {
    /**
     * Values for setType; any other value makes onDraw draw nothing.
     */
    public final static  int DRAWMAINWAVE=0;
    public  final static int DRAWWINDANDWAVES=1;
    public  final static  int DRAWSWELL=2;
    private int select=0;

    private int titletextsize;
    private int bottomtextsize;
    private int othertextsize;


    private int bottomeBg;
    private int linecolor;
    private int bottomeBg_slect;
    private int bottomtextcolor;
    private int bottomtextcolor_slect;
    private int linew;
    private int trendline;
    private int trendlinecolor;

    /**
     * Rebuilt on each drawView call: the unit header first, then six value labels from highest to
     * lowest.
     */
    private List<String> leftitemtext=new ArrayList<>();
    /**
     * Left and right padding in pixels, used before the label column and at the right end of the
     * grid lines.
     */
    private int marlr=0;
    private int martb=0;
    private Paint paint;
    private Paint linpaint;
    private Paint paintcir;
    private Paint curpaint;
    private WeatherData today;
    private WeatherData tomorrow;
    /**
     * When false, drawView skips the current-hour marker, though the listener still receives an
     * index.
     */
    private boolean iscurdate=true;
    /**
     * Decoded once here; each marker draws a rotated copy of it.
     */
    private Bitmap sourceBitmap;

    public WaveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        marlr=context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        martb=context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        titletextsize=context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        bottomtextsize=context.getResources().getDimensionPixelSize(R.dimen.dp_14);
        othertextsize=context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        // Colours are ARGB hex strings, so the grid lines share this translucent white.
        bottomeBg= Color.parseColor("#26ffffff");
        linecolor=bottomeBg;
        bottomeBg_slect=Color.parseColor("#99ffffff");
        bottomtextcolor=Color.parseColor("#80ffffff") ;
        bottomtextcolor_slect=Color.parseColor("#169df2");
        linew=context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        trendline=context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        trendlinecolor=Color.WHITE;

        paint = new Paint();
        paint.setAntiAlias(true);
        linpaint = new Paint();
        linpaint.setAntiAlias(true);
        linpaint.setColor(linecolor);
        linpaint.setStrokeWidth(linew);
        paintcir = new Paint();
        paintcir.setAntiAlias(true);
        paintcir.setColor(trendlinecolor);
        paintcir.setStrokeWidth(trendline);


        // Dash pattern for the current-hour line, as alternating on and off lengths in pixels,
        // applied with a phase of 1.
        final float dashIntervals[] = {0, 10, 35, 2};
        DashPathEffect dashEffect = new DashPathEffect(dashIntervals, 1);
        curpaint = new Paint();
        curpaint.setAntiAlias(true);
        curpaint.setColor(trendlinecolor);
        curpaint.setPathEffect(dashEffect);
        sourceBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.wind_arrow);
    }
    /**
     * A repeat of the current mode queues no redraw; postInvalidate allows calls from outside the
     * UI thread.
     */
    public void setType(int select){
        if (this.select==select){
            return;
        }
        this.select=select;
        postInvalidate();
    }

    /**
     * Stores both days and queues a redraw. Nothing is drawn until today is set, and tomorrow is
     * read only when today has fewer than 25 time entries.
     */
    public void setData(WeatherData today,WeatherData tomorrow,boolean iscurdate){
         this.today=today;
         this.tomorrow=tomorrow;
         this.iscurdate=iscurdate;
         postInvalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if (today==null){
            return;
        }
        if (select==DRAWMAINWAVE){
            drawMainWave(canvas);
        }else if (select==DRAWWINDANDWAVES){
            drawWindAndWaves(canvas);
        }else if (select==DRAWSWELL){
            drawSwell(canvas);
        }

    }
    /**
     * Collects up to 25 wave values with their hours: today's entries first, then tomorrow's with
     * 24 added to the hour. With today at hours 0 to 23, tomorrow's hour 0 becomes point 24 and
     * its hour 1 ends the loop.
     */
    private void drawMainWave(Canvas canvas){
        List<Float> data=new ArrayList<>();
        List<Integer> times=new ArrayList<>();
        // These start outside the expected values so the first point sets both bounds.
        float max=-1000;
        float min=1000;
        for (int i=0;i<25;i++){
            float value=0;
            if (i>=today.getTtime().length){
                int index=i-today.getTtime().length;
                int time=StringUtils.toInt(tomorrow.getTtime()[index]);
                // Tomorrow's raw hour is compared with the first plotted hour, so the span stops
                // at one day from the start.
                if (time-times.get(0)>0){
                    break;
                }
                value=StringUtils.toFloat(tomorrow.getWave()[index]);
                data.add(value);
                times.add(StringUtils.toInt(tomorrow.getTtime()[index])+24);
            }else {
                value=StringUtils.toFloat(today.getWave()[i]);
                data.add(value);
                times.add(StringUtils.toInt(today.getTtime()[i]));
            }
            if (value>max){
                max=value;
            }
            if (value<min){
                min=value;
            }
        }
        // Only an all-zero series is widened to 0 to 1; a constant non-zero series keeps max equal
        // to min and relies on the 0.1 step floor in drawView.
        if (max==0&&min==0){
            max=1;
            min=0;
        }
        drawView(canvas,max,min,data,times,DRAWMAINWAVE);
    }
    /**
     * Gathers points as drawMainWave does, but reads the first swell array and falls back to the
     * second when the first reads 0. With no first swell array, that day's points are plotted as
     * 0.
     */
    private void drawSwell(Canvas canvas){
        List<Float> data=new ArrayList<>();
        List<Integer> times=new ArrayList<>();
        float max=-1000;
        float min=1000;
        for (int i=0;i<25;i++){
            float value=0;
            if (i>=today.getTtime().length){
                int index=i-today.getTtime().length;
                int time=StringUtils.toInt(tomorrow.getTtime()[index]);
                if (time-times.get(0)>0){
                    break;
                }
                if (tomorrow.getSwell1()!=null) {
                    value = StringUtils.toFloat(tomorrow.getSwell1()[index]);
                    if (value==0){
                        value=StringUtils.toFloat(tomorrow.getSwell2()[index]);
                    }
                }
                data.add(value);
                times.add(StringUtils.toInt(tomorrow.getTtime()[index])+24);
            }else {
                if (today.getSwell1()!=null){
                        value=StringUtils.toFloat(today.getSwell1()[i]);
                        if (value==0){
                            value=StringUtils.toFloat(today.getSwell2()[i]);
                        }
                }
                data.add(value);
                times.add(StringUtils.toInt(today.getTtime()[i]));
            }
            if (value>max){
                max=value;
            }
            if (value<min){
                min=value;
            }
        }
        if (max==0&&min==0){
            max=1;
            min=0;
        }
        drawView(canvas,max,min,data,times,DRAWSWELL);
    }
    /**
     * Gathers points the same way from the wave-height arrays; a missing array plots that day's
     * points as 0.
     */
    private void drawWindAndWaves(Canvas canvas){
        List<Float> data=new ArrayList<>();
        List<Integer> times=new ArrayList<>();
        float max=-1000;
        float min=1000;
        for (int i=0;i<25;i++){
            float value=0;
            if (i>=today.getTtime().length){
                int index=i-today.getTtime().length;
                int time=StringUtils.toInt(tomorrow.getTtime()[index]);
                if (time-times.get(0)>0){
                    break;
                }
                if (tomorrow.getWvhgt()!=null){
                        value=StringUtils.toFloat(tomorrow.getWvhgt()[index]);
                }
                data.add(value);
                times.add(StringUtils.toInt(tomorrow.getTtime()[index])+24);

            }else {
                if (today.getWvhgt()!=null){
                    value=StringUtils.toFloat(today.getWvhgt()[i]);
                }
                data.add(value);
                times.add(StringUtils.toInt(today.getTtime()[i]));
            }
            if (value>max){
                max=value;
            }
            if (value<min){
                min=value;
            }
        }
        if (max==0&&min==0){
            max=1;
            min=0;
        }
        drawView(canvas,max,min,data,times,DRAWWINDANDWAVES);

    }

    /**
     * Splits the height into rows: row 1 holds the unit, rows 2 to 7 hold the value labels and
     * horizontal lines, and the hour labels sit below row 7. A point's x is its hour offset from
     * the first point times the width of one hour.
     */
    private void drawView(Canvas canvas,float max,float min,List<Float> data,List<Integer> times,int type){
        // The label step is a quarter of the range, with a floor of 0.1. For example, min 0.5 and
        // max 1.3 give p 0.2 and labels from 0.3 to 1.3.
        float p=(max-min)/4;
        if (p<0.1){
            p=0.1f;
        }
        int ph;
        Date date = new Date(System.currentTimeMillis());
        // Local hour of the device clock, 0 to 23, used to find the current point.
        int hours = date.getHours();
        List<Float> textdata=new ArrayList<>();
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int xw= (w-othertextsize*6)/12;
         paint.setTextSize(titletextsize);
         paint.setColor(trendlinecolor);
         paint.setTextSize(othertextsize);
        leftitemtext.clear();
         leftitemtext.add("(m)");

        for (int i = 0; i < 6; i++) {
            float value=min-p +i * p;
            textdata.add(value);
        }
        for (int i =textdata.size()-1; i>=0; i--) {
            leftitemtext.add(String.format("%.1f",textdata.get(i))+"");
        }
        // Seven labels plus one spare row share the height. With h 800, each row is 100 pixels and
        // the lowest label sits at 700.
        ph=h / (leftitemtext.size()+1);
        int mathxy=0;
        for (int i =0; i<leftitemtext.size(); i++) {
            canvas.drawText(leftitemtext.get(i),marlr,ph+ i*ph,paint);
            if (getTextWidth(paint,leftitemtext.get(i))>mathxy){
                mathxy=getTextWidth(paint,leftitemtext.get(i));
            }

        }
        // The plot's left edge, cw, lies 20 pixels right of the widest label, plus the left
        // margin.
        int startC=mathxy+20;
        int cw=startC+marlr;
        for (int i =0; i<leftitemtext.size(); i++) {
            // Skipping the unit row puts the grid lines on the six value-label rows.
            if (i >0) {
                canvas.drawLine(cw,ph+(i)*ph,w-marlr,ph+(i)*ph,linpaint);
            }
        }
        canvas.drawLine(startC+marlr,ph,startC+marlr, ph+(leftitemtext.size()-1)*ph,linpaint);
        // Pixels per hour: the width from cw to the right margin divided by 24 and truncated, so a
        // 24-hour span ends at or just before the margin.
        int xph=(w-mathxy-20-marlr*2)/24;

        int cur=0;
        for (int i=0;i<data.size();i++){
            // the current point is the last one whose hour is not past the current hour
            if (times.get(i)>hours){
                // Clamping last to 0 means the first point can never match. If no hour exceeds the
                // current hour, cur stays 0. With hours read as 0 to 23, tomorrow's shifted points
                // never match, so cur indexes today's arrays, as the direction lookups below
                // require.
                int last=i-1;
                if (last<0){
                    last=0;
                }
                if (times.get(last)<=hours){
                    cur=i-1;
                }
            }
            Loger.i("TrendChart", "p="+p+" ph="+ph+" data="+String.valueOf(data.get(i))+"   "+textdata.get(0));
            // The lowest label lands on the bottom grid line and each step p rises one row. With p
            // 0.2 and lowest label 0.3, a value of 0.9 sits three rows up.
            float y=ph+(leftitemtext.size()-1)*ph-(data.get(i)-textdata.get(0))*ph/p;
            int x=cw+(times.get(i)-times.get(0))*xph;
            // Hour labels go on even indexes, on every point when there are fewer than 24, and
            // after any gap of more than an hour. Index 0 is even, so the i-1 read never runs for
            // it.
            if (i%2==0||times.size()<24||times.get(i)-times.get(i-1)>1) {
                // Hours wrap modulo 24 and are padded to two digits, so 24 prints as 00 and 9 as
                // 09.
                String bottomdesc = times.get(i)%24>=10?(times.get(i)%24) + "" : "0" + times.get(i)%24;
                canvas.drawText(bottomdesc, x - getTextWidth(paint, bottomdesc) / 2, ph+ (leftitemtext.size()-1)*ph + othertextsize*2, paint);
                paint.setColor(trendlinecolor);
            }
            // Each segment joins point i to point i+1, so the last point only ends a segment.
            if (i<data.size()-1) {
                canvas.drawLine(x, y, cw + (times.get(i + 1) - times.get(0)) * xph, ph+ (leftitemtext.size()-1)*ph - (data.get(i + 1)-textdata.get(0))*ph/p, paintcir);
            }
        }

        // Direction comes from today's arrays at cur; a missing array leaves it at 0. For swell,
        // the second direction array is used when the first reads 0 and the second does not.
        if (iscurdate){
            int curdirpw=0;
            if (type==DRAWMAINWAVE){
                curdirpw=StringUtils.toFloat(today.getDirpw()[cur]).intValue();
            }else if (type==DRAWWINDANDWAVES){
                if (today.getWvdir()!=null) {
                    curdirpw = StringUtils.toFloat(today.getWvdir()[cur]).intValue();
                }
            }else if (type==DRAWSWELL){
                if (today.getSwdir1()!=null) {
                    curdirpw = StringUtils.toFloat(today.getSwdir1()[cur]).intValue();
                    if (curdirpw==0&&StringUtils.toFloat(today.getSwdir2()[cur]).intValue()!=0){
                        curdirpw=StringUtils.toFloat(today.getSwdir2()[cur]).intValue();
                    }
                }
            }

            int curX=cw+xph*(times.get(cur)-times.get(0));
            float y=ph+(leftitemtext.size()-1)*ph-(data.get(cur)-textdata.get(0))*ph/p;
            // Rotates the arrow by the direction plus 180 degrees, building a new bitmap on every
            // draw.
            Bitmap bitmap=getRotateBitmap(curdirpw,sourceBitmap);
            canvas.drawLine(curX,ph,curX, ph+(leftitemtext.size()-1)*ph,curpaint);
            // The float's text plus a metre sign, for example 1.2m.
            String curData=data.get(cur)+"m";
            paint.setTextSize(othertextsize);
            paint.setColor(bottomtextcolor);
            int textwidth=getTextWidth(paint,curData);
            int textHeight=getTextHeight(paint,curData);
            int xymath=bitmap.getWidth()+textwidth+10;
            RectF rectF=new RectF();
            // The bubble is three text widths wide, centred on curX, and spans from four to two
            // text sizes above the point.
            rectF.left=curX-3*textwidth/2;
            rectF.right=curX+3*textwidth/2;
            rectF.bottom=y-othertextsize*2;
            rectF.top=y-othertextsize*4;

            canvas.drawRoundRect(rectF,ph, ph, paint);
            // The arrow, a 10 pixel gap and the text are centred together on curX, and each is
            // centred vertically in the bubble.
            int startX=curX-xymath/2;
            canvas.drawBitmap(bitmap,startX,rectF.top+rectF.height()/2- bitmap.getHeight()/2,paint);
            paint.setColor(trendlinecolor);
            canvas.drawText(curData,startX+bitmap.getWidth()+10, rectF.top+rectF.height()/2+textHeight/2,paint);
            // The circle uses the grid line width; the trend width is then restored for the next
            // draw's segments.
            paintcir.setStrokeWidth(linew);
            canvas.drawCircle(curX,y,10,paintcir);
            paintcir.setStrokeWidth(trendline);
        }
        // Sends the index of the current point, not an hour, on every draw, even when iscurdate is
        // false.
        if (curDataListener!=null){
            curDataListener.curData(cur);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width=getMeasuredWidth();
        // Keeps the measured width and sets the height to three quarters of it, for example 1080
        // wide gives 810 tall.
        setMeasuredDimension(width,  (width*3)/4);
    }

    //获取字符窜的宽度
    public int getTextWidth(Paint p, String str) {
        // Sums each character's advance rounded up, so the result can exceed the measured string
        // width by up to a pixel per character; null or empty text gives 0.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            p.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int)  Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public  int getTextHeight(Paint mPaint,String str){
        Rect rect = new Rect();
        // Measures only the first character's bounds; the bubble text is centred vertically with
        // this.
        mPaint.getTextBounds(str,0,1,rect);
        return rect.height();
    }


    private CurDataListener curDataListener;
    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setCurDataListener(CurDataListener listener){
        this.curDataListener=listener;
    }
    public interface CurDataListener{
        void curData(int time);
    }
    /**
     * Rotates about the bitmap origin with filtering. createBitmap sizes the result to the rotated
     * bounds, so a non-square arrow's width and height change with the angle, and the centring
     * code reads them back.
     */
    private Bitmap getRotateBitmap(int afresh, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preRotate(afresh+180);
        Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotaBitmap;
    }
}
