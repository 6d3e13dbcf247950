/*
 * Copies the views of a FragmentMain layout into the fragment's fields and routes taps to its
 * single click handler. bind looks up each view by id as a required view. Where the field's
 * declared type is narrower than View, it casts the view to that type. The four tab views and
 * rlAdd each get a debouncing listener that forwards to onViewClicked. unbind clears the same
 * fields, so bind must run on an inflated view before the fields are read, and unbind once that
 * view is discarded.
 */
package com.selralix.abp.home.fragment;

import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class FragmentMain$$ViewBinder<T extends com.selralix.abp.home.fragment.FragmentMain> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each description string names the field or
    // method, so a missing id reports which binding failed.
    View view;
    view = finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.mDrawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.rlMain, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rlMain, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.rlHome, "field 'rlHome' and method 'onViewClicked'");
    target.rlHome = finder.castView(view, R.id.rlHome, "field 'rlHome'");
    // The debouncing listener drops a second click that arrives right after one already handled,
    // then passes the view to onViewClicked, which tells the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlFind, "field 'rlFind' and method 'onViewClicked'");
    target.rlFind = finder.castView(view, R.id.rlFind, "field 'rlFind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlClub, "field 'rlClub' and method 'onViewClicked'");
    target.rlClub = finder.castView(view, R.id.rlClub, "field 'rlClub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMy, "field 'rlMy' and method 'onViewClicked'");
    target.rlMy = finder.castView(view, R.id.rlMy, "field 'rlMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Badge and anchor views are declared as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.rlClubRed, "field 'rlClubRed'");
    target.rlClubRed = view;
    view = finder.findRequiredView(source, R.id.homeRed, "field 'homeRed'");
    target.homeRed = view;
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.msgRed, "field 'msgRed'");
    target.msgRed = view;
    view = finder.findRequiredView(source, R.id.ivFindImg, "field 'ivFindImg'");
    target.ivFindImg = finder.castView(view, R.id.ivFindImg, "field 'ivFindImg'");
    view = finder.findRequiredView(source, R.id.vShowGame, "field 'vShowGame'");
    target.vShowGame = view;
    view = finder.findRequiredView(source, R.id.vShowMap, "field 'vShowMap'");
    target.vShowMap = view;
    view = finder.findRequiredView(source, R.id.ivNew, "field 'ivNew'");
    target.ivNew = finder.castView(view, R.id.ivNew, "field 'ivNew'");
    // rlAdd has no field, only the listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlAdd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay attached to their views.
    target.mDrawerLayout = null;
    target.rlMain = null;
    target.flContainer = null;
    target.rlHome = null;
    target.rlFind = null;
    target.rlClub = null;
    target.rlMy = null;
    target.rlClubRed = null;
    target.homeRed = null;
    target.llBottom = null;
    target.msgRed = null;
    target.ivFindImg = null;
    target.vShowGame = null;
    target.vShowMap = null;
    target.ivNew = null;
  }
}
