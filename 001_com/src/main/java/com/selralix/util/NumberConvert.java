package com.selralix.util;

/**
 * The base conversions of com.selralix.library.algorithm.NumberConvert, under the name these
 * callers import.
 */
public class NumberConvert extends com.selralix.library.algorithm.NumberConvert {
}
