/*
 * Describes one point on a track: a time string, a lat/lng pair, and pressure, wind, gust, speed
 * and movement values kept as strings, plus a flag the caller sets. The helper methods turn raw
 * values into display forms. getTimeFormat parses the time through TideUtil, getLngFormat maps
 * longitude into the range 0 to 360, getLevel buckets the wind speed into levels 0 to 18, and
 * getMovementDirectionStr turns a compass code into localized text. The helpers only read fields,
 * so they can be called in any order once the setters have run.
 */
package com.fenvirio.model;

import android.content.Context;
import android.text.TextUtils;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.util.StringUtils;

public class TFTyphoonTrackDataModel {

    private String time;
    private String strlevel;
    private String pressure;
    private String windspeed;
    private String gust;
    private String movementDirection;//移动方向
    private String station;
    private double lng;
    private double lat;
    private String typhoonspeed;

    /**
     * This public field is also reached through isCurPosition() and setIsCurPosition. It defaults
     * to false, and nothing in this class derives it from the time or the coordinates.
     */
    public boolean isCurPosition; // 自己标记， 是否是当前位置

    public String getMovementDirection() {
        return movementDirection;
    }

    public void setMovementDirection(String movementDirection) {
        this.movementDirection = movementDirection;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(String windspeed) {
        this.windspeed = windspeed;
    }

    public String getGust() {
        return gust;
    }

    public void setGust(String gust) {
        this.gust = gust;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }


    public String getTyphoonspeed() {
        return typhoonspeed;
    }

    public void setTyphoonspeed(String typhoonspeed) {
        this.typhoonspeed = typhoonspeed;
    }

    public String getStrlevel() {
        return strlevel;
    }

    public void setStrlevel(String strlevel) {
        this.strlevel = strlevel;
    }

    public boolean isCurPosition() {
        return isCurPosition;
    }

    public void setIsCurPosition(boolean curPosition) {
        isCurPosition = curPosition;
    }

    /**
     * Parsing of the raw time string is handed entirely to TideUtil.getTimesByStrZone1. A null
     * time is passed on unchanged, so how it is handled rests with that method.
     */
    public long getTimeFormat() {
        return TideUtil.getTimesByStrZone1(getTime());
    }

    public double getLngFormat() {
        // Negative longitudes are shifted up by 360, so the result lies between 0 and 360. For
        // example, -120 gives 180 - 120 + 180 = 240, while 0 and positive values pass through
        // unchanged.
        if (lng < 0) {
            return 180 - Math.abs(lng) + 180;
        } else {
            return lng;
        }
    }

    // Beaufort scale level for the wind speed
    public int getLevel() {
        int iconLevel;
        double vValue = StringUtils.toDouble(windspeed);
        // Each branch is an exclusive upper bound, checked in rising order, so the first bound
        // above the value wins. For example, 9.0 fails < 8.0 and passes < 10.8, giving level 5,
        // while exactly 10.8 moves up to level 6. Any negative value lands in level 0.
        if (vValue < 0.3) {
            iconLevel = 0;
        } else if (vValue < 1.6) {
            iconLevel = 1;
        } else if (vValue < 3.4) {
            iconLevel = 2;
        } else if (vValue < 5.5) {
            iconLevel = 3;
        } else if (vValue < 8.0) {
            iconLevel = 4;
        } else if (vValue < 10.8) {
            iconLevel = 5;
        } else if (vValue < 13.9) {
            iconLevel = 6;
        } else if (vValue < 17.2) {
            iconLevel = 7;
        } else if (vValue < 20.8) {
            iconLevel = 8;
        } else if (vValue < 24.5) {
            iconLevel = 9;
        } else if (vValue < 28.5) {
            iconLevel = 10;
        } else if (vValue < 32.7) {
            iconLevel = 11;

        } else if (vValue < 37) {
            iconLevel = 12;

        } else if (vValue < 41.5) {
            iconLevel = 13;
        } else if (vValue < 46.2) {
            iconLevel = 14;
        } else if (vValue < 51.0) {
            iconLevel = 15;
        } else if (vValue < 56.1) {
            iconLevel = 16;
        } else if (vValue < 61.4) {
            iconLevel = 17;
        } else {
            // Every value at or above 61.4 lands in the top level, 18; no higher level exists.
            iconLevel = 18;
        }

        return iconLevel;
    }

    /**
     * Builds a localized direction label one character at a time, so a code like "NE" becomes the
     * N text followed by the E text. Only the uppercase letters N, S, W and E are mapped; any
     * other character is dropped without a trace.
     */
    public String getMovementDirectionStr(Context context) {
        // A null or empty code returns the literal text "null", not a Java null, so callers see
        // that string in place of a label.
        if(TextUtils.isEmpty(movementDirection))
            return "null";
        StringBuilder direction=new StringBuilder();
        for (int n=0;n<movementDirection.length();n++) {
            // substring(n, n + 1) yields a one-character String, so the switch can match on string
            // cases.
            String str = movementDirection.substring(n,n+1);
            switch (str){
                case "N":
                    direction.append(context.getString(R.string.Weather_Details_N));
                    break;
                case "S":
                    direction.append(context.getString(R.string.Weather_Details_S));
                    break;
                case "W":
                    direction.append(context.getString(R.string.Weather_Details_W));
                    break;
                case "E":
                    direction.append(context.getString(R.string.Weather_Details_E));
                    break;
            }
        }
        return direction.toString();
    }

}
