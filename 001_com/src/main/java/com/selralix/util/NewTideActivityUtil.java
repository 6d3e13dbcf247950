package com.selralix.util;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.selralix.R;
import com.selralix.arithmetic.Tides;
import com.selralix.model.PortInfo;
import com.selralix.model.ServicesAll;
import com.selralix.model.TidesViewData;
import com.selralix.model.WeatherData;
import com.selralix.model.WeatherInfo;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.MyDialog;
import com.selralix.view.calendar.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewTideActivityUtil {
    Activity act;
    Handler handler;
    public NewTideActivityUtil(Activity act,Handler handler) {
        this.act = act;
        this.handler=handler;
    }

    /**
     * strdate must have at least three dash-separated integer parts, year first, e.g. "2020-3-7".
     * Otherwise parsing throws. The device time zone comes from Utility.getTimeZoneD.
     */
    public Tides.TideResult getResult(String strdate,PortInfo portInfo){
        String [] ymd=strdate.split("-");
        int mYear=Integer.parseInt(ymd[0]);
        int mMonth=Integer.parseInt(ymd[1]);
        int mDay=Integer.parseInt(ymd[2]);
        Tides.TideResult tideResult=Tides.tideResultFor(mYear,mMonth,mDay, Utility.getTimeZoneD(),portInfo.getDatum(),portInfo.getHc());

        return  tideResult;
    }

    /**
     * Computes five y-axis labels for the tide chart. The labels span from range/6 below the
     * lowest tide to range/6 above the highest. Example: heights 0.4..2.2 give altitude 0.3, mark
     * 0.61 and startMark 0.1, so the labels are 0.1, 0.7, 1.3, 1.9, 2.5.
     */
    public void initMarkData(TidesViewData tidesData) {
        //波浪标记
        Tides.TideResult result = tidesData.getTodayResult();
        double maxHeight=-100;
        float startMark=0;
        float endMark=0;
        float mark=0;
        double minHeight=100;
        for (Tides.TidePoint tide: result.tidePoints) {

            if (tide.getHeight() > maxHeight) {
                maxHeight = tide.getHeight();
            }

            if (tide.getHeight() < minHeight) {
                minHeight = tide.getHeight();
            }


        }

        double altitude=(maxHeight-minHeight)/6;
        double upwaves= altitude*2;
        // Adding 0.54 before rounding pushes the step up, so four steps still reach past the
        // maximum.
        mark=Math.round((maxHeight-minHeight+upwaves)/4*100+0.54f)/100.0F;

        startMark=Math.round((minHeight-altitude)*100-0.5)/100.0F;


        float[]  waveMark=new float[5];

        for (int i=0;i<waveMark.length;i++){
            endMark=startMark+(i*mark);
            // Each label is rounded to one decimal; the step itself keeps two.
            waveMark[i]=(float)Math.round(endMark*10)/10;

        }

        tidesData.setWaveMark(waveMark);

        tidesData.setResult(result);

    }

    /**
     * Maps an hour to the start of its six-hour window, e.g. 14 gives 12 and 23 gives 18. Negative
     * hours give 0.
     */
    public int getStartTime(int selTime){
        int startTime=0;
        if(selTime<18){
            if(selTime>=12){
                startTime=12;
            }else if(selTime>=6){
                startTime=6;
            }else{

                startTime=0;
            }



        }else{
            startTime=18;
        }

        return startTime;
    }
    /**
     * Returns five labels covering 24 hours from startTime and wrapping at midnight. Values
     * between buckets take the lower bucket, e.g. 8 gives the labels that start at "06:00".
     */
    public String[] getMarkTime(int startTime){

        String[]  strTimes=new String[]{"00:00","06:00","12:00","18:00","00:00"};
        if(startTime>=18){
            strTimes=new String[]{"18:00","00:00","06:00","12:00","18:00"};
        }else if(startTime>=12){
            strTimes=new String[]{"12:00","18:00","00:00","06:00","12:00"};

        }else if(startTime>=6){
            strTimes=new String[]{"06:00","12:00","18:00","00:00","06:00"};
        }

        return strTimes;
    }

    CalendarPickerView calendar;
    private MyDialog calendarDialog;
    /**
     * A dialog that is already showing is returned unchanged. Otherwise a new dialog is built,
     * with the earliest selectable date seven days before today.
     */
    public MyDialog calendarDialog(TidesViewData tidesData){

        if(calendarDialog!=null&&calendarDialog.isShowing()) {
            return calendarDialog;
        }else{

            calendarDialog=new MyDialog(act, R.style.MyDialog);

            Calendar nextYear = Calendar.getInstance();
            nextYear.add(Calendar.YEAR, 1);

            calendarDialog.setContentView(R.layout.calendar_dialog);
            calendarDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            calendar = (CalendarPickerView) calendarDialog.findViewById(R.id.calendar_view);
            String startDate= UtilityDateTime.getInstance().nDaysAfterOneDateString(UtilityDateTime.getInstance().getDate(),-7);
            Date minDate=new Date();

            if(startDate!=null){
                if(UtilityDateTime.getInstance().isValidDate(startDate)){
                    String[] strYmds=startDate.split("-");
                    int year=Integer.parseInt(strYmds[0]);
                    if(year<minDate.getYear()){

                    }else {
                        minDate=UtilityDateTime.getInstance().StringToDate(startDate);
                    }

                }
            }

            SharedPreferenceUtil.getInstance().getValid(act);
            // Tomorrow (now plus 86400000 ms, one day) is the latest date for users who are not
            // logged in. Logged-in users get extra days on top of it.
            long futureDate=System.currentTimeMillis()+86400000;
            String currentDate=UtilityDateTime.getInstance().timestampToDate(futureDate);
            Date maxDate=UtilityDateTime.getInstance().StringToDate(currentDate);

            if( SharedPreferenceUtil.getInstance().isLogin(act, false)){
                ServicesAll ser = SharedPreferenceUtil.getInstance().getServices();
                int daytime=1;
                if (ser != null) {
                    long system_Time=System.currentTimeMillis();
                    long vaild= ser.getTideexpire();
                    if(vaild > 0){
                        // days left until the tide service expires, at least one
                        float diff=vaild-system_Time;

                        // Example: 10.5 days left gives ceil 11, minus 1 is 10. Anything that
                        // comes to 2 or less, including an expiry already past, gives 1.
                        daytime=(int)Math.ceil(diff/86400000);

                        daytime=(daytime-1)<=1? 1:(daytime-1);

                    }



                }

                currentDate=UtilityDateTime.getInstance().nDaysAfterOneDateString(currentDate,daytime);

                maxDate=UtilityDateTime.getInstance().StringToDate(currentDate);

            }else{
                 maxDate=UtilityDateTime.getInstance().StringToDate(currentDate);
            }



            calendar.setHandler(handler);
            calendar.init(minDate, maxDate);
            int position=UtilityDateTime.getInstance().getMonth( tidesData.getTideDate(),startDate);
            calendar.setListViewPos(position);
            calendarDialog.show();
            return calendarDialog;
        }


    }


    /**
     * Call this only after calendarDialog has run. It returns "yyyy-MM-dd" in English digits, or
     * null when nothing is selected, and dismisses the dialog either way.
     */
    public String getSelDate(){
        String selDate=null;
        if(calendar.getSelectedDate()!=null) {

            Date date = new Date(calendar.getSelectedDate().getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            selDate = sdf.format(date);
            calendarDialog.dismiss();
        }else {
            calendarDialog.dismiss();
        }
        return selDate;
    }

    public void dismiss(){
        if(calendarDialog!=null){
            calendarDialog.dismiss();
        }
    }



    /**
     * Reads cached weather stored under the port's tid. Returns null when the file is empty or
     * missing.
     */
    public List<WeatherInfo> addCach(TidesViewData tidesData){
        FileUtil fileUtil=new FileUtil();
        String weatherStr= fileUtil.readSDFile(tidesData.getPortInfo().getTid());
        if(!TextUtils.isEmpty(weatherStr)){
            List<WeatherInfo> weatherInfos=  JsonParser.getWeatherInfo(weatherStr);

            return weatherInfos;
        }
        return null;
    }

    /**
     * Every field is a comma-separated string split into an array, and all of them must be
     * non-null.
     */
    public WeatherData weathInfosToWeatherData(WeatherInfo weathInfos){
        WeatherData mweatherData=new WeatherData();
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
    public int getweatherDataPos(WeatherData weatherData,Tides.TidePoint tide){
        int pos=-99;
        // Minutes since midnight become hours and minutes, e.g. 375 gives 6 and 15.
        int hours=tide.getMinuts()/60;
        int minute= tide.getMinuts()%60;
        pos= getweatherDataPos(weatherData,hours ,minute);
        return pos;
    }

    // index of the forecast hour nearest to the given time
    public int getweatherDataPos(WeatherData weatherData,int hours ,int minute) {
        int pos=-99;
        // This assumes getTtime holds ascending hour numbers. Times at or before the first hour
        // give index 0, and times at or after the last hour give the last index.
        if(hours<=UtilityConversion.stringToInt(weatherData.getTtime()[0])){
            pos=0;
        }else if(hours<UtilityConversion.stringToInt(weatherData.getTtime()[weatherData.getTtime().length-1])){
            int beforeTime=0;
            // Scanning from the end finds the last hour below the time, then picks the nearer of
            // it and the next hour; a tie goes to the earlier one. Example: hours 3, 6, 9 and time
            // 7:40 (7.67) gives index 2, since 9 is 1.33 away and 6 is 1.67 away.
            for (int i=weatherData.getTtime().length-1;i>=0;i--){
                int time=UtilityConversion.stringToInt(weatherData.getTtime()[i]);
                if(hours>time){
                    float time2=(hours+((float)minute/60));

                    if(i<=weatherData.getTtime().length-1){
                        beforeTime=UtilityConversion.stringToInt(weatherData.getTtime()[i+1]);
                    }else{
                        beforeTime=-10;
                    }

                     if(Math.abs(time2-time)<=Math.abs(time2-beforeTime)){
                         pos=i;
                     }else{
                         pos=i+1;
                     }

                    break;
                }else if(time==hours){
                    pos=i;
                    break;
                }
            }

        }else{

            pos=weatherData.getTtime().length-1;
        }
        return pos;
    }
}
