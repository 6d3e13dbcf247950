/*
 * Finds the count text, the refresh layout and the recycler view in the source by resource id,
 * casts each into its field on the target activity, and sets all three back to null on unbind.
 */
package com.selralix.abp.find.fishfield.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FishFieldApperaAct$$ViewBinder<T extends FishFieldApperaAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the field text passed
    // here names the binding in that error.
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.appera_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.appera_recycler, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCount = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
