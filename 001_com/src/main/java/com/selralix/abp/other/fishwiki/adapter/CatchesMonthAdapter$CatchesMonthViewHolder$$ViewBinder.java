/*
 * Binds the month adapter's view holder fields, including the root LinearLayout, by id through the
 * ButterKnife finder, which fails on a missing view, and clears all three fields in unbind.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class CatchesMonthAdapter$CatchesMonthViewHolder$$ViewBinder<T extends CatchesMonthAdapter.CatchesMonthViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.viewRect = (View) finder.findRequiredView(source, R.id.viewRect, "field 'viewRect'");
        view = (View) finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = (TextView) finder.castView(view, R.id.text, "field 'text'");
        // rootLin is package-private in the holder, and this binder can set it because it is in
        // the same package.
        view = (View) finder.findRequiredView(source, R.id.rootLin, "field 'rootLin'");
        target.rootLin = (LinearLayout) finder.castView(view, R.id.rootLin, "field 'rootLin'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all three references, rootLin included, lets the holder drop its views after
        // unbinding.
        target.viewRect = null;
        target.text = null;
        target.rootLin =null;
    }
}
