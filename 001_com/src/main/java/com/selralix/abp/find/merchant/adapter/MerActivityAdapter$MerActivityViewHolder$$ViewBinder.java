/*
 * Fills the holder's three view fields from the inflated item layout and clears them again. `bind`
 * looks up each id as a required view and casts it to the field's type, so a missing or mistyped
 * view fails with a message naming that field. `unbind` nulls the same three fields, so the holder
 * no longer references the views.
 */
package com.selralix.abp.find.merchant.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class MerActivityAdapter$MerActivityViewHolder$$ViewBinder<T extends MerActivityAdapter.MerActivityViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivEvent = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source,
                R.id.ivEvent, "field 'ivEvent'"), R.id.ivEvent, "field 'ivEvent'");
        target.tvStarttime = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tvStarttime, "field 'tvStarttime'"), R.id.tvStarttime, "field 'tvStarttime'");
        target.tvActivityLocationName = (TextView) finder.castView((View) finder.findRequiredView
                (source, R.id.tvActivityLocationName, "field 'tvActivityLocationName'"), R.id
                .tvActivityLocationName, "field 'tvActivityLocationName'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that `bind` set, so the two methods must be kept in step when a
        // field is added.
        target.ivEvent = null;
        target.tvStarttime = null;
        target.tvActivityLocationName = null;
    }
}
