/*
 * Looks up the search bar container and the list view by id and assigns them to a BaitFishListAct;
 * searchTop is kept as a plain View with no cast, and unbind nulls both fields.
 */
package com.selralix.abp.my.personal.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selralix.R;

public class BaitFishListAct$$ViewBinder<T extends BaitFishListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchTop, "field 'searchTop'");
    target.searchTop = view;
    view = finder.findRequiredView(source, R.id.classBaitList, "field 'classBaitList'");
    target.classBaitList = finder.castView(view, R.id.classBaitList, "field 'classBaitList'");
  }

  @Override public void unbind(T target) {
    target.searchTop = null;
    target.classBaitList = null;
  }
}
