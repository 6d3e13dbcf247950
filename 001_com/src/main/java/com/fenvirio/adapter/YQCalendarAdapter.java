/*
 * Shows a month grid of days through BaseQuickAdapter. Each cell has a day number, an icon loaded
 * from the moonage asset folder by the item's icon name, up to three marker images chosen by the
 * star value, and a highlight background for the selected day. Hidden items stay in the grid as
 * invisible cells. Taps send the item to the callback.
 */
package com.fenvirio.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.fenvirio.model.YQCalendarModel;

public class YQCalendarAdapter extends BaseQuickAdapter<YQCalendarModel, BaseViewHolder> {
    public interface CallBack {
        void onClickItem(YQCalendarModel model);
    }

    /**
     * Compared with each item's day number during convert. setSelectedDay only stores the value,
     * so cells already shown keep their old background until they are bound again.
     */
    private int mSelectedDay;
    private CallBack mCallBack;

    public void setSelectedDay(int selectedDay) {
        this.mSelectedDay = selectedDay;
    }

    public YQCalendarAdapter() {
        super(R.layout.item_yq_calendar);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, YQCalendarModel item) {
        if (item.isHideView()) {
            // INVISIBLE rather than GONE keeps the cell's space, so the days after it stay in
            // their grid columns.
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            TextView tvDay = holder.getView(R.id.tvDay);
            tvDay.setText(String.valueOf(item.getDay()));
            ImageView ivIcon = holder.getView(R.id.ivIcon);
            // Builds a file URI into the app's assets, the folder plus the item's icon name plus
            // ".png", which Glide loads like any other path.
            String url = "file:///android_asset/moonage/" + item.getIcon() + ".png";
            Glide.with(ivIcon.getContext())
                    .load(url)
                    .into(ivIcon);
            ImageView ivYuLeft = holder.getView(R.id.ivYuLeft);
            ImageView ivYuCenter = holder.getView(R.id.ivYuCenter);
            ImageView ivYuRight = holder.getView(R.id.ivYuRight);
            // A star of 1 shows the center marker, 2 shows the left and center markers, and 3
            // shows all three. Any other value shows none, and the center is left INVISIBLE so the
            // row keeps its height.
            if (item.getStar() == 1) {
                ivYuLeft.setVisibility(View.GONE);
                ivYuCenter.setVisibility(View.VISIBLE);
                ivYuRight.setVisibility(View.GONE);
            } else if (item.getStar() == 2) {
                ivYuLeft.setVisibility(View.VISIBLE);
                ivYuCenter.setVisibility(View.VISIBLE);
                ivYuRight.setVisibility(View.GONE);
            } else if (item.getStar() == 3) {
                ivYuLeft.setVisibility(View.VISIBLE);
                ivYuCenter.setVisibility(View.VISIBLE);
                ivYuRight.setVisibility(View.VISIBLE);
            } else {
                ivYuLeft.setVisibility(View.GONE);
                ivYuCenter.setVisibility(View.INVISIBLE);
                ivYuRight.setVisibility(View.GONE);
            }

            if (mSelectedDay == item.getDay()) {
                holder.itemView.setBackgroundResource(R.drawable.shape_eef4fe_stroke_5798f6_r11);
            } else {
                // A resource id of 0 removes the background, so a recycled cell loses a previous
                // highlight.
                holder.itemView.setBackgroundResource(0);
            }
        }

        holder.itemView.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onClickItem(item);
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }
}
