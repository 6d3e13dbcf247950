/*
 * Binds the prize list RecyclerView of LotteryQueryAct, and unbind clears it again. The view is
 * required, so a layout without it makes binding fail.
 */
package com.selralix.abp.other.game.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class LotteryQueryAct$$ViewBinder<T extends LotteryQueryAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myRecyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.myRecyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
