/*
 * Number of grid columns for the wallpaper grids: one column per 160 dp of screen width, at least
 * two.
 */
package com.wellerex.bizhii.platform

import android.content.res.Resources

object GridColumnCalculator {
    private const val MIN_COLUMNS = 2
    private const val COLUMN_WIDTH_DP = 160

    fun columnCount(resources: Resources): Int =
        maxOf(MIN_COLUMNS, resources.configuration.screenWidthDp / COLUMN_WIDTH_DP)
}
