/*
 * Binds FishFieldRankAllAct's ranking list. bind finds the required view rank_all_recycler, casts
 * it and stores it in mRecyclerView, and unbind sets that field back to null.
 */
package com.selralix.abp.find.fishfield.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class FishFieldRankAllAct$$ViewBinder<T extends FishFieldRankAllAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank_all_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rank_all_recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
