/*
 * A fixed-list adapter for the large featured cards. It binds each artwork's featured thumbnail,
 * accessibility text and two text resources, and routes card taps to the caller. The list is taken
 * once at construction and its size is the item count, so changing the cards needs a new adapter.
 * The holder is inner so that bind can reach onItemClick, and it exposes its image view so
 * recycling can clear that view's load.
 */
package com.wellerex.bizhii.presentation.components

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.wellerex.bizhii.databinding.ItemFeaturedWallpaperBinding
import com.wellerex.bizhii.platform.ImageLoader
import x0.Artwork

class FeaturedArtworkGridAdapter(
    private val wallpapers: List<Artwork>,
    private val onItemClick: (Artwork) -> Unit
) : RecyclerView.Adapter<FeaturedArtworkGridAdapter.FeaturedViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedViewHolder {
        val binding = ItemFeaturedWallpaperBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FeaturedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeaturedViewHolder, position: Int) {
        // The position indexes straight into the list and stays in range because getItemCount
        // returns that list's size.
        holder.bind(wallpapers[position])
    }

    override fun onViewRecycled(holder: FeaturedViewHolder) {
        ImageLoader.clear(holder.imageView)
        super.onViewRecycled(holder)
    }

    override fun getItemCount() = wallpapers.size

    inner class FeaturedViewHolder(private val binding: ItemFeaturedWallpaperBinding) : RecyclerView.ViewHolder(binding.root) {

        val imageView: ImageView
            get() = binding.image

        fun bind(wallpaper: Artwork) {
            ImageLoader.loadFeatured(binding.image, wallpaper.thumbnailUrl)
            binding.image.contentDescription = binding.root.context.getString(wallpaper.titleRes)
            binding.subtitleText.setText(wallpaper.subtitleRes)
            binding.titleText.setText(wallpaper.titleRes)
            binding.root.setOnClickListener {
                onItemClick(wallpaper)
            }
        }
    }
}
