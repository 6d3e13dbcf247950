/*
 * Shows the replies under one comment. Each row is bound from a CommentSecondListModel.DataBean
 * with name, text, relative time, like count, avatar, and a star whose look comes only from the
 * item's iszan string. Liking is left to the caller: taps on a row or its like area are reported
 * by position through OnItemClickListener and OnStarClickListener, and the caller changes the data
 * and notifies. addItem inserts one reply, and setData swaps the whole list.
 */
package com.selralix.abp.other.magazine.adapter;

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
    private List<CommentSecondListModel.DataBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnStarClickListener mOnStarClickListener;

    /**
     * Keeps datas by reference. The two listeners are set separately and must be in place before
     * the first tap.
     */
    public CommentSecondAdapter(Context context, List<CommentSecondListModel.DataBean> datas){
        mContext=context;
        mList=datas;
    }

    public void setOnItemListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnStarListener(OnStarClickListener onStarClickListener) {
        this.mOnStarClickListener = onStarClickListener;
    }


    /**
     * position must lie between 0 and the list size. Only the new row is bound; rows below it
     * shift without rebinding, and their listeners read the row's current position when tapped.
     */
    public void addItem(CommentSecondListModel.DataBean content, int position) {
        mList.add(position, content);
        notifyItemInserted(position);
    }

    /**
     * Uses the same public_comment_item layout as CommentAdapter and ignores viewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.public_comment_item,parent,false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(mView);
        return commentViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof  CommentViewHolder){
            CommentViewHolder commentViewHolder=(CommentViewHolder)holder;
            if(mList!=null){
                CommentSecondListModel.DataBean  model=mList.get(position);
                if(model!=null){
                    if(!StringUtils.isStringNull(model.getNickname()))
                        commentViewHolder.tvUsr.setText(model.getNickname());
                    if(!StringUtils.isStringNull(model.getContent()))
                        commentViewHolder.tvContent.setText(model.getContent());

                    long time= model.getCreatetime();
                    commentViewHolder.tvTime.setText(RelativeDateFormat.format(time));
                    // Shows the stored count as it is. Nothing here adds a pending like, so the
                    // caller must update zanCount for a new like to appear.
                    commentViewHolder.tvStarNum.setText(""+model.getZanCount());

                    if (!StringUtils.isStringNull(model.getAvatar())) {
                        DisplayImage.getInstance().displayAvatarImage(commentViewHolder.ivUsr, model.getAvatar());
                        Utility.showVip(commentViewHolder.vipIcon, mList.get(position).getAvatar());
                    }else{
                        DisplayImage.getInstance().displayResImage(commentViewHolder.ivUsr, R.drawable.default_avatar);
                        commentViewHolder.vipIcon.setVisibility(View.GONE);
                    }

                    // iszan must be a decimal integer string, because Integer.valueOf throws
                    // NumberFormatException for null or non-numeric text. Any value above 0 counts
                    // as liked.
                    String iszan=mList.get(position).getIszan();
                    if (Integer.valueOf(iszan)> 0) {
                        commentViewHolder.ivStar.setImageResource(R.drawable.ic_zaned);
                        setTextColor(commentViewHolder.tvStarNum, R.color.orange_spot);
                    } else {
                        commentViewHolder.ivStar.setImageResource(R.drawable.ic_no_zan);
                        setTextColor(commentViewHolder.tvStarNum, R.color.public_text_gray);
                    }

                    // Both listeners are called without a null check, so set them before rows can
                    // be tapped. The position is the row's adapter position at the time of the tap.
                    commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = holder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION)
                                mOnItemClickListener.onItemClick(pos);
                        }
                    });
                    commentViewHolder.llZan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = holder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION)
                                mOnStarClickListener.onStarClick(pos);
                        }
                    });
                }
            }


        }
    }

    /**
     * Replaces the list and rebinds every row. Null is accepted here, since getItemCount then
     * returns 0 and nothing is bound.
     */
    public void setData(List<CommentSecondListModel.DataBean> data) {
        mList=data;
        notifyDataSetChanged();

    }

    /**
     * Takes a color resource id and resolves it with mContext through Utility.getColor.
     */
    public void setTextColor(TextView view, int color) {
        view.setTextColor(Utility.getColor(mContext,color));
    }


    @Override
    public int getItemCount() {
        // Null and empty lists both give 0. For example, a null list yields 0 instead of throwing.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * Holds the eight row views filled by the ViewBinder during ButterKnife.bind. It sets no
     * listeners itself, because onBindViewHolder attaches them.
     */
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

        public CommentViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the adapter position of the row whose like area was tapped.
     */
    public interface OnStarClickListener {
        void onStarClick(int position);

    }
}
