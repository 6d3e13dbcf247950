/*
 * Binds the fragment's RecyclerView field to the view with id recyclerView in the inflated layout,
 * and nulls the field again on unbind.
 */
package com.selralix.abp.find.main.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class BaseSearchFragment$$ViewBinder<T extends com.selralix.abp.find.main.fragment.BaseSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
