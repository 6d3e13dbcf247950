/*
 * Shows a list of story comments in a RecyclerView and lets the user like them. onBindViewHolder
 * fills each row from its ReviewsEntity, adds one line per listed reply plus a footer with the
 * total reply count, and wires the avatar and star taps. A star tap on an unliked comment stores
 * the holder and comment in zanPending and sends the request through dataUtil. handler later gets
 * the holder back, moves the comment into zanedSet and repaints the row. A comment counts as liked
 * when the server's isZan is positive or zanedSet holds it, so local likes survive recycling while
 * mList stays unchanged.
 */
package com.selralix.abp.other.magazine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.model.ReviewsEntity;
import com.selralix.abp.news.magazine.model.SecoendreviewBean;
import com.selralix.abp.other.magazine.util.NewsPicGallaryUtil;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.system.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag for the Loger calls. It is the runtime class name, so a subclass logs under its own
     * name.
     */
    private String tag = getClass().getName();
    private Context mContext;
    /**
     * Receives taps on a row's commentlay along with the row's layout position. It may stay null,
     * because the holder checks it on every tap.
     */
    private MyItemClickListener mItemClickListener;
    /**
     * Holds the view most recently inflated by onCreateViewHolder and is overwritten for every new
     * holder.
     */
    private View mView;
    /**
     * The constructor and setData replace this with the caller's own list object, not a copy, so
     * the initial empty list is discarded on construction.
     */
    private List<ReviewsEntity> mList = new ArrayList<>();
    /**
     * Sends like requests. It is built with handler, which receives the results as messages 110
     * and 111.
     */
    private NewsPicGallaryUtil dataUtil;
    /** Comment each holder last sent a like for, read back when the result arrives. */
    private Map<CommentViewHolder, ReviewsEntity> zanPending = new IdentityHashMap<>();
    /** Comments liked here whose stored isZan and count still hold the old values. */
    private Set<ReviewsEntity> zanedSet = Collections.newSetFromMap(new IdentityHashMap<ReviewsEntity, Boolean>());
    /**
     * Story id sent with every like request under the key storiesid.
     */
    private String storiesid;

    /**
     * Created without a Looper argument, so handleMessage runs on the thread that constructed the
     * adapter. The view updates below require that to be the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 110:
                    // like request succeeded: the holder is passed back in the message data
                    CommentViewHolder commentViewHolder = (CommentViewHolder) msg.getData().getSerializable("jsonStr");
                    Loger.i(tag, "成功");
                    // remove returns null when no like is pending for this holder, as for a second
                    // result about the same holder. In that case neither zanedSet nor the views
                    // change.
                    ReviewsEntity zanModel = zanPending.remove(commentViewHolder);
                    if (zanModel != null) {
                        zanedSet.add(zanModel);
                    }
                    // The views change only if the holder still shows the comment that was liked.
                    if(zanModel != null && commentViewHolder.ivStar.getTag() == zanModel) {
                        commentViewHolder.ivStar.setImageResource(R.drawable.ic_zaned);
                        commentViewHolder.tvStarNum.setTextColor(Utility.getColor(mContext, R.color.orange_spot));
                        // Shows the stored count plus one, e.g. 4 becomes 5. The mList entry keeps
                        // its old count and isZan value; zanedSet records the like for later binds.
                        commentViewHolder.tvStarNum.setText("" + (zanModel.getZanCount() + 1));
                    }
                    break;
                // A failed like only logs. zanedSet is untouched, so the row keeps its unliked
                // look and the star can be tapped again.
                case 111:
                    Loger.i(tag, "失败");
                    break;
            }
        }
    };

    /**
     * Keeps datas by reference and creates dataUtil before any row can be bound, so every star tap
     * has a sender.
     */
    public CommentAdapter(Context context, List<ReviewsEntity> datas,String storiesid) {

        mContext = context;
        mList = datas;
        this.storiesid=storiesid;
        dataUtil = new NewsPicGallaryUtil(context, handler);
    }

    public void setOnItemClickListener(MyItemClickListener myItemListener) {
        this.mItemClickListener = myItemListener;
    }

    /**
     * Every row uses public_comment_item, so viewType is ignored. The holder's constructor binds
     * the views and attaches the row click listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.public_comment_item, parent, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(mView);
        return commentViewHolder;
    }

    /**
     * Holders are recycled, so this sets every view explicitly to clear what the previous comment
     * left behind: empty text for a missing nickname or content, the default avatar with the vip
     * icon hidden, and freshly replaced click listeners.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentViewHolder) {
            final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            if (mList != null) {
                final ReviewsEntity model = mList.get(position);
                if (model != null) {
                    if (!StringUtils.isStringNull(model.getNickname()))
                        commentViewHolder.tvUsr.setText(model.getNickname());
                    else
                        commentViewHolder.tvUsr.setText("");
                    if (!StringUtils.isStringNull(model.getContent()))
                        commentViewHolder.tvContent.setText(model.getContent());
                    else
                        commentViewHolder.tvContent.setText("");

                    long time = model.getCreatetime();
                    commentViewHolder.tvTime.setText(RelativeDateFormat.format(time));
                    // The tag records which comment the holder now shows. handler compares it by
                    // identity before repainting a row after a like.
                    commentViewHolder.ivStar.setTag(model);
                    // The stored count, plus one when the like was made here. For example,
                    // zanCount 4 with the comment in zanedSet shows 5, the same figure handler
                    // wrote when the like succeeded.
                    commentViewHolder.tvStarNum.setText("" + (model.getZanCount() + (zanedSet.contains(model) ? 1 : 0)));
                    commentViewHolder.tvCommentNum.setText("" + model.getReviewcount());
                    // With an avatar, Utility.showVip receives the avatar string to set up the vip
                    // icon. Without one, the icon is hidden outright.
                    if (!StringUtils.isStringNull(model.getAvatar())) {
                        DisplayImage.getInstance().displayAvatarImage(commentViewHolder.ivUsr, model.getAvatar());
                        Utility.showVip(commentViewHolder.vipIcon, model.getAvatar());
                    } else {
                        DisplayImage.getInstance().displayResImage(commentViewHolder.ivUsr, R.drawable.default_avatar);
                        commentViewHolder.vipIcon.setVisibility(View.GONE);
                    }
                    // Opens CenterAct for the commenter, passing the user number as a string under
                    // the key id.
                    commentViewHolder.ivUsr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent it = new Intent(mContext, CenterAct.class);
                            Bundle b = new Bundle();
                            b.putString("id",""+model.getUserno());
                            it.putExtras(b);
                            mContext.startActivity(it);
                        }
                    });

                    // The liked look comes from either the server flag or a local like. The star
                    // image and the count color always switch together.
                    if (model.getIsZan() > 0 || zanedSet.contains(model)) {
                        commentViewHolder.ivStar.setImageResource(R.drawable.ic_zaned);
                        setTextColor(commentViewHolder.tvStarNum, R.color.orange_spot);
                    } else {
                        commentViewHolder.ivStar.setImageResource(R.drawable.ic_no_zan);
                        setTextColor(commentViewHolder.tvStarNum, R.color.public_text_gray);
                    }
                    //每组回复评论
                    final List<SecoendreviewBean> secoendreview = model.getSecoendreview();
                    // Cleared first because a recycled holder still contains the previous
                    // comment's reply rows, which would otherwise pile up.
                    commentViewHolder.llRecomment.removeAllViews();
                    if (secoendreview != null && secoendreview.size() > 0) {
                        Loger.i(tag, "secoendreview.size():" + secoendreview.size() + "  model.getReviewcount():" + model.getReviewcount());
                        for (int i = 0; i < secoendreview.size(); i++) {
                            final View view = View.inflate(mContext, R.layout.note_comment_item_layout, null);
                            TextView tv_content = (TextView) view.findViewById(R.id.tv_comment);
                            String nickName = secoendreview.get(i).getNickname() + " : ";
                            String content = secoendreview.get(i).getContent();
                            // The name and separator are colored blue as one span. For nickname
                            // Ann and content hi the text is "Ann : hi", and the span covers
                            // indices 0 to 6, the six characters of "Ann : ".
                            SpannableStringBuilder style = new SpannableStringBuilder(nickName + content);
                            style.setSpan(new ForegroundColorSpan(Utility.getColor(mContext, R.color.public_text_blue)), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_content.setText(style);
                            commentViewHolder.llRecomment.addView(view);

                        }
                        // The footer depends on the total review count, not on how many replies
                        // are listed. With reviewcount 5 it shows the formatted string with 5. It
                        // is added only when at least one reply is listed.
                        if (model.getReviewcount() > 3) {
                            final View viewBottom = View.inflate(mContext, R.layout.note_comment_item_bottom_layout, null);
                            TextView textView = (TextView) viewBottom.findViewById(R.id.tv_comment_bottom);
                            String tvcc = mContext.getString(R.string.public_General_ViewComment);
                            textView.setText(String.format(tvcc, "" + model.getReviewcount()));
                            commentViewHolder.llRecomment.addView(viewBottom);
                        }
                    }
                    // An already-liked row only shows a toast. Otherwise the comment is recorded
                    // for this holder and storiesid and reviewid are sent. The holder goes along so
                    // handler can update this exact row's views.
                    commentViewHolder.ivStar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks the same two sources as the star image. A comment enters
                            // zanedSet only when handler receives message 110 for it.
                            if (model.getIsZan() > 0 || zanedSet.contains(model)) {
                                Loger.i(tag, "------已点赞------");
                                ToastHelper.getInstance().showToast(R.string.public_SysTip_NoteLiked);
                            } else {
                                Loger.i(tag, "------点赞------");
                                Map<String, String> map = new HashMap<>();
                                map.put("storiesid", storiesid);
                                map.put("reviewid", model.getReviewid());
                                // Recorded before sending, so the entry already exists when the
                                // result reaches handler. A later tap from the same holder
                                // replaces it.
                                zanPending.put(commentViewHolder, model);
                                dataUtil.storiesReviewZan(map, commentViewHolder);
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Replaces the list and redraws every row. zanedSet and zanPending match comments by identity,
     * so local likes apply only to entity objects that are still in the new list.
     */
    public void setData(List<ReviewsEntity> data) {
        mList = data;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Reads mList directly, so the list given to the constructor or setData must not be null.
        return mList.size();
    }

    /**
     * Implements Serializable so it can travel in the message Bundle that handler reads with
     * getSerializable. Its fields are filled by the ViewBinder through ButterKnife.bind.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements Serializable {
        @Bind(R.id.iv_usr)
        SimpleDraweeView ivUsr;
        @Bind(R.id.vipIcon)
        ImageView vipIcon;
        @Bind(R.id.tv_usr)
        TextView tvUsr;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_star)
        ImageView ivStar;
        @Bind(R.id.tv_star_num)
        TextView tvStarNum;
        @Bind(R.id.iv_comment)
        ImageView ivComment;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;
        @Bind(R.id.ll_zan)
        LinearLayout llZan;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ll_recomment)
        LinearLayout llRecomment;
        @Bind(R.id.commentlay)
        LinearLayout commentlay;

        public CommentViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Row taps pass getLayoutPosition to mItemClickListener. The position is read at tap
            // time, not bind time.
            commentlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it with mContext through
     * Utility.getColor.
     */
    public void setTextColor(TextView view, int color) {
        view.setTextColor(Utility.getColor(mContext, color));
    }


    /**
     * Callback set through setOnItemClickListener. It receives the tapped commentlay view and the
     * row's layout position.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
