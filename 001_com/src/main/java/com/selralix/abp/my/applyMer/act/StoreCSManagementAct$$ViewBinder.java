/*
 * Generated ButterKnife binder that fills the activity's recycler view and the label above it from
 * the inflated layout by resource id, and clears both fields on unbind. findRequiredView fails the
 * bind if either id is missing.
 */
package com.selralix.abp.my.applyMer.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class StoreCSManagementAct$$ViewBinder<T extends StoreCSManagementAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvWarden, "field 'tvWarden'");
    target.tvWarden = finder.castView(view, R.id.tvWarden, "field 'tvWarden'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvWarden = null;
  }
}
