/*
 * Draws a weather forecast table for one entry of the view data. The left column holds nine row
 * labels, from temperature through wave height, and the columns to its right hold values. Every
 * onDraw rebuilds the paints and the label array, splits canvasH evenly across the rows and sizes
 * the label column from measured text. When loadDate is 1, it parses the comma-separated series of
 * the WeatherInfo at index pos into a WeatherData. drawLine then paints striped cells and labels,
 * followed by either one value column per time entry or, when loadDate is 2, a wrapped
 * network-error message. The UserSet temperature and speed settings pick the units used in both
 * the labels and the values.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.selralix.R;
import com.selralix.model.UserSet;
import com.selralix.model.WeatherData;
import com.selralix.model.WeatherInfo;
import com.selralix.model.WeatherViewData;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;

import java.util.ArrayList;

public class WeatherView extends  View{
    private String tag = "WeatherView";
    /**
     * Replaced on every draw by initMenu, then replaced again by initData when series data is
     * loaded.
     */
    WeatherData weatherData;
    /**
     * Field paths used only by drawConnectionFail: mPath for a single-line message and mPath2 for
     * wrapped lines.
     */
    Path mPath = new Path ();
    Path mPath2 = new Path ();
    private Context context;
    private WeatherViewData data;
    private Paint lpaint;
    /**
     * Index into data.getWeatherinfos() choosing which location's series this view draws.
     */
    private int pos;
    /**
     * Total table height, divided evenly among the menu rows to get everyH.
     */
    private float canvasH;
    private Paint tpaint;
    UserSet userSet;
    private Paint cpaint;
    /**
     * Scale factor from ratio(), passed to PaintUtils when fitting the label text size.
     */
    private float ratio;
    private float everyH;
    /**
     * Column width, set only when series data is loaded; until then it keeps its previous value (0
     * on the first draw), so the value cells have zero width.
     */
    private float everyW;
    Bitmap bitmapWind;
    /**
     * Right edge of the label column: the measured width of the widest label sample plus 10
     * pixels.
     */
    private float xtitleEnd;
    /**
     * Display size in pixels, read only by ratio().
     */
    private int Height;
    private int Width;
    /**
     * True when Utility.isChineseCalendar() is false; it removes the space before the air pressure
     * unit.
     */
    private boolean isEn;


    public WeatherView(Context context, WeatherViewData data, int pos, float canvasH, UserSet userSet, Bitmap bitmapWind) {
        super(context);
        this.context=context;
        this.data=data;
        this.pos=pos;
        this.canvasH=canvasH;
        this.userSet=userSet;
        this.bitmapWind=bitmapWind;

        // Height and Width must be set before ratio() runs, because ratio() reads them.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Height = dm.heightPixels;
        Width = dm.widthPixels;

        ratio=ratio();
        isEn= !Utility.isChineseCalendar();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: initDrawData sets tpaint's text size, so the paints must exist first, and
        // it also reads the menu built by initMenu.
        initPaint();
        initMenu();
        drawLine(canvas);
    }

    private void initPaint(){
        lpaint=PaintUtils.getInstance().makelinePaint(Color.WHITE,1f);
        tpaint=PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.weather_left_menuText),22);
        tpaint.setStyle(Paint.Style.FILL);
        cpaint=PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.weather_content_text),22);
        cpaint.setStyle(Paint.Style.FILL);
    }

    private void initMenu(){
        weatherData=new WeatherData();
        String weather_airpressure=context.getString(R.string.weather_airpressure)+" "+context.getString(R.string.unit_airpressure);
        if(isEn){
            weather_airpressure=context.getString(R.string.weather_airpressure)+context.getString(R.string.unit_airpressure);
        }
        // The nine labels set the row count for everyH, for drawLine and for the nine values built
        // in drawContent.
        String [] menu = new String[9];
        // A temperature setting of 0 selects the Celsius unit; any other value selects Fahrenheit,
        // matching the conversion in strMtoC.
        menu[0]= context.getString(R.string.weather_temperature)+" "+context.getString((userSet.getTemperature()==0? R.string.unit_temperature_C:R.string.unit_temperature_F));
        menu[1]= context.getString(R.string.weather_humidity)+" "+context.getString(R.string.unit_humidity);
        menu[2]= context.getString(R.string.weather_precipitation)+" "+context.getString(R.string.unit_precipitation);
        menu[3]= weather_airpressure;
        // No unit is shown because this row is drawn as a rotated arrow rather than text.
        menu[4]= context.getString(R.string.weather_winddirection)+" ";
        menu[5]= context.getString(R.string.weather_windspeed)+" "+getSpeed(userSet);
        menu[6]= context.getString(R.string.weather_windgusts)+" "+getSpeed(userSet);
        menu[7]= context.getString(R.string.weather_beaufort_number);
        menu[8]= context.getString(R.string.weather_wave_height)+" (m)";
        weatherData.setMenu(menu);

        initDrawData();
    }

    private void initDrawData(){
        // For example, a canvasH of 900 with nine labels gives rows 100 pixels high.
        everyH=canvasH/weatherData.getMenu().length;
        int max=7;
        // Keeps the row whose first word is longest, starting from the Beaufort row (index 7).
        for(int i=0;i<weatherData.getMenu().length;i++){
            String [] tempStrings =weatherData.getMenu()[i].split("\\s");
            if(tempStrings[0].length()>weatherData.getMenu()[max].split("\\s")[0].length()){
                max=i;
                continue;
            }
        }
        // The sample gets "_" appended, plus " (m)" when the chosen label has more than one
        // whitespace-separated word, so the column is measured slightly wider than the label
        // itself.
        String str= weatherData.getMenu()[max]+"_";
        String [] tempStrings =weatherData.getMenu()[max].split("\\s");
        if(tempStrings.length>1){
            str+=" (m)";
        }
        // The text size is fitted to this sample before it is measured, so xtitleEnd matches the
        // size the labels are drawn at.
        tpaint.setTextSize(PaintUtils.getInstance().textSize(tpaint,str,ratio,false));
        Rect rect=UtilityImage.getRect(tpaint,str);
        xtitleEnd=rect.width()+10;
        if(data.getWeatherinfos()!=null&&data.getLoadDate()==1){
            weatherData=initData(pos);
            // The remaining width is split into eight columns; for example, (1080 - 200) / 8 = 110
            // pixels each.
            everyW=(data.getScreenWidth()-xtitleEnd)/8;
            // The content text size is fitted so that a five-character sample fits the column
            // width.
            cpaint.setTextSize(UtilityImage.paintSize(everyW,"99999"));
        }

    }


    /**
     * Backgrounds and labels are drawn for every row first, so the values or error message land on
     * top of them. When loadDate is 1, one column is drawn per entry of the time series.
     */
    private void drawLine(Canvas canvas){
        for(int i=0;i<weatherData.getMenu().length;i++){
            drawRectBg(canvas,i);
            drawListMenu(canvas,i);
        }

        if(data.getLoadDate()==1){
            for(int i=0;i<weatherData.getTtime().length;i++){
                drawContent(canvas,i);
            }
        }else if(data.getLoadDate()==2){
            drawConnectionFail(canvas);
        }

    }

    /**
     * 交叉底色 row ，col坐标
     * @param canvas
     * @param pos

     */
    private void drawRectBg(Canvas canvas, int pos){
        Paint recPaint = new Paint();
        recPaint.setStyle(Paint.Style.FILL);
        Paint recPaint2 = new Paint();
        recPaint2.setStyle(Paint.Style.FILL);
        int leftColor=pos%2==0? R.color.weather_table_left:R.color.weather_table_right;
        recPaint.setColor(getResources().getColor(leftColor));
        int rightColor=pos%2==0?R.color.weather_table_right: R.color.weather_table_left;
        recPaint2.setColor(getResources().getColor(rightColor));
        for(int j=0;j<9;j++){
            if(j==0){
                canvas.drawRect(new RectF(0,everyH*pos,xtitleEnd+everyW*j,everyH*(pos+1)),recPaint);
            }else{
                canvas.drawRect(new RectF(xtitleEnd+everyW*(j-1), everyH * pos, xtitleEnd + everyW*j, everyH * (pos + 1)), j % 2 == 0 ?  recPaint : recPaint2);
            }
        }
    }

    /**
     *底色
     * @param canvas
     */
    private void drawTitleBg(Canvas canvas){
        Paint titlePaint=new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(getResources().getColor(R.color.weather_title_top));
        canvas.drawRect(new RectF(0,0,data.getScreenWidth(),everyH/2), titlePaint);
        titlePaint.setColor(getResources().getColor(R.color.weather_title_bottom));
        canvas.drawRect(new RectF(0,everyH/2,data.getScreenWidth(),everyH), titlePaint);

    }

    /**
     * 网络异常
     * @param canvas
     */
    private void drawConnectionFail(Canvas canvas){
        // The message is wrapped to the width to the right of the label column.
        float chunk=data.getScreenWidth()-xtitleEnd;
        ArrayList<String> char_list = PaintUtils.getInstance().staticLayout(tpaint, (int) chunk,context.getString(R.string.weather_networkExcept));

        float xstrat=xtitleEnd;
        float xend=data.getScreenWidth();
        float ystart=0;
        float yend=canvasH;
        // A single line is centered horizontally on a baseline at half of canvasH.
        if(char_list!=null&&char_list.size()==1){
            Rect trect = UtilityImage.getRect(tpaint,char_list.get(0));
            mPath.moveTo(xtitleEnd, yend / 2);
            mPath.lineTo(xend, yend / 2);
            canvas.drawTextOnPath(char_list.get(0), mPath, (xend - xstrat - trect.width()) / 2, 0, tpaint);

        }else {
            Rect trect = UtilityImage.getRect(tpaint,char_list.get(0));
            // strH is half a line height. ystart grows by strH per line and the text offset adds
            // another strH*i, so baselines step by a full height. For example, with canvasH 900,
            // three lines and strH 10, temp = (900 - 20) / 2 = 440, and the baselines fall at 440,
            // 460 and 480.
            float strH=trect.height()/2;

            for (int i = 0; i < char_list.size(); i++) {
                Rect trect2 = UtilityImage.getRect(tpaint,char_list.get(i));
                if (i != 0) {
                    ystart+=strH;
                }else{
                    float temp=(yend-(char_list.size()-1)*strH)/2;
                    // Clamped to 0 so a message taller than the canvas starts at the top instead
                    // of above it.
                    temp=temp>0?temp:0;
                    ystart+=temp;
                }
                mPath2.moveTo(xstrat, ystart);
                mPath2.lineTo(xend, ystart);

                canvas.drawPath(mPath, lpaint);
                canvas.drawTextOnPath(char_list.get(i), mPath2, (xend - xstrat - trect2.width()) / 2, strH*i, tpaint);
            }
        }

    }

    /**
     * 绘制内容
     * @param canvas
     * @param pos
     */
    private void drawContent(Canvas canvas,int pos){
        cpaint.setColor(getResources().getColor(R.color.weather_content_text));
        // Column pos spans from xtitleEnd + everyW*pos across one column width.
        float xstart=xtitleEnd+everyW*pos;
        float xTempend=xstart+everyW;
        float ystart=0;
        float yTempend=0;

        // Beaufort number and wave height are taken from the raw wind speed, which getInt treats
        // as knots, before any unit conversion.
        String [] temp=getWaveAndWind(weatherData.getWindspeed()[pos]);
        String [] arrayStr={  // 9  个
                strMtoC(weatherData.getAirtemperature()[pos]),
                weatherData.getHumidity()[pos],
                getPrecipitationToInt((weatherData.getPrecipitation()[pos]))+"",
                weatherData.getAirpressure()[pos],
                (weatherData.getWinddirection()[pos]),
                getInt(weatherData.getWindspeed()[pos]),
                 getInt(weatherData.getWindgusts()[pos]),
                temp[0],
                temp[1]
        };


        // Wind speed, Beaufort and wave height are colored by the Beaufort number of the mean
        // speed, and gusts by the Beaufort number of the gust speed. For example, "25" gives
        // Beaufort 6, which maps to wind1.
        int windColor=	getWindColor(strToint(temp[0]));
        int windgustsColor=	getWindColor(strToint(getWaveAndWind( weatherData.getWindgusts()[pos])[0]));

        for(int i=0;i<arrayStr.length;i++){
            ystart = yTempend;
            yTempend = ystart + everyH;
            // Text is centered in its cell: x = xstart + (everyW - width) / 2 and baseline =
            // ystart + (everyH + height) / 2. For example, with a row 100 high and text 20 high,
            // the baseline sits 60 below the row top.
            Rect trect = UtilityImage.getRect(tpaint, arrayStr[i]);
            if(i==4){
                // "-" marks a missing value, and nothing is drawn for it. Any other value is
                // parsed as an integer angle, so a decimal string would throw here.
                if(!arrayStr[i].equals("-")) {
                    Bitmap bitmap = getRotateBitmap(Integer.parseInt(arrayStr[i]), bitmapWind);
                    float x = xstart + (everyW - bitmap.getWidth()) / 2;
                    float y = ystart + (everyH - bitmap.getHeight()) / 2;

                    canvas.drawBitmap(bitmap, x, y, tpaint);
                    // The rotated copy is recycled right after drawing because a new one is made
                    // for every column on every draw.
                    bitmap.recycle();
                }
            }else{

                if(i==0){
                    Log.i(tag, "arrayStr[1]:" + arrayStr[0]);
                    // strToint returns 0 for text that is not an integer, such as "-", which
                    // selects the color for 0.
                    cpaint.setColor(getResources().getColor(getTemperatureColor(strToint(arrayStr[0]))));
                    // arrayStr[0] is already converted by strMtoC
                    canvas.drawText(arrayStr[i], (everyW - trect.width()) / 2 + xstart, (everyH+ trect.height()) /2+ ystart, cpaint);
                    cpaint.setColor(getResources().getColor(R.color.weather_content_text));
                }else if(i==5||i==7||i==8){
                    cpaint.setColor(getResources().getColor(windColor));
                    canvas.drawText(arrayStr[i], (everyW-trect.width())/2+xstart, (everyH+trect.height())/2+ ystart,cpaint);
                    cpaint.setColor(getResources().getColor(R.color.weather_content_text));
                }else if(i==6){
                    cpaint.setColor(getResources().getColor(windgustsColor));
                    canvas.drawText(arrayStr[i], (everyW-trect.width())/2+xstart, (everyH+trect.height())/2+ ystart,cpaint);
                    cpaint.setColor(getResources().getColor(R.color.weather_content_text));
                }else {
                    cpaint.setColor(getResources().getColor(R.color.weather_content_text));
                    canvas.drawText(arrayStr[i], xstart + (everyW - trect.width()) / 2, (everyH + trect.height()) / 2 + ystart, (i == 0 ? tpaint : cpaint));
                }
            }

        }

    }

    private void drawListMenu(Canvas canvas, int pos){

        // The label is wrapped to the label column width. A single line is centered both
        // horizontally and vertically in its row.
        ArrayList<String> char_list = PaintUtils.getInstance().staticLayout(tpaint, (int) xtitleEnd, weatherData.getMenu()[pos]);
        Path mPath = new Path();

        float xstrat = 0;
        float xend = xtitleEnd;
        float ystart = everyH * pos;
        float yend = everyH * (pos + 1);
        if (char_list != null && char_list.size() == 1) {
            Rect trect = UtilityImage.getRect(tpaint, char_list.get(0));
            ystart = (everyH + trect.height())/ 2 + everyH * pos;

            mPath.moveTo(xstrat, ystart);
            mPath.lineTo(xend, ystart);
            canvas.drawTextOnPath(char_list.get(0), mPath, (xtitleEnd - trect.width()) / 2, 0, tpaint);

        } else {
            Rect trect = UtilityImage.getRect(tpaint, char_list.get(0));
            float n = 0;
            for (int i = 0; i < char_list.size(); i++) {
                Rect trect2 = UtilityImage.getRect(tpaint, char_list.get(i));
                if (i == 0) {

                    // n is the top margin that centers the wrapped block in the row, clamped to 0
                    // when the lines are taller than the row.
                    n=(everyH - trect.height() * char_list.size()) / 2;
                    n=n>0?n:0;
                    ystart=n+ ystart + trect.height() ;

                } else {
                    ystart=n + (trect.height() * i) ;
                }
                mPath.moveTo(xstrat, ystart);
                mPath.lineTo(xend, ystart);
                canvas.drawTextOnPath(char_list.get(i), mPath, (xtitleEnd - trect2.width())/ 2, (trect.height() *i), tpaint);

            }

        }

    }

    /**
     * 旋转图片
     * @param angle
     */
    private Bitmap getRotateBitmap(int angle, Bitmap bitmap){
        Matrix matrix = new Matrix();
        // The arrow is scaled to half the smaller of row height and column width across, and to
        // that full length tall. For example, everyH 100 and everyW 110 give 50 by 100 pixels.
        float length=(everyH>everyW?everyW:everyH);

        matrix.postScale(length*0.5f/bitmap.getWidth(), length/bitmap.getHeight());

        // preRotate places the rotation before the scale in the matrix, so points are rotated
        // first and then scaled. The given angle is offset by 180 degrees.
        matrix.preRotate(angle+180);

        // The caller draws and then recycles the returned bitmap.
        return bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);

    }


    /**
     * Each field is a comma-separated string split into an array. drawContent indexes every drawn
     * series by column, so each series needs at least as many entries as the time series. The
     * current menu is carried over.
     */
    private WeatherData initData(int pos){
        WeatherInfo weathInfos=data.getWeatherinfos().get(pos);
        WeatherData mweatherData=new WeatherData();
        mweatherData.setMenu(weatherData.getMenu());
        mweatherData.setTtime(weathInfos.getTtime().split(","));            //日期
        mweatherData.setWinddirection(weathInfos.getWinddirection().split(","));                      //  风向
        mweatherData.setWindspeed(weathInfos.getWindspeed().split(","));                       // 风速
        mweatherData.setWindgusts(weathInfos.getWindgusts().split(","));
        mweatherData.setPrecipitation(weathInfos.getPrecipitation().split(","));
        mweatherData.setAirpressure(weathInfos.getAirpressure().split(","));
        mweatherData.setAirtemperature(weathInfos.getAirtemperature().split(","));
        mweatherData.setHumidity(weathInfos.getHumidity().split(","));
        mweatherData.setTcloudcover(weathInfos.getTcloudcover().split(","));
        mweatherData.setLcloudcover(weathInfos.getLcloudcover().split(","));
        mweatherData.setMcloudcover(weathInfos.getMcloudcover().split(","));
        mweatherData.setHcloudcover(weathInfos.getHcloudcover().split(","));

        return mweatherData;
    }

    /**
     * 降雨量 四舍五入取整
     * @param str
     * @return
     */
    private int getPrecipitationToInt(String str) {
        if (str != null && !str.equals("null") && str.length() > 0) {
            float flaotStr = Float.parseFloat(str);
            int i = (int) Math.rint(flaotStr);
            return i;
        } else {
            return Math.round(Float.parseFloat("0"));
        }
    }

    /**
     * Any speed setting outside 0 to 3 keeps the knots label set before the switch.
     */
    private String getSpeed(UserSet userSet) {
        String ret;
        ret = "(" + context.getString(R.string.set_kt) + ")";
        switch (userSet.getSpeed()) {
            case 0:// kt
                ret = "(" + context.getString(R.string.set_kt) + ")";
                break;
            case 1:// m/s
                ret = "(" + context.getString(R.string.set_ms) + ")";
                break;
            case 2:// km/h
                ret = "(" + context.getString(R.string.set_kmh) + ")";
                break;
            case 3:// mph
                ret = "(" + context.getString(R.string.set_mph) + ")";
                break;
        }
        return ret;
    }



    /**
     * The scale is Width/540 on large screens (taller than 960 and wider than 540) and on screens
     * at most 480 high; otherwise it is 1. For example, 1080 by 1920 gives 2.0.
     */
    private float ratio(){
        float n=1;
        if(Height>960&&Width>540){
            n=Width/540f;
        }else if(Height<=480){
            n=Width/540f;
        }
        return n;
    }

    /**
     * Rounds Celsius, or converts to Fahrenheit first when the temperature setting is not 0. Text
     * that fails to parse, such as "-", is returned unchanged because the exception is swallowed.
     */
    private String strMtoC(String num) {
        try {
            if (userSet.getTemperature() == 0) {
                double temp = Double.parseDouble(num);
                num = (int) Math.rint(temp) + "";
            } else {
                double temp = Double.parseDouble(num);
                temp = UtilityConversion. CtoF(temp);
                num = (int) Math.rint(temp) + "";
            }
        } catch (Exception e) {
        }
        return num;
    }

    /**
     * Maps a speed to a Beaufort number and a wave height string using strict greater-than
     * thresholds. For example, 10 is above 6 but not above 10, so it gives "3" and "0.6", and
     * anything above 63 gives "12" and "14". Non-numeric input other than "-" throws
     * NumberFormatException.
     */
    private String[] getWaveAndWind(String str) { // 0-12
        String[] arr = { "0", "0" };
        if (str.equals("-")) {
            arr[0] = "-";
            arr[1] = "-";
            return arr;
        }
        float wind = Float.parseFloat(str);
        if (wind > 63) {
            arr[0] = "12";
            arr[1] = "14";
        } else if (wind > 55) {
            arr[0] = "11";

            arr[1] = "11.5";
        } else if (wind > 47) {
            arr[0] = "10";
            arr[1] = "9";
        } else if (wind > 40) {
            arr[0] = "9";
            arr[1] = "7";
        } else if (wind > 33) {
            arr[0] = "8";
            arr[1] = "5.5";
        } else if (wind > 27) {
            arr[0] = "7";
            arr[1] = "4";
        } else if (wind > 21) {
            arr[0] = "6";
            arr[1] = "3";
        } else if (wind > 16) {
            arr[0] = "5";
            arr[1] = "2";
        } else if (wind > 10) {
            arr[0] = "4";
            arr[1] = "1";
        } else if (wind > 6) {
            arr[0] = "3";
            arr[1] = "0.6";
        } else if (wind > 3) {
            arr[0] = "2";
            arr[1] = "0.2";
        } else if (wind > 1) {
            arr[0] = "1";
            arr[1] = "0.1";
        } else {
            arr[0] = "0";
            arr[1] = "0";
        }

        return arr;
    }

    private String getInt(String num) {
        if (!num.equals("-")) {
            // Converts from knots. For example, 10 kt in m/s is 5.14444, which rounds to 5. An
            // unknown setting leaves the value in knots.
            double d = Double.valueOf(num);
            switch (userSet.getSpeed()) {
                case 0:// kt
                    break;
                case 1:// m/s
                    d *= 0.514444;
                    break;
                case 2:// km/h
                    d *= 1.852;
                    break;
                case 3:// mph
                    d *= 1.150779;
                    break;
            }
            return (int) Math.rint(d) + "";
        } else {
            return "-";
        }

    }

    /**
     * Bands are 5 degrees wide. Values from 0 to 5 and from -9 to -5 get gray9, values from -4 to
     * -1 keep the initial blue0, and 22, for example, falls in red4.
     */
    private int getTemperatureColor(int weatherTemperature) {
        int color = R.color.weather_blue0;
        if (weatherTemperature < 0) {
            if (weatherTemperature <= -40) {
                color = R.color.weather_blue7;
            } else if (weatherTemperature <= -35) {
                color = R.color.weather_blue6;
            } else if (weatherTemperature <= -30) {
                color = R.color.weather_blue5;
            } else if (weatherTemperature <= -25) {
                color = R.color.weather_blue4;
            } else if (weatherTemperature <= -20) {
                color = R.color.weather_blue3;
            } else if (weatherTemperature <= -15) {
                color = R.color.weather_blue2;
            } else if (weatherTemperature <= -10) {
                color = R.color.weather_blue1;
            } else if (weatherTemperature <= -5) {
                color = R.color.weather_gray9;
            }
        } else {
            if (weatherTemperature >= 40) {
                color = R.color.weather_red8;
            } else if (weatherTemperature >= 35) {
                color = R.color.weather_red7;
            } else if (weatherTemperature >= 30) {
                color = R.color.weather_red6;
            } else if (weatherTemperature >= 25) {
                color = R.color.weather_red5;
            } else if (weatherTemperature >= 20) {
                color = R.color.weather_red4;
            } else if (weatherTemperature >= 15) {
                color = R.color.weather_red3;
            } else if (weatherTemperature >= 10) {
                color = R.color.weather_red2;
            } else if(weatherTemperature > 5){
                color = R.color.weather_red1;
            } else{
                color = R.color.weather_gray9;
            }
        }
        return color;
    }

    /**
     * Beaufort 8 and above maps to wind2, 4 to 7 maps to wind1, and anything lower maps to wind0.
     */
    private int getWindColor(int Wind) {
        int color;
        if (Wind >= 8) {
            color = R.color.weather_wind2;
        } else if (Wind >= 4) {
            color = R.color.weather_wind1;
        } else {
            color = R.color.weather_wind0;
        }

        return color;
    }

    /**
     * Returns 0 for any string that is not a plain integer, such as "-" or a wave height like
     * "11.5".
     */
    private int strToint(String str) {
        int num = 0;
        try {
            num = Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }
        return num;
    }
}
