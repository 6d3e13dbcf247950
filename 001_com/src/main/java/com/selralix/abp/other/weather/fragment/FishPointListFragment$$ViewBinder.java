/*
 * Finds the required rvFishPointList view in the source through the ButterKnife finder and casts
 * it onto the fragment's field in bind; unbind drops that reference.
 */
package com.selralix.abp.other.weather.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuRecyclerView;

public class FishPointListFragment$$ViewBinder<T extends FishPointListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvFishPointList, "field 'rvFishPointList'");
    target.rvFishPointList = finder.castView(view, R.id.rvFishPointList, "field 'rvFishPointList'");
  }

  @Override
  public void unbind(T target) {
    // Drops the list reference, which is why the fragment's network callbacks null-check this
    // field.
    target.rvFishPointList = null;
  }
}
