/*
 * Connects the fragment's rvCollectionFish field to the RecyclerView with that id in the inflated
 * layout, and clears the field again when unbound.
 */
package com.selralix.abp.my.collection.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class MyCollectionFishFragment$$ViewBinder<T extends MyCollectionFishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvCollectionFish, "field 'rvCollectionFish'");
    target.rvCollectionFish = finder.castView(view, R.id.rvCollectionFish, "field 'rvCollectionFish'");
  }

  /**
   * Without this, the field would still point at the old view after the fragment's view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.rvCollectionFish = null;
  }
}
