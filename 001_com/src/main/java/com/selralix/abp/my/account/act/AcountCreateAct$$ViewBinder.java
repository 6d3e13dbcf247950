/*
 * Connects the views of an AcountCreateAct layout to its fields and routes clicks to that
 * activity's single onClick method. bind looks each view up by id and casts it into the matching
 * field. For the four clickable ids it attaches a DebouncingOnClickListener that passes the
 * clicked view to target.onClick. unbind clears the six fields again.
 */
package com.selralix.abp.my.account.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class AcountCreateAct$$ViewBinder<T extends AcountCreateAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the layout lacks the id, so every
        // id bound here must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'back' and method 'onClick'");
        target.back = (TextView) finder.castView(view, R.id.ivBack, "field 'back'");
        // The debouncing listener ignores further clicks until the first one has been handled on
        // the main thread, so a double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ivAvator, "field 'userHeadSdv' and method 'onClick'");
        target.userHeadSdv = (SimpleDraweeView) finder.castView(view, R.id.ivAvator, "field 'userHeadSdv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.userMobileTv, "field 'userMobileTv'");
        target.userMobileTv = (TextView) finder.castView(view, R.id.userMobileTv, "field 'userMobileTv'");

        view = (View) finder.findRequiredView(source, R.id.cityHascTv, "field 'cityHascTv'");
        target.cityHascTv = (TextView) finder.castView(view, R.id.cityHascTv, "field 'cityHascTv'");

        view = (View) finder.findRequiredView(source, R.id.nickNameEdt, "field 'nickNameEdt'");
        target.nickNameEdt = (EditText) finder.castView(view, R.id.nickNameEdt, "field 'nickNameEdt'");

        view = (View) finder.findRequiredView(source, R.id.completeBtn, "field 'completeBtn' and method 'onClick'");
        target.completeBtn = (TextView) finder.castView(view, R.id.completeBtn, "field 'completeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // cityGrp is needed only as a click source, so no field holds it and unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.cityGrp, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views.
        target.back = null;
        target.userHeadSdv = null;
        target.userMobileTv = null;
        target.cityHascTv = null;
        target.nickNameEdt = null;
        target.completeBtn = null;
    }
}
