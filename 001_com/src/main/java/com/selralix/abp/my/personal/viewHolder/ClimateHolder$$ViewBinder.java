/*
 * Connects a ClimateHolder to views in its inflated item: bind looks up four required views by id,
 * casts each to its field's declared type and assigns it, and unbind sets those four fields back
 * to null so the holder stops referencing the views.
 */
package com.selralix.abp.my.personal.viewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class ClimateHolder$$ViewBinder<T extends ClimateHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error naming the quoted field if the id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.tvClimate, "field 'tvClimate'");
    target.tvClimate = finder.castView(view, R.id.tvClimate, "field 'tvClimate'");
    view = finder.findRequiredView(source, R.id.pbCity, "field 'pbCity'");
    target.pbCity = finder.castView(view, R.id.pbCity, "field 'pbCity'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.proportion, "field 'proportion'");
    target.proportion = finder.castView(view, R.id.proportion, "field 'proportion'");
  }

  @Override public void unbind(T target) {
    target.tvClimate = null;
    target.pbCity = null;
    target.rootView = null;
    target.proportion = null;
  }
}
