/*
 * Builds a two-row list for one post's detail screen: row 0 shows the post itself (poster, text,
 * flag, device, location, pictures), and row 1 shows the comment and like counts plus either the
 * comment list or the list of likers, chosen by flag. User actions such as switching lists,
 * replying, closing and deleting are relayed as Messages to the handler owned by
 * communityDetailsUtil. Results that must update views from callbacks or a worker thread, namely
 * the like result and the reverse-geocoded address, go through the local handler1, which receives
 * the view holder inside a Bundle. Liking is a two-step call: isSupport asks the server first, and
 * support posts the like only when the server reports it is not yet liked. numColumns is fixed
 * once in the constructor from the image count and read whenever row 0 is built.
 */
package com.selralix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.act.video.PlayVideoActivity;
import com.selralix.model.CommentInfo;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.Fans;
import com.selralix.model.ImageModel;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.CounectService;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CommunityDetailsUtil;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.Global;
import com.selralix.util.JsonParser;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.CopyPopupWindow;
import com.selralix.view.ScrollGridView;
import com.selralix.view.ScrollListView;
import com.selralix.view.TopicDetailPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class CommunityDetailsAdapter extends BaseAdapter {
	private String tag = "CommunityDetailsAdapter";
	Context context;
	CommunityGambitInfo info;
	CommunityDetailsUtil communityDetailsUtil;
	CopyPopupWindow menuWindow;
	TopicDetailPopupWindow popupWindow;
	List<CommentInfo> commentInfoList;
	List<Fans> zanInfoList;
	ImageLoader mImageLoader;
    /**
     * Shared listener that fades an image in only the first time its URI loads; the list it checks
     * is static, so this holds across every adapter instance.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * options is built with last argument 0 and is used for the single post picture; options1 is
     * built with 360 and is used for the avatar.
     */
    private DisplayImageOptions options,options1;
	String language;
	/**
	 * Set only when row 0 shows exactly one picture, as "_" + width + "x" + height + ".jpg"; for a
	 * 300x200 picture this gives "_300x200.jpg". It is passed to the gallery and stays null until
	 * such a row is built.
	 */
	private String loadsize;
	Handler handler;
	UserSet userSet;
	private Animation animation;
	/**
	 * These are the msg.what codes. CLICKCOMMENT, CLICKZAN, CLOSE, UPZAN, DELCOM, REPLY, REPLYID,
	 * SETHINT, GONELAY and CHANGELAY go to communityDetailsUtil's handler, so their values must
	 * match the cases it handles. BEENPRAISED, UPUI and LOC are handled by handler1 in this class.
	 */
	private final int HANDLER_KEY_CLICKCOMMENT = 0;
	private final int HANDLER_KEY_BEENPRAISED = 1;
	private final int HANDLER_KEY_UPUI = 2;
	private final int HANDLER_KEY_CLICKZAN = 4;
	private final int HANDLER_KEY_CLOSE = 10;
	private final int HANDLER_KEY_UPZAN = 11;
	private final int HANDLER_KEY_DELCOM = 13;
	private final int HANDLER_KEY_LOC = 14;
	private final int HANDLER_KEY_REPLY = 17;
	private final int HANDLER_KEY_REPLYID = 18;
	private final int HANDLER_KEY_SETHINT = 20;
	private final int HANDLER_KEY_GONELAY = 21;
	private final int HANDLER_KEY_CHANGELAY = 22;

	/**
	 * Comment tapped most recently in the comment list while logged in; it is public so the owning
	 * screen can read the reply target.
	 */
	public CommentInfo selectCommentInfo;
	/**
	 * Column count for the picture grid, chosen once in the constructor; it stays 0 when the post
	 * has no images.
	 */
	private int numColumns;
	boolean isChina;
	/**
	 * Expected to be "comment" or "zan" to choose what row 1 lists; it must be non-null because
	 * getView calls flag.equals.
	 */
	String flag;
	/**
	 * Logged-in user read once at construction; it is compared with comment posters to decide
	 * whether a comment is the user's own.
	 */
	UserInfo myInfo;
	/**
	 * communityDetailsUtil must be non-null because its handler is read here. info is null-checked
	 * for the column count, but getView dereferences it without a check.
	 */
	public CommunityDetailsAdapter(final Context context,
			CommunityGambitInfo info, CommunityDetailsUtil communityDetailsUtil,String flag) {
		super();
		this.flag=flag;
		this.context = context;
		this.info = info;
		this.communityDetailsUtil = communityDetailsUtil;
		handler = communityDetailsUtil.getHandler();
		userSet = Utility.getMyset();
		mImageLoader = ImageLoader.getInstance();
		options = DisPlayImageOption
				.getInstance()
				.initImageLoaderDisplay(
						R.drawable.camera_friends_sends_pictures_no,
						R.drawable.community_release_icon_fail, 0);
		options1 = DisPlayImageOption
				.getInstance()
				.initImageLoaderDisplay(
						R.drawable.camera_friends_sends_pictures_no,
						R.drawable.community_release_icon_fail, 360);
		language = Utility.getGoogleLocLanguage();
		isChina = SystemTool.isChinaSIM(context);
		animation = AnimationUtils.loadAnimation(context, R.anim.nn);
		myInfo=SharedPreferenceUtil.getInstance().getUserInfo(context);
		// Image count maps to columns: 1 image gives 1, which later means a single large picture;
		// 2 or 4 images give 2, making a 2x1 or 2x2 grid; every other count gives 3.
		if (info!=null&&info.getImages() != null && info.getImages().length > 0) {
			if (info.getImages().length == 1) {
				numColumns = 1;
			} else if (info.getImages().length == 2
					|| info.getImages().length == 4) {
				numColumns = 2;
			} else {
				numColumns = 3;
			}
		}
	}

	@Override
	public int getCount() {
		// Always exactly two rows: position 0 is the post content and position 1 holds the counts
		// and the list.
		return 2;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh layout is inflated on every call and convertView is ignored, so the two row
		// layouts never get mixed through recycling and each listener captures the view it belongs
		// to.
		if (position == 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.community_comment_item1, null);

			// initContentView must run first because it fills the holder fields and sets the tag
			// that addContentData and postLoction rely on.
			ViewHolder holder = initContentView(convertView);
			addContentData(holder, convertView);
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.community_comment_item2, null);
			ViewHolder2 holder=new ViewHolder2();
			holder.linear=(LinearLayout)convertView.findViewById(R.id.linear);
			holder.commentNum = (TextView) convertView.findViewById(R.id.comment_num);
			holder.zanImage=(ImageView)convertView.findViewById(R.id.iamge_zan);
			holder.one=(TextView)convertView.findViewById(R.id.tv_one);
			holder.zanNum = (TextView) convertView.findViewById(R.id.zan_num);
			holder.zan=(LinearLayout)convertView.findViewById(R.id.lay_zan);
			holder.imagezan=(LinearLayout)convertView.findViewById(R.id.lay_imagezan);
			holder.comment=(LinearLayout)convertView.findViewById(R.id.lay_conment);
			holder.commentInfos = (ScrollListView) convertView.findViewById(R.id.comment_infos);
			convertView.setTag(holder);
			
			// The row container is not a click target; imagezan, the area around the like icon, is
			// the clickable target for liking.
			holder.linear.setClickable(false);
			holder.linear.setEnabled(false);
			holder.comment.setClickable(false);
			holder.comment.setEnabled(true);
			holder.zan.setClickable(false);
			holder.zan.setEnabled(true);
			holder.imagezan.setEnabled(true);
			holder.imagezan.setClickable(true);
			// Final copy for the listener; its tag is this ViewHolder2, which support later reads
			// back to update the counts.
			final View view=convertView;
			holder.imagezan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Login is checked when tapped; isSupport checks it again together with the
					// network state.
					if(SharedPreferenceUtil.getInstance().isLogin(context, false)){
						isSupport(view, info);
					}else{
						ToastUtli.getInstance().showToast(context.getResources()
						.getString(R.string.community_login),Toast.LENGTH_SHORT);
					}
				}
			});
			// isup 0 shows the not-liked icon and any other value shows the liked icon.
			if(info.getIsup()==0){
				holder.zanImage.setBackgroundResource(R.drawable.praise04);
			}else{
				holder.zanImage.setBackgroundResource(R.drawable.praise05);
			}
			// Count text is the number joined directly to the string resource, so 12 comments
			// reads as "12" followed by the topic_comment text.
			holder.commentNum.setText(info.getTopicCounts()+context.getResources()
				.getString(R.string.topic_comment));
			holder.zanNum.setText(info.getUpCounts()+context.getResources()
					.getString(R.string.topic_zan));
			// Tapping a count sends "zan" or "comment" to the screen's handler under CLICKZAN or
			// CLICKCOMMENT; these two listeners are set in both modes.
			holder.zan.setOnClickListener(zanClick);
			holder.comment.setOnClickListener(commentClick);
			// In comment mode the comment count turns black and the like count grey; the like area
			// becomes clickable and the comment area does not.
			if(flag.equals("comment")&&info.getReviewlist()!=null){
				holder.zan.setClickable(true);
				holder.comment.setClickable(false);
				holder.commentNum.setTextColor(context.getResources().getColor(R.color.black));
				holder.zanNum.setTextColor(context.getResources().getColor(R.color.huise));
				CommentDetailsListAdapter commentAdapter = new CommentDetailsListAdapter(context, info.getReviewlist(), mImageLoader);
				holder.commentInfos.setAdapter(commentAdapter);
				holder.commentInfos.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if(SharedPreferenceUtil.getInstance().isLogin(context, false)){
							// arg2 is the tapped position and is used to index reviewlist; it is
							// stored before showReply so the screen already has the target when
							// the reply messages arrive.
							setSelectCommentInfo(info.getReviewlist().get(arg2));
							showReply(info.getReviewlist().get(arg2),communityDetailsUtil.getHandler());
						}else{
							ToastUtli.getInstance().showToast(context.getResources()
							.getString(R.string.community_login),Toast.LENGTH_SHORT);
						}
					}
				});
				// The long-press handler is attached only in comment mode, because it indexes
				// reviewlist.
				setlonclick(holder, convertView);
			}else{
				// In zan mode the colours and clickable areas are swapped and the list shows the
				// likers. When flag matches neither mode, or its list is null, the list gets no
				// adapter.
				if(flag.equals("zan")&&info.getUplist()!=null){
					holder.zan.setClickable(false);
					holder.comment.setClickable(true);
					holder.commentNum.setTextColor(context.getResources().getColor(R.color.huise));
					holder.zanNum.setTextColor(context.getResources().getColor(R.color.black));
				ZanDetailsListAdapter zanAdapter = new ZanDetailsListAdapter(context, info.getUplist(), mImageLoader);
				holder.commentInfos.setAdapter(zanAdapter);
				holder.commentInfos.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Opens the tapped liker's profile; FLAG_ACTIVITY_CLEAR_TOP reuses an
						// existing profile activity in the task instead of stacking another.
						Intent intent = new Intent(context, NewPersonalAcitivity_.class);
						intent.putExtra("othercenter", info.getUplist().get(arg2).getUserno());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				});
				}
			}
		}
		return convertView;
	}
	// 是否点赞
	private void isSupport(final View view,final CommunityGambitInfo info) {
		final UserInfo userInfo = SharedPreferenceUtil
				.getInstance().getUserInfo(context);
		if(!(SystemTool.isNetworkOpen(context) && SharedPreferenceUtil
				.getInstance().isLogin(userInfo, context, false))){
			return;
		}
		// Built once from uid and session id and reused by support for the POST.
		final List<NameValuePair> params = UrlMakerParameter.getInstance()
				.userLoginInfoParams(userInfo.getUid(),
						userInfo.getSessionid());
		String url = "https://api.tackle-box.example/v2/topics/isup/" + info.getId();
		HttpHelper.getInstance().get(context, url, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (statusCode == 200
								&& StringUtil.jsonObjNotEmpty(response)
								&& CounectService.returnLoginCode(response
										.toString()) == 0) {
							if (JsonParser.getSupport(response.toString()) == 0) {
								support(view,info, params);
								
							} else {
								// Routed through handler1 so the toast is shown by the handler's
								// thread.
								Message msg = new Message();
								msg.what = HANDLER_KEY_BEENPRAISED;
								handler1.sendMessage(msg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}

	// 点赞
	private void support(final View view,final CommunityGambitInfo info, List<NameValuePair> params) {

		final String url = "https://api.tackle-box.example/v2/my/" + info.getId() + "/up?";
		HttpHelper.getInstance().post(context, url, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (statusCode == 200
								&& StringUtil.jsonObjNotEmpty(response)) {
							// isNetWorkErrorNoToast reports an error body, so the update runs only
							// when it returns false.
							if (!ErrCode.isNetWorkErrorNoToast(response
									.toString())) {
								// 点赞数量
								int upCounts = JsonParser.getSupportNum(response
										.toString());
								info.setUpCounts(upCounts);
								info.setIsup(1);
								// The holder is read from the row view captured at tap time, so
								// the counts update on that row even though the reply arrives
								// later.
								ViewHolder2 holder2=(ViewHolder2) view.getTag();
								sendMessage1(upCounts, HANDLER_KEY_UPUI, holder2);
								SendMessageUtil
								.sendMessage("", communityDetailsUtil
										.getHandler(), HANDLER_KEY_UPZAN);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}

	/**
	 * Sends "comment" to the screen's handler when the comment count area is clicked; whether the
	 * click fires depends on the clickable flags set in getView.
	 */
	OnClickListener commentClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			SendMessageUtil.sendMessage("comment", communityDetailsUtil
					.getHandler(), HANDLER_KEY_CLICKCOMMENT);
		}
	};
	/**
	 * Sends "zan" to the screen's handler when the like count area is clicked; whether the click
	 * fires depends on the clickable flags set in getView.
	 */
	OnClickListener zanClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.i(tag, "-------zanClick");
			SendMessageUtil.sendMessage("zan", communityDetailsUtil
					.getHandler(), HANDLER_KEY_CLICKZAN);
		}
	};
	/**
	 * 回复或者删除
	 */
	private void showReply(CommentInfo commentInfo,Handler handler) {
		Log.i(tag, "________________________showReply");
		SendMessageUtil.sendMessage(context.getString(R.string.message_select_reply)
				,communityDetailsUtil.getHandler(), HANDLER_KEY_SETHINT);
		// Requires myInfo and the poster to be non-null; the poster's user number is compared with
		// the logged-in uid.
		if (commentInfo.getPoster().getUserno().equals(myInfo.getUid())) {
			SendMessageUtil.sendMessage("",false, handler
					, HANDLER_KEY_GONELAY);
			SendMessageUtil.sendMessage("",false, handler,
					HANDLER_KEY_REPLY);
			SendMessageUtil.sendMessage(context.getString(R.string.message_select_comment)
					,communityDetailsUtil.getHandler(), HANDLER_KEY_SETHINT);
		} else {
			SendMessageUtil.sendMessage("",true, handler,
					HANDLER_KEY_GONELAY);
			SendMessageUtil.sendMessage("",true, handler,
					HANDLER_KEY_REPLY);
			SendMessageUtil.sendMessage(commentInfo.getId(),communityDetailsUtil.getHandler(), HANDLER_KEY_REPLYID);
			SendMessageUtil.sendMessage(commentInfo.getContent(),commentInfo.getPoster().getNickname()
					, HANDLER_KEY_CHANGELAY,handler);
		}
	}

	/**
	 * Fills the row 0 holder from the inflated layout and stores it as the view's tag. imageView
	 * is created in code rather than from the layout and is attached only for single-picture
	 * posts.
	 */
	private ViewHolder initContentView(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.userPortrait = (ImageView) convertView
				.findViewById(R.id.user_portrait);
		holder.userSex = (ImageView) convertView.findViewById(R.id.user_sex);
		holder.userCountry = (ImageView) convertView
				.findViewById(R.id.user_country);
		holder.from = (TextView) convertView.findViewById(R.id.tv_from);
		holder.userName = (TextView) convertView.findViewById(R.id.user_name);
		holder.releaseTime = (TextView) convertView
				.findViewById(R.id.release_time);
		holder.userCharmNum = (TextView) convertView
				.findViewById(R.id.user_charm_num);
		holder.releaseContent = (TextView) convertView
				.findViewById(R.id.release_content);
		holder.tvExplain = (TextView) convertView
				.findViewById(R.id.tv_explain);
		holder.releasePicturesGridView = (ScrollGridView) convertView
				.findViewById(R.id.release_pictures);
		// Applies the column count chosen in the constructor before any adapter is set.
		holder.releasePicturesGridView.setNumColumns(numColumns);
		holder.onePicture = (RelativeLayout) convertView.findViewById(R.id.onePicture);
		holder.releaseLocation = (TextView) convertView
				.findViewById(R.id.location);
		holder.imageView = new ImageView(context);
		holder.device = (TextView) convertView
				.findViewById(R.id.device);
		convertView.setTag(holder);
		return holder;
	}
	// 动态加载对象
	private void addContentData(final ViewHolder holder, View convertView) {
		// Cleared first so the single-picture view is never added twice to this container.
		holder.onePicture.removeAllViews();
		if (!StringUtil.isStringNull(info.getCreateTime())) {
			String date = UtilityDateTime.getInstance().isToday(
					info.getCreateTime(), context);
			holder.releaseTime.setText(date);
		}
		// When equips is empty or not "1", the whole content is the body. Otherwise the content is
		// split once on Global.identifier2 into an explanation and a body, so "A<sep>B<sep>C"
		// gives explanation "A" and body "B<sep>C". Content without the separator yields one part
		// and falls back to showing the whole content.
		if(StringUtil.isStringNull(info.getEquips())||!info.getEquips().equals("1")){
			holder.tvExplain.setText("");
			holder.tvExplain.setVisibility(View.GONE);
			holder.releaseContent.setText(StringUtil.getTextString(info.getContent()));
		}else{
			String [] strs=info.getContent().split(Global.identifier2, 2);
			for(int i=0;i<strs.length;i++){
			}
			if(strs!=null&&strs.length==2){
			    holder.tvExplain.setVisibility(View.VISIBLE);
				holder.tvExplain.setText(strs[0]);
				holder.releaseContent.setText(StringUtil.getTextString(strs[1]));
			}else{
				holder.tvExplain.setVisibility(View.GONE);
				holder.releaseContent.setText(StringUtil.getTextString(info.getContent()));
			}
		}
		if (info.getPoster() != null) {
			if (info.getPoster().getNickname() != null) {
				holder.userName.setText(info.getPoster().getNickname());
			}
			// A fw_status of 3 selects the community_user_friends name colour; every other value
			// selects community_user.
			if (info.getFw_status() == 3) {
				holder.userName.setTextColor(context.getResources().getColor(
						R.color.community_user_friends));
			} else {
				holder.userName.setTextColor(context.getResources().getColor(
						R.color.community_user));
			}
		holder.userCharmNum.setText(info.getPoster().getGlamour()+"");
		// Gender 1 shows the male icon and gender 2 the female icon; any other value sets the
		// community_gay background.
		if (info.getPoster().getGender() == 1) {
			holder.userSex.setVisibility(View.VISIBLE);
			holder.userSex.setBackgroundResource(R.drawable.community_release_male);
		} else if (info.getPoster().getGender() == 2) {
			holder.userSex.setVisibility(View.VISIBLE);
			holder.userSex
					.setBackgroundResource(R.drawable.community_release_female);
		} else {
			holder.userSex
					.setBackgroundResource(R.drawable.community_gay);
		}
		}
		// The flag image comes from the poster's SC code when present, otherwise from a URL that
		// Utility.backImageUrl derives from the mobile prefix. When both are empty, the flag and
		// the "from" label are hidden.
		if (info.getPoster() != null) {
			if (!StringUtil.isStringNull(info.getPoster().getSC())) {
				holder.userCountry.setVisibility(View.VISIBLE);
				holder.from.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(
						"http://pic.tackle-box.example/group1/flag/"
								+ info.getPoster().getSC() + ".png",
						holder.userCountry);
			} else {
				String mobilePrefix = info.getPoster().getMobilePrefix();
				Log.i(tag, "手机号：" + mobilePrefix);
				if (!StringUtil.isStringNull(mobilePrefix)) {
					holder.userCountry.setVisibility(View.VISIBLE);
					holder.from.setVisibility(View.VISIBLE);
					String imageUrl = Utility.backImageUrl(mobilePrefix);
					Log.i(tag, "imageUrl：" + imageUrl);
					mImageLoader.displayImage(imageUrl, holder.userCountry);
				} else {
					holder.userCountry.setVisibility(View.GONE);
					holder.from.setVisibility(View.GONE);
				}
			}
		}
		if (!StringUtil.isStringNull(info.getDevice())) {
			holder.device.setVisibility(View.VISIBLE);
			holder.device.setText(info.getDevice());
		}else{
			holder.device.setVisibility(View.GONE);
		}
		final View view=convertView;
		// Location is shown only when showaddr is 0 and a position exists. A cached addr is used
		// directly; otherwise postLoction geocodes it and stores the result on info, so later
		// rebuilds skip the network.
		if(info.getShowaddr()==0&&info.getPostLocation()!=null){
			holder.releaseLocation.setVisibility(View.VISIBLE);
			if (!StringUtil.isStringNull(info.getAddr())) {
				holder.releaseLocation.setText(info.getAddr());
				Log.i(tag, "缓存地址:" + info.getAddr());
			} else {
				postLoction(view, info);
			}
		}else{
			holder.releaseLocation.setVisibility(View.GONE);
		}
		if (info.getPoster() != null&&!StringUtil.isStringNull(info.getPoster().getAvatar())) {
			// The avatar is requested at 50x50 through getImageWH and shown with options1.
			String imageUrl=DisPlayImageOption.getInstance().getImageWH(info.getPoster().getAvatar(), 50, 50, false);
			mImageLoader.displayImage(imageUrl, holder.userPortrait, options1,
					animateFirstListener);
		}else{
			holder.userPortrait
			.setImageResource(R.drawable.community_release_icon_default);
		}
		if (info.getImages() != null && info.getImages().length > 0) {
			// For a single picture the grid is hidden and the picture is sized by
			// buildWidthAndHight. That same width and height is requested from the server and
			// recorded in loadsize so the gallery asks for the matching size.
			if (numColumns == 1) {
				holder.releasePicturesGridView.setVisibility(View.GONE);
				String str=info.getImages()[0];
				int [] w_h=Utility.buildWidthAndHight(context, str);
			    ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(w_h[0], w_h[1]);
			    holder.imageView.setLayoutParams(layoutParams);
			    holder.onePicture.addView(holder.imageView);
			    String imageUrl=DisPlayImageOption.getInstance().getImageWH(info.getImages()[0], w_h[0],w_h[1], false);
			    mImageLoader.displayImage(imageUrl,
					holder.imageView, options,
					animateFirstListener);
			    loadsize="_"+w_h[0]+"x"+w_h[1]+".jpg";
			} else {
				holder.releasePicturesGridView.setVisibility(View.VISIBLE);
				holder.releasePicturesGridView
						.setAdapter(new CommunityGridviewAdapter(context,
								info.getImages(), mImageLoader,
								animateFirstListener, numColumns));
			}
		} else {
			holder.releasePicturesGridView.setVisibility(View.GONE);
		}
		// Tapping the picture area plays the video when videourl is set; otherwise it opens the
		// gallery on all post images starting at index 0. The cast requires context to be an
		// Activity.
		holder.onePicture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!StringUtil.isStringNull(info.getVideourl())){
					Intent intent = new Intent(context,
							PlayVideoActivity.class);
					intent.putExtra("fileUrl", info.getVideourl());
					context.startActivity(intent);
				}else{
					ArrayList<ImageModel> data = new ArrayList<ImageModel>();
					for (int i = 0; i < info.getImages().length; i++) {
						ImageModel model = new ImageModel();
						// Each gallery entry is marked with the key "old" and keeps the server
						// path unchanged.
						model.setKey("old");
						model.setPath(info.getImages()[i]);
						data.add(model);
					}
					Intent intent = new Intent(context,
							PictureGalleryActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("position", 0);
					intent.putExtra("isTopicImg", true);
					intent.putExtra("loadsize", loadsize);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.zoomin, R.anim.zoomout);
				}
			}
		});
		holder.userPortrait.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						NewPersonalAcitivity_.class);
				// The avatar click opens the poster's profile; it reads getPoster without a null
				// check, unlike the code above.
				intent.putExtra("othercenter",info.getPoster().getUserno());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		});
		// A long press sends CLOSE to the screen's handler and then opens the copy popup.
		// Returning true consumes the event.
		holder.releaseContent.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				SendMessageUtil.sendMessage("",communityDetailsUtil.getHandler()
						,HANDLER_KEY_CLOSE);
				// When an explanation exists, the copied text is the explanation followed directly
				// by the body with no separator, so "Tip" and "Body" give "TipBody".
				String str=holder.tvExplain.getText().toString();
				if(!StringUtil.isStringNull(str)){
					str+=holder.releaseContent.getText().toString();
				}else{
					str=holder.releaseContent.getText().toString();
				}
				menuWindow = new CopyPopupWindow(
						context,str,info.getId(),1);
				menuWindow.showAtLocation(convertView,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				return true;
			}
		});
	}
	// 谷歌地址解析
		private void postLoction(final View view, final CommunityGambitInfo info) {
			// The geocode request blocks, so it runs on a new thread, using the China endpoint
			// when isChinaSIM is true. The result is stored on info and posted as LOC through
			// handler1, because views may only be changed by the handler's thread. The holder is
			// read from the tag that initContentView set.
			new Thread(new Runnable() {
				@Override
				public void run() {
					ViewHolder holder=(ViewHolder) view.getTag();
					String urlString = "http://maps.googleapis.com/maps/api/geocode/json";
					if (isChina) {
						urlString = "http://ditu.google.cn/maps/api/geocode/json";
					}
					List<NameValuePair> params = UrlMakerParameter.getInstance()
							.creatGoogleParamet(info.getPostLocation(), language);
					String jsonStr = CounectService.connectserviceBaiduGet(
							urlString, params, context);
					String locNameString = Utility.getGoogleLoc(jsonStr,
							info.getId(), context);
					info.setAddr(locNameString);
					sendMessage1(locNameString, HANDLER_KEY_LOC, holder);
				}
			}).start();
		}
		/**
		 * Implements Parcelable only so the holder can be placed in the Bundle sent to handler1.
		 * writeToParcel writes nothing; the Message stays in the process, so the same object
		 * reference is what arrives.
		 */
		public class ViewHolder2 implements Parcelable{
			private ImageView zanImage;
			public TextView commentNum, zanNum,one;
			public ScrollListView commentInfos;
			public LinearLayout zan,linear,imagezan,comment;
			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel arg0, int arg1) {
				
			}
		}

		@SuppressLint("ParcelCreator")
		public class ViewHolder implements Parcelable {
			public ImageView userPortrait, userSex, userCountry;
			public TextView userName,distance,device;
			private TextView tvExplain;
			public TextView userCharmNum, releaseTime, releaseContent,
					releaseLocation,from;
			public ScrollGridView releasePicturesGridView;
			public  RelativeLayout onePicture;
			public  ImageView imageView;
			public TextView commentNum;
			

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {

			}

		}

	/**
	 * Keeps every URI that has finished loading in a static synchronized list; a URI not yet in
	 * the list gets a 200 ms fade and is then added. Later loads of the same URI appear without
	 * animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	public CommentInfo getSelectCommentInfo() {
		return selectCommentInfo;
	}

	public void setSelectCommentInfo(CommentInfo selectCommentInfo) {
		this.selectCommentInfo = selectCommentInfo;
	}
	/**
	 * Packs the new like count under "jsonStr" and the row 1 holder under "object" for the UPUI
	 * case of handler1.
	 */
	public void sendMessage1(int message, int handlerKey,ViewHolder2 holder2) {

		 handler1.obtainMessage();
		Message msg = handler1.obtainMessage();
		// handler1 拿到一个消息体
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putInt("jsonStr", message);
		// holder
		bundle.putParcelable("object", holder2);
		msg.setData(bundle);
		// 发送通知
		handler1.sendMessage(msg);

	}
	/**
	 * String overload used by the geocoding thread. Sending through handler1 makes handleMessage
	 * run on the thread whose Looper handler1 was bound to.
	 */
	private void sendMessage1(String message, int handlerKey,ViewHolder holder) {

		 handler1.obtainMessage();
		Message msg = handler1.obtainMessage();
		// handler1 拿到一个消息体
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		// holder
		bundle.putParcelable("object", holder);
		msg.setData(bundle);
		// 发送通知
		handler1.sendMessage(msg);

	}

	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The holder is taken from the Bundle. Its "one" label plays the loaded animation and
			// is hidden again 1000 ms later, then the icon switches to liked and the count text is
			// rewritten.
			case HANDLER_KEY_UPUI:
				int upCounts = msg.getData().getInt(
						"jsonStr");
				final ViewHolder2 holder2 = msg.getData().getParcelable(
						"object");
				holder2.one.setVisibility(View.VISIBLE);
				holder2.one.startAnimation(animation);
			    new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						holder2.one.setVisibility(View.GONE);
					}
				}, 1000);
				holder2.zanImage.setBackgroundResource(R.drawable.praise05);
				holder2.zanNum.setText(upCounts+context.getResources()
						.getString(R.string.topic_zan));
				break;
			case HANDLER_KEY_BEENPRAISED:
				ToastUtli
						.getInstance()
						.showToast(
								context.getResources().getString(
										R.string.community_zan),
								Toast.LENGTH_SHORT);
				break;
			case HANDLER_KEY_LOC:
				// Writes the geocoded address into the location view of the holder carried in the
				// message.
				String loc = msg.getData().getString("jsonStr");
				ViewHolder holder = msg.getData().getParcelable("object");
				holder.releaseLocation.setText(loc);
				break;
			}
		}
	};
	/**
	 * Long-press menu for the comment list. The id is used as the index into reviewlist. Only a
	 * logged-in user pressing their own comment gets a delete listener; every other case passes
	 * null. The popup is always anchored at the bottom centre of convertView.
	 */
	private void setlonclick(final ViewHolder2 holder2,final View convertView) {
		OnItemLongClickListener itemLonClick = new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
					int position, final long id) {
				TextView content = (TextView) view
						.findViewById(R.id.comment_content_item_content);
				final CommentInfo commentInfo = info.getReviewlist().get(
						(int) id);
				if(SharedPreferenceUtil.getInstance().isLogin(context, false)){
						if (info.getReviewlist().get((int) id).getPoster()
								.getUserno().equals(myInfo.getUid())) {
							popupWindow = new TopicDetailPopupWindow(context, content
									.getText().toString(), new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// Before deleting, the index is checked again against the list
									// size and the uid and session id must be non-empty. The
									// delete request reports back under DELCOM, and the popup is
									// dismissed whether or not a request was sent.
									if (info.getReviewlist().size() > (int) id) {
										if(StringUtil.isStringNull(myInfo.getUid())
										||StringUtil.isStringNull(myInfo.getSessionid()))
											return ;
										List<NameValuePair> params = UrlMakerParameter
												.getInstance().userLoginInfoParams(
														myInfo.getUid(),
														myInfo.getSessionid());
										// 删除评论
										communityDetailsUtil.requestServiceDel(params,
												"https://api.tackle-box.example/v2/my/review/"
														+ info.getReviewlist().get(
																(int) id).getId(),HANDLER_KEY_DELCOM);
									}
									popupWindow.dismiss();
								}
							},commentInfo.getId());
						} else {
							popupWindow = new TopicDetailPopupWindow(context,
									content.getText().toString(),null,commentInfo.getId());
						}
				}else{
					popupWindow = new TopicDetailPopupWindow(context,
							content.getText().toString(),null,commentInfo.getId());
				}
				popupWindow.showAtLocation(convertView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				return true;
			}
		};
		holder2.commentInfos.setOnItemLongClickListener(itemLonClick);
	}
}
