/*
 * Binder that finds the required myRecyclerview view in the given source and casts it into the
 * fragment's field on bind. On unbind it sets that field back to null.
 */
package com.selralix.abp.other.game.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class GameMainFragment$$ViewBinder<T extends GameMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myRecyclerview, "field 'myRecyclerview'");
    target.myRecyclerview = finder.castView(view, R.id.myRecyclerview, "field 'myRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.myRecyclerview = null;
  }
}
