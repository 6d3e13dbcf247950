/*
 * Binds a V2MapFragment to its layout by finding the mapType and latlng views, casting them into
 * the fragment's fields and routing mapType clicks to the fragment's onClick; unbind clears both
 * fields again.
 */
package com.selralix.abp.other.weather.tide.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.view.StrokeTextView;

public class V2MapFragment$$ViewBinder<T extends com.selralix.abp.other.weather.tide.fragment.V2MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.mapType, "field 'mapType' and method 'onClick'");
    target.mapType = (ImageView) finder.castView(view, R.id.mapType, "field 'mapType'");
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
    // doClick, so one quick double tap toggles the map type only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view1 = (View) finder.findRequiredView(source, R.id.latlng, "field 'latlng'");
    target.latlng = (StrokeTextView) finder.castView(view1, R.id.latlng, "field 'latlng'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the views once it is unbound.
    target.mapType = null;
    target.latlng = null;
  }
}
