/*
 * Binds the views of GetGiftAct to its fields and routes its two clickable views to its onClick,
 * then clears those fields again when asked. bind looks up each id in the given source, casts the
 * result to the field's type and stores it on the target. The submit and locLay views both get a
 * debounced click listener that forwards to onClick. unbind nulls the same fields so the activity
 * no longer holds its views.
 */
package com.selralix.abp.other.game.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class GetGiftAct$$ViewBinder<T extends GetGiftAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast of the found view to the declared field type; the quoted
   * strings only describe the field or method and go into the error text when a required view is
   * missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception instead of returning null, so every id listed here
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tvAddressAndDetail, "field 'tvAddressAndDetail'");
    target.tvAddressAndDetail = finder.castView(view, R.id.tvAddressAndDetail, "field 'tvAddressAndDetail'");
    view = finder.findRequiredView(source, R.id.gameBg, "field 'gameBg'");
    target.gameBg = finder.castView(view, R.id.gameBg, "field 'gameBg'");
    view = finder.findRequiredView(source, R.id.proname, "field 'proname'");
    target.proname = finder.castView(view, R.id.proname, "field 'proname'");
    view = finder.findRequiredView(source, R.id.tvPrizeCount, "field 'tvPrizeCount'");
    target.tvPrizeCount = finder.castView(view, R.id.tvPrizeCount, "field 'tvPrizeCount'");
    view = finder.findRequiredView(source, R.id.tvPrizePriceUnit, "field 'tvPrizePriceUnit'");
    target.tvPrizePriceUnit = finder.castView(view, R.id.tvPrizePriceUnit, "field 'tvPrizePriceUnit'");
    view = finder.findRequiredView(source, R.id.tvPrizePrice, "field 'tvPrizePrice'");
    target.tvPrizePrice = finder.castView(view, R.id.tvPrizePrice, "field 'tvPrizePrice'");
    view = finder.findRequiredView(source, R.id.titleSponsors, "field 'titleSponsors'");
    target.titleSponsors = finder.castView(view, R.id.titleSponsors, "field 'titleSponsors'");
    view = finder.findRequiredView(source, R.id.titleBrandName, "field 'titleBrandName'");
    target.titleBrandName = finder.castView(view, R.id.titleBrandName, "field 'titleBrandName'");
    view = finder.findRequiredView(source, R.id.etNote, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.etNote, "field 'etNote'");
    view = finder.findRequiredView(source, R.id.locTopLay, "field 'locTopLay'");
    target.locTopLay = finder.castView(view, R.id.locTopLay, "field 'locTopLay'");
    // The layout id is myRecyclerview, but the field it fills is named mRecyclerView.
    view = finder.findRequiredView(source, R.id.myRecyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.myRecyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.countAll, "field 'countAll'");
    target.countAll = finder.castView(view, R.id.countAll, "field 'countAll'");
    // The submit view is both stored as a field and wired to onClick, so the description names
    // both uses.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The debouncing listener drops a second click that arrives straight after the first, so a
    // quick double tap sends one submit, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // locLay only gets the click handler and is not kept in a field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.locLay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields set in bind; after this, code in the target that runs late sees null
   * views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddressAndDetail = null;
    target.gameBg = null;
    target.proname = null;
    target.tvPrizeCount = null;
    target.tvPrizePriceUnit = null;
    target.tvPrizePrice = null;
    target.titleSponsors = null;
    target.titleBrandName = null;
    target.etNote = null;
    target.locTopLay = null;
    target.mRecyclerView = null;
    target.countAll = null;
    target.submit = null;
  }
}
