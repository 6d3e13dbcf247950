/*
 * Generated binder that assigns ShowVedioRulerDialog's btClose from the layout by id and clears it
 * again on unbind.
 */
package com.selralix.abp.news.addnotesV3_3.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.view.ShapeButtonView;

public class ShowVedioRulerDialog$$ViewBinder<T extends ShowVedioRulerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.btClose, "field 'btClose'");
    target.btClose = finder.castView(view, R.id.btClose, "field 'btClose'");
  }

  @Override public void unbind(T target) {
    target.btClose = null;
  }
}
