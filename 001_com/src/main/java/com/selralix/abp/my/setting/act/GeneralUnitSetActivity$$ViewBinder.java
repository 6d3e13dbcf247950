/*
 * Wires GeneralUnitSetActivity to its layout: for five unit settings it binds a TextView holding
 * the current choice and a clickable LinearLayout row. Each row gets a listener that forwards the
 * tapped view to target.onClick, which dispatches on the view id. unbind clears all ten fields but
 * leaves the click listeners attached to the views.
 */
package com.selralix.abp.my.setting.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class GeneralUnitSetActivity$$ViewBinder<T extends GeneralUnitSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPublicMileSelected, "field 'tvPublicMileSelected'");
    target.tvPublicMileSelected = finder.castView(view, R.id.tvPublicMileSelected, "field 'tvPublicMileSelected'");
    // The description names both the field and onClick, so a missing layPublicMile reports both
    // uses in the failure message.
    view = finder.findRequiredView(source, R.id.layPublicMile, "field 'layPublicMile' and method 'onClick'");
    target.layPublicMile = finder.castView(view, R.id.layPublicMile, "field 'layPublicMile'");
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the main
    // thread, so a quick double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each remaining setting repeats the same pair: a required label view with no listener, and a
    // required row view with a forwarding click listener.
    view = finder.findRequiredView(source, R.id.tvWindSpeedSelected, "field 'tvWindSpeedSelected'");
    target.tvWindSpeedSelected = finder.castView(view, R.id.tvWindSpeedSelected, "field 'tvWindSpeedSelected'");
    view = finder.findRequiredView(source, R.id.layWindSpeed, "field 'layWindSpeed' and method 'onClick'");
    target.layWindSpeed = finder.castView(view, R.id.layWindSpeed, "field 'layWindSpeed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is assigned directly by name, so renaming tvivAirPressureSelected means changing
    // it both here and in the activity.
    view = finder.findRequiredView(source, R.id.tvivAirPressureSelected, "field 'tvivAirPressureSelected'");
    target.tvivAirPressureSelected = finder.castView(view, R.id.tvivAirPressureSelected, "field 'tvivAirPressureSelected'");
    view = finder.findRequiredView(source, R.id.layAirPressure, "field 'layAirPressure' and method 'onClick'");
    target.layAirPressure = finder.castView(view, R.id.layAirPressure, "field 'layAirPressure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTemperatureSelected, "field 'tvTemperatureSelected'");
    target.tvTemperatureSelected = finder.castView(view, R.id.tvTemperatureSelected, "field 'tvTemperatureSelected'");
    view = finder.findRequiredView(source, R.id.layTemperature, "field 'layTemperature' and method 'onClick'");
    target.layTemperature = finder.castView(view, R.id.layTemperature, "field 'layTemperature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other labels, this one is named tvDistance rather than ending in Selected, yet it
    // still shows the chosen distance unit.
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.layDistance, "field 'layDistance' and method 'onClick'");
    target.layDistance = finder.castView(view, R.id.layDistance, "field 'layDistance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvPublicMileSelected = null;
    target.layPublicMile = null;
    target.tvWindSpeedSelected = null;
    target.layWindSpeed = null;
    target.tvivAirPressureSelected = null;
    target.layAirPressure = null;
    target.tvTemperatureSelected = null;
    target.layTemperature = null;
    target.tvDistance = null;
    target.layDistance = null;
  }
}
