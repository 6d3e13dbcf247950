package com.fenvirio.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvirio.model.WindWavesModel;
import com.selralix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The hourly trend chart of the weather tab: with sea surface data on, the sea surface tab of a
 * day whose forecast lacks the sea surface value at some hours draws the hours that have one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SeaSurfaceTrendTest {

    @Test
    public void seaSurfaceTabDrawsADayWithHoursWithoutAValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HourTrendChartView chart = new HourTrendChartView(activity);

        ArrayList<WindWavesModel> day = new ArrayList<>();
        for (int hour = 6; hour < 12; hour++) {
            WindWavesModel model = new WindWavesModel();
            model.setFtime(String.format("2026-06-15 %02d:00:00", hour));
            model.setTmp(294.15);
            model.setPres(101325);
            // The forecast has no sea surface value at 08:00 and 09:00.
            if (hour != 8 && hour != 9) model.setSst(291.15 + hour / 10.0);
            day.add(model);
        }
        chart.setData(true, day, null);
        chart.findViewById(R.id.tvSst).performClick();

        chart.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        assertTrue(chart.findViewById(R.id.tvSst).isSelected());
    }
}
