/*
 * Scores the moon factor by scaling an input by the inherited weight, and maps a moon-phase key to
 * its localized display text.
 */
package com.fenvirio.model;

import android.content.Context;

import com.selralix.R;

import java.io.Serializable;

public class YQMoonConfigModel extends YQFishingIndexModel implements Serializable {

    /**
     * The result is moonSkyLength times weight over 100; for example, 80 with weight 25 gives
     * 20.0.
     */
    public float getResult(int moonSkyLength){

            return moonSkyLength * weight / 100f;

    }

    /**
     * Only six exact, case-sensitive keys are recognised; any other key, including null, yields an
     * empty string.
     */
    public static String getMoonStr(Context context, String moonEnum){

        if ("NewMoon".equals(moonEnum)){
            return context.getString(R.string.public_Moonage_NewMoon);
        }
        if ("Crescent".equals(moonEnum)){
            return context.getString(R.string.public_Moonage_Crescent);
        }
        if ("FirstQuarter".equals(moonEnum)){
            return context.getString(R.string.public_Moonage_Firstquartermoon);
        }
        if ("FullMoon".equals(moonEnum)){
            return context.getString(R.string.public_Moonage_Fullmoon);
        }
        if ("ThirdQuarter".equals(moonEnum)){
            return context.getString(R.string.public_Moonage_lastquartermoon);
        }
        if ("WaningCrescent".equals(moonEnum)){
            return context.getString(R.string.public_Moonage_waningmoon);
        }
        return  "";
    }
}
