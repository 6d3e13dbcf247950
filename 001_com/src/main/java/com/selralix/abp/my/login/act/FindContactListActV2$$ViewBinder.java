/*
 * Wires the contact list screen's views to the activity's fields and hooks its two clickable text
 * views to the activity's click handler, then clears those fields again on unbind. bind looks up
 * each id in the source, fails if any is missing, casts the view to the field's type and stores
 * it. unbind nulls the same six fields so the activity keeps no view references afterwards.
 */
package com.selralix.abp.my.login.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class FindContactListActV2$$ViewBinder<T extends com.selralix.abp.my.login.act.FindContactListActV2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after the lookup of
    // its own view, before the variable is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    // ButterKnife's debouncing listener drops rapid repeat taps before handing the view to
    // onViewClicked, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llHeader, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.llHeader, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.tvUserNumber, "field 'tvUserNumber'");
    target.tvUserNumber = finder.castView(view, R.id.tvUserNumber, "field 'tvUserNumber'");
    view = finder.findRequiredView(source, R.id.tvAddFriendAll, "field 'tvAddFriendAll' and method 'onViewClicked'");
    target.tvAddFriendAll = finder.castView(view, R.id.tvAddFriendAll, "field 'tvAddFriendAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rvContact, "field 'rvContact'");
    target.rvContact = finder.castView(view, R.id.rvContact, "field 'rvContact'");
  }

  /**
   * Only nulls the fields; the click listeners stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvNext = null;
    target.llHeader = null;
    target.tvUserNumber = null;
    target.tvAddFriendAll = null;
    target.rvContact = null;
  }
}
