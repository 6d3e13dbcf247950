/*
 * Collects one day's tide data: year, month and day, a timezone offset as a double, the TidePoint
 * samples and the TidePeakPoint extremes. resetHeight shifts every height in both lists by the
 * same amount, so the samples and the peaks stay aligned.
 */
package com.fenvirio.model;

import java.util.List;

public class TideResult {

    public int year;
    public int month;
    public int day;
    public double timezone;
    public List<TidePoint> tidePoints;
    public List<TidePeakPoint> peakPoints;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setTimezone(double timezone) {
        this.timezone = timezone;
    }

    public void setTidePoints(List<TidePoint> tidePoints) {
        this.tidePoints = tidePoints;
    }

    public void setPeakPoints(List<TidePeakPoint> peakPoints) {
        this.peakPoints = peakPoints;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public double getTimezone() {
        return timezone;
    }

    public List<TidePoint> getTidePoints() {
        return tidePoints;
    }

    public List<TidePeakPoint> getPeakPoints() {
        return peakPoints;
    }

    /**
     * Adds halfHeight to every point in place; for example, a peak at 1.2 with halfHeight 0.5
     * becomes 1.7. Both lists must be set and non-null before the call, and calling it twice
     * applies the shift twice.
     */
    public void resetHeight(float halfHeight) {
        for(TidePoint point:tidePoints) {
            point.setHeight(point.getHeight() + halfHeight);
        }

        // The peaks get the same offset as the samples, so peak heights stay on the same baseline
        // as the shifted sample heights.
        for(TidePeakPoint point:peakPoints) {
            point.setHeight(point.getHeight() + halfHeight);
        }
    }
}
