/*
 * Looks up the fish name, count and icon views of an analysis row by id, casts each to its field
 * type and stores it in the holder; unbind nulls the same three fields. tvNo is not part of this
 * binding.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class FishLiveListAdapter$ViewHolder$$ViewBinder<T extends FishLiveListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fish, "field 'tvFish'");
    target.tvFish = finder.castView(view, R.id.tv_fish, "field 'tvFish'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.fishIcon, "field 'fishIcon'");
    target.fishIcon = finder.castView(view, R.id.fishIcon, "field 'fishIcon'");
  }

  @Override public void unbind(T target) {
    target.tvFish = null;
    target.tvCount = null;
    target.fishIcon = null;
  }
}
