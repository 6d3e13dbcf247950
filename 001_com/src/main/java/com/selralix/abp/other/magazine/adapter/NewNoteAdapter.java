/*
 * Binds a list of comment entries to reusable row views, each showing the author's avatar and
 * name, the text, a relative time, like and reply counts, and nested replies. getView fills a
 * cached CommentViewHolder per row and wires its clicks: the avatar opens CenterAct, the row
 * forwards to MyItemClickListener, and the star sends a like request through NewsPicGallaryUtil. A
 * like result comes back through the handler field, which updates the holder's views and the
 * matching list entry. The handler and the list are shared by the binding code and the handler,
 * and setData replaces the list and asks the view to rebind.
 */
package com.selralix.abp.other.magazine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.model.ReviewUser;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewNoteAdapter extends BaseAdapter {
    /**
     * Class name used as the log tag in every Loger call.
     */
    private String tag = getClass().getName();
    private Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 before setData is first called.
     */
    private List<ReviewsEntity> mList = new ArrayList<ReviewsEntity>();
    private NewNoteAdapter.MyItemClickListener mItemClickListener;
    private View mView;

    /**
     * Built in the constructor with the handler below; field initializers run before the
     * constructor body, so handler is already set when it is passed in.
     */
    private NewsPicGallaryUtil dataUtil;
    /**
     * Sent as "storiesid" with every like request, together with the tapped entry's review id.
     */
    private String storiesid;
    public NewNoteAdapter(Context mContext,String storiesid) {
        this.mContext = mContext;
        this.storiesid=storiesid;
        dataUtil = new NewsPicGallaryUtil(mContext,handler);
    }
    public void setOnItemClickListener(NewNoteAdapter.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Keeps the caller's list itself rather than a copy, so the handler's later edits to entries
     * act on the caller's objects.
     */
    public void setData(List<ReviewsEntity> data) {
        this.mList = data;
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
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A holder is built once per inflated row and stored as the view's tag; recycled views
        // reuse it, so findViewById runs only for new views.
        CommentViewHolder commentViewHolder=null;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.public_comment_item, null, false);
            commentViewHolder = new CommentViewHolder();
            commentViewHolder.ivUsr = (SimpleDraweeView) convertView.findViewById(R.id.iv_usr);
            commentViewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.vipIcon);
            commentViewHolder.tvUsr = (TextView) convertView.findViewById(R.id.tv_usr);
            commentViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            commentViewHolder.ivStar = (ImageView) convertView.findViewById(R.id.iv_star);
            commentViewHolder.tvStarNum = (TextView) convertView.findViewById(R.id.tv_star_num);
            commentViewHolder.ivComment = (ImageView) convertView.findViewById(R.id.iv_comment);
            commentViewHolder.tvCommentNum = (TextView) convertView.findViewById(R.id.tv_comment_num);
            commentViewHolder.llZan = (LinearLayout) convertView.findViewById(R.id.ll_zan);
            commentViewHolder.tvContent= (TextView) convertView.findViewById(R.id.tv_content);

            commentViewHolder.llRecomment= (LinearLayout) convertView.findViewById(R.id.ll_recomment);
            commentViewHolder.commentlay= (LinearLayout) convertView.findViewById(R.id.commentlay);
            convertView.setTag(commentViewHolder);
        } else {
            commentViewHolder = (CommentViewHolder) convertView.getTag();
        }

        // Each bind below sets or clears every view field, because a recycled view still shows the
        // previous row's data.
        if(mList!=null){
            final ReviewsEntity model = mList.get(position);
            if (model != null) {
                if (model.getReviewuser() != null) {
                    final ReviewUser reviewUser = model.getReviewuser();
                    commentViewHolder.tvUsr.setText(reviewUser.getNickname());
                    if (!StringUtils.isStringNull(reviewUser.getAvatar())) {
                        DisplayImage.getInstance().displayAvatarImage(commentViewHolder.ivUsr, reviewUser.getAvatar());
                        Utility.showVip(commentViewHolder.vipIcon,reviewUser.getAvatar());
                    } else {
                        DisplayImage.getInstance().displayResImage(commentViewHolder.ivUsr, R.drawable.default_avatar);
                        commentViewHolder.vipIcon.setVisibility(View.GONE);
                    }
                    commentViewHolder.ivUsr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            Intent intent = new Intent(mContext, CenterAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", ""+reviewUser.getUserno());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // The listener is cleared as well, so a recycled avatar cannot open the
                    // profile of the user from its previous row.
                    commentViewHolder.tvUsr.setText("");
                    DisplayImage.getInstance().displayResImage(commentViewHolder.ivUsr, R.drawable.default_avatar);
                    commentViewHolder.vipIcon.setVisibility(View.GONE);
                    commentViewHolder.ivUsr.setOnClickListener(null);
                }
                if (!StringUtils.isStringNull(model.getContent())) {
                    commentViewHolder.tvContent.setText(model.getContent());
                } else {
                    commentViewHolder.tvContent.setText("");
                }
                // RelativeDateFormat turns the stored creation time into the text shown beside the
                // name.
                long time = model.getCreatetime();
                commentViewHolder.tvTime.setText(RelativeDateFormat.format(time));

                // The empty string in front converts the int count to text; passing the int on its
                // own would make setText treat it as a resource id.
                commentViewHolder.tvStarNum.setText(""+ model.getZanCount());
                commentViewHolder.tvCommentNum.setText(""+model.getReviewcount());
                int iszan=model.getIsZan();
                // Any value above zero counts as liked: filled star and orange count; zero or less
                // gives the empty star and gray count.
                if(iszan>0){
                    commentViewHolder.ivStar.setImageResource(R.drawable.ic_zaned);
                    setTextColor(commentViewHolder.tvStarNum,R.color.orange_spot);
                }else{
                    commentViewHolder.ivStar.setImageResource(R.drawable.ic_no_zan);
                    setTextColor(commentViewHolder.tvStarNum,R.color.public_text_gray);
                }

                List<SecoendreviewBean> secoendreview = model.getSecoendreview();
                // Clears nested replies left by a recycled row before the current ones are added;
                // without it the replies would pile up.
                commentViewHolder.llRecomment.removeAllViews();
                if (secoendreview != null&&secoendreview.size()>0) {
                    Loger.i(tag,"secoendreview.size():"+secoendreview.size()+"" +
                            "  model.getReviewcount():"+model.getReviewcount());
                    for (int i = 0; i < secoendreview.size(); i++) {
                        View view = View.inflate(mContext, R.layout.note_comment_item_layout, null);
                        TextView tv_content = (TextView) view.findViewById(R.id.tv_comment);
                        // For example, nickname "Ann" gives the prefix "Ann : ", six characters,
                        // so the blue span below covers indices 0 to 6 and the reply text keeps
                        // the default color.
                        String nickName=secoendreview.get(i).getNickname()+" : ";
                        String content=secoendreview.get(i).getContent();
                        SpannableStringBuilder style = new SpannableStringBuilder(nickName+content);
                        // colour the "nickname : " prefix
                        style.setSpan(
                                new ForegroundColorSpan(Utility.getColor(mContext, R.color.public_text_blue)), 0, nickName.length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_content.setText(style);
                        commentViewHolder.llRecomment.addView(view);
                    }
                    // The footer is added only when this entry has at least one nested reply and
                    // its total reply count is above 3; a count of 5 puts "5" into the format
                    // string.
                    if(model.getReviewcount()>3) {
                        View viewBottom = View.inflate(mContext, R.layout.note_comment_item_bottom_layout, null);
                        TextView textView = (TextView) viewBottom.findViewById(R.id.tv_comment_bottom);
                        String tvcc=mContext.getString(R.string.ActivityHome_ActivityDetails_TotalComment);
                        textView.setText(String.format(tvcc,""+model.getReviewcount()));
                        commentViewHolder.llRecomment.addView(viewBottom);
                    }
                }
                // An effectively final copy, because commentViewHolder is assigned in two branches
                // and so the anonymous listener cannot capture it directly.
                final CommentViewHolder mCommentViewHolder=commentViewHolder;
               // Set again on every bind so the listener reports the position this view now shows,
               // not the one it was first inflated for.
               convertView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (mItemClickListener != null) {
                           mItemClickListener.onItemClick(v, position);
                       }
                   }
               });
                commentViewHolder.ivStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // model is the same object the handler marks as liked, so this check picks
                        // up a successful like without a rebind.
                        if(model.getIsZan()>0){
                            Loger.i(tag,"------已点赞------");
                            ToastHelper.getInstance().showToast(R.string.public_SysTip_NoteLiked);
                            return;
                        }
                        Loger.i(tag,"------点赞------");
                        // Records which list position the request is for, so the handler can
                        // update that entry when the result arrives.
                        mCommentViewHolder.zanPos=position;
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("storiesid", storiesid);
                        map.put("reviewid", model.getReviewid());
                        // The holder is passed along with the request; the handler later receives
                        // a holder under the key "jsonStr" and updates its views.
                        dataUtil.storiesReviewZan(map,mCommentViewHolder);
                    }
                });
            }
        }
        return convertView;
    }


    /**
     * Serializable so it can be read back from a Bundle with getSerializable, as the handler does.
     */
    public static class CommentViewHolder implements Serializable {
        SimpleDraweeView ivUsr;
        ImageView vipIcon;
        TextView tvUsr;
        TextView tvTime;
        ImageView ivStar;
        TextView tvStarNum;
        ImageView ivComment;
        TextView tvCommentNum;
        TextView tvReply;
        LinearLayout llZan;
        TextView tvContent;
        LinearLayout laySofa;
        LinearLayout reviewsLin;
        LinearLayout llRecomment;
        LinearLayout commentlay;
        /**
         * -1 means no like has been sent from this holder; the handler then updates only the star
         * icon and leaves the list alone.
         */
        int zanPos = -1;
    }

    /**
     * Unlike OnItemClickListener, this one receives the clicked row view as well as its position.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter, so
     * handleMessage runs on that thread; the view updates in it require this to be the main
     * thread.
     */
    Handler handler = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    // Returns the same holder that was passed with the like request, so the update
                    // reaches the row view that was tapped.
                    CommentViewHolder commentViewHolder = (CommentViewHolder) msg.getData().getSerializable("jsonStr");
                    Loger.i(tag, "成功");
                    //已点赞
                    commentViewHolder.ivStar.setImageResource(R.drawable.ic_zaned);
                    // The list entry records the like, its count one higher, so a row bound again
                    // shows it and a second tap is refused.
                    if(commentViewHolder.zanPos>=0) {
                        ReviewsEntity liked = mList.get(commentViewHolder.zanPos);
                        liked.setIsZan(1);
                        liked.setZanCount(liked.getZanCount() + 1);
                        // Matches the liked color that getView uses, so the row looks the same
                        // before and after a rebind.
                        commentViewHolder.tvStarNum.setTextColor(Utility.getColor(mContext,R.color.orange_spot));
                        commentViewHolder.tvStarNum.setText("" + liked.getZanCount());
                    }
                    break;
                // On failure only a log line is written; isZan and the count stay unchanged, so
                // the star can be tapped again.
                case 111:

                    Loger.i(tag, "失败");
                    break;

            }
        }
    };

    /**
     * Takes a color resource id rather than a color value and resolves it through Utility.getColor
     * before applying it.
     */
    public void setTextColor(TextView view, int colorInt){
        view.setTextColor(Utility.getColor(mContext, colorInt));
    }
}
