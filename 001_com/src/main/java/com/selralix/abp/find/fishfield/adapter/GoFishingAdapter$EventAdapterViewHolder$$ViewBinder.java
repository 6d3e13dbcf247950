/*
 * Binds a go-fishing event row for ButterKnife. Seven views are looked up by id in the row and
 * assigned to the holder: the event image, title, date range, location name, shop type, status and
 * month header. Each is cast to its field's type. If any id is missing from the layout,
 * findRequiredView fails, so every field is set once bind returns. unbind sets each field back to
 * null.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class GoFishingAdapter$EventAdapterViewHolder$$ViewBinder<T extends GoFishingAdapter.EventAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter; each id is found and cast on its own, into its own
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivEvent, "field 'ivEvent'");
    target.ivEvent = finder.castView(view, R.id.ivEvent, "field 'ivEvent'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvLocationName, "field 'tvLocationName'");
    target.tvLocationName = finder.castView(view, R.id.tvLocationName, "field 'tvLocationName'");
    view = finder.findRequiredView(source, R.id.tvShopType, "field 'tvShopType'");
    target.tvShopType = finder.castView(view, R.id.tvShopType, "field 'tvShopType'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tvMonth, "field 'tvMonth'");
  }

  /**
   * Clears every reference set in bind, so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivEvent = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvLocationName = null;
    target.tvShopType = null;
    target.tvStatus = null;
    target.tvMonth = null;
  }
}
