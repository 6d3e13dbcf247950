/*
 * Connects MyCatchesListAct's RecyclerView field to the rvMyCatches view. bind looks it up as a
 * required view and stores it, and unbind sets it back to null.
 */
package com.selralix.abp.my.personal.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class MyCatchesListAct$$ViewBinder<T extends MyCatchesListAct> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvMyCatches, "field 'rvMyCatches'");
    target.rvMyCatches = finder.castView(view, R.id.rvMyCatches, "field 'rvMyCatches'");
  }

  @Override public void unbind(T target) {
    target.rvMyCatches = null;
  }
}
