/*
 * Binds the four view fields of AreaNewTopicStoriesListAct by id and clears them again on unbind.
 */
package com.selralix.abp.find.main.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AreaNewTopicStoriesListAct$$ViewBinder<T extends AreaNewTopicStoriesListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLeftImgae, "field 'ivLeftImgae'");
    target.ivLeftImgae = finder.castView(view, R.id.ivLeftImgae, "field 'ivLeftImgae'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.storiesTitle, "field 'storiesTitle'");
    target.storiesTitle = finder.castView(view, R.id.storiesTitle, "field 'storiesTitle'");
    view = finder.findRequiredView(source, R.id.rvHome, "field 'rvHome'");
    target.rvHome = finder.castView(view, R.id.rvHome, "field 'rvHome'");
  }

  @Override
  public void unbind(T target) {
    target.ivLeftImgae = null;
    target.tvTitle = null;
    target.storiesTitle = null;
    target.rvHome = null;
  }
}
