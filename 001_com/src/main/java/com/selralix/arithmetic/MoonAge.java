package com.selralix.arithmetic;

/**
 * Moon phase picture of a day, as computed by
 * com.selralix.abp.other.weather.tide.arithmetic.util.MoonAge, under the name this package's
 * screens use.
 */
public class MoonAge extends com.selralix.abp.other.weather.tide.arithmetic.util.MoonAge {
}
