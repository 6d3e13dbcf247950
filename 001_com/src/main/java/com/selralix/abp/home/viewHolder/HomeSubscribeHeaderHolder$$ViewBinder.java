/*
 * Generated ButterKnife binder for HomeSubscribeHeaderHolder. bind finds four required views. It
 * keeps rootView as a plain View and casts the other three to their field types. It also gives the
 * marquee view a debouncing click listener that calls the holder's onViewClicked. unbind nulls the
 * four fields.
 */
package com.selralix.abp.home.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.UPMarqueeView;

public class HomeSubscribeHeaderHolder$$ViewBinder<T extends HomeSubscribeHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.umvMarqueeView, "field 'umvMarqueeView' and method 'onViewClicked'");
    target.umvMarqueeView = finder.castView(view, R.id.umvMarqueeView, "field 'umvMarqueeView'");
    // DebouncingOnClickListener forwards the click to target.onViewClicked. unbind clears only
    // fields, so this listener stays on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.leftIcon, "field 'leftIcon'");
    target.leftIcon = finder.castView(view, R.id.leftIcon, "field 'leftIcon'");
    view = finder.findRequiredView(source, R.id.layRolling, "field 'layRolling'");
    target.layRolling = finder.castView(view, R.id.layRolling, "field 'layRolling'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.umvMarqueeView = null;
    target.leftIcon = null;
    target.layRolling = null;
  }
}
