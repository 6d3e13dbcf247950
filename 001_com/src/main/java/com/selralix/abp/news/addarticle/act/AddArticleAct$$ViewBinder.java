/*
 * Attaches the seventeen views of the article editor to the matching fields of an AddArticleAct
 * and sends clicks on ten of them to that activity's one onClick(View), which tells them apart by
 * view id. bind runs once after the layout is set, and unbind clears the same fields when the
 * activity is destroyed.
 */
package com.selralix.abp.news.addarticle.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class AddArticleAct$$ViewBinder<T extends com.selralix.abp.news.addarticle.act.AddArticleAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails during binding
   * instead of leaving a null field. The text after the id names the field and method, and it
   * appears in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is cast into its own field right
    // away.
    View view;
    view = finder.findRequiredView(source, R.id.articleRecy, "field 'articleRecy'");
    target.articleRecy = finder.castView(view, R.id.articleRecy, "field 'articleRecy'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled. This keeps a double tap from opening two pickers or dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Every listener forwards the clicked view unchanged, and the target switches on its id.
          // Any new clickable view must also be added to that switch.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.big_hook, "field 'bigHook'");
    target.bigHook = finder.castView(view, R.id.big_hook, "field 'bigHook'");
    view = finder.findRequiredView(source, R.id.rl_big, "field 'rlBig' and method 'onClick'");
    target.rlBig = finder.castView(view, R.id.rl_big, "field 'rlBig'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The three hook image views are only bound, with no listener. The activity shows one of them
    // at a time to mark the current text size, and the surrounding rows take the clicks.
    view = finder.findRequiredView(source, R.id.middle_hook, "field 'middleHook'");
    target.middleHook = finder.castView(view, R.id.middle_hook, "field 'middleHook'");
    view = finder.findRequiredView(source, R.id.rl_middle, "field 'rlMiddle' and method 'onClick'");
    target.rlMiddle = finder.castView(view, R.id.rl_middle, "field 'rlMiddle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.small_hook, "field 'smallHook'");
    target.smallHook = finder.castView(view, R.id.small_hook, "field 'smallHook'");
    view = finder.findRequiredView(source, R.id.rl_small, "field 'rlSmall' and method 'onClick'");
    target.rlSmall = finder.castView(view, R.id.rl_small, "field 'rlSmall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // llSize and botKeyLin are bound without listeners because the activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.ll_size, "field 'llSize'");
    target.llSize = finder.castView(view, R.id.ll_size, "field 'llSize'");
    view = finder.findRequiredView(source, R.id.botKeyLin, "field 'botKeyLin'");
    target.botKeyLin = finder.castView(view, R.id.botKeyLin, "field 'botKeyLin'");
    view = finder.findRequiredView(source, R.id.articlePic, "field 'articlePic' and method 'onClick'");
    target.articlePic = finder.castView(view, R.id.articlePic, "field 'articlePic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aitaFra, "field 'aitaFra' and method 'onClick'");
    target.aitaFra = finder.castView(view, R.id.aitaFra, "field 'aitaFra'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wellFra, "field 'wellFra' and method 'onClick'");
    target.wellFra = finder.castView(view, R.id.wellFra, "field 'wellFra'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.articleTitle, "field 'articleTitle' and method 'onClick'");
    target.articleTitle = finder.castView(view, R.id.articleTitle, "field 'articleTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.articleLead, "field 'articleLead' and method 'onClick'");
    target.articleLead = finder.castView(view, R.id.articleLead, "field 'articleLead'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fraVideo, "field 'fraVideo' and method 'onClick'");
    target.fraVideo = finder.castView(view, R.id.fraVideo, "field 'fraVideo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // customKeyLin has no listener either. Its buttons (wellFra, aitaFra, articlePic, fraVideo and
    // the others) carry their own listeners above.
    view = finder.findRequiredView(source, R.id.customKeyLin, "field 'customKeyLin'");
    target.customKeyLin = finder.castView(view, R.id.customKeyLin, "field 'customKeyLin'");
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views, and the
   * activity must not touch these fields after this runs.
   */
  @Override public void unbind(T target) {
    target.articleRecy = null;
    target.tvComplete = null;
    target.bigHook = null;
    target.rlBig = null;
    target.middleHook = null;
    target.rlMiddle = null;
    target.smallHook = null;
    target.rlSmall = null;
    target.llSize = null;
    target.botKeyLin = null;
    target.articlePic = null;
    target.aitaFra = null;
    target.wellFra = null;
    target.articleTitle = null;
    target.articleLead = null;
    target.fraVideo = null;
    target.customKeyLin = null;
  }
}
