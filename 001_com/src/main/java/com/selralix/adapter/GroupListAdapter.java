/*
 * Shows two group lists as sections of a sectioned list: `groups` under the manage_group header
 * and `groupsOther` under join_group, and an empty list drops its section so the other one moves
 * to section 0. Each row is filled from a GroupInfo with an avatar joined from photo URLs, a
 * member count and an address. When no address is known, postLoction geocodes the group's position
 * on a worker thread, writes the result back into the list item, and the Handler puts it into the
 * row's location view. isNearGroup switches the photo source, the count shown, address caching and
 * the screen a tap opens.
 */
package com.selralix.adapter;

import com.selralix.abp.other.weather.tide.view.SectionedBaseAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selralix.R;
import com.selralix.act.im.ChatActivity;
import com.selralix.act.im.GroupDetailNewActivity_;
import com.selralix.model.UserInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.CounectService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.view.circularavatar.CircularImageView;
import com.selralix.view.circularavatar.JoinLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GroupListAdapter extends SectionedBaseAdapter {

	List<GroupInfo> groups;
	List<GroupInfo> groupsOther;
	Context context;
	UserInfo userInfo;
	private DisplayImageOptions options2;
	String tag = "GroupListAdapter";
	/**
	 * Last GroupInfo bound by getItemView; each call overwrites it, so the click handler and
	 * postLoction take their group from the lists or from a parameter instead of this field.
	 */
	GroupInfo groupInfo;
	private String[] imageStrings;
	boolean isChina;
	String language;
	/**
	 * Both lists are kept by reference, and the background geocoding later writes addresses into
	 * their items; isChina picks the geocoding host and language is sent with each request.
	 */
	public GroupListAdapter(Context context, List<GroupInfo> groups,
			List<GroupInfo> groupsOther, boolean isNearGroup) {
		super();
		this.context = context;
		this.groups = groups;
		this.groupsOther = groupsOther;
		this.isNearGroup = isNearGroup;
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
		options2 = DisPlayImageOption.getInstance()
				.initImageLoaderDisplay(R.drawable.topic_default,
						R.drawable.topic_default, 5);
		isChina = SystemTool.isChinaSIM(context);

		language = Utility.getGoogleLocLanguage();
	}

	/**
	 * Set by the constructor; when true, photos come from getOtherPhoto, the count from
	 * getCurrentMumber, a tap opens the group detail, and no address is read from or written to
	 * CachData.
	 */
	boolean isNearGroup = false;

	/**
	 * Uses the same mapping as getCountForSection: section 0 is groups when it has items,
	 * otherwise groupsOther; section 1 is groupsOther, which only exists when both lists have
	 * items. Any other section gives null.
	 */
	@Override
	public Object getItem(int section, int position) {
		if (section == 0 && this.groups.size() > 0) {
			return this.groups.get(position);
		} else if (section == 0) {
			return this.groupsOther.get(position);
		} else if (section == 1 && this.groupsOther.size() > 0) {
			return this.groupsOther.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		// Positions restart in each section, so these ids are unique only within one section.
		return position;
	}

	@Override
	public int getSectionCount() {
		// Example: groups of 2 and groupsOther of 3 give 2 sections; groups empty and groupsOther
		// of 3 give 1 section whose 3 rows come from groupsOther; both empty give 0.
		if (this.groups.size() > 0 && this.groupsOther.size() > 0)
			return 2;
		else if (this.groups.size() > 0 || this.groupsOther.size() > 0) {
			return 1;
		} else
			return 0;
	}

	@Override
	public int getCountForSection(int section) {
		if (section == 0 && this.groups.size() > 0) {

			return this.groups.size();
		} else if (section == 0) {

			return this.groupsOther.size();
		} else if (section == 1 && this.groupsOther.size() > 0) {

			return this.groupsOther.size();
		}

		return 0;
	}

	boolean isgroupData = false;
	boolean isgroupOtherData = false;

	@Override
	public View getItemView(final int section, final int position,
			final View convertView, final ViewGroup parent) {
		// convertView is not reused; a new row and holder are inflated on every call, and the
		// holder is tagged on the row for postLoction to read.
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.grouplist_item, null);
		holder.groupImage = (CircularImageView) view
				.findViewById(R.id.groupImage);
		holder.groupName = (TextView) view.findViewById(R.id.group_name);
		holder.groupgroupMemberSize = (TextView) view
				.findViewById(R.id.group_member_size);
		holder.group_list = (TextView) view.findViewById(R.id.group_list);
		holder.location = (TextView) view.findViewById(R.id.group_location);
		view.setTag(holder);

		if (section == 0 && this.groups.size() > 0) {
			groupInfo = this.groups.get(position);
		} else if (section == 0) {
			groupInfo = this.groupsOther.get(position);
		}

		if (section == 1 && this.groupsOther.size() > 0) {
			groupInfo = this.groupsOther.get(position);
		}

		if (isNearGroup) {

			List<String> imageUrlList = new ArrayList<String>();
			// Keeps the non-empty photo URLs; the check after adding stops the loop once the index
			// passes JoinLayout.max(), so at most max()+2 URLs are collected.
			for (int i = 0; i < groupInfo.getOtherPhoto().length; i++) {
				if (!StringUtil.isStringNull(groupInfo.getOtherPhoto()[i])) {
					imageUrlList.add(groupInfo.getOtherPhoto()[i]);
				}
				if (i > JoinLayout.max()) {
					break;
				}

			}

			Utility.setBitmaps(context, imageUrlList, holder.groupImage);

		} else {
			imageStrings = null;
			// Other groups keep their photos as one comma-separated string, so "a,b" yields two
			// URLs; with no photo the avatar is left untouched.
			if (!StringUtil.isStringNull(groupInfo.getPhoto())) {
				Log.i(tag, "群组头像：" + groupInfo.getPhoto());
				imageStrings = groupInfo.getPhoto().split(",");
			}
			if (imageStrings != null) {

				List<String> imageUrlList = new ArrayList<String>();
				for (int i = 0; i < imageStrings.length; i++) {
					if (!StringUtil.isStringNull(imageStrings[i])) {
						imageUrlList.add(imageStrings[i]);
					}
					if (i > JoinLayout.max()) {
						break;
					}

				}

				Utility.setBitmaps(context, imageUrlList, holder.groupImage);

			}
		}

		// A stored addr is shown at once. Otherwise, if the group has a position, non-near groups
		// try the CachData address keyed by group id before geocoding, and near groups always
		// geocode; with no position the location view is hidden.
		if (groupInfo != null && !StringUtil.isStringNull(groupInfo.getAddr())) {
			holder.location.setVisibility(View.VISIBLE);
			holder.location.setText(groupInfo.getAddr());

		} else {
			if (!StringUtil.isStringNull(groupInfo.getPositionCV())) {
				if (!isNearGroup) {
					String groupAddr = CachData.getInstance().getGroupAddr(
							groupInfo.getGroupId());
					Log.i(tag, "id:" + groupInfo.getGroupId());
					if (!StringUtil.isStringNull(groupAddr)) {
						Log.i(tag, "groupAddr:" + groupAddr);
						holder.location.setVisibility(View.VISIBLE);
						holder.location.setText(groupAddr);
					} else {
						postLoction(view, section, position, groupInfo);
					}

				} else {
					postLoction(view, section, position, groupInfo);
				}
			} else {
				holder.location.setVisibility(View.GONE);
			}
		}
		holder.groupName.setText(groupInfo.getGroupName());
		if (isNearGroup) {

			holder.groupgroupMemberSize
					.setText(" " + groupInfo.getCurrentMumber());
		} else {
			holder.groupgroupMemberSize
					.setText(" " + groupInfo.getMemberSize());
		}

		// The tapped group is looked up again from the lists by section and position, because by
		// the time of the tap the shared groupInfo field points at whichever row was bound last.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Near groups open the detail screen with the group id in "str"; others open the
				// chat with the whole GroupInfo serialized under "object" and "str" set to
				// "group".
				if (isNearGroup) {
					Intent intent = new Intent(context,
							GroupDetailNewActivity_.class);
					if (section == 0 && groups.size() > 0) {

						intent.putExtra("str",
								groups.get(position).getGroupId());
					} else if (section == 0) {

						intent.putExtra("str", groupsOther.get(position)
								.getGroupId());
					}

					if (section == 1 && groupsOther.size() > 0) {

						intent.putExtra("str", groupsOther.get(position)
								.getGroupId());
					}

					context.startActivity(intent);
				} else {

					Intent intent = new Intent(context, ChatActivity.class);
					Bundle mBundle = new Bundle();
					if (section == 0 && groups.size() > 0) {
						mBundle.putSerializable("object", groups.get(position));
					} else if (section == 0) {
						mBundle.putSerializable("object",
								groupsOther.get(position));
					}

					if (section == 1 && groupsOther.size() > 0) {
						mBundle.putSerializable("object",
								groupsOther.get(position));
					}

					mBundle.putString("str", "group");
					intent.putExtras(mBundle);
					context.startActivity(intent);

				}
			}
		});

		return view;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.group_title,
				null);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		// Titles follow the same section mapping: section 0 is manage_group only when groups has
		// items, otherwise join_group.
		if (section == 0 && this.groups.size() > 0) {
			title.setText(R.string.manage_group);
		} else if (section == 0) {
			title.setText(R.string.join_group);
		}

		if (section == 1 && this.groupsOther.size() > 0) {
			title.setText(R.string.join_group);
		}
		return view;
	}

	/**
	 * Holds the row's views; it is Parcelable so sendMessage can put it into the message Bundle
	 * that carries it to the handler.
	 */
	public class ViewHolder implements Parcelable {
		CircularImageView groupImage;
		TextView groupName;
		TextView groupgroupMemberSize;
		TextView group_list;
		TextView location;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}

	}

	/**
	 * Resolves the group's position to an address in the background, caches it
	 * and hands it to the handler to show in the row.
	 */
	private void postLoction(final View view, final int section,
			final int position, final GroupInfo info) {
		new Thread(new Runnable() {
			public void run() {

				// The China-SIM case uses the google.cn geocoding host; both hosts get the same
				// parameters built from the position and language.
				String urlString = "http://maps.googleapis.com/maps/api/geocode/json";
				if (isChina) {
					urlString = "http://ditu.google.cn/maps/api/geocode/json";
				}

				// With no position nothing is requested and the row keeps its current location
				// text.
				if (info.getPosition() != null) {
					ViewHolder holder = (ViewHolder) view.getTag();
					List<NameValuePair> params = UrlMakerParameter
							.getInstance().creatGoogleParamets(
									info.getPosition(), language);
					String resultString = CounectService
							.connectserviceBaiduGet(urlString, params, context);

					String locNameString = Utility.getGoogleLoc(resultString,
							info.getGroupId(), context, 1);
					Log.i(tag, "请求地址:" + info.getGroupName());

					// The result is stored on the list item the row was bound to, so the next
					// getItemView for it takes the addr branch; only non-near groups also put it
					// in CachData under the group id. An empty result changes neither.
					if (section == 0 && groups.size() > 0) {
						if (groups.size() > 0
								&& !StringUtil.isStringNull(locNameString)) {
							groups.get(position).setAddr(locNameString);
							if (!isNearGroup) {
								Log.i(tag, "缓存地址:"
										+ groups.get(position).getGroupId()
										+ "\t locNameString:" + locNameString);
								CachData.getInstance().addGroupAddr(
										groups.get(position).getGroupId(),
										locNameString);
							}

						}

					}

					// Covers both ways groupsOther is shown: as section 1, or as section 0 when
					// groups is empty.
					if ((section == 1 || (section == 0 && groups.size() == 0))
							&& groupsOther.size() > 0) {
						if (groupsOther.size() > 0) {
							Log.i(tag, "缓存地址: groupsOther：" + locNameString);
							if (!StringUtil.isStringNull(locNameString)) {
								groupsOther.get(position).setAddr(locNameString);
								if (!isNearGroup) {
									Log.i(tag,
											"缓存地址:"
													+ groupsOther.get(position)
															.getGroupId()
													+ "\t locNameString:"
													+ locNameString);
									CachData.getInstance().addGroupAddr(
											groupsOther.get(position)
													.getGroupId(),
											locNameString);
								}

							}

						}

					}

					// Sent with whatever getGoogleLoc returned, empty included.
					sendMessage(locNameString, HANDLER_KEY_LOC, holder);

				}
			}
		}).start();
	}

	/**
	 * Packs the text under "jsonStr" and the holder under "object" into a HANDLER_KEY_LOC message,
	 * so the view update happens on the handler's thread rather than the worker thread.
	 */
	private void sendMessage(String message, int h, ViewHolder holder) {
		handler.obtainMessage();

		Message msg = handler.obtainMessage();
		msg.what = h;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		bundle.putParcelable("object", holder);
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	private final int HANDLER_KEY_LOC = 1;

	/**
	 * Built with the no-argument constructor, so it uses the Looper of the thread that created the
	 * adapter and handleMessage runs there; it only sets the location text of the holder carried
	 * in the message.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case HANDLER_KEY_LOC:

				String locNameString = msg.getData().getString("jsonStr");
				ViewHolder holder = msg.getData().getParcelable("object");

				holder.location.setText(locNameString);

				break;
			}
		}
	};
}
