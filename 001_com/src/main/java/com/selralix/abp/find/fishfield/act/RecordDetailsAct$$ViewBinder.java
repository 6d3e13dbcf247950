/*
 * Binds the six required views of the record details screen by id: avatar, VIP badge, flag, name,
 * time and main image. Each view is cast to the type of its activity field. With ButterKnife,
 * findRequiredView throws when an id is absent from the layout. unbind nulls every field that bind
 * set.
 */
package com.selralix.abp.find.fishfield.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class RecordDetailsAct$$ViewBinder<T extends RecordDetailsAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.vipIcon, "field 'vipIcon'");
        target.vipIcon = finder.castView(view, R.id.vipIcon, "field 'vipIcon'");
        view = finder.findRequiredView(source, R.id.ivNation, "field 'ivNation'");
        target.ivNation = finder.castView(view, R.id.ivNation, "field 'ivNation'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.showImage, "field 'showImage'");
        target.showImage = finder.castView(view, R.id.showImage, "field 'showImage'");
    }

    /**
     * Mirrors bind field for field, so a field added to bind also needs clearing here.
     */
    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.vipIcon = null;
        target.ivNation = null;
        target.tvName = null;
        target.tvTime = null;
        target.showImage = null;
    }
}
