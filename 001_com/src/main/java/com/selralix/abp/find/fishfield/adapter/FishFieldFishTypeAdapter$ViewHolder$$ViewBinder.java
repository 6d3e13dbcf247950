/*
 * Fills the three @Bind fields of FishFieldFishTypeAdapter.ViewHolder from a row view, and clears
 * them on unbind. Each view is looked up as required, so a missing id fails with the quoted field
 * description.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class FishFieldFishTypeAdapter$ViewHolder$$ViewBinder<T extends FishFieldFishTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source, then casts it to the target field's type before assigning it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivFish, "field 'ivFish'");
    target.ivFish = finder.castView(view, R.id.ivFish, "field 'ivFish'");
    view = finder.findRequiredView(source, R.id.fishNameTv, "field 'fishNameTv'");
    target.fishNameTv = finder.castView(view, R.id.fishNameTv, "field 'fishNameTv'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  /**
   * Nulls every bound field so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivFish = null;
    target.fishNameTv = null;
    target.tvCount = null;
  }
}
