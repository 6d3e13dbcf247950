/*
 * Looks up the list and the refresh layout of AreaUserListAct by id and stores them in its fields.
 * Unbind sets both fields back to null, so the activity no longer holds the views.
 */
package com.selralix.abp.find.main.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AreaUserListAct$$ViewBinder<T extends AreaUserListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView expects the id to exist in source, and the quoted text names the field in
    // its error.
    view = finder.findRequiredView(source, R.id.rvHome, "field 'rvHome'");
    target.rvHome = finder.castView(view, R.id.rvHome, "field 'rvHome'");
    view = finder.findRequiredView(source, R.id.srlHome, "field 'srlHome'");
    target.srlHome = finder.castView(view, R.id.srlHome, "field 'srlHome'");
  }

  @Override public void unbind(T target) {
    target.rvHome = null;
    target.srlHome = null;
  }
}
