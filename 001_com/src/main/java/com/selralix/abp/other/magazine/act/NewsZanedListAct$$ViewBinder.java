/*
 * Binds NewsZanedListAct's refresh layout and its recycler view, failing if either is missing. The
 * recycler view is found under xRecyclerview and stored in mRecyclerView. unbind clears both
 * fields.
 */
package com.selralix.abp.other.magazine.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsZanedListAct$$ViewBinder<T extends NewsZanedListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The id name and the field name differ; the error text names the field.
    view = finder.findRequiredView(source, R.id.xRecyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.xRecyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
