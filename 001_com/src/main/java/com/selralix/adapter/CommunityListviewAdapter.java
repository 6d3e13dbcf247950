/*
 * Binds community posts to list rows in two layouts, chosen by each item's course value: a regular
 * post with text, pictures, distance, location and a like button, and a course card with a cover
 * image and title. getView inflates a row or reuses one, caches its child views in a ViewHolder
 * stored as the row's tag, fills them from the item, and attaches click listeners that open
 * detail, profile, gallery or video screens. Network work (reverse geocoding of a post's
 * coordinates, like and favorite requests) reports back through the shared handler. The handler
 * receives the ViewHolder inside a message bundle and updates that row on the handler's thread.
 * Fields such as numColumns, pos and loadsize are shared by all getView calls and are overwritten
 * each time a row is bound.
 */
package com.selralix.adapter;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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
import com.selralix.util.ErrCode;
import com.selralix.util.Global;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Adapter over a list the caller owns; getCount, getItem and getView read that list directly, so
 * the caller must notify the adapter after changing it.
 */
public class CommunityListviewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference rather than copied; the geocoding callback in postLoction writes resolved
	 * addresses back into its items.
	 */
	List<CommunityGambitInfo> listInfos;
	private LayoutInflater layoutInflater;
	private Animation animation;
	ImageLoader mImageLoader;

	private boolean isrecmded;
	final String tag = "CommunityListviewAdapter";
	UserSet userSet;
	/**
	 * options1 is used for avatars and falls back to the default avatar drawable; options is used
	 * for post pictures and course covers.
	 */
	private DisplayImageOptions options1;
	private DisplayImageOptions options;
	/**
	 * Grid column count for the row currently being bound, recomputed at the top of every getView
	 * call: 0 for no pictures, 1 for one, 2 for two or four, 3 for any other count.
	 */
	private int numColumns;
	/**
	 * Passed to the geocoding request so addresses come back in this language.
	 */
	String language;
	/**
	 * Selects which geocoding host postLoction calls.
	 */
	boolean isChina;
	/**
	 * Message codes for the handler; HANDLER_KEY_UPUI also selects the only response branch that
	 * request acts on.
	 */
	private final int HANDLER_KEY_BEENPRAISED = 1;
	private final int HANDLER_KEY_UPUI = 2;
	private final int HANDLER_KEY_REPORT = 3;
	private final int HANDLER_KEY_LOC = 4;
	private final int HANDLER_KEY_ISSUPPORT = 5;
	 /**
	  * Course cover size in pixels, set once in the constructor and applied to every course row's
	  * cover view and image request.
	  */
	 int coverW;
	 int coverH;
	/**
	 * Captures the user settings object, the locale language and the SIM check once, when the
	 * adapter is built, and derives the cover size from the screen width.
	 */
	public CommunityListviewAdapter(Context context,
			List<CommunityGambitInfo> listInfos, ImageLoader mImageLoader,
			boolean isrecmded) {
		super();
		this.context = context;
		this.listInfos = listInfos;
		this.mImageLoader = mImageLoader;
		this.isrecmded = isrecmded;
		userSet = Utility.getMyset();
		layoutInflater = LayoutInflater.from(context);
		options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.community_release_icon_default, 360);
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
		language = Utility.getGoogleLocLanguage();
		isChina = SystemTool.isChinaSIM(context);
		// Played on the row's one view when a like succeeds (see HANDLER_KEY_UPUI).
		animation = AnimationUtils.loadAnimation(context, R.anim.nn);
		coverW = DensityUtils.getScreenW(context) - DensityUtils.dip2px(context,70);
		// Height is 10/16 of the width, and the integer division runs first. Example: a 1080px
		// wide screen at density 3 gives 70dp = 210px, so coverW = 870 and coverH = (870 / 16) *
		// 10 = 54 * 10 = 540.
		coverH = (coverW / 16) * 10;
	}

	public int getCount() {
		return listInfos.size();

	}

	public Object getItem(int position) {
		return listInfos.get(position);
	}

	/**
	 * The position doubles as the item id, so ids are not stable when items are inserted or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The item's course value is used directly as the view type; with getViewTypeCount returning 2
	 * it must be 0 (post) or 1 (course) for the list's view recycling to work.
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
	 * Last position handed to getView; only the like listener logs it, and because getView runs
	 * for many rows it need not match the row that was tapped.
	 */
	int pos;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;
        final CommunityGambitInfo info = listInfos.get(position);
        int type = 0;
        // Example: four images give 2 columns (a 2x2 grid), five give 3; a single image is shown
        // outside the grid in onePicture.
        if (info != null && info.getImages() != null
                && info.getImages().length > 0) {
            if (info.getImages().length == 1) {
                numColumns = 1;
            } else if (info.getImages().length == 2
                    || info.getImages().length == 4) {
                numColumns = 2;
            } else {
                numColumns = 3;
            }
        } else {
            numColumns = 0;
        }
        type = getItemViewType(position);
        ViewHolder holder = null;
        ViewHolder courseViewHolder = null;
        // The list recycles views per view type, so a convertView passed in always has the layout
        // of this type and its tag casts to the holder built for it.
        if (convertView == null) {
            if (type == 0) {
                convertView = layoutInflater.inflate(
                        R.layout.community_listitem, null);
                // getViewHolder looks up the ids of both layouts; ids the inflated layout lacks
                // are left null, so each branch below must touch only its own fields.
                holder = getViewHolder(convertView);
                // The single-picture ImageView is created once per row view and added to
                // onePicture again on every bind.
                holder.imageView = new ImageView(context);
                // Keeps the row root so the deferred runnable and the like request can reach the
                // holder through its tag.
                holder.view1 = convertView;
                convertView.setTag(holder);
            } else {
                convertView = layoutInflater.inflate(
                        R.layout.community_course_listitem, null);
                courseViewHolder = getViewHolder(convertView);
                // The cast requires the cover view's parent in the course layout to be a
                // FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) courseViewHolder.courseCoverIv
                        .getLayoutParams();
                params.width = coverW;
                params.height = coverH;
                courseViewHolder.courseCoverIv.setLayoutParams(params);
                convertView.setTag(courseViewHolder);
            }
        } else {
            if (type == 0) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                courseViewHolder = (ViewHolder) convertView.getTag();
            }

        }
        // Same value as type, so this branch always matches the holder that was built or fetched
        // above.
        if (info.getCourse() == 0) {

            // Detaches the reused ImageView before it may be added again; adding a view that still
            // has a parent throws.
            holder.onePicture.removeAllViews();
            final View view = holder.view1;
            // Deferred with post so the text set below has been laid out before getLineCount is
            // read; the handler then shows the check view for five or more lines.
            holder.conTextView.post(new Runnable() {
                @Override
                public void run() {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    SendMessageUtil.sendMessage(0, HANDLER_KEY_ISSUPPORT,
                            holder, handler);
                }
            });
            // Gender 1 and 2 make the icon visible with their drawables; any other value sets a
            // third drawable and leaves visibility as it was.
            if (info.getPoster() != null) {
                if (info.getPoster().getGender() == 1) {
                    holder.sex.setVisibility(View.VISIBLE);
                    holder.sex
                            .setBackgroundResource(R.drawable.community_release_male);
                } else if (info.getPoster().getGender() == 2) {
                    holder.sex.setVisibility(View.VISIBLE);
                    holder.sex
                            .setBackgroundResource(R.drawable.community_release_female);
                } else {
                    holder.sex.setBackgroundResource(R.drawable.community_gay);
                }
            }
            String date = UtilityDateTime.getInstance().isCommunityday(
                    info.getCreateTime(), context);
            Log.i(tag, "data :" + date);
            holder.releaseTime.setText(date);

            holder.commentNum.setText(info.getTopicCounts() + "");
            holder.supportNum.setText(info.getUpCounts() + "");

            // When equips is "1" the content holds an explanation and a body separated by
            // Global.identifier2. The limit of 2 keeps any later separators inside the body:
            // "a<sep>b<sep>c" gives ["a", "b<sep>c"].
            if (!StringUtil.isStringNull(info.getEquips())
                    && info.getEquips().equals("1")) {

                String[] strs = info.getContent().split(Global.identifier2, 2);
                for (int index = 0; index < strs.length; index++) {
                    Log.i(tag, "------>截取：" + strs[index]);
                }
                // split never returns null; a length other than 2 means no separator was found, so
                // the whole content is shown as the body.
                if (strs != null && strs.length == 2) {
                    holder.explain.setVisibility(View.VISIBLE);
                    holder.explain.setText(strs[0]);
                    holder.conTextView
                            .setText(StringUtil.topicRelaceBlank(strs[1]));
                } else {
                    holder.explain.setVisibility(View.GONE);
                    holder.conTextView.setText(StringUtil
                            .topicRelaceBlank(info.getContent()));

                }

            } else {
                holder.explain.setVisibility(View.GONE);
                // Setting empty text keeps a recycled row from showing the previous post's
                // content.
                if (StringUtil.isStringNull(info.getContent())) {
                    holder.conTextView.setText("");
                } else {
                    holder.conTextView.setText(StringUtil
                            .topicRelaceBlank(info.getContent()));
                }

            }

            holder.contentImages.setNumColumns(numColumns);

            if (info.getPoster() != null) {
                if (info.getPoster().getNickname() != null) {
                    holder.name.setText(info.getPoster().getNickname());
                }
                // With fw_status 3 a locally cached member name, if present, replaces the
                // nickname, and the name takes the friends colour; otherwise the normal user
                // colour is applied so recycled rows are reset.
                if (info.getFw_status() == 3) {
                    String nameString = CachData.getInstance().getMemberName(
                            UtilityConversion.stringToLong(info.getPoster()
                                    .getUserno()));
                    if (!StringUtil.isStringNull(nameString)) {
                        holder.name.setText(nameString);
                    }
                    holder.name.setTextColor(context.getResources().getColor(
                            R.color.community_user_friends));
                } else {
                    holder.name.setTextColor(context.getResources().getColor(
                            R.color.community_user));
                }
            }

            Log.i(tag, "info.getIsrecmd():" + info.getIsrecmd());
            // isrecmd takes precedence over grecmd; with neither set the badge is hidden.
            if (info.getIsrecmd() == 1) {

                holder.ishote.setVisibility(View.VISIBLE);
                holder.ishote.setImageResource(R.drawable.community_recmd);

            } else if (info.getGrecmd() == 1) {

                holder.ishote.setVisibility(View.VISIBLE);
                holder.ishote.setImageResource(R.drawable.community_grecmd);
            } else {
                holder.ishote.setVisibility(View.GONE);
            }
            holder.charm.setText(info.getPoster().getGlamour() + "");
            if (info.getPoster() != null) {

                // The flag image comes from the poster's SC code when present, otherwise from a
                // URL built from the mobile prefix; with neither, the flag and the from label are
                // hidden.
                if (!StringUtil.isStringNull(info.getPoster().getSC())) {
                    holder.userCountry.setVisibility(View.VISIBLE);
                    holder.from.setVisibility(View.VISIBLE);
                    mImageLoader.displayImage(
                            "http://pic.fishing-app.example/group1/flag/"
                                    + info.getPoster().getSC() + ".png",
                            holder.userCountry);

                } else {

                    String mobilePrefix = info.getPoster()
                            .getMobilePrefix();
                    Log.i(tag, "手机号：" + mobilePrefix);

                    if (!StringUtil.isStringNull(mobilePrefix)) {
                        holder.userCountry.setVisibility(View.VISIBLE);
                        holder.from.setVisibility(View.VISIBLE);
                        String imageUrl = Utility
                                .backImageUrl(mobilePrefix);
                        Log.i(tag, "imageUrl：" + imageUrl);
                        mImageLoader.displayImage(imageUrl,
                                holder.userCountry);
                    } else {
                        holder.userCountry.setVisibility(View.GONE);
                        holder.from.setVisibility(View.GONE);
                    }
                }
            }

            // Hidden when empty so a recycled row does not keep another post's device text.
            if (!StringUtil.isStringNull(info.getDevice())) {
                holder.device.setVisibility(View.VISIBLE);

                holder.device.setText(info.getDevice());
            } else {
                holder.device.setVisibility(View.GONE);
            }

            // postLocation stores longitude at index 0 and latitude at index 1. Distance is shown
            // only when showaddr is 0 or less and all four coordinates are nonzero, with zero
            // treated as unknown.
            if (info.getPostLocation() != null && info.getShowaddr() <= 0) {
                double[] location = info.getPostLocation();
                double mylatitude = userSet.getLatitude();
                double mylongitude = userSet.getLongitude();
                double portlatitude = location[1];
                double portlongitude = location[0];
                Log.i(tag, "mylatitude:" + mylatitude + "mylongitude:"
                        + mylongitude + "portlatitude:" + portlatitude
                        + "portlongitude:" + portlongitude);
                if (mylatitude != 0 && mylongitude != 0 && portlatitude != 0
                        && portlongitude != 0) {
                    holder.distance.setVisibility(View.VISIBLE);
                    double distance = LocationUtil.GetDistance(mylatitude,
                            mylongitude, portlatitude, portlongitude);
                    Log.i(tag, "distance  :==" + distance);
                    // getDistance rounds to two decimals and appends the unit chosen in the user
                    // settings.
                    String str = getDistance(distance);
                    holder.distance.setText(str);

                } else {
                    holder.distance.setVisibility(View.GONE);
                }
            } else {
                holder.distance.setVisibility(View.GONE);
            }
            // The avatar is requested at 100x100 through getImageWH; without one the default
            // drawable is set directly so a recycled row does not keep the last avatar.
            if (info != null
                    && !StringUtil.isStringNull(info.getPoster().getAvatar())) {

                String imageUrl = DisPlayImageOption
                        .getInstance()
                        .getImageWH(
                                info.getPoster().getAvatar(),
                                100,
                                100,
                                false);
                mImageLoader.displayImage(imageUrl,
                        holder.headPortrait, options1, animateFirstListener);
            } else {
                holder.headPortrait
                        .setImageResource(R.drawable.community_release_icon_default);
            }
            // A userType of 1 shows the ivV badge.
            if (info != null && info.getPoster().getUserType() == 1) {
                holder.ivV.setVisibility(View.VISIBLE);
            } else {
                holder.ivV.setVisibility(View.GONE);
            }
            // Pictures are shown only when the first image path is non-empty; with one picture it
            // goes into onePicture, with more into the grid.
            if (info.getImages() != null && info.getImages().length > 0
                    && !StringUtil.isStringNull(info.getImages()[0])) {
                // Single picture: the grid is hidden and the ImageView is sized by
                // Utility.buildWidthAndHight from the path, then loaded at that same size.
                if (numColumns == 1) {
                    holder.contentImages.setVisibility(View.GONE);
                    String str = info.getImages()[0];
                    if (!StringUtil.isStringNull(str)) {
                        int[] w_h = Utility.buildWidthAndHight(context, str);
                        Log.i(tag, "生成控件宽高：" + w_h[0] + " __ " + w_h[1]);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                w_h[0], w_h[1]);
                        holder.imageView.setLayoutParams(layoutParams);
                        holder.onePicture.addView(holder.imageView);

                        if (info != null && info.getImages().length > 0
                                && !StringUtil.isStringNull(info.getImages()[0])) {
                            String imageUrl = DisPlayImageOption.getInstance()
                                    .getImageWH(info.getImages()[0], w_h[0],
                                            w_h[1], false);

                            mImageLoader.displayImage(imageUrl,
                                    holder.imageView, options,
                                    animateFirstListener);

                            // The size suffix goes into the shared loadsize field and then onto
                            // onePicture's tag for the gallery. Example: w_h {400, 300} gives
                            // "_400x300.jpg".
                            loadsize = "_" + w_h[0] + "x" + w_h[1] + ".jpg";
                            holder.onePicture.setTag(loadsize);
                        }
                    }
                } else {
                    // A new grid adapter is built on every bind from this item's images and column
                    // count; the grid is disabled so it does not react to taps itself.
                    holder.contentImages.setVisibility(View.VISIBLE);
                    holder.contentImages
                            .setAdapter(new CommunityGridviewAdapter(convertView
                                    .getContext(), info.getImages(),
                                    mImageLoader, animateFirstListener,
                                    numColumns));
                    holder.contentImages.setClickable(false);
                    holder.contentImages.setPressed(false);
                    holder.contentImages.setEnabled(false);
                }
            } else {
                holder.contentImages.setVisibility(View.GONE);
            }
            // An isup of 0 shows the unliked icon, any other value the liked one.
            if (info.getIsup() == 0) {
                holder.zanImage.setImageResource(R.drawable.praise_icon);
            } else {
                holder.zanImage.setImageResource(R.drawable.praise_icon_sel);
            }
            final View view1 = convertView;
            // The item is stored as the location view's tag; postLoction compares against it to
            // check the row still shows this item when the address arrives.
            holder.location.setTag(info);
            // The location line needs nonzero coordinates and showaddr of 0 or less; a cached
            // address is shown at once, otherwise it is looked up in the background.
            if (info.getPostLocation() != null
                    && info.getPostLocation()[0] != 0
                    && info.getPostLocation()[1] != 0
                    && info.getShowaddr() <= 0) {
                if (!StringUtil.isStringNull(info.getAddr())) {
                    holder.location.setVisibility(View.VISIBLE);
                    holder.location.setText(info.getAddr());
                    Log.i(tag, "缓存地址:" + info.getAddr());
                } else {
                    postLoction(view1, position, info);
                }

            } else {
                holder.location.setVisibility(View.GONE);
            }

            // Read once at bind time into a final local, so the click listener uses this bind's
            // value and not a later change to the tag.
            final String rowLoadsize = (String) holder.onePicture.getTag();
            holder.onePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A post with a video URL plays the video; otherwise all of its images open in
                    // the gallery, each marked "old", starting at index 0.
                    if (!StringUtil.isStringNull(info.getVideourl())) {
                        Intent intent = new Intent(context,
                                PlayVideoActivity.class);
                        intent.putExtra("fileUrl",
                                info.getVideourl());
                        context.startActivity(intent);
                    } else {
                        ArrayList<ImageModel> data = new ArrayList<>();
                        for (int i = 0; i < info.getImages().length; i++) {
                            ImageModel model = new ImageModel();
                            model.setKey("old");
                            model.setPath(info.getImages()[i]);
                            data.add(model);
                        }
                        Intent intent = new Intent(
                                context,
                                PictureGalleryActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("position", 0);// 选中的position
                        intent.putExtra("isTopicImg", true);
                        intent.putExtra("loadsize", rowLoadsize);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(
                                R.anim.zoomin, R.anim.zoomout);
                    }

                }
            });
            // Saves the post as a favorite when the user is logged in. Key 100 matches no case in
            // request, so the response only reaches the log-free default branch.
            holder.report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(tag, " //收藏");
                    UserInfo userInfo = SharedPreferenceUtil.getInstance()
                            .getUserInfo(context);
                    if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
                            context, true)) {
                        List<NameValuePair> params = UrlMakerParameter
                                .getInstance().addFavorateParameter(
                                        userInfo.getUid(),
                                        userInfo.getSessionid(), info.getId());

                        request(null, "https://api.fishing-app.example/v2/my/favorite?", params,
                                100, null);
                    }

                }
            });

            // Opens the poster's profile, passing the poster's user number.
            holder.headPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(tag, " //用户");
                    Intent intent = new Intent();
                    intent.setClass(context,
                            NewPersonalAcitivity_.class);
                    intent.putExtra("othercenter", info.getPoster()
                            .getUserno());
                    context.startActivity(intent);
                    Log.i(tag, " //用户" + info.getPoster().toString());

                }
            });
            // The user area, the content area and the whole row open the same detail screen with
            // flag "content"; the comment area differs only in passing "comment".
            holder.userRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context,
                            CommunityDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("flag", "content");
                    mBundle.putSerializable("communitydetails", info);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });

            // Needs a network connection and a logged-in user before isSupport is called with the
            // row root; each failed check shows its own toast instead.
            holder.supportLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (SystemTool.isNetworkOpen(context)) {
                        if (SharedPreferenceUtil.getInstance().isLogin(context,
                                false)) {
                            Log.i(tag, "赞" + pos);
                            isSupport(view, info);
                        } else {
                            ToastUtli.getInstance().showToast(
                                    context.getResources().getString(
                                            R.string.community_login),
                                    Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtli.getInstance().showTopToast(
                                R.string.map_dialog_netTitle, Toast.LENGTH_SHORT);
                    }

                }
            });
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(tag, " //评论");
                    Intent intent = new Intent();
                    intent.setClass(context,
                            CommunityDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("flag", "comment");
                    mBundle.putSerializable("communitydetails", info);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(tag, " //内容详细");
                    Intent intent = new Intent();
                    intent.setClass(context,
                            CommunityDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("flag", "content");
                    mBundle.putSerializable("communitydetails", info);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Log.i(tag, "convertView");
                    Intent intent = new Intent();
                    intent.setClass(context,
                            CommunityDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("flag", "content");
                    mBundle.putSerializable("communitydetails", info);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });

        } else {
            // Course row: avatar, badge, time and poster name follow the same rules as the post
            // branch, using the course layout's views.
            if (info != null
                    && !StringUtil.isStringNull(info.getPoster().getAvatar())) {

                String imageUrl = DisPlayImageOption
                        .getInstance()
                        .getImageWH(
                                info.getPoster().getAvatar(),
                                100,
                                100,
                                false);
                mImageLoader.displayImage(imageUrl,
                        courseViewHolder.courseHeadpicIv, options1,
                        animateFirstListener);
            } else {
                courseViewHolder.courseHeadpicIv
                        .setImageResource(R.drawable.community_release_icon_default);
            }
            if (info != null && info.getPoster().getUserType() == 1) {
                courseViewHolder.ivV.setVisibility(View.VISIBLE);
            } else {
                courseViewHolder.ivV.setVisibility(View.GONE);
            }
            String date = UtilityDateTime.getInstance().isCommunityday(
                    info.getCreateTime(), context);
            Log.i(tag, "data :" + date);
            courseViewHolder.courseTimeTv.setText(date);
            if (info.getPoster() != null) {
                if (info.getPoster().getNickname() != null) {
                    courseViewHolder.coursePosterTv.setText(info.getPoster().getNickname());
                }
                if (info.getFw_status() == 3) {
                    String nameString = CachData.getInstance().getMemberName(
                            UtilityConversion.stringToLong(info.getPoster()
                                    .getUserno()));
                    if (!StringUtil.isStringNull(nameString)) {
                        courseViewHolder.coursePosterTv.setText(nameString);
                    }
                    courseViewHolder.coursePosterTv.setTextColor(context.getResources().getColor(
                            R.color.community_user_friends));
                } else {
                    courseViewHolder.coursePosterTv.setTextColor(context.getResources().getColor(
                            R.color.community_user));
                }
            }
            // Shows the read count from vCounts next to the comment count.
            courseViewHolder.courseReadCountTv.setText(info.getvCounts()+"");
            courseViewHolder.courseCommentCountTv.setText(info.getTopicCounts()+"");
            // A course row shows only an already cached address and never starts a geocoding
            // lookup.
            if (info.getPostLocation() != null
                    && info.getShowaddr() <= 0) {
                if (!StringUtil.isStringNull(info.getAddr())) {
                    courseViewHolder.courseAddressTv.setVisibility(View.VISIBLE);
                    courseViewHolder.courseAddressTv.setText(info.getAddr());
                } else {
                    courseViewHolder.courseAddressTv.setVisibility(View.GONE);
                }
            } else {
                courseViewHolder.courseAddressTv.setVisibility(View.GONE);
            }
            // The course's content is JSON parsed into a CourseModel; when parsing yields null,
            // cover and title are not set on this bind.
            CourseModel courseModel = (CourseModel) JsonParserHelper.gsonObj(info.getContent(), CourseModel.class);
            if (courseModel != null && !StringUtil.isStringNull(courseModel.getCover())) {
                // The cover is requested at exactly the size its view was given when the row was
                // created.
                String imageUrl = DisPlayImageOption
                        .getInstance()
                        .getImageWH(
                                courseModel.getCover(),
                                coverW,
                                coverH,
                                false);
                mImageLoader.displayImage(imageUrl,
                        courseViewHolder.courseCoverIv, options,
                        animateFirstListener);
            }
            if (courseModel != null) {
                courseViewHolder.courseTitleTv.setText(courseModel.getTitle());
            }
            if (info.getPoster() != null) {
                if (info.getPoster().getGender() == 1) {
                    courseViewHolder.userSexIv.setVisibility(View.VISIBLE);
                    courseViewHolder.userSexIv
                            .setBackgroundResource(R.drawable.community_release_male);
                } else if (info.getPoster().getGender() == 2) {
                    courseViewHolder.userSexIv.setVisibility(View.VISIBLE);
                    courseViewHolder.userSexIv
                            .setBackgroundResource(R.drawable.community_release_female);
                } else {
                    courseViewHolder.userSexIv.setBackgroundResource(R.drawable.community_gay);
                }
            }
            courseViewHolder.userCharmTv.setText(info.getPoster().getGlamour() + "");
            if (info.getPoster() != null) {
                if (!StringUtil.isStringNull(info.getPoster().getSC())) {
                    courseViewHolder.userCountryIv.setVisibility(View.VISIBLE);
                    courseViewHolder.userfromTv.setVisibility(View.VISIBLE);
                    mImageLoader
                            .displayImage(
                                    "http://pic.fishing-app.example/group1/flag/"
                                            + info.getPoster().getSC() + ".png",
                                    courseViewHolder.userCountryIv);

                } else {
                    String mobilePrefix = info.getPoster().getMobilePrefix();
                    Log.i(tag, "手机号：" + mobilePrefix);
                    if (!StringUtil.isStringNull(mobilePrefix)) {
                        courseViewHolder.userCountryIv.setVisibility(View.VISIBLE);
                        courseViewHolder.userfromTv.setVisibility(View.VISIBLE);
                        String imageUrl = Utility
                                .backImageUrl(mobilePrefix);
                        Log.i(tag, "imageUrl：" + imageUrl);
                        mImageLoader.displayImage(imageUrl,
                                courseViewHolder.userCountryIv);
                    } else {
                        courseViewHolder.userCountryIv.setVisibility(View.GONE);
                        courseViewHolder.userfromTv.setVisibility(View.GONE);
                    }
                }
            }
            // A course row opens the course detail screen with the item, without a flag extra.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context,
                            CommunityCourseDetailActivity_.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("communitydetails", info);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });
            courseViewHolder.courseHeadpicIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i(tag, " //用户");
                    Intent intent = new Intent();
                    intent.setClass(context,
                            NewPersonalAcitivity_.class);
                    intent.putExtra("othercenter", info.getPoster()
                            .getUserno());
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }
	
	/**
	 * Written only by the single-picture path in getView, just before it is copied onto
	 * onePicture's tag.
	 */
	private String loadsize;
	/**
	 * Resolves an address for the item's coordinates on a new thread, since the HTTP call blocks.
	 * The result is stored on the item first, so later binds show it from cache. The row is
	 * updated only if its location tag is still this item.
	 */
	private void postLoction(final View view, final int position,
			final CommunityGambitInfo info) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// view is the row root, so its tag is the holder built in getView.
				final ViewHolder holder = (ViewHolder) view.getTag();
				String urlString = "http://maps.googleapis.com/maps/api/geocode/json";
				// The host is chosen from the SIM check made in the constructor; both hosts serve
				// the Google Maps geocoding JSON API.
				if (isChina) {
					urlString = "http://ditu.google.cn/maps/api/geocode/json";
				}
				List<NameValuePair> params = UrlMakerParameter.getInstance()
						.creatGoogleParamet(info.getPostLocation(), language);
				String jsonStr = CounectService.connectserviceBaiduGet(
						urlString, params, context);
				final String locNameString = Utility.getGoogleLoc(jsonStr,
						info.getId(), context);
				Log.i(tag, "请求地址:" + locNameString);
				// Handed back to the handler's thread, which is the thread that created the
				// adapter, so the item and the views are changed there.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listInfos.size() > 0) {
							// Stored on the requested item on the UI thread; the row is
							// filled in only while it is still bound to that item.
							info.setAddr(locNameString);
						}
						// Identity comparison: if the row has since been rebound to another item,
						// its tag differs and the stale address is not shown.
						if (holder.location.getTag() == info) {
							SendMessageUtil.sendMessage(locNameString,
									HANDLER_KEY_LOC, holder, handler);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Builds a holder by looking up every view id of both row layouts in the given row; the caller
	 * stores it as the row's tag.
	 */
	private ViewHolder getViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.headPortrait = (ImageView) convertView
				.findViewById(R.id.head_portrait);
		holder.one = (TextView) convertView.findViewById(R.id.tv_one);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.sex = (ImageView) convertView.findViewById(R.id.sex);
		holder.releaseTime = (TextView) convertView
				.findViewById(R.id.release_time);
		holder.userCountry = (ImageView) convertView
				.findViewById(R.id.user_country);
		holder.device = (TextView) convertView.findViewById(R.id.device);
		holder.from = (TextView) convertView.findViewById(R.id.tv_from);
		holder.distance = (TextView) convertView.findViewById(R.id.distance);
		holder.charm = (TextView) convertView.findViewById(R.id.charm);

		holder.location = (TextView) convertView.findViewById(R.id.location);
		holder.explain = (TextView) convertView.findViewById(R.id.tv_explain);
		holder.report = (ImageView) convertView.findViewById(R.id.report);
		holder.zanImage = (ImageView) convertView.findViewById(R.id.iamge_zan);
		holder.ishote = (ImageView) convertView.findViewById(R.id.ishote);

		holder.conTextView = (EmojiconTextView) convertView.findViewById(R.id.contentText);
		holder.check = (TextView) convertView.findViewById(R.id.check);
		holder.commentNum = (TextView) convertView
				.findViewById(R.id.comment_num);
		holder.supportNum = (TextView) convertView
				.findViewById(R.id.support_num);
		holder.contentImages = (GridView) convertView
				.findViewById(R.id.contentImages);

		holder.contentLayout = (RelativeLayout) convertView
				.findViewById(R.id.lay_content);
		holder.userRel = (RelativeLayout) convertView
				.findViewById(R.id.rel_content);

		holder.supportLayout = (LinearLayout) convertView
				.findViewById(R.id.lay_support);
		holder.commentLayout = (LinearLayout) convertView
				.findViewById(R.id.lay_comment);
		
		holder.onePicture = (RelativeLayout) convertView.findViewById(R.id.onePicture);
		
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
		holder.ivV = (ImageView) convertView.findViewById(R.id.ivV);
		holder.userSexIv = (ImageView) convertView.findViewById(R.id.userSexIv);
		holder.userCharmTv = (TextView) convertView.findViewById(R.id.userCharmTv);
		
		return holder;
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that built
	 * the adapter. Messages from SendMessageUtil are read here with the value under "jsonStr" and
	 * the ViewHolder under "object".
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_BEENPRAISED:
				ToastUtli.getInstance().showToast(
						context.getResources().getString(R.string.community_zan),
						Toast.LENGTH_SHORT);
				break;
			case HANDLER_KEY_UPUI:
				// Shows the one view with the loaded animation and hides it after 1000 ms, then
				// sets the liked icon and the new count returned by the server.
				final int upCounts = msg.getData().getInt("jsonStr");
				final ViewHolder holder = (ViewHolder) msg.getData()
						.getParcelable("object");
				holder.one.setVisibility(View.VISIBLE);
				holder.one.startAnimation(animation);
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						holder.one.setVisibility(View.GONE);
					}
				}, 1000);
				holder.zanImage
						.setImageResource(R.drawable.praise_icon_sel);
				holder.supportNum.setText(upCounts + "");
				break;
			case HANDLER_KEY_REPORT:
				ToastUtli.getInstance().showToast(
						context.getResources().getString(
								R.string.community_reportsuc), Toast.LENGTH_SHORT);
				break;
			// Shows the resolved address; only sent when the row still shows the item the address
			// was looked up for.
			case HANDLER_KEY_LOC:
				String loc = msg.getData().getString("jsonStr");
				ViewHolder holder2 = (ViewHolder) msg.getData().getParcelable(
						"object");
				holder2.location.setVisibility(View.VISIBLE);
				holder2.location.setText(loc);
				break;
			// Five or more laid-out lines show the check view, fewer hide it.
			case HANDLER_KEY_ISSUPPORT:
				ViewHolder holder1 = (ViewHolder) msg.getData().getParcelable(
						"object");
				Log.i(tag, "行数====" + holder1.conTextView.getLineCount());
				if (holder1.conTextView.getLineCount() >= 5) {
					holder1.check.setVisibility(View.VISIBLE);
				}else {
					holder1.check.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Parcelable only so the holder can be put in a message Bundle. writeToParcel writes nothing,
	 * so the Bundle must stay in this process and never be parcelled.
	 */
	public class ViewHolder implements Parcelable {

		public ImageView headPortrait;
		public ImageView sex;
		public TextView name;
		public TextView one;
		public TextView releaseTime;
		public TextView location;
		public TextView device;
		public ImageView report;
		public RelativeLayout contentLayout;
		public RelativeLayout userRel;
		public EmojiconTextView conTextView;
		public TextView explain;
		public TextView check;

		public GridView contentImages;
		public TextView distance;
		public RelativeLayout userLayout;
		public ImageView userCountry;

		public TextView from;
		public TextView charm;
		public LinearLayout supportLayout;
		public LinearLayout commentLayout;
		public ImageView zanImage;
		public TextView commentNum;
		public TextView supportNum;
		public ImageView imageView;
		public View view1;
		public ImageView ishote;
		public RelativeLayout onePicture;
		
		public ImageView courseHeadpicIv;
		public TextView coursePosterTv;
		public ImageView ivV;
		public ImageView userSexIv;
		public TextView userCharmTv;
		public TextView courseTitleTv;
		public TextView userfromTv;
		public TextView courseTimeTv;
		public ImageView courseCoverIv;
		public ImageView userCountryIv;
		public TextView courseAddressTv;
		public TextView courseCommentCountTv;
		public TextView courseReadCountTv;
		public LinearLayout courseRightGrp;
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}

	}

	/**
	 * Posts params to urlPath. On a 200 response with a non-empty JSON body, only HANDLER_KEY_UPUI
	 * is handled: it reads the new like count, stores it on the item and sends it to the row. view
	 * and info may be null for other keys, because only that branch uses them. On failure the UPUI
	 * key resets isup to 0 and shows the network toast.
	 */
	private void request(final View view, String urlPath,
			List<NameValuePair> params, final int key,
			final CommunityGambitInfo info) {
		HttpHelper.getInstance().post(context, urlPath, params,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (statusCode == 200
								&& StringUtil.jsonObjNotEmpty(response)) {
							String jsonString = response.toString();
							switch (key) {
							case HANDLER_KEY_UPUI:
								if (!ErrCode.isNetWorkErrorNoToast(jsonString)) {
									int upCounts = JsonParser
											.getSupportNum(jsonString);
									info.setUpCounts(upCounts);
									ViewHolder holder = (ViewHolder) view
											.getTag();

									SendMessageUtil.sendMessage(upCounts,
											HANDLER_KEY_UPUI, holder, handler);

								}
								break;
							default:
								break;
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject response) {
						if (key == HANDLER_KEY_UPUI && info != null) {
							info.setIsup(0);
							ToastUtli.getInstance().showTopToast(
									R.string.map_dialog_netTitle, Toast.LENGTH_SHORT);
						}

					}
				});
	}

	/**
	 * Needs a logged-in user. Posts to the isup URL with HANDLER_KEY_BEENPRAISED, which request
	 * does not act on, then issues a GET on the same URL. If the login code is 0 and getSupport
	 * returns 0, isup is set to 1 before the up request, and request's failure path sets it back
	 * to 0. Any other support value shows the community_zan toast.
	 */
	private void isSupport(final View view, final CommunityGambitInfo info) {
		final UserInfo userInfo = SharedPreferenceUtil.getInstance()
				.getUserInfo(context);
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo, context, false)) {
			final List<NameValuePair> params = UrlMakerParameter.getInstance()
					.userLoginInfoParams(userInfo.getUid(),
							userInfo.getSessionid());
			String urlPath = "https://api.fishing-app.example/v2/topics/isup/" + info.getId();

			request(view, urlPath, params,
					HANDLER_KEY_BEENPRAISED, info);
			HttpHelper.getInstance().get(context, urlPath, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							if (statusCode == 200
									&& StringUtil.jsonObjNotEmpty(response)) {
								String jsonString = response.toString();

								if (CounectService
										.returnLoginCode(jsonString) == 0) {

									if (JsonParser.getSupport(jsonString) == 0) {

										info.setIsup(1);
										String urlPath = "https://api.fishing-app.example/v2/my/"
												+ info.getId() + "/up?";
										request(view, urlPath, params,
												HANDLER_KEY_UPUI, info);

									} else {
										ToastUtli
												.getInstance()
												.showToast(
														context.getResources()
																.getString(
																		R.string.community_zan),
														Toast.LENGTH_SHORT);

									}

								}

							}

						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, Throwable throwable,
								JSONObject response) {

						}

					});

		}

	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The list of seen
	 * URIs grows with each new URI and is never cleared.
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * A single listener shared by every row, so "first display" is counted across the whole
	 * adapter.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * A distance setting of 0 keeps the value as kilometres, any other value converts it with
	 * 0.621. Example: 12.3456 gives "12.35" plus the km string, or 12.3456 * 0.621 = 7.6666 giving
	 * "7.67" plus the mile string.
	 */
	private String getDistance(double distance) {
		String str = "";
		if (userSet.getDistance() == 0) {
			// km
			double new_distance = formatString(distance);
			str = new_distance + context.getResources().getString(R.string.km);
		} else {
			// mile
			double new_distance = formatString(distance * 0.621);
			str = new_distance
					+ context.getResources().getString(R.string.mile);
		}
		return str;

	}

	/**
	 * Rounds to two decimals through Math.round on the value times 100: 3.14159 becomes 314, then
	 * 3.14. Trailing zeros are not kept, so 3.5 prints as 3.5. The value times 100 must fit in an
	 * int.
	 */
	private double formatString(double content) {
		int i = (int) Math.round(content * 100);
		double s = i / 100.0;
		return s;
	}

	

}
