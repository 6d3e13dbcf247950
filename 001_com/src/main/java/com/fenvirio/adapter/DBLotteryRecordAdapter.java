/*
 * Binds each MyLotteryRecords entry to one row of a lottery-record list: prize image and title,
 * the first lottery number, prize id, remaining count, join count, last bet time, and a status
 * badge whose look and tap depend on lotteryStatus. Rows are recycled, so convert first clears the
 * listeners and texts that a later branch might not set again. Tapping the number text or the
 * arrow opens a DBLotteryNosDialog with all numbers and bet times. The status button forwards the
 * record to the CallBack given through setCallBack, and the whole row opens DBPrizeDetailsActivity
 * for the record's betPrizeId.
 */
package com.fenvirio.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.model.MyLotteryRecords;
import com.selralix.abp.other.game.model.BaseInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.DateUtils;
import com.fenvirio.act.DBPrizeDetailsActivity;
import com.fenvirio.dialog.DBLotteryNosDialog;

import java.util.List;

public class DBLotteryRecordAdapter extends BaseQuickAdapter<MyLotteryRecords, DBLotteryRecordAdapter.DBLotteryRecordViewHolder> {
    /**
     * Listener for status-button taps. It may stay null and every click handler checks it, so
     * those taps do nothing until setCallBack is called.
     */
    private CallBack mCallBack;

    public DBLotteryRecordAdapter() {
        super(R.layout.db_item_lottery_record);
    }

    /**
     * Called on every row bind. The product block runs only when getProductInfo is non-null, so
     * with null info the icon and title are not touched.
     */
    @Override
    protected void convert(DBLotteryRecordViewHolder holder, MyLotteryRecords item) {
        ProductInfo result = item.getProductInfo();
        if (result != null) {
            // Support type 4 reads the formatted picture URL and selfName, falling back to title
            // when selfName is empty. Any other type reads the first base image and showName,
            // falling back to the text Name.getLangKey gives for proname.
            if (item.getSupportType() == 4) {
                Glide.with(holder.ivIcon.getContext()).load(result.getPictUrlFormat()).into(holder.ivIcon);

                if (!TextUtils.isEmpty(result.getSelfName()))
                    holder.tvTitle.setText(result.getSelfName());
                else
                    holder.tvTitle.setText(result.getTitle());
            } else {
                BaseInfo base = result.getBase();
                // Without a base or a non-empty image list, no image load is started for this row
                // and the icon stays cleared.
                Glide.with(holder.ivIcon.getContext()).clear(holder.ivIcon);
                if (base != null) {
                    if (base.getImgUrl() != null && base.getImgUrl().size() > 0) {
                        String url = base.getImgUrl().get(0);
                        Glide.with(holder.ivIcon.getContext()).load(url).into(holder.ivIcon);
                    }
                }
                if (!TextUtils.isEmpty(result.getShowName())) {
                    holder.tvTitle.setText(result.getShowName());
                } else {
                    if (result.getProname() != null) {
                        String tName = Name.getLangKey(result.getProname());
                        holder.tvTitle.setText(tName);
                    }
                }
            }
        }


        // Recycled holders keep the previous record's listeners and text, so these are cleared
        // before the list check decides whether to set them again.
        holder.tvLotteryNos.setOnClickListener(null);
        holder.ivArrowRight.setOnClickListener(null);
        holder.tvLotteryNos.setText("");
        List<String> lotteryNos = item.getLotteryNos();
        // With a null or empty list, the number text stays empty and neither dialog listener is set.
        if (lotteryNos != null && lotteryNos.size() > 0) {
            String tips = holder.tvLotteryNos.getContext().getString(R.string.text_db_34);
            // Only the first number is shown inline: with three numbers the row shows the label,
            // ": " and the first one, and the dialog lists all three.
            String tvText = tips + ": " + lotteryNos.get(0);
            holder.tvLotteryNos.setText(tvText);
            // The handler calls item.getLotteryNos() again at click time instead of using the
            // local list, and passes getBetTimes along to the dialog.
            holder.tvLotteryNos.setOnClickListener(v -> {
                DBLotteryNosDialog mDBLotteryNosDialog = new DBLotteryNosDialog(v.getContext());
                mDBLotteryNosDialog.show();
                mDBLotteryNosDialog.setData(item.getLotteryNos(), item.getBetTimes());
            });

            // Opens the same dialog as tapping the number text, so the arrow is a second tap
            // target for it.
            holder.ivArrowRight.setOnClickListener(v -> {
                DBLotteryNosDialog mDBLotteryNosDialog = new DBLotteryNosDialog(v.getContext());
                mDBLotteryNosDialog.show();
                mDBLotteryNosDialog.setData(item.getLotteryNos(), item.getBetTimes());
            });
        }

        String tips = holder.tvBetPrizeId.getContext().getString(R.string.Lottery_Homepage_LOTTERYC);
        // The same betPrizeId is the key the row click passes to the details screen.
        String tvText = tips + ": " + item.getBetPrizeId();
        holder.tvBetPrizeId.setText(tvText);

        // The remaining count is only written when it is above zero; otherwise the text is empty.
        holder.tvSurplusCount.setText("");
        if (item.getSurplusCount() > 0) {
            String tips1 = holder.tvSurplusCount.getContext().getString(R.string.text_db_42);
            String unit = holder.tvSurplusCount.getContext().getString(R.string.text_db_43);
            // The unit is appended with no space: a count of 5 gives the label, ": 5" and the
            // unit.
            String tvText1 = tips1 + ": " + item.getSurplusCount() + unit;
            holder.tvSurplusCount.setText(tvText1);
        }

        holder.tvJoinCount.setText(String.valueOf(item.getJoinCount()));

        // lastBetTime is turned into display text by DateUtils.longToDateTime.
        String times = DateUtils.longToDateTime(item.getLastBetTime());
        holder.tvTime.setText(times);

        // join only matters for status 1. It starts true, so the button stays active unless the
        // bet-share check fails.
        boolean join = true;
        // Cleared so that states setting no listener leave the button inert: status 1 when full,
        // status 2, or any value outside 1–4. For such an outside value, ivStatus and the status
        // text keep whatever the recycled row last showed.
        holder.tvStatus.setOnClickListener(null);
        switch (item.getLotteryStatus()) {
            case 1:
                // One more bet must stay within the allowed share of the required count
                if (item.getJoinCount() + 1 <= item.getMeetCounts() * item.getMaxBettingProportion()) {

                } else {
                    // For example, when meetCounts × maxBettingProportion is 50, a joinCount of 49
                    // passes (49 + 1 ≤ 50) but a joinCount of 50 ends here (51 > 50), giving the
                    // grey form.
                    join = false;
                }
                holder.ivStatus.setImageResource(R.drawable.db_ic_lottery_record_status_1);
                // Active form: gradient background, white text, and a tap that hands the record to
                // the callback.
                if (join) {
                    holder.tvStatus.setText(holder.tvStatus.getContext().getString(R.string.text_db_41));
                    holder.tvStatus.setBackgroundResource(R.drawable.shape_ff7155_ff995f_r999);
                    holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.white));
                    holder.tvStatus.setOnClickListener(v -> {
                        if (mCallBack != null) {
                            mCallBack.onClickTvStatus(item);
                        }
                    });
                } else {
                    // Inactive form: grey text on a flat background and no listener, because the
                    // status listener was cleared before the switch.
                    holder.tvStatus.setText(holder.tvStatus.getContext().getString(R.string.text_db_35));
                    holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_BBBBBB));
                    Drawable drawable = ResourcesCompat.getDrawable(holder.tvStatus.getResources(), R.drawable.shape_f6f6f6_r999, null);
                    holder.tvStatus.setBackground(drawable);
                }
                break;
            // Status 2 always uses the grey, untappable form.
            case 2:
                holder.ivStatus.setImageResource(R.drawable.db_ic_lottery_record_status_2);
                holder.tvStatus.setText(holder.tvStatus.getContext().getString(R.string.text_db_40));
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_BBBBBB));
                Drawable drawable = ResourcesCompat.getDrawable(holder.tvStatus.getResources(), R.drawable.shape_f6f6f6_r999, null);
                holder.tvStatus.setBackground(drawable);
                break;
            case 3:
                holder.ivStatus.setImageResource(R.drawable.db_ic_lottery_record_status_3);

                // In status 3, only lotteryExpire == 1 gives the grey form. Unlike the other grey
                // states it stays tappable and shows a toast instead of calling the callback; any
                // other value gives the active form.
                if (item.getLotteryExpire() == 1) {
                    holder.tvStatus.setText(holder.tvStatus.getContext().getString(R.string.MeProfile_VIP_Expired));
                    holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_BBBBBB));
                    Drawable drawable1 = ResourcesCompat.getDrawable(holder.tvStatus.getResources(), R.drawable.shape_f6f6f6_r999, null);
                    holder.tvStatus.setBackground(drawable1);
                    holder.tvStatus.setOnClickListener(v -> {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.text_db_61), Toast.LENGTH_SHORT).show();
                    });
                } else {
                    holder.tvStatus.setText(holder.tvStatus.getContext().getString(R.string.Lottery_Homepage_GDESCRIBED));
                    holder.tvStatus.setBackgroundResource(R.drawable.shape_ff7155_ff995f_r999);
                    holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.white));
                    holder.tvStatus.setOnClickListener(v -> {
                        if (mCallBack != null) {
                            mCallBack.onClickTvStatus(item);
                        }
                    });
                }
                break;
            // Status 4 always uses the active form with the callback.
            case 4:
                holder.ivStatus.setImageResource(R.drawable.db_ic_lottery_record_status_4);
                holder.tvStatus.setText(holder.tvStatus.getContext().getString(R.string.Lottery_Homepage_TEXTA));
                holder.tvStatus.setBackgroundResource(R.drawable.shape_ff7155_ff995f_r999);
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.white));
                holder.tvStatus.setOnClickListener(v -> {
                    if (mCallBack != null) {
                        mCallBack.onClickTvStatus(item);
                    }
                });
                break;
        }

        // 跳转详情页面
        holder.itemView.setOnClickListener(v -> {
            // The row tap does not depend on the status and always opens the details for
            // betPrizeId.
            DBPrizeDetailsActivity.start(v.getContext(), item.getBetPrizeId());
        });
    }

    /**
     * Replaces any earlier listener; passing null stops status taps from being forwarded.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Receives the tapped record from the active status button: status 1 with room left, status 3
     * not expired, and status 4.
     */
    public interface CallBack {
        void onClickTvStatus(MyLotteryRecords item);
    }

    /**
     * Each child view is looked up by id once, when the holder is built, so convert only sets
     * content.
     */
    public static class DBLotteryRecordViewHolder extends BaseViewHolder {
        private final TextView tvTitle;
        private final ShapeableImageView ivIcon;
        private final TextView tvLotteryNos;
        private final ImageView ivArrowRight;
        private final TextView tvBetPrizeId;
        private final TextView tvSurplusCount;
        private final TextView tvJoinCount;
        private final TextView tvTime;
        private final ImageView ivStatus;
        private final TextView tvStatus;

        public DBLotteryRecordViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvLotteryNos = itemView.findViewById(R.id.tvLotteryNos);
            ivArrowRight = itemView.findViewById(R.id.ivArrowRight);
            tvBetPrizeId = itemView.findViewById(R.id.tvBetPrizeId);
            tvSurplusCount = itemView.findViewById(R.id.tvSurplusCount);
            tvJoinCount = itemView.findViewById(R.id.tvJoinCount);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}
