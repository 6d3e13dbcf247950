/*
 * The screens switch off the bottom navigation's active-item indicator. Material 1.4.0 (the newest
 * that Debian's aapt links) has no such indicator, so it is always off there and setting it does
 * nothing.
 */
package com.wellerex.bizhii.platform

import com.google.android.material.bottomnavigation.BottomNavigationView

var BottomNavigationView.isItemActiveIndicatorEnabled: Boolean
    get() = false
    set(@Suppress("UNUSED_PARAMETER") enabled) = Unit
