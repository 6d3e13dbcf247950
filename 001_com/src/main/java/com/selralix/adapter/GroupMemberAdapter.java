/*
 * Backs a grid of group members, each cell showing an avatar and a display name, plus an optional
 * trailing cell for adding members. A tap on a member opens that member's profile. While the
 * static GroupDetailActivity.isDel flag is on, the tap instead asks whether to remove the member,
 * and the group owner turns that flag on with a long press. A removal calls kickGroup, and its
 * reply goes through sendMessage to the handler along with the row index. Only a reply code of 200
 * deletes the member from the local table and broadcasts so that listeners reload.
 */
package com.selralix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selralix.AddGroupMemberActivity;
import com.selralix.GroupDetailActivity;
import com.selralix.OthersPersonalCenterActivity;
import com.selralix.R;
import com.selralix.database.TableHandle;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.RequestChatService;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.JsonParser;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;
import com.selralix.util.UtilityIM;
import com.selralix.view.DeleteDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;

import org.json.JSONException;

public class GroupMemberAdapter extends BaseAdapter {
	DeleteDialog delDialog;
	String nameString;
	String tag = "GroupMemberAdapter";
	/**
	 * Message what-code that ties a kickGroup reply to its branch in the handler.
	 */
	private final int DEL_MEMBER = 110;
	private Context context;
	private LayoutInflater layoutInflater;
	private List<FriendInfo> memberInfoList;
	private ImageLoader mImageLoader;
	private ImageLoadingListener animateFirstListener;
	/**
	 * Gates the long press that switches the grid into delete mode.
	 */
	private boolean isMyGroup;
	private boolean isNearGroup;
	private GroupInfo groupInfo;
	UserInfo userInfo;
	private DisplayImageOptions options;

	/**
	 * The Handler is bound to the looper of the thread that builds the adapter, so the network
	 * callback's result is processed there rather than on the callback's thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DEL_MEMBER:
					String jsonStrs = msg.getData().getString("jsonStr");
					Log.i(tag, "jsonStrs:" + jsonStrs);

					// Index of the member row the removal was requested for, packed under "flag"
					// by sendMessage.
					final int pos = msg.getData().getInt("flag");

					// A code of 200 means the server accepted the kick; any other code is mapped
					// to a message by ErrCodeIM and shown as a toast.
					int code = JsonParser.getCode2(jsonStrs);
					if (code == 200) {
						UserInfo info = SharedPreferenceUtil.getInstance()
								.getUserInfo(context);
						// The member row is deleted from the local table either way;
						// upGroupImage's result only decides whether the group photo is also
						// refreshed.
						boolean up = UtilityIM.upGroupImage(
								groupInfo.getGroupId(),
								String.valueOf(memberInfoList.get(pos)
										.getUserId()), info.getUid());
						Log.i(tag, "---------up:" + up);
						if (up) {
							TableHandle.delGroupMember(
									groupInfo.getGroupId(),
									memberInfoList.get(pos).getUserId() + "",
									info.getUid());
							UtilityIM.updataGroupPhoto(groupInfo.getGroupId(),
									info.getUid());
						} else {
							TableHandle.delGroupMember(
									groupInfo.getGroupId(),
									memberInfoList.get(pos).getUserId() + "",
									info.getUid());
						}
						// memberInfoList is not edited here, so the visible grid changes only when
						// a receiver of this broadcast reloads it.
						Intent mIntent = new Intent("updatde.groupMember");
						context.sendBroadcast(mIntent);
						Log.i(tag, "发送广播");
					} else {
						ToastUtli.getInstance().showTopToast(
								ErrCodeIM.getErrorString(code), Toast.LENGTH_LONG);
					}
					break;
				}
			}
		};

	public GroupMemberAdapter(Context context, List<FriendInfo> memberInfoList,
			ImageLoadingListener animateFirstListener, ImageLoader mImageLoader,
			boolean isMyGroup, GroupInfo groupInfo, boolean isNearGroup) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.memberInfoList = memberInfoList;
		this.mImageLoader = mImageLoader;
		this.animateFirstListener = animateFirstListener;
		this.isMyGroup = isMyGroup;
		this.isNearGroup = isNearGroup;
		this.groupInfo = groupInfo;
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.community_release_icon_default_h,
				R.drawable.community_release_icon_default_h, 10);
	}

	/**
	 * A nearby group never gets the add cell, so its count always equals the member count.
	 */
	@Override
	public int getCount() {
		if (isNearGroup) {
			return memberInfoList.size();
		} else {
			// logged-in users get an extra "add member" cell
			if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
				return memberInfoList.size() + 1;
			} else {
				return memberInfoList.size();
			}
		}
	}

	/**
	 * getItem and getItemId carry no data, so callers cannot read members through the adapter API.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh inflate builds a holder; a recycled view reuses the one stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.group_meber_item,
					null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.imageDel = (ImageView) convertView
					.findViewById(R.id.image_del);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (memberInfoList != null) {

			Log.i(tag, "memberInfoList.size() :" + memberInfoList.size());
			// Only member rows after position 0 can show the delete badge. Row 0 and the add cell
			// always keep it hidden.
			holder.imageDel.setVisibility(View.GONE);
			if (position != memberInfoList.size()) {
				if (position != 0) {
					if (GroupDetailActivity.isDel) {
						holder.imageDel.setVisibility(View.VISIBLE);
					} else {
						holder.imageDel.setVisibility(View.GONE);
					}

				}
			}

			// A position equal to the list size is the extra cell that getCount adds, which exists
			// only for a logged-in user outside a nearby group. It shows the add icon and starts
			// AddGroupMemberActivity with the group id under "str".
			if (position == memberInfoList.size()) {
				if (isNearGroup) {
					holder.image.setVisibility(View.GONE);
				} else {
					if (SharedPreferenceUtil.getInstance().isLogin(context,
							false)) {
						holder.image.setVisibility(View.VISIBLE);
					} else {
						holder.image.setVisibility(View.GONE);
					}
				}
				holder.image.setImageResource(R.drawable.addimg);
				holder.image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Log.i(tag, "添加成员");
						Intent intent = new Intent(context,
								AddGroupMemberActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("str", groupInfo.getGroupId());
						intent.putExtras(mBundle);
						// NEW_TASK lets startActivity work even when the context passed in is not
						// an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			} else {
				final FriendInfo info = memberInfoList.get(position);
				holder.image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// In delete mode a tap on row 0 does nothing, which matches the hidden
						// badge on that row.
						if (GroupDetailActivity.isDel) {
							if (position != 0) {
								Log.i(tag, "删除成员");
								// The dialog text is the nickname in quotes, a blank line, then
								// the delMember string resource.
								delDialog = new DeleteDialog(
										context,
										"“"
												+ memberInfoList.get(position)
														.getNickname()
												+ "”"
												+ "\n\n"
												+ context
														.getResources()
														.getString(
																R.string.delMember),
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												// 删除 群成员
												delMember(position);
												// delMember only sends the request; the local delete
												// waits for the reply in the handler.
												delDialog.dismiss();
											}
										});

								delDialog.show();
							}
						} else {
							Intent intent = new Intent(context,
									OthersPersonalCenterActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putString("str",
									memberInfoList.get(position).getUserId()
											+ "");
							mBundle.putBoolean("null", true);
							intent.putExtras(mBundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
						}
					}
				});

				// A non-empty photo URL is requested at 50×50 through getImageWH; otherwise the
				// default avatar resource is shown.
				if (!Utility.isStringNull(memberInfoList.get(position)
						.getPhoto())) {
					String imageUrl = DisPlayImageOption.getInstance()
							.getImageWH(
									memberInfoList.get(position).getPhoto(), 50,
									50, false);
					mImageLoader.displayImage(imageUrl, holder.image, options,
							animateFirstListener);
				} else {
					holder.image
							.setImageResource(R.drawable.community_release_icon_default_h);
				}
				// The long-press listener is attached only in the user's own group and never to
				// the creator's cell. It sets the shared isDel flag and refreshes the whole grid
				// so every eligible row shows its badge.
				if (isMyGroup) {
					if (memberInfoList.get(position).getUserId() != groupInfo
							.getCreateUser()) {
						holder.image
								.setOnLongClickListener(new OnLongClickListener() {

									@Override
									public boolean onLongClick(View arg0) {
										GroupDetailActivity.isDel = true;
										notifyDataSetChanged();
										return true;
									}
								});
					}
				}

				// The name from UtilityData takes priority; the member's nickname is the fallback
				// when that name is null or empty.
				nameString = UtilityData.getInstance().getMemberName(
						memberInfoList.get(position).getUserId());

				if (Utility.isStringNull(nameString)) {

					nameString = info.getNickname();
				}
				holder.name.setText(nameString);
			}
		}
		return convertView;
	}

	/**
	 * Packs the reply JSON under "jsonStr" and the row index under "flag", the keys the handler
	 * reads back.
	 */
	private void sendMessage(String msgStr, int pos, int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", msgStr);
		bundle.putInt("flag", pos);
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	/**
	 * Sends kickGroup with the member's user id, the group id and an empty third argument. The
	 * callback forwards the reply body to the handler, while JSON or Pomelo failures are only
	 * logged and show nothing to the user.
	 */
	private void delMember(final int pos) {
		FriendInfo info = memberInfoList.get(pos);
		OnDataHandler onDataHandlerBack = new OnDataHandler() {

			@Override
			public void onData(PomeloMessage.Message data) {
				sendMessage(data.getBodyJson().toString(), pos, DEL_MEMBER);
			}
		};
		try {
			RequestChatService.getInstance().kickGroup(info.getUserId() + "",
					groupInfo.getGroupId(), "", onDataHandlerBack);
		} catch (JSONException e) {
			Log.i(tag, "踢出群组:JSONException");
			e.printStackTrace();
		} catch (PomeloException e) {
			Log.i(tag, "踢出群组:PomeloException");
			e.printStackTrace();
		}
	}

	/**
	 * Caches the cell's avatar, delete badge and name views so recycled cells skip findViewById.
	 */
	class ViewHolder {
		private ImageView image;
		private ImageView imageDel;
		private TextView name;
	}
}
