/*
 * Binds the 27 views of one species row in the fishing-field ranking list to the matching fields
 * of FishFieldRankAdapter.ViewHolder, and clears them again. The holder's constructor calls
 * ButterKnife.bind with the row's root view, which reaches bind here with that view as source.
 * Each field is filled by looking up its id and casting the result to the field's widget type. The
 * lookups run in the same order as the fields are declared in the holder, and unbind nulls the
 * same 27 fields.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

/**
 * The type bound lets one binder fill the holder or any subclass of it; the fields are assigned
 * directly, so they must stay visible to this package.
 */
public class FishFieldRankAdapter$ViewHolder$$ViewBinder<T extends FishFieldRankAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Every lookup is required. If the row layout lacks one of these ids, findRequiredView throws,
   * and the quoted field description names the field in the error. A view that has the id but is
   * of another widget class fails in castView the same way. A renamed or removed id therefore
   * fails when the row is bound, not later as a null field. The local view is reused for each
   * lookup and holds nothing once bind returns.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.tv_fish_name, "field 'tvFishName'");
    target.tvFishName = ((TextView)finder.castView(view, R.id.tv_fish_name, "field 'tvFishName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_myrank, "field 'tvMyrank'");
    target.tvMyrank = ((TextView)finder.castView(view, R.id.tv_myrank, "field 'tvMyrank'"));
    view = (View)finder.findRequiredView(source, R.id.iv_gold, "field 'ivGold'");
    target.ivGold = ((ImageView)finder.castView(view, R.id.iv_gold, "field 'ivGold'"));
    view = (View)finder.findRequiredView(source, R.id.rl_gold, "field 'rlGold'");
    target.rlGold = ((RelativeLayout)finder.castView(view, R.id.rl_gold, "field 'rlGold'"));
    // The three avatar fields are cast to SimpleDraweeView because the adapter loads pictures into
    // them through DisplayImage.
    view = (View)finder.findRequiredView(source, R.id.iv_gold_pic, "field 'ivGoldPic'");
    target.ivGoldPic = ((SimpleDraweeView)finder.castView(view, R.id.iv_gold_pic, "field 'ivGoldPic'"));
    view = (View)finder.findRequiredView(source, R.id.tv_gold_name, "field 'tvGoldName'");
    target.tvGoldName = ((TextView)finder.castView(view, R.id.tv_gold_name, "field 'tvGoldName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_gold_cm, "field 'tvGoldCm'");
    target.tvGoldCm = ((TextView)finder.castView(view, R.id.tv_gold_cm, "field 'tvGoldCm'"));
    view = (View)finder.findRequiredView(source, R.id.tv_gold_length, "field 'tvGoldLength'");
    target.tvGoldLength = ((TextView)finder.castView(view, R.id.tv_gold_length, "field 'tvGoldLength'"));
    // gold, silver and copper are the outer blocks whose visibility and click listener the adapter
    // sets per row; they are distinct from rlGold, rlSilver and rlCopper.
    view = (View)finder.findRequiredView(source, R.id.gold, "field 'gold'");
    target.gold = ((RelativeLayout)finder.castView(view, R.id.gold, "field 'gold'"));
    view = (View)finder.findRequiredView(source, R.id.iv_silver, "field 'ivSilver'");
    target.ivSilver = ((ImageView)finder.castView(view, R.id.iv_silver, "field 'ivSilver'"));
    view = (View)finder.findRequiredView(source, R.id.rl_silver, "field 'rlSilver'");
    target.rlSilver = ((RelativeLayout)finder.castView(view, R.id.rl_silver, "field 'rlSilver'"));
    view = (View)finder.findRequiredView(source, R.id.iv_silver_pic, "field 'ivSilverPic'");
    target.ivSilverPic = ((SimpleDraweeView)finder.castView(view, R.id.iv_silver_pic, "field 'ivSilverPic'"));
    view = (View)finder.findRequiredView(source, R.id.tv_silver_name, "field 'tvSilverName'");
    target.tvSilverName = ((TextView)finder.castView(view, R.id.tv_silver_name, "field 'tvSilverName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_silver_cm, "field 'tvSilverCm'");
    target.tvSilverCm = ((TextView)finder.castView(view, R.id.tv_silver_cm, "field 'tvSilverCm'"));
    view = (View)finder.findRequiredView(source, R.id.tv_silver_length, "field 'tvSilverLength'");
    target.tvSilverLength = ((TextView)finder.castView(view, R.id.tv_silver_length, "field 'tvSilverLength'"));
    view = (View)finder.findRequiredView(source, R.id.silver, "field 'silver'");
    target.silver = ((RelativeLayout)finder.castView(view, R.id.silver, "field 'silver'"));
    view = (View)finder.findRequiredView(source, R.id.iv_copper, "field 'ivCopper'");
    target.ivCopper = ((ImageView)finder.castView(view, R.id.iv_copper, "field 'ivCopper'"));
    view = (View)finder.findRequiredView(source, R.id.rl_copper, "field 'rlCopper'");
    target.rlCopper = ((RelativeLayout)finder.castView(view, R.id.rl_copper, "field 'rlCopper'"));
    view = (View)finder.findRequiredView(source, R.id.iv_copper_pic, "field 'ivCopperPic'");
    target.ivCopperPic = ((SimpleDraweeView)finder.castView(view, R.id.iv_copper_pic, "field 'ivCopperPic'"));
    view = (View)finder.findRequiredView(source, R.id.tv_copper_name, "field 'tvCopperName'");
    target.tvCopperName = ((TextView)finder.castView(view, R.id.tv_copper_name, "field 'tvCopperName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_copper_cm, "field 'tvCopperCm'");
    target.tvCopperCm = ((TextView)finder.castView(view, R.id.tv_copper_cm, "field 'tvCopperCm'"));
    view = (View)finder.findRequiredView(source, R.id.tv_copper_length, "field 'tvCopperLength'");
    target.tvCopperLength = ((TextView)finder.castView(view, R.id.tv_copper_length, "field 'tvCopperLength'"));
    view = (View)finder.findRequiredView(source, R.id.copper, "field 'copper'");
    target.copper = ((RelativeLayout)finder.castView(view, R.id.copper, "field 'copper'"));
    // rlMore is the row's tap target for opening the full chart.
    view = (View)finder.findRequiredView(source, R.id.rl_more, "field 'rlMore'");
    target.rlMore = ((RelativeLayout)finder.castView(view, R.id.rl_more, "field 'rlMore'"));
    // The three vip icons use camelCase ids, unlike the rest, and the adapter passes each one to
    // Utility.showVip together with the matching avatar.
    view = (View)finder.findRequiredView(source, R.id.ivGoldPicVip, "field 'ivGoldPicVip'");
    target.ivGoldPicVip = ((ImageView)finder.castView(view, R.id.ivGoldPicVip, "field 'ivGoldPicVip'"));
    view = (View)finder.findRequiredView(source, R.id.ivSilverPicVip, "field 'ivSilverPicVip'");
    target.ivSilverPicVip = ((ImageView)finder.castView(view, R.id.ivSilverPicVip, "field 'ivSilverPicVip'"));
    view = (View)finder.findRequiredView(source, R.id.ivCopperPicVip, "field 'ivCopperPicVip'");
    target.ivCopperPicVip = ((ImageView)finder.castView(view, R.id.ivCopperPicVip, "field 'ivCopperPicVip'"));
  }

  /**
   * Drops every view reference that bind took, in the same order. After this the holder's fields
   * are null, so no binding code may touch them until bind runs again.
   */
  public void unbind(T target)
  {
    target.tvFishName = null;
    target.tvMyrank = null;
    target.ivGold = null;
    target.rlGold = null;
    target.ivGoldPic = null;
    target.tvGoldName = null;
    target.tvGoldCm = null;
    target.tvGoldLength = null;
    target.gold = null;
    target.ivSilver = null;
    target.rlSilver = null;
    target.ivSilverPic = null;
    target.tvSilverName = null;
    target.tvSilverCm = null;
    target.tvSilverLength = null;
    target.silver = null;
    target.ivCopper = null;
    target.rlCopper = null;
    target.ivCopperPic = null;
    target.tvCopperName = null;
    target.tvCopperCm = null;
    target.tvCopperLength = null;
    target.copper = null;
    target.rlMore = null;
    target.ivGoldPicVip = null;
    target.ivSilverPicVip = null;
    target.ivCopperPicVip = null;
  }
}
