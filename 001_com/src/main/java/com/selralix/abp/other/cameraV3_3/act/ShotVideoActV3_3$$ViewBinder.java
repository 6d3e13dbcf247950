/*
 * Sets ShotVideoActV3_3's frameLayout field to the R.id.frameLayout view through ButterKnife's
 * Finder on bind, and sets it to null on unbind.
 */
package com.selralix.abp.other.cameraV3_3.act;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.selralix.R;

public class ShotVideoActV3_3$$ViewBinder<T extends ShotVideoActV3_3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field-name string appears in ButterKnife's error if the view is missing.
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.frameLayout = null;
  }
}
