/*
 * The category tabs of the all-wallpapers screen. key is what the screen saves across recreation.
 */
package com.wellerex.bizhii.domain

enum class WallpaperCategory(val key: String) {
    ALL("all"),
    NATURE("nature"),
    ABSTRACT("abstract"),
    CYBER("cyber");

    companion object {
        fun fromKey(key: String?): WallpaperCategory? = entries.firstOrNull { it.key == key }
    }
}
