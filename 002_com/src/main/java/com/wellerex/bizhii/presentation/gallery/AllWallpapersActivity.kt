/*
 * Shows a grid of wallpapers filtered by a category tab, with a count label and a close button.
 * onCreate builds the grid and the tab map. selectCategory then restyles the tabs, and refreshGrid
 * asks WallpaperRepository again for the chosen category and pushes the list into the adapter. The
 * same refresh runs whenever the repository's change flow emits while the activity is started. The
 * selected category survives recreation through the saved-instance bundle.
 */
package com.wellerex.bizhii.presentation.gallery

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.wellerex.bizhii.databinding.ActivityAllWallpapersBinding
import com.wellerex.bizhii.domain.WallpaperCategory
import com.wellerex.bizhii.platform.GridColumnCalculator
import com.wellerex.bizhii.platform.SystemBarsHelper
import com.wellerex.bizhii.presentation.components.ArtworkGridAdapter
import com.wellerex.bizhii.presentation.navigation.GalleryNavigation
import data.WallpaperRepository
import kotlinx.coroutines.launch
import x0.Artwork
import res.ColorRes
import res.DrawableRes
import res.StringRes

class AllWallpapersActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SELECTED_CATEGORY = "selected_category"
    }

    private lateinit var binding: ActivityAllWallpapersBinding
    private lateinit var artworkAdapter: ArtworkGridAdapter
    private lateinit var tabs: Map<WallpaperCategory, TextView>
    /**
     * refreshGrid reads this, so it must hold the right category before any refresh; after the
     * restore in onCreate, only selectCategory changes it.
     */
    private var selectedCategory: WallpaperCategory = WallpaperCategory.ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsHelper.setupSystemBars(this)
        binding = ActivityAllWallpapersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemBarsHelper.applyInsets(binding.linearLayout2, applyBottom = false)
        SystemBarsHelper.applyInsets(binding.recyclerView, applyTop = false)

        // On first launch the bundle is null, so the key is null and the elvis falls back to ALL;
        // a null result from fromKey for any other key lands on ALL the same way.
        selectedCategory = WallpaperCategory.fromKey(savedInstanceState?.getString(EXTRA_SELECTED_CATEGORY))
            ?: WallpaperCategory.ALL

        // The adapter starts with the restored category's list, and selectCategory below refreshes
        // it once more; it must exist before that call because refreshGrid uses it.
        artworkAdapter = ArtworkGridAdapter(
            WallpaperRepository.getWallpapers(selectedCategory),
            ::onArtworkClicked
        )

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(
                this@AllWallpapersActivity,
                GridColumnCalculator.columnCount(resources)
            )
            adapter = artworkAdapter
            setHasFixedSize(true)
        }

        // Must be assigned before selectCategory runs, since both selectCategory and the click
        // listeners iterate this map of views.
        tabs = mapOf(
            WallpaperCategory.ALL to binding.textView2,
            WallpaperCategory.NATURE to binding.textView4,
            WallpaperCategory.ABSTRACT to binding.textView1,
            WallpaperCategory.CYBER to binding.textView3
        )

        tabs.forEach { (category, tab) ->
            tab.setOnClickListener { onCategoryClicked(category, it) }
        }

        selectCategory(selectedCategory)
        binding.imageView.setOnClickListener { onCloseClicked(it) }

        // repeatOnLifecycle cancels the collection when the activity drops below STARTED and
        // subscribes again on each restart, so emissions while stopped cause no refresh.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                WallpaperRepository.observeChanges().collect {
                    onWallpapersChanged()
                }
            }
        }
    }

    /**
     * Saves only the category key; the list itself is always fetched again from the repository on
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_SELECTED_CATEGORY, selectedCategory.key)
        super.onSaveInstanceState(outState)
    }

    private fun onWallpapersChanged() {
        refreshGrid()
    }

    private fun onArtworkClicked(artwork: Artwork) {
        GalleryNavigation.openWallpaperDetail(this, artwork.id)
    }

    private fun onCategoryClicked(category: WallpaperCategory, view: View) {
        selectCategory(category)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun refreshGrid() {
        val filteredList = WallpaperRepository.getWallpapers(selectedCategory)
        artworkAdapter.updateArtworks(filteredList)
        // The count is passed twice: first to choose the plural form, then as the format argument,
        // so 1 item and 12 items can use different phrasings, each showing its number.
        binding.textView5.text = resources.getQuantityString(
            StringRes.wallpaperCount,
            filteredList.size,
            filteredList.size
        )
    }

    /**
     * Every tab is restyled on each call, not just the old and new ones, so the tabs never show
     * two selected at once.
     */
    private fun selectCategory(category: WallpaperCategory) {
        selectedCategory = category
        tabs.forEach { (tabCategory, tab) ->
            val isSelected = tabCategory == selectedCategory
            tab.isSelected = isSelected
            tab.background = ContextCompat.getDrawable(
                this,
                if (isSelected) DrawableRes.tabSelectedBackground else DrawableRes.tabUnselectedBackground
            )
            tab.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (isSelected) ColorRes.tabSelectedText else ColorRes.tabUnselectedText
                )
            )
        }
        // Refreshing here keeps the grid and count label in step with the tab just styled,
        // including on the first call from onCreate.
        refreshGrid()
    }
}
