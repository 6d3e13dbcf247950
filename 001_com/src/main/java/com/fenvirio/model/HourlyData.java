/*
 * Answers hour-by-hour lookups against several forecast series at once: atmospheric, wave, water
 * temperature and current data. create takes the datasets out of a WeatherDataAll, receives
 * currents separately, and builds for each dataset a map from parsed forecast time to list
 * position. Each getter turns a day start plus an hour into a time key, finds that key's position
 * in the matching map, and reads that position from the requested value list. A missing dataset,
 * list, time or position yields null rather than an exception, so callers must check every result.
 */
package com.fenvirio.model;

import android.text.TextUtils;

import com.selralix.abp.other.weather.tide.fragment.TideUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HourlyData {
    /**
     * getIndex accepts hours 0 through 23; HOUR_MILLIS is one hour, 3,600,000 ms, held as a long.
     */
    private static final int HOURS_PER_DAY = 24;
    private static final long HOUR_MILLIS = 3600L * 1000L;

    /**
     * Always non-null, because create returns null before construction when the atmospheric
     * dataset is missing; the other three datasets may be null.
     */
    final WeatherInfoNew.DataSet atmos;
    final WaveInfo.WaveData wave;
    final SstBean.SstData waterTemperature;
    final GoPafDataSet currents;

    /**
     * Each map goes from a parsed time key to that time's position in its dataset's ftime list. A
     * dataset that is absent gets an empty map, not null, so getIndex can look up without a null
     * check.
     */
    final Map<Long, Integer> atmosTimeIndex;
    final Map<Long, Integer> waveTimeIndex;
    final Map<Long, Integer> waterTemperatureTimeIndex;
    final Map<Long, Integer> currentsTimeIndex;

    /**
     * Private, so create is the only way to build an instance, which keeps the atmos non-null
     * rule.
     */
    private HourlyData(WeatherInfoNew.DataSet atmos,
                       WaveInfo.WaveData wave,
                       SstBean.SstData waterTemperature,
                       GoPafDataSet currents,
                       Map<Long, Integer> atmosTimeIndex,
                       Map<Long, Integer> waveTimeIndex,
                       Map<Long, Integer> waterTemperatureTimeIndex,
                       Map<Long, Integer> currentsTimeIndex) {
        this.atmos = atmos;
        this.wave = wave;
        this.waterTemperature = waterTemperature;
        this.currents = currents;
        this.atmosTimeIndex = atmosTimeIndex;
        this.waveTimeIndex = waveTimeIndex;
        this.waterTemperatureTimeIndex = waterTemperatureTimeIndex;
        this.currentsTimeIndex = currentsTimeIndex;
    }

    /**
     * Returns null when the input, its atmos part or that part's dataset is null. Wave and water
     * temperature are optional, and currents comes from the caller and may be null.
     */
    public static HourlyData create(WeatherDataAll weatherDataAll,
                                    GoPafDataSet currents) {
        if (weatherDataAll == null
                || weatherDataAll.getAtmos() == null
                || weatherDataAll.getAtmos().getDataset() == null) {
            return null;
        }

        WeatherInfoNew.DataSet atmos = weatherDataAll.getAtmos().getDataset();
        WaveInfo.WaveData wave = weatherDataAll.getWave() == null ? null : weatherDataAll.getWave().getDataset();
        SstBean.SstData waterTemperature = weatherDataAll.getSst() == null ? null : weatherDataAll.getSst().getDataset();
        // The time maps are built once here, so later changes to an ftime list do not show up in
        // lookups.
        return new HourlyData(
                atmos,
                wave,
                waterTemperature,
                currents,
                buildTimeIndex(atmos.getFtime()),
                wave == null ? new HashMap<Long, Integer>() : buildTimeIndex(wave.getFtime()),
                waterTemperature == null ? new HashMap<Long, Integer>() : buildTimeIndex(waterTemperature.getFtime()),
                currents == null ? new HashMap<Long, Integer>() : buildTimeIndex(currents.getFtime())
        );
    }

    /**
     * Returns the raw atmos time string at the requested hour, which lets a caller see which entry
     * a lookup matched.
     */
    public String getAtmosTime(long dayStartMillis, int hour) {
        return stringAt(atmos.getFtime(), getIndex(atmosTimeIndex, dayStartMillis, hour));
    }

    public Double getTemperature(long dayStartMillis, int hour) {
        return valueAt(atmos.getTmp(), getIndex(atmosTimeIndex, dayStartMillis, hour));
    }

    public Double getPressure(long dayStartMillis, int hour) {
        return valueAt(atmos.getPres(), getIndex(atmosTimeIndex, dayStartMillis, hour));
    }

    /**
     * Reads the pressure at the list entry just before the requested hour's entry. That is the
     * previous forecast step, which is one hour earlier only if the atmos ftime list is hourly.
     */
    public Double getPreviousPressure(long dayStartMillis, int hour) {
        int index = getIndex(atmosTimeIndex, dayStartMillis, hour);
        if (index < 0) {
            return null;
        }
        // At index 0 this passes -1, which valueAt turns into null.
        return valueAt(atmos.getPres(), index - 1);
    }

    public Double getWind(long dayStartMillis, int hour) {
        return valueAt(atmos.getWind(), getIndex(atmosTimeIndex, dayStartMillis, hour));
    }

    public Double getWindDirection(long dayStartMillis, int hour) {
        return valueAt(atmos.getWdir(), getIndex(atmosTimeIndex, dayStartMillis, hour));
    }

    public Double getHumidity(long dayStartMillis, int hour) {
        return valueAt(atmos.getRh(), getIndex(atmosTimeIndex, dayStartMillis, hour));
    }

    public Double getRainfall(long dayStartMillis, int hour) {
        return valueAt(atmos.getApcp(), getIndex(atmosTimeIndex, dayStartMillis, hour));
    }

    public Double getCloud(long dayStartMillis, int hour) {
        return valueAt(atmos.getTcdc(), getIndex(atmosTimeIndex, dayStartMillis, hour));
    }

    public Double getSnow(long dayStartMillis, int hour) {
        return valueAt(atmos.getSnod(), getIndex(atmosTimeIndex, dayStartMillis, hour));
    }

    /**
     * Same lookup as the numeric getters, but on a Boolean list read through booleanAt.
     */
    public Boolean getCsnow(long dayStartMillis, int hour) {
        return booleanAt(atmos.getCsnow(), getIndex(atmosTimeIndex, dayStartMillis, hour));
    }

    /**
     * The wave, water temperature and current getters check their dataset first because, unlike
     * atmos, those datasets may be null.
     */
    public Double getWaveHeight(long dayStartMillis, int hour) {
        return wave == null ? null : valueAt(wave.getHtsgw(), getIndex(waveTimeIndex, dayStartMillis, hour));
    }

    public Double getWaterTemperature(long dayStartMillis, int hour) {
        return waterTemperature == null
                ? null
                : valueAt(waterTemperature.getTmp(), getIndex(waterTemperatureTimeIndex, dayStartMillis, hour));
    }

    /**
     * Reads the totall list of GoPafDataSet; getOceanCurrent reads ol instead.
     */
    public Double getTideCurrent(long dayStartMillis, int hour) {
        return currents == null
                ? null
                : valueAt(currents.getTotall(), getIndex(currentsTimeIndex, dayStartMillis, hour));
    }

    public Double getOceanCurrent(long dayStartMillis, int hour) {
        return currents == null
                ? null
                : valueAt(currents.getOl(), getIndex(currentsTimeIndex, dayStartMillis, hour));
    }

    /**
     * Converts a day start plus an hour into a time key and returns the stored position. It
     * returns -1 when the hour is outside 0 to 23 or when no entry has exactly that key. Example:
     * hour 3 gives dayStartMillis + 10,800,000, computed in long arithmetic because HOUR_MILLIS is
     * long. Hour 24 is refused, so midnight of the next day needs that day's start with hour 0.
     */
    private int getIndex(Map<Long, Integer> index, long dayStartMillis, int hour) {
        if (hour < 0 || hour >= HOURS_PER_DAY) {
            return -1;
        }

        // The match is exact, so dayStartMillis must be in the same time base as the keys that
        // TideUtil.getTimesByStrZone0 produced.
        Integer value = index.get(dayStartMillis + hour * HOUR_MILLIS);
        return value == null ? -1 : value;
    }

    /**
     * Returns an empty map for a null list. Empty entries are skipped but not renumbered, so each
     * stored value is still the entry's position in the original list and lines up with the value
     * lists. If two strings parse to the same key, the later position replaces the earlier one.
     */
    private static Map<Long, Integer> buildTimeIndex(List<String> timeList) {
        Map<Long, Integer> index = new HashMap<>();
        if (timeList == null) {
            return index;
        }

        for (int i = 0; i < timeList.size(); i++) {
            String time = timeList.get(i);
            if (!TextUtils.isEmpty(time)) {
                index.put(TideUtil.getTimesByStrZone0(time), i);
            }
        }
        return index;
    }

    /**
     * Shared bounds rule for all three readers: a null list, a negative index or an index past the
     * end gives null. A null element inside the bounds is also returned as null.
     */
    private static Double valueAt(List<Double> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static Boolean booleanAt(List<Boolean> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static String stringAt(List<String> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}
