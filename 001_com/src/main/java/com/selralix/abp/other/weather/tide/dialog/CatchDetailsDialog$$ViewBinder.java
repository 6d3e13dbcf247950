/*
 * Wires CatchDetailsDialog's three annotated view fields to views looked up by id in bind, and
 * sets them back to null in unbind.
 */
package com.selralix.abp.other.weather.tide.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class CatchDetailsDialog$$ViewBinder<T extends CatchDetailsDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so the dialog's layout must hold
    // all three ids before bind runs.
    view = finder.findRequiredView(source, R.id.ivCancel, "field 'ivCancel'");
    target.ivCancel = finder.castView(view, R.id.ivCancel, "field 'ivCancel'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.rvPicture, "field 'rvPicture'");
    target.rvPicture = finder.castView(view, R.id.rvPicture, "field 'rvPicture'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the dialog's references to the bound views.
    target.ivCancel = null;
    target.llContent = null;
    target.rvPicture = null;
  }
}
