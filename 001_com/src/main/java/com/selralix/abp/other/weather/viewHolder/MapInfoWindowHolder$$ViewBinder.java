/*
 * Binds MapInfoWindowHolder's view fields from a view tree and wires its click handler. bind finds
 * each id through the Finder, casts the view and stores it in the target's package-private field.
 * It gives both ivCollect and rootView debouncing click listeners that call onViewClicked, and
 * unbind nulls every bound field.
 */
package com.selralix.abp.other.weather.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class MapInfoWindowHolder$$ViewBinder<T extends MapInfoWindowHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and the description string
        // names the field or method in that failure.
        view = (View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = (ImageView) finder.castView(view, R.id.ivCollect, "field 'ivCollect'");
        // The debouncing listener drops rapid repeat clicks, so one tap toggles the favourite only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ivWindDirection, "field 'ivWindDirection'");
        target.ivWindDirection = (ImageView) finder.castView(view, R.id.ivWindDirection, "field 'ivWindDirection'");
        view = (View) finder.findRequiredView(source, R.id.tvWind, "field 'tvWind'");
        target.tvWind = (TextView) finder.castView(view, R.id.tvWind, "field 'tvWind'");
        view = (View) finder.findRequiredView(source, R.id.tvWindSpeed, "field 'tvWindSpeed'");
        target.tvWindSpeed = (TextView) finder.castView(view, R.id.tvWindSpeed, "field 'tvWindSpeed'");
        view = (View) finder.findRequiredView(source, R.id.tvLatLng, "field 'tvLatLng'");
        target.tvLatLng = (TextView) finder.castView(view, R.id.tvLatLng, "field 'tvLatLng'");
        view = (View) finder.findRequiredView(source, R.id.tvWindSpeedUnit, "field 'tvWindSpeedUnit'");
        target.tvWindSpeedUnit = (TextView) finder.castView(view, R.id.tvWindSpeedUnit, "field 'tvWindSpeedUnit'");
        // rootView gets only a listener and no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.rootView, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay on the views.
        target.tvName = null;
        target.ivCollect = null;
        target.ivWindDirection = null;
        target.tvWind = null;
        target.tvWindSpeed = null;
        target.tvLatLng = null;
        target.tvWindSpeedUnit = null;
    }
}
