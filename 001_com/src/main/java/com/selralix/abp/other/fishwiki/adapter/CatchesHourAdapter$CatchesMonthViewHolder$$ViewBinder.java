/*
 * Binds the hour adapter's view holder fields to views by id through the ButterKnife finder, which
 * fails when a required view is missing, and clears both fields again in unbind.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class CatchesHourAdapter$CatchesMonthViewHolder$$ViewBinder<T extends CatchesHourAdapter.CatchesMonthViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.viewRect = (View) finder.findRequiredView(source, R.id.viewRect, "field 'viewRect'");
        // Looked up as a plain View, then cast so that a wrong view type is reported with the
        // field name.
        view = (View) finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = (TextView) finder.castView(view, R.id.text, "field 'text'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the references lets the holder drop its views after unbinding.
        target.viewRect = null;
        target.text = null;
    }
}
