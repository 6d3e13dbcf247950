/*
 * Connects the verification-code screen's views to fields of the target activity and sends clicks
 * on three of those views to the activity's single onClick handler. bind looks up each required
 * view by id, casts it and stores it in the matching field. unbind clears those fields again.
 */
package com.selralix.abp.my.account.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.PasswordInputView;

public class VerificationCode$$ViewBinder<T extends VerificationCode> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.tvTitle, "field 'title'");

        view = (View) finder.findRequiredView(source, R.id.tvCounterTip, "field 'tvCounterTip' and method 'onClick'");
        target.tvCounterTip = (TextView) finder.castView(view, R.id.tvCounterTip, "field 'tvCounterTip'");
        // The library's debouncing listener drops a second click that arrives before the first has
        // been handled. Each of the three listeners forwards to the same target.onClick, which
        // tells the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.regOrLoginTv, "field 'regOrLoginTv' and method 'onClick'");
        target.regOrLoginTv = (TextView) finder.castView(view, R.id.regOrLoginTv, "field 'regOrLoginTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.numberText, "field 'numberText'");
        target.numberText = (TextView) finder.castView(view, R.id.numberText, "field 'numberText'");


        view = (View) finder.findRequiredView(source, R.id.vcodePiv, "field 'vcodePiv'");
        target.vcodePiv = (PasswordInputView) finder.castView(view, R.id.vcodePiv, "field 'vcodePiv'");

        // ivBack is looked up only to attach its click listener. No field holds it, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five view fields are nulled here; the click listeners stay attached to the
        // views.
        target.title = null;
        target.tvCounterTip = null;
        target.regOrLoginTv = null;
        target.numberText = null;
        target.vcodePiv = null;
    }
}
