/*
 * Binds BusinessHoursAct's two RecyclerViews, its start and end time labels and its edit/clear
 * text to fields. It routes clicks on tv_clear, timeStartTime, timeEndRel and tv_addtime to
 * target.onViewClicked. Each listener is ButterKnife's DebouncingOnClickListener, which drops a
 * repeat click that arrives before clicks are re-enabled. All four clicks meet in one method, and
 * the activity tells them apart by view id. unbind sets the five bound fields back to null.
 */
package com.selralix.abp.my.applyMer.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class BusinessHoursAct$$ViewBinder<T extends com.selralix.abp.my.applyMer.act.BusinessHoursAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcl_time, "field 'mRclTime'");
    target.mRclTime = finder.castView(view, R.id.rcl_time, "field 'mRclTime'");
    view = finder.findRequiredView(source, R.id.weekRV, "field 'weekRV'");
    target.weekRV = finder.castView(view, R.id.weekRV, "field 'weekRV'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    // One lookup both fills editOrClearTx and attaches its click, so the edit label and the toggle
    // share one view.
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'editOrClearTx' and method 'onViewClicked'");
    target.editOrClearTx = finder.castView(view, R.id.tv_clear, "field 'editOrClearTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start and end time rows get listeners only. The activity reaches their displayed values
    // through mTvStartTime and mTvEndTime instead.
    view = finder.findRequiredView(source, R.id.timeStartTime, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.timeEndRel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add button has no field and is used only through its click.
    view = finder.findRequiredView(source, R.id.tv_addtime, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here. Listeners added in bind stay attached to their views.
    target.mRclTime = null;
    target.weekRV = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.editOrClearTx = null;
  }
}
