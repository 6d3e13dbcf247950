/*
 * One bundled wallpaper: its drawable, its title and subtitle strings, the thumbnail address the
 * ImageLoader resolves, its category and whether it is featured, trending or a favourite.
 * Immutable, so the grid adapters' equality diff sees every change as a new copy.
 */
package x0

import com.wellerex.bizhii.domain.WallpaperCategory

data class Artwork(
    val id: Int,
    val titleRes: Int,
    val subtitleRes: Int,
    val resId: Int,
    val thumbnailUrl: String?,
    val category: WallpaperCategory,
    val featured: Boolean,
    val trending: Boolean,
    val isFavorite: Boolean = false,
)
