/*
 * Shows the comments on one story, each with the author's avatar and name, a relative time, like
 * and reply counts, and the nested replies the entity carries, and lets the user like a comment.
 * getView binds each recycled row through a CommentViewHolder and records the position it now
 * shows in bindPos. Tapping the star sends a like request through NewsPicGallaryUtil, passing that
 * holder along with the tapped position in zanPos. The main-looper handler takes a holder out of
 * each message with what 110, marks the list entry as liked and repaints the star and count only
 * while the holder still shows that position. Row taps go to the registered MyItemClickListener.
 */
package com.selralix.abp.news.magazine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.abp.news.magazine.model.ReviewsEntity;
import com.selralix.abp.news.magazine.model.SecoendreviewBean;
import com.selralix.abp.news.magazine.util.NewsPicGallaryUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.system.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewNoteAdapter extends BaseAdapter {
    private MyItemClickListener mItemClickListener;
    /**
     * Starts empty so getCount returns 0 before setData is first called.
     */
    private List<ReviewsEntity> mList = new ArrayList<>();
    private final Context mContext;
    /**
     * Sent as "storiesid" with every like request, next to the tapped comment's reviewid.
     */
    private final String storiesid;
    private final NewsPicGallaryUtil dataUtil;
    public NewNoteAdapter(Context context,String storiesid) {
        this.mContext = context;
        this.storiesid=storiesid;

        // Field initializers run before the constructor body, so handler is already built when it
        // is passed here.
        dataUtil=new NewsPicGallaryUtil(context,handler);
    }

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setData(List<ReviewsEntity> list) {
        // Keeps the caller's list itself, so the handler's setIsZan and setZanCount calls change
        // the entries in that same list.
        mList=list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row position.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CommentViewHolder holder;
        // Inflates and looks up the views only for a new row; a recycled row gets its views back
        // from the holder stored as the tag.
        if(view==null){
            view=LayoutInflater.from(mContext).inflate(R.layout.public_comment_item,null,false);
            holder=new CommentViewHolder();
            holder.ivUsr = view.findViewById(R.id.iv_usr);
            holder.vipIcon = view.findViewById(R.id.vipIcon);
            holder.tvUsr = view.findViewById(R.id.tv_usr);
            holder.tvTime = view.findViewById(R.id.tv_time);
            holder.ivStar = view.findViewById(R.id.iv_star);
            holder.tvStarNum = view.findViewById(R.id.tv_star_num);
            holder.ivComment = view.findViewById(R.id.iv_comment);
            holder.tvCommentNum = view.findViewById(R.id.tv_comment_num);
            holder.llZan =view. findViewById(R.id.ll_zan);
            holder.tvContent = view.findViewById(R.id.tv_content);
            holder.llRecomment = view.findViewById(R.id.ll_recomment);
            holder.commentlay=view.findViewById(R.id.commentlay);
            view.setTag(holder);
        }else {
            holder= (CommentViewHolder) view.getTag();
        }
        // Set on every bind, so a holder moved to another row no longer matches the zanPos of a
        // like that is still pending.
        holder.bindPos=position;

        if(mList!=null){
            ReviewsEntity reviewsEntity = mList.get(position);
            if(reviewsEntity!=null){
                if(reviewsEntity.getReviewuser()!=null){
                    ReviewUser reviewUser = reviewsEntity.getReviewuser();
                    holder.tvUsr.setText(reviewUser.getNickname());
                    if(!StringUtils.isStringNull(reviewUser.getAvatar())){
                        // 10000*3 is a 30000 ms load timeout, and default_account is shown while
                        // loading and when the load fails.
                        Glide.with(holder.ivUsr).load(reviewUser.getAvatar()).timeout(10000*3).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(holder.ivUsr);
                        //vip
                        Utility.showVip(holder.vipIcon,reviewUser.getAvatar());
                    }else {
                        // With no avatar URL the badge is hidden, so a recycled row never keeps
                        // the previous row's vip icon.
                        Glide.with(holder.ivUsr).load(R.drawable.default_account).timeout(10000*3).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(holder.ivUsr);
                        holder.vipIcon.setVisibility(View.GONE);
                    }

                    //用户头像点击
                    holder.ivUsr.setOnClickListener(view1 -> {
                        Intent intent = new Intent(mContext, CenterAct.class);
                        Bundle bundle = new Bundle();
                        // The concatenation turns userno into the String that CenterAct receives
                        // under "id".
                        bundle.putString("id", ""+reviewUser.getUserno());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    });
                }
                //内容
                if(!StringUtils.isStringNull(reviewsEntity.getContent())){
                    holder.tvContent.setText(reviewsEntity.getContent());
                }else {
                    // Cleared so a recycled row does not keep the text of the comment it showed
                    // before.
                    holder.tvContent.setText("");
                }
                //时间
                long createtime = reviewsEntity.getCreatetime();
                holder.tvTime.setText(RelativeDateFormat.format(mContext, createtime));
                //赞
                holder.tvStarNum.setText(""+reviewsEntity.getZanCount());

                //评论数
                holder.tvCommentNum.setText(""+reviewsEntity.getReviewcount());
                //是否赞
                if (reviewsEntity.getIsZan()>0) {
                    holder.ivStar.setImageResource(R.drawable.ic_zaned);
                    setTextColor(holder.tvStarNum,R.color.orange_spot);
                } else {
                    holder.ivStar.setImageResource(R.drawable.ic_no_zan);
                    setTextColor(holder.tvStarNum,R.color.public_text_gray);
                }
                //显示最新评论
                List<SecoendreviewBean> secoendreviews = reviewsEntity.getSecoendreview();
                // A recycled row still holds the reply views of its previous position, so without
                // this step the replies would pile up.
                holder.llRecomment.removeAllViews();
                //评论
                if(secoendreviews!=null&&!secoendreviews.isEmpty()){
                    for (int j = 0; j < secoendreviews.size(); j++) {
                        View recomView = View.inflate(mContext, R.layout.note_comment_item_layout, null);
                        TextView comm = (TextView) recomView.findViewById(R.id.tv_comment);
                        // For nickname "Ann" the prefix is "Ann : ", six characters, and the blue
                        // span below covers 0 to 6 while the content stays in the default color.
                        String nickname = secoendreviews.get(j).getNickname() + " : ";
                        String content = secoendreviews.get(j).getContent();
                        SpannableStringBuilder builder = new SpannableStringBuilder(nickname + content);
                        builder.setSpan(new ForegroundColorSpan(Utility.getColor(mContext, R.color.public_text_blue)), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        comm.setText(builder);
                        holder.llRecomment.addView(recomView);
                    }
                    // The footer appears only when replies are present and reviewcount is above 3;
                    // for 5 it shows the total-comments string formatted with "5".
                    if(reviewsEntity.getReviewcount()>3){
                        View bottomRecomView = View.inflate(mContext, R.layout.note_comment_item_bottom_layout, null);
                        TextView tvcomBottom = (TextView) bottomRecomView.findViewById(R.id.tv_comment_bottom);
                        tvcomBottom.setText(String.format(mContext.getString(R.string.ActivityHome_ActivityDetails_TotalComment), "" + reviewsEntity.getReviewcount()));//共评论条数
                        holder.llRecomment.addView(bottomRecomView);
                    }

                }

                // Replaced on every bind, so the position passed to the listener is the row's
                // current one.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(view, position);
                        }
                    }
                });


                // This holder travels with the like request, and the handler gets it back to
                // repaint the row.
                CommentViewHolder vHolder=holder;
                //赞
                holder.ivStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A comment already liked only shows a toast, and no request is sent.
                        if(reviewsEntity.getIsZan()>0){
                            ToastHelper.getInstance().showToast(R.string.public_SysTip_NoteLiked);
                        }else{
                            // Stored before the request so the handler knows which list entry to
                            // update, even if the holder is rebound in the meantime.
                            vHolder.zanPos = position;
                            Map<String,String> req = new HashMap<>();
                            req.put("storiesid", storiesid);
                            req.put("reviewid", reviewsEntity.getReviewid());
                            dataUtil.storiesReviewZan(req,vHolder);

                        }
                    }
                });

            }
        }


        return view;
    }
    Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 110 are handled; the bundle must carry the CommentViewHolder
            // as a Serializable under "jsonStr".
            if(msg.what==110*1){//赞
                CommentViewHolder tag=(CommentViewHolder)msg.getData().getSerializable("jsonStr");
                // The list entry records the like, 4 becoming 5, so a rebound row shows it and a
                // second tap is refused.
                ReviewsEntity liked = mList.get(tag.zanPos);
                liked.setIsZan(1);
                liked.setZanCount(liked.getZanCount() + 1);
                // Views are repainted only when the holder still shows the liked position;
                // otherwise the updated entry appears the next time its row is bound.
                if(tag.zanPos>=0 && tag.zanPos==tag.bindPos) {
                    tag.ivStar.setImageResource(R.drawable.ic_zaned);
                    //更改数据 + 1
                    tag.tvStarNum.setTextColor(Utility.getColor(mContext, R.color.orange_spot));
                    int likecount = liked.getZanCount();
                    tag.tvStarNum.setText("" + likecount);
                }
            }
        }
    };


    /**
     * Serializable so the holder can be put in a Bundle and read back with getSerializable in the
     * handler.
     */
    public static class CommentViewHolder implements Serializable {
        ImageView ivUsr;
        ImageView vipIcon;
        TextView tvUsr;
        TextView tvTime;
        ImageView ivStar;
        TextView tvStarNum;
        ImageView ivComment;
        TextView tvCommentNum;
        LinearLayout llZan;
        TextView tvContent;
        LinearLayout llRecomment;
        LinearLayout commentlay;
        /**
         * -1 means the holder has not been bound to any row yet.
         */
        int bindPos=-1;
        /**
         * -1 until a like is tapped on this holder.
         */
        int zanPos=-1;
    }
    public static class CommentViewHolder2 implements Serializable {
        ImageView ivUsr;
        ImageView vipIcon;
        TextView tvUsr;
        TextView tvTime;
        TextView tvReply;
        LinearLayout noMore;
        LinearLayout reviewsLin;
        LinearLayout laySofa;

    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Turns a color resource id into a color value before applying it.
     */
    public void setTextColor(TextView textView, int colorId) {
        textView.setTextColor(Utility.getColor(mContext, colorId));
    }
}
