package com.selralix.abp.other.weather.tide.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.enumm.TidePeakType;

import org.junit.Test;

import java.util.List;

/**
 * The day's tide of a port from its datum and harmonic constants, as the tide screens read it:
 * each high and low water is a turning point of the curve, they alternate, and the curve is marked
 * rising before a high and falling before a low.
 */
public class TidesTest {
    private static final String HC = "[[0.29962662,-0.20859206],[0.065540835,-0.12566598],[0.060523026,-0.026370436],"
            + "[0.02081081,-0.044012807],[-0.33435693,0.008732676],[-0.22292602,-0.17540754],[-0.11136034,-0.0026405647],"
            + "[-0.030716678,-0.039478287],[-0.009424208,0.032186914],[1.2726855E-4,0.0023722076],[-0.00271508,6.233527E-4],"
            + "[0.0036908935,-0.0014592875],[0.0046690176,-0.0026874181]]";

    @Test
    public void highAndLowWaterAreTheTurningPointsOfTheCurve() {
        TideResult result = Tides.tideResultFor(2013, 6, 3, 8.0, 1.0944, HC);
        assertEquals(2013, result.getYear());
        List<TidePoint> points = result.getTidePoints();
        List<TidePeakPoint> peaks = result.getPeakPoints();
        assertTrue("points " + points.size(), points.size() >= 288);
        assertTrue("peaks " + peaks.size(), peaks.size() >= 3 && peaks.size() <= 5);

        TidePeakType last = null;
        for (TidePeakPoint peak : peaks) {
            assertFalse("two " + peak.getType() + " in a row", peak.getType() == last);
            last = peak.getType();
            int i = peak.getMinuts() / 5;
            TidePoint at = points.get(i);
            assertEquals(peak.getMinuts(), at.getMinute());
            assertEquals(at.getHeight(), peak.getHeight(), 1e-9);
            boolean high = peak.getType() == TidePeakType.HIGH;
            TidePoint after = points.get(i + 1);
            assertTrue(high ? after.getHeight() <= at.getHeight() : after.getHeight() >= at.getHeight());
            if (i > 0) {
                TidePoint before = points.get(i - 1);
                assertTrue(high ? before.getHeight() <= at.getHeight() : before.getHeight() >= at.getHeight());
                assertEquals(high ? 1 : -1, before.type);
            }
        }
    }
}
