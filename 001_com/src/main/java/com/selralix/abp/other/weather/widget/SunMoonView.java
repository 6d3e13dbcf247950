/*
 * Draws a 24-hour axis for one date and place, with the sun's and the moon's paths as arcs over
 * it, labelled rise and set times, and an icon at the present time when the date matches the one
 * captured at construction. setData stores the date and geohash and starts a worker thread. That
 * thread computes rise and set times for the previous, given and next day, normalises them through
 * the deal*Params methods and fills textmap with labels. onDraw holds the same monitor as that
 * worker, so it never sees a half-updated set of times. It draws the axis, one three-arc path per
 * body through drawSunMoonView, and the time labels through drawText.
 */
package com.selralix.abp.other.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.luck.picture.lib.tools.ScreenUtils;
import com.selralix.R;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.BitmapUtils;
import com.selralix.util.Utility;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.BesselCurveModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SunMoonView extends View {
    /**
     * Times are hours on a 0 to 24 scale, because drawing maps value * 60 minutes onto the axis.
     * The unprefixed fields belong to the given date; the left and right fields belong to the day
     * before and the day after.
     */
    private double sunRise;
    private double sunSet;
    private double leftSunrise;
    private double leftSunSet;
    private double rightSunRise;
    private double rightSunSet;
    private double leftMoonRise;
    private double leftMoonSet;
    private double moonRise;
    private double moonSet;
    private double rightMoonRise;
    private double rightMoonSet;
    /**
     * Label for each rise and set time of the given date, keyed by the time value. When two times
     * are equal, the moon label is put later and replaces the sun label.
     */
    private HashMap<Double,String> textmap = new HashMap<>();
    /**
     * False when the normalised rise is later than the set, which flips the side of the axis each
     * arc bows toward.
     */
    private boolean sunup = true;
    private boolean moonup = true;
    private Paint paint;
    /**
     * Horizontal margin at both axis ends, also used to push arc control points beyond the view's
     * top or bottom edge.
     */
    private float mar;
    private int th;
    private int linecolor;
    private int linew;
    private int smw;
    private final int mYellowLineColor = Color.parseColor("#F0CF28");
    private String mCurDate;

    public SunMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_12));
        paint.setFakeBoldText(true);
        mar = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        th = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        linecolor = Color.parseColor("#26ffffff");
        linew = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        smw = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        mCurDate = UtilityDateTime.getDate();
    }


    private String date,geohash;
    /**
     * Incremented by every setData; a worker only does its work while its own id is still the
     * latest.
     */
    private volatile int requestId;
    public void setData(String date, String geohash) {
        this.date = date;
        this.geohash = geohash;
        initData();
    }
    private void initData(){
        // The three days are computed off the UI thread. postInvalidate is posted only after all
        // of them are stored; a worker overtaken by a later setData stores nothing.
        final int id = ++requestId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SunMoonView.this) {
                    if (id != requestId) {
                        return;
                    }
                    double[] ds = Geohash.decode(geohash);
                    dealLeftTime(ds);
                    dealCenterTime(ds);
                    dealRightTime(ds);
                }
                postInvalidate();
            }
        }).start();
    }
    /**
     * Previous day: shifts date by -1, splits the result on '-' and passes the three parts as
     * integers, together with decoded geohash elements 1 and 0 and the zone from Utility.
     */
    private void dealLeftTime(double[] ds){
        String[] ss = UtilityDateTime.nDaysAfterOneDateString(date,-1).split("-");
        SunMoonTime st = SunMoonTime.getSunMoonTime(ds[1],ds[0], Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt(ss[2]), Utility.getTimeZoneD());
        dealLeftSunParams(st.getSunRise()[0],st.getSunSet()[0]);
        dealLeftMoonParams(st.getMoonRise(),st.getMoonSet());
    }
    private void dealCenterTime(double[] ds){
        String[] ss = date.split("-");
        SunMoonTime st = SunMoonTime.getSunMoonTime(ds[1],ds[0], Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt(ss[2]), Utility.getTimeZoneD());
        dealCenterSunParams(st.getSunRise()[0],st.getSunSet()[0]);
        dealCenterMoonParams(st.getMoonRise(),st.getMoonSet());
    }
    private void dealRightTime(double[] ds){
        String[] ss = UtilityDateTime.nDaysAfterOneDateString(date,1).split("-");
        SunMoonTime st = SunMoonTime.getSunMoonTime(ds[1],ds[0], Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt(ss[2]), Utility.getTimeZoneD());
        dealRightSunParams(st.getSunRise()[0],st.getSunSet()[0]);
        dealRightMoonParams(st.getMoonRise(),st.getMoonSet());
    }
    /**
     * A negative rise becomes 0, and if the set is also negative it becomes 12. A negative set
     * with a non-negative rise becomes 0. For example, (-1, 17.5) gives (0, 17.5) and (6, -1)
     * gives (6, 0).
     */
    private void dealLeftSunParams(double sunRise,double sunSet){
        leftSunrise = sunRise;
        leftSunSet = sunSet;
        if(sunRise < 0){
            leftSunrise = 0;
            if(sunSet<0){
                leftSunSet = 12;
            }
        }else{
            if(sunSet<0){
                leftSunSet = 0;
                if(sunRise<0){
                    leftSunrise = 12;
                }
            }
        }

    }
    /**
     * Applies the same normalisation as dealLeftSunParams, then derives sunup and stores the two
     * labels.
     */
    private void dealCenterSunParams(double sunRise,double sunSet){
        this.sunRise = sunRise;
        this.sunSet = sunSet;
        if(sunRise < 0){
            this.sunRise = 0;
            if(sunSet<0){
                this.sunSet = 12;
            }
        }else{
            if(sunSet<0){
                this.sunSet = 0;
                if(sunRise<0){
                    this.sunRise = 12;
                }
            }
        }
        // For example, two negative inputs give rise 0 and set 12, so sunup is true; rise 6 with a
        // negative set gives (6, 0), so sunup is false.
        if(this.sunRise>this.sunSet){
            sunup = false;
        }else{
            sunup = true;
        }
        textmap.put(this.sunRise,getContext().getString(R.string.Weather_Details_Sunrise));
        textmap.put(this.sunSet,getContext().getString(R.string.Weather_Details_Sunset));
    }
    /**
     * Applies the same normalisation as dealLeftSunParams to the next day's sun times.
     */
    private void dealRightSunParams(double sunRise,double sunSet){
        rightSunRise = sunRise;
        rightSunSet = sunSet;
        if(sunRise < 0){
            this.rightSunRise = 0;
            if(sunSet<0){
                rightSunSet = 12;
            }
        }else{
            if(sunSet<0){
                rightSunSet = 0;
                if(sunRise<0){
                    rightSunRise = 12;
                }
            }
        }
    }
    /**
     * Applies the same normalisation as dealLeftSunParams to the previous day's moon times.
     */
    private void dealLeftMoonParams(double moonRise,double moonSet){
        leftMoonRise = moonRise;
        leftMoonSet = moonSet;
        if(moonRise < 0){
            leftMoonRise = 0;
            if(moonSet<0){
                leftMoonSet = 12;
            }
        }else{
            if(moonSet<0){
                leftMoonSet = 0;
                if(moonRise<0){
                    leftMoonRise = 12;
                }
            }
        }
    }
    /**
     * Applies the same normalisation to the given date's moon times, then derives moonup and
     * stores the moon labels.
     */
    private void dealCenterMoonParams(double moonRise,double moonSet){
        this.moonRise = moonRise;
        this.moonSet = moonSet;
        if(moonRise < 0){
            this.moonRise = 0;
            if(moonSet<0){
                this.moonSet = 12;
            }
        }else{
            if(moonSet<0){
                this.moonSet = 0;
                if(moonRise<0){
                    this.moonRise = 12;
                }
            }
        }
        if(this.moonRise>this.moonSet){
            moonup = false;
        }else{
            moonup = true;
        }
        textmap.put(this.moonRise,getContext().getString(R.string.public_Tide_Moonrise));
        textmap.put(this.moonSet,getContext().getString(R.string.public_Tide_Moonset));
    }
    /**
     * Applies the same normalisation to the next day's moon times.
     */
    private void dealRightMoonParams(double moonRise,double moonSet){
        rightMoonRise = moonRise;
        rightMoonSet = moonSet;
        if(moonRise < 0){
            this.rightMoonRise = 0;
            if(moonSet<0){
                rightMoonSet = 12;
            }
        }else{
            if(moonSet<0){
                rightMoonSet = 0;
                if(moonRise<0){
                    rightMoonRise = 12;
                }
            }
        }

    }



    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Before setData there are no times to place.
        if(date==null||geohash==null)
            return;
        paint.setColor(linecolor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(linew);
        float height = getMeasuredHeight();
        float width = getMeasuredWidth();
        // Pixels per minute between the two margins. For example, an inner width of 720 px gives
        // 0.5, which puts 06:30 at 390 * 0.5 = 195 px plus mar.
        float par = (width - mar*2)/(24*60);
        canvas.drawLine(mar,height/2,width-mar,height/2,paint);
        canvas.drawLine(mar,height/2,mar,height/2-th/2,paint);
        canvas.drawLine(width-mar,height/2,width-mar,height/2-th/2,paint);
        int sunsize = ScreenUtils.dip2px(getContext(),30);
        Bitmap bitmap = BitmapUtils.getBitmapFromWidth(R.drawable.sunnew,sunsize,getContext());
        drawSunMoonView(canvas, mYellowLineColor,bitmap,sunup,sunRise,sunSet,leftSunrise,leftSunSet,rightSunRise,rightSunSet);
        int moonsize = ScreenUtils.dip2px(getContext(),20);
        Bitmap mBitmap = BitmapUtils.getBitmapFromWidth(R.drawable.moonnew,moonsize,getContext());
        drawSunMoonView(canvas,Color.parseColor("#7dbcd0"),mBitmap,moonup,moonRise,moonSet,leftMoonRise,leftMoonSet,rightMoonRise,rightMoonSet);
        drawText(canvas,par,height);
    }

    private void drawText(Canvas canvas,float par,float height){
        paint.setColor(Color.parseColor("#bebebe"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(linew);
        Rect rect = UtilityImage.getRect(paint,"00:00");
        canvas.drawText("00:00",mar-rect.width()/2,height/2-th,paint);
        rect = UtilityImage.getRect(paint,"24:00");
        canvas.drawText("24:00",getMeasuredWidth()-mar-rect.width()/2,height/2-th,paint);
        paint.setColor(Color.WHITE);
        List<Double> ds = sortTime();
        for (int i=0;i<ds.size();i++){
            // sun times are labelled above the axis, moon times below
            boolean upord = i>1?false:true;
            float value = ds.get(i).floatValue();

            String time = UtilityDateTime.doubleToHourNoNegative(value);
            if("----".equals(time))
                continue;
            int x = (int)(value*60*par+mar);
            canvas.drawCircle(x,height/2,6,paint);
            int y = (int)(upord? (height/2-2*th): (height/2+2*th));
            canvas.drawLine(x,height/2,x,y,paint);
            rect = UtilityImage.getRect(paint,time);
            if(upord){
                canvas.drawText(time,x-rect.width()/2,y-th/2,paint);
                // The exact Double from the list serves as the key, so it matches the value stored
                // by the center deal methods.
                String type = textmap.get(ds.get(i));
                rect = UtilityImage.getRect(paint,type);
                canvas.drawText(type,x-rect.width()/2,y-th-rect.height(),paint);
            }else{
                canvas.drawText(time,x-rect.width()/2,y+3*th/2,paint);
                String type = textmap.get(ds.get(i));
                rect = UtilityImage.getRect(paint,type);
                canvas.drawText(type,x-rect.width()/2,y+2*th+rect.height(),paint);
            }
        }
    }

    /**
     * Order matters: indexes 0 and 1 are the sun times and 2 and 3 the moon times, and drawText
     * picks the label side from the index.
     */
    private List<Double> sortTime(){
        List<Double> ds = new ArrayList<>();
        ds.add(sunRise);
        ds.add(sunSet);
        ds.add(moonRise);
        ds.add(moonSet);
        return ds;
    }

    /**
     * Builds one outline from three quadratic curves: the previous day's arc ending at today's
     * first crossing, today's arc, and the next day's arc starting at today's last crossing. Each
     * neighbour bows to the opposite side from today's arc, and the icon is placed on whichever
     * curve spans the current time.
     */
    private void drawSunMoonView(Canvas canvas, int linecolor,Bitmap bitmap,
                                 boolean up, double sunRise, double sunSet,
                                 double leftSunrise, double leftSunSet,
                                 double rightSunRise, double rightSunSet){
        float height = getMeasuredHeight();
        float width = getMeasuredWidth();
        float par = (width - mar*2)/(24*60);
        // start and end are today's earlier and later crossings, whichever of them is the rise, so
        // the middle arc always runs left to right.
        double start = sunRise>sunSet?sunSet:sunRise;
        double end = sunRise>sunSet?sunRise:sunSet;
        float startx = (float)(start*60*par)+mar;
        float ph = height/2;
        float endx =  (float)(end*60*par)+mar;
        float cx = (endx-startx)/2+startx;
        // The control point sits 2 * mar beyond the top edge (up) or the bottom edge, so the arc
        // bows over or under the axis.
        float cy = up? -2*mar:2*mar+height;
        // arc of the previous day, ending at today's first crossing
        float oldstartx = -(float)((24-(up?leftSunSet:leftSunrise))*60*par)+mar;
        float oldcy = up? 2*mar+height: -2*mar;
        float oldstartcx = (startx+oldstartx)/2;

        // arc of the next day, starting at today's last crossing
        float oldendx = (float)(((up?rightSunRise:rightSunSet)+24)*60*par)+mar;
        float oldendy = oldcy;
        float oldendcx = (oldendx-endx)/2+endx;

        Path path = new Path();

        // Each moveTo starts a separate contour; the three curves meet at startx and endx.
        path.moveTo(oldstartx,ph);

        path.quadTo(oldstartcx,oldcy,startx,ph);

        path.moveTo(startx,ph);
        path.quadTo(cx,cy,endx,ph);

        path.moveTo(endx,ph);

        path.quadTo(oldendcx,oldendy,oldendx,ph);
        paint.setStrokeWidth(smw);
        paint.setColor(linecolor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path,paint);
        canvas.save();
        canvas.restore();

        BesselCurveModel oldleft = new BesselCurveModel();
        oldleft.setStart(new float[]{oldstartx,ph});
        oldleft.setControl(new float[]{oldstartcx,oldcy});
        oldleft.setEnd(new float[]{startx,ph});

        BesselCurveModel center = new BesselCurveModel();
        center.setStart(new float[]{startx,ph});
        center.setControl(new float[]{cx,cy});
        center.setEnd(new float[]{endx,ph});

        BesselCurveModel oldright = new BesselCurveModel();
        oldright.setStart(new float[]{endx,ph});
        oldright.setControl(new float[]{oldendcx,oldendy});
        oldright.setEnd(new float[]{oldendx,ph});
        // Current local time in minutes since midnight, read from Calendar.
        float mintuet = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)*60+Calendar.getInstance().get(Calendar.MINUTE);
        if(mintuet>24*60){
            mintuet = mintuet-24*60;
        }else{
            if (mintuet<0){
                mintuet = mintuet+24*60;
            }
        }
        float x = mintuet*par+mar;
        // The icon is drawn only for mCurDate. An x before startx uses the previous-day curve, an
        // x past endx the next-day curve, and any other x today's curve, with the bitmap centred
        // on the point that getY returns.
        if(date.equals(mCurDate)){
            if(x<startx){
                float y = oldleft.getY(x);
                canvas.drawBitmap(bitmap,x-bitmap.getWidth()/2,y-bitmap.getHeight()/2,paint);
            }else if(x>endx){
                float y = oldright.getY(x);
                canvas.drawBitmap(bitmap,x-bitmap.getWidth()/2,y-bitmap.getHeight()/2,paint);
            }else{
                float y = center.getY(x);
                canvas.drawBitmap(bitmap,x-bitmap.getWidth()/2,y-bitmap.getHeight()/2,paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height is half the width, for example 540 for a width of 1080, and the axis runs
        // along the vertical middle.
        setMeasuredDimension(width,width/2);
    }
}
