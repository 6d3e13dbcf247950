/*
 * Connects a RegisterViewHolder to its inflated register layout. bind resolves each of eight
 * required views by id, casts it to its field type and assigns it. It also attaches debouncing
 * click listeners to the area row, the register button and the agreement text; all three call the
 * target's onViewClicked, which branches on the view id. unbind clears the same eight fields, so
 * the holder no longer references the views.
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

public class RegisterViewHolder$$ViewBinder<T extends RegisterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws for an id absent from the source and names the field from this
        // description, so the layout and the holder's fields must stay in step.
        view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = (View) view;
        view = (View) finder.findRequiredView(source, R.id.llState, "field 'llState' and method 'onViewClicked'");
        target.llState = (LinearLayout) finder.castView(view, R.id.llState, "field 'llState'");
        // Debouncing blocks further clicks until the main thread has run its posted re-enable, so
        // a rapid double tap on the area row calls selectState once.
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
        view = (View) finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = (TextView) finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
        // A double tap on register is cut to one call here; this is separate from the three-second
        // guard the holder applies after its confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.rightIcon, "field 'rightIcon'");
        target.rightIcon = (ImageView) finder.castView(view, R.id.rightIcon, "field 'rightIcon'");
        view = (View) finder.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked'");
        target.tvProtocol = (TextView) finder.castView(view, R.id.tvProtocol, "field 'tvProtocol'");
        // The agreement text is clickable too; it shares the same target method, which opens the
        // agreement screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is cleared, including tvProtocol, so the click paths must not
        // run after unbind.
        target.rootView = null;
        target.llState = null;
        target.tvState = null;
        target.tvStateNumber = null;
        target.etPhoneNumber = null;
        target.tvRegister = null;
        target.rightIcon = null;
        target.tvProtocol = null;

    }
}
