/*
 * Turns an hour and a day number into a percentage and star rating, and maps a percentage onto
 * five tiers of text and color resources. The four tier methods share the thresholds 90, 75, 50
 * and 30, so text and colors for one value stay on the same tier.
 */
package com.fenvirio.utils;

import android.content.Context;

import com.selralix.R;
import com.fenvirio.model.YQDayModel;

public class YQUtils {

    /**
     * Days outside 1 to 30 hit the default and get percent 0 and star 0; days 3, 4, 12, 13, 18,
     * 19, 27 and 28 keep the initial star of 2.
     */
    public static YQDayModel getYQDayModel(int hours,int day){
        int dayResult= 0;
        int score = 2;
        float hoursRatio=0;
        float hoursResult=0;
        float resultRatio=0;
        // hoursRatio is 1 at hours 3 or 9 and falls by a third per hour from the nearer one,
        // reaching 0 at 0, 6 or 12; it is not clamped, so hours 20 gives 1 - 11/3 ≈ -2.67.
        // Example: day 1 at hours 4 gives 2/3, hoursResult 3.33 and percent (int)(95 + 3.33) = 98.
        hoursRatio = 1F-(Math.min(Math.abs(hours-3), Math.abs(hours-9))/3F);
        switch (day){
            case 1:
            case 15:
            case 30:
            case 16:
                resultRatio = 0.95F;
                hoursResult = hoursRatio*5;
                dayResult = (int) (resultRatio*100+hoursResult);
                score = 3;
                break;
            case 2:
            case 14:
            case 17:
            case 29:
                resultRatio = 0.9F;
                hoursResult = hoursRatio*5;
                dayResult = (int) (resultRatio*100+hoursResult);
                score = 3;
                break;
            case 3:
            case 13:
            case 18:
            case 28:
                resultRatio = 0.40F;
                hoursResult = hoursRatio*50;
                dayResult = (int) (resultRatio*100+hoursResult);
                break;
            case 4:
            case 12:
            case 19:
            case 27:
                resultRatio = 0.40F;
                hoursResult = hoursRatio*25;
                dayResult = (int) (resultRatio*100+hoursResult);
                break;
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
            case 20:
            case 21:
            case 22:
            case 26:
            case 25:
                // temp is the distance to the nearest of days 1, 15, 16 and 30, so day 5 gives 4
                // and ratio 1 - 4/7 ≈ 0.43; at hours 3 the percent is (int)(0.43 * 15 + 25) = 31.
                int temp = Math.min(Math.min(Math.abs(day-16), Math.abs(day-1)), Math.min(Math.abs(day-30), Math.abs(day-15)));
                resultRatio = (1-temp/7F);
                dayResult = (int) (resultRatio*15F*hoursRatio+25F);
                score = 1;
                break;
            case 8:
            case 23:
                resultRatio = 0.10F;
                hoursResult = hoursRatio*15;
                dayResult = (int) (resultRatio*100+hoursResult);
                score = 0;
                break;
            case 9:
            case 24:
                resultRatio = 0.10F;
                // The double literal makes this sum a double; at hours 3 it is 7.5 + 10 = 17.5,
                // truncated to 17.
                dayResult = (int) (hoursRatio*7.5+resultRatio*100);
                score = 0;
                break;
            default:
                score = 0;
                break;
        }
        YQDayModel dayModel = new YQDayModel();
        dayModel.percent = dayResult;
        dayModel.star = score;

        return dayModel;
    }
    /**
     * Lower bounds are inclusive, so 90 is the top tier while 89.9 drops to the next; anything
     * below 30, negatives included, gets the last string.
     */
    public static String getResultIndexDec(Context context, double ratio){
       if (ratio >= 90) return context.getString(R.string.text_very_good);
       if (ratio >= 75) return context.getString(R.string.text_suitable);
       if (ratio >= 50) return context.getString(R.string.Membership_VIPDescription_Ordinary);
       if (ratio >= 30) return context.getString(R.string.text_poor);
       return context.getString(R.string.text_range);

    }
    public static int getResultIndexColor(Context context, double ratio){
        if (ratio >= 90) return context.getColor(R.color.color_FF0DE2B5);
        if (ratio >= 75) return context.getColor(R.color.color_FF2D9AFF);
        if (ratio >= 50) return context.getColor(R.color.color_FFFFC21A);
        if (ratio >= 30) return context.getColor(R.color.color_FFFF7B29);
        return context.getColor(R.color.color_FFFF3C46);
    }
    public static String  getResultIndexDec2(Context context, double ratio){
        if (ratio >= 90) return context.getString(R.string.text_fishing_90);
        if (ratio >= 75) return context.getString(R.string.text_fishing_75);
        if (ratio >= 50) return context.getString(R.string.text_fishing_50);
        if (ratio >= 30) return context.getString(R.string.text_fishing_30);
        return context.getString(R.string.text_fishing_0);
    }
    public static int  getBgResultIndexColor(Context context, double ratio){
        if (ratio >= 90) return context.getColor(R.color.color_330DE2B5);
        if (ratio >= 75) return context.getColor(R.color.color_332D9AFF);
        if (ratio >= 50) return context.getColor(R.color.color_33FFC21A);
        if (ratio >= 30) return context.getColor(R.color.color_33FF7B29);
        return context.getColor(R.color.color_33FF3C46);
    }

}
