/*
 * Fills NewTideAct's four layout fields: the bottom layout, the dot strip, the tide pager and the
 * horizontal scroll view. bind finds each required view by id on the source and casts it to the
 * field's type. unbind sets the same four fields back to null.
 */
package com.selralix.abp.other.weather.tide.act;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.view.TideViewPage;

public class NewTideAct$$ViewBinder<T extends NewTideAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.bottomLay, "field 'bottomLay'");
    target.bottomLay = finder.<LinearLayout>castView(view, R.id.bottomLay, "field 'bottomLay'");
    view = finder.findRequiredView(source, R.id.circleLay, "field 'circleLay'");
    target.circleLay = finder.<LinearLayout>castView(view, R.id.circleLay, "field 'circleLay'");
    view = finder.findRequiredView(source, R.id.viewPagerTide, "field 'viewPagerTide'");
    target.viewPagerTide = finder.<TideViewPage>castView(view, R.id.viewPagerTide, "field 'viewPagerTide'");
    view = finder.findRequiredView(source, R.id.hSv, "field 'hSv'");
    target.hSv = finder.<HorizontalScrollView>castView(view, R.id.hSv, "field 'hSv'");
  }

  @Override public void unbind(T target) {
    target.bottomLay = null;
    target.circleLay = null;
    target.viewPagerTide = null;
    target.hSv = null;
  }
}
