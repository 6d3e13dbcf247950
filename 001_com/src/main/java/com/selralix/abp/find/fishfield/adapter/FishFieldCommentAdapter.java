/*
 * Shows a list of comments in a RecyclerView, with each row inflated from comment_item_layout into
 * a CommentViewHolder. Each row gets its text, relative time, like count, avatar, VIP badge, liked
 * icon and an author line that depends on the comment type. The list is set in the constructor and
 * swapped through updata, which redraws every row. Taps on the like area and on the whole row go
 * to two separate listener interfaces with the row's index. Both listeners are called without a
 * null check, so set them before rows can be tapped.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.model.FishFieldCommentsModel;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

public class FishFieldCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<FishFieldCommentsModel.DataBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnStarItemClickListener mOnStarItemClickListener;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it show only
     * after a notify call or updata.
     */
    public FishFieldCommentAdapter(Context mContext, List<FishFieldCommentsModel.DataBean> list) {
        this.mList = list;
        this.mContext = mContext;
    }
    /**
     * Replaces the backing list and calls notifyDataSetChanged, so every visible row is rebound
     * from the new data.
     */
    public void updata(List<FishFieldCommentsModel.DataBean> list){
        this.mList = list;
        notifyDataSetChanged();
    }
    public void setOnStarItemListener(OnStarItemClickListener onStarItemListener) {
        this.mOnStarItemClickListener = onStarItemListener;
    }

    public void setOnItemListener(OnItemClickListener onItemListener) {
        this.mOnItemClickListener = onItemListener;
    }

    /**
     * Looks up each row view by id once, so binding a recycled row needs no new findViewById
     * calls.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iv_usr;//头像
        public TextView tv_usr;//名字
        public TextView tv_content;//内容
        public TextView tv_time;//评论时间
        public TextView tv_star_num;//点赞数量
        public ImageView iv_star;//点赞icon
        public ImageView vipIcon;
        /**
         * The tap target that triggers the like callback, separate from the whole-row click.
         */
        public LinearLayout llZan;
        public CommentViewHolder(View itemView) {
            super(itemView);
            iv_usr = (SimpleDraweeView)itemView.findViewById(R.id.iv_usr);
            tv_usr = (TextView) itemView.findViewById(R.id.tv_usr);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_star_num = (TextView) itemView.findViewById(R.id.tv_star_num);
            iv_star = (ImageView) itemView.findViewById(R.id.iv_star);
            vipIcon = (ImageView) itemView.findViewById(R.id.vipIcon);
            llZan = (LinearLayout)itemView.findViewById(R.id.ll_zan);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_layout, parent, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(view);
        return commentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates CommentViewHolder, so this check always passes in
        // the shown code.
        if(holder instanceof CommentViewHolder){
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            // Content is set here for every type, including types other than 1 and 2, which the
            // branches below don't handle.
            viewHolder.tv_content.setText(mList.get(position).getContent());
            long time = mList.get(position).getCreatetime();
            String publish = "" ;
            // The time shown is whatever RelativeDateFormat.format makes of createtime, with an
            // empty prefix.
            viewHolder.tv_time.setText(publish+ RelativeDateFormat.format(time));
            // Joining with "" passes text to setText whatever type the count has.
            viewHolder.tv_star_num.setText(""+mList.get(position).getZanCount());
            DisplayImage.getInstance().displayAvatarImage(viewHolder.iv_usr,mList.get(position).getReviewUser().getAvatar());
            Utility.showVip(viewHolder.vipIcon,mList.get(position).getReviewUser().getAvatar());
            String iszan = mList.get(position).getIsZan();
            // isZan arrives as a numeric string: "1" gives the liked icon and "0" gives the
            // not-liked icon. A null or non-numeric value throws NumberFormatException here.
            if(Integer.valueOf(iszan)>0){
                viewHolder.iv_star.setImageResource(R.drawable.ic_zaned);
            }else{
                viewHolder.iv_star.setImageResource(R.drawable.ic_no_zan);
            }
            // Type 1 shows only the reviewer's nickname. Type 2 shows "reviewer, reply word,
            // passive user's nickname". Any other value leaves tv_usr as it was.
            int type = mList.get(position).getType();
            if (type == 1){
                viewHolder.tv_usr.setText(""+mList.get(position).getReviewUser().getNickname());
                viewHolder.tv_content.setText( mList.get(position).getContent());
            }else if (type == 2){
                String passiveuserName = mList.get(position).getPassiveUser().getNickname();
                viewHolder.tv_usr.setText(mList.get(position).getReviewUser().getNickname()+" "+mContext.getString(R.string.public_General_Reply)+" "+passiveuserName);
                viewHolder.tv_content.setText( mList.get(position).getContent());
            }

            // position is captured when the row is bound, and that index is what both listeners
            // receive.
            viewHolder.llZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnStarItemClickListener.onStarItemClick(position);
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });

        }

    }

    /**
     * Row count is the current list's size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }


    public interface OnItemClickListener{
        void onItemClick(int i);
    }


    public interface OnStarItemClickListener{
        void onStarItemClick(int i);
    }
}
