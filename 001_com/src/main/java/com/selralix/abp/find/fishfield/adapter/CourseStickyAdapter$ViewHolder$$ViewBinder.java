/*
 * Binds the fifteen views of CourseStickyAdapter.ViewHolder. bind resolves each id against the
 * source and stores the view in the field of the same name. unbind nulls all fifteen fields. The
 * holder's constructor calls ButterKnife.bind, which finds this class by its name and runs bind
 * once for each new holder.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class CourseStickyAdapter$ViewHolder$$ViewBinder<T extends CourseStickyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: a missing id stops binding, and castView fails when a view's class
   * does not fit the declared field type, such as ImageView for sdvBigType.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These eight views make up the big card: type icon, time, photo, name, content, fish name,
    // length and its container.
    view = finder.findRequiredView(source, R.id.sdv_big_type, "field 'sdvBigType'");
    target.sdvBigType = finder.castView(view, R.id.sdv_big_type, "field 'sdvBigType'");
    view = finder.findRequiredView(source, R.id.tv_big_time, "field 'tvBigTime'");
    target.tvBigTime = finder.castView(view, R.id.tv_big_time, "field 'tvBigTime'");
    view = finder.findRequiredView(source, R.id.sdv_big_content, "field 'sdvBigContent'");
    target.sdvBigContent = finder.castView(view, R.id.sdv_big_content, "field 'sdvBigContent'");
    view = finder.findRequiredView(source, R.id.tv_big_name, "field 'tvBigName'");
    target.tvBigName = finder.castView(view, R.id.tv_big_name, "field 'tvBigName'");
    view = finder.findRequiredView(source, R.id.tv_big_content, "field 'tvBigContent'");
    target.tvBigContent = finder.castView(view, R.id.tv_big_content, "field 'tvBigContent'");
    view = finder.findRequiredView(source, R.id.tv_fish_name, "field 'tvFishName'");
    target.tvFishName = finder.castView(view, R.id.tv_fish_name, "field 'tvFishName'");
    view = finder.findRequiredView(source, R.id.tv_fish_length, "field 'tvFishLength'");
    target.tvFishLength = finder.castView(view, R.id.tv_fish_length, "field 'tvFishLength'");
    view = finder.findRequiredView(source, R.id.ll_big, "field 'llBig'");
    target.llBig = finder.castView(view, R.id.ll_big, "field 'llBig'");
    // The five views of the compact row that onBindViewHolder uses for types 1 and 2.
    view = finder.findRequiredView(source, R.id.sdv_small_type, "field 'sdvSmallType'");
    target.sdvSmallType = finder.castView(view, R.id.sdv_small_type, "field 'sdvSmallType'");
    view = finder.findRequiredView(source, R.id.tv_small_time, "field 'tvSmallTime'");
    target.tvSmallTime = finder.castView(view, R.id.tv_small_time, "field 'tvSmallTime'");
    view = finder.findRequiredView(source, R.id.tv_small_name, "field 'tvSmallName'");
    target.tvSmallName = finder.castView(view, R.id.tv_small_name, "field 'tvSmallName'");
    view = finder.findRequiredView(source, R.id.tv_small_content, "field 'tvSmallContent'");
    target.tvSmallContent = finder.castView(view, R.id.tv_small_content, "field 'tvSmallContent'");
    view = finder.findRequiredView(source, R.id.ll_small, "field 'llSmall'");
    target.llSmall = finder.castView(view, R.id.ll_small, "field 'llSmall'");
    // The year label and its container, which onBindViewHolder shows only when the year changes.
    view = finder.findRequiredView(source, R.id.tv_years, "field 'tvYears'");
    target.tvYears = finder.castView(view, R.id.tv_years, "field 'tvYears'");
    view = finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
    target.titleLay = finder.castView(view, R.id.title_lay, "field 'titleLay'");
  }

  /**
   * Nulls the same fifteen fields that bind set, in the same order, so the holder no longer points
   * at the item views.
   */
  @Override public void unbind(T target) {
    target.sdvBigType = null;
    target.tvBigTime = null;
    target.sdvBigContent = null;
    target.tvBigName = null;
    target.tvBigContent = null;
    target.tvFishName = null;
    target.tvFishLength = null;
    target.llBig = null;
    target.sdvSmallType = null;
    target.tvSmallTime = null;
    target.tvSmallName = null;
    target.tvSmallContent = null;
    target.llSmall = null;
    target.tvYears = null;
    target.titleLay = null;
  }
}
