/*
 * Binds the required RecyclerView and SimpleDraweeView from the source into the activity's
 * mRecyclerView and gameBg fields. findRequiredView makes binding fail if either view is absent,
 * and unbind sets both fields back to null.
 */
package com.selralix.abp.other.game.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class GameOpenAct$$ViewBinder<T extends GameOpenAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myRecyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.myRecyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.gameBg, "field 'gameBg'");
    target.gameBg = finder.castView(view, R.id.gameBg, "field 'gameBg'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.gameBg = null;
  }
}
