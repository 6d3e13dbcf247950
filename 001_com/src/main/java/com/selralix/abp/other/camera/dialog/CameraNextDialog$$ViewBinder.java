/*
 * ButterKnife binder that connects the five view fields of CameraNextDialog to their views by id
 * and clears them again on unbind.
 */
package com.selralix.abp.other.camera.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class CameraNextDialog$$ViewBinder<T extends CameraNextDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the dialog's content view, so the layout
    // must contain all five ids; castView then converts each view to its field type.
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.videoJcv, "field 'videoJcv'");
    target.videoJcv = finder.castView(view, R.id.videoJcv, "field 'videoJcv'");
    view = finder.findRequiredView(source, R.id.tvRemake, "field 'tvRemake'");
    target.tvRemake = finder.castView(view, R.id.tvRemake, "field 'tvRemake'");
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.botLin, "field 'botLin'");
    target.botLin = finder.castView(view, R.id.botLin, "field 'botLin'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the dialog's references to the photo view, video player, buttons
    // and bottom bar.
    target.ivPhoto = null;
    target.videoJcv = null;
    target.tvRemake = null;
    target.tvNext = null;
    target.botLin = null;
  }
}
