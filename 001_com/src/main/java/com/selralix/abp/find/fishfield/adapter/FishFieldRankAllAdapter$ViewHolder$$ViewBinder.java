/*
 * Binds the nine views of one row in the full ranking list to FishFieldRankAllAdapter.ViewHolder
 * and clears them again. The holder's constructor triggers bind with the row view as source. Each
 * id is looked up as required and cast to its field's type, and unbind nulls the same nine fields.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

public class FishFieldRankAllAdapter$ViewHolder$$ViewBinder<T extends FishFieldRankAllAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * A missing id, or a view of the wrong class, makes the lookup or the cast throw, and the quoted
   * field description appears in the message.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.iv_rank, "field 'ivRank'");
    target.ivRank = ((ImageView)finder.castView(view, R.id.iv_rank, "field 'ivRank'"));
    view = (View)finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = ((TextView)finder.castView(view, R.id.tv_rank, "field 'tvRank'"));
    view = (View)finder.findRequiredView(source, R.id.rl_rank, "field 'rlRank'");
    target.rlRank = ((RelativeLayout)finder.castView(view, R.id.rl_rank, "field 'rlRank'"));
    view = (View)finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = ((SimpleDraweeView)finder.castView(view, R.id.iv_pic, "field 'ivPic'"));
    view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = ((TextView)finder.castView(view, R.id.tv_name, "field 'tvName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_cm, "field 'tvCm'");
    target.tvCm = ((TextView)finder.castView(view, R.id.tv_cm, "field 'tvCm'"));
    view = (View)finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = ((TextView)finder.castView(view, R.id.tv_length, "field 'tvLength'"));
    view = (View)finder.findRequiredView(source, R.id.vipIcon, "field 'vipIcon'");
    target.vipIcon = ((ImageView)finder.castView(view, R.id.vipIcon, "field 'vipIcon'"));
    // rootRel is the adapter's click target for the whole row.
    view = (View)finder.findRequiredView(source, R.id.rootRel, "field 'rootRel'");
    target.rootRel = ((RelativeLayout)finder.castView(view, R.id.rootRel, "field 'rootRel'"));
  }

  /**
   * Nulls every reference that bind set; after this the holder's fields must not be used.
   */
  public void unbind(T target)
  {
    target.ivRank = null;
    target.tvRank = null;
    target.rlRank = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvCm = null;
    target.tvLength = null;
    target.vipIcon = null;
    target.rootRel = null;
  }
}
