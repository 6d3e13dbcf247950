/*
 * Binds the single etText field of a TextViewHolder to the required etText view, cast to
 * ArticleCustomEditText, and nulls it on unbind.
 */
package com.selralix.abp.news.addarticle.util;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.news.addarticle.view.ArticleCustomEditText;

public class ArticleAdapterHoler$TextViewHolder$$ViewBinder<T extends ArticleAdapterHoler.TextViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etText, "field 'etText'");
        // Any layout used with this holder must declare etText as the custom edit text, not a
        // plain EditText.
        target.etText = finder.castView(view, R.id.etText, "field 'etText'");
    }

    @Override public void unbind(T target) {
        target.etText = null;
    }
}
