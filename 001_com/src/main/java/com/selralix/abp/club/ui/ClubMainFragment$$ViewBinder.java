/*
 * Connects the three view fields of a club fragment to views in an inflated layout, and clears
 * them again. bind looks up each required view by id and casts it into the target's field. unbind
 * sets the same three fields back to null.
 */
package com.selralix.abp.club.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class ClubMainFragment$$ViewBinder<T extends com.selralix.abp.club.ui.ClubMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layouts, "field 'tabLayouts'");
    target.tabLayouts = finder.castView(view, R.id.tab_layouts, "field 'tabLayouts'");
    view = finder.findRequiredView(source, R.id.id_horizontalmenu, "field 'idHorizontalmenu'");
    target.idHorizontalmenu = finder.castView(view, R.id.id_horizontalmenu, "field 'idHorizontalmenu'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * ButterKnife.unbind reaches this method, so after it runs the fragment's view fields are null.
   */
  @Override public void unbind(T target) {
    target.tabLayouts = null;
    target.idHorizontalmenu = null;
    target.viewPager = null;
  }
}
