/*
 * Wires the views of a HomeActivity layout into the activity's fields and routes clicks on the
 * five bottom tabs to its onViewClicked method. bind looks up each view by id in the given source,
 * casts it to the field's type and stores it. unbind clears the same nine fields. bind has to run
 * before the activity touches any of these fields, and after unbind they are null again.
 */
package com.selralix.main.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the id is absent
    // from the source, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.rlHome, "field 'rlHome' and method 'onViewClicked'");
    target.rlHome = finder.castView(view, R.id.rlHome, "field 'rlHome'");
    // The debouncing listener drops clicks that arrive before the main thread has finished
    // handling the previous one, so a double tap switches pages only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlContact, "field 'rlContact' and method 'onViewClicked'");
    target.rlContact = finder.castView(view, R.id.rlContact, "field 'rlContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMessage, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = finder.castView(view, R.id.rlMessage, "field 'rlMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlClub, "field 'rlClub' and method 'onViewClicked'");
    target.rlClub = finder.castView(view, R.id.rlClub, "field 'rlClub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMy, "field 'rlMy' and method 'onViewClicked'");
    target.rlMy = finder.castView(view, R.id.rlMy, "field 'rlMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textNum, "field 'textNum'");
    target.textNum = finder.castView(view, R.id.textNum, "field 'textNum'");
    view = finder.findRequiredView(source, R.id.rlClubRed, "field 'rlClubRed'");
    // The two badge fields are declared as plain View, so the found view is stored without a cast.
    target.rlClubRed = view;
    view = finder.findRequiredView(source, R.id.rlHomeRed, "field 'rlHomeRed'");
    target.rlHomeRed = view;
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.flContainer = null;
    target.rlHome = null;
    target.rlContact = null;
    target.rlMessage = null;
    target.rlClub = null;
    target.rlMy = null;
    target.textNum = null;
    target.rlClubRed = null;
    target.rlHomeRed = null;
  }
}
