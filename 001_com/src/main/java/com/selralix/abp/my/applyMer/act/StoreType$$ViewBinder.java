/*
 * Connects the StoreType screen's layout views to its fields and later clears them. bind looks up
 * each required view by resource id in the source, casts it to the field's declared type and
 * stores it on the target. The back icon and the store-type list also get a click listener that
 * forwards to target.onViewClicked. unbind nulls the same seventeen fields, so bind has to run
 * before any of them is read, and none may be used after unbind.
 */
package com.selralix.abp.my.applyMer.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

/**
 * Binder for StoreType and its subclasses; it writes straight into the package-private fields, so
 * it must stay in the same package as the activity.
 */
public class StoreType$$ViewBinder<T extends StoreType> implements ButterKnife.ViewBinder<T> {
  /**
   * The views are resolved from source through finder, and target only receives them; every lookup
   * here is required, so a layout lacking any of these ids stops binding at that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the failure message, naming the field and the click
    // method that depend on this id.
    view = finder.findRequiredView(source, R.id.create_store_merTypeRv, "field 'mCreateStoreMerTypeRv' and method 'onViewClicked'");
    target.mCreateStoreMerTypeRv = finder.castView(view, R.id.create_store_merTypeRv, "field 'mCreateStoreMerTypeRv'");
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so onViewClicked does not fire twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_lay_bg, "field 'mTitleLayBg'");
    target.mTitleLayBg = finder.castView(view, R.id.title_lay_bg, "field 'mTitleLayBg'");
    view = finder.findRequiredView(source, R.id.main_title_lay, "field 'mMainTitleLay'");
    target.mMainTitleLay = finder.castView(view, R.id.main_title_lay, "field 'mMainTitleLay'");
    // The back icon shares the same onViewClicked entry point as the list; the target tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // A separate listener instance per view, each forwarding the clicked view itself as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage'");
    target.mTitleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ivTitleRight, "field 'mIvTitleRight'");
    target.mIvTitleRight = finder.castView(view, R.id.ivTitleRight, "field 'mIvTitleRight'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.rightText, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.rightImageTextView, "field 'mRightImageTextView'");
    target.mRightImageTextView = finder.castView(view, R.id.rightImageTextView, "field 'mRightImageTextView'");
    view = finder.findRequiredView(source, R.id.rightAvatar, "field 'mRightAvatar'");
    target.mRightAvatar = finder.castView(view, R.id.rightAvatar, "field 'mRightAvatar'");
    view = finder.findRequiredView(source, R.id.ivRightImage, "field 'mIvRightImage'");
    target.mIvRightImage = finder.castView(view, R.id.ivRightImage, "field 'mIvRightImage'");
    view = finder.findRequiredView(source, R.id.imageSize, "field 'mImageSize'");
    target.mImageSize = finder.castView(view, R.id.imageSize, "field 'mImageSize'");
    view = finder.findRequiredView(source, R.id.rightRel, "field 'mRightRel'");
    target.mRightRel = finder.castView(view, R.id.rightRel, "field 'mRightRel'");
    view = finder.findRequiredView(source, R.id.rightImage2, "field 'mRightImage2'");
    target.mRightImage2 = finder.castView(view, R.id.rightImage2, "field 'mRightImage2'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'mTitleLine'");
    // No cast is needed here because the field is declared as a plain View.
    target.mTitleLine = view;
    view = finder.findRequiredView(source, R.id.title_lay, "field 'mTitleLay'");
    target.mTitleLay = finder.castView(view, R.id.title_lay, "field 'mTitleLay'");
  }

  /**
   * Clears exactly the fields set in bind; listeners attached to the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mCreateStoreMerTypeRv = null;
    target.mTitleLayBg = null;
    target.mMainTitleLay = null;
    target.mIvBack = null;
    target.mCancel = null;
    target.mTitleLeftImage = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mRightText = null;
    target.mRightImageTextView = null;
    target.mRightAvatar = null;
    target.mIvRightImage = null;
    target.mImageSize = null;
    target.mRightRel = null;
    target.mRightImage2 = null;
    target.mTitleLine = null;
    target.mTitleLay = null;
  }
}
