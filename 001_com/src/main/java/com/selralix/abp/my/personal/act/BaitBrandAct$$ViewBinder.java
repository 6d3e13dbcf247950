/*
 * Finds the search box and the list view by id in the given source and assigns them to the
 * matching fields of a BaitBrandAct; the quoted field text labels the error ButterKnife raises
 * when a required view is absent.
 */
package com.selralix.abp.my.personal.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selralix.R;

public class BaitBrandAct$$ViewBinder<T extends BaitBrandAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.classBaitList, "field 'classBaitList'");
    target.classBaitList = finder.castView(view, R.id.classBaitList, "field 'classBaitList'");
  }

  /**
   * Clearing both fields drops the activity's references to its views, so they can be collected
   * once the screen is torn down.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.classBaitList = null;
  }
}
