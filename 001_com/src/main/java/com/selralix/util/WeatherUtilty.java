/*
 * Rebuilds a WeatherData timeline after shifting each slot's hour by zoneNumber and merging slots
 * from two source days. Each getNew… variant walks the source ttime arrays, adds the offset, and
 * keeps the slots whose shifted hour passes its range test. getWD copies each kept slot into a
 * WeatherDataList row. lsitToArray then turns the rows back into parallel arrays together with the
 * given menus. Rows keep the order in which they were added, so first-loop slots come before
 * second-loop slots.
 */
package com.selralix.util;

import android.util.Log;

import com.selralix.model.WeatherData;
import com.selralix.model.WeatherDataList;

import java.util.ArrayList;
import java.util.List;

/**
 * 按时区偏移重组天气时间轴数据
 */
public class WeatherUtilty {
    private  String  tag="WeatherUtilty";
    public WeatherUtilty(){
    }
    /**
     * 获取当前时区 昨天+今天
     */
    public WeatherData getNewWeatherData(WeatherData old,WeatherData newData ,int zoneNumber,String[] menus){
        List<WeatherDataList> wdlist = new ArrayList<WeatherDataList>();
        for (int i = 0; i <old.getTtime().length; i++) {//昨天
            // Integer.parseInt throws NumberFormatException on a blank or non-numeric hour, so
            // every ttime entry must be an integer string.
            int time=Integer.parseInt(old.getTtime()[i]);
            time=time+zoneNumber;
            // Only slots pushed past midnight are kept from the earlier day, and they wrap into
            // the new day: with offset 8, hour 18 becomes 26 and then 2.
            if(time>=24){
                time=time-24;
                wdlist.add(getWD(old,i,time));
            }
        }
        //今天
        for (int i = 0; i <newData.getTtime().length; i++) {
            int time=Integer.parseInt(newData.getTtime()[i]);
            time=time+zoneNumber;
            // Slots shifted to 24 or beyond belong to the next day and are dropped: with offset 8,
            // hour 18 gives 26 and is skipped.
            if(time<24){
                wdlist.add(getWD(newData,i,time));
            }
        }

        return  lsitToArray(wdlist,menus);
    }

    /**
     * 获取当前时区 今天+明天
     */
    public WeatherData getNewWeatherData2(WeatherData old, WeatherData newData , int zoneNumber, String[] menus){
        List<WeatherDataList> wdlist = new ArrayList<WeatherDataList>();

        //今天
        for (int i = 0; i <newData.getTtime().length; i++) {
            int time=Integer.parseInt(newData.getTtime()[i]);
            time=time+zoneNumber;
            // Slots shifted before midnight are dropped: with offset -5, hour 3 gives -2 and is
            // skipped.
            if(time>=0){
                wdlist.add(getWD(newData,i,time));
            }
        }
        //明天
        for (int i = 0; i <old.getTtime().length; i++) {
            int time=Integer.parseInt(old.getTtime()[i]);
            // Adding 24 places the second day's slots after today's. Only those still below 24 are
            // kept: with offset -5, hour 2 gives 21.
            time=time+zoneNumber+24;
            if(time<24){
                wdlist.add(getWD(old,i,time));
            }
        }
        return  lsitToArray(wdlist,menus);
    }


    /**
     * 获取当前时区 今天
     */
    public WeatherData getNewTadyWeatherData(WeatherData newData ,int zoneNumber,String[] menus){
        List<WeatherDataList> wdlist = new ArrayList<WeatherDataList>();
        //今天
        for (int i = 0; i <newData.getTtime().length; i++) {
            int time=Integer.parseInt(newData.getTtime()[i]);
            time=time+zoneNumber;
            // Both bounds apply and nothing wraps, so any slot shifted outside 0–23 is discarded.
            if(time<24 && time>=0){
                wdlist.add(getWD(newData,i,time));
            }
        }
        return  lsitToArray(wdlist,menus);
    }
    /**
     * 列表转为按字段分组的数组
     */
    public  WeatherData lsitToArray(  List<WeatherDataList> wdlist,String[] menus){
        WeatherData mweatherData = new WeatherData();
        mweatherData.setMenu(menus);
        // Every array is sized to the row count, so an empty list yields a WeatherData with
        // zero-length arrays and the menus.
        String[] ttime = new String[wdlist.size()];
        String[] winddirection = new String[wdlist.size()];
        String[] windspeed = new String[wdlist.size()];
        String[] windgusts = new String[wdlist.size()];
        String[] precipitation = new String[wdlist.size()];
        String[] airpressure = new String[wdlist.size()];
        String[] airtemperature = new String[wdlist.size()];
        String[] humidity = new String[wdlist.size()];
        String[] tcloudcover = new String[wdlist.size()];
        String[] lcloudcover = new String[wdlist.size()];
        String[] mcloudcover = new String[wdlist.size()];
        String[] hcloudcover = new String[wdlist.size()];
        for (int i = 0; i <wdlist.size(); i++) {
            WeatherDataList wd=wdlist.get(i);
            ttime[i]= wd.getTtime();
            winddirection[i]= wd.getWinddirection();
            windspeed[i]= wd.getWindspeed();
            windgusts[i]= wd.getWindgusts();
            precipitation[i]= wd.getPrecipitation();
            airpressure[i]= wd.getAirpressure();
            airtemperature[i]= wd.getAirtemperature();
            humidity[i]= wd.getHumidity();
            tcloudcover[i]= wd.getTcloudcover();
            lcloudcover[i]= wd.getLcloudcover();
            mcloudcover[i]= wd.getMcloudcover();
            hcloudcover[i]= wd.getHcloudcover();
        }


        mweatherData.setTtime(   ttime    );
        mweatherData.setWinddirection(   winddirection    );
        mweatherData.setWindspeed(   windspeed    );
        Log.i(tag,"windspeed:"+windspeed  );
        mweatherData.setWindgusts(   windgusts    );
        mweatherData.setPrecipitation(   precipitation    );
        mweatherData.setAirpressure(   airpressure    );
        mweatherData.setAirtemperature(   airtemperature    );
        mweatherData.setHumidity(   humidity    );
        mweatherData.setTcloudcover(   tcloudcover    );
        mweatherData.setLcloudcover(   lcloudcover    );
        mweatherData.setMcloudcover(   mcloudcover    );
        mweatherData.setHcloudcover(   hcloudcover    );
        return  mweatherData;
    }
    /**
     * 取出第 i 个时间点的数据，时间替换为换算后的时间
     */
    public  WeatherDataList getWD(WeatherData daydate,int i,int gloableTime){
        WeatherDataList wd=new WeatherDataList();

        wd.setTtime(gloableTime+"");
        wd.setWinddirection(daydate.getWinddirection()[i]);
        wd.setWindspeed(daydate.getWindspeed()[i]);
        wd.setWindgusts(daydate.getWindgusts()[i]);
        wd.setPrecipitation(daydate.getPrecipitation()[i]);
        wd.setAirpressure(daydate.getAirpressure()[i]);
        wd.setAirtemperature(daydate.getAirtemperature()[i]);
        wd.setHumidity(daydate.getHumidity()[i]);
        wd.setTcloudcover(daydate.getTcloudcover()[i]);
        wd.setLcloudcover(daydate.getLcloudcover()[i]);
        wd.setMcloudcover(daydate.getMcloudcover()[i]);
        wd.setHcloudcover(daydate.getHcloudcover()[i]);
        return wd;
    }
}
