package com.fenvirio.model;

/**
 * The atmosphere forecast of the ECMWF IFS model: update time and the series.
 */
public class ForecastECMVFIFS {
    private String updateTime;
    private ForecastECMVFIFSDataset dataset;

    public String getUpdateTime() {
        return updateTime;
    }

    public ForecastECMVFIFSDataset getDataset() {
        return dataset;
    }
}
