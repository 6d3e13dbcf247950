/*
 * Fills CatchesMonthViewHolder's bar view and label from the item layout on bind, and nulls both
 * on unbind.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class PublicStatisticsAdapter$CatchesMonthViewHolder$$ViewBinder<T extends PublicStatisticsAdapter.CatchesMonthViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.viewRect, "field 'viewRect'");
        // viewRect is kept as a plain View, so only the label goes through castView.
        target.viewRect = view;
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = (TextView) finder.castView(view, R.id.text, "field 'text'");
    }

    @Override
    public void unbind(T target) {

        target.viewRect = null;
        target.text = null;

    }
}
