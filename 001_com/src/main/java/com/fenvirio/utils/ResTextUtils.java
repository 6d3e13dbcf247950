package com.fenvirio.utils;

import android.content.Context;

import java.text.DateFormatSymbols;

public class ResTextUtils {

    /** Short name of the month (1-12) in the language the app's resources are shown in. */
    public static String getMonthStr(Context context, int month) {
        String[] names = DateFormatSymbols.getInstance(context.getResources().getConfiguration().getLocales().get(0)).getShortMonths();
        if (month < 1 || month > 12) {
            return String.valueOf(month);
        }
        return names[month - 1];
    }
}
