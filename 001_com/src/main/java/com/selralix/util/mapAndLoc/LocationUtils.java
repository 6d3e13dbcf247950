/*
 * Static helpers that turn latitude/longitude pairs, given directly or decoded from geohash
 * strings, into great-circle distances in kilometres and into display text. Distances come from
 * the haversine formula on a sphere of radius 6371.01 km. getDistance rounds to 0.1 km and every
 * string-producing distance method builds on it, while getDistance2 keeps full precision. Some
 * methods measure against the user's own location read from MyPreferences; others take two
 * geohashes and hand unit conversion and labels to UnitsUtil. Coordinates can also be written as
 * degree, minute and second text with hemisphere letters.
 */
package com.selralix.util.mapAndLoc;

import android.content.Context;
import android.text.TextUtils;

import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.model.Units;
import com.selralix.util.Global;
import com.fenvirio.utils.UnitsUtil;

import java.math.BigDecimal;

public class LocationUtils {
    /**
     * Mean Earth radius in kilometres, which is why every distance here comes out in km.
     */
    private static double EARTH_RADIUS = 6371.01;
    public static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Haversine distance in km between two points given in degrees, left unrounded.
     */
    public static double getDistance2(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b/2), 2)));
        s = s * EARTH_RADIUS;
        return s;
    }

    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
                Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
        s = s * EARTH_RADIUS;
        // Rounds to one decimal place: 1.26 km becomes round(12.6) = 13, then 1.3.
        s = (int) Math.round(s * 10) / 10.0;
        return s;
    }

    /**
     * 将十进制转换为六十进制
     */
    public static String convertToSexagesimal(double value) {
        // Works on the absolute value and puts "-" in front for negatives. Seconds are rounded to
        // hundredths and then truncated to a whole number. For example, 12.3456 gives 12°;
        // 0.3456×60 = 20.736 gives 20′; and 0.736×60 = 44.16 gives 44″.
        int du;
        int fen;
        int miao;

        du = (int) (Math.floor(Math.abs(value)));
        double dfen = getdPoint(Math.abs(value)) * 60;
        fen = (int) (Math.floor(dfen));
        miao = (int) ((int) Math.round(getdPoint(dfen) * 60 * 100) / 100.0);
        if( value < 0){
            return "-"+ du + "°" + fen + "′" + miao + "″";
        }
        else {
            return du + "°" + fen + "′" + miao + "″";
        }
    }

    /**
     * 获取小数位后面的数值
     */
    public static double getdPoint(double d) {
        // Subtracts the integer part through BigDecimal values built from decimal strings, so 3.75
        // gives exactly 0.75 before the float conversion. The (int) cast truncates toward zero, so
        // a negative input yields a negative fraction.
        String strd = Double.toString(d);

        BigDecimal b1 = new BigDecimal(strd);
        BigDecimal b2 = new BigDecimal(Integer.toString((int) (d)));
        return b1.subtract(b2).floatValue();
    }

    /**
     * Distance from the saved own location. Returns "" when no location is stored or geoStr is
     * empty. Above 1 km it returns km with one decimal. Otherwise it returns whole metres, and
     * anything under 10 m shows as "<10 m".
     */
    public static String getDistanceNear (String geoStr) {
        double[] geop ;
        geop = Geohash.decode(geoStr);
        String myGeoStr = MyPreferences.getMyLocation();
        if(!TextUtils.isEmpty(myGeoStr)){
            double[] geopMy ;
            geopMy = Geohash.decode(myGeoStr);
            if(!TextUtils.isEmpty(geoStr)){
                double distacne = LocationUtils.getDistance(geop[0], geop[1], geopMy[0], geopMy[1]);
                // getDistance already rounds to 0.1 km, so exactly 1.0 km falls into the metre
                // branch as about 1000 m. Any distance under 0.05 km arrives as 0.0 and shows as
                // "<10 m".
                if(distacne > 1){
                    return distacne+" km";
                }else{
                    int distaceM = (int)(distacne*1000);
                    if(distaceM < 10){
                        return "<10 m";
                    }else{
                        return distaceM+" m";
                    }
                }
            }
        }
        return "";
    }

    /** The distance of the place (a geohash) from the saved own location, as getDistanceNear gives it. */
    public static String getDistanceStr(String geoStr) {
        return getDistanceNear(geoStr);
    }

    public static String getDistanceAndUnitFromGeoStr(Units units, Context context, String geoStr, String geoStrStart) {
        // Returns "" unless both geohashes are non-empty.
        if(!TextUtils.isEmpty(geoStr)&&!TextUtils.isEmpty(geoStrStart)){
            double[] geop ;
            geop = Geohash.decode(geoStr);
            double[] geopStart ;
            geopStart = Geohash.decode(geoStrStart);
            double distacne = LocationUtils.getDistance(geop[0], geop[1], geopStart[0], geopStart[1]);
            return getDistanceFormat(units, context, distacne);
        }
        return "";
    }

    public static String getDistanceFormat(Units units, Context context, double distacne){
        // Below 1 km the metre count goes through UnitsUtil.getDistanceM and is truncated to a
        // whole number. From 1 to under 10 km the UnitsUtil km string is kept as returned. From 10
        // km up it is truncated, so a string of 12.7 would show as 12. Each value is followed by
        // the unit label UnitsUtil gives for the context.
        if(distacne < 1){
            String mDisatnce = UnitsUtil.getDistanceM(units, (int) (distacne * 1000) + "");
            return (int) Double.parseDouble(mDisatnce) + UnitsUtil.getDistanceResM(units, context);
        }else if(distacne < 10){
            String kmDistation = UnitsUtil.getDistanceKM(units, distacne+"");
            return kmDistation + UnitsUtil.getDistanceResKM(units, context);
        }else {
            String kmDistationOther = UnitsUtil.getDistanceKM(units, distacne+"");
            return (int) Double.parseDouble(kmDistationOther) + UnitsUtil.getDistanceResKM(units, context);
        }

    }

    /**
     * Writes the hemisphere letter before each value, e.g. "N 30°30′0″ E 120°0′0″". A latitude or
     * longitude of exactly 0 falls into the S or W branch.
     */
    public static String getLatLngDFM(String geoHash){
        double[] geop ;
        geop = Geohash.decode(geoHash);
        double latD = geop[0];
        double lngD = geop[1];
        String latStr = "";
        String lnstStr = "";
        if(latD > 0){
            latStr = "N "+convertToSexagesimal(latD);
        }else{
            latStr = "S "+convertToSexagesimal(Math.abs(latD));
        }
        if(lngD > 0 ){
            lnstStr = "E "+convertToSexagesimal(lngD);
        }else{
            lnstStr = "W "+convertToSexagesimal(Math.abs(lngD));
        }
        return latStr+" "+lnstStr;
    }

    /**
     * Puts longitude first and the letter after each value. Each part keeps its trailing space, so
     * the result reads like "120°0′0″E  30°30′0″N ".
     */
    public static String getLatLngDFM2(String geoHash){
        double[] geop ;
        geop = Geohash.decode(geoHash);
        double latD = geop[0];
        double lngD = geop[1];
        String latStr = "";
        String lnstStr = "";
        if(latD > 0){
            latStr =convertToSexagesimal(Math.abs(latD))+ "N ";
        }else{
            latStr =convertToSexagesimal(Math.abs(latD))+ "S ";
        }
        if(lngD > 0 ){
            lnstStr = convertToSexagesimal(Math.abs(lngD))+"E ";
        }else{
            lnstStr = convertToSexagesimal(Math.abs(lngD))+"W ";
        }
        return lnstStr+" "+latStr;
    }

    /**
     * Splits at 1 km like getDistanceNear, but with no space before the unit and no "<10 m" case,
     * so 0.0 km gives "0m".
     */
    public static String GetStrDistance(double La, double Lo, double latitude, double longitude) {
        double snum = getDistance(La, Lo, latitude, longitude);
        if(snum>1){
            return snum+"km";
        }else{
            int mnsum =(int)(snum*1000);
            return mnsum+"m";
        }

    }

    /** Distance in km of the place (a geohash) from the saved own location; 0 when none is saved. */
    public static double getDistance(String geoStr) {
        String myGeoStr = MyPreferences.getMyLocation();
        // Returns 0 when either location is missing, so a result of 0 doesn't tell "same place"
        // from "unknown".
        if (TextUtils.isEmpty(myGeoStr) || TextUtils.isEmpty(geoStr)) {
            return 0;
        }
        return getDistance(geoStr, myGeoStr);
    }

    public static double getDistance(String geostr1,String geostr2) {
        double[] geop = Geohash.decode(geostr1);
        double[] geop2 = Geohash.decode(geostr2);
        return  getDistance(geop[0], geop[1], geop2[0], geop2[1]);
    }

    /** Distance between two geohashes in the user's units (see getDistanceAndUnitFromGeoStr). */
    public static String getDistanceText(String geoStr, String geoStrStart) {
        // Uses the units instance from UnitsUtil and the global context.
        return getDistanceAndUnitFromGeoStr(com.fenvirio.utils.UnitsUtil.getUnitsInstance(), Global.CONTEXT, geoStr, geoStrStart);
    }
}
