/*
 * Connects a GuideAdapter.ViewHolder's four fields to the views with matching ids inside the item
 * view given as arg. findRequiredView fails when an id is missing, and castView casts each view to
 * its field's type. unbind clears all four fields.
 */
package com.selralix.abp.other.guide.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class GuideAdapter$ViewHolder$$ViewBinder<T extends GuideAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * View binding logic for field annotated bindings.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object arg) {
        // Every field follows the same pattern: look up by id, cast, and use the field name as the
        // description for errors.
        target.ivPic = (SimpleDraweeView)finder.castView(
                (android.view.View) finder.findRequiredView(arg, R.id.iv_pic, "field 'ivPic'"),
                R.id.iv_pic,
                "field 'ivPic'"
        );
        target.tvTitle = (TextView)finder.castView(
                (android.view.View) finder.findRequiredView(arg, R.id.tv_title, "field 'tvTitle'"),
                R.id.tv_title,
                "field 'tvTitle'"
        );
        target.tvContent = (TextView)finder.castView(
                (android.view.View) finder.findRequiredView(arg, R.id.tv_content, "field 'tvContent'"),
                R.id.tv_content,
                "field 'tvContent'"

        );
        target.rel = (RelativeLayout)finder.castView(
                (android.view.View) finder.findRequiredView(arg, R.id.rel, "field 'rel'"),
                R.id.rel,
                "field 'rel'"
        );
    }
    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the holder's references to the item views.
        target.ivPic = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.rel=null;
    }
}
