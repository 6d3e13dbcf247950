/*
 * Holds two static helpers. The first is an emptiness test that handles numbers, strings,
 * collections, maps and arrays. The second turns a year-month string split on '-' into a localized
 * month label, adding the year and a year label only when the year differs from the current one,
 * and it calls itself to label the month part.
 */
package com.selralix.abp.news.magazine.util;

import android.text.TextUtils;

import com.selralix.R;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjectUtil {

    /**
     * null, a numeric zero, the empty string, and an empty collection, map or array count as
     * empty. Any other object, including a whitespace-only string, does not.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        // NaN never equals 0, so it counts as non-empty, while -0.0 counts as empty.
        if (object instanceof Number) {
            // doubleValue keeps fractions and wide values, so 0.5 and a Long of 4294967296 (2^32)
            // count as non-empty.
            return 0 == ((Number) object).doubleValue();
        } else if (object instanceof String) {
            String tmp = (String) object;
            return tmp == null || tmp.equals("");
        }
        if (object instanceof Collection<?>) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map<?, ?>) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // Array.getLength also works on primitive arrays, so an empty int[] counts as empty.
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        return false;
    }


    /**
     * Null or empty input gives an empty string. Only the exact two-digit months 01 to 12 map to
     * labels; in the current year any other month part returns the whole input unchanged.
     */
    public static String getMagazineMonth(String time) {
        String magazineMonth="";
        if(!TextUtils.isEmpty(time)){
            String[] timesplit= time.split("-");
            String nowYear= DateUtils.getYear(System.currentTimeMillis());
            // This branch reads index 1 without a length check, so current-year input must contain
            // a '-'.
            if(timesplit[0].equals(nowYear)){
                switch (timesplit[1]){
                    case "01":
                        magazineMonth= StringUtils.getString(R.string.public_General_January);
                        break;
                    case "02":
                        magazineMonth= StringUtils.getString(R.string.public_General_February);
                        break;
                    case "03":
                        magazineMonth= StringUtils.getString(R.string.public_General_March);
                        break;
                    case "04":
                        magazineMonth= StringUtils.getString(R.string.public_General_April);
                        break;
                    case "05":
                        magazineMonth= StringUtils.getString(R.string.public_General_May);
                        break;
                    case "06":
                        magazineMonth= StringUtils.getString(R.string.public_General_June);
                        break;
                    case "07":
                        magazineMonth= StringUtils.getString(R.string.public_General_July);
                        break;
                    case "08":
                        magazineMonth= StringUtils.getString(R.string.public_General_August);
                        break;
                    case "09":
                        magazineMonth= StringUtils.getString(R.string.public_General_September);
                        break;
                    case "10":
                        magazineMonth= StringUtils.getString(R.string.public_General_October);
                        break;
                    case "11":
                        magazineMonth= StringUtils.getString(R.string.public_General_November);
                        break;
                    case "12":
                        magazineMonth= StringUtils.getString(R.string.public_General_December);
                        break;
                    default:
                        magazineMonth= time;
                        break;

                }
            }else {
                // For any other year, the result is the year, then the year label, then the month
                // label. An unmatched month is appended as it is.
                magazineMonth=timesplit[0]+StringUtils.getString(R.string.Android_New_Year);
                if(timesplit.length>1){
                    // The recursive input always starts with the current year, so it takes the
                    // first branch and recursion goes only one level deep. For Y-03, where Y is
                    // not the current year, month is the March label. For Y-13 the call returns
                    // its own input, which starts with the current year, so 13 is appended.
                    String month=getMagazineMonth(nowYear+"-"+timesplit[1]);
                    magazineMonth+=month.startsWith(nowYear)?timesplit[1]:month;
                }
            }
        }

        return magazineMonth;
    }
}
