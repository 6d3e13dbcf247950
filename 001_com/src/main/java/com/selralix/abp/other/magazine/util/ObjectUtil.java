/*
 * Holds two static helpers: an emptiness test for numbers, strings, collections, maps and arrays,
 * and a formatter that turns a hyphen-separated year-month string into localized text for magazine
 * issues. getMagazineMonth compares the year segment with the current year. For the current year
 * it shows only the month label; for other years it shows year and month labels, calling itself to
 * translate the month. All labels come from string resources through StringUtils.
 */
package com.selralix.abp.other.magazine.util;

import android.text.TextUtils;

import com.selralix.R;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.DateUtils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjectUtil {

    /**
     *  判断Number();String();Collection();Map();Array()
     *  null：return true
     *  0：return true
     *  ""：return true
     */
    public static boolean isEmpty(Object obj) {
        boolean isEmpty=true;

        if(obj != null){
            // -0.0 equals 0 and so counts as empty, while NaN compares unequal to 0 and counts as
            // non-empty.
            if(obj instanceof Number){
                Number n = (Number)obj;
                // The check uses doubleValue, so fractions such as 0.5 and wide values such as
                // the long 4294967296 (2^32) count as non-empty.
                if(n.doubleValue() != 0){
                    isEmpty =false;
                }
            }
            else if(obj instanceof String){
                String str = (String)obj;
                if(str != null  && !str.equals("")){
                    isEmpty =false;
                }
            }
            else if(obj instanceof Collection){
                Collection<?> c = (Collection<?>)obj;
                // Collection and Map defer to their own isEmpty, so a list holding only null
                // elements is non-empty.
                isEmpty =c.isEmpty();
            }
            else if(obj instanceof Map){
                Map<?, ?> m = (Map<?, ?>)obj;
                isEmpty =m.isEmpty();
            }
            else if(obj.getClass().isArray()){
                int length = Array.getLength(obj);
                if(length!=0){
                    isEmpty =false;
                }
            }else{
                isEmpty =false;
            }
        }

        return isEmpty;
    }

    public static String getMagazineMonth(String date){
        String  curStr=date;
        // Null or empty input returns an empty string. Otherwise the first segment must be a year,
        // and any segments after the second are ignored.
        if(!TextUtils.isEmpty(date)){
            String[] arrayStr = date.split("-");
            String  curYear=DateUtils.getYear(System.currentTimeMillis());
            // In the current-year branch arrayStr[1] is read without a length check, so such input
            // must contain a '-'. Only the two-digit forms "01" to "12" map to indices 0 to 11. A
            // month such as "3" or "13" leaves moth at -1, no label is chosen, and the input is
            // returned unchanged.
            if(arrayStr[0].equals(curYear)){
                String monthText=arrayStr[1];
                int moth=-1;
                switch (monthText){
                    case "01":
                        moth=0;
                        break;
                    case "02":
                        moth=1;
                        break;
                    case "03":
                        moth=2;
                        break;
                    case "04":
                        moth=3;
                        break;
                    case "05":
                        moth=4;
                        break;
                    case "06":
                        moth=5;
                        break;
                    case "07":
                        moth=6;
                        break;
                    case "08":
                        moth=7;
                        break;
                    case "09":
                        moth=8;
                        break;
                    case "10":
                        moth=9;
                        break;
                    case "11":
                        moth=10;
                        break;
                    case "12":
                        moth=11;
                        break;
                }
                switch (moth){
                    case 0:
                        curStr=StringUtils.getString(R.string.public_General_January);
                        break;
                    case 1:
                        curStr=StringUtils.getString(R.string.public_General_February);
                        break;

                    case 2:
                        curStr=StringUtils.getString(R.string.public_General_March);
                        break;

                    case 3:
                        curStr=StringUtils.getString(R.string.public_General_April);
                        break;

                    case 4:
                        curStr=StringUtils.getString(R.string.public_General_May);
                        break;

                    case 5:
                        curStr=StringUtils.getString(R.string.public_General_June);
                        break;

                    case 6:
                        curStr=StringUtils.getString(R.string.public_General_July);
                        break;

                    case 7:
                        curStr=StringUtils.getString(R.string.public_General_August);
                        break;

                    case 8:
                        curStr=StringUtils.getString(R.string.public_General_September);
                        break;

                    case 9:
                        curStr=StringUtils.getString(R.string.public_General_October);
                        break;

                    case 10:
                        curStr=StringUtils.getString(R.string.public_General_November);
                        break;

                    case 11:
                        curStr=StringUtils.getString(R.string.public_General_December);
                        break;


                }
            }else{
                // For other years the result is the year segment, then the year label, then the
                // month label. An unmatched month is appended as it is.
                curStr=arrayStr[0]+StringUtils.getString(R.string.Android_New_Year);
                if(arrayStr.length>1){
                    // Prefixing the current year forces the recursive call into the current-year
                    // branch, so it never recurses again. For "Y-03", where Y is not the current
                    // year, the call returns the March label and the result is Y, the year label,
                    // then that label. For "Y-3" the call returns its own input, which starts with
                    // the current year, so "3" is appended instead.
                    String month=getMagazineMonth(curYear+"-"+arrayStr[1]);
                    curStr+=month.startsWith(curYear)?arrayStr[1]:month;
                }
            }
        }else{
            curStr="";
        }
        return curStr;
    }
}
