/*
 * Wires FishPointAct's layout to its fields and click handling. bind looks up each view by id in
 * source, casts it to the field's declared type and stores it on target. Ten clickable views get a
 * DebouncingOnClickListener that forwards to the single target.onViewClicked, which tells them
 * apart by view id. Five of those ten (rlBack, btWeather, ivSatellite, ivMyLocation, rlClear) get
 * only a listener and no field. unbind clears the nineteen stored fields, so bind has to run
 * before the activity touches any of them.
 */
package com.selralix.abp.other.weather.act;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.view.StrokeTextView;

public class FishPointAct$$ViewBinder<T extends FishPointAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time
   * rather than later. The quoted description goes into that failure's message, as it does for
   * castView when the view's class does not match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup. Each listener is attached to it right after its
    // lookup, so the assignment order must stay paired with the setOnClickListener calls that
    // follow.
    view = finder.findRequiredView(source, R.id.flMap, "field 'flMap'");
    target.flMap = finder.castView(view, R.id.flMap, "field 'flMap'");
    view = finder.findRequiredView(source, R.id.cvSearch, "field 'cvSearch'");
    target.cvSearch = finder.castView(view, R.id.cvSearch, "field 'cvSearch'");
    view = finder.findRequiredView(source, R.id.llSatelliteLocation, "field 'llSatelliteLocation'");
    target.llSatelliteLocation = finder.castView(view, R.id.llSatelliteLocation, "field 'llSatelliteLocation'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.llBottomSheet, "field 'llBottomSheet'");
    target.llBottomSheet = finder.castView(view, R.id.llBottomSheet, "field 'llBottomSheet'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    // The description names both the field and the method because this view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.btCreatePoint, "field 'btCreatePoint' and method 'onViewClicked'");
    target.btCreatePoint = finder.castView(view, R.id.btCreatePoint, "field 'btCreatePoint'");
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // dispatched. Fast double taps on save or create therefore reach onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The anonymous listener captures the final target and calls onViewClicked with the
          // clicked view, so the activity's switch on view.getId() picks the action.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvEditLocation, "field 'tvEditLocation'");
    target.tvEditLocation = finder.castView(view, R.id.tvEditLocation, "field 'tvEditLocation'");
    view = finder.findRequiredView(source, R.id.llBottomInput, "field 'llBottomInput'");
    target.llBottomInput = finder.castView(view, R.id.llBottomInput, "field 'llBottomInput'");
    view = finder.findRequiredView(source, R.id.etPointName, "field 'etPointName'");
    target.etPointName = finder.castView(view, R.id.etPointName, "field 'etPointName'");
    view = finder.findRequiredView(source, R.id.btSavePoint, "field 'btSavePoint' and method 'onViewClicked'");
    target.btSavePoint = finder.castView(view, R.id.btSavePoint, "field 'btSavePoint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.flAutoComplete, "field 'flAutoComplete'");
    target.flAutoComplete = finder.castView(view, R.id.flAutoComplete, "field 'flAutoComplete'");
    view = finder.findRequiredView(source, R.id.llSearchRoot, "field 'llSearchRoot'");
    target.llSearchRoot = finder.castView(view, R.id.llSearchRoot, "field 'llSearchRoot'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rvSearch, "field 'rvSearch'");
    target.rvSearch = finder.castView(view, R.id.rvSearch, "field 'rvSearch'");
    // This view is needed only for its click, so the description names just the method and no
    // field is assigned.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btWeather, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivSatellite, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivMyLocation, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlClear, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the stored fields are nulled here. The listeners stay on the views, and each still holds
   * a reference to target.
   */
  @Override public void unbind(T target) {
    target.flMap = null;
    target.cvSearch = null;
    target.llSatelliteLocation = null;
    target.tvLocation = null;
    target.llBottomSheet = null;
    target.tvDistance = null;
    target.btCreatePoint = null;
    target.tvAddress = null;
    target.ivLeft = null;
    target.tvEditLocation = null;
    target.llBottomInput = null;
    target.etPointName = null;
    target.btSavePoint = null;
    target.tvSearch = null;
    target.flAutoComplete = null;
    target.llSearchRoot = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.rvSearch = null;
  }
}
