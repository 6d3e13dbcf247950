/*
 * Shows the home gallery: one grid that stacks a featured section, a section header and the
 * trending wallpapers, plus bottom navigation and ad setup. onCreate builds the views and
 * adapters, then refreshes the trending adapter whenever the repository's trending flow emits
 * while the screen is started. The grid's scroll position is captured on pause, on state save and
 * on wallpaper clicks, and is reapplied after the next resume by a posted task. shouldRestoreState
 * decides whether that restore runs.
 */
package com.wellerex.bizhii.presentation.gallery

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.wellerex.bizhii.databinding.ActivityHomeBinding
import com.wellerex.bizhii.platform.GridColumnCalculator
import com.wellerex.bizhii.platform.SystemBarsHelper
import com.wellerex.bizhii.platform.isItemActiveIndicatorEnabled
import com.wellerex.bizhii.presentation.components.ArtworkGridAdapter
import com.wellerex.bizhii.presentation.components.HomeFeaturedSectionAdapter
import com.wellerex.bizhii.presentation.components.HomeSectionHeaderAdapter
import com.wellerex.bizhii.presentation.navigation.GalleryNavigation
import ads.AdManager
import kotlinx.coroutines.launch
import res.MenuIds
import data.WallpaperRepository
import x0.Artwork

class HomeActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHomeBinding
    private lateinit var trendingAdapter: ArtworkGridAdapter
    /**
     * Layout manager state from the last save. It is null until a save happens or a saved bundle
     * provides one.
     */
    private var recyclerState: Parcelable? = null
    private var shouldRestoreState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsHelper.applyEdgeToEdge(this)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        recyclerState = savedInstanceState?.getParcelable(KEY_HOME_RECYCLER_STATE)
        // Any recreation asks for a restore, even when the bundle held no state; the posted task
        // then only clears the flag.
        shouldRestoreState = savedInstanceState != null

        binding.navigationView.isItemActiveIndicatorEnabled = false
        SystemBarsHelper.applyInsetsAsPadding(binding.linearLayout, bottomEdge = false)
        SystemBarsHelper.applyInsetsAsMargin(binding.navigationView, bottomEdge = true)

        initializeSdk()
        setupHomeRecyclerView()
        setupBottomNavigation()
        observeTrendingUpdates()
    }

    private fun observeTrendingUpdates() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored; each emission re-reads the full list from
                // trendingList().
                WallpaperRepository.trendingFlow().collect {
                    trendingAdapter.updateArtworks(WallpaperRepository.trendingList())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AdManager.loadInterstitial(this)
        // Reset to false only inside the posted task, so one save leads to one restore.
        if (shouldRestoreState) scheduleRestoreRecyclerState()
    }

    override fun onPause() {
        saveRecyclerState()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveRecyclerState()
        outState.putParcelable(KEY_HOME_RECYCLER_STATE, recyclerState)
        super.onSaveInstanceState(outState)
    }

    private fun saveRecyclerState() {
        recyclerState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        // Marks that the next onResume should reapply this state.
        shouldRestoreState = true
    }

    private fun scheduleRestoreRecyclerState() {
        // Captured now, so the posted task uses the state as it was at resume, not a later save.
        val state = recyclerState
        binding.recyclerView.post {
            if (state != null) {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(state)
            }
            shouldRestoreState = false
        }
    }

    private fun initializeSdk() {
        AdManager.initSdk(this)
        AdManager.loadRewardVideo(applicationContext)
    }

    private fun setupBottomNavigation() {
        GalleryNavigation.bind(this, binding.navigationView, MenuIds.navHome)
    }

    private fun onWallpaperClick(artwork: Artwork) {
        // Captures the position before leaving, so returning from the detail screen restores it.
        saveRecyclerState()
        GalleryNavigation.openWallpaperDetail(this, artwork.id)
    }

    private fun openAllWallpapers() {
        // Prevents starting a new screen from one that is closing.
        if (isFinishing || isDestroyed) return
        startActivity(Intent(this, AllWallpapersActivity::class.java))
    }

    private fun setupHomeRecyclerView() {
        trendingAdapter = ArtworkGridAdapter(WallpaperRepository.trendingList(), ::onWallpaperClick)
        val featuredAdapter = HomeFeaturedSectionAdapter(
            wallpapers = WallpaperRepository.featuredList(),
            onItemClick = ::onWallpaperClick
        )
        val sectionHeaderAdapter = HomeSectionHeaderAdapter(
            onSeeAllClick = { openAllWallpapers() }
        )
        val concatAdapter = ConcatAdapter(featuredAdapter, sectionHeaderAdapter, trendingAdapter)
        val spanCount = GridColumnCalculator.columnCount(resources)

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@HomeActivity, spanCount).apply {
                // The featured section and the section header span the full row
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // With spanCount 3, positions 0 and 1 take all 3 spans and each later position
                    // takes 1, so trending items fill three per row.
                    override fun getSpanSize(position: Int): Int =
                        if (position < 2) spanCount else 1
                }
            }
            adapter = concatAdapter
            // Trending refreshes replace the items without change animations.
            itemAnimator = null
            setItemViewCacheSize(6)
        }
    }

    private companion object {
        const val KEY_HOME_RECYCLER_STATE = "home_recycler_state"
    }
}
