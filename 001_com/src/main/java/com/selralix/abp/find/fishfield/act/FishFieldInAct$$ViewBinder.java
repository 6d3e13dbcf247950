/*
 * Binds FishFieldInAct's list. The required view with id x_refresh_view is looked up, cast and
 * stored in mRecyclerView, and unbind clears that field again.
 */
package com.selralix.abp.find.fishfield.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class FishFieldInAct$$ViewBinder<T extends FishFieldInAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.x_refresh_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
