/*
 * Binds the comment screen's input box, list, refresh layout and send button by resource id, and
 * routes send-button clicks to the activity's onClick. unbind clears the four fields.
 */
package com.selralix.abp.other.magazine.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MagazineCommentAct$$ViewBinder<T extends com.selralix.abp.other.magazine.act.MagazineCommentAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The description names both the field and the onClick method because this one view feeds
    // both. The DebouncingOnClickListener set below ignores clicks that arrive right after an
    // accepted one, so rapid taps on send do not all reach onClick.
    view = finder.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onClick'");
    target.btSend = finder.castView(view, R.id.bt_send, "field 'btSend'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays attached to the button view.
    target.etComment = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.btSend = null;
  }
}
