/*
 * Fills CommentDialog's comment input, send button and root layout from the dialog's inflated view
 * by id, and clears them on unbind. A missing or wrongly typed view fails with the quoted field
 * name.
 */
package com.selralix.abp.news.magazine.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class CommentDialog$$ViewBinder<T extends CommentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'btSend'");
    target.btSend = finder.castView(view, R.id.bt_send, "field 'btSend'");
    view = finder.findRequiredView(source, R.id.rootLin, "field 'rootLin'");
    target.rootLin = finder.castView(view, R.id.rootLin, "field 'rootLin'");
  }

  @Override public void unbind(T target) {
    target.etComment = null;
    target.btSend = null;
    target.rootLin = null;
  }
}
