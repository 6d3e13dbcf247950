/*
 * Binds a gallery row for ButterKnife: looks up the mImg and vipIcon views by id in the row, casts
 * them and stores them on the holder. unbind later clears both fields. findRequiredView fails if
 * either id is absent.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class GalleryAdapter$GalleryViewHolder$$ViewBinder<T extends GalleryAdapter.GalleryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mImg, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.mImg, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.vipIcon, "field 'vipIcon'");
    target.vipIcon = finder.castView(view, R.id.vipIcon, "field 'vipIcon'");
  }

  @Override public void unbind(T target) {
    target.mImg = null;
    target.vipIcon = null;
  }
}
