/*
 * Butter Knife binder that fills the recyclerview and saveGroupTx fields of GroupFragment from the
 * inflated view. Each id is looked up as a required view, so a layout missing one throws at bind
 * time rather than leaving a null field.
 */
package com.selralix.abp.message.contact.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

// Generated code from Butter Knife. Do not modify!
public class GroupFragment$$ViewBinder<T extends GroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.saveGroupTx, "field 'saveGroupTx'");
    target.saveGroupTx = finder.castView(view, R.id.saveGroupTx, "field 'saveGroupTx'");
  }

  /**
   * Runs from ButterKnife.unbind in GroupFragment.onDestroyView, dropping both view references.
   */
  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.saveGroupTx = null;
  }
}
