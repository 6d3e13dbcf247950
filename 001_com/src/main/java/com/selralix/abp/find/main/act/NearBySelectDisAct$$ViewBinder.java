/*
 * Finds the search field, the option list and the search header of NearBySelectDisAct by id and
 * stores them in its fields. The header is kept as a plain View with no cast. Unbind sets all
 * three fields back to null.
 */
package com.selralix.abp.find.main.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selralix.R;

public class NearBySelectDisAct$$ViewBinder<T extends NearBySelectDisAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.classBaitList, "field 'classBaitList'");
    target.classBaitList = finder.castView(view, R.id.classBaitList, "field 'classBaitList'");
    view = finder.findRequiredView(source, R.id.searchTop, "field 'searchTop'");
    target.searchTop = view;
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.classBaitList = null;
    target.searchTop = null;
  }
}
