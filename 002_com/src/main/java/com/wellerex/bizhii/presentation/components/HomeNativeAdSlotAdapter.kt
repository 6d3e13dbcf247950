/*
 * Adds one fixed slot to an outer list, where creating the view is the hook and binding does
 * nothing. The view's top margin is 20 dp scaled by density and truncated, so a density of 2.75
 * gives 55 px.
 */
package com.wellerex.bizhii.presentation.components

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.anythink.nativead.api.ATNativeAdView

/**
 * Provides a single hidden native ad container and hands it to [onAdViewReady] once created.
 */
class HomeNativeAdSlotAdapter : RecyclerView.Adapter<HomeNativeAdSlotAdapter.ViewHolder>() {

    /**
     * This must be assigned before the list first creates this holder, or reading the lateinit
     * callback throws. It runs again for every new holder that gets created.
     */
    lateinit var onAdViewReady: (ATNativeAdView) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adView = ATNativeAdView(parent.context).apply {
            val topMarginPx = (20 * resources.displayMetrics.density).toInt()
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = topMarginPx }
            visibility = View.GONE
        }
        onAdViewReady(adView)
        return ViewHolder(adView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = 1

    class ViewHolder(val adView: ATNativeAdView) : RecyclerView.ViewHolder(adView)
}
