/*
 * Wires the two views of the hot-label magazine screen. bind looks up the refresh layout and the
 * list by resource id, fails if either is missing, and casts each into the activity's matching
 * field.
 */
package com.selralix.abp.other.magazine.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MagazineHotLabelAct$$ViewBinder<T extends MagazineHotLabelAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.lvMagazine, "field 'lvMagazine'");
    target.lvMagazine = finder.castView(view, R.id.lvMagazine, "field 'lvMagazine'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind set, so the activity keeps no view references
    // after unbinding.
    target.refreshLayout = null;
    target.lvMagazine = null;
  }
}
