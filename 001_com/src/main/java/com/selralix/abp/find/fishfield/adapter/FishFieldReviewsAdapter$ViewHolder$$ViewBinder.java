/*
 * Binds the eight view fields of a review row holder to views of the row layout by id, and clears
 * them again on unbind. For each id, bind calls findRequiredView and then uses castView to convert
 * the result to the field's declared type. findRequiredView stops binding with an error naming the
 * field if the layout lacks that id. unbind nulls the same eight fields so the holder no longer
 * references the row's views.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class FishFieldReviewsAdapter$ViewHolder$$ViewBinder<T extends FishFieldReviewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_usr, "field 'ivUsr'");
    target.ivUsr = finder.castView(view, R.id.iv_usr, "field 'ivUsr'");
    view = finder.findRequiredView(source, R.id.vipIcon, "field 'vipIcon'");
    target.vipIcon = finder.castView(view, R.id.vipIcon, "field 'vipIcon'");
    view = finder.findRequiredView(source, R.id.tv_usr, "field 'tvUsr'");
    target.tvUsr = finder.castView(view, R.id.tv_usr, "field 'tvUsr'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_star_num, "field 'tvStarNum'");
    target.tvStarNum = finder.castView(view, R.id.tv_star_num, "field 'tvStarNum'");
    view = finder.findRequiredView(source, R.id.iv_star, "field 'ivStar'");
    target.ivStar = finder.castView(view, R.id.iv_star, "field 'ivStar'");
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'llZan'");
    target.llZan = finder.castView(view, R.id.ll_zan, "field 'llZan'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field assigned in bind but not cleared here
   * would keep its view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.ivUsr = null;
    target.vipIcon = null;
    target.tvUsr = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvStarNum = null;
    target.ivStar = null;
    target.llZan = null;
  }
}
