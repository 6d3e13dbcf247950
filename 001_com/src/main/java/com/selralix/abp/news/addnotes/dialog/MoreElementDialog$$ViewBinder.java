/*
 * Fills MoreElementDialog's dowmView and lvMoreElement from the dialog's content by id, and clears
 * both in unbind. dowmView is stored as a plain View, so it needs no cast, while lvMoreElement is
 * cast to RecyclerView.
 */
package com.selralix.abp.news.addnotes.dialog;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class MoreElementDialog$$ViewBinder<T extends MoreElementDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dowmView, "field 'dowmView'");
    target.dowmView = view;
    view = finder.findRequiredView(source, R.id.lvMoreElement, "field 'lvMoreElement'");
    target.lvMoreElement = (RecyclerView) finder.castView(view, R.id.lvMoreElement, "field 'lvMoreElement'");
  }

  @Override
  public void unbind(T target) {
    target.dowmView = null;
    target.lvMoreElement = null;
  }
}
