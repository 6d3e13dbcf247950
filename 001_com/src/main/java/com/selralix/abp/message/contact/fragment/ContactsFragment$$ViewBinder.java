/*
 * Butter Knife binder that fills the mRecyclerView and noData fields of ContactsFragment from the
 * inflated view and clears them again. findRequiredView throws when the layout lacks either id, so
 * a wrong layout fails at bind time instead of leaving a null field.
 */
package com.selralix.abp.message.contact.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selralix.R;

// Generated code from Butter Knife. Do not modify!
public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
  }

  /**
   * Runs from ButterKnife.unbind in ContactsFragment.onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.noData = null;
  }
}
