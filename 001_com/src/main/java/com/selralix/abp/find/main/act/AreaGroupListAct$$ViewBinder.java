/*
 * ButterKnife's binder for AreaGroupListAct: bind looks up the back icon, title text and top bar
 * by ID in the source and stores them in the activity's fields, and unbind sets those fields back
 * to null.
 */
package com.selralix.abp.find.main.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class AreaGroupListAct$$ViewBinder<T extends AreaGroupListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an ID is missing, so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layTop, "field 'layTop'");
    target.layTop = finder.castView(view, R.id.layTop, "field 'layTop'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.layTop = null;
  }
}
