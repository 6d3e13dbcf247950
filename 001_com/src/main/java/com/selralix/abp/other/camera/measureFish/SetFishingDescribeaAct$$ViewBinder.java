/*
 * Binds SetFishingDescribeaAct's single RecyclerView field in bind and clears it in unbind. bind
 * fails with the given description if R.id.recyclerView is missing from the source.
 */
package com.selralix.abp.other.camera.measureFish;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class SetFishingDescribeaAct$$ViewBinder<T extends SetFishingDescribeaAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
