/*
 * Binds the club feed fragment's views. Each id is looked up in the source with findRequiredView,
 * cast to the field's type and stored on the target. The no-data button also gets a click listener
 * that forwards to the fragment's onClick. unbind clears the same eleven fields, so bind must run
 * before the fragment uses them and unbind only after it stops.
 */
package com.selralix.abp.club.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubLeftFragment$$ViewBinder<T extends ClubLeftFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field so that failure points to it.
    view = finder.findRequiredView(source, R.id.rvHome, "field 'rvHome'");
    target.rvHome = finder.castView(view, R.id.rvHome, "field 'rvHome'");
    view = finder.findRequiredView(source, R.id.srlHome, "field 'srlHome'");
    target.srlHome = finder.castView(view, R.id.srlHome, "field 'srlHome'");
    view = finder.findRequiredView(source, R.id.rvHome2, "field 'rvHome2'");
    target.rvHome2 = finder.castView(view, R.id.rvHome2, "field 'rvHome2'");
    view = finder.findRequiredView(source, R.id.storiesTitle, "field 'storiesTitle'");
    target.storiesTitle = finder.castView(view, R.id.storiesTitle, "field 'storiesTitle'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivLeftImgae, "field 'ivLeftImgae'");
    target.ivLeftImgae = finder.castView(view, R.id.ivLeftImgae, "field 'ivLeftImgae'");
    view = finder.findRequiredView(source, R.id.nodataImage, "field 'nodataImage'");
    target.nodataImage = finder.castView(view, R.id.nodataImage, "field 'nodataImage'");
    view = finder.findRequiredView(source, R.id.nodataTitle, "field 'nodataTitle'");
    target.nodataTitle = finder.castView(view, R.id.nodataTitle, "field 'nodataTitle'");
    view = finder.findRequiredView(source, R.id.nodataHint, "field 'nodataHint'");
    target.nodataHint = finder.castView(view, R.id.nodataHint, "field 'nodataHint'");
    // The description names both the field and the method, because a missing nodataBtn breaks both
    // bindings.
    view = finder.findRequiredView(source, R.id.nodataBtn, "field 'nodataBtn' and method 'onClick'");
    target.nodataBtn = finder.castView(view, R.id.nodataBtn, "field 'nodataBtn'");
    // ButterKnife's debouncing wrapper sits between the tap and the fragment; doClick passes the
    // clicked view on, and the fragment's switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nodataLay, "field 'nodataLay'");
    target.nodataLay = finder.castView(view, R.id.nodataLay, "field 'nodataLay'");
  }

  /**
   * Setting the fields to null lets the fragment detect a destroyed view, as its network callbacks
   * do before touching srlHome, nodataLay and rvHome2.
   */
  @Override
  public void unbind(T target) {
    target.rvHome = null;
    target.srlHome = null;
    target.rvHome2 = null;
    target.storiesTitle = null;
    target.tvTitle = null;
    target.ivLeftImgae = null;
    target.nodataImage = null;
    target.nodataTitle = null;
    target.nodataHint = null;
    target.nodataBtn = null;
    target.nodataLay = null;
  }
}
