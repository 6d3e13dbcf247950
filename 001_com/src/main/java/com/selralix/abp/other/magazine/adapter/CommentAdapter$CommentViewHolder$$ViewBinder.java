/*
 * Connects a CommentAdapter.CommentViewHolder to its row layout. bind looks up each of the twelve
 * views by resource id in the source view, casts it to the field's declared type and assigns it to
 * the matching holder field. unbind clears those same fields. The holder's constructor calls
 * ButterKnife.bind, which runs bind, so every field is filled before the holder is handed to the
 * RecyclerView.
 */
package com.selralix.abp.other.magazine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class CommentAdapter$CommentViewHolder$$ViewBinder<T extends CommentAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is missing from the
   * layout, so public_comment_item must contain all twelve ids. castView reports the same field
   * when the view it found has the wrong type.
   */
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
    view = finder.findRequiredView(source, R.id.iv_star, "field 'ivStar'");
    target.ivStar = finder.castView(view, R.id.iv_star, "field 'ivStar'");
    view = finder.findRequiredView(source, R.id.tv_star_num, "field 'tvStarNum'");
    target.tvStarNum = finder.castView(view, R.id.tv_star_num, "field 'tvStarNum'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'llZan'");
    target.llZan = finder.castView(view, R.id.ll_zan, "field 'llZan'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_recomment, "field 'llRecomment'");
    target.llRecomment = finder.castView(view, R.id.ll_recomment, "field 'llRecomment'");
    view = finder.findRequiredView(source, R.id.commentlay, "field 'commentlay'");
    target.commentlay = finder.castView(view, R.id.commentlay, "field 'commentlay'");
  }

  /**
   * Sets every field assigned in bind back to null, dropping the holder's references to its views.
   * The holder must not use those fields after this call.
   */
  @Override public void unbind(T target) {
    target.ivUsr = null;
    target.vipIcon = null;
    target.tvUsr = null;
    target.tvTime = null;
    target.ivStar = null;
    target.tvStarNum = null;
    target.ivComment = null;
    target.tvCommentNum = null;
    target.llZan = null;
    target.tvContent = null;
    target.llRecomment = null;
    target.commentlay = null;
  }
}
