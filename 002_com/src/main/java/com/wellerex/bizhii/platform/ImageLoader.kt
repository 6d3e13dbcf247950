/*
 * Shows an artwork thumbnail. The addresses are android.resource:// URIs of bundled drawables, so
 * the image view resolves them itself; a null or blank address leaves the tile empty.
 */
package com.wellerex.bizhii.platform

import android.net.Uri
import android.widget.ImageView

object ImageLoader {
    fun load(imageView: ImageView, url: String?) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        if (url.isNullOrBlank()) clear(imageView) else imageView.setImageURI(Uri.parse(url))
    }

    fun loadFeatured(imageView: ImageView, url: String?) = load(imageView, url)

    fun clear(imageView: ImageView) {
        imageView.setImageDrawable(null)
    }
}
