/*
 * Connects GameMainAct's layout to the activity at runtime: bind looks up four views by ID and
 * stores them in the activity's fields, then gives six more views click listeners that all call
 * the activity's single onClick. It is the generated binding that ButterKnife.bind(this) in
 * GameMainAct uses. unbind clears the four view fields but leaves the click listeners attached.
 * Any of the ten IDs missing from the inflated layout makes bind fail at its lookup.
 */
package com.selralix.abp.other.game.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

/**
 * The generic bound lets one binder serve GameMainAct and any subclass, with field access checked
 * at compile time.
 */
public class GameMainAct$$ViewBinder<T extends GameMainAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup only feeds the cast or listener that
    // follows it.
    View view;
    // The description string only labels the error raised when a required view is absent from
    // source.
    view = finder.findRequiredView(source, R.id.myNotBetting, "field 'myNotBetting'");
    target.myNotBetting = finder.castView(view, R.id.myNotBetting, "field 'myNotBetting'");
    view = finder.findRequiredView(source, R.id.myBetting, "field 'myBetting'");
    target.myBetting = finder.castView(view, R.id.myBetting, "field 'myBetting'");
    view = finder.findRequiredView(source, R.id.bottomLay, "field 'bottomLay'");
    target.bottomLay = finder.castView(view, R.id.bottomLay, "field 'bottomLay'");
    view = finder.findRequiredView(source, R.id.gift, "field 'gift'");
    target.gift = finder.castView(view, R.id.gift, "field 'gift'");
    // The six clickable IDs get separate listener instances but all call the same target.onClick,
    // which tells them apart by view ID. DebouncingOnClickListener suppresses rapid repeat clicks
    // before doClick runs.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.backRel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gameHelpLay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gamePastLay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myGame, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addCatches, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four view fields are cleared, so the activity holds no view references after unbind.
   */
  @Override
  public void unbind(T target) {
    target.myNotBetting = null;
    target.myBetting = null;
    target.bottomLay = null;
    target.gift = null;
  }
}
