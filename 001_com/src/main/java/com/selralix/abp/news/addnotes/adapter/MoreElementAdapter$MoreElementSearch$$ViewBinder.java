/*
 * Binds the three views of a MoreElementSearch row holder. bind finds each required view by id in
 * the source row and casts it into the holder's package-visible field. unbind clears those fields
 * so the holder no longer holds the views.
 */
package com.selralix.abp.news.addnotes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class MoreElementAdapter$MoreElementSearch$$ViewBinder<T extends MoreElementAdapter.MoreElementSearch> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If the id is absent from the row layout, findRequiredView throws an exception naming the
    // field. castView does the same if the view is not the expected type.
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rootLin, "field 'rootLin'");
    target.rootLin = (LinearLayout) finder.castView(view, R.id.rootLin, "field 'rootLin'");
  }

  @Override
  public void unbind(T target) {
    // Runs when ButterKnife unbinds the holder and drops all three view references.
    target.ivIcon = null;
    target.tvTitle = null;
    target.rootLin = null;
  }
}
