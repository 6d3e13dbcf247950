/*
 * Adds a View extension that clips the view to a rounded rectangle or to an oval through an
 * outline provider, which sizes the shape from the view's current width and height.
 */
package com.fenvirio.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

object ViewUtils {
    fun View.clipToRoundView(type: Int, radius: Float) {
        this.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null) {
                    // Type 1 uses the given radius; every other type draws an oval filling the
                    // view's bounds.
                    if (type ==1) {//圆角
                        outline?.setRoundRect(0, 0, view.width, view.height, radius)
                    } else {//圆形
                        outline?.setOval(
                            0, 0, view.width, view.height
                        )
                    }
                }
            }
        }
        this.clipToOutline = true
    }
}
