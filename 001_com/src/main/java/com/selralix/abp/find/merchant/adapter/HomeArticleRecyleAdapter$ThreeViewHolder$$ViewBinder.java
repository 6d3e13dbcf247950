/*
 * `bind` attaches a `ThreeViewHolder`'s title and its three picture views (left top, left bottom,
 * right) by finding each id in the source view and casting it to its field type. `unbind` nulls
 * those four fields.
 */
package com.selralix.abp.find.merchant.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class HomeArticleRecyleAdapter$ThreeViewHolder$$ViewBinder<T extends HomeArticleRecyleAdapter.ThreeViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every id here is required: a layout missing any one of them fails at bind time, with the
        // quoted field name identifying which.
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.leftTopPicIv, "field 'leftTopPicIv'");
        target.leftTopPicIv = (SimpleDraweeView) finder.castView(view, R.id.leftTopPicIv, "field 'leftTopPicIv'");
        view = (View) finder.findRequiredView(source, R.id.leftBottomPicIv, "field 'leftBottomPicIv'");
        target.leftBottomPicIv = (SimpleDraweeView) finder.castView(view, R.id.leftBottomPicIv, "field 'leftBottomPicIv'");
        view = (View) finder.findRequiredView(source, R.id.rightPicIv, "field 'rightPicIv'");
        target.rightPicIv = (SimpleDraweeView) finder.castView(view, R.id.rightPicIv, "field 'rightPicIv'");
    }

    /**
     * Resets the four references set in `bind`, so the holder holds no views after unbinding.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.leftTopPicIv = null;
        target.leftBottomPicIv = null;
        target.rightPicIv = null;
    }

}
