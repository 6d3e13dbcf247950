/*
 * Binds NickNameActivity's views to its fields and sends their clicks to its onClick. bind finds
 * each required view by id, casts it into the matching field and, for rightText and R.id.back,
 * adds a debouncing listener that forwards to target.onClick. unbind sets the four fields back to
 * null.
 */
package com.selralix.abp.my.account.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.editText.EditTextAutoClear;

public class NickNameActivity$$ViewBinder<T extends com.selralix.abp.my.account.act.NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'back'");
    target.back = finder.castView(view, R.id.ivBack, "field 'back'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'title'");
    target.title = finder.castView(view, R.id.tvTitle, "field 'title'");
    // A single lookup serves both the field and the click listener, so the saved field and the
    // clickable view are the same instance.
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    // This view only gets a listener. The back field is bound to R.id.ivBack, which is a different
    // id.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.rightText = null;
    target.etName = null;
  }
}
