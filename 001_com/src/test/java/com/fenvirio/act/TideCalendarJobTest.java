package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.model.TideWrapParamsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The tide calendar of a port lists every day of the month with its tide, computed on the device. */
@RunWith(RobolectricTestRunner.class)
public class TideCalendarJobTest {
    private static final double[][] HC = {{0.29962662, -0.20859206}, {0.065540835, -0.12566598},
            {0.060523026, -0.026370436}, {0.02081081, -0.044012807}, {-0.33435693, 0.008732676},
            {-0.22292602, -0.17540754}, {-0.11136034, -0.0026405647}, {-0.030716678, -0.039478287},
            {-0.009424208, 0.032186914}, {1.2726855E-4, 0.0023722076}, {-0.00271508, 6.233527E-4},
            {0.0036908935, -0.0014592875}, {0.0046690176, -0.0026874181}};

    @Test
    public void calendarListsEveryDayOfTheMonth() throws Exception {
        MyPreferences.putBenType("OLAT");
        TideWrapParamsModel port = new TideWrapParamsModel();
        port.setDatum(1.0944);
        List<List<Double>> hc = new ArrayList<>();
        for (double[] pair : HC) hc.add(Arrays.asList(pair[0], pair[1]));
        port.setHc(hc);

        Activity tidePage = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        TideCalendar2Activity.start(tidePage, "Harbour", 0f, "wx4g0b", port);
        Intent intent = shadowOf(tidePage).getNextStartedActivity();
        TideCalendar2Activity calendar = Robolectric.buildActivity(TideCalendar2Activity.class, intent).setup().windowFocusChanged(true).get();

        RecyclerView days = calendar.findViewById(R.id.recyclerView);
        int expected = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 1000 && days.getAdapter().getItemCount() < expected; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, days.getAdapter().getItemCount());
    }
}
