/*
 * Wires a LoginViewHolder to its inflated layout. bind looks up each required view by id, casts it
 * to the field's type and stores it on the target; unbind nulls the same seven fields. The area
 * row and the login button get debouncing click listeners that both call the target's single
 * onViewClicked, which tells them apart by view id. bind must run before the holder touches any of
 * these fields.
 */
package com.selralix.abp.my.login.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.PhoneNumberEditText;

public class LoginViewHolder$$ViewBinder<T extends LoginViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source, naming this field in the
        // message, so a layout that drops one of these ids fails at bind time rather than later.
        view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = (View) view;
        view = (View) finder.findRequiredView(source, R.id.llState, "field 'llState' and method 'onViewClicked'");
        target.llState = (LinearLayout) finder.castView(view, R.id.llState, "field 'llState'");
        // The debouncing listener ignores further clicks until the main thread has run its posted
        // re-enable, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
        target.tvState = (TextView) finder.castView(view, R.id.tvState, "field 'tvState'");
        view = (View) finder.findRequiredView(source, R.id.tvStateNumber, "field 'tvStateNumber'");
        target.tvStateNumber = (TextView) finder.castView(view, R.id.tvStateNumber, "field 'tvStateNumber'");
        view = (View) finder.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber'");
        target.etPhoneNumber = (PhoneNumberEditText) finder.castView(view, R.id.etPhoneNumber, "field 'etPhoneNumber'");
        view = (View) finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = (TextView) finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
        // This is the same target method as the area row; onViewClicked switches on the view id to
        // tell the two apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.rightIcon, "field 'rightIcon'");
        target.rightIcon = (ImageView) finder.castView(view, R.id.rightIcon, "field 'rightIcon'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any later access to these fields on the target finds null.
        target.rootView = null;
        target.llState = null;
        target.tvState = null;
        target.tvStateNumber = null;
        target.etPhoneNumber = null;
        target.tvLogin = null;
        target.rightIcon = null;

    }
}
