/*
 * Shows a RecyclerView of comment rows, each with avatar, VIP badge, name, text, relative time and
 * a like count with a star. onCreateViewHolder inflates one row layout, and onBindViewHolder fills
 * it from the DataBean at that position. Taps on the whole row and on the star area go to two
 * listener interfaces, which are set before the list is shown. The caller's list is kept by
 * reference, so addItem and setData change or replace the same list the caller holds.
 */
package com.selralix.abp.news.magazine.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.magazine.model.CommentSecondListModel;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

public class CommentSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private View mView;
    private OnItemClickListener mOnItemClickListener;
    private OnStarClickListener mOnStarClickListener;
    /**
     * Replaced in the constructor, so the empty default only lasts until construction ends. A null
     * list passed in shows as zero rows.
     */
    private List<CommentSecondListModel.DataBean> mList = new ArrayList<>();

    public CommentSecondAdapter(Context context, List<CommentSecondListModel.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnStarListener(OnStarClickListener listener) {
        this.mOnStarClickListener = listener;
    }

    /**
     * Inserts into the shared list and animates only that row. position must lie in 0..size, and
     * the list must accept add.
     */
    public void addItem(CommentSecondListModel.DataBean DataBean, int position) {
        mList.add(position, DataBean);
        notifyItemInserted(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mView keeps only the most recently inflated row.
        mView = LayoutInflater.from(mContext).inflate(R.layout.public_comment_item, parent, false);
        return new CommentViewHolder(mView);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        // Only CommentViewHolder is ever created here, so this check always holds for rows from
        // this adapter.
        if (holder instanceof CommentViewHolder) {

            final CommentViewHolder viewHolder = (CommentViewHolder) holder;
            if (mList != null) {
                CommentSecondListModel.DataBean model = mList.get(position);
                if (model != null) {
                    // Empty values are written as "" so a recycled row does not keep the previous
                    // comment's text.
                    if (!StringUtils.isStringNull(model.getNickname()))
                        viewHolder.tvUsr.setText(model.getNickname());
                    else
                        viewHolder.tvUsr.setText("");
                    if (!StringUtils.isStringNull(model.getContent()))
                        viewHolder.tvContent.setText(model.getContent());
                    else
                        viewHolder.tvContent.setText("");

                    long date = model.getCreatetime();
                    viewHolder.tvTime.setText(RelativeDateFormat.format(mContext, date));

                    // The count is turned into a String first, because setText(int) would read the
                    // number as a resource id.
                    viewHolder.tvStarNum.setText(model.getZanCount() + "");

                    // Without an avatar the default account image is shown and the VIP badge is
                    // hidden, so a recycled row drops a badge it showed before.
                    if (!StringUtils.isStringNull(model.getAvatar())) {
                        DisplayImage.getInstance().displayAvatarImage(viewHolder.ivUsr, model.getAvatar());
                        Utility.showVip(viewHolder.vipIcon, mList.get(position).getAvatar());
                    } else {
                        DisplayImage.getInstance().displayResImage(viewHolder.ivUsr, R.drawable.default_account);
                        viewHolder.vipIcon.setVisibility(View.GONE);
                    }

                    // An iszan value above zero gets the ic_zaned star and an orange count.
                    // Anything else gets the gray count and ic_no_zan.
                    if (Integer.valueOf(mList.get(position).getIszan()) > 0) {
                        viewHolder.ivStar.setImageResource(R.drawable.ic_zaned);
                        setTextColor(viewHolder.tvStarNum, R.color.orange_spot);
                    } else {
                        viewHolder.ivStar.setImageResource(R.drawable.ic_no_zan);
                        setTextColor(viewHolder.tvStarNum, R.color.public_text_gray);
                    }


                    // Both click handlers report the row's current adapter position at click time.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than captured at bind
                            // time, because addItem shifts later rows without rebinding them.
                            // NO_POSITION marks a row that has been removed or is waiting for
                            // layout.
                            int pos = viewHolder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION)
                                mOnItemClickListener.onItemClick(pos);
                        }
                    });

                    viewHolder.llZan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = viewHolder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION)
                                mOnStarClickListener.onStarClick(pos);
                        }
                    });
                }
            }
        }
    }


    /**
     * Replaces the list reference and redraws every row, with no per-item animation.
     */
    public void setData(List<CommentSecondListModel.DataBean> list){
        this.mList=list;
        notifyDataSetChanged();
    }


    /**
     * Turns a color resource id into a color value through Utility before applying it.
     */
    public void setTextColor(TextView view, int colorID) {
        view.setTextColor(Utility.getColor(mContext, colorID));
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0, so RecyclerView never asks to bind a row.
        if (mList == null || mList.size() <= 0) {
            return 0;
        }
        return mList.size();
    }


    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_usr)
        SimpleDraweeView ivUsr;
        @Bind(R.id.vipIcon)
        ImageView vipIcon;
        @Bind(R.id.tv_usr)
        TextView tvUsr;
        @Bind(R.id.iv_star)
        public ImageView ivStar;
        @Bind(R.id.tv_star_num)
        public TextView tvStarNum;
        @Bind(R.id.ll_zan)
        LinearLayout llZan;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_time)
        TextView tvTime;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnStarClickListener {
        void onStarClick(int position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
