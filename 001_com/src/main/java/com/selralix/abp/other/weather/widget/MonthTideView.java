/*
 * Draws one month as a seven-column calendar grid. Above the grid is a header band with the year
 * and month. Each day cell holds the day number, the lunar day or solar term text (drawn only in a
 * Chinese locale), and a rounded badge coloured by tide strength with the tide name.
 * setYearAndMonth builds the day list with leading placeholders and asks for a redraw. onMeasure
 * turns the width into the cell sizes rw and rh that onDraw lays out with. Nothing is drawn until
 * a year is set. Today's cell gets a filled circle behind its number and lunar text.
 */
package com.selralix.abp.other.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.selralix.R;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthTideView extends View {
    /**
     * These pixel sizes are read from dimension resources in init.
     */
    private int textsize;
    private int textmar;
    private int monthtextsize;
    private int cdatesize;
    /**
     * A year of 0 means no month has been set, and onDraw returns early.
     */
    private int year=0;
    private int month;
    private Paint paint;
    /**
     * rw is both the column width and the header band height. rh is the height of a day row. Both
     * are set in onMeasure.
     */
    private int rw,rh;
    //边线和箭头线的颜色
    private int linecolor;
    private int nortextcolor,tidetextcolor;
    private int big_bg,mid_bg,sm_bg;
    /**
     * Each entry is either the placeholder or a "y-m-d" string without zero padding, such as
     * "2024-3-5".
     */
    private List<String> days=new ArrayList<>();
    private int startweek=-1;
    private final Paint paintJieQi = new Paint();
    private String none="-";
    /**
     * init replaces this with today in the same unpadded format, so a plain equals match against
     * days entries works.
     */
    private String curdate="2022-1-27";


    public MonthTideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        monthtextsize= context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        linecolor= Color.parseColor("#e8e9ed");
        nortextcolor= Color.BLACK;
        tidetextcolor=Color.WHITE;
        big_bg= Color.parseColor("#ed6360");
        mid_bg= Color.parseColor("#7aa8dc");
        sm_bg= Color.parseColor("#70e9b9");
        textmar= context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        textsize= context.getResources().getDimensionPixelSize(R.dimen.dp_13);
        cdatesize= context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        paint=new Paint();
        paint.setAntiAlias(true);
        curdate=(Calendar.getInstance().get(Calendar.YEAR))+"-"+(Calendar.getInstance().get(Calendar.MONTH)+1)+"-"+Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        paintJieQi.setAntiAlias(true);
        paintJieQi.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(year==0)
            return;
        float width=getMeasuredWidth();
        String ym="";
        if(LanguageUtil.getInstance().isChina())
            ym=year+"年"+ StringUtils.getMonthStr(getContext(),month);
        else
            ym=year+" "+StringUtils.getMonthStr(getContext(),month);
        Rect rect=new Rect();
        Rect boundsRect=new Rect();
        RectF rectF=new RectF();
        // isNew stays true until the first real day is drawn. So the header and the row metrics
        // are computed once, and the first day gets a full-width divider.
        boolean isNew=true;
        int posY=0,posX=0;
        int soffy=0,circleSize=0;
        for(int i=0;i<days.size();i++){
            if(days.get(i).equals(none))
                continue;
            paint.setColor(nortextcolor);
            //判断是第几号
            rect.left=(i%7)*rw;
            rect.right=rect.left+rw;
            if(isNew){
                rect.top=0;
                rect.bottom=rect.top+rw;
                paint.setTextSize(monthtextsize);
                paint.setFakeBoldText(true);
                posX=10;
                paint.getTextBounds(ym,0,ym.length(),boundsRect);
                // The header text is centred vertically in the top band, whose height is rw.
                posY=rect.top+rw/2+boundsRect.height()/2;
                canvas.drawText(ym,posX,posY,paint);
                //画线
                paint.setColor(linecolor);
                canvas.drawLine(0,rect.bottom,width,rect.bottom,paint);
                paint.setColor(nortextcolor);
                //测试日期，
                paint.setTextSize(textsize);
                paint.getTextBounds("1",0,"1".length(),boundsRect);

                //判断日期的位置，让它们能居中，两个字的高度，加上三个空隙 + 一个农历
                int hs=boundsRect.height()*2+textmar*3;
                //当天日期圆形背景的直径
                circleSize=boundsRect.height()*2+textmar*2;
                //测试辅助日期，判断辅助日期的位置
                paint.setTextSize(cdatesize);
                paint.setFakeBoldText(false);
                paint.getTextBounds("1",0,"1".length(),boundsRect);
                // hs is the total height of the content: two day-number heights, three gaps and
                // one lunar-text height. soffy, set next, centres that content in a row. For
                // example, rh 120 and hs 80 give soffy 20.
                hs+=boundsRect.height();
                //判断辅助日期的偏移量，放滚日期进行居中
                soffy=(rh-hs)/2;
            }
            paint.setFakeBoldText(true);
            // Day rows start below the header band.
            rect.top=rw+(i/7*rh);
            rect.bottom=rect.top+rh;
            boolean cur=days.get(i).equals(curdate);
            if(cur) {
                paint.setColor(big_bg);
                // The circle is centred in the column, placed below the cell top by soffy plus its
                // radius, and raised by 0.7 of textmar.
                canvas.drawCircle(rect.left+rw/2, rect.top  + soffy + circleSize / 2- 7*textmar / 10, circleSize / 2, paint);
                paint.setColor(tidetextcolor);
            }else{
                paint.setColor(nortextcolor);
            }
            //绘制日期
            paint.setTextSize(textsize);
            String date=days.get(i).split("-")[2];
            paint.getTextBounds(date,0,date.length(),boundsRect);
            posX=rect.left+rw/2-boundsRect.width()/2;
            posY=rect.top+boundsRect.height()+soffy;
            canvas.drawText(date,posX,posY,paint);
            paint.setFakeBoldText(false);
            //绘制农历文字
            rect.top+=boundsRect.height()+textmar/2+soffy;
            TextColorModel textColorModel=getChineseDate(days.get(i),curdate);
            String datetext=textColorModel.text;
            int color=textColorModel.colorRes;
            paintJieQi.setColor(color);
            paintJieQi.setTextSize(cdatesize);
            paintJieQi.getTextBounds(datetext,0,datetext.length(),boundsRect);
            posX=rect.left+rw/2-boundsRect.width()/2;
            posY=rect.top+boundsRect.height();
            // The lunar text is measured in every locale, so the badge below keeps the same
            // position even when the text is not drawn.
            if(LanguageUtil.getInstance().isChina())
                canvas.drawText(datetext,posX,posY,paintJieQi);
            //获取潮汐数据，绘制色块，圆角矩形
            String tidename=getTideName(days.get(i));
            // The tide name is compared with the localized big and middle names. Any other name
            // gets the small colour.
            if(getContext().getString(R.string.public_Tide_Big).equals(tidename)) {
                paint.setColor(big_bg);
            }else if(getContext().getString(R.string.public_Tide_Middle).equals(tidename)){
                paint.setColor(mid_bg);
            }else{
                paint.setColor(sm_bg);
            }
            rect.top+=boundsRect.height();
            paint.setTextSize(textsize);
            paint.setFakeBoldText(true);
            paint.getTextBounds(tidename,0,tidename.length(),boundsRect);
            // The badge is inset half of textmar on each side. It is one textmar taller than the
            // tide text, and its bottom sits two textmar below the text height.
            rectF.left=rect.left+textmar/2.0f;
            rectF.right=rect.right-textmar/2.0f;
            rectF.bottom=rect.top+boundsRect.height()+textmar*2;
            rectF.top=rectF.bottom-boundsRect.height()-textmar;
            canvas.drawRoundRect(rectF,50,50,paint);

            //画潮汐
            paint.setColor(Color.WHITE);
            canvas.drawText(tidename,rectF.left+(rectF.right-rectF.left)/2-boundsRect.width()*0.53f,
                    rectF.top+(rectF.bottom-rectF.top)/2+boundsRect.height()*0.4f,paint);
            //画每日分割线，首日和末日画整行
            paint.setColor(linecolor);
            // The first day and the last day get a divider across the full width. Other days
            // underline only their own cell.
            if(isNew||i==days.size()-1)
                canvas.drawLine(0,rect.bottom,width,rect.bottom,paint);
            else
                canvas.drawLine(rect.left,rect.bottom,rect.right,rect.bottom,paint);
            isNew=false;
        }
    }

    private static class TextColorModel {
        String text;
        int colorRes;
    }
    /**
     * Layout is requested only when the month changes, because the view height depends on the
     * number of day entries. A redraw is always posted.
     */
    public void setYearAndMonth(int year,int month){
        boolean changelayout=false;
        if((this.year!=year||this.month!=month))
            changelayout=true;
        this.year=year;
        this.month=month;
        initDays();
        if(changelayout)
            requestLayout();
        postInvalidate();

    }
    /**
     * DAY_OF_WEEK counts Sunday as 1, so startweek-1 placeholders come first. A month starting on
     * Wednesday (4) gets 3 placeholders, and day 1 lands in the fourth column.
     */
    private void initDays(){
        days.clear();
        startweek=getMonthFirstWeek(year,month);
        int y=getMonthLastDay(year,month);
        for(int i=startweek;i>1;i--){
            days.add(none);
        }
        for(int i=1;i<=y;i++){
            days.add(year+"-"+month+"-"+i);
        }
    }
    /**
     * A solar term wins over the lunar day and is drawn in blue. On today's date the colour
     * becomes white, so it shows on the highlight circle.
     */
    private TextColorModel getChineseDate(String date,String currentYMD){
        String []datas=date.split("-");
        int year=Integer.parseInt(datas[0]);
        int month=Integer.parseInt(datas[1]);
        int day=Integer.parseInt(datas[2]);
        YQNLModel yqnlModel=YQCalendarUtils.getNLModel(year,month,day);
        String chineseDate = yqnlModel.chineseDayStr;
        String jieQiStr = yqnlModel.jieQi;
        TextColorModel textColorModel = new TextColorModel();
        if (!TextUtils.isEmpty(jieQiStr)) {
            textColorModel.colorRes =  Color.parseColor("#5798F6");
            textColorModel.text = jieQiStr.trim();
        } else {
            textColorModel.colorRes =Color.BLACK;
            textColorModel.text = chineseDate;
        }
        if(date.equals(currentYMD))
            textColorModel.colorRes =Color.WHITE;
        return textColorModel;
    }
    /**
     * The tide name is chosen by the lunar day number of the given "y-m-d" date.
     */
    private String getTideName(String date){
        //获取日期对应的农历，获取潮汐名字
        String []ss=date.split("-");
        YQNLModel yqnlModel=YQCalendarUtils.getNLModel(Integer.parseInt(ss[0]),Integer.parseInt(ss[1]),Integer.parseInt(ss[2]));
        String tidename= TideTextImageUtils.getTideName(getContext(),yqnlModel.chineseDay);
        return tidename;
    }
    /**
     * 一月的总天数
     */
    private  int getMonthLastDay(int year, int month) {
        // Setting day 1 and then rolling DATE by -1 wraps to the last day without leaving the
        // month. February 2024 gives 29.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DATE, 1);
        c.roll(Calendar.DATE, -1);
        int maxDate = c.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 一月的第一天是星期几
     */
    private  int getMonthFirstWeek(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, hence month - 1.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int i = cal.get(Calendar.DAY_OF_WEEK);
        return i;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no days, the size from super is kept.
        if(days.size()<=0)
            return;

        int width = getMeasuredWidth();
        rw=width / 7;

        // The row count rounds up to whole weeks. 35 entries give 5 rows, and 36 give 6.
        int vs=(days.size()+6)/7;
        //tide name的位置，决定了宽度的高度
        rh=4*rw/3;
        int height=rw+vs*rh;
        setMeasuredDimension(width,height);
    }
}
