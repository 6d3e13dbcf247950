/*
 * Fills the seven view fields of a HeaderViewHolder from its item view, and clears them again.
 * bind looks up each id under source through the ButterKnife finder, which treats every one as
 * required, and casts each view to the declared type of its field. unbind sets the same seven
 * fields back to null, so the holder no longer refers to those views.
 */
package com.selralix.abp.news.addarticle.util;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.news.addarticle.view.NoteHeadImageView;
import com.selralix.abp.news.addarticle.view.ShapeRelView;

public class ArticleAdapterHoler$HeaderViewHolder$$ViewBinder<T extends ArticleAdapterHoler.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string is what the finder reports when the id is absent or the cast
        // fails, so a layout that lacks rootLin fails here instead of leaving a null field for
        // later.
        view = finder.findRequiredView(source, R.id.rootLin, "field 'rootLin'");
        target.rootLin = finder.castView(view, R.id.rootLin, "field 'rootLin'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.headerEditGrp, "field 'headerEditGrp'");
        target.headerEditGrp = finder.castView(view, R.id.headerEditGrp, "field 'headerEditGrp'");
        // The resource id shape_2 fills the field shape2; only the resource name has the
        // underscore.
        view = finder.findRequiredView(source, R.id.shape_2, "field 'shape2'");
        target.shape2 = finder.castView(view, R.id.shape_2, "field 'shape2'");
        view = finder.findRequiredView(source, R.id.headerTitleEdt, "field 'headerTitleEdt'");
        target.headerTitleEdt = finder.castView(view, R.id.headerTitleEdt, "field 'headerTitleEdt'");
        view = finder.findRequiredView(source, R.id.headerImage, "field 'headerImage'");
        target.headerImage = finder.castView(view, R.id.headerImage, "field 'headerImage'");
        view = finder.findRequiredView(source, R.id.articleLeadTv, "field 'articleLeadTv'");
        target.articleLeadTv = finder.castView(view, R.id.articleLeadTv, "field 'articleLeadTv'");
    }

    @Override public void unbind(T target) {
        target.rootLin = null;
        target.title = null;
        target.headerEditGrp = null;
        target.shape2 = null;
        target.headerTitleEdt = null;
        target.headerImage = null;
        target.articleLeadTv = null;
    }
}
