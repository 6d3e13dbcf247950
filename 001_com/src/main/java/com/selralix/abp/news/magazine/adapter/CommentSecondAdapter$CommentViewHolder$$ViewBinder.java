/*
 * Binds each widget of a comment row to its CommentViewHolder field by view id, and clears those
 * fields again on unbind. The adapter's holder constructor runs bind() through ButterKnife.bind.
 */
package com.selralix.abp.news.magazine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class CommentSecondAdapter$CommentViewHolder$$ViewBinder<T extends CommentSecondAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in the row, then casts it to the type of its field. findRequiredView fails
   * with the quoted field name if the id is missing. castView fails with that name if the view's
   * type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_usr, "field 'ivUsr'");
    target.ivUsr = finder.castView(view, R.id.iv_usr, "field 'ivUsr'");
    view = finder.findRequiredView(source, R.id.vipIcon, "field 'vipIcon'");
    target.vipIcon = finder.castView(view, R.id.vipIcon, "field 'vipIcon'");
    view = finder.findRequiredView(source, R.id.tv_usr, "field 'tvUsr'");
    target.tvUsr = finder.castView(view, R.id.tv_usr, "field 'tvUsr'");
    view = finder.findRequiredView(source, R.id.iv_star, "field 'ivStar'");
    target.ivStar = finder.castView(view, R.id.iv_star, "field 'ivStar'");
    view = finder.findRequiredView(source, R.id.tv_star_num, "field 'tvStarNum'");
    target.tvStarNum = finder.castView(view, R.id.tv_star_num, "field 'tvStarNum'");
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'llZan'");
    target.llZan = finder.castView(view, R.id.ll_zan, "field 'llZan'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Sets every field that bind filled back to null, so the holder stops referencing the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.ivUsr = null;
    target.vipIcon = null;
    target.tvUsr = null;
    target.ivStar = null;
    target.tvStarNum = null;
    target.llZan = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
