/*
 * Wires the eight views of a catch-record row into the holder. The date, image, name, length and
 * unit views are looked up by id and cast to their field types, while view1, view2 and view3 are
 * stored as plain View. Every lookup is required, so a layout missing any id stops binding with an
 * error naming the field; unbind clears all eight fields.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class FishFieldTypeListAdapter$ViewHolder$$ViewBinder<T extends FishFieldTypeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.length, "field 'length'");
    target.length = finder.castView(view, R.id.length, "field 'length'");
    view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
    target.unit = finder.castView(view, R.id.unit, "field 'unit'");
    // No castView is used here because the target fields are declared as View.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
  }

  @Override public void unbind(T target) {
    target.date = null;
    target.image = null;
    target.userName = null;
    target.length = null;
    target.unit = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
  }
}
