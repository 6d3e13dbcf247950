/*
 * Binds SignInSuccessDialog's three widget fields to views in its inflated layout, finding each by
 * resource id and casting it to the field's type. unbind clears the same fields so the dialog
 * drops its view references.
 */
package com.selralix.abp.other.game.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class SignInSuccessDialog$$ViewBinder<T extends SignInSuccessDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without any of these ids fails here instead of leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ticketLay, "field 'ticketLay'");
    target.ticketLay = finder.castView(view, R.id.ticketLay, "field 'ticketLay'");
    view = finder.findRequiredView(source, R.id.stnLay, "field 'stnLay'");
    target.stnLay = finder.castView(view, R.id.stnLay, "field 'stnLay'");
    view = finder.findRequiredView(source, R.id.stnText, "field 'stnText'");
    target.stnText = finder.castView(view, R.id.stnText, "field 'stnText'");
  }

  @Override public void unbind(T target) {
    target.ticketLay = null;
    target.stnLay = null;
    target.stnText = null;
  }
}
