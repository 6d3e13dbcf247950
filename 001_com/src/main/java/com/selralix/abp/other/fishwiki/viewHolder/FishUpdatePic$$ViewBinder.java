/*
 * Binds FishUpdatePic's progress and button views from its header through ButterKnife. It looks up
 * each required id, casts the view to the field's declared type and stores it on the target, and
 * unbind clears the same eight fields.
 */
package com.selralix.abp.other.fishwiki.viewHolder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.addarticle.view.ShapeRelView;

public class FishUpdatePic$$ViewBinder<T extends com.selralix.abp.other.fishwiki.viewHolder.FishUpdatePic>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The resource id shape_2 maps to the field shape2; the quoted text only labels the field in
    // the error thrown when the view is missing.
    view = finder.findRequiredView(source, R.id.shape_2, "field 'shape2'");
    target.shape2 = finder.castView(view, R.id.shape_2, "field 'shape2'");
    view = finder.findRequiredView(source, R.id.ivFish, "field 'ivFish'");
    target.ivFish = finder.castView(view, R.id.ivFish, "field 'ivFish'");
    view = finder.findRequiredView(source, R.id.tvComplete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tvComplete, "field 'tvComplete'");
    view = finder.findRequiredView(source, R.id.tvCompleteNum, "field 'tvCompleteNum'");
    target.tvCompleteNum = finder.castView(view, R.id.tvCompleteNum, "field 'tvCompleteNum'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // testIQBnt and feedBnt share one handler, onViewClicked, which tells them apart by view id.
    // Each button gets its own debouncing listener.
    view = finder.findRequiredView(source, R.id.testIQBnt, "field 'testIQBnt' and method 'onViewClicked'");
    target.testIQBnt = finder.castView(view, R.id.testIQBnt, "field 'testIQBnt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedBnt, "field 'feedBnt' and method 'onViewClicked'");
    target.feedBnt = finder.castView(view, R.id.feedBnt, "field 'feedBnt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlParticipate is only bound and gets no listener.
    view = finder.findRequiredView(source, R.id.rlParticipate, "field 'rlParticipate'");
    target.rlParticipate = finder.castView(view, R.id.rlParticipate, "field 'rlParticipate'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the views be released while the holder object lives on; the
    // fields must be bound again before use.
    target.shape2 = null;
    target.ivFish = null;
    target.tvComplete = null;
    target.tvCompleteNum = null;
    target.progressBar = null;
    target.testIQBnt = null;
    target.feedBnt = null;
    target.rlParticipate = null;
  }
}
