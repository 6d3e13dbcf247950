/*
 * A grid adapter for artwork tiles, built on ListAdapter so that each new list is diffed against
 * the one on screen by id and by equality. Each tile loads its thumbnail, shows two text resources
 * and shows and toggles favorite state. By default the favorite button calls the repository's
 * toggleFavorite with the artwork id, and a tile tap goes to the caller's handler.
 */
package com.wellerex.bizhii.presentation.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.wellerex.bizhii.databinding.ItemWallpaperBinding
import com.wellerex.bizhii.platform.ImageLoader
import res.StringRes
import data.WallpaperRepository
import x0.Artwork

class ArtworkGridAdapter(
    artworks: List<Artwork>,
    private val onArtworkSelected: (Artwork) -> Unit,
    private val onFavoriteSelected: (Int) -> Unit = WallpaperRepository::toggleFavorite
) : ListAdapter<Artwork, ArtworkGridAdapter.ArtworkHolder>(ArtworkDiffCallback) {
    
    init {
        // RecyclerView restores saved scroll state only once the adapter holds items, so the
        // restore is not used up on an empty list.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // toList gives ListAdapter its own copy, so later changes to the caller's list cannot
        // alter what the next diff compares against.
        submitList(artworks.toList())
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtworkHolder {
        val binding = ItemWallpaperBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ArtworkHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ArtworkHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        
        ImageLoader.load(binding.thumbnail, item.thumbnailUrl)
        
        binding.countText.setText(item.subtitleRes)
        
        binding.nameText.setText(item.titleRes)
        
        binding.favoriteButton.isSelected = item.isFavorite
        binding.favoriteButton.contentDescription = binding.root.context.getString(
            if (item.isFavorite) StringRes.removeFavorite else StringRes.addFavorite
        )
        // The listeners are set again on every bind, so a recycled holder never reports the item
        // it showed before.
        binding.favoriteButton.setOnClickListener { onFavoriteSelected(item.id) }
        binding.thumbnail.contentDescription = binding.root.context.getString(item.titleRes)
        binding.root.setOnClickListener { onArtworkSelected(item) }
    }

    override fun onViewRecycled(holder: ArtworkHolder) {
        // Image loading for the tile is cleared before the holder goes back to the pool for reuse.
        ImageLoader.clear(holder.binding.thumbnail)
        super.onViewRecycled(holder)
    }

    fun updateArtworks(newArtworks: List<Artwork>) {
        submitList(newArtworks.toList())
    }
    
    class ArtworkHolder(
        val binding: ItemWallpaperBinding
    ) : RecyclerView.ViewHolder(binding.root)

    object ArtworkDiffCallback : DiffUtil.ItemCallback<Artwork>() {
        override fun areItemsTheSame(oldItem: Artwork, newItem: Artwork): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Artwork, newItem: Artwork): Boolean {
            // An item with the same id but unequal content is rebound in place by DiffUtil, rather
            // than removed and inserted again.
            return oldItem == newItem
        }
    }
}
