/*
 * Binds ApplyMerReviewFailAct's title, reason and url text views to its fields. It also sends
 * clicks on R.id.ivBack to its onClick through a debouncing listener. unbind sets the three fields
 * back to null.
 */
package com.selralix.abp.my.applyMer.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class ApplyMerReviewFailAct$$ViewBinder<T extends com.selralix.abp.my.applyMer.act.ApplyMerReviewFailAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.url, "field 'url'");
    target.url = finder.castView(view, R.id.url, "field 'url'");
    // ivBack gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.reason = null;
    target.url = null;
  }
}
