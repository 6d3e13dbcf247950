/*
 * Wires RegisterAct's fields and click handlers to the views of its inflated layout. bind finds
 * each required view by id, casts it to the field's type and stores it on the target, and attaches
 * a debouncing listener to four views that forwards to the activity's single onClick. unbind
 * clears only the field references.
 */
package com.selralix.abp.my.account.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.PhoneNumberEditText;

public class RegisterAct$$ViewBinder<T extends RegisterAct> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView/castView pair carries a quoted description that names the field or
     * method, so a missing view or a view of the wrong type reports which binding failed.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.tvTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.tvNationCode, "field 'tvNationCode'");
        target.tvNationCode = (TextView) finder.castView(view, R.id.tvNationCode, "field 'tvNationCode'");
        view = finder.findRequiredView(source, R.id.tvNationName, "field 'tvNationName'");
        target.tvNationName = (TextView) finder.castView(view, R.id.tvNationName, "field 'tvNationName'");
        view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
        target.phoneNumber = (PhoneNumberEditText) finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
        view = finder.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = (TextView) finder.castView(view, R.id.btnCommit, "field 'btnCommit'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so onClick runs once for a rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.userTipTv, "field 'userTipTv'");
        target.userTipTv = (TextView) finder.castView(view, R.id.userTipTv, "field 'userTipTv'");
        view = finder.findRequiredView(source, R.id.areaGrp, "field 'areaGrp' and method 'onClick'");
        target.areaGrp = (LinearLayout) finder.castView(view, R.id.areaGrp, "field 'areaGrp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // serviceAgreeTv is both stored as a field and given a click listener, like btnCommit and
        // areaGrp; all of them route to the same onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.serviceAgreeTv, "field 'serviceAgreeTv' and method 'onClick'");
        target.serviceAgreeTv = (TextView) finder.castView(view, R.id.serviceAgreeTv, "field 'serviceAgreeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rightIcon, "field 'rightIcon'");
        target.rightIcon = (ImageView) finder.castView(view, R.id.rightIcon, "field 'rightIcon'");
        // ivBack is bound only for its click and no field holds it, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are nulled here; the listeners set in bind stay attached to the
     * views themselves.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.tvNationCode = null;
        target.tvNationName = null;
        target.phoneNumber = null;
        target.btnCommit = null;
        target.userTipTv = null;
        target.areaGrp = null;
        target.serviceAgreeTv = null;
        target.rightIcon = null;
    }
}
