/*
 * Binds StoryAct's anchor view, pull-to-refresh layout and story list to its fields. Each lookup
 * is required, so a missing id fails with the quoted field description. castView checks the found
 * view's type. unbind clears the same three fields, so the activity no longer holds its views.
 */
package com.selralix.abp.other.stories.act;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class StoryAct$$ViewBinder<T extends StoryAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vAnchor, "field 'vAnchor'");
    target.vAnchor = view;
    view = (View) finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rvStory, "field 'rvStory'");
    target.rvStory = (RecyclerView) finder.castView(view, R.id.rvStory, "field 'rvStory'");
  }

  @Override public void unbind(T target) {
    target.vAnchor = null;
    target.mSwipeRefreshLayout = null;
    target.rvStory = null;
  }
}
