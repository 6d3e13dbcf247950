/*
 * Butter Knife binder that fills the rvInvite field of InviteFragment from the inflated view,
 * throwing at bind if the id is absent, and nulls it again on unbind.
 */
package com.selralix.abp.message.contact.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

// Generated code from Butter Knife. Do not modify!
public class InviteFragment$$ViewBinder<T extends InviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvInvite, "field 'rvInvite'");
    target.rvInvite = finder.castView(view, R.id.rvInvite, "field 'rvInvite'");
  }

  @Override public void unbind(T target) {
    target.rvInvite = null;
  }
}
