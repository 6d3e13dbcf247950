/*
 * Shows the user's favorite artworks in a grid and keeps that grid current. The grid is filled
 * once from the repository during setup. After that, every emission of the favorite-id flow
 * re-reads the favorites and pushes them into the adapter, the count label and the empty message.
 * The collector runs only while the activity is at least STARTED. Bottom navigation is bound with
 * the favorites item selected, and tapping a tile opens that artwork's detail screen.
 */
package com.wellerex.bizhii.presentation.collection

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.wellerex.bizhii.databinding.ActivityFavoritesBinding
import com.wellerex.bizhii.platform.GridColumnCalculator
import com.wellerex.bizhii.platform.SystemBarsHelper
import com.wellerex.bizhii.platform.isItemActiveIndicatorEnabled
import com.wellerex.bizhii.presentation.components.ArtworkGridAdapter
import com.wellerex.bizhii.presentation.navigation.GalleryNavigation
import kotlinx.coroutines.launch
import res.IdRes
import res.StringRes
import data.WallpaperRepository
import x0.Artwork

class FavoritesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFavoritesBinding
    private lateinit var wallpaperAdapter: ArtworkGridAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsHelper.applyEdgeToEdge(this)
        binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.navigationView.isItemActiveIndicatorEnabled = false
        SystemBarsHelper.applyInsets(binding.linearLayout, consumeTop = false)
        SystemBarsHelper.applyNavigationInsets(binding.navigationView, consumeBottom = true)
        setupRecyclerView()
        setupBottomNavigation()
        // This must come after setupRecyclerView because the collector writes to the lateinit
        // adapter. repeatOnLifecycle cancels collection on stop and restarts it on start, so every
        // restart re-reads the whole favorites list.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                WallpaperRepository.favoriteIdsFlow().collect {
                    val artworks = WallpaperRepository.favorites()
                    wallpaperAdapter.updateArtworks(artworks)
                    // The count is passed twice: once to choose the plural form and once as the
                    // format argument. For example, 3 favorites choose the plural's other form and
                    // print 3.
                    binding.textView2.text = resources.getQuantityString(StringRes.favoriteCountPlural, artworks.size, artworks.size)
                    binding.textView.visibility = if (artworks.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun onWallpaperClick(artwork: Artwork){
        GalleryNavigation.openWallpaperDetail(this, artwork.id)
    }

    private fun setupBottomNavigation() {
        GalleryNavigation.bind(this, binding.navigationView, IdRes.favorites)
    }

    private fun setupRecyclerView() {
        val artworks: List<Artwork> = WallpaperRepository.favorites()
        wallpaperAdapter = ArtworkGridAdapter(artworks, ::onWallpaperClick)
        binding.recyclerView.let { recyclerView ->
            val columns = GridColumnCalculator.columnCount(recyclerView.resources)
            recyclerView.layoutManager = GridLayoutManager(this, columns)
            recyclerView.adapter = wallpaperAdapter
        }
    }
}
