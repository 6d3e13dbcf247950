/*
 * Connects LoginActivity's annotated view fields and click handler to the inflated layout through
 * ButterKnife. `bind` asks the Finder for each required view by id, casts it to the field's type
 * and stores it on the target. Three of those views also get a debounced click listener that
 * forwards to `target.onClick`. `unbind` clears the same nine fields, so the activity must not
 * touch them afterwards.
 */
package com.selralix.abp.my.account.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.PhoneNumberEditText;

/**
 * The type parameter lets the same binder serve LoginActivity or any subclass of it.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is missing from the source, and puts the
    // quoted description in the message.
    view = finder.findRequiredView(source, R.id.tvNoAccount, "field 'tvNoAccount'");
    target.tvNoAccount = finder.castView(view, R.id.tvNoAccount, "field 'tvNoAccount'");
    view = finder.findRequiredView(source, R.id.tvLoginHasProblem, "field 'tvLoginHasProblem'");
    target.tvLoginHasProblem = finder.castView(view, R.id.tvLoginHasProblem, "field 'tvLoginHasProblem'");
    view = finder.findRequiredView(source, R.id.tvNationCode, "field 'tvNationCode'");
    target.tvNationCode = finder.castView(view, R.id.tvNationCode, "field 'tvNationCode'");
    view = finder.findRequiredView(source, R.id.tvNationName, "field 'tvNationName'");
    target.tvNationName = finder.castView(view, R.id.tvNationName, "field 'tvNationName'");
    // The description names both the field and the method because this view is stored and also
    // wired to onClick.
    view = finder.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btnCommit, "field 'btnCommit'");
    // ButterKnife's debouncing wrapper ignores a click that arrives before the previous one has
    // been re-enabled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.userTipTv, "field 'userTipTv'");
    target.userTipTv = finder.castView(view, R.id.userTipTv, "field 'userTipTv'");
    view = finder.findRequiredView(source, R.id.areaGrp, "field 'areaGrp' and method 'onClick'");
    target.areaGrp = finder.castView(view, R.id.areaGrp, "field 'areaGrp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvToRegister, "field 'tvToRegister' and method 'onClick'");
    target.tvToRegister = finder.castView(view, R.id.tvToRegister, "field 'tvToRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvNoAccount = null;
    target.tvLoginHasProblem = null;
    target.tvNationCode = null;
    target.tvNationName = null;
    target.btnCommit = null;
    target.phoneNumber = null;
    target.userTipTv = null;
    target.areaGrp = null;
    target.tvToRegister = null;
  }
}
