/*
 * Connects the nine TextView fields of the fish detail screen to views by resource id when bind
 * runs, and sets them back to null in unbind.
 */
package com.selralix.abp.other.fishwiki.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class FishDetailTwoActivity$$ViewBinder<T extends com.selralix.abp.other.fishwiki.act.FishDetailTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is missing from source, so every
    // id here must exist in the detail layout; castView then assigns the found view to the field's
    // TextView type.
    view = finder.findRequiredView(source, R.id.sujectTv, "field 'sujectTv'");
    target.sujectTv = finder.castView(view, R.id.sujectTv, "field 'sujectTv'");
    view = finder.findRequiredView(source, R.id.methodTv, "field 'methodTv'");
    target.methodTv = finder.castView(view, R.id.methodTv, "field 'methodTv'");
    view = finder.findRequiredView(source, R.id.aliasNameTv, "field 'aliasNameTv'");
    target.aliasNameTv = finder.castView(view, R.id.aliasNameTv, "field 'aliasNameTv'");
    view = finder.findRequiredView(source, R.id.fishlengthTv, "field 'fishlengthTv'");
    target.fishlengthTv = finder.castView(view, R.id.fishlengthTv, "field 'fishlengthTv'");
    view = finder.findRequiredView(source, R.id.featuresTv, "field 'featuresTv'");
    target.featuresTv = finder.castView(view, R.id.featuresTv, "field 'featuresTv'");
    view = finder.findRequiredView(source, R.id.distributionTv, "field 'distributionTv'");
    target.distributionTv = finder.castView(view, R.id.distributionTv, "field 'distributionTv'");
    view = finder.findRequiredView(source, R.id.habitatTv, "field 'habitatTv'");
    target.habitatTv = finder.castView(view, R.id.habitatTv, "field 'habitatTv'");
    view = finder.findRequiredView(source, R.id.feedingTv, "field 'feedingTv'");
    target.feedingTv = finder.castView(view, R.id.feedingTv, "field 'feedingTv'");
    view = finder.findRequiredView(source, R.id.otherTv, "field 'otherTv'");
    target.otherTv = finder.castView(view, R.id.otherTv, "field 'otherTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the target's references to the views; the activity triggers this
    // through ButterKnife.unbind in onDestroy.
    target.sujectTv = null;
    target.methodTv = null;
    target.aliasNameTv = null;
    target.fishlengthTv = null;
    target.featuresTv = null;
    target.distributionTv = null;
    target.habitatTv = null;
    target.feedingTv = null;
    target.otherTv = null;
  }
}
