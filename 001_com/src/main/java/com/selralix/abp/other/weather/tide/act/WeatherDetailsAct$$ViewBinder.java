/*
 * Fills WeatherDetailsAct's list, loading-overlay and no-data fields from the layout. Each id is
 * looked up as a required view on the source, which fails with the quoted description when absent,
 * and is then cast to the field's type. unbind nulls all three fields.
 */
package com.selralix.abp.other.weather.tide.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.view.PinnedHeaderListView;

public class WeatherDetailsAct$$ViewBinder<T extends WeatherDetailsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weatherList, "field 'weatherList'");
    target.weatherList = finder.<PinnedHeaderListView>castView(view, R.id.weatherList, "field 'weatherList'");

    view = finder.findRequiredView(source, R.id.load, "field 'load'");
    target.load = finder.<RelativeLayout>castView(view, R.id.load, "field 'load'");

    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.<LinearLayout>castView(view, R.id.nodata, "field 'nodata'");
  }

  @Override
  public void unbind(T target) {
    target.weatherList = null;
    target.load = null;
    target.nodata = null;
  }
}
