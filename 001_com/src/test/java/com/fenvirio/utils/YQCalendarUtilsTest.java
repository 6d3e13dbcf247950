package com.fenvirio.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.selralix.R;
import com.fenvirio.model.YQNLModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The lunar date, solar term and tide name the tide and fishing-index screens show for a day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YQCalendarUtilsTest {

    @Test
    public void lunarDateSolarTermAndTide() {
        YQNLModel newYear = YQCalendarUtils.getNLModel(2024, 2, 10);
        assertEquals("甲辰年", newYear.chineseYearStr);
        assertEquals("正月", newYear.chineseMonthStr);
        assertEquals("初一", newYear.chineseDayStr);
        assertEquals("", newYear.jieQi);

        assertEquals("闰二月", YQCalendarUtils.getNLModel(2023, 3, 22).chineseMonthStr);
        assertEquals("冬至", YQCalendarUtils.getNLModel(2024, 12, 21).jieQi);

        Context context = RuntimeEnvironment.getApplication();
        assertEquals(15, YQCalendarUtils.getNLModel(2024, 9, 17).chineseDay);
        int third = YQCalendarUtils.getNLModel(2024, 2, 12).chineseDay;
        assertEquals(3, third);
        assertEquals(context.getString(R.string.public_Tide_Big), TideTextImageUtils.getTideName(context, third));
        assertEquals(context.getString(R.string.public_Tide_Small), TideTextImageUtils.getTideName(context, 10));
    }
}
