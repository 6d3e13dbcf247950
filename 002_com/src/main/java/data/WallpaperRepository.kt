/*
 * The bundled wallpapers and the user's favourites. The catalogue is fixed: one drawable and a
 * title and subtitle string per artwork. Favourite ids live in the app's own preferences, loaded by
 * init (called from the Application) and written on every toggle. Every list is built fresh with
 * each artwork's current favourite flag; the flows emit after each toggle, which is the only
 * change the data has.
 */
package data

import android.content.Context
import android.content.SharedPreferences
import com.wellerex.bizhii.R
import com.wellerex.bizhii.domain.WallpaperCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import x0.Artwork

object WallpaperRepository {
    private const val PREFS_NAME = "keer_wallpaper_favorites"
    private const val KEY_FAVORITE_IDS = "favorite_ids"
    private const val RESOURCE_BASE = "android.resource://com.wellerex.bizhii/drawable/"

    private var prefs: SharedPreferences? = null
    private val favoriteIds = MutableStateFlow<Set<Int>>(emptySet())

    private val catalogue: List<Artwork> = listOf(
        artwork(1, R.string.artwork_forest_title, R.string.artwork_forest_subtitle, R.drawable.artwork_forest, "artwork_forest", WallpaperCategory.NATURE, featured = true, trending = false),
        artwork(2, R.string.artwork_ocean_title, R.string.artwork_ocean_subtitle, R.drawable.artwork_ocean, "artwork_ocean", WallpaperCategory.NATURE, featured = false, trending = true),
        artwork(3, R.string.artwork_desert_title, R.string.artwork_desert_subtitle, R.drawable.artwork_desert, "artwork_desert", WallpaperCategory.NATURE, featured = false, trending = true),
        artwork(4, R.string.artwork_aurora_title, R.string.artwork_aurora_subtitle, R.drawable.artwork_aurora, "artwork_aurora", WallpaperCategory.NATURE, featured = true, trending = false),
        artwork(5, R.string.artwork_waves_title, R.string.artwork_waves_subtitle, R.drawable.artwork_waves, "artwork_waves", WallpaperCategory.ABSTRACT, featured = false, trending = true),
        artwork(6, R.string.artwork_prism_title, R.string.artwork_prism_subtitle, R.drawable.artwork_prism, "artwork_prism", WallpaperCategory.ABSTRACT, featured = true, trending = false),
        artwork(7, R.string.artwork_bloom_title, R.string.artwork_bloom_subtitle, R.drawable.artwork_bloom, "artwork_bloom", WallpaperCategory.ABSTRACT, featured = false, trending = true),
        artwork(8, R.string.artwork_ember_title, R.string.artwork_ember_subtitle, R.drawable.artwork_ember, "artwork_ember", WallpaperCategory.ABSTRACT, featured = false, trending = true),
        artwork(9, R.string.artwork_neon_title, R.string.artwork_neon_subtitle, R.drawable.artwork_neon, "artwork_neon", WallpaperCategory.CYBER, featured = true, trending = false),
        artwork(10, R.string.artwork_grid_title, R.string.artwork_grid_subtitle, R.drawable.artwork_grid, "artwork_grid", WallpaperCategory.CYBER, featured = false, trending = true),
        artwork(11, R.string.artwork_circuit_title, R.string.artwork_circuit_subtitle, R.drawable.artwork_circuit, "artwork_circuit", WallpaperCategory.CYBER, featured = false, trending = true),
        artwork(12, R.string.artwork_skyline_title, R.string.artwork_skyline_subtitle, R.drawable.artwork_skyline, "artwork_skyline", WallpaperCategory.CYBER, featured = false, trending = true),
    )

    private fun artwork(
        id: Int,
        titleRes: Int,
        subtitleRes: Int,
        resId: Int,
        drawableName: String,
        category: WallpaperCategory,
        featured: Boolean,
        trending: Boolean,
    ) = Artwork(id, titleRes, subtitleRes, resId, RESOURCE_BASE + drawableName, category, featured, trending)

    /** Loads the stored favourites; called once from the Application. */
    fun init(context: Context) {
        val store = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs = store
        favoriteIds.value = store.getStringSet(KEY_FAVORITE_IDS, emptySet()).orEmpty()
            .mapNotNull(String::toIntOrNull).toSet()
    }

    fun getWallpapers(category: WallpaperCategory): List<Artwork> =
        current().filter { category == WallpaperCategory.ALL || it.category == category }

    fun featuredList(): List<Artwork> = current().filter(Artwork::featured)

    fun trendingList(): List<Artwork> = current().filter(Artwork::trending)

    fun favorites(): List<Artwork> = current().filter(Artwork::isFavorite)

    fun findArtwork(id: Int): Artwork? = current().firstOrNull { it.id == id }

    fun toggleFavorite(id: Int) {
        if (catalogue.none { it.id == id }) return
        val ids = favoriteIds.value
        val updated = if (id in ids) ids - id else ids + id
        favoriteIds.value = updated
        prefs?.edit()?.putStringSet(KEY_FAVORITE_IDS, updated.map(Int::toString).toSet())?.apply()
    }

    fun favoriteIdsFlow(): StateFlow<Set<Int>> = favoriteIds

    fun trendingFlow(): StateFlow<Set<Int>> = favoriteIds

    fun observeChanges(): StateFlow<Set<Int>> = favoriteIds

    private fun current(): List<Artwork> {
        val ids = favoriteIds.value
        return catalogue.map { it.copy(isFavorite = it.id in ids) }
    }
}
