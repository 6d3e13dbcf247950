/*
 * ButterKnife's binder for StoriesGridAct: bind finds the required mRecyclerView in the source and
 * stores it in the activity's field, and unbind sets that field back to null.
 */
package com.selralix.abp.find.main.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class StoriesGridAct$$ViewBinder<T extends StoriesGridAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
