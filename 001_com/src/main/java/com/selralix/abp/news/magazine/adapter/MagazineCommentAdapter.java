/*
 * Binds ReviewsEntity items, as comments or replies, into public_comment_item rows. Each row's
 * user line is one SpannableString holding the poster's name, an optional reply word and target
 * name, and the content, with clickable name spans that open CenterAct. A reply/delete button
 * hands off to MagazineReplyComment: its text is Delete when the poster's user number matches the
 * user stored in MyPreferences, and Reply otherwise. Nested replies and a count footer are built
 * as in a plain comment list, while the separate content, like icon and like count views stay
 * hidden.
 */
package com.selralix.abp.news.magazine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.abp.news.magazine.model.ReviewsEntity;
import com.selralix.abp.news.magazine.model.SecoendreviewBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

public class MagazineCommentAdapter extends BaseQuickAdapter<ReviewsEntity, BaseViewHolder> {
    /**
     * Context used to inflate views, resolve colors and styles, and start CenterAct.
     */
    private final Context mContext;

    public MagazineCommentAdapter(List<ReviewsEntity> data, Context context) {
        super(R.layout.public_comment_item, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final ReviewsEntity item) {
        ImageView ivUsr = helper.getView(R.id.iv_usr);
        ImageView vipIcon =  helper.getView(R.id.vipIcon);

        final TextView tvUsr = helper.getView(R.id.tv_usr);
        TextView tvTime =  helper.getView(R.id.tv_time);
        final TextView tvReply = helper.getView(R.id.tvReply);
        ImageView ivStar =  helper.getView(R.id.iv_star);
        TextView tvStarNum =  helper.getView(R.id.tv_star_num);
        TextView tvCommentNum =  helper.getView(R.id.tv_comment_num);
        TextView tvContent =  helper.getView(R.id.tv_content);
        LinearLayout llRecomment =  helper.getView(R.id.ll_recomment);
        LinearLayout commentlay= helper.getView(R.id.commentlay);

        commentlay.setVisibility(View.VISIBLE);


        // Hidden first; it is shown below only when the comment has a review user, so rows without
        // one keep it hidden.
        tvReply.setVisibility(View.GONE);
        // The action is chosen at tap time from the button's current text: the Delete string
        // deletes by review id, and any other text replies to the poster. Nothing happens while no
        // MagazineReplyComment is set.
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMagazineReplyComment != null) {
                    if (tvReply.getText().toString().equals(StringUtils.getString(R.string.Home_LocationList_Delete))) {
                        mMagazineReplyComment.onDelComment(item.getReviewid());

                    } else {//回复
                        mMagazineReplyComment.onReplyComment(item.getReviewuser(), item.getReviewid());
                    }
                }
            }
        });
        if (item != null) {
            final ReviewUser reviewUser = item.getReviewuser();//发出评论/回复用户
            final ReviewUser passiveUser = item.getPassiveuser();//被评论/回复用户
            // Without a review user, the else branch blanks the name, removes the avatar click,
            // loads the default avatar and hides the badge.
            if (item.getReviewuser() != null) {

                final String reviewName = reviewUser.getNickname();// 评论用户
                if (passiveUser != null) {//回复评论
                    String passiveName = passiveUser.getNickname();//被回复的用户
                    String txt = reviewName + StringUtils.getString(R.string.public_General_Reply) + passiveName + ":";
                    // Span bounds: zeroIndex ends the poster's name, meIndex ends the reply word,
                    // and passiveIndex ends the ':' after the target name. Example: poster 'Ann',
                    // a 2-character reply word and target 'Bob' give zeroIndex 3, meIndex 5 and
                    // passiveIndex 9, and the content starts at 10 after the space.
                    int meIndex = (reviewUser.getNickname() + StringUtils.getString(R.string.public_General_Reply)).length();
                    int passiveIndex = txt.length();
                    String text = txt + " " + (item.getContent() == null ? "" : item.getContent());
                    SpannableString ss = new SpannableString(text);
                    // Equals reviewName.length(), worked out by subtracting the reply word's
                    // length from the combined length.
                    int zeroIndex = (reviewName + StringUtils.getString(R.string.public_General_Reply)).length() - StringUtils.getString(R.string.public_General_Reply).length();

                    // The target's name span is colored and not underlined, and opens CenterAct
                    // with the target's user number; the '' + turns that number into a String for
                    // putString.
                    ClickableSpan passiveSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(mContext, R.color.color_007AFF));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(mContext, CenterAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", "" + passiveUser.getUserno());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    };
                    // Covers the target's name and the trailing ':'.
                    ss.setSpan(passiveSpan, meIndex, passiveIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    ClickableSpan usrSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(mContext, R.color.color_007AFF));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(mContext, CenterAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", "" + reviewUser.getUserno());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    };
                    // Covers only the poster's name, from 0 to zeroIndex.
                    ss.setSpan(usrSpan, 0, zeroIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    // Three TextAppearanceSpans style the poster name, the reply word, and the
                    // target name with its ':'; the content after passiveIndex gets no style span
                    // here.
                    ss.setSpan(new TextAppearanceSpan(mContext, R.style.blackStyle), 0, zeroIndex, 33);
                    ss.setSpan(new TextAppearanceSpan(mContext, R.style.c5e5e5eStyle), zeroIndex, meIndex, 33);
                    ss.setSpan(new TextAppearanceSpan(mContext, R.style.blueStyle), meIndex, passiveIndex, 33);

                    tvUsr.setText(ss);

                    // Without LinkMovementMethod the ClickableSpans would not react to taps.
                    tvUsr.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Plain comment: 'name:' then one space and the content. The click span and
                    // blackStyle run to endIndex, and c5e5e5eStyle covers the rest to the end.
                    String txt = reviewName + ":";

                    int endIndex = txt.length();
                    String text = txt + " " + (item.getContent() == null ? "" : item.getContent());
                    int endLength = text.length();
                    ClickableSpan usrSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(mContext, R.color.color_007AFF));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(mContext, CenterAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", "" + reviewUser.getUserno());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    };
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(usrSpan, 0, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new TextAppearanceSpan(mContext, R.style.blackStyle), 0, endIndex, 33);
                    ss.setSpan(new TextAppearanceSpan(mContext, R.style.c5e5e5eStyle), endIndex, endLength, 33);

                    tvUsr.setText(ss);
                    tvUsr.setMovementMethod(LinkMovementMethod.getInstance());

                }
//头像
                if (!StringUtils.isStringNull(reviewUser.getAvatar())) {
                    Glide.with(ivUsr).load(reviewUser.getAvatar()).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(ivUsr);
                    Utility.showVip(vipIcon,reviewUser.getAvatar());
                } else {
                    Glide.with(ivUsr).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivUsr);
                   vipIcon.setVisibility(View.GONE);
                }

                // Same target as the name span: CenterAct with the poster's user number as 'id'.
                ivUsr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, CenterAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + reviewUser.getUserno());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                // No stored user info shows the button as a reply action.
                MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
                // Without stored user info, the button is shown as Reply.
                if (myInformationData == null) {
                    tvReply.setVisibility(View.VISIBLE);
                    tvReply.setText(StringUtils.getString(R.string.public_General_Reply));
                } else {
                    // Rows by the stored user get Delete and others get Reply; the click listener
                    // reads this text to pick the action.
                    if (reviewUser.getUserno() != myInformationData.getUserno()) {//不是自己，是回复
                        tvReply.setVisibility(View.VISIBLE);
                        tvReply.setText(StringUtils.getString(R.string.public_General_Reply));

                    } else {//是自己,是删除
                        tvReply.setVisibility(View.VISIBLE);
                        tvReply.setText(StringUtils.getString(R.string.Home_LocationList_Delete));

                    }
                }

            } else {
                // Removes the name and the avatar click so a reused holder does not keep the
                // previous poster's.
                tvUsr.setText("");
                ivUsr.setOnClickListener(null);
                Glide.with(ivUsr).load(R.drawable.default_account).into(ivUsr);
                vipIcon.setVisibility(View.GONE);
            }
            // The content is already part of tvUsr's span, so this view gets the text but stays
            // hidden.
            if (!StringUtils.isStringNull(item.getContent())) {
               final String content = item.getContent();
                tvContent.setText(content);
                tvContent.setVisibility(View.GONE);
            }
            long longCreatTime = item.getCreatetime();
            tvTime.setText(RelativeDateFormat.format(mContext, longCreatTime));
            tvStarNum.setText(item.getZanCount() + "");//点赞数量
            tvCommentNum.setText(item.getReviewcount() + "");//回复数量

            // Like icon and count are hidden, yet their image and color are still set from isZan
            // below.
            ivStar.setVisibility(View.GONE);
            tvStarNum.setVisibility(View.GONE);

            if (item.getIsZan() > 0) {
                ivStar.setImageResource(R.drawable.ic_zaned);
                setTextColor(tvStarNum, R.color.orange_spot);

            } else {
                ivStar.setImageResource(R.drawable.ic_no_zan);
                setTextColor(tvStarNum, R.color.public_text_gray);

            }

            List<SecoendreviewBean> secoendreviewBeans = item.getSecoendreview();
            // Cleared on each bind because holders are reused; nested replies would otherwise
            // accumulate.
            llRecomment.removeAllViews();

            if (secoendreviewBeans != null && !secoendreviewBeans.isEmpty()) {

                for (int i = 0; i < (secoendreviewBeans).size(); i++) {
                    View mView = View.inflate(mContext, R.layout.note_comment_item_layout, null);
                    TextView tvComment = (TextView) mView.findViewById(R.id.tv_comment);
                    // Nickname plus ' : ' is colored blue; for example, 'Li : ok' colors the first
                    // 5 characters.
                    String strFront = secoendreviewBeans.get(i).getNickname() + " : ";
                    String strBack = secoendreviewBeans.get(i).getContent();
                    SpannableStringBuilder span = new SpannableStringBuilder(strFront + strBack);
                    span.setSpan(new ForegroundColorSpan(Utility.getColor(mContext, R.color.public_text_blue)), 0, strFront.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvComment.setText(span);
                    llRecomment.addView(mView);
                }
                // The footer appears only when there are more than 3 replies and at least one
                // nested reply came with the item; it uses the TotalComment format string, unlike
                // CommentAdapter's ViewComment.
                if (item.getReviewcount() > 3) {
                    View item1 = View.inflate(mContext, R.layout.note_comment_item_bottom_layout, null);
                    TextView tvComment = (TextView) item1.findViewById(R.id.tv_comment_bottom);
                    tvComment.setText(String.format(mContext.getString(R.string.ActivityHome_ActivityDetails_TotalComment), item.getReviewcount() + ""));
                    llRecomment.addView(item1);

                }
            }


        }

    }

    /**
     * Receiver for reply and delete taps; while null, the button does nothing.
     */
    private MagazineReplyComment mMagazineReplyComment;

    public void setmMagazineReplyComment(MagazineReplyComment mMagazineReplyComment) {
        this.mMagazineReplyComment = mMagazineReplyComment;
    }

    /**
     * 设置颜色
     */
    public void setTextColor(TextView textView, int color) {

        textView.setTextColor(Utility.getColor(mContext, color));
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface MyItemClickListener {
        /**
         * RecyclerView的Item的onClick事件
         *
         * @param view     点击item的视图
         * @param position 点击得到的position
         */
        void onItemClick(View view, int position);
    }

    /**
     * Host callbacks: onReplyComment gets the poster and the comment id, and onDelComment gets the
     * comment id.
     */
    public interface MagazineReplyComment {
        public void onReplyComment(ReviewUser reviewUser, String reviewId);

        public void onDelComment(String reviewId);

    }
}
