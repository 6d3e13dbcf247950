/*
 * Binds MainActivity's views by resource id and clears them again on unbind; bind must run after
 * the layout is set, or findRequiredView cannot find the required views.
 */
package com.selralix.main.act;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up through the finder, cast to the target field's type and assigned. The
   * description strings become part of the finder's error text when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finishTv, "field 'finishTv' and method 'onClick'");
    target.finishTv = finder.castView(view, R.id.finishTv, "field 'finishTv'");
    // Clicks on finishTv reach target.onClick through ButterKnife's debouncing listener, so rapid
    // repeat taps are collapsed into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.adPager, "field 'adPager'");
    target.adPager = finder.castView(view, R.id.adPager, "field 'adPager'");
    view = finder.findRequiredView(source, R.id.angler, "field 'angler'");
    target.angler = finder.castView(view, R.id.angler, "field 'angler'");
    view = finder.findRequiredView(source, R.id.botLin, "field 'botLin'");
    target.botLin = finder.castView(view, R.id.botLin, "field 'botLin'");
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
  }

  /**
   * Nulls every bound field so the activity stops referring to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.finishTv = null;
    target.adPager = null;
    target.angler = null;
    target.botLin = null;
    target.flContainer = null;
  }
}
