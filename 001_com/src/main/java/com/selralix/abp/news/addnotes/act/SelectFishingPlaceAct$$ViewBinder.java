/*
 * Connects SelectFishingPlaceAct's layout to its fields and its click handler. bind looks up each
 * view id in source through the finder, casts it to the field's type and stores it on the target;
 * findRequiredView fails on any id absent from the layout, and the quoted text names the field or
 * method in that error. Two icons get click listeners that forward to onViewClicked. unbind sets
 * the same thirteen fields back to null so the activity stops holding the views.
 */
package com.selralix.abp.news.addnotes.act;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class SelectFishingPlaceAct$$ViewBinder<T extends SelectFishingPlaceAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view, then casts it to the declared field type; the description string
    // is used only in the error raised when the id or the cast fails.
    view = finder.findRequiredView(source, R.id.mapRel, "field 'mapRel'");
    target.mapRel = finder.castView(view, R.id.mapRel, "field 'mapRel'");
    view = finder.findRequiredView(source, R.id.flMap, "field 'flMap'");
    target.flMap = finder.castView(view, R.id.flMap, "field 'flMap'");
    // The id ivBack is stored in the field named back, so the layout id and the field name differ
    // here, as they do for cancelImage and cancelImag below.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'back'");
    target.back = finder.castView(view, R.id.ivBack, "field 'back'");
    view = finder.findRequiredView(source, R.id.tvCenter, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tvCenter, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.cancelImage, "field 'cancelImag'");
    target.cancelImag = finder.castView(view, R.id.cancelImage, "field 'cancelImag'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tvNoResult, "field 'tvNoResult'");
    target.tvNoResult = finder.castView(view, R.id.tvNoResult, "field 'tvNoResult'");
    view = finder.findRequiredView(source, R.id.searchRel, "field 'searchRel'");
    target.searchRel = finder.castView(view, R.id.searchRel, "field 'searchRel'");
    view = finder.findRequiredView(source, R.id.botRel, "field 'botRel'");
    target.botRel = finder.castView(view, R.id.botRel, "field 'botRel'");
    view = finder.findRequiredView(source, R.id.topLin, "field 'topLin'");
    target.topLin = finder.castView(view, R.id.topLin, "field 'topLin'");
    view = finder.findRequiredView(source, R.id.apply, "field 'apply'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'");
    view = finder.findRequiredView(source, R.id.llSatelliteLocation, "field 'llSatelliteLocation'");
    target.llSatelliteLocation = finder.castView(view, R.id.llSatelliteLocation, "field 'llSatelliteLocation'");
    // ivSatellite and ivLocation get no field; they are looked up only to attach a listener, and
    // both go to the same onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ivSatellite, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that comes in before the previous one has been
    // released, so a fast double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLocation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind remain on the views
    // themselves.
    target.mapRel = null;
    target.flMap = null;
    target.back = null;
    target.tvCenter = null;
    target.cancelImag = null;
    target.etSearch = null;
    target.listView = null;
    target.tvNoResult = null;
    target.searchRel = null;
    target.botRel = null;
    target.topLin = null;
    target.apply = null;
    target.llSatelliteLocation = null;
  }
}
