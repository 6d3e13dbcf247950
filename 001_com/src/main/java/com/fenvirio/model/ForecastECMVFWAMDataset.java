package com.fenvirio.model;

import java.util.List;

/**
 * Series of the ECMWF wave model, one list per field, aligned with ftime.
 */
public class ForecastECMVFWAMDataset {
    private List<String> ftime;
    private List<Double> wave_direction;
    private List<Double> wave_height;
    private List<Double> wave_period;
    private List<Double> wave_peak_period;

    public List<String> getFtime() {
        return ftime;
    }

    public List<Double> getWave_direction() {
        return wave_direction;
    }

    public List<Double> getWave_height() {
        return wave_height;
    }

    public List<Double> getWave_period() {
        return wave_period;
    }

    public List<Double> getWave_peak_period() {
        return wave_peak_period;
    }
}
