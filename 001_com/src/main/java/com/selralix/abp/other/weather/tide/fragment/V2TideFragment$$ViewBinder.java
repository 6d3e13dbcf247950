/*
 * Looks up the views of the tide screen's layout by id, stores them in a V2TideFragment's fields,
 * and sends clicks to that fragment. bind runs once per inflated layout: each required id is
 * looked up, cast to the field's type and assigned. Four views also get a click listener: three of
 * them are fields, and the calendar button only gets the listener. Every listener leads to the one
 * target.onClick, which tells the views apart by id. unbind clears the same fields afterwards, so
 * it should only be called after bind.
 */
package com.selralix.abp.other.weather.tide.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

/**
 * T may be V2TideFragment or any subclass; every field and the onClick call are reached through T,
 * so the fields it touches must stay visible to this package.
 */
public class V2TideFragment$$ViewBinder<T extends V2TideFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that finder searches; in the fragment it is the view inflated from
   * v2_tide_fragment and passed to ButterKnife.bind(this, view).
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails with an error naming the quoted
    // description, so every id here must exist in the inflated layout; castView then casts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.drawLine, "field 'drawline'");
    target.drawline = finder.castView(view, R.id.drawLine, "field 'drawline'");
    // tideTime is both a stored field and a click source, so its description names both the field
    // and the onClick method.
    view = finder.findRequiredView(source, R.id.tideTime, "field 'tideTime' and method 'onClick'");
    target.tideTime = finder.castView(view, R.id.tideTime, "field 'tideTime'");
    // The listener passes clicks to the one target.onClick, which switches on the view id;
    // DebouncingOnClickListener drops a second click that arrives before clicks are enabled again,
    // so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tideSync, "field 'tideSync' and method 'onClick'");
    target.tideSync = finder.castView(view, R.id.tideSync, "field 'tideSync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tideLevel, "field 'tideLevel'");
    target.tideLevel = finder.castView(view, R.id.tideLevel, "field 'tideLevel'");
    view = finder.findRequiredView(source, R.id.fishLevel0, "field 'fishLevel0'");
    target.fishLevel0 = finder.castView(view, R.id.fishLevel0, "field 'fishLevel0'");
    view = finder.findRequiredView(source, R.id.fishLevel1, "field 'fishLevel1'");
    target.fishLevel1 = finder.castView(view, R.id.fishLevel1, "field 'fishLevel1'");
    view = finder.findRequiredView(source, R.id.fishLevel2, "field 'fishLevel2'");
    target.fishLevel2 = finder.castView(view, R.id.fishLevel2, "field 'fishLevel2'");
    view = finder.findRequiredView(source, R.id.fishLay, "field 'fishLay'");
    target.fishLay = finder.castView(view, R.id.fishLay, "field 'fishLay'");
    view = finder.findRequiredView(source, R.id.tideBtnLay, "field 'tideBtnLay'");
    target.tideBtnLay = finder.castView(view, R.id.tideBtnLay, "field 'tideBtnLay'");
    view = finder.findRequiredView(source, R.id.tideDateText, "field 'tideDateText'");
    target.tideDateText = finder.castView(view, R.id.tideDateText, "field 'tideDateText'");
    view = finder.findRequiredView(source, R.id.tideWeek, "field 'tideWeek'");
    target.tideWeek = finder.castView(view, R.id.tideWeek, "field 'tideWeek'");
    view = finder.findRequiredView(source, R.id.tideGMT, "field 'tideGMT'");
    target.tideGMT = finder.castView(view, R.id.tideGMT, "field 'tideGMT'");
    view = finder.findRequiredView(source, R.id.tideChineseCalendar, "field 'tideChineseCalendar'");
    target.tideChineseCalendar = finder.castView(view, R.id.tideChineseCalendar, "field 'tideChineseCalendar'");
    view = finder.findRequiredView(source, R.id.tideConstituent, "field 'tideConstituent'");
    target.tideConstituent = finder.castView(view, R.id.tideConstituent, "field 'tideConstituent'");
    view = finder.findRequiredView(source, R.id.tideLay, "field 'tideLay'");
    target.tideLay = finder.castView(view, R.id.tideLay, "field 'tideLay'");
    view = finder.findRequiredView(source, R.id.allLay, "field 'allLay'");
    target.allLay = finder.castView(view, R.id.allLay, "field 'allLay'");
    // tideInfoLay is a layout container that is made clickable here; its click leads the fragment
    // to ask the activity to move to the next page.
    view = finder.findRequiredView(source, R.id.tideInfoLay, "field 'tideInfoLay' and method 'onClick'");
    target.tideInfoLay = finder.castView(view, R.id.tideInfoLay, "field 'tideInfoLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tidesMonth, "field 'tidesMonth'");
    target.tidesMonth = finder.castView(view, R.id.tidesMonth, "field 'tidesMonth'");
    view = finder.findRequiredView(source, R.id.tidesDate, "field 'tidesDate'");
    target.tidesDate = finder.castView(view, R.id.tidesDate, "field 'tidesDate'");
    view = finder.findRequiredView(source, R.id.tidesTime, "field 'tidesTime'");
    target.tidesTime = finder.castView(view, R.id.tidesTime, "field 'tidesTime'");
    view = finder.findRequiredView(source, R.id.tidesHeight, "field 'tidesHeight'");
    target.tidesHeight = finder.castView(view, R.id.tidesHeight, "field 'tidesHeight'");
    view = finder.findRequiredView(source, R.id.tidesMoonImage, "field 'tidesMoonImage'");
    target.tidesMoonImage = finder.castView(view, R.id.tidesMoonImage, "field 'tidesMoonImage'");
    view = finder.findRequiredView(source, R.id.tidesMoonRise, "field 'tidesMoonRise'");
    target.tidesMoonRise = finder.castView(view, R.id.tidesMoonRise, "field 'tidesMoonRise'");
    view = finder.findRequiredView(source, R.id.tidesMoonSet, "field 'tidesMoonSet'");
    target.tidesMoonSet = finder.castView(view, R.id.tidesMoonSet, "field 'tidesMoonSet'");
    view = finder.findRequiredView(source, R.id.tidesInterphase, "field 'tidesInterphase'");
    target.tidesInterphase = finder.castView(view, R.id.tidesInterphase, "field 'tidesInterphase'");
    view = finder.findRequiredView(source, R.id.tidesRV, "field 'tidesRV'");
    target.tidesRV = finder.castView(view, R.id.tidesRV, "field 'tidesRV'");
    // tideCalendar gets only a listener and no field, so the view is looked up but not stored, and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tideCalendar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls every field that bind assigned, so the fragment no longer holds its views; the
   * click listeners stay on the views and keep target reachable for as long as those views live.
   */
  @Override public void unbind(T target) {
    target.drawline = null;
    target.tideTime = null;
    target.tideSync = null;
    target.tideLevel = null;
    target.fishLevel0 = null;
    target.fishLevel1 = null;
    target.fishLevel2 = null;
    target.fishLay = null;
    target.tideBtnLay = null;
    target.tideDateText = null;
    target.tideWeek = null;
    target.tideGMT = null;
    target.tideChineseCalendar = null;
    target.tideConstituent = null;
    target.tideLay = null;
    target.allLay = null;
    target.tideInfoLay = null;
    target.tidesMonth = null;
    target.tidesDate = null;
    target.tidesTime = null;
    target.tidesHeight = null;
    target.tidesMoonImage = null;
    target.tidesMoonRise = null;
    target.tidesMoonSet = null;
    target.tidesInterphase = null;
    target.tidesRV = null;
  }
}
