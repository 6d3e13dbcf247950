package com.selralix.util;

/**
 * Same conversions as DensityUtils (com.lorvedex.base.DensityUtils), under the singular name some
 * screens import.
 */
public class DensityUtil extends DensityUtils {
}
