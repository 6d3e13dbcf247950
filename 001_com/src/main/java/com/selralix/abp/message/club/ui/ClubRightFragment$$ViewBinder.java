/*
 * Binds the views of ClubRightFragment's layout to its package-visible fields and sends the
 * empty-state button's clicks back to the fragment. bind looks up each required view by id, casts
 * it to the field's type and assigns it. Because findRequiredView fails with the given description
 * when a view is absent, the layout must contain all seven ids. unbind clears the same seven
 * fields so the fragment no longer holds references to the views.
 */
package com.selralix.abp.message.club.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubRightFragment$$ViewBinder<T extends ClubRightFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvHome, "field 'rvHome'");
    target.rvHome = finder.castView(view, R.id.rvHome, "field 'rvHome'");
    view = finder.findRequiredView(source, R.id.srlHome, "field 'srlHome'");
    target.srlHome = finder.castView(view, R.id.srlHome, "field 'srlHome'");
    view = finder.findRequiredView(source, R.id.nodataImage, "field 'nodataImage'");
    target.nodataImage = finder.castView(view, R.id.nodataImage, "field 'nodataImage'");
    view = finder.findRequiredView(source, R.id.nodataTitle, "field 'nodataTitle'");
    target.nodataTitle = finder.castView(view, R.id.nodataTitle, "field 'nodataTitle'");
    view = finder.findRequiredView(source, R.id.nodataHint, "field 'nodataHint'");
    target.nodataHint = finder.castView(view, R.id.nodataHint, "field 'nodataHint'");
    // The description also names onClick because this single lookup serves both the field and the
    // click listener attached below.
    view = finder.findRequiredView(source, R.id.nodataBtn, "field 'nodataBtn' and method 'onClick'");
    target.nodataBtn = finder.castView(view, R.id.nodataBtn, "field 'nodataBtn'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
    // then forwards the click to the fragment's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.nodataLay, "field 'nodataLay'");
    target.nodataLay = finder.castView(view, R.id.nodataLay, "field 'nodataLay'");
  }

  /**
   * Nulls every field that bind set. The click listener stays attached to the view itself.
   */
  @Override
  public void unbind(T target) {
    target.rvHome = null;
    target.srlHome = null;
    target.nodataImage = null;
    target.nodataTitle = null;
    target.nodataHint = null;
    target.nodataBtn = null;
    target.nodataLay = null;
  }
}
