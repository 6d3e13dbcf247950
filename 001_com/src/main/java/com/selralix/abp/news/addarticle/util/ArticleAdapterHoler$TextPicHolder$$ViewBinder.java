/*
 * Wires the five view fields of a TextPicHolder. bind finds each id as a required view under
 * source and casts it to the field's type, and unbind nulls the same five fields. Each field is
 * set on its own, so the order of the lookups does not matter.
 */
package com.selralix.abp.news.addarticle.util;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class ArticleAdapterHoler$TextPicHolder$$ViewBinder<T extends ArticleAdapterHoler.TextPicHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rootLin, "field 'rootLin'");
        target.rootLin = finder.castView(view, R.id.rootLin, "field 'rootLin'");
        view = finder.findRequiredView(source, R.id.ivPicOne, "field 'ivPicOne'");
        // The view is cast to the type declared on the holder field, so the layout must use that
        // widget for ivPicOne or the cast fails.
        target.ivPicOne = finder.castView(view, R.id.ivPicOne, "field 'ivPicOne'");
        view = finder.findRequiredView(source, R.id.ivPicDel, "field 'ivPicDel'");
        target.ivPicDel = finder.castView(view, R.id.ivPicDel, "field 'ivPicDel'");
        view = finder.findRequiredView(source, R.id.picContentTv, "field 'picContentTv'");
        target.picContentTv = finder.castView(view, R.id.picContentTv, "field 'picContentTv'");
        view = finder.findRequiredView(source, R.id.rootRel, "field 'rootRel'");
        target.rootRel = finder.castView(view, R.id.rootRel, "field 'rootRel'");
    }

    @Override public void unbind(T target) {
        target.rootLin = null;
        target.ivPicOne = null;
        target.ivPicDel = null;
        target.picContentTv = null;
        target.rootRel = null;
    }
}
