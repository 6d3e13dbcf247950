package com.selralix.util;

/**
 * The geohash coder of com.selralix.library.algorithm, under the name the older screens import.
 */
public class Geohash extends com.selralix.library.algorithm.Geohash {
}
