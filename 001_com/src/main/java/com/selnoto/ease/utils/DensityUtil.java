package com.selnoto.ease.utils;

import com.selralix.util.DensityUtils;

/**
 * The ease helpers' DensityUtil: the same conversions as com.selralix.util.DensityUtils, under the
 * name some screens import.
 */
public class DensityUtil extends DensityUtils {
}
