/*
 * Attaches SubShopViewHolder's two views from its container: rootView is assigned as a plain View
 * with no cast because its field is declared as View, rvSubShop is cast to RecyclerView, and
 * unbind nulls both.
 */
package com.selralix.abp.my.personal.viewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class SubShopViewHolder$$ViewBinder<T extends SubShopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.rvSubShop, "field 'rvSubShop'");
    target.rvSubShop = finder.castView(view, R.id.rvSubShop, "field 'rvSubShop'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.rvSubShop = null;
  }
}
