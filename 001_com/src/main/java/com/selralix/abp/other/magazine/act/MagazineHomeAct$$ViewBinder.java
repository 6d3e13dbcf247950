/*
 * Binds MagazineHomeAct's list and its pull-to-refresh container: bind finds lvMagazine and
 * refreshLayout in source, casts each to its field's type and stores it, and unbind sets both
 * fields back to null.
 */
package com.selralix.abp.other.magazine.act;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class MagazineHomeAct$$ViewBinder<T extends MagazineHomeAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvMagazine, "field 'lvMagazine'");
    target.lvMagazine = finder.castView(view, R.id.lvMagazine, "field 'lvMagazine'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.lvMagazine = null;
    target.refreshLayout = null;
  }
}
