/*
 * Binds a list of favorited community posts to rows of two layouts, chosen by each item's course
 * value: ordinary posts with text, images, location and praise controls, and course posts whose
 * content is parsed as a JSON course model. getView fills a shared ViewHolder and wires click
 * handlers that open detail, profile, gallery or video screens. Network callbacks for reverse
 * geocoding and praising write back into the item and then into the row, but only while the row's
 * location tag still holds that item's id. Removing a favorite goes through a confirm dialog, a
 * DELETE request and a message to the handler passed to the constructor.
 */
package com.selralix.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.act.topic.CommunityCourseDetailActivity_;
import com.selralix.act.topic.CommunityDetailsActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.act.video.PlayVideoActivity;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.CourseModel;
import com.selralix.model.ImageModel;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.CounectService;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.Global;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.MyDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FavorateAdapter extends BaseAdapter {
	final String tag = "FavorateAdapter";
	private Context context;
	private LayoutInflater layoutInflater;
	List<CommunityGambitInfo> listInfos;
	ImageLoader mImageLoader;
	private DisplayImageOptions options1;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private int numColumns;
	private Animation animation;
	private Handler handler1;
	private Dialog dialog;
	UserSet userSet;
	String language;
	boolean isChina;// 是否是中国SIM卡

	private final int HANDLER_KEY_BEENPRAISED = 1;// 已点赞
	private final int HANDLER_KEY_UPUI = 2;// 点赞ui
	private final int HANDLER_KEY_REPORT = 3;// 取消收藏
	private final int HANDLER_KEY_LOC = 4;// 足迹地址
	private final int HANDLER_KEY_DELETEFAV = 5;// 取消收藏
	private final int HANDLER_KEY_ISSUPPORT = 6;// 是否显示展开收缩

	/**
	 * Keeps the caller's list by reference, so getCount and the async callbacks see the caller's
	 * later edits. It reads the user's settings, locale language and SIM country once, and loads
	 * the praise animation. Avatars use options1, and content and cover images use options.
	 */
	public FavorateAdapter(Context context, List<CommunityGambitInfo> listInfos, ImageLoader mImageLoader, Handler handler1) {
		super();
		this.context = context;
		this.handler1 = handler1;
		this.listInfos = listInfos;
		this.mImageLoader = mImageLoader;
		layoutInflater = LayoutInflater.from(context);
		options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(360);
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
		userSet = Utility.getMyset();
		language = Utility.getGoogleLocLanguage();
		isChina = SystemTool.isChinaSIM(context);// 是否是中国SIM卡
		animation = AnimationUtils.loadAnimation(context, R.anim.nn);
	}

	@Override
	public int getCount() {
		return listInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return listInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the item's course value unchanged as the view type. With getViewTypeCount at 2, this
	 * value has to be 0 (post layout) or 1 (course layout) for ListView recycling to work.
	 */
	@Override
	public int getItemViewType(int position) {
		CommunityGambitInfo info = listInfos.get(position);
		int type = info.getCourse();
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Holds the position of the most recent getView call, not the clicked row. The praise click
	 * only logs it.
	 */
	int pos;

	/**
	 * Picks or inflates the layout for the item's type, reuses the holder stored in the view's
	 * tag, then fills that layout's branch. Listeners are set again on every bind, so each one
	 * captures the current item and not the item a recycled row showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		pos = position;
		final CommunityGambitInfo info = listInfos.get(position);
		ViewHolder holder = null;
		ViewHolder holderCourse = null;
		// Grid column count comes from the image count: 1 image gives 1 column, 2 or 4 give 2 (4
		// images make a 2x2 grid), and 3, 5 or more give 3. When an item has no images, the field
		// keeps the value from the previous bind.
		if (info != null && info.getImages() != null && info.getImages().length > 0) {
			if (info.getImages().length == 1) {
				numColumns = 1;
			} else if (info.getImages().length == 2 || info.getImages().length == 4) {
				numColumns = 2;
			} else {
				numColumns = 3;
			}
		}

		Log.i(tag, "FavorateAdapter===" + info.toString());

		int type = getItemViewType(position);

		// A recycled convertView is only handed back for the same view type, so its tag holds a
		// holder built for the matching layout.
		if (convertView == null) {

			switch (type) {
			case 0:
				convertView = layoutInflater.inflate(R.layout.community_listitem, null);
				holder = getViewHolder(convertView);
				holder.view = convertView;
				convertView.setTag(holder);
				break;
			// Course rows do not set holder.view, so the deferred line-count check is only run for
			// type 0.
			case 1:
				convertView = layoutInflater.inflate(R.layout.community_course_listitem, null);
				holderCourse = getViewHolder(convertView);
				convertView.setTag(holderCourse);
				break;
			}
		} else {
			// Only one of holder and holderCourse is non-null after this, matching the type. The
			// branches below use only the one that belongs to their type.
			switch (type) {
			case 0:
				holder = (ViewHolder) convertView.getTag();
				break;
			case 1:
				holderCourse = (ViewHolder) convertView.getTag();
				break;
			}
		}
		if (type == 0) {
			// Clears the single-image container first. The holder's own ImageView is re-added
			// further down, and addView throws if that child still has a parent.
			holder.onePicture.removeAllViews();
			final View holderView = holder.view;
			// Defers the check until the text has been laid out, so getLineCount is meaningful.
			// The holder is looked up again through holderView's tag when the runnable runs, and
			// the handler then caps the text at 5 lines.
			holder.conTextView.post(new Runnable() {

				@Override
				public void run() {
					ViewHolder holder = (ViewHolder) holderView.getTag();
					sendMessage(0, HANDLER_KEY_ISSUPPORT, holder);
				}
			});
			// 距离
			holder.distance.setVisibility(View.GONE);
			// The distance label is hidden by default and shown only when both the user's and the
			// post's coordinates are known.
			if (info.getPostLocation() != null) {
				double[] location = info.getPostLocation();
				double mylatitude = userSet.getLatitude();
				double mylongitude = userSet.getLongitude();
				// The location array stores longitude at index 0 and latitude at index 1.
				double portlatitude = location[1];
				double portlongitude = location[0];
				Log.i(tag, "mylatitude:" + mylatitude + "mylongitude:" + mylongitude + "portlatitude:" + portlatitude + "portlongitude:" + portlongitude);
				// A zero in any of the four coordinates counts as unknown, so the distance stays
				// hidden.
				if (mylatitude != 0 && mylongitude != 0 && portlatitude != 0 && portlongitude != 0) {
					holder.distance.setVisibility(View.VISIBLE);
					double distance = LocationUtil.GetDistance(mylatitude, mylongitude, portlatitude, portlongitude);
					Log.i(tag, "distance  :==" + distance);
					String str = getDistance(distance);
					holder.distance.setText(str);
				}
			}
			// The device label is shown only for a non-empty device string and hidden otherwise,
			// so a recycled row never keeps the last item's device.
			if (!StringUtil.isStringNull(info.getDevice())) {
				holder.device.setVisibility(View.VISIBLE);
				holder.device.setText(info.getDevice());
			} else {
				holder.device.setVisibility(View.GONE);
			}
			// 性别
			if (info.getPoster() != null) {
				// Gender 1 and 2 pick the male and female icons and make the view visible. Any
				// other value only swaps the icon and leaves visibility as it was.
				if (info.getPoster().getGender() == 1) {// 1:男 2:女
					Log.i(tag, "男:");
					holder.sex.setVisibility(View.VISIBLE);
					holder.sex.setBackgroundResource(R.drawable.community_release_male);
				} else if (info.getPoster().getGender() == 2) {
					Log.i(tag, "女:");
					holder.sex.setVisibility(View.VISIBLE);
					holder.sex.setBackgroundResource(R.drawable.community_release_female);
				} else {
					holder.sex.setBackgroundResource(R.drawable.community_gay);
				}
			}
			// 时间
			String date = UtilityDateTime.getInstance().isToday(info.getCreateTime(), context);
			// The comment and praise counts below are written on every bind, because recycled rows
			// would otherwise keep the previous post's numbers.
			holder.releaseTime.setText(date);
			holder.commentNum.setText((info.getTopicCounts()) + "");
			holder.supportNum.setText((info.getUpCounts()) + "");
			// 适应不同的内容显示
			if (!StringUtil.isStringNull(info.getEquips()) && info.getEquips().equals("1")) {
				// When equips is "1", the content is split once on Global.identifier2. For "A" +
				// separator + "B", the explanation line shows "A" and the main text shows "B".
				// Without the separator, the whole content goes to the main text.
				String[] strs = info.getContent().split(Global.identifier2, 2);
				for (int i = 0; i < strs.length; i++) {
					Log.i(tag, "------>截取：" + strs[i]);
				}
				if (strs != null && strs.length == 2) {
					holder.tvExplain.setVisibility(View.VISIBLE);
					holder.tvExplain.setText(strs[0]);
					holder.conTextView.setText(StringUtil.getTextString(strs[1]));
				} else {
					holder.tvExplain.setVisibility(View.GONE);
					holder.conTextView.setText(StringUtil.getTextString(info.getContent()));
				}
			} else {
				holder.tvExplain.setVisibility(View.GONE);
				holder.conTextView.setText(StringUtil.getTextString(info.getContent()));
			}
			// Applied even when the grid is hidden. It uses the numColumns computed at the top of
			// this method.
			holder.contentImages.setNumColumns(numColumns);
			if (info.getPoster().getNickname() != null) {
				holder.name.setText(info.getPoster().getNickname());

			}
			// 魅力值
			holder.charm.setText("" + info.getPoster().getGlamour());

			// 头像
			if (info != null && !StringUtil.isStringNull(info.getPoster().getAvatar())) {
				// Avatar requested at 100x100 through getImageWH. Without an avatar the default
				// icon is set, so a recycled row does not show the previous user's face.
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getPoster().getAvatar(), 100, 100, false);
				mImageLoader.displayImage(imageUrl, holder.headPortrait, options1, animateFirstListener);
			} else {
				holder.headPortrait.setImageResource(R.drawable.community_release_icon_default);

			}
			/***** 图片 ****/
			if (info.getImages() != null && info.getImages().length > 0 && !info.getImages()[0].equals("null")) {
				// A literal "null" string in the first slot is treated like no images at all. One
				// image is shown at its own computed size instead of in the grid.
				if (numColumns == 1) {
					holder.contentImages.setVisibility(View.GONE);
					String str = info.getImages()[0];
					int[] w_h = Utility.buildWidthAndHight(context, str);
					Log.i(tag, "生成控件宽高：" + w_h[0] + " __ " + w_h[1]);
					// Width and height come from buildWidthAndHight for this image path. The same
					// pair is passed to getImageWH, so the requested image matches the view's
					// size.
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w_h[0], w_h[1]);
					holder.imageView.setLayoutParams(layoutParams);
					holder.onePicture.addView(holder.imageView);
					if (info != null && !StringUtil.isStringNull(info.getImages()[0])) {
						String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getImages()[0], w_h[0], w_h[1], false);
						mImageLoader.displayImage(imageUrl, holder.imageView, options, animateFirstListener);
					}
				} else {
					// Several images go through a new CommunityGridviewAdapter on each bind. The
					// grid is made non-clickable and disabled, so it does not react to presses
					// itself.
					holder.contentImages.setVisibility(View.VISIBLE);
					holder.contentImages.setAdapter(
							new CommunityGridviewAdapter(convertView.getContext(), info.getImages(), mImageLoader, animateFirstListener, numColumns));
					holder.contentImages.setClickable(false);
					holder.contentImages.setPressed(false);
					holder.contentImages.setEnabled(false);
				}
			} else {
				holder.contentImages.setVisibility(View.GONE);
			}
			// An isup of 0 shows the unpraised heart, and any other value shows the praised one.
			if (info.getIsup() == 0) {
				holder.zanImage.setBackgroundResource(R.drawable.praise04);
			} else {

				holder.zanImage.setBackgroundResource(R.drawable.praise05);
			}
			/****** 国旗 和 来自 ****************/
			final View view = convertView;
			// Flag source, in order: the poster's SC code builds the flag image path directly.
			// Otherwise the mobile prefix is mapped by Utility.backImageUrl. With neither, the
			// flag and the "from" label are hidden.
			if (info.getPoster() != null) {
				if (!StringUtil.isStringNull(info.getPoster().getSC())) {
					holder.userCountry.setVisibility(View.VISIBLE);
					holder.from.setVisibility(View.VISIBLE);
					mImageLoader.displayImage("http://pic.fishapp.example/group1/flag/" + info.getPoster().getSC() + ".png", holder.userCountry);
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
			// The item id stored here is what the geocode and praise callbacks compare against
			// later. It tells them whether this row view still belongs to the same post after
			// scrolling.
			holder.location.setTag(info.getId());
			// A zero coordinate means no location, so the text is cleared. A cached address is
			// used directly, and otherwise a geocode request is started, which fills the text when
			// it answers.
			if (info.getPostLocation() != null && info.getPostLocation()[0] != 0 && info.getPostLocation()[1] != 0) {
				if (!StringUtil.isStringNull(info.getAddr())) {
					holder.location.setText(info.getAddr());
					Log.i(tag, "缓存地址:" + info.getAddr());
				} else {
					postLoction(view, info);
				}
			} else {
				holder.location.setText("");
			}

			// Tapping the report icon on this list opens the remove-from-favorites confirmation.
			// It does not file a report.
			holder.report.setVisibility(View.VISIBLE);
			holder.report.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i(tag, " //取消收藏");
					initDialog(context.getResources().getString(R.string.sliding_favorates), info);

				}
			});
			/**** 点击事件 **************************/
			/*** 头像点击事件 ****/
			holder.headPortrait.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// FLAG_ACTIVITY_CLEAR_TOP is set only here. The course row's avatar click
					// opens the same screen without it.
					Intent intent1 = new Intent(context, NewPersonalAcitivity_.class);
					intent1.putExtra("othercenter",info.getPoster().getUserno());
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent1);
				}
			});
			/*** 详情（上边的分割面积） ****/
			holder.userRel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The header area, the content area and the whole row all open the detail
					// screen with flag "content" and the serialized item. The comment button uses
					// flag "comment".
					Intent intent = new Intent();
					intent.setClass(context, CommunityDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("flag", "content");
					mBundle.putSerializable("communitydetails", info);
					intent.putExtras(mBundle);
					context.startActivity(intent);
				}
			});
			/*** 赞**** */
			holder.supportLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Logs pos, which is the last bound position and not necessarily this row.
					// isSupport does the login check and the network calls.
					Log.i(tag, "赞" + pos);
					isSupport(view, info);
				}
			});
			/*** 评论 **** */
			holder.commentLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Commenting needs a logged-in user. Otherwise only a toast is shown and no
					// screen opens.
					if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
						Log.i(tag, " //评论");
						Intent intent = new Intent();
						intent.setClass(context, CommunityDetailsActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("flag", "comment");
						mBundle.putSerializable("communitydetails", info);
						intent.putExtras(mBundle);
						context.startActivity(intent);
					} else {
						ToastUtli.getInstance().showToast(context.getResources().getString(R.string.community_login), Toast.LENGTH_SHORT);
					}
				}
			});
			/*** 内容详细 ***** */
			holder.contentLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i(tag, " //内容详细");
					Intent intent = new Intent();
					intent.setClass(context, CommunityDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("flag", "content");
					mBundle.putSerializable("communitydetails", info);
					intent.putExtras(mBundle);
					context.startActivity(intent);
				}
			});

			// Catches taps on parts of the row that no child listener handles.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.i(tag, "convertView");
					Intent intent = new Intent();
					intent.setClass(context, CommunityDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("flag", "content");
					mBundle.putSerializable("communitydetails", info);
					intent.putExtras(mBundle);
					context.startActivity(intent);
				}
			});
			// A tap on the picture area plays the video when the post has a video URL. Otherwise
			// it opens the gallery over all images, starting at index 0.
			holder.onePicture.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.i(tag, " //用户");
					// Casting context to Activity for the transition further down requires the
					// adapter to be built with an Activity context. Any other Context throws
					// ClassCastException on this path.
					if (!StringUtil.isStringNull(info.getVideourl())) {
						Intent intent1 = new Intent(context, PlayVideoActivity.class);
						intent1.putExtra("fileUrl", info.getVideourl());
						context.startActivity(intent1);
					} else {
						// Each image path is wrapped as an ImageModel keyed "old" so the gallery
						// can load it.
						ArrayList<ImageModel> data = new ArrayList<ImageModel>();
						for (int i = 0; i < info.getImages().length; i++) {
							ImageModel model = new ImageModel();
							model.setKey("old");
							model.setPath(info.getImages()[i]);
							data.add(model);
						}
						Intent intent = new Intent(context, PictureGalleryActivity.class);
						intent.putExtra("data", data);
						intent.putExtra("position", 0);
						intent.putExtra("isTopicImg", true);
						// Example: 300x200 gives "_300x200.jpg".
						String rowLoadsize = null;
						// The size suffix is only computed for a single valid image. For several
						// images, loadsize is passed as null.
						if (info.getImages().length == 1 && !StringUtil.isStringNull(info.getImages()[0]) && !info.getImages()[0].equals("null")) {
							int[] w_h = Utility.buildWidthAndHight(context, info.getImages()[0]);
							rowLoadsize = "_" + w_h[0] + "x" + w_h[1] + ".jpg";
						}
						intent.putExtra("loadsize", rowLoadsize);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					}
				}
			});
			/**** end 点击事件 ********************************/
		} else {
			// Course rows load the avatar at the same 100x100 size. Unlike the post branch, they
			// format the time with isCommunityday.
			if (info != null && !StringUtil.isStringNull(info.getPoster().getAvatar())) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getPoster().getAvatar(), 100, 100, false);
				mImageLoader.displayImage(imageUrl, holderCourse.courseHeadpicIv, options1, animateFirstListener);
			} else {
				holderCourse.courseHeadpicIv.setImageResource(R.drawable.community_release_icon_default);
			}

			// The read count comes from getvCounts and the comment count from getTopicCounts.
			String date = UtilityDateTime.getInstance().isCommunityday(info.getCreateTime(), context);
			Log.i(tag, "data :" + date);
			holderCourse.courseTimeTv.setText(date);
			holderCourse.coursePosterTv.setText(info.getPoster().getNickname());
			holderCourse.courseReadCountTv.setText(info.getvCounts() + "");
			holderCourse.courseCommentCountTv.setText(info.getTopicCounts() + "");

			// The address is shown only when a location exists, showaddr is 0 or below, and a
			// cached address string is present. Course rows never start a geocode request.
			if (info.getPostLocation() != null && info.getShowaddr() <= 0) {
				if (!StringUtil.isStringNull(info.getAddr())) {
					holderCourse.courseAddressTv.setVisibility(View.VISIBLE);
					holderCourse.courseAddressTv.setText(info.getAddr());
				} else {
					holderCourse.courseAddressTv.setVisibility(View.GONE);
				}
			} else {
				holderCourse.courseAddressTv.setVisibility(View.GONE);

			}

			// A course post stores its data as JSON in the content field. If parsing yields null,
			// the cover and title are left as the recycled row had them.
			CourseModel courseModel = (CourseModel) JsonParserHelper.gsonObj(info.getContent(), CourseModel.class);
			/***** 图片 ****/
			if (info != null && courseModel != null && !StringUtil.isStringNull(courseModel.getCover())) {
				// The cover is requested with 0 for both width and height through getImageWH.
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(courseModel.getCover(), 0, 0, false);
				mImageLoader.displayImage(imageUrl, holderCourse.courseCoverIv, options, animateFirstListener);
			}
			if (courseModel != null) {
				holderCourse.courseTitleTv.setText(courseModel.getTitle());
			}

			// 性别
			if (info.getPoster() != null) {
				// Same gender icon rule as the post branch, applied to the course row's own icon
				// view.
				if (info.getPoster().getGender() == 1) {// 1:男 2:女
					holderCourse.userSexIv.setVisibility(View.VISIBLE);
					holderCourse.userSexIv.setBackgroundResource(R.drawable.community_release_male);
				} else if (info.getPoster().getGender() == 2) {
					holderCourse.userSexIv.setVisibility(View.VISIBLE);
					holderCourse.userSexIv.setBackgroundResource(R.drawable.community_release_female);
				} else {
					holderCourse.userSexIv.setBackgroundResource(R.drawable.community_gay);
				}
			}
			holderCourse.userCharmTv.setText("" + info.getPoster().getGlamour());

			// 国旗 和 来自
			if (info.getPoster() != null) {
				// Same flag source order as the post branch, using the course layout's views.
				if (!StringUtil.isStringNull(info.getPoster().getSC())) {
					holderCourse.userCountryIv.setVisibility(View.VISIBLE);
					holderCourse.userfromTv.setVisibility(View.VISIBLE);
					mImageLoader.displayImage("http://pic.fishapp.example/group1/flag/" + info.getPoster().getSC() + ".png", holderCourse.userCountryIv);
				} else {
					String mobilePrefix = info.getPoster().getMobilePrefix();
					Log.i(tag, "手机号：" + mobilePrefix);
					if (!StringUtil.isStringNull(mobilePrefix)) {
						holderCourse.userCountryIv.setVisibility(View.VISIBLE);
						holderCourse.userfromTv.setVisibility(View.VISIBLE);
						String imageUrl = Utility.backImageUrl(mobilePrefix);
						Log.i(tag, "imageUrl：" + imageUrl);
						mImageLoader.displayImage(imageUrl, holderCourse.userCountryIv);
					} else {
						holderCourse.userCountryIv.setVisibility(View.GONE);
						holderCourse.userfromTv.setVisibility(View.GONE);
					}
				}
			}
			// The whole course row opens the course detail screen with the serialized item.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, CommunityCourseDetailActivity_.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("communitydetails", info);
					intent.putExtras(mBundle);
					context.startActivity(intent);

				}
			});
			// A tap on the avatar opens the poster's profile using their user number.
			holderCourse.courseHeadpicIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i(tag, " //用户");
					Intent intent = new Intent();
					intent.setClass(context, NewPersonalAcitivity_.class);
					intent.putExtra("othercenter", info.getPoster().getUserno());
					context.startActivity(intent);
				}
			});
			// The collect icon is made visible and opens the same remove-from-favorites
			// confirmation as the post row's report icon.
			holderCourse.courseCollectIv.setVisibility(View.VISIBLE);
			holderCourse.courseCollectIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					initDialog(context.getResources().getString(R.string.sliding_favorates), info);

				}
			});
		}

		return convertView;
	}

	/**
	 * Reverse-geocodes the post's location in the user's language. The resolved name is stored on
	 * the matching item and shown only if the row is still bound to it.
	 */
	private void postLoction(final View view, final CommunityGambitInfo info) {
		// 获取地址
		List<NameValuePair> params = UrlMakerParameter.getInstance().creatGoogleParamet(info.getPostLocation(), language);

		// A device with a China SIM uses the alternate geocoding host. Everyone else uses the
		// default one.
		String url = "http://maps.googleapis.com/maps/api/geocode/json";
		if (isChina) {
			url = "http://ditu.google.cn/maps/api/geocode/json";
		}

		// HttpHelper's callbacks are handled by the async HTTP library's response handler, and
		// each method updates views directly. This relies on that handler calling back on the
		// thread that made the request, here the UI thread inside getView.
		HttpHelper.getInstance().post(context, url, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
				super.onFailure(statusCode, headers, throwable, obj);
				Utility.onFailure(statusCode, obj);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
				super.onSuccess(statusCode, headers, obj);
				// Failures only go to Utility.onFailure. The text stays empty and a later bind of
				// this row will ask again.
				if (statusCode == 200 && obj != null) {
					// Utility.getGoogleLoc turns the JSON answer into a display name. It also
					// receives the item id and context.
					String locNameString = Utility.getGoogleLoc(obj.toString(), info.getId(), context);
					// Stores the address on the first list entry with the same id. Later binds
					// then take the cached branch and send no new request.
					if (listInfos.size() > 0) {
						for (int i = 0; i < listInfos.size(); i++) {
							if (listInfos.get(i).getId().equals(info.getId())) {
								listInfos.get(i).setAddr(locNameString);
								break;
							}
						}
					}
					Log.i(tag, "请求地址:" + locNameString);
					// The view is looked up when the response arrives, and the text is written
					// only if the row still shows this item.
					ViewHolder holder = (ViewHolder) view.getTag();
					if (info.getId().equals(holder.location.getTag())) {
						holder.location.setText(locNameString);
					}

				}

			}
		});
	}

	/**
	 * Removes a favorite on the server for the logged-in user. When nobody is logged in, nothing
	 * happens.
	 */
	private void delFavorate(final String id) {
		UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(context);
		if (SharedPreferenceUtil.getInstance().isLogin(info, context, false)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().addFavorateParameter(info.getUid(), info.getSessionid(), id);
			// The uid, session id and post id go as parameters of a DELETE request to the
			// favorites endpoint.
			HttpHelper.getInstance().del(context, "https://api.fishapp.example/v2/my/favorite", params, new JsonHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
					super.onFailure(statusCode, headers, throwable, obj);
					Utility.onFailure(statusCode, obj);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
					super.onSuccess(statusCode, headers, obj);
					if (statusCode == 200 && obj != null) {
						try {
							int retCode = obj.getInt("code");
							// Only a body code of 0 counts as success. Any other code, or a body
							// without "code", is dropped without feedback.
							if (retCode == 0) {
								handler1.obtainMessage();
								Message msgs = handler1.obtainMessage();
								msgs.what = HANDLER_KEY_DELETEFAV;
								Bundle bundle = new Bundle();
								// The removed post's id travels under the "userno" key with what =
								// HANDLER_KEY_DELETEFAV (5). The receiving handler must read that
								// key.
								bundle.putString("userno", id);
								msgs.setData(bundle);
								handler1.sendMessage(msgs);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}

			});
		}
	}

	/**
	 * Looks up the views of both layouts on one holder. findViewById returns null for ids the
	 * inflated layout lacks, so a post holder has null course fields and the other way round.
	 */
	private ViewHolder getViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		// 头像
		holder.headPortrait = (ImageView) convertView.findViewById(R.id.head_portrait);
		holder.one = (TextView) convertView.findViewById(R.id.tv_one);
		// 名字
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.sex = (ImageView) convertView.findViewById(R.id.sex);
		holder.device = (TextView) convertView.findViewById(R.id.device);
		holder.distance = (TextView) convertView.findViewById(R.id.distance);
		// 国家
		holder.userCountry = (ImageView) convertView.findViewById(R.id.user_country);
		holder.from = (TextView) convertView.findViewById(R.id.tv_from);
		holder.releaseTime = (TextView) convertView.findViewById(R.id.release_time);
		holder.charm = (TextView) convertView.findViewById(R.id.charm);
		holder.location = (TextView) convertView.findViewById(R.id.location);
		holder.report = (ImageView) convertView.findViewById(R.id.report);
		// 赞

		holder.zanImage = (ImageView) convertView.findViewById(R.id.iamge_zan);
		holder.ishote = (ImageView) convertView.findViewById(R.id.ishote);

		holder.conTextView = (EmojiconTextView) convertView.findViewById(R.id.contentText);
		holder.check = (TextView) convertView.findViewById(R.id.check);

		holder.commentNum = (TextView) convertView.findViewById(R.id.comment_num);// 评论
		holder.supportNum = (TextView) convertView.findViewById(R.id.support_num);// 支持
		// gridViewImage
		holder.contentImages = (GridView) convertView.findViewById(R.id.contentImages);
		holder.onePicture = (RelativeLayout) convertView.findViewById(R.id.onePicture);
		// The single-image view is created in code, one per holder. getView adds it to onePicture
		// whenever the item has exactly one image.
		holder.imageView = new ImageView(context);
		// 点击事件
		holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.lay_content);
		holder.userRel = (RelativeLayout) convertView.findViewById(R.id.rel_content);
		holder.supportLayout = (LinearLayout) convertView.findViewById(R.id.lay_support);
		holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.lay_comment);
		holder.tvExplain = (TextView) convertView.findViewById(R.id.tv_explain);
		// course
		holder.courseCollectIv = (ImageView) convertView.findViewById(R.id.courseCollectIv);
		holder.courseHeadpicIv = (ImageView) convertView.findViewById(R.id.courseHeadpicIv);
		holder.coursePosterTv = (TextView) convertView.findViewById(R.id.coursePosterTv);
		holder.courseTitleTv = (TextView) convertView.findViewById(R.id.courseTitleTv);
		holder.courseTimeTv = (TextView) convertView.findViewById(R.id.courseTimeTv);
		holder.courseCoverIv = (ImageView) convertView.findViewById(R.id.courseCoverIv);
		holder.courseAddressTv = (TextView) convertView.findViewById(R.id.courseAddressTv);
		holder.courseCommentCountTv = (TextView) convertView.findViewById(R.id.courseCommentCountTv);
		holder.courseReadCountTv = (TextView) convertView.findViewById(R.id.courseReadCountTv);
		holder.courseRightGrp = (LinearLayout) convertView.findViewById(R.id.courseRightGrp);
		holder.userfromTv = (TextView) convertView.findViewById(R.id.userfromTv);
		holder.userCountryIv = (ImageView) convertView.findViewById(R.id.userCountryIv);
		holder.userSexIv = (ImageView) convertView.findViewById(R.id.userSexIv);
		holder.userCharmTv = (TextView) convertView.findViewById(R.id.userCharmTv);

		return holder;
	}

	/**
	 * Praising takes two requests: this GET asks whether the user already praised the post, and
	 * support sends the praise only when the answer is 0.
	 */
	private void isSupport(final View view, final CommunityGambitInfo info) {
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
		// Without a logged-in user, the click does nothing.
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo, context, false)) {
			// 心形点击判断
			List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(), userInfo.getSessionid());

			// 判断此主题是不是已经支持
			HttpHelper.getInstance().get(context, "https://api.fishapp.example/v2/topics/isup/" + info.getId(), params, new JsonHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
					super.onFailure(statusCode, headers, throwable, obj);
					Utility.onFailure(statusCode, obj);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
					super.onSuccess(statusCode, headers, obj);
					if (statusCode == 200 && obj != null) {
						try {
							int retCode = obj.getInt("code");
							if (retCode == 0) {
								// An isup of 0 means not yet praised. The item is marked praised
								// before the POST is sent, so a re-bind during the request already
								// shows the praised icon.
								int ret = obj.getInt("isup");
								if (ret == 0) {
									// The same params list with uid and session id is reused for
									// the POST.
									info.setIsup(1);
									support(view, info, params);
								} else {
									ToastUtli.getInstance().showToast(context.getResources().getString(R.string.community_zan), Toast.LENGTH_SHORT);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}

			});
		}
	}

	/**
	 * Posts the praise, then writes the new count returned by the server into the item. The row is
	 * only updated if it still shows this post.
	 */
	private void support(final View view, final CommunityGambitInfo info, final List<NameValuePair> params) {

		HttpHelper.getInstance().post(context, "https://api.fishapp.example/v2/my/" + info.getId() + "/up?", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
				super.onFailure(statusCode, headers, throwable, obj);
				Utility.onFailure(statusCode, obj);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
				super.onSuccess(statusCode, headers, obj);
				if (statusCode == 200 && obj != null) {
					// JsonParser.getSupportNum reads the new praise count from the response text.
					int upCounts = JsonParser.getSupportNum(obj.toString());
					info.setUpCounts(upCounts);
					ViewHolder holder = (ViewHolder) view.getTag();
					// The location tag holds the id of the post the row shows now. A mismatch
					// means the row was recycled, so only the model keeps the new count.
					if (!info.getId().equals(holder.location.getTag())) {
						return;
					}
					// The floating text animates for 1000 ms and is then hidden by a delayed
					// runnable on a new Handler.
					holder.one.setVisibility(View.VISIBLE);
					holder.one.startAnimation(animation); // 开始动画
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							holder.one.setVisibility(View.GONE);
						}
					}, 1000);
					// Switches the heart icon to its praised state and shows the server's count.
					holder.zanImage.setBackgroundResource(R.drawable.praise05);
					holder.supportNum.setText(upCounts + "");
				}
			}
		});

	}

	/**
	 * Wraps an int under "jsonStr" and the holder under "object" for the local handler. Only
	 * HANDLER_KEY_ISSUPPORT is sent through this method here, with a dummy int of 0.
	 */
	private void sendMessage(int message, int handlerKey, ViewHolder holder) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		// The key name "jsonStr" is shared with the string payloads the handler reads in the
		// REPORT and LOC cases.
		bundle.putInt("jsonStr", message);
		bundle.putParcelable("object", holder);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Handler created on the thread that builds the adapter, so the cases below run there and can
	 * touch the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The cases are selected by the HANDLER_KEY_ constants declared near the top of the
			// class.
			switch (msg.what) {
			case HANDLER_KEY_BEENPRAISED:

				ToastUtli.getInstance().showToast(context.getResources().getString(R.string.community_zan), Toast.LENGTH_SHORT);

				break;
			// Same animation and icon update as support, but the count and holder come from the
			// message.
			case HANDLER_KEY_UPUI:
				int upCounts = msg.getData().getInt("jsonStr");
				final ViewHolder holder = (ViewHolder) msg.getData().getParcelable("object");
				holder.one.setVisibility(View.VISIBLE);
				holder.one.startAnimation(animation); // 开始动画
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						holder.one.setVisibility(View.GONE);
					}
				}, 1000);
				holder.zanImage.setBackgroundResource(R.drawable.praise05);
				holder.supportNum.setText(upCounts + "");
				break;
			// Reads a JSON string and an id. A login code of 0 forwards HANDLER_KEY_DELETEFAV with
			// that id to the constructor's handler, the same message delFavorate sends.
			case HANDLER_KEY_REPORT:
				String jsonStr = msg.getData().getString("jsonStr");
				String id = msg.getData().getString("userno");
				if (CounectService.returnLoginCode(jsonStr) == 0) {
					handler1.obtainMessage();
					Message msgs = handler1.obtainMessage();
					msgs.what = HANDLER_KEY_DELETEFAV;
					Bundle bundle = new Bundle();
					bundle.putString("userno", id);
					msgs.setData(bundle);
					handler1.sendMessage(msgs);
				}
				break;
			// Puts an address string from the message into the holder's location text. It does not
			// compare the row's tag with any id.
			case HANDLER_KEY_LOC:// 足迹地址
				String loc = msg.getData().getString("jsonStr");
				ViewHolder holder2 = (ViewHolder) msg.getData().getParcelable("object");
				holder2.location.setText(loc);
				break;

			// Runs after the text layout pass queued by getView. At 5 or more lines, the text is
			// capped at 5 with a trailing ellipsis and the "check" view is shown. Otherwise
			// "check" is hidden.
			case HANDLER_KEY_ISSUPPORT:// 显示与否展开
				ViewHolder holder1 = (ViewHolder) msg.getData().getParcelable("object");
				Log.i(tag, "行数====" + holder1.conTextView.getLineCount());
				// Line count is read before setMaxLines. For a 7-line post this gives 7, and the
				// text is then cut to 5 lines.
				if (holder1.conTextView.getLineCount() >= 5) {// 超过5行
					holder1.conTextView.setMaxLines(5);
					holder1.conTextView.setEllipsize(TextUtils.TruncateAt.END);
					holder1.check.setVisibility(View.VISIBLE);// 文字判断是否要收起
				} else {
					holder1.check.setVisibility(View.GONE);// 文字判断是否要收起
				}

				break;
			}
		}
	};

	/**
	 * One holder type for both row layouts, so the course branch and the post branch each use only
	 * their own subset of fields. It implements Parcelable only so it can be put into a message
	 * Bundle.
	 */
	public class ViewHolder implements Parcelable {
		public ImageView userCountry;
		public TextView location;
		public TextView from;
		public ImageView report;
		public RelativeLayout userRel;
		public ImageView headPortrait;
		public TextView name;
		public TextView device;
		public TextView releaseTime;
		public TextView tvExplain;
		public EmojiconTextView conTextView;
		public GridView contentImages;
		public LinearLayout commentLayout;
		public RelativeLayout contentLayout;
		public RelativeLayout onePicture;
		public ImageView zanImage;
		public LinearLayout supportLayout;
		public TextView supportNum;
		public TextView commentNum;
		public TextView one;
		public ImageView sex;
		public ImageView userCountryIv;
		public ImageView ishote;
		public TextView charm;
		public TextView check;
		public TextView distance;
		/**
		 * Set only for post rows. The deferred line-count runnable reads the current holder back
		 * from this view's tag.
		 */
		public View view;
		public RelativeLayout userLayout;
		/**
		 * Owned by this holder and reused across binds, not taken from the layout.
		 */
		public ImageView imageView;

		// course
		public ImageView courseCollectIv;
		public ImageView courseHeadpicIv;
		public TextView coursePosterTv;
		public TextView courseTitleTv;
		public TextView courseTimeTv;
		public ImageView courseCoverIv;
		public TextView courseAddressTv;
		public TextView courseCommentCountTv;
		public TextView courseReadCountTv;
		public LinearLayout courseRightGrp;
		public TextView userfromTv;
		public TextView userCharmTv;
		public ImageView userSexIv;

		/**
		 * No special object types such as file descriptors are reported.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes nothing. Handler messages carry the holder only as an object reference through
		 * the Bundle.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}

	}

	/**
	 * Fades an image in over 200 ms the first time its URI finishes loading. Later loads of the
	 * same URI show it without the animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so every adapter instance shares one record across loader
		 * threads. The list grows by one entry for each distinct URI and is never cleared.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only non-null bitmaps are checked. A failed load adds nothing and so does not
				// use up the fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Formats a distance in kilometres in the user's chosen unit. A distance setting of 0 keeps
	 * kilometres with the raw double value. Any other setting converts to whole miles by
	 * truncation, so 10 km gives (int)(6.21) = 6 miles.
	 */
	private String getDistance(double kilometer) {
		String ret = "";
		if (userSet.getDistance() == 0) {// 公里
			ret = kilometer + context.getResources().getString(R.string.km);
		} else {
			int miles = (int) (kilometer * 0.621);
			ret = miles + context.getResources().getString(R.string.mile);
		}
		return ret;
	}

	/**
	 * Builds a new confirm dialog on every call and stores it in the shared field, so the
	 * listeners dismiss the dialog opened most recently. OK removes the favorite, and Cancel only
	 * closes the dialog.
	 */
	private void initDialog(String contentStr, final CommunityGambitInfo info) {
		// MyDialog with the MyDialog style, filled from report_dialog, whose "text" view shows
		// contentStr.
		dialog = new MyDialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.report_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(contentStr);
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

		// With a null item, OK has no listener and only Cancel does anything.
		if (info != null) {
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					delFavorate(info.getId());
					dialog.dismiss();
				}
			});
		}

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		// Transparent window background, so only the layout's own shape is drawn.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Dialog width is 90% of the screen, truncated to int. A 1080-pixel-wide screen gives 972
		// pixels.
		params.width = (int) (dm.widthPixels * 0.9);

		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

}
