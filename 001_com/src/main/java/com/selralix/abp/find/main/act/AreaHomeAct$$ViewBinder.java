/*
 * Binds the activity's title text, story list and top bar from its layout into the activity's
 * fields, and routes taps on the back and right title buttons to the activity's onClick. unbind
 * clears the three view fields.
 */
package com.selralix.abp.find.main.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class AreaHomeAct$$ViewBinder<T extends AreaHomeAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error when the id is absent from the source, and the quoted text
   * names the field or method in that message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleName, "field 'titleName'");
    target.titleName = (TextView) finder.castView(view, R.id.titleName, "field 'titleName'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.headLay, "field 'headLay'");
    target.headLay = (RelativeLayout) finder.castView(view, R.id.headLay, "field 'headLay'");
    view = (View) finder.findRequiredView(source, R.id.titleBack, "method 'onClick'");
    // The debouncing listener drops a second tap that arrives before the first one's handler has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titleRight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.titleName = null;
    target.mRecyclerView = null;
    target.headLay = null;
  }
}
