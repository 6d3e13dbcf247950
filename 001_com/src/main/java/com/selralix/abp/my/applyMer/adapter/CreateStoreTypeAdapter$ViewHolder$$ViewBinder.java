/*
 * Wires a CreateStoreTypeAdapter.ViewHolder: bind looks up the name TextView and the icon
 * ImageView by id in the source view and casts them into the holder's fields. findRequiredView
 * reports the quoted field name if an id is absent. unbind clears both fields.
 */
package com.selralix.abp.my.applyMer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class CreateStoreTypeAdapter$ViewHolder$$ViewBinder<T extends CreateStoreTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_store_type, "field 'createStoreTypeName'");
    target.createStoreTypeName = finder.castView(view, R.id.create_store_type, "field 'createStoreTypeName'");
    view = finder.findRequiredView(source, R.id.create_store_type_icon, "field 'CreateStoreTypeIcon'");
    target.CreateStoreTypeIcon = finder.castView(view, R.id.create_store_type_icon, "field 'CreateStoreTypeIcon'");
  }

  @Override public void unbind(T target) {
    target.createStoreTypeName = null;
    target.CreateStoreTypeIcon = null;
  }
}
