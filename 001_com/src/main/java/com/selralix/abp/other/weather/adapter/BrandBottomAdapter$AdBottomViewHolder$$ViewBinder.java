/*
 * Binds the single ivAd image view of BrandBottomAdapter's view holder, throwing at bind time if
 * the layout lacks it; unbind clears the field.
 */
package com.selralix.abp.other.weather.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class BrandBottomAdapter$AdBottomViewHolder$$ViewBinder<T extends BrandBottomAdapter.AdBottomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAd, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.ivAd, "field 'ivAd'");
  }

  @Override
  public void unbind(T target) {
    target.ivAd = null;
  }
}
