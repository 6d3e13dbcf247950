/*
 * ButterKnife binder for FishPointListAct. bind looks up each required view by ID, casts it, and
 * stores it in the activity's field. It also routes taps on the finish and add buttons to
 * onViewClicked through debounced listeners, which drop rapid repeat taps. unbind clears only the
 * four view fields; the click listeners stay on their views.
 */
package com.selralix.abp.other.weather.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.abp.other.weather.widget.MeasureLinearLayout;

public class FishPointListAct$$ViewBinder<T extends com.selralix.abp.other.weather.act.FishPointListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view before it is cast or given a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.vAnchor, "field 'vAnchor'");
    target.vAnchor = view;
    view = (View) finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.llRoot = (MeasureLinearLayout) finder.castView(view, R.id.llRoot, "field 'llRoot'");
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.rvFishPointList, "field 'rvFishPointList'");
    target.rvFishPointList = (RecyclerView) finder.castView(view, R.id.rvFishPointList, "field 'rvFishPointList'");
    // The string labels the lookup for the finder's error if the ID is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.btFinish, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlAdd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the inflated views.
    target.vAnchor = null;
    target.llRoot = null;
    target.tvTitle = null;
    target.rvFishPointList = null;
  }
}
