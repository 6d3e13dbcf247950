/*
 * Connects MeasureFishCompleteAct's layout to the activity's fields. bind looks up each required
 * view by id, casts it into the matching field, and gives five views a debounced click listener
 * that forwards to the activity's single onViewClicked handler, which tells the views apart by id.
 * llfishName and llCount are looked up only for their clicks and get no field. unbind sets the
 * fields back to null. bind must run before any field is read.
 */
package com.selralix.abp.other.camera.measureFish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.view.StrokeTextView;

public class MeasureFishCompleteAct$$ViewBinder<T extends MeasureFishCompleteAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once with the given description if the source lacks the id, so every
   * id used here must exist in the bound layout. castView then casts to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    // The close button shares the same handler, which finishes the activity when it sees this id.
    view = finder.findRequiredView(source, R.id.iverror, "field 'iverror' and method 'onViewClicked'");
    target.iverror = finder.castView(view, R.id.iverror, "field 'iverror'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlfoot, "field 'rlfoot'");
    target.rlfoot = finder.castView(view, R.id.rlfoot, "field 'rlfoot'");
    view = finder.findRequiredView(source, R.id.rlall, "field 'rlall'");
    target.rlall = finder.castView(view, R.id.rlall, "field 'rlall'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlhead'");
    target.rlhead = finder.castView(view, R.id.rl_head, "field 'rlhead'");
    view = finder.findRequiredView(source, R.id.rl_head1, "field 'rlHead1'");
    target.rlHead1 = finder.castView(view, R.id.rl_head1, "field 'rlHead1'");
    // The confirm button is debounced here as well, and the handler adds its own one-second click
    // lock on top.
    view = finder.findRequiredView(source, R.id.ivcorrect, "field 'ivcorrect' and method 'onViewClicked'");
    target.ivcorrect = finder.castView(view, R.id.ivcorrect, "field 'ivcorrect'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivFishPic, "field 'ivFishPic'");
    target.ivFishPic = finder.castView(view, R.id.ivFishPic, "field 'ivFishPic'");
    view = finder.findRequiredView(source, R.id.tvFishName, "field 'tvFishName'");
    target.tvFishName = finder.castView(view, R.id.tvFishName, "field 'tvFishName'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.fishlength, "field 'fishlength'");
    target.fishlength = finder.castView(view, R.id.fishlength, "field 'fishlength'");
    view = finder.findRequiredView(source, R.id.llcontent, "field 'llcontent'");
    target.llcontent = finder.castView(view, R.id.llcontent, "field 'llcontent'");
    // This row has no field: it is looked up only to attach the listener, so the activity's
    // handler is the only consumer of its clicks.
    view = finder.findRequiredView(source, R.id.llfishName, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llCount, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvCount = null;
    target.iverror = null;
    target.rlfoot = null;
    target.rlall = null;
    target.rlhead = null;
    target.rlHead1 = null;
    target.ivcorrect = null;
    target.ivFishPic = null;
    target.tvFishName = null;
    target.timeTv = null;
    target.fishlength = null;
    target.llcontent = null;
  }
}
