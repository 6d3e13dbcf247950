/*
 * Binds the fragment's list field to the view with id id_recyclerView when the fragment is bound,
 * and sets it back to null on unbind.
 */
package com.selralix.abp.my.personal.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class FishBaitFragment$$ViewBinder<T extends FishBaitFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required: ButterKnife raises an error naming field 'rvFishBait' if the layout
    // has no such view.
    view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'rvFishBait'");
    target.rvFishBait = finder.castView(view, R.id.id_recyclerView, "field 'rvFishBait'");
  }

  @Override
  public void unbind(T target) {
    target.rvFishBait = null;
  }
}
