/*
 * Links TempFragment.recyclerview to the view with id recyclerview. bind finds the view, reports
 * the field name if it is missing and casts it to RecyclerView; unbind sets the field back to
 * null.
 */
package com.selralix.abp.my.personal.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class TempFragment$$ViewBinder<T extends TempFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
  }
}
