/*
 * Gives the short localized weekday name for a position counted from the locale's first day of the
 * week, with the order reversed for right-to-left locales.
 */
package com.selralix.abp.other.weather.tide.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    public static String getWeek(int day) {
        Locale l = Locale.getDefault();
        Calendar today = Calendar.getInstance(TimeZone.getDefault(), l);
        int first = today.getFirstDayOfWeek();
        SimpleDateFormat sdw = new SimpleDateFormat("EEE", l);
        boolean isRtl = isRtl(l);
        // Example: first day Sunday (1) and day 2 give 3, Tuesday; in a right-to-left locale, 8
        // minus 3 gives 5, Thursday.
        int dow = getDayOfWeek(first, day, isRtl);
        today.set(Calendar.DAY_OF_WEEK, dow);
        String result = sdw.format(today.getTime());
        // Drops the 周 character that some Chinese short weekday forms carry, leaving only the day
        // character.
        if (result.contains("周")) {
            result = result.replace("周", "");
        }
        return result;
    }

    private static boolean isRtl(Locale l) {
        String s = l.getDisplayName(l);
        // Direction is judged from the first character of the locale's own display name.
        int directionality = Character.getDirectionality(s.charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    private static int getDayOfWeek(int first, int i, boolean isRtl) {
        int dow = first + i;
        if (isRtl) {
            dow = Calendar.SATURDAY + 1 - dow;
        }
        return dow;
    }
}
