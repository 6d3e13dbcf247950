/*
 * Fills a ListView with the comments on one story, one ReviewsEntity per row, using the shared
 * NewNoteAdapter.CommentViewHolder2 holder. setData swaps in the list and the display flags, then
 * refreshes. getView reads those flags and the list on every bind. Each row shows the author's
 * name and text as a span string whose names open the profile screen, plus an avatar, a relative
 * time, and a reply or delete button whose taps go to the MagazineReplyComment callback. An empty
 * list still yields one row, which shows only the sofa block or nothing.
 */
package com.selralix.abp.news.magazine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.abp.news.magazine.model.ReviewsEntity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

public class ReviewsAdapter extends BaseAdapter {


    private String tag = getClass().getName();
    private Context mContext;
    private List<ReviewsEntity> mList = new ArrayList<ReviewsEntity>();
    private String storiesid;
    /**
     * Receives the reply and delete taps from each row's button; while it is null those taps do
     * nothing.
     */
    private MagazineCommentAdapter.MagazineReplyComment mMagazineReplyComment;
    private NewNoteAdapter.MyItemClickListener mItemClickListener;
    private int zanPos = -1;
    /**
     * Row count reported by getCount: the list size, or one when the list is null or empty so that
     * a single placeholder row can still show the sofa block.
     */
    int count = 0;
    /**
     * When set, the row at the last list index also shows the noMore footer.
     */
    boolean isShowNoMore;
    /**
     * Chooses a row's block: true shows the comment body (reviewsLin), false shows the sofa block.
     */
    boolean isReviews;
    /**
     * When set, every row hides the sofa, comment and footer blocks, whatever isReviews says.
     */
    private boolean isFirst;
    public ReviewsAdapter(Context context,String storiesid) {
        mContext = context;
        this.storiesid = storiesid;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setmMagazineReplyComment(MagazineCommentAdapter.MagazineReplyComment magazineReplyComment) {
        this.mMagazineReplyComment = magazineReplyComment;
    }

    public void setOnItemClickListener(NewNoteAdapter.MyItemClickListener mItemClickListener){
        this.mItemClickListener=mItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * on the next refresh.
     */
    public void setData(List<ReviewsEntity> data,boolean isReviews, boolean isShowNoMore) {
        mList = data;
        this.isShowNoMore = isShowNoMore;
        if (data != null && data.size()!= 0) {
            count = mList.size();
        }else {
            count = 1;
        }
        this.isReviews = isReviews;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return count;
    }

    /**
     * Returns null for every position; getView reads entities straight from mList instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewNoteAdapter.CommentViewHolder2 holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_magazine_comment_item, null, false);
            holder = new NewNoteAdapter.CommentViewHolder2();
            holder.laySofa = (LinearLayout) convertView.findViewById(R.id.laySofa);
            holder.noMore = (LinearLayout) convertView.findViewById(R.id.noMore);
            holder.reviewsLin = (LinearLayout) convertView.findViewById(R.id.reviewsLin);
            holder.ivUsr = (ImageView) convertView.findViewById(R.id.iv_usr);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.vipIcon);
            holder.tvUsr = (TextView) convertView.findViewById(R.id.tv_usr);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvReply = (TextView) convertView.findViewById(R.id.tvReply);

            convertView.setTag(holder);
        } else {
            holder = (NewNoteAdapter.CommentViewHolder2) convertView.getTag();
        }
        // Visibility is set on every bind, not only on inflate, because a recycled row keeps the
        // state of whatever row it last showed.
        if (isFirst){
            holder.laySofa.setVisibility(View.GONE);
            holder.reviewsLin.setVisibility(View.GONE);
            holder.noMore.setVisibility(View.GONE);
        }else {
            if (!isReviews) {//如果是沙发显示沙发，回复不显示沙发
                holder.laySofa.setVisibility(View.VISIBLE);
                holder.reviewsLin.setVisibility(View.GONE);
                holder.noMore.setVisibility(View.GONE);
            } else {
                holder.laySofa.setVisibility(View.GONE);
                holder.reviewsLin.setVisibility(View.VISIBLE);
                holder.noMore.setVisibility(View.GONE);
            }
        }

        // The footer goes only on the last list index; with an empty list the single placeholder
        // row never gets it.
        if (isShowNoMore && mList != null && mList.size() > 0 && position == mList.size() - 1) {
            Loger.i(tag, "-VISIBLE---------position:" + position);
            holder.noMore.setVisibility(View.VISIBLE);
        } else {
            Loger.i(tag, "-GONE---------position:" + position);
            holder.noMore.setVisibility(View.GONE);
        }

        // Empty list: the placeholder row returns here with only the visibility above applied, so
        // position never indexes into an empty list.
        if (mList == null || mList.size()<= 0) return convertView;
        final ReviewsEntity model = mList.get(position);
        // Hidden up front so a recycled row doesn't keep the previous row's button when this entry
        // has no author; the author branch below shows it again.
        holder.tvReply.setVisibility(View.GONE);
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMagazineReplyComment != null) {
                    String str = ((TextView) v).getText().toString();
                    // The button's current text picks the action. The delete label calls
                    // onDelComment with the review id; any other text calls onReplyComment with
                    // the author and the review id.
                    if (str.equals(StringUtils.getString(R.string.Home_LocationList_Delete))) {
                        mMagazineReplyComment.onDelComment(model.getReviewid());
                    } else {
                        mMagazineReplyComment.onReplyComment(model.getReviewuser(), model.getReviewid());
                    }
                }
            }
        });

        if (model == null) return convertView;

        if (model.getReviewuser()!=null) {
            final ReviewUser reviewUser = model.getReviewuser();
            final ReviewUser passiveUser = model.getPassiveuser();
            if (passiveUser != null) {
                // Builds "author reply-word target " followed by the content. Example: author
                // "Ann", reply word "Reply", target "Bo" gives name "Ann Reply Bo " (length 13),
                // start = length of "Ann Reply" = 9, end = 13.
                String name = reviewUser.getNickname() + " " + StringUtils.getString(R.string.public_General_Reply)+" "+passiveUser.getNickname()+" ";
                int start = (reviewUser.getNickname() + " " + StringUtils.getString(R.string.public_General_Reply)).length();
                int end = name.length();
                // An extra space separates the names from the content; the content gets no
                // appearance span and keeps the TextView's own style.
                String leftStr = name + " " + (model.getContent() == null ? "" : model.getContent());
                SpannableString spannableString = new SpannableString(leftStr);

                ClickableSpan clickableSpan2 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, CenterAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + passiveUser.getUserno());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(mContext, R.color.black));
                        ds.setFakeBoldText(true);
                        ds.setUnderlineText(false);
                    }
                };
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, CenterAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + reviewUser.getUserno());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(mContext, R.color.black));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                };
                // The target's link runs from start to end, covering the space before the target's
                // name and the trailing space; in the example, 9 to 13.
                spannableString.setSpan(clickableSpan2, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Subtracting the reply word and its leading space leaves the author's nickname
                // length; in the example 9 - (5 + 1) = 3, so the author link covers "Ann".
                int startEnd1 = start - (StringUtils.getString(R.string.public_General_Reply).length() + 1);
                spannableString.setSpan(clickableSpan, 0, startEnd1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.blackStyle), 0, startEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The reply word, with its leading space, gets the grey style between the two
                // black names.
                spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.c5e5e5eStyle), startEnd1, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.blackStyle), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvUsr.setText(spannableString);
                // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the
                // names would not open profiles.
                holder.tvUsr.setMovementMethod(LinkMovementMethod.getInstance());
            }else {

                // No target user: only the author's name plus one space links to the profile.
                // Example: "Ann" with content "Hi" gives "Ann Hi", with the link and black style
                // on 0 to 4 and the grey style on 4 to 6.
                String name = reviewUser.getNickname() + " ";
                String leftStr = name + (model.getContent() == null ? "" : model.getContent());
                int start = name.length();
                int end = leftStr.length();
                //点击事件
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                                    Intent intent = new Intent(mContext, CenterAct.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", "" + reviewUser.getUserno());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                            }

                            @Override
                    public void updateDrawState(TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(mContext,R.color.black));
                            ds.setUnderlineText(false);
                            ds.setFakeBoldText(true);
                    }
                };
                SpannableString msp = new SpannableString(leftStr);
                msp.setSpan(clickableSpan, 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                msp.setSpan(new TextAppearanceSpan(mContext,R.style.blackStyle),0,start,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new TextAppearanceSpan(mContext,R.style.c5e5e5eStyle),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvUsr.setText(msp);

                holder.tvUsr.setMovementMethod(LinkMovementMethod.getInstance());

            }

            // A non-empty avatar string is loaded with a 30-second timeout and falls back to the
            // default account image. The same string is passed to Utility.showVip to set the VIP
            // badge.
            if (!StringUtils.isStringNull(reviewUser.getAvatar())) {
                Glide.with(holder.ivUsr)
                        .load(reviewUser.getAvatar())
                        .timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account)
                        .into(holder.ivUsr);
                Utility.showVip(holder.vipIcon,reviewUser.getAvatar());
            } else {
                Glide.with(holder.ivUsr)
                        .load(R.drawable.default_account)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(holder.ivUsr);
                // With no avatar the badge is hidden explicitly, so a recycled row can't keep one.
                holder.vipIcon.setVisibility(View.GONE);
            }
            holder.ivUsr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CenterAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + reviewUser.getUserno());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // If the review is the current user's own, the button becomes the delete label, which
            // the click listener above checks. Otherwise, or with no stored profile, it becomes
            // the reply label.
            MyInformation.DataBean myData = MyPreferences.getMyInformationData();
            if (myData==null){
                holder.tvReply.setVisibility(View.VISIBLE);
                holder.tvReply.setText(StringUtils.getString(R.string.public_General_Reply));
            }else if (reviewUser.getUserno() != myData.getUserno()) {
                holder.tvReply.setVisibility(View.VISIBLE);
                holder.tvReply.setText(StringUtils.getString(R.string.public_General_Reply));
            } else {
                holder.tvReply.setVisibility(View.VISIBLE);
                holder.tvReply.setText(StringUtils.getString(R.string.Home_LocationList_Delete));
            }
        } else {
            // No author: clears the text, the avatar tap and the badge left by a recycled row; the
            // reply button stays hidden from earlier in this method.
            holder.tvUsr.setText("");
            holder.ivUsr.setOnClickListener(null);
            Glide.with(holder.ivUsr).load(R.drawable.default_account).into(holder.ivUsr);
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The creation time is rendered relative to now through RelativeDateFormat with this
        // adapter's context.
        long createTime = model.getCreatetime();
        holder.tvTime.setText(RelativeDateFormat.format(mContext, createTime));
        return convertView;
    }

    /**
     * Resolves the color through Utility.getColor with this adapter's context before applying it
     * to the given TextView.
     */
    public void setTextColor(TextView textView,int color){
        textView.setTextColor(Utility.getColor(mContext,color));
    }
}
