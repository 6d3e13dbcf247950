/*
 * Connects the login screen's views to a LoginActV3 instance. bind finds each required view by id
 * in the source, casts it to the field's type and stores it. For clickable ids it also attaches a
 * debouncing listener that passes the view to the activity's single onViewClicked handler. unbind
 * sets the view fields back to null. ButterKnife's findRequiredView throws when an id is missing
 * from the inflated layout, so the layout must contain every id used here.
 */
package com.selralix.abp.my.login.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.PhoneNumberEditText;

/**
 * The type parameter is bounded by LoginActV3, so the binder also accepts its subclasses. target
 * is final because the anonymous listeners capture it.
 */
public class LoginActV3$$ViewBinder<T extends LoginActV3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each castView must directly follow its own
    // findRequiredView, so the cast and the listener apply to the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.rightIcon, "field 'rightIcon'");
    target.rightIcon = finder.castView(view, R.id.rightIcon, "field 'rightIcon'");
    // The description string names the field and the click method. It serves only as the message
    // if the view is missing.
    view = finder.findRequiredView(source, R.id.llState, "field 'llState' and method 'onViewClicked'");
    target.llState = finder.castView(view, R.id.llState, "field 'llState'");
    // DebouncingOnClickListener drops a click that follows too soon after a previous one. Every
    // listener here forwards the clicked view, so onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvStateNumber, "field 'tvStateNumber'");
    target.tvStateNumber = finder.castView(view, R.id.tvStateNumber, "field 'tvStateNumber'");
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.etNumber, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.etNumber, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.GetCode, "field 'GetCode' and method 'onViewClicked'");
    target.GetCode = finder.castView(view, R.id.GetCode, "field 'GetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tvProtocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    // ivLogo and tvproblem get only a listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.ivLogo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvproblem, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listeners set in bind stay attached to the views.
    target.tvState = null;
    target.rightIcon = null;
    target.llState = null;
    target.tvStateNumber = null;
    target.etPhoneNumber = null;
    target.etNumber = null;
    target.GetCode = null;
    target.tvRegister = null;
    target.tvProtocol = null;
    target.recyclerview = null;
    target.llBottom = null;
  }
}
