/*
 * Binds each comment record to a comment row. The author line is one spannable string built from
 * the author name, an optional reply word with the target name, and the comment text. Its name
 * spans open CenterAct with that user's number under "id". A label turns into Reply or Delete by
 * comparing the author with the cached account, and taps on it go to the MagazineReplyComment
 * callback. Nested replies are inflated into a container, with a footer giving the total count. A
 * Handler passed to NewsPicGallaryUtil marks a like as done when it receives message 110.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

import java.util.ArrayList;
import java.util.List;

public class MagazineCommentAdapter extends BaseQuickAdapter<ReviewsEntity,BaseViewHolder> {
	
	private MyItemClickListener mItemClickListener;
	private String tag = getClass().getName();
	
	private List<ReviewsEntity> mList = new ArrayList<ReviewsEntity>();
	private Context mContext;
	
	/**
	 * 点赞位置
	 */
	private int zanPos = -1;
	
	/**
	 * 回复评论
	 */
	private MagazineReplyComment mMagazineReplyComment;
	
	/**
	 * 图片预览工具类
	 */
	private NewsPicGallaryUtil dataUtil;
	
	
	
	public interface OnItemClickListener{
		void onItemClick(int pos);
	}
	
	
	public void setmMagazineReplyComment(MagazineReplyComment mMagazineReplyComment) {
		this.mMagazineReplyComment = mMagazineReplyComment;
	}
	
	
	/**
	 * The Context is stored for starting profile screens and resolving colors. The handler field
	 * initializer runs after super() and before this body, so it is already set when passed to
	 * NewsPicGallaryUtil.
	 */
	public MagazineCommentAdapter(List<ReviewsEntity> list, Context context) {
		super(R.layout.public_comment_item, list);
		this.mContext = context;
		dataUtil=new NewsPicGallaryUtil(context,handler);
	}
	
	private View mView;
	
	@Override protected void convert(BaseViewHolder baseViewHolder, ReviewsEntity model) {
		
		
		final ReviewsEntity mDataBean = model;
		
		final SimpleDraweeView ivUsr = baseViewHolder.getView(R.id.iv_usr);
		final ImageView vipIcon = baseViewHolder.getView(R.id.vipIcon);
		
		TextView tvUsr = baseViewHolder.getView(R.id.tv_usr);
		TextView tvTime = baseViewHolder.getView(R.id.tv_time);
		final TextView tvReply = baseViewHolder.getView(R.id.tvReply);
		ImageView ivStar = baseViewHolder.getView(R.id.iv_star);
		TextView tvStarNum = baseViewHolder.getView(R.id.tv_star_num);
		ImageView ivComment = baseViewHolder.getView(R.id.iv_comment);
		TextView tvCommentNum = baseViewHolder.getView(R.id.tv_comment_num);
		
		LinearLayout llZan = baseViewHolder.getView(R.id.ll_zan);
		
		TextView tvContent = baseViewHolder.getView(R.id.tv_content);
		LinearLayout llRecomment = baseViewHolder.getView(R.id.ll_recomment);
		
		LinearLayout commentlay = baseViewHolder.getView(R.id.commentlay);
		
		
		if (mList != null) {
			
			commentlay.setVisibility(View.VISIBLE);
			
			tvReply.setVisibility(View.GONE);
			// The tap action is chosen by comparing the label's current text with the Delete
			// string; that text is set later in this bind from the cached account. The final
			// mDataBean ties the click to the comment bound here.
			tvReply.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (mMagazineReplyComment != null) {
						if (tvReply.getText().toString().equals(StringUtils.getString(R.string.Home_LocationList_Delete))) {
							mMagazineReplyComment.onDelComment(mDataBean.getReviewid());
						} else
							mMagazineReplyComment.onReplyComment(mDataBean.getReviewuser(), mDataBean.getReviewid());
					}
				}
			});
			if (mDataBean != null) {
				//处理用户
				if (mDataBean.getReviewuser() != null) {
					final ReviewUser reviewUser = mDataBean.getReviewuser();
					final ReviewUser passiveUser = mDataBean.getPassiveuser();
					String nickNameAll = reviewUser.getNickname();
					if (passiveUser != null) {
						nickNameAll = nickNameAll + StringUtils.getString(R.string.public_General_Reply) + (passiveUser.getNickname()) + ":";
						// Worked example with author "Ann", a two-character reply word "re", and
						// target "Bob": nickNameAll is "AnnreBob:" (length 9), start is 5, end is
						// 9 and nickNames is 2. The spans cover the author at 0..3, the reply word
						// at 3..5 and the target with its colon at 5..9. They are all computed
						// before the content is appended, so the content text gets no span here.
						int start = (reviewUser.getNickname() + StringUtils.getString(R.string.public_General_Reply)).length();
						int end = nickNameAll.length();
						
						int nickNames = StringUtils.getString(R.string.public_General_Reply).length();
						
						nickNameAll = nickNameAll + " " + (mDataBean.getContent() == null ? "" : mDataBean.getContent());
						
						SpannableString spannableString = new SpannableString(nickNameAll);
						
						// Tapping the target's name opens that user's profile. updateDrawState
						// draws the link in blue with no underline, in place of the default link
						// look.
						ClickableSpan clickableSpan_0 = new ClickableSpan() {
							@Override public void onClick(View widget) {
								Intent it = new Intent(mContext, CenterAct.class);
								Bundle bundle1 = new Bundle();
								bundle1.putString("id", "" + passiveUser.getUserno());
								it.putExtras(bundle1);
								mContext.startActivity(it);
							}
							
							@Override public void updateDrawState(TextPaint ds) {
								ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
								ds.setUnderlineText(false);
							}
							
							
						};
						
						ClickableSpan clickableSpan_1 = new ClickableSpan() {
							@Override public void onClick(View widget) {
								Intent it = new Intent(mContext, CenterAct.class);
								Bundle bundle1 = new Bundle();
								bundle1.putString("id", "" + reviewUser.getUserno());
								it.putExtras(bundle1);
								mContext.startActivity(it);
							}
							
							@Override public void updateDrawState(TextPaint ds) {
								ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
								ds.setUnderlineText(false);
							}
						};
						
						
						// clickableSpan_0 covers the target name and clickableSpan_1 covers the
						// author name. Both open CenterAct, each with its own user number.
						spannableString.setSpan(clickableSpan_0, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						spannableString.setSpan(clickableSpan_1, 0, start - nickNames, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.blackStyle), 0, start - nickNames, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.c5e5e5eStyle), start - nickNames, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.blueStyle), start,
								end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvUsr.setText(spannableString);
						// LinkMovementMethod is needed for the ClickableSpans to receive taps;
						// without it the names render but do nothing.
						tvUsr.setMovementMethod(LinkMovementMethod.getInstance());
						
					} else {
						
						// Without a target user the line reads "author: content". For author "Ann"
						// and content "hi", start is 4 (covering "Ann:") and end is 7. The author
						// and colon are clickable and black, and the rest uses the gray style.
						int start = (nickNameAll + ":").length();
						
						nickNameAll = nickNameAll + ": " + (mDataBean.getContent() == null ? "" : mDataBean.getContent());
						int end = nickNameAll.length();
						ClickableSpan clickableSpan_1 = new ClickableSpan() {
							@Override public void onClick(View widget) {
								Intent it = new Intent(mContext, CenterAct.class);
								Bundle bundle1 = new Bundle();
								bundle1.putString("id", "" + reviewUser.getUserno());
								it.putExtras(bundle1);
								mContext.startActivity(it);
							}
							
							@Override public void updateDrawState(TextPaint ds) {
								ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
								ds.setUnderlineText(false);
							}
						};
						SpannableString spannableString = new SpannableString(nickNameAll);
						spannableString.setSpan(clickableSpan_1, 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.blackStyle), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.c5e5e5eStyle), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						tvUsr.setText(spannableString);
						tvUsr.setMovementMethod(LinkMovementMethod.getInstance());
						
					}
					// An avatar URL loads the avatar, and Utility.showVip decides the VIP badge
					// from that same URL. An empty one shows the default avatar and hides the
					// badge.
					if (!StringUtils.isStringNull(reviewUser.getAvatar())) {
						DisplayImage.getInstance().displayAvatarImage(ivUsr, reviewUser.getAvatar());
						Utility.showVip(vipIcon, reviewUser.getAvatar());
					} else {
						DisplayImage.getInstance().displayResImage(ivUsr, R.drawable.default_avatar);
						vipIcon.setVisibility(View.GONE);
					}
					ivUsr.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							Intent it = new Intent(mContext, CenterAct.class);
							Bundle bundle1 = new Bundle();
							bundle1.putString("id", "" + reviewUser.getUserno());
							it.putExtras(bundle1);
							mContext.startActivity(it);
						}
					});
					
					
					// Without cached account data the label is shown as Reply.
					MyInformation information = AppCache.getInstance().getMyInformation();
					if (information != null && information.getData() != null) {
						
						// The label reads Delete on the account's own comments and Reply on anyone
						// else's, which in turn selects the action in the listener above.
						if (reviewUser.getUserno() != information.getData().getUserno()) {
							tvReply.setVisibility(View.VISIBLE);
							tvReply.setText(StringUtils.getString(R.string.public_General_Reply));
						} else {
							tvReply.setVisibility(View.VISIBLE);
							tvReply.setText(StringUtils.getString(R.string.Home_LocationList_Delete));
						}
					} else {
						tvReply.setVisibility(View.VISIBLE);
						tvReply.setText(StringUtils.getString(R.string.public_General_Reply));
					}
					
					
				} else {
					// Every field set in the branch above is reset here, so a recycled row shows
					// no leftover name, avatar tap or badge.
					tvUsr.setText("");
					ivUsr.setOnClickListener(null);
					DisplayImage.getInstance().displayResImage(ivUsr, R.drawable.default_avatar);
					vipIcon.setVisibility(View.GONE);
				}
				
				
				if (!StringUtils.isStringNull(mDataBean.getContent())) {
					tvContent.setText(mDataBean.getContent());
					// The content is already appended to the name span in tvUsr, so tvContent is
					// filled but kept hidden.
					tvContent.setVisibility(View.GONE);
				}
				
				tvTime.setText(RelativeDateFormat.format(mDataBean.getCreatetime()));
				tvStarNum.setText(mDataBean.getZanCount() + "");
				tvCommentNum.setText(mDataBean.getReviewcount() + "");
				
				// The like icon and count are hidden, yet their image and color are still set from
				// getIsZan: above zero means liked.
				ivStar.setVisibility(View.GONE);
				tvStarNum.setVisibility(View.GONE);
				if (mDataBean.getIsZan() > 0) {
					ivStar.setImageResource(R.drawable.ic_zaned);
					setTextColor(tvStarNum, R.color.orange_spot);
				} else {
					ivStar.setImageResource(R.drawable.ic_no_zan);
					setTextColor(tvStarNum, R.color.public_text_gray);
				}
				
				//回复用户
				List<SecoendreviewBean> secoendreview = mDataBean.getSecoendreview();
				
				// Nested reply views from the row's previous item are removed first; otherwise
				// they would pile up on recycled rows.
				llRecomment.removeAllViews();
				if (secoendreview != null && secoendreview.size() > 0) {
					Loger.i(tag, "secoendreview.size():" + secoendreview.size() + "  model.getReviewcount():" + mDataBean.getReviewcount());
					for (int i = 0; i < secoendreview.size(); i++) {
						View view = View.inflate(mContext, R.layout.note_comment_item_layout, null);
						TextView tv_content = (TextView) view.findViewById(R.id.tv_comment);
						String nickName = secoendreview.get(i).getNickname() + " : ";
						String content = secoendreview.get(i).getContent();
						
						// Only the "nickname : " prefix is colored blue. For nickname "Bob" that
						// is the first 6 characters, and the reply text keeps the default color.
						SpannableStringBuilder style = new SpannableStringBuilder(nickName + content);
						style.setSpan(new ForegroundColorSpan(Utility.getColor(mContext, R.color.public_text_blue)), 0,
								nickName.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						tv_content.setText(style);
						llRecomment.addView(view);
					}
					// The total-count footer appears only when at least one nested reply was shown
					// and the comment's review count is above 3, for example 5 total with 3 shown.
					if (mDataBean.getReviewcount() > 3) {
						View viewBottom = View.inflate(mContext, R.layout.note_comment_item_bottom_layout, null);
						TextView textView = (TextView) viewBottom.findViewById(R.id.tv_comment_bottom);
						String tvcc = mContext.getString(R.string.ActivityHome_ActivityDetails_TotalComment);
						textView.setText(String.format(tvcc, model.getReviewcount() + ""));
						llRecomment.addView(viewBottom);
					}
					
				}
				
			}
		}
	}
	
	
	/**
	 * Resolves the color resource through Utility.getColor with the stored context before applying
	 * it.
	 */
	public void setTextColor(TextView view, int coloRes) {
		view.setTextColor(Utility.getColor(mContext, coloRes));
	}
	
	
	public interface MyItemClickListener {
		void onItemClick(View view, int postion);
	}
	
	
	/**
	 * Message 110 carries a CommentAdapter.CommentViewHolder serialized under "jsonStr" and
	 * switches its icon to liked. The count changes only when zanPos holds a non-negative
	 * position, and it then shows that entry's stored count plus one. Message 111 is only logged.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 110:
					CommentAdapter.CommentViewHolder holder_1 = (CommentAdapter.CommentViewHolder) msg.getData().getSerializable("jsonStr");
					Loger.i(tag, "成功");
					holder_1.ivStar.setImageResource(R.drawable.ic_zaned);
					if (zanPos >= 0) {
						holder_1.tvStarNum.setTextColor(Utility.getColor(mContext, R.color.orange_spot));
						holder_1.tvStarNum.setText(mList.get(zanPos).getZanCount() + 1 + "");
					}
					break;
				case 111:
					Loger.i(tag, "失败");
					break;
				
				default:
					break;
			}
		}
	};
	
	
	/**
	 * Receives taps on the reply/delete label: onReplyComment gets the comment's author and review
	 * id, and onDelComment only the review id.
	 */
	public interface MagazineReplyComment{
		
		/**
		 * 评论回复
		 * @param reviewUser
		 * @param reviewId
		 */
		void onReplyComment(ReviewUser reviewUser, String reviewId);
		
		/**
		 * 删除评论
		 * @param reviewId
		 */
		void onDelComment(String reviewId);
	}
}
