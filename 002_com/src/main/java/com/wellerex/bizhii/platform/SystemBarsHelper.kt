/*
 * Edge-to-edge drawing and system-bar insets for the screens. The setup names (applyEdgeToEdge,
 * setupSystemBars, configure) all lay the window out behind transparent bars. The inset names all
 * end in applyBarInsets, which adds the status-bar height on top and/or the navigation-bar height
 * at the bottom, as padding or as margin, on top of the view's own values.
 */
package com.wellerex.bizhii.platform

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object SystemBarsHelper {

    fun applyEdgeToEdge(activity: Activity) = configure(activity, light = true)

    fun setupSystemBars(activity: Activity) = configure(activity, light = true)

    /** light = dark icons for light backgrounds. */
    fun configure(activity: Activity, light: Boolean) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }

    fun applyWindowInsets(view: View, top: Boolean = false, bottom: Boolean = false) =
        applyBarInsets(view, top, bottom, asMargin = false)

    /** bottomEdge = the bottom (navigation bar) edge instead of the top (status bar) edge. */
    fun applyInsetsAsPadding(view: View, bottomEdge: Boolean) =
        applyBarInsets(view, top = !bottomEdge, bottom = bottomEdge, asMargin = false)

    /** bottomEdge = the bottom (navigation bar) edge instead of the top (status bar) edge. */
    fun applyInsetsAsMargin(view: View, bottomEdge: Boolean) =
        applyBarInsets(view, top = !bottomEdge, bottom = bottomEdge, asMargin = true)

    /** consumeTop = the top inset is not passed on to the view's children. */
    fun applyInsets(
        view: View,
        applyTop: Boolean = true,
        applyBottom: Boolean = true,
        consumeTop: Boolean = false,
    ) = applyBarInsets(view, applyTop, applyBottom, asMargin = false, consumeTop = consumeTop)

    /** consumeBottom = the bottom inset is not passed on to the view's children. */
    fun applyNavigationInsets(view: View, consumeBottom: Boolean = false) =
        applyBarInsets(view, top = false, bottom = true, asMargin = false, consumeBottom = consumeBottom)

    fun applyPadding(view: View, top: Boolean = false, bottom: Boolean = false) =
        applyBarInsets(view, top, bottom, asMargin = false)

    fun topPadding(view: View, applyBottom: Boolean = false) =
        applyBarInsets(view, top = true, bottom = applyBottom, asMargin = false)

    fun bottomPadding(view: View, applyBottom: Boolean = true) =
        applyBarInsets(view, top = false, bottom = applyBottom, asMargin = false)

    private fun applyBarInsets(
        view: View,
        top: Boolean,
        bottom: Boolean,
        asMargin: Boolean,
        consumeTop: Boolean = false,
        consumeBottom: Boolean = false,
    ) {
        val startTop = if (asMargin) (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0 else view.paddingTop
        val startBottom = if (asMargin) (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0 else view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val newTop = startTop + if (top) bars.top else 0
            val newBottom = startBottom + if (bottom) bars.bottom else 0
            val params = target.layoutParams
            if (asMargin && params is ViewGroup.MarginLayoutParams) {
                params.topMargin = newTop
                params.bottomMargin = newBottom
                target.layoutParams = params
            } else {
                target.setPadding(target.paddingLeft, newTop, target.paddingRight, newBottom)
            }
            if (!consumeTop && !consumeBottom) insets
            else WindowInsetsCompat.Builder(insets).setInsets(
                WindowInsetsCompat.Type.systemBars(),
                androidx.core.graphics.Insets.of(
                    bars.left,
                    if (consumeTop) 0 else bars.top,
                    bars.right,
                    if (consumeBottom) 0 else bars.bottom,
                ),
            ).build()
        }
        ViewCompat.requestApplyInsets(view)
    }
}
