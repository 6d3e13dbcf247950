/*
 * Binds the draw history screen's refresh header, list and refresh layout to
 * LotteryPreviousListAct. LotteryPreviousListAct's init calls bind, and its onDestroy calls
 * unbind.
 */
package com.selralix.abp.other.game.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.widget.pullToRefresh.CatchesRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LotteryPreviousListAct$$ViewBinder<T extends LotteryPreviousListAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout missing any of the three ids makes binding fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshHeader, "field 'refreshHeader'");
    target.refreshHeader = finder.castView(view, R.id.refreshHeader, "field 'refreshHeader'");
    view = finder.findRequiredView(source, R.id.myRecyclerview, "field 'myRecyclerview'");
    target.myRecyclerview = finder.castView(view, R.id.myRecyclerview, "field 'myRecyclerview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Clears the three view fields so the activity stops pointing at its views.
   */
  @Override public void unbind(T target) {
    target.refreshHeader = null;
    target.myRecyclerview = null;
    target.refreshLayout = null;
  }
}
