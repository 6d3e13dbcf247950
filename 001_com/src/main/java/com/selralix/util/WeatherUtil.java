/*
 * Turns raw per-slot weather strings into display values: it converts speeds from knots into the
 * user's chosen unit, picks drawable and string resource ids from thresholds on cloud cover,
 * precipitation, wave height, wind speed and angle, and rotates bitmaps. initData splits the
 * comma-separated fields of a WeatherInfo into parallel arrays inside a WeatherData. The image
 * selectors then read one slot of those arrays by index. Blank numeric values mostly become 0
 * through strToDouble, so they map to the lowest band instead of failing. The class holds no state
 * besides a log tag, so its methods can be called in any order.
 */
package com.selralix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.selralix.R;
import com.selralix.arithmetic.SunMoonTime;
import com.selralix.model.UserSet;
import com.selralix.model.WeatherData;
import com.selralix.model.WeatherInfo;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityConversion;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气处理工具类
 */

public class WeatherUtil {

    /**
     * Used only as the Log.i tag.
     */
    private String tag = "WeatherUtil";
    public WeatherUtil() {
    }
    /**
     * 按用户设置的速度单位换算，返回取整后的字符串
     */
    public String getInt(String returnStr,  UserSet userset){
        String str;
        // A dash is passed through unchanged; every other input is parsed and converted.
        if(!returnStr.equals("-")){
            double doubleTemper=UtilityConversion.stringToDouble(returnStr);
            // The input is taken to be in knots, so code 0 and any unknown unit code leave the
            // value as it is.
            switch (userset.getSpeed()){
                case 0://节
                    break;
                case 1://米/秒
                    doubleTemper   = doubleTemper*  0.514444;
                    break;
                case 2://公里/时
                    doubleTemper=doubleTemper *1.852;
                    break;
                case 3://英里/时
                    doubleTemper= doubleTemper*  1.150779;
                    break;
                default:
                    break;
            }
            // Math.rint rounds half to even, so 12 kt in km/h gives 22.224 → "22", 10 kt in m/s
            // gives 5.14444 → "5", and an exact 2.5 gives "2".
            str=(int)Math.rint(doubleTemper)+"";
        }else{
            str="-";
        }

        return str;
    }
    /**
     * 用户设置的速度单位名称
     */
    public String getSpeed(UserSet userset ,Context mContext){
        String str;
        // The knots label is the default, so unknown unit codes fall back to it. The codes must
        // stay in step with getInt so the label matches the converted number.
        str= mContext.getString(R.string.set_kt);
        switch (userset.getSpeed()){
            case 0://节
                break;
            case 1://米/秒
                str= mContext.getString(R.string.set_ms);
                break;
            case 2://千米/時
                str= mContext.getString(R.string.set_kmh);
                break;
            case 3://英里/時
                str= mContext.getString(R.string.set_mph);
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * 月份选项
     */
    public  Map<Integer,String>initSpend(Context mContext){
        // Key 0 holds a different resource from the twelve month keys. HashMap gives no iteration
        // order, so callers should look entries up by key rather than iterate.
        Map<Integer,String>  map=new HashMap<>();

        map.put(0, mContext.getString(R.string.tide_zero));
        map.put(1, mContext.getString(R.string.month_one));
        map.put(2, mContext.getString(R.string.month_two));
        map.put(3, mContext.getString(R.string.month_three));
        map.put(4, mContext.getString(R.string.month_four));
        map.put(5, mContext.getString(R.string.month_five));
        map.put(6, mContext.getString(R.string.month_six));
        map.put(7, mContext.getString(R.string.month_seven));
        map.put(8, mContext.getString(R.string.month_eigth));
        map.put(9, mContext.getString(R.string.month_nine));
        map.put(10, mContext.getString(R.string.month_ten));
        map.put(11, mContext.getString(R.string.month_eleven));
        map.put(12, mContext.getString(R.string.month_twelve));
        return map;
    }

    /**
     * 浪高度图标
     */
    public  int getWaveImage(String  height ){
        int image;
        // A blank height becomes 0 and gets the smallest icon. Above 10 gives wave4, 8 to 10
        // inclusive gives wave3, 5 up to 8 gives wave2, and below 5 gives wave1. So "10" still
        // maps to wave3 because the top band is strictly greater.
        double wtime=strToDouble(height);
        if(wtime>10){
            image=R.drawable.wave4 ;
        }else if(8<=wtime){
            image=R.drawable.wave3;
        }else if(wtime>=5){
            image=R.drawable.wave2;
        }else{
            image=R.drawable.wave1;
        }
        return image;
    }

    /**
     * 浪高度图标（新样式）
     */
    public  int getWaveStr(String  height ){
        int image;
        // Uses the same thresholds as getWaveImage; change both together so the two icon sets
        // agree.
        double wtime=strToDouble(height);
        if(wtime>10){
            image=R.drawable.new_wave_heighttide4 ;
        }else if(8<=wtime){
            image=R.drawable.new_wave_heighttide3;
        }else if(wtime>=5){
            image=R.drawable.new_wave_heighttide2;
        }else{
            image=R.drawable.new_wave_heighttide1;
        }
        return image;
    }
    /**
     * 按云量、降水和昼夜选择天气图标，isNew 选新样式
     * tcloudcover 总云量
     * hcloudcover 高云量
     */
    public  int getWeatherImage(int arrayWhere,SunMoonTime sun,  WeatherData weatherLine,boolean isNew){

        int weatherImage;
        // arrayWhere must be a valid index into all four arrays. If any of the four values is
        // blank, the daytime sun icon is returned whatever the hour.
        if(  StringUtil.isStringNull(weatherLine.getTtime()[arrayWhere]) ||
                StringUtil.isStringNull(weatherLine.getPrecipitation()[arrayWhere])||
                StringUtil.isStringNull(weatherLine.getHcloudcover()[arrayWhere])||
                StringUtil.isStringNull(weatherLine.getTcloudcover()[arrayWhere])){
            weatherImage=isNew?R.drawable.new_sunshine:R.drawable.sunshine;
        }else{
            int nowtime=UtilityConversion.stringToInt(weatherLine.getTtime()[arrayWhere]);
            boolean BDAY=false;
            Log.i(tag, "time:" + nowtime);
            // The slot hour is compared, inclusive at both ends, with the first element of the
            // sunrise and sunset arrays. BDAY only matters in the cloudy, few-cloud and clear
            // branches.
            if(nowtime>=sun.getSunRise()[0] &&nowtime<=sun.getSunSet()[0]){//判断昼夜
                BDAY=true;
            }
            double precipitation=strToDouble(weatherLine.getPrecipitation()[arrayWhere]);
            double hcloudcover=strToDouble(weatherLine.getHcloudcover()[arrayWhere]);
            double tcloudcover=strToDouble(weatherLine.getTcloudcover()[arrayWhere]);


            // The bands are tested from cloudiest down, so order matters: total 85 with high 70 is
            // overcast, not cloudy. Overcast ignores day and night.
            if(tcloudcover>=80){//阴天

                if(precipitation<=0.0){

                    if(isNew){
                        weatherImage= R.drawable.new_cloudy_days;

                    }else{
                        weatherImage=R.drawable.cloudy_days;

                    }

                }else{//雨
                    // Precipitation is positive here, so getRainm always returns one of its rain
                    // icons rather than its sunshine default.
                    weatherImage= getRainm(precipitation,isNew);
                }


            }else if( tcloudcover>=40 ||  hcloudcover>=60 ){//多云

                if(BDAY){//白天

                    if(precipitation<=0.0){
                        if(isNew){
                            weatherImage= R.drawable.new_cloudy_day;
                        }else{
                            weatherImage= R.drawable.cloudy_day;
                        }
                    }else{
                        if(isNew){
                            weatherImage= R.drawable.new_cloudy_day_rainm;
                        }else{
                            weatherImage= R.drawable.cloudy_day_rainm;
                        }

                    }

                }else{    //夜晚
                    if(precipitation<=0.0){
                        if(isNew){
                            weatherImage= R.drawable.new_cloudy_night;
                        }else{
                            weatherImage= R.drawable.cloudy_night;
                        }

                    }else{
                        if(isNew){
                            weatherImage= R.drawable.new_cloudy_night_rainm;
                        }else{
                            weatherImage= R.drawable.cloudy_night_rainm;
                        }

                    }
                }
            }else if(   tcloudcover>=10 ||  hcloudcover>=40){//少云
                if(BDAY){//白天
                    if(isNew){
                        weatherImage= R.drawable.new_cloudy_mini_day;
                    }else{
                        weatherImage= R.drawable.cloudy_mini_day;
                    }
                }else{
                    if(isNew){
                        weatherImage= R.drawable.new_cloudy_mini_night;
                    }else{
                        weatherImage= R.drawable.cloudy_mini_night;
                    }
                }
            }else{  //晴
                if(BDAY){//白天
                    if(isNew){
                        weatherImage= R.drawable.new_sunshine;
                    }else{
                        weatherImage= R.drawable.sunshine;
                    }
                }else{
                    if(isNew){
                        weatherImage= R.drawable.new_moonshine;
                    }else{
                        weatherImage= R.drawable.moonshine;
                    }
                }
            }
        }
        return weatherImage;
    }
    /**
     * 附近鱼背景图：波浪、雨、云
     */
    public int getWeatherImageFishBg( int arrayWhere,SunMoonTime sun,WeatherData weatherLine){
        Log.i(tag, "getWeatherImageFishBg:"+arrayWhere);
        int weatherImage;
        // Cloud cover is not read here. A blank precipitation gives the waves image, a positive
        // one gives rain, and zero or a negative one gives cloud.
        if(StringUtil.isStringNull(weatherLine.getPrecipitation()[arrayWhere])){
            Log.i(tag, "getWeatherImageFishBg:333");
            weatherImage= R.drawable.newtide_fish_waves;

        }else if(strToDouble(weatherLine.getPrecipitation()[arrayWhere]) >0){
            Log.i(tag, "getWeatherImageFishBg:444");
            weatherImage= R.drawable.newtide_fish_rain;
        }else{
            Log.i(tag, "getWeatherImageFishBg:555");
            weatherImage=  R.drawable.newtide_fish_cloud;
        }
        return weatherImage;
    }

    /**
     * 雨量判斷
     */
    public int  getRainm(double precipitation,boolean isNew){
        int imageInt;
        // The sunshine default is returned only when precipitation is 0 or less.
        if(isNew){
            imageInt= R.drawable.new_sunshine;
        }else{
            imageInt= R.drawable.sunshine;
        }
        if(precipitation>0){
            // All bounds are strict: 30 is heavy rain, not a cloudburst, 15 is medium and 15.1
            // heavy, and 5 is light rain.
            if(precipitation>30){//暴雨
                if(isNew){
                    imageInt= R.drawable.new_cloudburst;
                }else{
                    imageInt= R.drawable.cloudburst;
                }
            }else if (precipitation>15)  {//大雨
                if(isNew){
                    imageInt= R.drawable.new_rainh;
                }else{
                    imageInt= R.drawable.rainh;
                }
            }else if (precipitation>5) {//中雨
                if(isNew){
                    imageInt= R.drawable.new_rainm;
                }else{
                    imageInt= R.drawable.rainm;
                }
            }else{ //小雨
                if(isNew){
                    imageInt= R.drawable.new_rainmini;
                }else{
                    imageInt= R.drawable.rainmini;
                }
            }
        }
        return imageInt;
    }


    /**
     * 風速转换为风级和浪高 {风级, 浪高}
     */
    public  String[] getWaveAndWind(String windsString){
        // A blank input returns this default {"0","0"}. Both level and height are strings, ready
        // for display.
        String[] wave= {"0","0"};
        if(StringUtil.isStringNull(windsString)){

        }else{
            // Each band has a strict lower bound, so 10.0 gives level 3 with height 0.6, while
            // 10.5 gives level 4 with height 1.
            float wind= (float) UtilityConversion.stringToDouble(windsString);
            if(wind>63.0){
                wave[0]="12";
                wave[1]="14";
            }else if(wind>55.0){
                wave[0]="11";
                wave[1]="11.5";
            }else if(wind>47.0){
                wave[0]="10";
                wave[1]="9";

            }else if(wind>40.0){
                wave[0]="9";
                wave[1]="7";

            }else if(wind>33.0){
                wave[0]="8";
                wave[1]="5.5";

            }else if(wind>27.0){
                wave[0]="7";
                wave[1]="4";

            }else if(wind>21.0){
                wave[0]="6";
                wave[1]="3";

            }else if(wind>16.0){
                wave[0]="5";
                wave[1]="2";

            }else if(wind>10.0){
                wave[0]="4";
                wave[1]="1";

            }else if(wind>6.0){
                wave[0]="3";
                wave[1]="0.6";

            }else if(wind>3.0){
                wave[0]="2";
                wave[1]="0.2";

            }else if(wind>1.0){
                wave[0]="1";
                wave[1]="0.1";

            }else{
                wave[0]="0";
                wave[1]="0";
            }
        }
        return wave;
    }
    /**
     * 旋转图片
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public  Bitmap getRotateBitmap( int angle ,Bitmap bitmap){
        Matrix matrix = new Matrix();
        // The angle is offset by 180 before rotating, so 90 rotates by 270. With a rotation
        // matrix, createBitmap sizes the result to the rotated bounds, so angles that are not
        // multiples of 90 give a larger bitmap. Filtering is on.
        matrix.preRotate(angle+180);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
    }
    /**
     * 风向角度转换为方位文字资源
     */
    public  int getDirection(double angle){
        // Each 45-degree sector is centred on a compass point: 100 gives E, 200 gives S and 350
        // gives N. North wraps around 0, hence its OR test, which also catches negative angles and
        // angles of 360 or more. Only a value that fails every test, such as NaN, keeps the E
        // default.
        int direction = R.string.direction_E;
        if(angle >=67.5 && angle <112.5){
            direction = R.string.direction_E;
        }else if(angle>=112.5 && angle <157.5){
            direction = R.string.direction_SE;
        }else if(angle>=157.5 && angle <202.5){
            direction = R.string.direction_S;
        }else if(angle>=202.5 && angle <247.5){
            direction = R.string.direction_SW;
        }else if(angle>=247.5 && angle <292.5){
            direction = R.string.direction_W;
        }else if(angle>=292.5 && angle <337.5){
            direction = R.string.direction_NW;
        }else if((angle>=337.5 ) ||( angle<22.5)){
            direction = R.string.direction_N;
        }else if(angle>=22.5 && angle <67.5){
            direction = R.string.direction_NE;
        }
        return direction;
    }

    /**
     * 字符串转 double，空值为 0
     */

    public double  strToDouble(String str){
        // Missing values count as 0.0, so callers' thresholds treat them as the lowest band.
        if(StringUtil.isStringNull   (str)){
            return  0.0;
        }else{
            return UtilityConversion.stringToDouble(str);
        }
    }


    /**
     * Each getter on weathInfos must return a non-null string. Every array gets one entry per
     * comma plus one, so "3,6," yields three entries, the last empty. Arrays from different fields
     * can differ in length if their comma counts differ. The menu is not set here.
     */
    public WeatherData initData(WeatherInfo weathInfos) {
        WeatherData mweatherData = new WeatherData();
        // Every field is split into parallel arrays indexed by the same time slot. A negative
        // limit keeps trailing empty entries, so a field ending in commas keeps one entry per
        // slot.
        mweatherData.setTtime(weathInfos.getTtime().split(",", -1));
        mweatherData.setWinddirection(weathInfos.getWinddirection().split(",", -1));
        mweatherData.setWindspeed(weathInfos.getWindspeed().split(",", -1));
        mweatherData.setWindgusts(weathInfos.getWindgusts().split(",", -1));
        mweatherData.setPrecipitation(weathInfos.getPrecipitation().split(",", -1));
        mweatherData.setAirpressure(weathInfos.getAirpressure().split(",", -1));
        mweatherData.setAirtemperature(weathInfos.getAirtemperature().split(",", -1));
        mweatherData.setHumidity(weathInfos.getHumidity().split(",", -1));
        mweatherData.setTcloudcover(weathInfos.getTcloudcover().split(",", -1));
        mweatherData.setLcloudcover(weathInfos.getLcloudcover().split(",", -1));
        mweatherData.setMcloudcover(weathInfos.getMcloudcover().split(",", -1));
        mweatherData.setHcloudcover(weathInfos.getHcloudcover().split(",", -1));
        return mweatherData;
    }

}
