/*
 * Looks up the four views of a fish-type row by id, casts each to its field's declared type and
 * assigns it to the holder; unbind sets the same four fields back to null. findRequiredView stops
 * binding with an error naming the field if the row layout lacks one of the ids.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class FishFieldTypeAdapter$ViewHolder$$ViewBinder<T extends FishFieldTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivFish, "field 'ivFish'");
    target.ivFish = finder.castView(view, R.id.ivFish, "field 'ivFish'");
    view = finder.findRequiredView(source, R.id.fishNameTv, "field 'fishNameTv'");
    target.fishNameTv = finder.castView(view, R.id.fishNameTv, "field 'fishNameTv'");
    view = finder.findRequiredView(source, R.id.fishLatinNameTv, "field 'fishLatinNameTv'");
    target.fishLatinNameTv = finder.castView(view, R.id.fishLatinNameTv, "field 'fishLatinNameTv'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.ivFish = null;
    target.fishNameTv = null;
    target.fishLatinNameTv = null;
    target.tvCount = null;
  }
}
