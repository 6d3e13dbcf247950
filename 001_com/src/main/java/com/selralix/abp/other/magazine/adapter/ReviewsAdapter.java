/*
 * Displays a story's reviews in a ListView, one row per ReviewsEntity, and sends like requests for
 * them. setData supplies the list and fixes the row count. getView then binds each row into a
 * recycled NewNoteAdapter.CommentViewHolder: a styled, clickable author line, the avatar, time,
 * counts, nested replies, and a Reply or Delete button that calls back through
 * MagazineReplyComment. Tapping the like icon records the row in zanPos and hands storiesid,
 * reviewid and the holder to NewsPicGallaryUtil, which reports back through the handler built
 * here; message 110 repaints that holder as liked. setData must run before the list is shown,
 * since count starts at 0.
 */
package com.selralix.abp.other.magazine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.abp.news.magazine.model.ReviewsEntity;
import com.selralix.abp.news.magazine.model.SecoendreviewBean;
import com.selralix.abp.other.magazine.util.NewsPicGallaryUtil;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewsAdapter extends BaseAdapter{
    private String tag=getClass().getName();
    private MagazineCommentAdapter.MagazineReplyComment mMagazineReplyComment;
    private NewsPicGallaryUtil dataUtil;


    /**
     * When true, every row bound afterwards hides commentlay; it is read on each getView, so rows
     * already on screen change only when they are bound again.
     */
    private boolean isFirst;
    public void setFirst(boolean first) {
        isFirst = first;
    }
    public void setmMagazineReplyComment(MagazineCommentAdapter.MagazineReplyComment mMagazineReplyComment) {
        this.mMagazineReplyComment = mMagazineReplyComment;
    }

    private NewNoteAdapter.MyItemClickListener mItemClickListener;
    public void setOnItemClickListener(NewNoteAdapter.MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    private Context mContext;
    /**
     * Rows to display. setData replaces this with the caller's own list reference, so later
     * changes the caller makes to that list show on the next bind.
     */
    private List<ReviewsEntity> mList=new ArrayList<>();
    private String storiesid;

    /**
     * storiesid is sent with every like request. The handler field is initialised before this body
     * runs, so NewsPicGallaryUtil gets a live handler and its results arrive in handleMessage.
     */
    public ReviewsAdapter(Context context, String storiesid) {
        super();
        this.mContext = context;
        this.storiesid=storiesid;
        dataUtil=new NewsPicGallaryUtil(context,handler);
    }

    /**
     * A null or empty list still yields count 1, so the list shows a single row with no bound
     * review; isReviews then decides whether that row shows laySofa or reviewsLin. For example, 5
     * reviews give count 5, and an empty list gives 1.
     */
    public void setData(List<ReviewsEntity> data,boolean isReviews) {
        this.mList = data;
        if(mList!=null&&mList.size()!=0){
            count=mList.size();
        }else{
            count=1;
        }
        this.isReviews=isReviews;
    }

    /**
     * Returns the value computed by setData, or 0 before setData is first called.
     */
    @Override
    public int getCount() {
        return count;
    }

    /**
     * Always null, so callers cannot fetch a review through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Chooses between the laySofa and reviewsLin sections in every row; it is set only through
     * setData.
     */
    boolean isReviews;
    /**
     * Inflates public_comment_item once per recycled view and caches its children in the holder
     * through setTag, then rebinds the row for this position. Visibility, text, listeners and
     * nested replies are reset on each bind because a recycled view still carries the previous
     * row's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NewNoteAdapter.CommentViewHolder commentViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.public_comment_item, null, false);
            commentViewHolder = new NewNoteAdapter.CommentViewHolder();

            commentViewHolder.ivUsr = (SimpleDraweeView) convertView.findViewById(R.id.iv_usr);
            commentViewHolder.vipIcon=(ImageView)convertView.findViewById(R.id.vipIcon);
            commentViewHolder.tvUsr = (TextView) convertView.findViewById(R.id.tv_usr);
            commentViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            commentViewHolder.tvReply = (TextView) convertView.findViewById(R.id.tvReply);
            commentViewHolder.ivStar = (ImageView) convertView.findViewById(R.id.iv_star);
            commentViewHolder.tvStarNum = (TextView) convertView.findViewById(R.id.tv_star_num);
            commentViewHolder.ivComment = (ImageView) convertView.findViewById(R.id.iv_comment);
            commentViewHolder.tvCommentNum = (TextView) convertView.findViewById(R.id.tv_comment_num);
            commentViewHolder.llZan = (LinearLayout) convertView.findViewById(R.id.ll_zan);
            commentViewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            commentViewHolder.llRecomment = (LinearLayout) convertView.findViewById(R.id.ll_recomment);
            commentViewHolder.commentlay = (LinearLayout) convertView.findViewById(R.id.commentlay);
            commentViewHolder.laySofa=(LinearLayout)convertView.findViewById(R.id.laySofa);
            commentViewHolder.reviewsLin=(LinearLayout)convertView.findViewById(R.id.reviewsLin);

            convertView.setTag(commentViewHolder);
        } else {
            commentViewHolder = (NewNoteAdapter.CommentViewHolder) convertView.getTag();

        }
        if(!isReviews){
            commentViewHolder.laySofa.setVisibility(View.VISIBLE);
            commentViewHolder.reviewsLin.setVisibility(View.GONE);
        }else{
            commentViewHolder.laySofa.setVisibility(View.GONE);
            commentViewHolder.reviewsLin.setVisibility(View.VISIBLE);
        }
        if(isFirst){
            commentViewHolder.commentlay.setVisibility(View.GONE);
        }else{
            commentViewHolder.commentlay.setVisibility(View.VISIBLE);
        }
        // With an empty list, count is 1 and this block is skipped, so the single placeholder row
        // keeps only the section visibility set above.
        if (mList!=null&&mList.size() > 0) {
            final ReviewsEntity model = mList.get(position);
            // The button is hidden first, so a review with no reviewuser shows no button; the user
            // branch below makes it visible again.
            commentViewHolder.tvReply.setVisibility(View.GONE);
            commentViewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMagazineReplyComment != null) {
                        // The action is picked from the button's current label. The binding below
                        // sets that label to Delete for the signed-in user's own review and Reply
                        // otherwise, so the label and this comparison must use the same string
                        // resource.
                        if(((TextView)view).getText().toString().equals(StringUtils.getString(R.string.Home_LocationList_Delete))){
                            mMagazineReplyComment.onDelComment(model.getReviewid());
                        }else{
                            mMagazineReplyComment.onReplyComment(model.getReviewuser(),model.getReviewid());
                        }
                    }
                }
            });


            if (model != null) {
                if(model.getReviewuser()!=null){
                    final ReviewUser reviewUser=model.getReviewuser();
                    // passiveuser is the person being replied to. When present, the author line
                    // reads reviewer + reply word + "passive:" followed by the content; otherwise
                    // it reads "reviewer: content".
                    final ReviewUser passiveUser=model.getPassiveuser();

                    String contextStr=reviewUser.getNickname();
                    if(passiveUser!=null){
                        // Worked example with a 3-letter reviewer name, a 2-character reply word
                        // and passive name "Bo": contextStr has length 3+2+3=8, startPos is 5,
                        // endPos 8 and midPos 2. So the reviewer name spans 0..3, the reply word
                        // 3..5 and "Bo:" 5..8; the content appended next lies past endPos and gets
                        // no span.
                        contextStr=contextStr+StringUtils.getString(R.string.public_General_Reply)+passiveUser.getNickname()+":";
                        int startPos = (reviewUser.getNickname()+ StringUtils.getString(R.string.public_General_Reply)).length();;
                        int endPos = contextStr.length();
                        int midPos=StringUtils.getString(R.string.public_General_Reply).length();
                        contextStr=contextStr+" "+(model.getContent()==null?"":model.getContent());
                        SpannableString spannableString = new SpannableString(contextStr);
                       ClickableSpan span=new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(mContext, CenterAct.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", passiveUser.getUserno() + "");
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
                                ds.setUnderlineText(false);
                            }
                        };
                        ClickableSpan span1=new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(mContext, CenterAct.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", reviewUser.getUserno() + "");
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
                                ds.setUnderlineText(false);
                            }
                        };
                        // The passive user's name and colon (startPos..endPos) open that user's
                        // CenterAct profile; the reviewer name (0..startPos-midPos) opens the
                        // reviewer's profile.
                        spannableString.setSpan(span, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(span1, 0, startPos-midPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        // Three appearance ranges follow the same offsets: the reviewer name in
                        // blackStyle, the reply word in c5e5e5eStyle and the passive name in
                        // blueStyle.
                        TextAppearanceSpan blackLi=new TextAppearanceSpan(mContext, R.style.blackStyle);
                        spannableString.setSpan(blackLi,0,startPos-midPos,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        TextAppearanceSpan c5e5e5eLi=new TextAppearanceSpan(mContext,R.style.c5e5e5eStyle);
                        spannableString.setSpan(c5e5e5eLi,startPos-midPos,startPos,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        TextAppearanceSpan blueLi=new TextAppearanceSpan(mContext,R.style.blueStyle);
                        spannableString.setSpan(blueLi,startPos,endPos,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        commentViewHolder.tvUsr.setText(spannableString);
                        // LinkMovementMethod lets the TextView deliver taps to the ClickableSpans;
                        // without it the names would not respond.
                        commentViewHolder.tvUsr.setMovementMethod(LinkMovementMethod.getInstance());
                    }else{
                        // Example: nickname "Ann" gives startPos 4, so "Ann:" is clickable and
                        // black, and everything after it (a space plus the content) gets
                        // c5e5e5eStyle up to endPos.
                        int startPos=(contextStr+":").length();
                        contextStr=contextStr+": "+(model.getContent()==null?"":model.getContent());
                        int endPos=contextStr.length();
                        ClickableSpan span1=new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(mContext, CenterAct.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", reviewUser.getUserno() + "");
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
                                ds.setUnderlineText(false);

                            }
                        };
                        SpannableString spannableString = new SpannableString(contextStr);
                        spannableString.setSpan(span1, 0, startPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        TextAppearanceSpan blackLi=new TextAppearanceSpan(mContext, R.style.blackStyle);
                        spannableString.setSpan(blackLi,0,startPos,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        TextAppearanceSpan c5e5e5eLi=new TextAppearanceSpan(mContext,R.style.c5e5e5eStyle);
                        spannableString.setSpan(c5e5e5eLi,startPos,endPos,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        commentViewHolder.tvUsr.setText(spannableString);
                        commentViewHolder.tvUsr.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    // The avatar URL also drives Utility.showVip for the badge. A missing URL
                    // falls back to the default image and hides the badge, so a recycled row does
                    // not keep an old one.
                    if (!StringUtils.isStringNull(reviewUser.getAvatar())) {
                        DisplayImage.getInstance().displayAvatarImage(commentViewHolder.ivUsr, reviewUser.getAvatar());
                        Utility.showVip(commentViewHolder.vipIcon,reviewUser.getAvatar());
                    } else {
                        DisplayImage.getInstance().displayResImage(commentViewHolder.ivUsr, R.drawable.default_avatar);
                        commentViewHolder.vipIcon.setVisibility(View.GONE);
                    }
                    // Tapping the avatar opens the reviewer's CenterAct profile, passing the user
                    // number as a string under "id", as the name spans do.
                    commentViewHolder.ivUsr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(mContext, CenterAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", reviewUser.getUserno() + "");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);

                        }
                    });


                    // Cached account of the signed-in user, compared with the reviewer by user
                    // number.
                    MyInformation information= AppCache.getInstance().getMyInformation();
                    if(information!=null&&information.getData()!=null){
                        // The signed-in user's own review gets Delete and everyone else's gets
                        // Reply. With no cached account info the button is shown as Reply.
                        if(reviewUser.getUserno()!=information.getData().getUserno()){
                            commentViewHolder.tvReply.setVisibility(View.VISIBLE);
                            commentViewHolder.tvReply.setText(StringUtils.getString(R.string.public_General_Reply));
                        }else{
                            commentViewHolder.tvReply.setVisibility(View.VISIBLE);
                            commentViewHolder.tvReply.setText(StringUtils.getString(R.string.Home_LocationList_Delete));
                        }
                    }else{
                        commentViewHolder.tvReply.setVisibility(View.VISIBLE);
                        commentViewHolder.tvReply.setText(StringUtils.getString(R.string.public_General_Reply));
                    }
                }else{
                    // With no reviewer, the author line is cleared, the avatar listener dropped
                    // and the defaults shown, since the recycled view may still hold another row's
                    // user.
                    commentViewHolder.tvUsr.setText("");
                    commentViewHolder.ivUsr.setOnClickListener(null);
                    DisplayImage.getInstance().displayResImage(commentViewHolder.ivUsr, R.drawable.default_avatar);
                    commentViewHolder.vipIcon.setVisibility(View.GONE);
                }

                // The content already appears in the author line, so tvContent is kept hidden;
                // with empty content, neither its text nor its visibility is changed here.
                if (!StringUtils.isStringNull(model.getContent())) {
                    commentViewHolder.tvContent.setText(model.getContent());
                    commentViewHolder.tvContent.setVisibility(View.GONE);
                }
                long time = model.getCreatetime();
                // RelativeDateFormat turns createtime into the displayed time text; the like and
                // reply counts are shown as plain decimal strings.
                commentViewHolder.tvTime.setText(RelativeDateFormat.format(time));
                commentViewHolder.tvStarNum.setText(model.getZanCount() + "");
                commentViewHolder.tvCommentNum.setText(model.getReviewcount() + "");

                // The like icon and count are hidden in these rows but still receive the matching
                // image, colour and click handler below.
                commentViewHolder.ivStar.setVisibility(View.GONE);
                commentViewHolder.tvStarNum.setVisibility(View.GONE);
                // An isZan above 0 marks the review as liked: filled icon and orange count.
                // Otherwise the row gets the empty icon and a grey count.
                if (model.getIsZan()>0) {
                    commentViewHolder.ivStar.setImageResource(R.drawable.ic_zaned);
                    setTextColor(commentViewHolder.tvStarNum,R.color.orange_spot);
                } else{
                    commentViewHolder.ivStar.setImageResource(R.drawable.ic_no_zan);
                    setTextColor(commentViewHolder.tvStarNum,R.color.public_text_gray);
                }

                List<SecoendreviewBean> secoendreview = model.getSecoendreview();
                // Nested replies are rebuilt from scratch on each bind; without removeAllViews, a
                // recycled row would also keep the previous row's replies.
                commentViewHolder.llRecomment.removeAllViews();
                if (secoendreview != null && secoendreview.size() > 0) {
                    Loger.i(tag,"secoendreview.size():"+secoendreview.size()+"  model.getReviewcount():"+model.getReviewcount());
                    for (int i = 0; i < secoendreview.size(); i++) {
                        View view = View.inflate(mContext, R.layout.note_comment_item_layout, null);
                        TextView tv_content = (TextView) view.findViewById(R.id.tv_comment);
                        String nickName = secoendreview.get(i).getNickname() + " : ";
                        String content = secoendreview.get(i).getContent();
                        // Each nested reply reads "nickname : content", with only the nickname and
                        // separator in public_text_blue.
                        SpannableStringBuilder style = new SpannableStringBuilder(nickName + content);
                        style.setSpan(new ForegroundColorSpan(Utility.getColor(mContext, R.color.public_text_blue)), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_content.setText(style);
                        commentViewHolder.llRecomment.addView(view);
                    }
                    // A reviewcount above 3 adds a footer showing the total through the
                    // TotalComment format string. The footer sits inside the nested-reply check,
                    // so it appears only when at least one nested reply exists.
                    if (model.getReviewcount() > 3) {
                        View viewBottom = View.inflate(mContext, R.layout.note_comment_item_bottom_layout, null);
                        TextView textView = (TextView) viewBottom.findViewById(R.id.tv_comment_bottom);
                        String tvcc = mContext.getString(R.string.ActivityHome_ActivityDetails_TotalComment);
                        textView.setText(String.format(tvcc, model.getReviewcount() + ""));
                        commentViewHolder.llRecomment.addView(viewBottom);
                    }
                }

                // The holder is captured here so the click can pass it to the like request, and
                // the handler can update this same holder's views on success.
                final NewNoteAdapter.CommentViewHolder mCommentViewHolder = commentViewHolder;
                commentViewHolder.ivStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An already-liked review only shows a toast. Otherwise the request
                        // carries storiesid and reviewid, and the position is kept in zanPos for
                        // the handler.
                        if(model.getIsZan()>0){
                            Loger.i(tag, "------已点赞------");
                            ToastHelper.getInstance().showToast(R.string.public_SysTip_NoteLiked);
                        }else{
                            Loger.i(tag, "------点赞------");
                            zanPos = position;
                            Map<String,String> map=new HashMap<>();
                            map.put("storiesid",storiesid);
                            map.put("reviewid",model.getReviewid());
                            dataUtil.storiesReviewZan(map,mCommentViewHolder);
                        }
                    }
                });
            }
        }
        return convertView;
    }
    /**
     * Position of the most recent like tap, -1 until the first one. It is shared with the handler,
     * so the count shown on success comes from the last row tapped.
     */
    private int zanPos = -1;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

	/**
	 * Row count reported by getCount: 0 until setData runs, then the list size, or 1 when the list
	 * is empty.
	 */
	int count=0;
    /**
     * color is a resource id, not a colour value; it is resolved through Utility.getColor before
     * being applied.
     */
    public void setTextColor(TextView view, int color) {
        view.setTextColor(Utility.getColor(mContext, color));
    }


    /**
     * Receives like results from NewsPicGallaryUtil on the thread whose Looper this no-argument
     * Handler bound to when created. What 110 is handles as success; 111 is only logged.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 110:
                    // The row's holder comes back in the message bundle under "jsonStr" as a
                    // Serializable, and the liked state is painted on the views it holds.
                    NewNoteAdapter.CommentViewHolder commentViewHolder=(NewNoteAdapter.CommentViewHolder)msg.getData().getSerializable("jsonStr");
                    Loger.i(tag,"成功");
                    commentViewHolder.ivStar.setImageResource(R.drawable.ic_zaned);
                    // The shown count is the stored zanCount plus one for the new like. The entity
                    // itself is not changed here, so the next bind shows the entity's own isZan
                    // and zanCount again.
                    if(zanPos >= 0){
                        commentViewHolder.tvStarNum.setTextColor(Utility.getColor(mContext, R.color.orange_spot));
                        commentViewHolder.tvStarNum.setText(""+(mList.get(zanPos).getZanCount()+1));
                    }
                    break;
                case 111:
                    Loger.i(tag,"失败");
                    break;
            }
        }
    };
}
