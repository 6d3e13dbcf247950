/*
 * ButterKnife binder that fills and clears the two view fields of
 * MeasureFishListAdapter.ViewHolder.
 */
package com.selralix.abp.other.camera.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class MeasureFishListAdapter$ViewHolder$$ViewBinder<T extends MeasureFishListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required: findRequiredView fails when the id is absent, and castView converts
    // each view to its field's type.
    view = finder.findRequiredView(source, R.id.fishImg, "field 'fishImg'");
    target.fishImg = finder.castView(view, R.id.fishImg, "field 'fishImg'");
    view = finder.findRequiredView(source, R.id.rootLin, "field 'rootLin'");
    target.rootLin = finder.castView(view, R.id.rootLin, "field 'rootLin'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to its item views.
    target.fishImg = null;
    target.rootLin = null;
  }
}
