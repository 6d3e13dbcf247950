package com.selralix.abp.other.weather.tide.arithmetic;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.enumm.TidePeakType;

import java.util.ArrayList;
import java.util.List;

/**
 * Harmonic tide of one day at a place (datum and harmonic constants), as the model types the tide
 * and weather screens read (TideResult, TidePoint, TidePeakPoint). The harmonic sum itself is
 * com.selralix.arithmetic.Tides; this class hands its result on in those types.
 */
public class Tides {

    public static TideResult tideResultFor(int year, int month, int day, double timezone, double datum, List<List<Double>> hc) {
        return toModel(com.selralix.arithmetic.Tides.tideResultFor(year, month, day, timezone, datum, hc));
    }

    public static TideResult tideResultFor(int year, int month, int day, double timezone, double datum, String hc) {
        return toModel(com.selralix.arithmetic.Tides.tideResultFor(year, month, day, timezone, datum, hc));
    }

    private static TideResult toModel(com.selralix.arithmetic.Tides.TideResult r) {
        TideResult result = new TideResult();
        result.setYear(r.getYear());
        result.setMonth(r.getMonth());
        result.setDay(r.getDay());
        result.setTimezone(r.getTimezone());
        List<TidePoint> points = new ArrayList<>();
        for (com.selralix.arithmetic.Tides.TidePoint p : r.getTidePoints()) {
            TidePoint point = new TidePoint();
            point.height = p.getHeight();
            point.minute = p.getMinuts();
            point.speed = p.getSpeed();
            // 1 rising, -1 falling, as TideApp marks its points
            point.type = p.getSpeed() >= 0 ? 1 : -1;
            points.add(point);
        }
        List<TidePeakPoint> peaks = new ArrayList<>();
        for (com.selralix.arithmetic.Tides.TidePeakPoint p : r.getPeakPoints()) {
            peaks.add(new TidePeakPoint(p.getHeight(), p.getMinuts(),
                    p.getType() == com.selralix.arithmetic.Tides.TidePeakType.HIGH ? TidePeakType.HIGH : TidePeakType.LOW));
        }
        result.setTidePoints(points);
        result.setPeakPoints(peaks);
        return result;
    }
}
