/*
 * Holds a weather state plus extreme wind and wave flags. hasExtreme returns false only when the
 * state is null and both flags are false.
 */
package com.fenvirio.model;

import com.fenvirio.model.enumm.WeatherState;

public record ExtremeInfoModel(WeatherState weatherState, boolean extremeWind, boolean extremeWave) {
    // 判斷是否遭遇過極端天氣
    public boolean hasExtreme() {
        return weatherState != null || extremeWind || extremeWave;
    }
}
