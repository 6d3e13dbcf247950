/*
 * Checks latitude and longitude against their valid ranges, formats a coordinate pair with
 * hemisphere letters, and gives the great-circle distance between two points rounded to two
 * decimals.
 */
package com.selralix.util.tool;

import java.text.DecimalFormat;

public class LocationUtil {

    //判断用户输入的经纬度范围

    public static boolean isRangelat(String lat){
        // Returns true when the value lies outside the range, for example "95" or "-91"; text that
        // does not parse throws NumberFormatException.
        double lats=Double.parseDouble(lat);
        return !rangeInDefined(Math.abs(lats),0,90)?true:false;
    }

    public static boolean isRangelng(String lng){
        double lngs=Double.parseDouble(lng);
        return !rangeInDefined(Math.abs(lngs),0,180)?true:false;
    }

    public static boolean isRangelatlng(double lat,double lng){
       // Also true when invalid: either coordinate outside its range makes the result true.
       return rangeInDefined(Math.abs(lng),0,180) && rangeInDefined(Math.abs(lat),0,90)?false:true;
    }

    public static boolean rangeInDefined(double current,int min,int max){

        // True when min <= current <= max: for 95 in 0..90, max gives 95 and min gives 90, so the
        // result is false; NaN is never in range.
        return Math.max(min,current) == Math.min(current,max)?true:false;
    }

    // 经纬度转换成带方向标记的字符串
    public static String getLatLngString(double lat,double lng){

        DecimalFormat df = new DecimalFormat("0.000");

      // Zero is not > 0, so a latitude of 0 is shown as "S:0.000" and a longitude of 0 as
      // "W:0.000".
      String latString = lat > 0 ?"N:"+ df.format(lat): "S:" +df.format(Math.abs(lat));

       String lngString = lng>0 ? "E:"+df.format(lng): "W:" +df.format(Math.abs(lng));

        return lngString +"  "+latString;
    }


    public static  double GetDistance(double mylatitude,double mylongitude,double [] latlng) {
        // latlng[0] is the latitude and latlng[1] the longitude.
        return GetDistance(mylatitude, mylongitude,latlng[0], latlng[1]);
    }

    public static  double GetDistance(double mylatitude,double mylongitude,double portlatitude,double portlongitude) {
        double EARTH_RADIUS = 6371.01;
        double radLat1 = UtilityConversion.rad(mylatitude);
        double radLat2 = UtilityConversion.rad(portlatitude);
        double a = radLat1 - radLat2;
        double b = UtilityConversion.rad(mylongitude) - UtilityConversion.rad(portlongitude);
        // Haversine formula on the values UtilityConversion.rad returns, multiplied by
        // EARTH_RADIUS.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) + Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
        s = s * EARTH_RADIUS;
        // Rounds to two decimals: 12.3456 becomes 1235 after rounding s * 100, then 12.35.
        return (int)Math.round(s * 100)/100.0;
    }

}
