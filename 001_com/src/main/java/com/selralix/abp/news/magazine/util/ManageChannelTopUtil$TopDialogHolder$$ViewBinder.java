/*
 * Connects a TopDialogHolder to an inflated dialog view: bind looks up the two radio groups and
 * stores them in the holder, then routes clicks on both the cancel and confirm views to the
 * holder's single onViewClicked. Required lookups fail at bind time when an id is absent from the
 * view.
 */
package com.selralix.abp.news.magazine.util;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class ManageChannelTopUtil$TopDialogHolder$$ViewBinder<T extends ManageChannelTopUtil.TopDialogHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rgRegion, "field 'rgRegion'");
    target.rgRegion = finder.castView(view, R.id.rgRegion, "field 'rgRegion'");
    view = finder.findRequiredView(source, R.id.rgTime, "field 'rgTime'");
    target.rgTime = finder.castView(view, R.id.rgTime, "field 'rgTime'");
    // Both listeners call the same method, which tells cancel from confirm by the clicked view's
    // id.
    view = finder.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    // The debouncing listener ignores rapid repeat taps, so one tap does not dismiss or submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views.
    target.rgRegion = null;
    target.rgTime = null;
  }
}
