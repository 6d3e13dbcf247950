/*
 * `bind` fills a `PicsViewHolder`'s title, picture, play icon and picture-count label by looking
 * each id up in the source view and casting it to the field's type. `unbind` clears the same four
 * fields.
 */
package com.selralix.abp.find.merchant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class HomeArticleRecyleAdapter$PicsViewHolder$$ViewBinder<T extends HomeArticleRecyleAdapter.PicsViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the quoted field name if the layout lacks that id, so
        // the layout must keep all four ids.
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.ivOnePic, "field 'ivOnePic'");
        target.ivOnePic = (SimpleDraweeView) finder.castView(view, R.id.ivOnePic, "field 'ivOnePic'");
        view = (View) finder.findRequiredView(source, R.id.ivPlay, "field 'ivPlay'");
        target.ivPlay = (ImageView) finder.castView(view, R.id.ivPlay, "field 'ivPlay'");
        view = (View) finder.findRequiredView(source, R.id.tvPicsCount, "field 'tvPicsCount'");
        target.tvPicsCount = (TextView) finder.castView(view, R.id.tvPicsCount, "field 'tvPicsCount'");
    }

    /**
     * Clears every field set in `bind`, in the same order, so the holder no longer references the
     * row's views.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.ivOnePic = null;
        target.ivPlay = null;
        target.tvPicsCount = null;
    }

}
