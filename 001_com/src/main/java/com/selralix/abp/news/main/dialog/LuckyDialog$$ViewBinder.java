/*
 * Connects LuckyDialog's annotated fields to views found by id in the bound source, and routes
 * taps on the back and action views to onViewClicked. bind needs the dialog's layout to be set
 * first, because each lookup requires its id to be present. unbind clears every field that bind
 * assigned, so the dialog stops holding those views.
 */
package com.selralix.abp.news.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class LuckyDialog$$ViewBinder<T extends LuckyDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This one lookup both fills the field and receives the click handler, so a missing id stops
    // both.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // DebouncingOnClickListener drops further taps until the current one has been handled, so
    // quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are stored without a listener.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tvDescribe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tvDescribe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.tvDes, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tvDes, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tvLucky, "field 'tvLucky' and method 'onViewClicked'");
    target.tvLucky = finder.castView(view, R.id.tvLucky, "field 'tvLucky'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.ivlucky, "field 'ivlucky'");
    target.ivlucky = finder.castView(view, R.id.ivlucky, "field 'ivlucky'");
    view = finder.findRequiredView(source, R.id.luckyLay, "field 'luckyLay'");
    target.luckyLay = finder.castView(view, R.id.luckyLay, "field 'luckyLay'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.tvDescribe = null;
    target.tvDes = null;
    target.tvLucky = null;
    target.tvAmount = null;
    target.ivlucky = null;
    target.luckyLay = null;
  }
}
