/*
 * Connects each view field of DailyTaskAct to its layout view by id, and routes taps on seven of
 * those views to the activity's single onViewClicked handler. bind looks up every view through the
 * ButterKnife Finder, which fails with the given description when a required id is missing, then
 * casts the view to the field's declared type. unbind later clears the same fourteen fields so the
 * activity stops referring to the views. The click-wired ids here must match the ids in the
 * activity's OnClick annotation and in its switch.
 */
package com.selralix.abp.find.mainv3.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class DailyTaskAct$$ViewBinder<T extends DailyTaskAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must exist in the layout that source was inflated from, otherwise findRequiredView
   * throws and none of the later fields get set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMyGold, "field 'tvMyGold'");
    target.tvMyGold = finder.castView(view, R.id.tvMyGold, "field 'tvMyGold'");
    view = finder.findRequiredView(source, R.id.tvGoldNum, "field 'tvGoldNum'");
    target.tvGoldNum = finder.castView(view, R.id.tvGoldNum, "field 'tvGoldNum'");
    // The description names both the field and the method because this one view is a bound field
    // and also a click source; the text only appears in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = finder.castView(view, R.id.tvChange, "field 'tvChange'");
    // DebouncingOnClickListener drops taps that arrive in quick succession. Each of the seven
    // listeners forwards the tapped view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLotteryNum, "field 'tvLotteryNum'");
    target.tvLotteryNum = finder.castView(view, R.id.tvLotteryNum, "field 'tvLotteryNum'");
    view = finder.findRequiredView(source, R.id.tvDraw, "field 'tvDraw' and method 'onViewClicked'");
    target.tvDraw = finder.castView(view, R.id.tvDraw, "field 'tvDraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerViews below are bound only as fields and get no click listener here.
    view = finder.findRequiredView(source, R.id.SignRv, "field 'SignRv'");
    target.SignRv = finder.castView(view, R.id.SignRv, "field 'SignRv'");
    view = finder.findRequiredView(source, R.id.taskRv, "field 'taskRv'");
    target.taskRv = finder.castView(view, R.id.taskRv, "field 'taskRv'");
    view = finder.findRequiredView(source, R.id.llMore, "field 'llMore' and method 'onViewClicked'");
    target.llMore = finder.castView(view, R.id.llMore, "field 'llMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMall, "field 'tvMall' and method 'onViewClicked'");
    target.tvMall = finder.castView(view, R.id.tvMall, "field 'tvMall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMall, "field 'ivMall' and method 'onViewClicked'");
    target.ivMall = finder.castView(view, R.id.ivMall, "field 'ivMall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.MallRv, "field 'MallRv'");
    target.MallRv = finder.castView(view, R.id.MallRv, "field 'MallRv'");
    view = finder.findRequiredView(source, R.id.tvLottery, "field 'tvLottery' and method 'onViewClicked'");
    target.tvLottery = finder.castView(view, R.id.tvLottery, "field 'tvLottery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLottery, "field 'ivLottery' and method 'onViewClicked'");
    target.ivLottery = finder.castView(view, R.id.ivLottery, "field 'ivLottery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LuckyRv, "field 'LuckyRv'");
    target.LuckyRv = finder.castView(view, R.id.LuckyRv, "field 'LuckyRv'");
  }

  /**
   * Nulls exactly the fields that bind sets. A field added to bind needs a matching line here, or
   * the view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvMyGold = null;
    target.tvGoldNum = null;
    target.tvChange = null;
    target.tvLotteryNum = null;
    target.tvDraw = null;
    target.SignRv = null;
    target.taskRv = null;
    target.llMore = null;
    target.tvMall = null;
    target.ivMall = null;
    target.MallRv = null;
    target.tvLottery = null;
    target.ivLottery = null;
    target.LuckyRv = null;
  }
}
