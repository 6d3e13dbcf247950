/*
 * Connects MyBaitsAct's three view fields to the views in its layout. bind looks up each required
 * view by id, casts it to the field's type and stores it, and unbind clears the same fields.
 */
package com.selralix.abp.my.personal.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.my.personal.view.SlideCutListView;

public class MyBaitsAct$$ViewBinder<T extends MyBaitsAct> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is looked up as required, so a layout missing any of these ids fails here instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tvDataLoading, "field 'tvDataLoading'");
    target.tvDataLoading = finder.castView(view, R.id.tvDataLoading, "field 'tvDataLoading'");
    view = finder.findRequiredView(source, R.id.textCatalog, "field 'textCatalog'");
    target.textCatalog = finder.castView(view, R.id.textCatalog, "field 'textCatalog'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.tvDataLoading = null;
    target.textCatalog = null;
  }
}
