/*
 * Binds the three annotated views of a BuyVipProductAct from the layout by id and routes
 * back-button taps to the activity's onViewClicked through a debouncing listener. unbind only
 * clears the three view fields, which the activity uses to tell that it has been torn down.
 */
package com.selralix.abp.other.mall.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class BuyVipProductAct$$ViewBinder<T extends BuyVipProductAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'title'");
    target.title = finder.castView(view, R.id.tvTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    // The same ivBack view gets both the field assignment and the click listener, so the back
    // button needs no separate lookup.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * The click listener is left attached; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.web = null;
    target.ivBack = null;
  }
}
