/*
 * Binds IdcardTypeAct's seventeen annotated fields to views found in the given source, casting
 * each to its declared field type, and sends taps on the type list and the back icon to
 * onViewClicked. unbind nulls every one of those fields so the activity keeps no view references
 * once unbound.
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

public class IdcardTypeAct$$ViewBinder<T extends IdcardTypeAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, so each field is assigned before the next lookup
		// overwrites view.
		View view;
		// Every lookup here is required: an id missing from the inflated layout throws with the
		// quoted description, and castView throws likewise if the view's class does not match the
		// field.
		view = finder.findRequiredView(source, R.id.create_store_merTypeRv, "field 'mCreateStoreMerTypeRv' and method 'onViewClicked'");
		target.mCreateStoreMerTypeRv = finder.castView(view, R.id.create_store_merTypeRv, "field 'mCreateStoreMerTypeRv'");
		// The debouncing listener drops further taps until a runnable posted on the view
		// re-enables clicks, so a quick double tap calls onViewClicked once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View p0
				) {
					target.onViewClicked(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.title_lay_bg, "field 'mTitleLayBg'");
		target.mTitleLayBg = finder.castView(view, R.id.title_lay_bg, "field 'mTitleLayBg'");
		view = finder.findRequiredView(source, R.id.main_title_lay, "field 'mMainTitleLay'");
		target.mMainTitleLay = finder.castView(view, R.id.main_title_lay, "field 'mMainTitleLay'");
		// The back icon shares onViewClicked with the list; the handler tells them apart by view
		// id.
		view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onViewClicked'");
		target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View p0
				) {
					target.onViewClicked(p0);
				}
			});
		// The remaining title-bar views are bound as fields only, with no listeners.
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
		// No cast is needed because the field is declared as a plain View.
		view = finder.findRequiredView(source, R.id.titleLine, "field 'mTitleLine'");
		target.mTitleLine = view;
		view = finder.findRequiredView(source, R.id.title_lay, "field 'mTitleLay'");
		target.mTitleLay = finder.castView(view, R.id.title_lay, "field 'mTitleLay'");
	}

	@Override
	public void unbind(T target) {
		// Fields are cleared in the same order they were bound; listeners set in bind stay on the
		// views.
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
