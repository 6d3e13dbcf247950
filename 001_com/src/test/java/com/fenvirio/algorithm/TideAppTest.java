package com.fenvirio.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.enumm.TidePeakType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's tide curve the tide screens draw, predicted from TPXO constants (TPXO10 with the
 * minor constituents inferred through Arguments and the Doodson table): a pure M2 tide of 1 m
 * gives 288 five-minute points and two highs about 12 h 25 min apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TideAppTest {

    @Test
    public void m2TideHasTwoHighsHalfALunarDayApart() {
        double[] hc = new double[93];
        hc[7] = 1000;   // M2 elevation (real part), 1000 mm
        hc[31] = 100;   // mean U and V (divisors of the current amplitudes)
        hc[62] = 100;
        TideResult result = TideApp.predictDay(2024, 6, 15, hc);
        assertNotNull(result);

        List<TidePoint> points = result.getTidePoints();
        assertEquals(288, points.size());
        double max = 0;
        for (TidePoint p : points) {
            max = Math.max(max, Math.abs(p.getHeight()));
        }
        assertTrue("height " + max, max > 0.8 && max < 1.3);

        List<Integer> highs = new ArrayList<>();
        for (TidePeakPoint peak : result.getPeakPoints()) {
            if (peak.getType() == TidePeakType.HIGH) {
                highs.add(peak.getMinuts());
            }
        }
        assertEquals(2, highs.size());
        int gap = highs.get(1) - highs.get(0);
        assertTrue("gap " + gap, gap >= 735 && gap <= 755);
    }
}
