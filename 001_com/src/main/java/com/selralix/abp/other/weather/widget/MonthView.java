/*
 * Draws one month as a seven-column grid of square day cells under a bold year-and-month title,
 * and reports taps on a day. setYearAndMonth must be called first: it rebuilds the padded day list
 * through initDays. onMeasure uses that list for the row count and onDraw for the cells. onDraw
 * also records each drawn cell's rectangle, and onTouchEvent hit-tests those rectangles, so taps
 * only register after a draw. The selected day gets a filled circle, and today's date, when the
 * shown month is the current one, gets an outline circle.
 */
package com.selralix.abp.other.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selralix.R;
import com.selralix.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MonthView extends View {

    private int year;
    private int month;
    /**
     * One entry per grid slot, in order: leading placeholders equal to none, then one
     * "year-month-day" string per day. The slot index fixes the column (i % 7) and the row (i /
     * 7).
     */
    private List<String> days = new ArrayList<>();
    /**
     * Cell rectangle of each drawn day, keyed by the day number as text; onDraw fills it and
     * onTouchEvent reads it.
     */
    private HashMap<String ,Rect> rects = new HashMap<>();
    /**
     * Today's day of month, cached by isSameMonth on its first call and kept after that; it is -1
     * until then.
     */
    private int day = -1;
    boolean iscurMonth = false;
    private int selectday = -1;
    private int startweek = -1;
    private String none="-";
    /**
     * Side of a square cell in pixels, width / 7, set in onMeasure.
     */
    private int rectwh=0;
    private Paint paint = new Paint();
    private int slectColor;
    private int slectTextColor;
    private int norColor;
    private int monthsize;
    private int daysize;
    private int mar;
    private ClickLister clickLister;

    public void setClickLister(ClickLister clickLister) {
        this.clickLister = clickLister;
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        slectColor = Color.parseColor("#6d92d5");
        slectTextColor = Color.WHITE;
        norColor = Color.BLACK;
        monthsize = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        daysize = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
        mar = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    /**
     * A layout is requested only when something changed, because the measured height depends on
     * the number of rows; the redraw is always posted. month is 1-based, since isSameMonth
     * compares it with Calendar.MONTH + 1.
     */
    public void setYearAndMonth(int year,int month,int selectday){
        boolean shouldLayout = this.year != year || this.month != month || this.selectday != selectday;
        this.selectday = selectday;
        this.year = year;
        this.month = month;
        iscurMonth = isSameMonth(year, month);
        initDays();
        if (shouldLayout) {
            requestLayout();
        }
        postInvalidate();
    }
    public void setSelectday(int selectday){
        this.selectday = selectday;
        postInvalidate();
    }
    /**
     * The leading placeholders shift day 1 into its weekday column. The loop adds startweek - 1 of
     * them, so a startweek of 1 adds none and 4 adds three. rects is cleared here because its keys
     * belong to the previous month.
     */
    private void initDays(){
        days.clear();
        rects.clear();
        startweek = DateUtils.getMonthFirstWeek(year,month);
        int total = DateUtils.getMonthLastDay(year,month);
        for (int i=startweek;i>1;i--){
            days.add(none);
        }
        for (int i=1;i<=total;i++){
            days.add(year+"-"+month+"-"+i);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There is nothing to draw until setYearAndMonth has filled the list.
        if(days.size()==0)
            return;

        paint.setStyle(Paint.Style.FILL);
        String ym =year+"年"+month+"月";
        Rect rect = new Rect();
        paint.setColor(norColor);
        paint.setTextSize(monthsize);
        paint.setFakeBoldText(true);
        paint.getTextBounds(ym,0,ym.length(),rect);
        canvas.drawText(ym,mar,mar+rect.height(),paint);
        paint.setTextSize(daysize);
        paint.setFakeBoldText(false);
        // Placeholder slots are skipped but still advance i, which keeps every day in its column.
        for (int i=0;i<days.size();i++){
           String day = days.get(i);
           if(day.equals(none))
               continue;
            Rect mRect = new Rect();
            mRect.left = (i%7)*rectwh;
            mRect.right = mRect.left+rectwh;
            // Rows start mar * 3 below the top, which leaves room for the title.
            mRect.top = (i/7)*rectwh+mar*3;
            mRect.bottom = mRect.top+rectwh;
            // Keeps only the third part of the entry, the day number, which serves both as the
            // label and as the rects key.
            day = day.split("-")[2];
            rects.put(day,mRect);
            // The selection is checked before today's marker, so a selected today is drawn filled,
            // not outlined.
            if(day.equals(""+selectday)){
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(slectColor);
                // The radius is half a cell minus mar / 2; for example, rectwh 100 and mar 20 give
                // 40.
                canvas.drawCircle(mRect.left+rectwh/2,mRect.top+rectwh/2,mRect.width()/2-mar/2,paint);
                paint.setFakeBoldText(true);
                paint.setColor(slectTextColor);
                paint.getTextBounds(day,0,day.length(),rect);
                // Centres the text by placing it half its bounds width left of the cell centre and
                // half its height below it, because drawText positions the baseline.
                canvas.drawText(day,mRect.left+rectwh/2-rect.width()/2,mRect.top+rectwh/2+rect.height()/2,paint);
            }else if(iscurMonth&&day.equals(""+this.day)){
                paint.setColor(slectColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setFakeBoldText(false);
                canvas.drawCircle(mRect.left+rectwh/2,mRect.top+rectwh/2, mRect.width()/2-mar/2,paint);
                paint.setStyle(Paint.Style.FILL);
                paint.getTextBounds(day,0,day.length(),rect);
                canvas.drawText(day,mRect.left+rectwh/2-rect.width()/2,mRect.top+rectwh/2+rect.height()/2,paint);
            }else{
                paint.setFakeBoldText(false);
                paint.setColor(norColor);
                paint.setStyle(Paint.Style.FILL);
                paint.getTextBounds(day,0,day.length(),rect);
                canvas.drawText(day,mRect.left+rectwh/2-rect.width()/2,mRect.top+rectwh/2+rect.height()/2,paint);

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Square cells. For example, width 700 gives rectwh 100; 35 entries give 41 / 7 = 5 rows,
        // so 500 px plus mar * 3.
        rectwh = width/7;
        int height = ((days.size()+6)/7)*rectwh+mar*3;
        setMeasuredDimension(width,height);
    }

    /**
     * Returns whether y and the 1-based m are the current year and month. On its first call it
     * also caches today's day of month in day.
     */
    private boolean isSameMonth(int y,int m){
        Calendar calendar = Calendar.getInstance();
        if(day==-1)
            day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        return year==y&&month+1==m;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            // Claiming the down event only inside a day cell means the view receives the matching
            // ACTION_UP; a down outside every cell falls through to the default handling.
            case MotionEvent.ACTION_DOWN:
                for (String key:rects.keySet()){
                    Rect rect = rects.get(key);
                    if(rect.contains((int)event.getX(),(int)event.getY())){
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                for (String key:rects.keySet()){
                    Rect rect = rects.get(key);
                    if(rect.contains((int)event.getX(),(int)event.getY())){
                        // The key is the day number as text, so it parses straight to the day, and
                        // the listener receives year, month and that day.
                        selectday = Integer.parseInt(key);
                        postInvalidate();
                        if(clickLister!=null)
                            clickLister.click(year,month,selectday);
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface ClickLister{
        void click(int year,int month,int day);
    }
}
