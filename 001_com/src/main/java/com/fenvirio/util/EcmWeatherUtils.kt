package com.fenvirio.util

import kotlin.math.exp
import kotlin.math.roundToInt

/**
 * Helper calculations on raw ECMWF weather values.
 */
object EcmWeatherUtils {

    /**
     * Relative humidity (%) from temperature and dew point, clamped to 0..100.
     */
    fun calculateHumidity(temperature: Double, dewPoint: Double): Double {
        // Saturation vapour pressure at the air temperature
        val es = 6.112 * exp((17.67 * temperature) / (temperature + 243.5))

        // Actual vapour pressure at the dew point
        val ed = 6.112 * exp((17.67 * dewPoint) / (dewPoint + 243.5))

        // Ratio of actual to saturation vapour pressure. For example, 20 °C with a 10 °C dew point
        // gives about 12.27 / 23.37, or roughly 52.5 %.
        val relativeHumidity = (ed / es) * 100

        // A dew point above the temperature would push the ratio past 100, so the result is
        // clamped.
        return relativeHumidity.coerceIn(0.0, 100.0)
    }

    /**
     * Simplified feels-like temperature from temperature, dew point and wind speed,
     * rounded to one decimal place.
     */
    fun calculateFeelsLike(temperature: Double, dewPoint: Double, windSpeed: Double): Double {
        val t = temperature
        val td = dewPoint
        val v = windSpeed

        val e = 6.105 * exp((17.27 * td) / (td + 237.7)) // vapour pressure
        val feels = t + (0.33 * e) - (0.7 * v) - 4.0

        // This rounds to tenths, so 12.345 becomes 12.3.
        return (feels * 10).roundToInt() / 10.0 // one decimal place
    }
}
