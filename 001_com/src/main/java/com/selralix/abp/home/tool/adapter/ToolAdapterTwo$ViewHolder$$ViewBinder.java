/*
 * Generated ButterKnife binder for ToolAdapterTwo.ViewHolder. bind looks up each of the three ids
 * in the inflated item as a required view, casts it to the field's declared type and assigns it to
 * the holder.
 */
package com.selralix.abp.home.tool.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class ToolAdapterTwo$ViewHolder$$ViewBinder<T extends ToolAdapterTwo.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolImage, "field 'toolImage'");
    target.toolImage = finder.castView(view, R.id.toolImage, "field 'toolImage'");
    view = finder.findRequiredView(source, R.id.toolName, "field 'toolName'");
    target.toolName = finder.castView(view, R.id.toolName, "field 'toolName'");
    view = finder.findRequiredView(source, R.id.rlitem, "field 'rlitem'");
    target.rlitem = finder.castView(view, R.id.rlitem, "field 'rlitem'");
  }

  /**
   * Nulls the same three fields that bind set, so the holder no longer refers to the item's views.
   */
  @Override public void unbind(T target) {
    target.toolImage = null;
    target.toolName = null;
    target.rlitem = null;
  }
}
