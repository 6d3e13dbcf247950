/*
 * Binds the five views of the create-or-edit fish-point screen onto the activity's fields and
 * routes taps on the back area and the save button to the activity's onViewClicked. unbind clears
 * the same five fields.
 */
package com.selralix.abp.other.weather.act;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class CreateOrEditFishPointAct$$ViewBinder<T extends CreateOrEditFishPointAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, so a layout missing
    // any of these views fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.flMap, "field 'flMap'");
    target.flMap = finder.castView(view, R.id.flMap, "field 'flMap'");
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // ButterKnife's debouncing listener drops a tap that arrives before the previous tap's reset
    // has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etPointName, "field 'etPointName'");
    target.etPointName = finder.castView(view, R.id.etPointName, "field 'etPointName'");
    view = finder.findRequiredView(source, R.id.btSavePoint, "field 'btSavePoint' and method 'onViewClicked'");
    target.btSavePoint = finder.castView(view, R.id.btSavePoint, "field 'btSavePoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llInput, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.llInput, "field 'llInput'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.flMap = null;
    target.rlBack = null;
    target.etPointName = null;
    target.btSavePoint = null;
    target.llInput = null;
  }
}
