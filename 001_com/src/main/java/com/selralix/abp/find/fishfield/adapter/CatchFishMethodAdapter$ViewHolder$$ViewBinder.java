/*
 * Binds the three row views of CatchFishMethodAdapter.ViewHolder. For each view, bind looks up the
 * required id in the source and casts it into the matching holder field. unbind sets those fields
 * back to null.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class CatchFishMethodAdapter$ViewHolder$$ViewBinder<T extends CatchFishMethodAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so an id missing from the source stops binding and
   * the error names the field in the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fish, "field 'tvFish'");
    target.tvFish = finder.castView(view, R.id.tv_fish, "field 'tvFish'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.fishIcon, "field 'fishIcon'");
    target.fishIcon = finder.castView(view, R.id.fishIcon, "field 'fishIcon'");
  }

  /**
   * Clearing the fields lets the holder let go of the row views.
   */
  @Override public void unbind(T target) {
    target.tvFish = null;
    target.tvCount = null;
    target.fishIcon = null;
  }
}
