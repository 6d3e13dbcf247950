/*
 * Fills the four view fields of FishAnalyseAdapter.ViewHolder from a layout and clears them again:
 * bind looks up each id as a required view and casts it to the field's type, and unbind sets every
 * field back to null.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class FishAnalyseAdapter$ViewHolder$$ViewBinder<T extends FishAnalyseAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field text is
        // what ButterKnife puts into that error; castView then checks the view against the field's
        // type.
        view = finder.findRequiredView(source, R.id.tv_fish, "field 'tvFish'");
        target.tvFish = (TextView) finder.castView(view, R.id.tv_fish, "field 'tvFish'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.fishIcon, "field 'fishIcon'");
        target.fishIcon = (SimpleDraweeView) finder.castView(view, R.id.fishIcon, "field 'fishIcon'");
        view = finder.findRequiredView(source, R.id.fishCity, "field 'fishCity'");
        target.fishCity = (TextView) finder.castView(view, R.id.fishCity, "field 'fishCity'");
    }

    @Override
    public void unbind(T target) {

        // Nulling drops the holder's references so the views are not kept alive after unbinding.
        target.tvFish = null;
        target.tvCount = null;
        target.fishIcon = null;
        target.fishCity = null;

    }
}
