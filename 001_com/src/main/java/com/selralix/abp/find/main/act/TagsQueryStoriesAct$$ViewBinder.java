/*
 * Finds the search bar, the tab strip, the horizontal menu and the pager of TagsQueryStoriesAct by
 * id, casts each to its field's type and stores it in the activity. Unbind sets all four fields to
 * null so the views are released.
 */
package com.selralix.abp.find.main.act;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.message.club.view.NoScrollViewPager;
import com.selralix.abp.my.personal.view.AutoHorizontalScrollView;
import com.selralix.widget.SearchBarLayout;

public class TagsQueryStoriesAct$$ViewBinder<T extends TagsQueryStoriesAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchBarlayout, "field 'searchBarlayout'");
    target.searchBarlayout = finder.castView(view, R.id.searchBarlayout, "field 'searchBarlayout'");
    view = finder.findRequiredView(source, R.id.tab_layouts, "field 'tabLayouts'");
    target.tabLayouts = finder.castView(view, R.id.tab_layouts, "field 'tabLayouts'");
    view = finder.findRequiredView(source, R.id.id_horizontalmenu, "field 'idHorizontalmenu'");
    target.idHorizontalmenu = finder.castView(view, R.id.id_horizontalmenu, "field 'idHorizontalmenu'");
    // The pager is cast to NoScrollViewPager, so the layout must declare that type for this id or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.searchBarlayout = null;
    target.tabLayouts = null;
    target.idHorizontalmenu = null;
    target.viewPager = null;
  }
}
