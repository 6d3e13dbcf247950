/*
 * Lists the current user's stranger conversations from the local database and lets the user open
 * one, delete one or delete all. addDate reloads the list through TableHandle and rebinds the
 * ListView. It runs at start, on each resume and after each deletion. Tapping a row opens
 * ChatActivity for that contact. A long press shows a delete popup above the row, and the title
 * bar's delete icon asks for confirmation before clearing the list.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.adapter.LeaveMessageAdapter;
import com.selralix.database.DBConstant;
import com.selralix.database.TableHandle;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.view.CustomPopupWindow;
import com.selralix.view.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessageActivity extends Activity implements View.OnClickListener {

	String tag = "LeaveMessageActivity";
	private ListView onlineList;
	UserInfo userInfo;
	List<FriendInfo> friendInfos = new ArrayList<FriendInfo>();
	LeaveMessageAdapter adapter;
	private TextView title, emptyData;
	private ImageView deleteAll;
	private CustomPopupWindow mPopupWindow;
	private DeleteDialog delDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.blacklist_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	private void init() {
		// 获取个人信息
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.msgboard));
		findViewById(R.id.back).setOnClickListener(this);

		deleteAll = (ImageView) findViewById(R.id.topic_delete);
		deleteAll.setVisibility(View.VISIBLE);
		deleteAll.setOnClickListener(this);

		onlineList = (ListView) findViewById(R.id.onlineList);
		emptyData = (TextView) findViewById(R.id.emptyData);
		emptyData.setText(getString(R.string.empty_data_leaveMsg));
		onlineList.setOnItemLongClickListener(longListener);
		onlineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Calls the private startActivity(int) overload, not the framework method, to open
				// a chat for that row.
				startActivity(position);
			}
		});
		addDate();
	}

	private void startActivity(int position) {
		FriendInfo info = friendInfos.get(position);
		Intent intent = new Intent(this, ChatActivity.class);
		Bundle mBundle = new Bundle();
		// The FriendInfo at the row's position is passed under the key object for ChatActivity.
		mBundle.putSerializable("object", friendInfos.get(position));
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	private void addDate() {
		// Reads rows for this user's uid. The list is cleared first, so a query with no rows
		// leaves it empty rather than stale.
		Cursor cursor = TableHandle.queryStrangerAll(userInfo.getUid());
		friendInfos.clear();
		try {
			if (cursor.getCount() > 0) {
				friendInfos = CursorUtilsIM.getInstance().getFriendList(cursor);
			}

		} finally {
			// The cursor is closed in finally, so it is released even if parsing throws.
			cursor.close();
		}
		if (friendInfos != null && friendInfos.size() > 0)
			emptyData.setVisibility(View.GONE);
		else
			emptyData.setVisibility(View.VISIBLE);

		adapter = new LeaveMessageAdapter(LeaveMessageActivity.this, friendInfos);
		onlineList.setAdapter(new LeaveMessageAdapter(
				LeaveMessageActivity.this, friendInfos));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on return from a chat. On first launch this runs right after the load in init,
		// so the query happens twice.
		addDate();
	}

	AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, final View view,
				final int position, long id) {
			mPopupWindow = new CustomPopupWindow(LeaveMessageActivity.this,
					R.layout.pop_delete);

			int width = mPopupWindow.getWidth();

			int height = mPopupWindow.getHeight();

			DisplayMetrics dm = getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			// Example: a 1080-pixel screen and a 600-pixel popup give xoff = (1080 - 600) / 2 =
			// 240.
			int xoff = (screenWidth - width) / 2;
			int yoff = height + view.getHeight();

			// A negative yoff lifts the popup by its own height plus the row's height, so its
			// bottom lines up with the row's top instead of hanging below the row.
			mPopupWindow.showAsDropDown(view, xoff, -yoff);
			mPopupWindow.setFocusable(true);

			mPopupWindow.getView().findViewById(R.id.rl_delete)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.i(tag, "position:" + position);
							// Removes that contact's stranger entry and chat history and sets its
							// message status to 3, then reloads the list and closes the popup.
							TableHandle.delStranger(friendInfos.get(position)
									.getUserId()
									+ "", userInfo.getUid());
							TableHandle.delChat(friendInfos.get(position)
									.getUserId()
									+ "", userInfo.getUid());
							TableHandle
									.upDataMsgStatus(
											friendInfos.get(position)
													.getUserId()
													+ "",
											userInfo.getUid(), (byte) 3);
							addDate();
							mPopupWindow.myDismiss();
						}
					});
			// Returning true consumes the long press, so the row's normal click does not also
			// fire.
			return true;
		}
	};

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.topic_delete:
			// Deleting everything goes through a confirmation dialog; the deletion itself happens
			// in exititemsOnClick.
			delDialog = new DeleteDialog(this, getResources().getString(R.string.remove_leave), exititemsOnClick);
			delDialog.show();
			break;
		}
	}
	
	View.OnClickListener exititemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Deletes this user's rows from the stranger_info table, reloads the list and closes
			// the dialog.
			TableHandle.delOwnerInfo(userInfo.getUid(),DBConstant.stranger_info.getTableName());
			addDate();
			delDialog.dismiss();
		}
	};

}
