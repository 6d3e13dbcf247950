/*
 * Turns an artwork's drawable resource into a bitmap for previewing, saving and setting as
 * wallpaper. Returns null when the resource cannot be read or has no size.
 */
package com.wellerex.bizhii.platform

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.res.ResourcesCompat

object ArtworkDecoder {
    fun decode(resources: Resources, resId: Int): Bitmap? {
        val drawable = try {
            ResourcesCompat.getDrawable(resources, resId, null)
        } catch (error: Resources.NotFoundException) {
            null
        } ?: return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
