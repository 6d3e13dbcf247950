/*
 * Binds the top dialog holder's region and duration radio groups from the inflated view, and
 * routes taps on the cancel and confirm views to the holder's onViewClicked. findRequiredView
 * throws when an id is absent, so the dialog layout must contain all four ids. The debouncing
 * listeners ignore repeated taps in quick succession. unbind clears only the two radio-group
 * fields and leaves the click listeners on their views.
 */
package com.selralix.abp.other.magazine.util;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class ManageChannelTopUtil$TopDialogHolder$$ViewBinder<T extends ManageChannelTopUtil.TopDialogHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rgRegion, "field 'rgRegion'");
        target.rgRegion = finder.castView(view, R.id.rgRegion, "field 'rgRegion'");
        view = finder.findRequiredView(source, R.id.rgTime, "field 'rgTime'");
        target.rgTime = finder.castView(view, R.id.rgTime, "field 'rgTime'");
        view = finder.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rgRegion = null;
        target.rgTime = null;
    }
}
