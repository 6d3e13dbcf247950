/*
 * Connects NewAreaHomeAct's nine header, tab-strip and pager fields to views in the activity's
 * inflated layout, and clears them again. bind looks up each view by its id through the finder and
 * casts it to the field's declared type. The quoted field name labels the error when a view is
 * absent or of the wrong type. unbind sets the same fields to null so the activity no longer holds
 * its views. bind must run before the activity touches these fields, and unbind only after it is
 * finished with them.
 */
package com.selralix.abp.find.main.act;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.find.areaquery.view.PagerSlidingTabStrip;
import com.selralix.abp.find.areaquery.view.ScrollableLayout;

public class NewAreaHomeAct$$ViewBinder<T extends NewAreaHomeAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.pagerStrip, "field 'pagerStrip'");
    target.pagerStrip = finder.castView(view, R.id.pagerStrip, "field 'pagerStrip'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
    target.scrollableLayout = finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'");
    view = finder.findRequiredView(source, R.id.headLay, "field 'headLay'");
    target.headLay = finder.castView(view, R.id.headLay, "field 'headLay'");
    view = finder.findRequiredView(source, R.id.titleName, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.titleName, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.titleBack, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.titleBack, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.titleRight, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.titleRight, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.titleShare, "field 'titleShare'");
    target.titleShare = finder.castView(view, R.id.titleShare, "field 'titleShare'");
  }

  @Override
  public void unbind(T target) {
    target.rlHead = null;
    target.pagerStrip = null;
    target.viewpager = null;
    target.scrollableLayout = null;
    target.headLay = null;
    target.titleName = null;
    target.titleBack = null;
    target.titleRight = null;
    target.titleShare = null;
  }
}
