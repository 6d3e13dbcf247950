/*
 * Wires CreateStoreSussAct's three TextViews to views found in the given source and sends taps on
 * authenticationTv to the activity's onClick; unbind clears the same fields so the activity holds
 * no view references afterwards.
 */
package com.selralix.abp.my.applyMer.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class CreateStoreSussAct$$ViewBinder<T extends CreateStoreSussAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws, naming the field in its message, if the id is absent, so a
		// layout missing any of these views fails at bind time.
		view = finder.findRequiredView(source, R.id.authenticationMsgTv, "field 'authenticationMsgTv'");
		target.authenticationMsgTv = finder.castView(view, R.id.authenticationMsgTv, "field 'authenticationMsgTv'");
		view = finder.findRequiredView(source, R.id.validatorSussTv, "field 'validatorSussTv'");
		target.validatorSussTv = finder.castView(view, R.id.validatorSussTv, "field 'validatorSussTv'");
		view = finder.findRequiredView(source, R.id.authenticationTv, "field 'authenticationTv' and method 'onClick'");
		target.authenticationTv = finder.castView(view, R.id.authenticationTv, "field 'authenticationTv'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
	}

	@Override
	public void unbind(T target) {
		target.authenticationMsgTv = null;
		target.validatorSussTv = null;
		target.authenticationTv = null;
	}
}
