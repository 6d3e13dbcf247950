/*
 * Wires FishFieldAreaActivity's views. bind looks up each required view by id in source, casts it
 * to the field's type and stores it on the target, then routes a debounced click on the side bar
 * to target.onClick. unbind clears the same nine fields. bind must run before the activity touches
 * any of these fields, and after unbind they are null again.
 */
package com.selralix.abp.find.fishfield.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.abp.my.account.view.EditTextAutoClear;
import com.selralix.abp.my.account.view.SideBar;

public class FishFieldAreaActivity$$ViewBinder<T extends FishFieldAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the layout lacks the id, so a
    // missing view stops binding instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.laySearchTipMid, "field 'laySearchTipMid'");
    target.laySearchTipMid = finder.castView(view, R.id.laySearchTipMid, "field 'laySearchTipMid'");
    view = finder.findRequiredView(source, R.id.laySearchTipLeft, "field 'laySearchTipLeft'");
    target.laySearchTipLeft = finder.castView(view, R.id.laySearchTipLeft, "field 'laySearchTipLeft'");
    view = finder.findRequiredView(source, R.id.ivSearchMid, "field 'ivSearchMid'");
    target.ivSearchMid = finder.castView(view, R.id.ivSearchMid, "field 'ivSearchMid'");
    view = finder.findRequiredView(source, R.id.tvSearchHintMid, "field 'tvSearchHintMid'");
    target.tvSearchHintMid = finder.castView(view, R.id.tvSearchHintMid, "field 'tvSearchHintMid'");
    view = finder.findRequiredView(source, R.id.ivSearchLeft, "field 'ivSearchLeft'");
    target.ivSearchLeft = finder.castView(view, R.id.ivSearchLeft, "field 'ivSearchLeft'");
    view = finder.findRequiredView(source, R.id.tvSearchHintLeft, "field 'tvSearchHintLeft'");
    target.tvSearchHintLeft = finder.castView(view, R.id.tvSearchHintLeft, "field 'tvSearchHintLeft'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.selectCountryCode, "field 'selectCountryCode'");
    target.selectCountryCode = finder.castView(view, R.id.selectCountryCode, "field 'selectCountryCode'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar' and method 'onClick'");
    target.sideBar = finder.castView(view, R.id.sideBar, "field 'sideBar'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been posted
    // back, so rapid taps on the side bar reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity keeps no view references; the click
   * listener stays on the side bar view itself.
   */
  @Override public void unbind(T target) {
    target.laySearchTipMid = null;
    target.laySearchTipLeft = null;
    target.ivSearchMid = null;
    target.tvSearchHintMid = null;
    target.ivSearchLeft = null;
    target.tvSearchHintLeft = null;
    target.search = null;
    target.selectCountryCode = null;
    target.sideBar = null;
  }
}
