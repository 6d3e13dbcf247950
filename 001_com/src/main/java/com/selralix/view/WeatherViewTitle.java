/*
 * Draws the hour header strip of a weather table: a two-tone band of height everyH and one hour
 * label per column. Every onDraw call rebuilds the text paint and recomputes the layout through
 * init and initDrawData. Those methods pick the widest row label to size the text and to reserve a
 * left title column of width xtitleEnd, then split the remaining width into eight columns of width
 * everyW. drawTitleBg then reads the pos-th WeatherInfo from the shared WeatherViewData and
 * centres each comma-separated hour from its time string, suffixed with "h", in its column. Screen
 * size is read once from display metrics, and ratio scales text against a 540-pixel-wide base.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.selralix.R;
import com.selralix.model.UserSet;
import com.selralix.model.WeatherInfo;
import com.selralix.model.WeatherViewData;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.Utility;

public class WeatherViewTitle extends View
{
    
    private  Context context;
    private WeatherViewData data;
    /**
     * Screen pixel size, read once in the constructor; Width drives the column split and ratio,
     * while Height only chooses the ratio branch.
     */
    private int Width, Height;
    private float ratio;//相对基准屏幕的缩放比例
    private float everyH;//每行之间的间距
    private Paint tpaint;
    /**
     * Right edge of the left label column in pixels: the measured width of the widest label sample
     * plus 10; hour columns start here.
     */
    private int xtitleEnd;
    /**
     * Width of each of the eight hour columns, set in initDrawData before drawTitleBg reads it.
     */
    int everyW;
    /**
     * Unit preferences: temperature 0 selects Celsius and any other value Fahrenheit, and the
     * speed setting picks the wind unit in getSpeed.
     */
    UserSet userSet;
    /**
     * Index into data.getWeatherinfos() that chooses which record's hours label this header.
     */
    int pos;

    public WeatherViewTitle(Context context,WeatherViewData data,float everyH,UserSet userSet,int pos)
    {
        super(context);
        this.context=context;
        this.data=data;
        this.everyH=everyH;
        this.userSet=userSet;
        this.pos=pos;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Width = dm.widthPixels;
        Height=dm.heightPixels;
        // Must follow the Width and Height assignments because ratio() reads both.
        ratio=ratio();
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        // init has to run before drawTitleBg because it creates tpaint and sets xtitleEnd and
        // everyW, which the drawing uses.
        init();
        drawTitleBg(canvas);
        
        

    }
    private void init(){
        // Starts at size 22; initDrawData replaces that size once it has measured the widest
        // label.
        tpaint = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.weather_left_menuText), 22);
        tpaint.setStyle(Paint.Style.FILL);
        initDrawData();
        
    }
    private void initDrawData(){
        int max=8;
        boolean isEn = !Utility.isChineseCalendar();
        String weather_airpressure=context.getString(R.string.weather_airpressure)+" "+context.getString(R.string.unit_airpressure);
        // When the Chinese calendar is not in use, the pressure label and its unit are joined
        // without the separating space.
        if(isEn)
            weather_airpressure=context.getString(R.string.weather_airpressure)+context.getString(R.string.unit_airpressure);
        // Row labels in table order. Index 0 is a blank placeholder that the width search skips.
        String[] menu = new String[] { 
                " ", 
                context.getString(R.string.weather_temperature)+" "+(userSet.getTemperature()==0?context.getString(R.string.unit_temperature_C):context.getString(R.string.unit_temperature_F)), 
                context.getString(R.string.weather_humidity)+" "+context.getString(R.string.unit_humidity), 
                context.getString(R.string.weather_precipitation)+" "+context.getString(R.string.unit_precipitation), 
                weather_airpressure, 
                context.getString(R.string.weather_winddirection)+" ", 
                context.getString(R.string.weather_windspeed)+" "+getSpeed(userSet), 
                context.getString(R.string.weather_windgusts)+" "+getSpeed(userSet),
                context.getString(R.string.weather_beaufort_number), 
                context.getString(R.string.weather_wave_height)+" (m)"};
        // Keeps the label whose first word is longest, starting from the Beaufort label.
        for(int i=0;i<menu.length;i++){
            if(i!=0){
                
                String[] tempStrings=menu[i].split("\\s");
                if(tempStrings[0].length()>menu[max].split("\\s")[0].length()){
                    max=i;
                }
            }
        }
        // Sample string for measuring: the chosen label plus an underscore, and " (m)" more when
        // the label splits into more than one whitespace token, which leaves room for a unit.
        String str=menu[max]+"_";
        String[] tempStrings=menu[max].split("\\s");
        if(tempStrings.length>1)
            str+=" (m)";
        
        //判断标题字体大小
        tpaint.setTextSize(PaintUtils.getInstance().textSize(tpaint,str,ratio,false));
        
        Rect rect =UtilityImage.getRect(tpaint, str); 
        xtitleEnd=rect.width()+10;
        // For example, Width 1080 and xtitleEnd 200 give everyW = 880 / 8 = 110 pixels per hour
        // column.
        everyW=(Width-xtitleEnd)/8;
        
       
        
    }
    //画出标题栏背景
    private void drawTitleBg(Canvas canvas){
        Paint titlePaint=new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(getResources().getColor(R.color.weather_title_top));
        // The upper half of the band uses the top colour and the lower half the bottom colour; the
        // band spans data.getScreenWidth(), not Width.
        canvas.drawRect(new RectF(0,0,data.getScreenWidth(),everyH/2), titlePaint);
        titlePaint.setColor(getResources().getColor(R.color.weather_title_bottom));
        canvas.drawRect(new RectF(0,everyH/2,data.getScreenWidth(),everyH), titlePaint);
        
        WeatherInfo weathInfos=data.getWeatherinfos().get(pos) ;
        // Each comma-separated entry becomes one column label; entries past the eighth are drawn
        // beyond the eight columns computed in initDrawData.
        String [] timesArry=weathInfos.getTtime().split(",");
        
        for (int i = 0; i < timesArry.length; i++) {
            String tempString=timesArry[i]+"h";
            Rect rect =UtilityImage.getRect(tpaint, tempString);
            // Centres the label in column i. With xtitleEnd 200, everyW 110, i = 2 and a text
            // width of 30: 200 + 220 + 40 = 460.
            float x=xtitleEnd+ i*everyW+(everyW-rect.width())/2.0f;
            // Baseline that vertically centres the text in the band. With everyH 80 and a text
            // height of 20: (80 - 20) / 2 + 20 = 50.
            float y=(everyH-rect.height())/2+rect.height();
            canvas.drawText(tempString, x, y, tpaint);
            
        }
        
       
        
        
    }
    private String getSpeed(UserSet userSet){
        // Knots is the default for any speed setting other than 1, 2 or 3, including 0.
        String ret="("+context.getString(R.string.set_kt)+")";
        switch (userSet.getSpeed()) {
        case 1:
            ret="("+context.getString(R.string.set_ms)+")";
            break;
        case 2:
            ret="("+context.getString(R.string.set_kmh)+")";
            break;
        case 3:
            ret="("+context.getString(R.string.set_mph)+")";
            break;

        default:
            break;
        };
        return  ret;
        
    }
    /**
     * With 1080x1920, Height > 960 and Width > 540 give 1080 / 540 = 2.0. Height at most 480 also
     * uses Width / 540. Anything else, such as 480x800, gives 1.0.
     */
    private float ratio() {
        return (Height > 480 * 2 && Width > 270 * 2) ? (Width / 270.0f / 2.0f)
                : ((Height <= 480) ? (Width / 270.0f / 2.0f) : 1.0f);
    }
    

}
