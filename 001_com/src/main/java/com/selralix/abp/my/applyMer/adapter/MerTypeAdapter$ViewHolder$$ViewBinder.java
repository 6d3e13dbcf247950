/*
 * Binds MerTypeAdapter.ViewHolder: bind finds the required name TextView by id and casts it into
 * the holder, and unbind sets it back to null.
 */
package com.selralix.abp.my.applyMer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class MerTypeAdapter$ViewHolder$$ViewBinder<T extends MerTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
