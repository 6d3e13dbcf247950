/*
 * Binds the lottery card fragment's views: bind finds each required view by its id under the given
 * source, casts it to the field's declared type and stores it on the target, and unbind clears the
 * same nine fields. LotteryFragment calls bind in onCreateView and unbind in onDestroyView, so the
 * fields hold views only between those two calls.
 */
package com.selralix.abp.other.game.ui;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

/**
 * The target type is bounded by LotteryFragment, so the binder can write that class's
 * package-private fields directly.
 */
public class LotteryFragment$$ViewBinder<T extends LotteryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these ids makes
   * binding fail, and the quoted field description appears in that error. The pairs are
   * independent, so their order doesn't matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.winnersBg, "field 'winnersBg'");
    target.winnersBg = finder.castView(view, R.id.winnersBg, "field 'winnersBg'");
    view = finder.findRequiredView(source, R.id.bettingNum, "field 'bettingNum'");
    target.bettingNum = finder.castView(view, R.id.bettingNum, "field 'bettingNum'");
    view = finder.findRequiredView(source, R.id.pokerSdw1, "field 'pokerSdw1'");
    target.pokerSdw1 = finder.castView(view, R.id.pokerSdw1, "field 'pokerSdw1'");
    view = finder.findRequiredView(source, R.id.pokerSdw2, "field 'pokerSdw2'");
    target.pokerSdw2 = finder.castView(view, R.id.pokerSdw2, "field 'pokerSdw2'");
    view = finder.findRequiredView(source, R.id.pokerSdw3, "field 'pokerSdw3'");
    target.pokerSdw3 = finder.castView(view, R.id.pokerSdw3, "field 'pokerSdw3'");
    view = finder.findRequiredView(source, R.id.pokerSdw4, "field 'pokerSdw4'");
    target.pokerSdw4 = finder.castView(view, R.id.pokerSdw4, "field 'pokerSdw4'");
    view = finder.findRequiredView(source, R.id.pokerSdw5, "field 'pokerSdw5'");
    target.pokerSdw5 = finder.castView(view, R.id.pokerSdw5, "field 'pokerSdw5'");
    view = finder.findRequiredView(source, R.id.pokerLay, "field 'pokerLay'");
    target.pokerLay = finder.castView(view, R.id.pokerLay, "field 'pokerLay'");
  }

  /**
   * Nulls every bound field so the fragment keeps no views after its view is destroyed. Any access
   * after this, for example through LotteryFragment.updata, meets null fields.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.winnersBg = null;
    target.bettingNum = null;
    target.pokerSdw1 = null;
    target.pokerSdw2 = null;
    target.pokerSdw3 = null;
    target.pokerSdw4 = null;
    target.pokerSdw5 = null;
    target.pokerLay = null;
  }
}
