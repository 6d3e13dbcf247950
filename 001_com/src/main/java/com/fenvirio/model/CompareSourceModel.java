/*
 * Groups a weather dataset and wave data with two maps from a Long time key to an index. A caller
 * can then find the row for a given time in each source.
 */
package com.fenvirio.model;

import java.util.Map;

//ecm gfs 源数据
public class CompareSourceModel {
    public WeatherInfoNew.DataSet dataSet;
    public WaveInfo.WaveData waveData;
    public Map<Long, Integer> dataTimeIndex, waveTimeIndex;

    public CompareSourceModel(WeatherInfoNew.DataSet dataSet, WaveInfo.WaveData waveData, Map<Long, Integer> dataTimeIndex, Map<Long, Integer> waveTimeIndex) {
        this.dataSet = dataSet;
        this.waveData = waveData;
        this.dataTimeIndex = dataTimeIndex;
        this.waveTimeIndex = waveTimeIndex;
    }
}
