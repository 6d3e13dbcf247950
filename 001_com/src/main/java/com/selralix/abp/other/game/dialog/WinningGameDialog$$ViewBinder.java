/*
 * Binds WinningGameDialog's sixteen widget fields: bind finds each view in the source by resource
 * id and assigns it to the matching field, and unbind sets all sixteen back to null. Each field
 * set in bind is cleared in unbind, so adding or removing a bound field means changing both
 * methods.
 */
package com.selralix.abp.other.game.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.view.ShapeButtonView;

public class WinningGameDialog$$ViewBinder<T extends WinningGameDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id stops binding at that view with an error
   * naming the field from its description string, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.winningTitle, "field 'winningTitle'");
    target.winningTitle = finder.castView(view, R.id.winningTitle, "field 'winningTitle'");
    // The five winningNum views are bound in order 1 to 5, and WinningGameDialog later fills them
    // from the first five lottery numbers in the same order.
    view = finder.findRequiredView(source, R.id.winningNum1, "field 'winningNum1'");
    target.winningNum1 = finder.castView(view, R.id.winningNum1, "field 'winningNum1'");
    view = finder.findRequiredView(source, R.id.winningNum2, "field 'winningNum2'");
    target.winningNum2 = finder.castView(view, R.id.winningNum2, "field 'winningNum2'");
    view = finder.findRequiredView(source, R.id.winningNum3, "field 'winningNum3'");
    target.winningNum3 = finder.castView(view, R.id.winningNum3, "field 'winningNum3'");
    view = finder.findRequiredView(source, R.id.winningNum4, "field 'winningNum4'");
    target.winningNum4 = finder.castView(view, R.id.winningNum4, "field 'winningNum4'");
    view = finder.findRequiredView(source, R.id.winningNum5, "field 'winningNum5'");
    target.winningNum5 = finder.castView(view, R.id.winningNum5, "field 'winningNum5'");
    view = finder.findRequiredView(source, R.id.winningNumLin, "field 'winningNumLin'");
    target.winningNumLin = finder.castView(view, R.id.winningNumLin, "field 'winningNumLin'");
    // winningLine is declared as a plain View, so it is assigned directly with no castView.
    view = finder.findRequiredView(source, R.id.winningLine, "field 'winningLine'");
    target.winningLine = view;
    // castView converts to the declared field type, such as SimpleDraweeView for prizePic or
    // ShapeButtonView for getPrizeBut, so a layout view of another type fails here.
    view = finder.findRequiredView(source, R.id.prizePic, "field 'prizePic'");
    target.prizePic = finder.castView(view, R.id.prizePic, "field 'prizePic'");
    view = finder.findRequiredView(source, R.id.prizeName, "field 'prizeName'");
    target.prizeName = finder.castView(view, R.id.prizeName, "field 'prizeName'");
    view = finder.findRequiredView(source, R.id.prizePirce, "field 'prizePirce'");
    target.prizePirce = finder.castView(view, R.id.prizePirce, "field 'prizePirce'");
    view = finder.findRequiredView(source, R.id.prizeSponsor, "field 'prizeSponsor'");
    target.prizeSponsor = finder.castView(view, R.id.prizeSponsor, "field 'prizeSponsor'");
    view = finder.findRequiredView(source, R.id.prizeLin, "field 'prizeLin'");
    target.prizeLin = finder.castView(view, R.id.prizeLin, "field 'prizeLin'");
    view = finder.findRequiredView(source, R.id.getPrizeBut, "field 'getPrizeBut'");
    target.getPrizeBut = finder.castView(view, R.id.getPrizeBut, "field 'getPrizeBut'");
    view = finder.findRequiredView(source, R.id.winningClose, "field 'winningClose'");
    target.winningClose = finder.castView(view, R.id.winningClose, "field 'winningClose'");
    view = finder.findRequiredView(source, R.id.layMerchant, "field 'layMerchant'");
    target.layMerchant = finder.castView(view, R.id.layMerchant, "field 'layMerchant'");
  }

  /**
   * Clearing the fields lets the dialog release the view tree. Nothing is read here, so the order
   * of these assignments does not matter.
   */
  @Override public void unbind(T target) {
    target.winningTitle = null;
    target.winningNum1 = null;
    target.winningNum2 = null;
    target.winningNum3 = null;
    target.winningNum4 = null;
    target.winningNum5 = null;
    target.winningNumLin = null;
    target.winningLine = null;
    target.prizePic = null;
    target.prizeName = null;
    target.prizePirce = null;
    target.prizeSponsor = null;
    target.prizeLin = null;
    target.getPrizeBut = null;
    target.winningClose = null;
    target.layMerchant = null;
  }
}
