/*
 * Generated ButterKnife binder for the add-member dialog holder. It looks up the holder's count
 * label and user number field in the dialog view. The QR, cancel and confirm views each get a
 * click listener that forwards to the holder's onViewClicked, which tells them apart by view id.
 * Unbind clears only the two fields and leaves the listeners in place.
 */
package com.selralix.abp.my.applyMer.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class StoreCSManagementAct$ActiveDialogHolder$$ViewBinder<T extends StoreCSManagementAct.ActiveDialogHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRemainNumber, "field 'tvRemainNumber'");
    target.tvRemainNumber = finder.castView(view, R.id.tvRemainNumber, "field 'tvRemainNumber'");
    view = finder.findRequiredView(source, R.id.etUserno, "field 'etUserno'");
    target.etUserno = finder.castView(view, R.id.etUserno, "field 'etUserno'");
    view = finder.findRequiredView(source, R.id.rlQrCode, "method 'onViewClicked'");
    // The debouncing listener ignores clicks that follow too quickly after one another, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvRemainNumber = null;
    target.etUserno = null;
  }
}
