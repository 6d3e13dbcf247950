/*
 * Binds comment rows into a RecyclerView and lets the user like them. onBindViewHolder fills each
 * CommentViewHolder from a ReviewsEntity: nickname, text, relative time, like and reply counts,
 * avatar, nested replies and an optional footer. A like tap stores the comment on the holder and
 * passes the story id, review id and holder to NewsPicGallaryUtil, which was built with a
 * main-looper Handler. When that Handler gets a message carrying the holder, it adds the review id
 * to zanedIds and repaints the holder. zanedIds is shared by all rows, so later binds keep showing
 * a local like after holders are recycled.
 */
package com.selralix.abp.news.magazine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.model.ReviewsEntity;
import com.selralix.abp.news.magazine.model.SecoendreviewBean;
import com.selralix.abp.news.magazine.util.NewsPicGallaryUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.system.ToastHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing rows, replaced whole by setData; the Handler's position check and every bind index
     * into this list.
     */
    private List<ReviewsEntity> mList;
    /**
     * Built in the constructor with the main-looper Handler, so handleMessage runs on the UI
     * thread where views may be touched.
     */
    private final NewsPicGallaryUtil dataUtil;
    /**
     * Story id sent as 'storiesid' with every like request.
     */
    private final String storiesid;

    /**
     * RecyclerView itemView点击事件
     */
    private MyItemClickListener mItemClickListener;

    private final Context mContext;

    /**
     * Only one listener is kept; a later call replaces it, and null turns row taps off because the
     * click checks for null.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public CommentAdapter(Context c, List<ReviewsEntity> mList,String storiesid) {

        mContext = c;
        this.mList = mList;
        this.storiesid=storiesid;
        // Bound to the main Looper, so the view changes in handleMessage run on the UI thread
        // whichever thread posts the message.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 110 is handled; any other message is ignored.
                switch (msg.what) {
                    case 110:
                        Bundle bun = msg.getData();
                        // The holder is read back from the Bundle under key 'jsonStr'; anything
                        // other than a CommentViewHolder there makes this cast throw.
                        CommentViewHolder viewHolder = (CommentViewHolder) bun.getSerializable("jsonStr");

                            // The comment tapped on this holder is remembered as liked. The holder
                            // shows its stored count plus one only while it still shows that comment.
                            ReviewsEntity likedBean = viewHolder.zanBean;
                            // The id is recorded before the position check, so even a recycled
                            // holder leaves the comment marked and its next bind shows it liked.
                            zanedIds.add(likedBean.getReviewid());
                            int likedPos = viewHolder.getAdapterPosition();
                            // getAdapterPosition is -1 once the holder is unbound; the == identity
                            // test rejects a holder that now shows a different entity object.
                            if (likedPos>=0 && CommentAdapter.this.mList.get(likedPos)==likedBean)
                            {
                                viewHolder.ivStar.setImageResource(R.drawable.ic_zaned);
                                viewHolder.tvStarNum.setTextColor(Utility.getColor(mContext, R.color.orange_spot));
                                viewHolder.tvStarNum.setText((likedBean.getZanCount() + 1) + "");
                            }

                        break;
                }
            }
        };
        dataUtil =new  NewsPicGallaryUtil(mContext,handler);
    }


    /**
     * Serializable lets a holder be put in a Bundle, which is how the Handler reads it back.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements Serializable {

        private ImageView ivUsr,vipIcon;
        private TextView tvUsr;
        private TextView tvContent;
        public ImageView ivStar;
        private TextView tvTime;
        public TextView tvStarNum;
        private TextView tvCommentNum;
        private LinearLayout llRecomment;
        private LinearLayout  commentlay;
        /**
         * Comment whose like was last requested from this holder; set in the star click listener
         * and read by the Handler.
         */
        private ReviewsEntity zanBean;
        public CommentViewHolder(View view) {
            super(view);
            initView(view);
            // getLayoutPosition gives the position as currently laid out; it goes to the listener
            // with the tapped commentlay view.
            commentlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });

        }
        private void initView(View view) {

            ivUsr = (ImageView) view.findViewById(R.id.iv_usr);
            vipIcon = (ImageView) view.findViewById(R.id.vipIcon);
            tvUsr = (TextView) view.findViewById(R.id.tv_usr);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            ivStar = (ImageView) view.findViewById(R.id.iv_star);
            tvStarNum = (TextView) view.findViewById(R.id.tv_star_num);
            tvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            llRecomment = (LinearLayout) view.findViewById(R.id.ll_recomment);
            commentlay= (LinearLayout) view.findViewById(R.id.commentlay);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view;
        // Every row uses one layout, so viewType plays no part.
        view = LayoutInflater.from(mContext).inflate(R.layout.public_comment_item, parent, false);
        CommentViewHolder vh = new CommentViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CommentViewHolder) {

            CommentViewHolder viewHolder = (CommentViewHolder) holder;

            if (mList != null) {

                final ReviewsEntity bean = mList.get(position);
                if (bean != null) {
                    // Null or empty values become "" so a reused holder never keeps the previous
                    // row's name or text.
                    if(!StringUtils.isStringNull(bean.getNickname()))
                        viewHolder.tvUsr.setText(bean.getNickname());
                    else
                        viewHolder.tvUsr.setText("");
                    if(!StringUtils.isStringNull(bean.getContent()))
                        viewHolder.tvContent.setText(bean.getContent());
                    else
                        viewHolder.tvContent.setText("");
                    long longCreatTime=bean.getCreatetime();
                    viewHolder.tvTime.setText(RelativeDateFormat.format(mContext,longCreatTime));
                    // A local like counts only when the server says not liked (isZan <= 0) and the
                    // id is in zanedIds. Example: zanCount 4 and isZan 0 with a local like shows
                    // 5; after a reload returning isZan 1 and zanCount 5, likedHere is false and 5
                    // is shown, not 6.
                    boolean likedHere = bean.getIsZan() <= 0 && zanedIds.contains(bean.getReviewid());
                    viewHolder.tvStarNum.setText((bean.getZanCount() + (likedHere ? 1 : 0)) + "");//点赞数量
                    viewHolder.tvCommentNum.setText(bean.getReviewcount() + "");//回复数量

                    //头像
                    if (!StringUtils.isStringNull(bean.getAvatar())) {
                        Glide.with(viewHolder.ivUsr).load(bean.getAvatar()).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(viewHolder.ivUsr);
                        Utility.showVip(viewHolder.vipIcon,bean.getAvatar());
                    } else {
                        Glide.with(viewHolder.ivUsr).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(viewHolder.ivUsr);
                    viewHolder.vipIcon.setVisibility(View.GONE);
                    }
                    //头像点击事件
                    viewHolder.ivUsr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, CenterAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id",  bean.getUserno());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });

                    // Star image and count color use the same test as the count: liked on the
                    // server or liked here.
                    if (bean.getIsZan()>0 || likedHere) {
                        viewHolder.ivStar.setImageResource(R.drawable.ic_zaned);
                        setTextColor(viewHolder.tvStarNum, R.color.orange_spot);

                    }else {
                        viewHolder.ivStar.setImageResource(R.drawable.ic_no_zan);
                        setTextColor(viewHolder.tvStarNum, R.color.public_text_gray);

                    }

                    List<SecoendreviewBean> secoendreviewBeans=bean.getSecoendreview();
                    // Cleared on every bind because holders are reused; without it nested replies
                    // from earlier rows would pile up.
                    viewHolder.llRecomment.removeAllViews();

                    if (secoendreviewBeans!=null&&!secoendreviewBeans.isEmpty()) {

                        for (int i = 0; i <(secoendreviewBeans).size(); i++) {
                            View item= View.inflate(mContext, R.layout.note_comment_item_layout,null);
                            TextView tvComment= (TextView) item.findViewById(R.id.tv_comment);
                            // Only the nickname plus ' : ' is colored blue. Example: nickname 'Li'
                            // and content 'ok' give 'Li : ok', with the span over the first 5
                            // characters.
                            String strFront=secoendreviewBeans.get(i).getNickname()+" : ";
                            String strBack=secoendreviewBeans.get(i).getContent();
                            SpannableStringBuilder span = new SpannableStringBuilder(strFront + strBack);
                            span.setSpan(new ForegroundColorSpan(Utility.getColor(mContext, R.color.public_text_blue)),0,strFront.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            tvComment.setText(span);
                            viewHolder.llRecomment.addView(item);
                        }
                        // The footer appears only when there are more than 3 replies and at least
                        // one nested reply came with the item; for example, reviewcount 7 formats
                        // the footer with '7'.
                        if (bean.getReviewcount()>3){
                            View item= View.inflate(mContext, R.layout.note_comment_item_bottom_layout,null);
                            TextView tvComment= (TextView) item.findViewById(R.id.tv_comment_bottom);
                            tvComment.setText(String.format(mContext.getString(R.string.public_General_ViewComment),bean.getReviewcount()+""));
                            viewHolder.llRecomment.addView(item);

                        }
                    }

                    //点击点赞
                    viewHolder.ivStar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A like already known from the server or from this session only shows
                            // a toast, and no second request is sent.
                            if (bean.getIsZan()>0 || zanedIds.contains(bean.getReviewid())) {
                                ToastHelper.getInstance().showToast(R.string.public_SysTip_NoteLiked);
                                return;
                            }
                            // Records the comment for the Handler's update of this holder.
                            viewHolder.zanBean=bean;
                            Map<String,String> map=new HashMap<>();
                            map.put("storiesid",storiesid);
                            map.put("reviewid",bean.getReviewid());
                            // The holder travels with the request so the Handler can repaint this
                            // exact row.
                            dataUtil.storiesReviewZan(map,viewHolder);

                        }
                    });
                }

            }
        }

    }


    /**
     * Replaces the list reference and rebinds every row; zanedIds is kept, so local likes survive
     * a reload.
     */
    public void setData(List<ReviewsEntity> list) {
        mList =  list;
        notifyDataSetChanged();
    }
    /**
     * Review ids liked during this adapter's life. The Handler adds to it, and bind and the star
     * click read it; nothing in this class removes entries.
     */
    private final Set<String> zanedIds = new HashSet<>();

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 设置颜色
     */
    public void setTextColor(TextView textView,int color){

        // Resolves the color resource through Utility.getColor with the adapter's context before
        // applying it.
        textView.setTextColor(Utility.getColor(mContext,color));
    }

/**
 * Implemented by the host to receive taps on a row's commentlay area, together with the row's
 * layout position.
 */
public interface MyItemClickListener {
    /**
     * RecyclerView的Item的onClick事件
     *
     * @param view     点击item的视图
     * @param position 点击得到的position
     */
    void onItemClick(View view, int position);
}

public interface OnItemClickListener {

    void onItemClick(int position);

}

}
