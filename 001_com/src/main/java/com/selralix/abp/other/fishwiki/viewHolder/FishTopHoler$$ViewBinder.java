/*
 * Binds FishTopHoler's header views through ButterKnife. bind looks up each required view by its
 * resource id in the source, casts it to the field's declared type and stores it on the target.
 * unbind clears the same eight fields.
 */
package com.selralix.abp.other.fishwiki.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.view.LoopImageView;

public class FishTopHoler$$ViewBinder<T extends com.selralix.abp.other.fishwiki.viewHolder.FishTopHoler>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field in that error, so every id bound here must exist in the header layout.
    view = finder.findRequiredView(source, R.id.ivpg, "field 'ivpg'");
    target.ivpg = finder.castView(view, R.id.ivpg, "field 'ivpg'");
    view = finder.findRequiredView(source, R.id.tvUploadName, "field 'tvUploadName'");
    target.tvUploadName = finder.castView(view, R.id.tvUploadName, "field 'tvUploadName'");
    view = finder.findRequiredView(source, R.id.tvGold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tvGold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = finder.castView(view, R.id.tvUpload, "field 'tvUpload'");
    // Only tvUpload gets a listener. Repeated taps are debounced before the target's onViewClicked
    // runs, and that method applies its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlFishBG, "field 'rlFishBG'");
    target.rlFishBG = finder.castView(view, R.id.rlFishBG, "field 'rlFishBG'");
    view = finder.findRequiredView(source, R.id.vpImages, "field 'vpImages'");
    target.vpImages = finder.castView(view, R.id.vpImages, "field 'vpImages'");
    view = finder.findRequiredView(source, R.id.figureNum, "field 'figureNum'");
    target.figureNum = finder.castView(view, R.id.figureNum, "field 'figureNum'");
    view = finder.findRequiredView(source, R.id.llImages, "field 'llImages'");
    target.llImages = finder.castView(view, R.id.llImages, "field 'llImages'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder stops referencing the header views until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivpg = null;
    target.tvUploadName = null;
    target.tvGold = null;
    target.tvUpload = null;
    target.rlFishBG = null;
    target.vpImages = null;
    target.figureNum = null;
    target.llImages = null;
  }
}
