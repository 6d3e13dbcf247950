/*
 * Binds the view with id myRecyclerview from the source into the activity's mRecyclerView field,
 * failing if that view is absent. The field is cleared to null again on unbind.
 */
package com.selralix.abp.other.game.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class MyNowBettingAct$$ViewBinder<T extends MyNowBettingAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myRecyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.myRecyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
