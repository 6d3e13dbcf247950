/*
 * Binds V2WeatherFragment's pinned-header list from the inflated layout by its id, and the finder
 * fails if the view is absent; unbind nulls the field again.
 */
package com.selralix.abp.other.weather.tide.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.view.PinnedHeaderListView;

public class V2WeatherFragment$$ViewBinder<T extends V2WeatherFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.weatherList = (PinnedHeaderListView) finder.castView((View) finder.findRequiredView(source, R.id.weatherList, "field 'weatherList'"), R.id.weatherList, "field 'weatherList'");
  }

  @Override public void unbind(T target) {
    target.weatherList = null;
  }
}
