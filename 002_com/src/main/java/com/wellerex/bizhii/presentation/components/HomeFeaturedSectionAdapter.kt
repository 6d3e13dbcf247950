/*
 * Puts the featured row into an outer list as one item. Its single holder hosts a horizontal
 * RecyclerView, and that view is driven by one FeaturedArtworkGridAdapter instance shared across
 * every holder this adapter creates.
 */
package com.wellerex.bizhii.presentation.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellerex.bizhii.databinding.ItemHomeFeaturedSectionBinding
import x0.Artwork

/**
 * Adapter hosting a single horizontal row of featured wallpapers.
 */
class HomeFeaturedSectionAdapter(
    wallpapers: List<Artwork>,
    onItemClick: (Artwork) -> Unit
) : RecyclerView.Adapter<HomeFeaturedSectionAdapter.ViewHolder>() {

    private val featuredAdapter = FeaturedArtworkGridAdapter(wallpapers, onItemClick)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomeFeaturedSectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // All setup happens at creation because the row has no data of its own per position.
        // Nested scrolling is turned off and item animations are removed for the inner list.
        binding.list.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = featuredAdapter
            isNestedScrollingEnabled = false
            itemAnimator = null
        }
        return ViewHolder(binding)
    }

    /**
     * There is nothing to bind here, since the only position's content comes from the shared inner
     * adapter.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = 1

    class ViewHolder(val binding: ItemHomeFeaturedSectionBinding) : RecyclerView.ViewHolder(binding.root)
}
