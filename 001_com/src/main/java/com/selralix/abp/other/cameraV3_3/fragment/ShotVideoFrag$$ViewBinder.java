/*
 * Binds the video-capture fragment's views from the inflated layout. `bind` looks up each view id
 * in `source`, casts it and stores it in the matching field of `target`. Seven of the ids also get
 * a click listener, and each of those listeners forwards to the target's single `onClick(View)`,
 * which branches on the view id. `unbind` clears the same eighteen fields so the fragment no
 * longer holds the views.
 */
package com.selralix.abp.other.cameraV3_3.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class ShotVideoFrag$$ViewBinder<T extends ShotVideoFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, because each view is stored in the target's
        // field right after it is found.
        View view;
        // A required lookup fails with the given description if the id is absent from the layout,
        // so a layout change that drops one of these ids breaks binding at once rather than
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
        // castView converts the found View to the field's declared type and fails with the same
        // description if the layout holds a different widget class.
        target.preview = finder.castView(view, R.id.preview, "field 'preview'");
        view = finder.findRequiredView(source, R.id.record_progressbar, "field 'recordProgressbar'");
        target.recordProgressbar = finder.castView(view, R.id.record_progressbar, "field 'recordProgressbar'");
        view = finder.findRequiredView(source, R.id.progressbarFra, "field 'progressbarFra'");
        target.progressbarFra = finder.castView(view, R.id.progressbarFra, "field 'progressbarFra'");
        // The description names both the field and the method because this view is stored and also
        // given a click listener below.
        view = finder.findRequiredView(source, R.id.cameraCloseIv, "field 'cameraCloseIv' and method 'onClick'");
        target.cameraCloseIv = finder.castView(view, R.id.cameraCloseIv, "field 'cameraCloseIv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same target method, so the action for a view
                // depends only on its id, not on which listener fired it.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cameraFlashIv, "field 'cameraFlashIv' and method 'onClick'");
        target.cameraFlashIv = finder.castView(view, R.id.cameraFlashIv, "field 'cameraFlashIv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Switching the camera is wired here like the other buttons; the fragment turns this view
        // off while a section is recording.
        view = finder.findRequiredView(source, R.id.cameraSwitchIv, "field 'cameraSwitchIv' and method 'onClick'");
        target.cameraSwitchIv = finder.castView(view, R.id.cameraSwitchIv, "field 'cameraSwitchIv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.topRel, "field 'topRel'");
        target.topRel = finder.castView(view, R.id.topRel, "field 'topRel'");
        view = finder.findRequiredView(source, R.id.focus_indicator, "field 'mFocusIndicator'");
        target.mFocusIndicator = finder.castView(view, R.id.focus_indicator, "field 'mFocusIndicator'");
        view = finder.findRequiredView(source, R.id.picHolderIm, "field 'picHolderIm'");
        target.picHolderIm = finder.castView(view, R.id.picHolderIm, "field 'picHolderIm'");
        view = finder.findRequiredView(source, R.id.shtPic, "field 'shotViewPic'");
        target.shotViewPic = finder.castView(view, R.id.shtPic, "field 'shotViewPic'");
        // The delete area and the picker area below share the onClick handler but lead to
        // different branches in the fragment.
        view = finder.findRequiredView(source, R.id.picHolderLin, "field 'picHolderLin' and method 'onClick'");
        target.picHolderLin = finder.castView(view, R.id.picHolderLin, "field 'picHolderLin'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.picHolderLin2, "field 'picHolderLin2' and method 'onClick'");
        target.picHolderLin2 = finder.castView(view, R.id.picHolderLin2, "field 'picHolderLin2'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.leftTv2, "field 'leftTv2'");
        target.leftTv2 = finder.castView(view, R.id.leftTv2, "field 'leftTv2'");
        view = finder.findRequiredView(source, R.id.rightLin, "field 'rightLin' and method 'onClick'");
        target.rightLin = finder.castView(view, R.id.rightLin, "field 'rightLin'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cameraDelIv, "field 'cameraDelIv'");
        target.cameraDelIv = finder.castView(view, R.id.cameraDelIv, "field 'cameraDelIv'");
        view = finder.findRequiredView(source, R.id.leftTv, "field 'leftTv'");
        target.leftTv = finder.castView(view, R.id.leftTv, "field 'leftTv'");
        view = finder.findRequiredView(source, R.id.cameraNextIv, "field 'cameraNextIv'");
        target.cameraNextIv = finder.castView(view, R.id.cameraNextIv, "field 'cameraNextIv'");
        view = finder.findRequiredView(source, R.id.cameraNextTv, "field 'cameraNextTv'");
        target.cameraNextTv = finder.castView(view, R.id.cameraNextTv, "field 'cameraNextTv'");
        // This id gets only a listener and no field, so unbind has nothing to clear for it; it
        // shares the close branch with cameraCloseIv.
        view = finder.findRequiredView(source, R.id.cameraCloseLin, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views, and the fragment's
        // later null checks on these fields depend on this reset.
        target.preview = null;
        target.recordProgressbar = null;
        target.progressbarFra = null;
        target.cameraCloseIv = null;
        target.cameraFlashIv = null;
        target.cameraSwitchIv = null;
        target.topRel = null;
        target.mFocusIndicator = null;
        target.picHolderIm = null;
        target.shotViewPic = null;
        target.picHolderLin = null;
        target.picHolderLin2 = null;
        target.leftTv2 = null;
        target.rightLin = null;
        target.cameraDelIv = null;
        target.leftTv = null;
        target.cameraNextIv = null;
        target.cameraNextTv = null;
    }
}
