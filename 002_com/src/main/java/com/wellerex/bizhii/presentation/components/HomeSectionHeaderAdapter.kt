/*
 * Supplies a one-row RecyclerView adapter for a home section header whose title text passes taps
 * to the onSeeAllClick callback given by its owner.
 */
package com.wellerex.bizhii.presentation.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellerex.bizhii.databinding.ItemHomeSectionHeaderBinding

class HomeSectionHeaderAdapter(
    private val onSeeAllClick: () -> Unit
) : RecyclerView.Adapter<HomeSectionHeaderAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemHomeSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomeSectionHeaderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        /**
         * The listener is attached once per inflated view, and because binding does nothing, it
         * stays in place for the life of the holder.
         */
        binding.titleText.setOnClickListener { onSeeAllClick() }
        return ViewHolder(binding)
    }

    // The header is static; everything is set up in onCreateViewHolder.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = 1
}
