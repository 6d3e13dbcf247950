/*
 * Binds SearchAct's back icon, search field, result list and clear icon. Clicks on both icons go
 * to the one onViewClicked method, which tells them apart by view id. Each lookup is required and
 * fails with the quoted description when an id is missing.
 */
package com.selralix.abp.other.weather.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class SearchAct$$ViewBinder<T extends SearchAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    // The debouncing listener drops further clicks until the first one has been handled, so a
    // double tap on back does not run finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.etSearchText, "field 'etSearchText'");
    target.etSearchText = (EditText) finder.castView(view, R.id.etSearchText, "field 'etSearchText'");
    view = (View) finder.findRequiredView(source, R.id.rvSearch, "field 'rvSearch'");
    target.rvSearch = (RecyclerView) finder.castView(view, R.id.rvSearch, "field 'rvSearch'");
    view = (View) finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = (ImageView) finder.castView(view, R.id.ivClear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.etSearchText = null;
    target.rvSearch = null;
    target.ivClear = null;
  }
}
