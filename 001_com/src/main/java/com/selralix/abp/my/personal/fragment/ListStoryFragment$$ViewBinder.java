/*
 * Links ListStoryFragment.mRecyclerView to the view with id id_recyclerView. bind finds the view,
 * reports the field name if it is missing and casts it to RecyclerView; unbind sets the field back
 * to null.
 */
package com.selralix.abp.my.personal.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class ListStoryFragment$$ViewBinder<T extends ListStoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
