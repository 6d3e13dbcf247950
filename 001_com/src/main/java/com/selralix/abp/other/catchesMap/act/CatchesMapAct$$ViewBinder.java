/*
 * Binds CatchesMapAct's view fields and click handlers to the views of an inflated layout. bind
 * looks up each view by id, stores it in the matching field on the target and, for clickable
 * views, routes the click to target.onViewClicked. unbind clears only the fields. bind must run
 * before the target touches any bound field, which is why CatchesMapAct calls ButterKnife.bind
 * first in its init.
 */
package com.selralix.abp.other.catchesMap.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

/**
 * The bound type T must be CatchesMapAct or a subclass, because the field names and onViewClicked
 * used below are declared there.
 */
public class CatchesMapAct$$ViewBinder<T extends CatchesMapAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with ButterKnife's error if the id is absent from source. The
   * quoted description names the field or method so the failure message says which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.flMap, "field 'flMap'");
    target.flMap = finder.castView(view, R.id.flMap, "field 'flMap'");
    view = finder.findRequiredView(source, R.id.llSatelliteLocation, "field 'llSatelliteLocation'");
    target.llSatelliteLocation = finder.castView(view, R.id.llSatelliteLocation, "field 'llSatelliteLocation'");
    view = finder.findRequiredView(source, R.id.ivSatellite, "field 'ivSatellite' and method 'onViewClicked'");
    target.ivSatellite = finder.castView(view, R.id.ivSatellite, "field 'ivSatellite'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLocation, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = finder.castView(view, R.id.ivLocation, "field 'ivLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSwitch, "field 'rlSwitch' and method 'onViewClicked'");
    target.rlSwitch = finder.castView(view, R.id.rlSwitch, "field 'rlSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSwitch, "field 'tvSwitch'");
    target.tvSwitch = finder.castView(view, R.id.tvSwitch, "field 'tvSwitch'");
    view = finder.findRequiredView(source, R.id.mSlidingUpPanel, "field 'mSlidingUpPanel'");
    target.mSlidingUpPanel = finder.castView(view, R.id.mSlidingUpPanel, "field 'mSlidingUpPanel'");
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPanelTitle, "field 'tvPanelTitle'");
    target.tvPanelTitle = finder.castView(view, R.id.tvPanelTitle, "field 'tvPanelTitle'");
    view = finder.findRequiredView(source, R.id.rvPanel1, "field 'rvPanel1'");
    target.rvPanel1 = finder.castView(view, R.id.rvPanel1, "field 'rvPanel1'");
    view = finder.findRequiredView(source, R.id.rvPanel2, "field 'rvPanel2'");
    target.rvPanel2 = finder.castView(view, R.id.rvPanel2, "field 'rvPanel2'");
    view = finder.findRequiredView(source, R.id.llBottomButtons, "field 'llBottomButtons'");
    target.llBottomButtons = finder.castView(view, R.id.llBottomButtons, "field 'llBottomButtons'");
    // These five buttons have no field on the target; they are looked up only to attach the shared
    // onViewClicked handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btCatches, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btBait, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btFishType, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btFishPlace, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the thirteen fields are nulled; click listeners set in bind stay on the views, and the
   * five field-less buttons need nothing here.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.flMap = null;
    target.llSatelliteLocation = null;
    target.ivSatellite = null;
    target.ivLocation = null;
    target.rlSwitch = null;
    target.tvSwitch = null;
    target.mSlidingUpPanel = null;
    target.rlBack = null;
    target.tvPanelTitle = null;
    target.rvPanel1 = null;
    target.rvPanel2 = null;
    target.llBottomButtons = null;
  }
}
