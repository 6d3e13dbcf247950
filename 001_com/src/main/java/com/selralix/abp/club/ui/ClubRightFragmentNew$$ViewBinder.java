/*
 * Looks up the refresh layout and the club list recycler view in the source by resource id, casts
 * each into the fragment's matching field, and sets both fields back to null on unbind.
 */
package com.selralix.abp.club.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubRightFragmentNew$$ViewBinder<T extends ClubRightFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rvClubRight, "field 'rvClubRight'");
    target.rvClubRight = finder.castView(view, R.id.rvClubRight, "field 'rvClubRight'");
  }

  @Override
  public void unbind(T target) {
    // ButterKnife.unbind in the fragment's onDestroyView leads here, so the fragment stops holding
    // its destroyed views.
    target.refreshLayout = null;
    target.rvClubRight = null;
  }
}
