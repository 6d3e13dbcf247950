/*
 * Binds FishFieldCityListAct's only view. bind finds the required RecyclerView by id, casts it and
 * stores it in mRecyclerView, failing if the layout lacks that id; unbind sets the field back to
 * null.
 */
package com.selralix.abp.find.fishfield.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class FishFieldCityListAct$$ViewBinder<T extends FishFieldCityListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
