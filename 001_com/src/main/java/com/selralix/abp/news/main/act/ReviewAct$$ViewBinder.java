/*
 * Connects a ReviewAct to its layout. bind looks up the two lists and the text box by id in the
 * given source, casts them into the target's fields, and sends publish-button clicks to the
 * target's onViewClicked. unbind clears those three fields so the target stops holding the views.
 */
package com.selralix.abp.news.main.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class ReviewAct$$ViewBinder<T extends ReviewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvReview, "field 'rvReview'");
    target.rvReview = finder.castView(view, R.id.rvReview, "field 'rvReview'");
    view = finder.findRequiredView(source, R.id.rvRelationUsers, "field 'rvRelationUsers'");
    target.rvRelationUsers = finder.castView(view, R.id.rvRelationUsers, "field 'rvRelationUsers'");
    view = finder.findRequiredView(source, R.id.etReview, "field 'etReview'");
    target.etReview = finder.castView(view, R.id.etReview, "field 'etReview'");
    view = finder.findRequiredView(source, R.id.btPublish, "method 'onViewClicked'");
    // The debouncing listener drops clicks that come too close together and passes the others on
    // through doClick, with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvReview = null;
    target.rvRelationUsers = null;
    target.etReview = null;
  }
}
