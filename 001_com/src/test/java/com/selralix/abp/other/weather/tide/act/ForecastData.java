package com.selralix.abp.other.weather.tide.act;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The forecast routes of a port as the back end serves them: hourly series (UTC "ftime") from a
 * day before the app's clock to three days after, so the screens always find today and the next
 * days whatever day the test runs.
 */
final class ForecastData {
    static final int HOURS = 96;

    private ForecastData() {
    }

    /** Writes getweatherall (GFS: atmos 21 °C, waves 1.2 m), ecmwf (ECMWF: 19 °C) and gopaf (currents) for the geohash into a new folder. */
    static Path write(String geoHash) throws Exception {
        Path folder = Files.createTempDirectory("forecast");
        String ftime = series(i -> "\"" + utc(i) + "\"");
        String atmos = "{\"updateTime\":\"" + utc(24) + "\",\"dataset\":{\"ftime\":[" + ftime + "],"
                + "\"tmp\":[" + series(i -> "294.15") + "],\"rh\":[" + series(i -> "70") + "],"
                + "\"pres\":[" + series(i -> "101325") + "],\"wind\":[" + series(i -> "4.5") + "],"
                + "\"wdir\":[" + series(i -> "90") + "],\"gust\":[" + series(i -> "7.0") + "],"
                + "\"tcdc\":[" + series(i -> "40") + "],\"apcp\":[" + series(i -> "0") + "]}}";
        String wave = "{\"updateTime\":\"" + utc(24) + "\",\"dataset\":{\"ftime\":[" + ftime + "],"
                + "\"htsgw\":[" + series(i -> "1.2") + "],\"perpw\":[" + series(i -> "6") + "],"
                + "\"dirpw\":[" + series(i -> "120") + "]}}";
        put(folder, "v1/forecast/getweatherall/" + geoHash + ".json", "{\"atmos\":" + atmos + ",\"wave\":" + wave + "}");
        put(folder, "forecast/v1/ecmwf/" + geoHash + ".json", "{\"data\":{\"ifs\":{\"updateTime\":\"" + utc(24)
                + "\",\"dataset\":{\"ftime\":[" + ftime + "],\"temperature_2m\":[" + series(i -> "19.0") + "],"
                + "\"dew_point_2m\":[" + series(i -> "12.0") + "],\"wind_10m_speed\":[" + series(i -> "5.0") + "],"
                + "\"wind_10m_direction\":[" + series(i -> "180") + "]}}}}");
        put(folder, "v2/forecast/gopaf/" + geoHash + ".json", "{\"dataset\":{\"ftime\":[" + ftime + "],"
                + "\"sst\":[" + series(i -> "18.5") + "],\"totala\":[" + series(i -> "45") + "],"
                + "\"totall\":[" + series(i -> "0.35") + "]}}");
        return folder;
    }

    private static void put(Path folder, String route, String json) throws Exception {
        Path file = folder.resolve(route);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    private static String series(java.util.function.IntFunction<String> value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < HOURS; i++) out.append(i == 0 ? "" : ",").append(value.apply(i));
        return out.toString();
    }

    /** Hour i of the series, as "yyyy-MM-dd HH:00:00" in UTC; hour 24 is the app's current hour. */
    private static String utc(int i) {
        long hour = System.currentTimeMillis() / 3_600_000L * 3_600_000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(hour + (i - 24) * 3_600_000L);
    }
}
