/*
 * Finds the search box and the list view by id in the given source and assigns them to a
 * BaitClassAct's fields; the quoted field text labels the error raised when a required view is
 * missing.
 */
package com.selralix.abp.my.personal.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selralix.R;

public class BaitClassAct$$ViewBinder<T extends BaitClassAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.classBaitList, "field 'classBaitList'");
    target.classBaitList = finder.castView(view, R.id.classBaitList, "field 'classBaitList'");
  }

  /**
   * Nulling both fields releases the activity's references to its views after the screen is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.classBaitList = null;
  }
}
