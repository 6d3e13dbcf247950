/*
 * Provides the tide screen's page fragments from one shared factory. getInstance creates the
 * instance on first use and stores the given activity in a static field on every call. getFragment
 * then builds a new fragment for a page index, passing it that stored activity. Page order depends
 * on showCalendarNum, and indexes outside 0 to 3 give null.
 */
package com.selralix.abp.other.weather.tide.adapter;

import androidx.fragment.app.Fragment;

import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.fragment.V2MonthsAgeFragment;
import com.selralix.abp.other.weather.tide.fragment.V2TideFragment;
import com.selralix.abp.other.weather.tide.fragment.V2TodayFragment;
import com.selralix.abp.other.weather.tide.fragment.V2WeatherFragment;
import com.selralix.abp.other.weather.tide.model.TideBean;

/**
 * Singleton. The activity is stored in a static field on each getInstance call, and later
 * calls with another activity use that newest one.
 */
public class TideFragmentFactory {
    public static TideFragmentFactory instance;
    static NewTideActV2 actV2;

    private TideFragmentFactory(NewTideActV2 activityV2) {
        this.actV2 = activityV2;
    }

    public synchronized static TideFragmentFactory getInstance(NewTideActV2 actV2) {
        if (instance == null) {
            instance = new TideFragmentFactory(actV2);
        }
        // Reassigned on every call, so fragments are built with the activity passed last, even
        // though the constructor runs only once.
        TideFragmentFactory.actV2 = actV2;
        return instance;
    }

    public Fragment getFragment(int index,boolean showCalendarNum,TideBean tideBean) {
        if(showCalendarNum) {
            // With the flag set, index 3 gives V2MonthsAgeFragment. Without it, index 3 gives
            // V2TideFragment and the months-age page moves to index 2.
            switch (index) {
                case 0:
                    return V2TideFragment.newInstance(actV2);
                case 1:
                    return V2WeatherFragment.newInstance(actV2);
                case 2:
                    return V2TodayFragment.newInstance(actV2);

                case 3:
                    return V2MonthsAgeFragment.newInstance(actV2);
                default:
                    return null;
            }
        }else{
            switch (index) {
                case 0:
                    return V2TodayFragment.newInstance(actV2);
                case 1:
                    return V2WeatherFragment.newInstance(actV2);
                case 2:
                    return V2MonthsAgeFragment.newInstance(actV2);
                case 3:
                    return V2TideFragment.newInstance(actV2);
                default:
                    return null;
            }
        }
    }
}
