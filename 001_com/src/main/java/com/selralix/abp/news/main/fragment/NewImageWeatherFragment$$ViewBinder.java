/*
 * ButterKnife view binder for NewImageWeatherFragment. It looks up the fragment's image view and
 * three text views by id and assigns them to its fields, then clears them again on unbind.
 */
package com.selralix.abp.news.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class NewImageWeatherFragment$$ViewBinder<T extends com.selralix.abp.news.main.fragment.NewImageWeatherFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's type. findRequiredView fails with the
   * quoted field description if the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weatherImage, "field 'weatherImage'");
    target.weatherImage = finder.castView(view, R.id.weatherImage, "field 'weatherImage'");
    view = finder.findRequiredView(source, R.id.tvWeather, "field 'tvWeather'");
    target.tvWeather = finder.castView(view, R.id.tvWeather, "field 'tvWeather'");
    view = finder.findRequiredView(source, R.id.tvDescribe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tvDescribe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.tvTemperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tvTemperature, "field 'tvTemperature'");
  }

  /**
   * Nulling the fields lets the fragment's setUi and its UI-thread callback see tvWeather == null
   * and stop once the views are gone.
   */
  @Override public void unbind(T target) {
    target.weatherImage = null;
    target.tvWeather = null;
    target.tvDescribe = null;
    target.tvTemperature = null;
  }
}
