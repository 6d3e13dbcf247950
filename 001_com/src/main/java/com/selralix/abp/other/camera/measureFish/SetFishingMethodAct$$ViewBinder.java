/*
 * Attaches the activity's recyclerView field to the view with that id when bind runs, failing if
 * the layout lacks it, and sets the field back to null in unbind.
 */
package com.selralix.abp.other.camera.measureFish;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class SetFishingMethodAct$$ViewBinder<T extends com.selralix.abp.other.camera.measureFish.SetFishingMethodAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
