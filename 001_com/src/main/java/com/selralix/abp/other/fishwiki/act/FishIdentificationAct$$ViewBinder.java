/*
 * Connects the fields and click handlers of a FishIdentificationAct to the views found in
 * `source`. `bind` looks up each id, casts the view to the field's declared type and stores it,
 * for twelve fields in all. It also attaches click listeners to `rlBack` and `rlShare`, which are
 * not stored as fields. `unbind` nulls the same twelve fields and leaves both listeners in place.
 */
package com.selralix.abp.other.fishwiki.act;

import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.widget.review.ReviewView;

public class FishIdentificationAct$$ViewBinder<T extends com.selralix.abp.other.fishwiki.act.FishIdentificationAct> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails instead of returning null when the id is absent. The quoted
        // text names the field or method in that error, so a layout without `vReviewView` stops
        // binding here.
        view = finder.findRequiredView(source, R.id.vReviewView, "field 'vReviewView'");
        target.vReviewView = finder.castView(view, R.id.vReviewView, "field 'vReviewView'");
        view = finder.findRequiredView(source, R.id.ivBG, "field 'mIvBG'");
        target.mIvBG = finder.castView(view, R.id.ivBG, "field 'mIvBG'");
        view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tvTitles, "field 'tvTitles'");
        target.tvTitles = finder.castView(view, R.id.tvTitles, "field 'tvTitles'");
        view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare'");
        target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
        view = finder.findRequiredView(source, R.id.llRightButtons, "field 'llRightButtons'");
        target.llRightButtons = finder.castView(view, R.id.llRightButtons, "field 'llRightButtons'");
        view = finder.findRequiredView(source, R.id.fishlineView, "field 'fishlineView'");
        // `fishlineView` is declared as a plain `View`, so it is assigned without the cast step
        // the other fields go through.
        target.fishlineView = view;
        view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.rlBottomInput, "field 'rlBottomInput'");
        target.rlBottomInput = finder.castView(view, R.id.rlBottomInput, "field 'rlBottomInput'");
        // `rlBack` is looked up only so it can get a listener. No field holds it, which is why
        // `unbind` does not touch it.
        view = finder.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
        // The debouncing listener filters rapid repeat clicks, so a double tap on back should
        // reach `onViewClicked` once rather than calling `finish()` twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // Share uses the same target method as back. `onViewClicked` tells the two apart by view
        // id.
        view = finder.findRequiredView(source, R.id.rlShare, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }


    @Override
    public void unbind(T target) {
        // Only the field references are cleared here. The two click listeners stay on their views
        // and still reference `target` until those views are discarded.
        target.vReviewView = null;
        target.mIvBG = null;
        target.ivAvatar = null;
        target.ivBack = null;
        target.tvTitles = null;
        target.ivShare = null;
        target.llRightButtons = null;
        target.fishlineView = null;
        target.rlTitle = null;
        target.appbar = null;
        target.recyclerView = null;
        target.rlBottomInput = null;
    }
}
