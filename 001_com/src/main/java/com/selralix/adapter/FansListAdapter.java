/*
 * Shows a list of fans with avatar, badge, gender, name, signature, last-action time, distance and
 * a follow control. getView fills rows recycled through a ViewHolder kept as the view's tag, then
 * hands the follow status to attentionOnClick, which either shows a relation label or an enabled
 * follow button. Tapping that button calls addFans, which posts a follow request and, on success,
 * writes the returned status back into the list and reruns attentionOnClick on the same row. The
 * signed-in profile, saved location and click timestamps are adapter fields shared by all rows.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.FansDetail;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.FriendsChange;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class FansListAdapter extends BaseAdapter {

	private String tag = FansListAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater layoutInflater;
	private List<FansDetail> FanInfo;
	private DisplayImageOptions options;
	ImageLoader mImageLoader;
	private UserInfo info;
	MyInformation myInformation;
	/**
	 * Shared by every row's follow button, so taps less than a second apart are dropped even when
	 * they land on different rows.
	 */
	long lastClickTime, clickTime;
	UserSet userSet;

	public FansListAdapter(Context context, List<FansDetail> FanInfo, UserInfo info, String userno,
			ImageLoader mImageLoader) {
		this.context = context;
		this.FanInfo = FanInfo;
		this.info = info;
		this.mImageLoader = mImageLoader;
		this.layoutInflater = LayoutInflater.from(context);
		options = DisPlayImageOption.getInstance()
				.initImageLoaderDisplay(R.drawable.community_release_icon_default, 360);
		// The signed-in user's profile and saved location are read once here and then used for
		// every row.
		myInformation = CachData.getInstance().getMyInformation();
		userSet = Utility.getMyset();
	}

	public int getCount() {
		return FanInfo.size();
	}

	public Object getItem(int position) {
		// Returns the index rather than the FansDetail; getView reads FanInfo directly.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its holder stored as the tag only when nothing is recycled;
		// otherwise the stored holder is reused and every field below is overwritten.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.follows_item, null);

			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.comment_icon);// 头像
			holder.sex = (ImageView) convertView.findViewById(R.id.publish_sex);// 性别
			holder.relation = (ImageView) convertView.findViewById(R.id.follow_image);// 关注了你
			holder.name = (TextView) convertView.findViewById(R.id.follow_name);// 用户名
			holder.tvrelation = (TextView) convertView.findViewById(R.id.tv_relation);// 互相关注
			holder.distance = (TextView) convertView.findViewById(R.id.publish_distance);// 距离
			holder.attention = (TextView) convertView.findViewById(R.id.publish_attention);// 签名
			holder.atten = (TextView) convertView.findViewById(R.id.follow_atten);// 关注
			holder.upTime = (TextView) convertView.findViewById(R.id.lastTime);// 上次操作时间
			holder.ivV = (ImageView) convertView.findViewById(R.id.ivV);//v
			holder.view = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/**
		 * 上次操作时间
		 */
		if (FanInfo.get(position).getFans() != null && !StringUtil.isStringNull(FanInfo.get(position).getFans().getLastTime())) {
			// The last-action time is shown only when the fan record and its time string both
			// exist; otherwise the field is hidden so a recycled row does not keep an earlier
			// value.
			String date = UtilityDateTime.getInstance().isTodayStrOrLong(FanInfo.get(position).getFans().getLastTime(),
					context);
			holder.upTime.setVisibility(View.VISIBLE);
			holder.upTime.setText(date);
		} else {
			holder.upTime.setVisibility(View.GONE);
		}

		if (FanInfo.get(position).getFans() != null) {
			/* 头像 */
			if (FanInfo != null && !StringUtil.isStringNull(FanInfo.get(position).getFans().getAvatar())) {
				// Avatars are requested at 100 by 100 through the loader and options set in the
				// constructor; without one the default icon is set directly.
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(FanInfo.get(position).getFans().getAvatar(), 100, 100,
						false);
				mImageLoader.displayImage(imageUrl, holder.icon, options);
			} else {
				holder.icon.setImageResource(R.drawable.community_release_icon_default);
			}
			//v
			if (1==FanInfo.get(position).getFans().getUserType()) {
				// User type 1 shows the badge; any other type hides it.
				holder.ivV.setVisibility(View.VISIBLE);
			} else {
				holder.ivV.setVisibility(View.GONE);
			}

			/* 性别 */
			if (FanInfo.get(position).getFans().getGender() == 1) {
				// Gender 1 and 2 show their icons and make the view visible; any other value sets
				// the third icon without changing visibility.
				holder.sex.setVisibility(View.VISIBLE);
				holder.sex.setImageResource(R.drawable.community_release_male);
			} else if (FanInfo.get(position).getFans().getGender() == 2) {
				holder.sex.setVisibility(View.VISIBLE);
				holder.sex.setImageResource(R.drawable.community_release_female);
			} else {
				holder.sex.setImageResource(R.drawable.community_gay);
			}

			/* 用户名 */
			String nameString = CachData.getInstance().getMemberName(FanInfo.get(position).getFans().getUserno());
			// A name cached for this user number is preferred, and the fan's nickname is used when
			// that lookup is empty.
			if (StringUtil.isStringNull(nameString))
				nameString = FanInfo.get(position).getFans().getNickname();
			holder.name.setText(nameString);

			/* 签名 */
			if (!"".equals(FanInfo.get(position).getFans().getSign())) {
				// A non-empty signature is shown, and an empty string clears the field.
				holder.attention.setText(FanInfo.get(position).getFans().getSign());
			} else {
				holder.attention.setText("");
			}
			// The follow control appears only for a logged-in user with a loaded profile, and is
			// hidden on the row for the user's own account.
			if(SharedPreferenceUtil.getInstance().isLogin(context,false)){
				if (myInformation != null) {
					if (FanInfo.get(position).getFans().getUserno().equals(myInformation.getUserno())) {
						holder.atten.setVisibility(View.GONE);
					} else {
						holder.atten.setVisibility(View.VISIBLE);
						Log.i(tag, "attentionOnClick:" + FanInfo.get(position).getFans().getNickname() + "  getStatus===>"
								+ FanInfo.get(position).getStatus());
						attentionOnClick(FanInfo.get(position).getStatus(), FanInfo.get(position).getFans().getUserno(), position,
								holder);
					}
				}
			}else {
				holder.atten.setVisibility(View.GONE);
			}
			
				// Distance needs nonzero saved coordinates for the current user and a position for
				// the fan; either missing hides the field.
				if (userSet != null && userSet.getLatitude() != 0 && userSet.getLongitude() != 0) {
					if (FanInfo.get(position).getFans().getPosition() != null) {
						double[] latlng=FanInfo.get(position).getFans().getPosition();
						// The fan's position array is read with index 1 as latitude and index 0 as
						// longitude.
						double distance = LocationUtil.GetDistance(userSet.getLatitude(),
								userSet.getLongitude(), latlng[1], latlng[0]);
						String str = UtilityConversion.getDistance(distance, userSet, context);
						holder.distance.setText(str);
					} else {
						holder.distance.setVisibility(View.GONE);
					}
				} else {// 如果获取位置失败，则把距离隐藏
					holder.distance.setVisibility(View.GONE);
				}

		}

		return convertView;
	}

	/**
	 * Holds the views of one fan row; row is the inflated view itself, kept so addFans can find
	 * this holder again through its tag.
	 */
	public class ViewHolder implements Parcelable {

		public ImageView icon;// 头像
		public ImageView sex;// 性别
		public ImageView relation;// 关注了你
		public TextView name;// 用户名
		public TextView tvrelation;// 关系
		public TextView distance;// 距离
		public TextView attention;// 签名
		public TextView atten;// 关注
		public View view;
		public TextView upTime;//上次操作时间
		public ImageView ivV;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}
	}

	private void attentionOnClick(int status, final String userNo, final int position, ViewHolder holder) {
		// Statuses 0 and 2 show an enabled follow button; any other status hides it and shows the
		// relation label instead, with text only for statuses 1 and 3 and the previous text left
		// for others.
		if (status != 0 && status != 2) {
			holder.atten.setEnabled(false);
			holder.atten.setVisibility(View.GONE);
			holder.tvrelation.setVisibility(View.VISIBLE);
			String username = FanInfo.get(position).getFans().getNickname();
			Log.i(tag, "username1:" + username);
			if (status == 1) {
				holder.tvrelation.setText(context.getResources().getString(R.string.phone_atten));
			} else if (status == 3) {
				holder.tvrelation.setText(context.getResources().getString(R.string.pop_friends));
			}
		} else {
			Log.i(tag, "position:" + position);
			holder.atten.setEnabled(true);
			holder.atten.setVisibility(View.VISIBLE);
			holder.tvrelation.setVisibility(View.GONE);
			holder.atten.setText(context.getResources().getString(R.string.sliding_atten1));
			// The row view is passed on so the network callback can re-read the holder from its
			// tag once the response arrives.
			final ViewHolder finalholder = holder;
			holder.atten.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickTime = System.currentTimeMillis();
					// Example: a tap at 5000 ms after one at 4500 ms gives 500, which is not over
					// 1000, so no second request is sent.
					if ((clickTime - lastClickTime) > 1000) {
						lastClickTime = clickTime;
						addFans(userNo, position, finalholder.view);
					}
				}
			});
		}
	}

	/**
	 * 关注粉丝
	 */
	private void addFans(final String userno, final int position, final View view) {
		// Does nothing unless the login check on the stored user info passes; the request carries
		// that user's id and session id, with the target user number appended to the path.
		if(SharedPreferenceUtil.getInstance().isLogin(info,context,false)){
			List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(info.getUid(), info.getSessionid());
			HttpHelper.getInstance().post(context, "https://api.service.example/v2/my/follow/" + userno, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							if (statusCode == 200 && StringUtil.jsonObjNotEmpty(response)) {
								// The holder is re-read from the view's tag at response time
								// rather than captured when the request was made.
								ViewHolder holder = (ViewHolder) view.getTag();
								String json = response.toString();
								final int rets = JsonParserHelper.getRetCode(response);
								Log.i(tag, "rets===：" + rets);
								// Return code 100007 only shows the matching error string as a
								// toast and leaves the row unchanged.
								if (rets == 100007) {
									ToastUtli.getInstance().showToast(ErrCode.getErrorString(rets), Toast.LENGTH_SHORT);
								} else if (!ErrCode.isNetWorkError(json)) {
			
									// The new relation status comes from the "follows" field and
									// replaces this fan's stored status, so the next getView shows
									// it too.
									int ret = JsonParserHelper.getRetCode(response, "follows");
									Log.i(tag, "加粉丝ret===：" + ret);
									FriendsChange.friendsChange(userno, ret);
									FanInfo.get(position).setStatus(ret);
									FriendsChange.friendsChange(userno, ret);
									attentionOnClick(ret, userno, position, holder);
			
								}
							}
						}
			
						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
							// Failures are handed to the shared handler; the row and its stored
							// status are not touched.
							Utility.onFailure(statusCode, errorResponse);
			
						}
					});
		}
		
	}
}
