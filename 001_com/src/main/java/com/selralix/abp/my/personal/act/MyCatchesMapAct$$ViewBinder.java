/*
 * Binds the views and click handlers that MyCatchesMapAct declares with ButterKnife annotations.
 * bind looks up the map container and the satellite/location panel and stores them in the
 * activity's fields, then gives the back, satellite and my-location buttons debounced listeners
 * that all forward to the activity's single onViewClicked. unbind clears only the two view fields
 * and leaves the listeners attached.
 */
package com.selralix.abp.my.personal.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class MyCatchesMapAct$$ViewBinder<T extends com.selralix.abp.my.personal.act.MyCatchesMapAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, and the
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.flMap, "field 'flMap'");
    target.flMap = finder.castView(view, R.id.flMap, "field 'flMap'");
    view = finder.findRequiredView(source, R.id.llSatelliteLocation, "field 'llSatelliteLocation'");
    target.llSatelliteLocation = finder.castView(view, R.id.llSatelliteLocation, "field 'llSatelliteLocation'");
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    // Each button gets its own listener, but all of them call the same onViewClicked, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivSatellite, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMyLocation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled here; the click listeners set in bind stay on their views.
    target.flMap = null;
    target.llSatelliteLocation = null;
  }
}
