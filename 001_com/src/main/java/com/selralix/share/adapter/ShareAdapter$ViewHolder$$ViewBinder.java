/*
 * Copies three views of an inflated share item into a ShareAdapter.ViewHolder, and clears them
 * again. bind finds each view by id through the Finder, which also gets the field name for its
 * messages, and casts it to the field's type. unbind nulls the same three fields.
 */
package com.selralix.share.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class ShareAdapter$ViewHolder$$ViewBinder<T extends ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconIv, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.iconIv, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.strTv, "field 'strTv'");
    target.strTv = finder.castView(view, R.id.strTv, "field 'strTv'");
    view = finder.findRequiredView(source, R.id.llShare, "field 'llShare'");
    target.llShare = finder.castView(view, R.id.llShare, "field 'llShare'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder no longer refers to any view of the item.
    target.iconIv = null;
    target.strTv = null;
    target.llShare = null;
  }
}
