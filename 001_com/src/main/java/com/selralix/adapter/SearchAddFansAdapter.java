/*
 * Lists search results as user rows, preceded by a single group row when the result holds at least
 * one group, and lets the viewer follow a user from its row. getView picks the row type from the
 * position and inflates a fresh layout each time; user indexes shift down by one whenever the
 * group row is present. A follow tap runs the request on a new thread, and sendMessage packs the
 * reply, user number, row holder and position into a Message. The Handler then stores the user's
 * new status and redraws the row's button on its own thread. Distances appear only when the
 * viewer's saved location is non-zero.
 */
package com.selralix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.DetailData;
import com.selralix.model.Group;
import com.selralix.model.MyInformation;
import com.selralix.model.NearByInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;
import com.selralix.view.MyDialog;

import java.util.List;

import org.apache.http.NameValuePair;

public class SearchAddFansAdapter extends BaseAdapter {
	private Dialog dialog;
	/**
	 * Its user and group lists may each be null; getCount and getView check both before use.
	 */
	NearByInfo searchlist;
	Context context;
	/**
	 * options is used for user avatars and options1 for group photos; they differ in the failure
	 * drawable and in the last value passed.
	 */
	DisplayImageOptions options, options1;
	ImageLoader mImageLoader;
	/**
	 * info and groupInfo hold the item of the row most recently bound by getView; initGroupView
	 * reads groupInfo instead of taking a parameter, so it must run right after groupInfo is
	 * assigned.
	 */
	DetailData info;
	Group groupInfo;
	MyInformation myInformation;
	UserSet userSet;
	UserInfo userInfo;
	private String tag = "SearchAddFansAdapter";

	public SearchAddFansAdapter(Context context,
								NearByInfo searchlist) {
		super();
		
		this.searchlist = searchlist;
		this.context = context;
		mImageLoader = ImageLoader.getInstance();
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.community_release_icon_default,
				R.drawable.community_release_icon_fail, 360);
		options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.community_release_icon_default,
				R.drawable.topic_default, 5);
		// Read once here, so later changes to the viewer's profile, location or unit setting are
		// not seen until a new adapter is built.
		myInformation = UtilityData.getInstance().getMyInformation();
		userSet = Utility.getMyset();
	}

	/**
	 * Row 0 is the group row only when both lists exist and groups are non-empty. For example, 5
	 * users and 2 groups give 6 rows. With users null and groups non-empty, the count is 1.
	 */
	@Override
	public int getCount() {
		// 有群组时第一项显示群组
		if ((searchlist.getUser()!=null&&searchlist.getGroup()!=null) && searchlist.getGroup().size() > 0){
			return searchlist.getUser().size() + 1;
		}else {
			if (searchlist.getUser()!=null){
				return searchlist.getUser().size();
			}else {
				if (searchlist.getGroup()!=null && searchlist.getGroup().size() > 0){
					return 1;
				}
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i(tag,"position===>"+position);
		// Position 0 becomes the group row only when groups exist, and only the first group in the
		// list is ever shown. A new layout is inflated instead of reusing convertView, because the
		// two row types use different layouts and tag types.
		if (searchlist.getGroup()!=null&&position==0&& searchlist.getGroup().size()>0){
			groupInfo = searchlist.getGroup().get(0);
			// If the first group is null, the incoming convertView is returned unchanged.
			if (groupInfo != null){
				convertView = LayoutInflater.from(context).inflate(
						R.layout.grouplist_item, null);
				initGroupView(convertView);
			}
		}else {
			// Without a user list the incoming view is returned unchanged.
			if( searchlist.getUser()==null)
				return convertView;
			Log.i(tag,"searchlist.getUser() ===>"+searchlist.getUser());
			// The group row takes position 0, so with groups present position 3 reads user index
			// 2.
			if (searchlist.getGroup()!=null && searchlist.getGroup().size()>0){
				info =   searchlist.getUser().get(position-1);
			}else {
				info =   searchlist.getUser().get(position);
			}
			if (info != null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.follows_item, null);
				ViewHolder holder = new ViewHolder();
				// 头像
				holder.portrait = (ImageView) convertView
						.findViewById(R.id.comment_icon);
				// 性别
				holder.sex = (ImageView) convertView
						.findViewById(R.id.publish_sex);
				// 姓名
				holder.name = (TextView) convertView
						.findViewById(R.id.follow_name);
				//关系
				holder.tvrelation = (TextView) convertView
						.findViewById(R.id.tv_relation);
				//距离
				holder.distance = (TextView) convertView
						.findViewById(R.id.publish_distance);
				// 个性签名
				holder.signature = (TextView) convertView
						.findViewById(R.id.publish_attention);
				holder.attention = (TextView) convertView
						.findViewById(R.id.follow_atten);
				holder.view = convertView;
				convertView.setTag(holder);
				holder.name.setText(info.getNickname());
				holder.signature.setText(info.getSign());
				// Gender 1 and 2 select the male and female badges; any other value, including 0,
				// gets the third drawable.
				if (info.getGender() == 1) {
					holder.sex.setBackgroundResource(R.drawable.community_release_male);
				} else if (info.getGender() == 2) {
					holder.sex.setBackgroundResource(R.drawable.community_release_female);
				} else {
					holder.sex.setBackgroundResource(R.drawable.community_gay);
				}
				if (info != null){
					// A non-empty avatar name is turned into an 80 by 80 image URL by getImageWH
					// and loaded asynchronously; an empty one gets the default icon.
					if (!Utility.isStringNull(info.getAvatar())){
						String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getAvatar(), 80, 80, false);
						mImageLoader.displayImage(imageUrl,holder.portrait, options, null);
					}else {
						holder.portrait.setImageResource(R.drawable.community_release_icon_default);
					}
				}else {
					holder.portrait.setImageResource(R.drawable.community_release_icon_default);
				}
				// The follow button is hidden on the viewer's own row, matched by user number.
				if (myInformation != null && info.getUserno().equals(myInformation.getUserno())){
					holder.attention.setVisibility(View.GONE);
				}else {
					holder.attention.setVisibility(View.VISIBLE);
					attentionOnClick(info.getStatus(), info.getUserno(), position, holder);
				}
				//距离
				if (userSet!=null&&userSet.getLatitude()!=0&&userSet.getLongitude()!=0){
					if (info.getPosition()!=null){
						holder.distance.setVisibility(View.VISIBLE);
						double[] latlng = info.getPosition();
						double distance = Utility.GetDistance(userSet.getLatitude(),
								userSet.getLongitude(), latlng[1], latlng[0]);
						String str = getDistance(distance);
						holder.distance.setText(str);
					}else {
						holder.distance.setVisibility(View.GONE);
					}
				}else {
					holder.distance.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
	/**
	 * Requires groupInfo to be non-null, since the join flag, name and member count are read from
	 * it without a check.
	 */
	private void initGroupView(View convertView){
		ViewHolder1 holder1 = new ViewHolder1();
		holder1.icon1 = (ImageView) convertView.findViewById(R.id.group_icon);
		holder1.icon2 = (ImageView) convertView.findViewById(R.id.group_icon2);
		holder1.icon3 = (ImageView) convertView.findViewById(R.id.group_icon3);
		holder1.icon4 = (ImageView) convertView.findViewById(R.id.group_icon4);
		holder1.view = (View) convertView.findViewById(R.id.devider1);
		holder1.groupName = (TextView) convertView.findViewById(R.id.group_name);
		holder1.groupgroupMemberSize = (TextView) convertView.findViewById(R.id.group_member_size);
		holder1.distances = (TextView) convertView.findViewById(R.id.publish_distance);
		holder1.groupJoin = (TextView) convertView.findViewById(R.id.group_join);
		convertView.setTag(holder1);
		// The divider is always hidden and all four icons start at the placeholder, so photo slots
		// without a usable name keep it.
		holder1.view.setVisibility(View.GONE);
		holder1.icon1.setImageResource(R.drawable.topic_default);
		holder1.icon2.setImageResource(R.drawable.topic_default);
		holder1.icon3.setImageResource(R.drawable.topic_default);
		holder1.icon4.setImageResource(R.drawable.topic_default);
		// Each slot loads its photo only if the array is long enough and the entry is non-empty; a
		// 2-photo array fills icon1 and icon2 and leaves icon3 and icon4 as placeholders.
		if (groupInfo != null && groupInfo.getPhoto() != null) {
			if (groupInfo.getPhoto().length > 0 && !Utility.isStringNull(groupInfo.getPhoto()[0])) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(groupInfo.getPhoto()[0], 80, 80, false);
				mImageLoader.displayImage(imageUrl,holder1.icon1, options1, null);
			} else {
				holder1.icon1.setImageResource(R.drawable.topic_default);
			}
			if (groupInfo.getPhoto().length > 1 && !Utility.isStringNull(groupInfo.getPhoto()[1])) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(groupInfo.getPhoto()[1], 80, 80, false);
				mImageLoader.displayImage(imageUrl,holder1.icon2, options1, null);
			} else {
				holder1.icon2.setImageResource(R.drawable.topic_default);
			}
			if (groupInfo.getPhoto().length > 2 && !Utility.isStringNull(groupInfo.getPhoto()[2])) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(groupInfo.getPhoto()[2], 80, 80, false);
				mImageLoader.displayImage(imageUrl,holder1.icon3, options1, null);
			} else {
				holder1.icon3.setImageResource(R.drawable.topic_default);
			}

			if (groupInfo.getPhoto().length > 3 && !Utility.isStringNull(groupInfo.getPhoto()[3])) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(groupInfo.getPhoto()[3], 80, 80, false);
				mImageLoader.displayImage(imageUrl,holder1.icon4, options1, null);
			} else {
				holder1.icon4.setImageResource(R.drawable.topic_default);
			}
		}
		// A join flag of 1 shows the already-joined label; any other value hides it.
		if (groupInfo.getIsJoin() == 1) {
			holder1.groupJoin.setVisibility(View.VISIBLE);
			holder1.groupJoin.setText(context.getString(R.string.group_alearyjoin));
		} else {
			holder1.groupJoin.setVisibility(View.GONE);
		}
		holder1.distances.setVisibility(View.VISIBLE);
		if (userSet != null
				&& userSet.getLatitude() != 0
				&& userSet.getLongitude() != 0) {
			// For group rows the position array passes index 0 then index 1 to GetDistance.
			if (groupInfo.getPosition() != null) {
				double[] latlng = groupInfo.getPosition();
				double distance = Utility.GetDistance(userSet.getLatitude(),
						userSet.getLongitude(), latlng[0], latlng[1]);
				String str = getDistance(distance);
				holder1.distances.setText(str);
			} else {
				holder1.distances.setVisibility(View.GONE);
			}
		} else {
			holder1.distances.setVisibility(View.GONE);
		}

		holder1.groupName.setText(groupInfo.getGroupName());
		// The member count is shown after a leading space.
		holder1.groupgroupMemberSize.setText(" "+ groupInfo.getCurrentMumber());
	}

	/**
	 * Formats a distance given in kilometres as a bracketed label. A distance setting of 0 prints
	 * the raw double, so 3.5 gives " [3.5", the km string and "]"; any other setting multiplies by
	 * 0.621 and truncates, so 10 km becomes 6.21 and then 6 miles. Needs userSet non-null, which
	 * both callers check first.
	 */
	private String getDistance(double kilometer) {
		String ret;

		if (userSet.getDistance() == 0) {
			ret = " [" + kilometer
					+ context.getResources().getString(R.string.km) + "]";
		} else {
			int miles = (int) (kilometer * 0.621);
			ret = " [" + miles
					+ context.getResources().getString(R.string.mile) + "]";
		}

		return ret;
	}

	// 关系:0 和 2 显示关注按钮，关注:1，朋友:3
	private void attentionOnClick(final int status, final String userNo,
			final int position, final ViewHolder holder) {
		// The click listener captures this row's holder and position, so the reply can redraw the
		// same row.
		if (status == 0 || status == 2) {
			Log.i(tag, "position:" + position);

			holder.attention.setEnabled(true);
			holder.attention.setVisibility(View.VISIBLE);
			holder.tvrelation.setVisibility(View.GONE);
			holder.attention.setText(context.getResources().getString(
					R.string.sliding_atten1));
			holder.attention.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					addFans(userNo, holder.view, position);
				}
			});
		} else {
			holder.attention.setEnabled(false);
			holder.attention.setVisibility(View.GONE);
			holder.tvrelation.setVisibility(View.VISIBLE);
			if (status == 1) {
				holder.tvrelation.setText(context.getResources().getString(
						R.string.phone_atten));
			} else if (status == 3) {
				holder.tvrelation.setText(context.getResources().getString(
						R.string.pop_friends));
			}
		}
	}

	/**
	 * Builds a confirmation dialog naming the user at position in the user list; OK runs the
	 * unfollow request and closes the dialog, Cancel only closes it. The window is made
	 * transparent and sized to 90% of the screen width, so a 1080-pixel screen gives 972 pixels.
	 */
	private void initDialog(final String userNo, final ViewHolder holder, final int position) {
		dialog = new MyDialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.report_dialog);
		final TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(context.getResources().getString(
				R.string.person_sureatten)
				+ searchlist.getUser().get(position).getNickname() + " ?");
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteaten(userNo, holder.view, position);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		params.width = (int) (dm.widthPixels * 0.9);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	// 取消关注
	private void deleteaten(final String userno, final View view,
							final int position) {
		// isLogin is called with true, and the request starts only when it returns true. The
		// DELETE on the user's follow path runs on a new thread, and its reply travels under the
		// same message key as a follow.
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
				context, true)) {
			new Thread(new Runnable() {
				public void run() {
					List<NameValuePair> params = UrlMakerParameter
							.getInstance().feedUserParameter(userInfo.getUid(),
									userInfo.getSessionid());
					String jsonStr = CounectServiceHttps.connectserviceDel(
							"https://api.service.example/v2/my/follow/" + userno, params, context);

					// The holder is read back from the row view's tag on the worker thread and
					// sent along with the reply.
					ViewHolder holder = (ViewHolder) view.getTag();
					sendMessage(jsonStr, userno, HANDLER_KEY_FANS, holder,
							position);
				}
			}).start();
		}
	}

	/**
	 * One message type shared by follow and unfollow replies, so the Handler treats both alike.
	 */
	private final int HANDLER_KEY_FANS = 1;

	// 加关注
	private void addFans(String userno, final View view, final int position) {
		// Same flow as deleteaten, but it POSTs to the follow path with a trailing question mark
		// on the URL.
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
				context, true)) {

			final String userNo = userno;
			new Thread(new Runnable() {
				public void run() {
					List<NameValuePair> params = UrlMakerParameter
							.getInstance().feedUserParameter(userInfo.getUid(),
									userInfo.getSessionid());
					String jsonStr = CounectServiceHttps.connectServicePost(
							params, "https://api.service.example/v2/my/follow/" + userNo + "?", context);

					ViewHolder holder = (ViewHolder) view.getTag();
					sendMessage(jsonStr, userNo, HANDLER_KEY_FANS, holder,
							position);
				}
			}).start();

		}
	}

	/**
	 * The holder can go into the Bundle through putParcelable because ViewHolder implements
	 * Parcelable.
	 */
	private void sendMessage(String message, String userNo, int handlerKey,
							 ViewHolder holder, int position) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		bundle.putString("userno", userNo);
		bundle.putParcelable("object", holder);
		bundle.putInt("position", position);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Created without a Looper argument, so it handles messages on the thread that built the
	 * adapter; the row views are touched here and not on the worker threads.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case HANDLER_KEY_FANS:
					// 关注
					String jsonStr = msg.getData().getString("jsonStr");
					// On a usable reply, the follow status parsed from the JSON is stored into the
					// user and the button is redrawn from it, so a status of 1 swaps the button
					// for the followed label.
					if (!ErrCode.isNetWorkError(jsonStr)) {
						String userno = msg.getData().getString("userno");
						msg.getData().getString("name");
						int upCounts = JsonParser.getFollowNum(jsonStr);
						ViewHolder holder = msg.getData().getParcelable("object");
						int position = msg.getData().getInt("position");
						Log.i(tag, "upCounts:" + upCounts);
						// 有群组时列表第一项是群组，用户下标需减一
						int userIndex = (searchlist.getGroup() != null && searchlist.getGroup().size() > 0)
								? position - 1 : position;
						searchlist.getUser().get(userIndex)
								.setStatus(upCounts);
						attentionOnClick(upCounts, userno, position, holder);
					}

					// The broadcast is sent even when the reply is a network error.
					Intent mIntent = new Intent(
							"com.selralix.action.updatebroadsidemenu");
					context.sendBroadcast(mIntent);

					break;
				default:
					break;
			}
		}
	};

	/**
	 * view is the row root, whose tag points back to this holder and lets the worker threads
	 * recover it.
	 */
	public class ViewHolder implements Parcelable {
		public ImageView portrait;
		public ImageView sex;
		public TextView name;
		public TextView tvrelation;
		public TextView distance;
		public TextView signature;
		public TextView attention;
		public View view;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		// 写入序列化
		public void writeToParcel(Parcel dest, int flags) {
		}
	}

	/**
	 * 群组条目的ViewHolder
	 */
	public class ViewHolder1 {
		ImageView icon1;
		ImageView icon2;
		ImageView icon3;
		ImageView icon4;
		TextView groupName;
		TextView groupgroupMemberSize;
		TextView groupJoin;
		TextView distances;
		View view;
	}

}
