/*
 * Record pairing a geohash string with an int weather data type.
 */
package com.fenvirio.event;

public record WeatherDataTypeChangeEvent(String geoHash, int weatherDataType) {
}
