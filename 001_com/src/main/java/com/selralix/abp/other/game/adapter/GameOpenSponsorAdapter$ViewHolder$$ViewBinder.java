/*
 * Finds the brandImage view by id in the bound source and assigns it to the holder's field,
 * failing if it is absent. unbind sets the field back to null.
 */
package com.selralix.abp.other.game.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class GameOpenSponsorAdapter$ViewHolder$$ViewBinder<T extends GameOpenSponsorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brandImage, "field 'brandImage'");
    target.brandImage = finder.castView(view, R.id.brandImage, "field 'brandImage'");
  }

  @Override public void unbind(T target) {
    target.brandImage = null;
  }
}
