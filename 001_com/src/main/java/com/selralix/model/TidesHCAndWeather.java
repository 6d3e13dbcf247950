package com.selralix.model;

import java.util.List;

/**
 * The tide harmonic constants and the weather of a place as the server's JSON gives them: each part
 * with its result code (0 = good); the weather also with the time it expires at (ms).
 */
public class TidesHCAndWeather {
    private Hc hc;
    private Wind wind;

    public Hc getHc() {
        return hc;
    }

    public Wind getWind() {
        return wind;
    }

    public static class Hc {
        private int ret;
        private double[] hc;

        public int getRet() {
            return ret;
        }

        public double[] getHc() {
            return hc;
        }
    }

    public static class Wind {
        private int ret;
        private long expire;
        private List<WeatherInfo> data;

        public int getRet() {
            return ret;
        }

        public long getExpire() {
            return expire;
        }

        public List<WeatherInfo> getData() {
            return data;
        }
    }
}
