/*
 * Lets the user pick one member of a group and returns that member to the caller. initData reads
 * the group's members from the local database, drops the current user, sets sort letters with
 * fillData and sorts them before filling the list. Each text change in the search field runs
 * onTextChanged. Non-empty text lists the likeGroupMember matches through getCursorData, unsorted.
 * Cleared text reruns initData. A tap puts the chosen FriendInfo in the "atFriend" extra, sets
 * RESULT_OK and finishes. memberInfoList is replaced by every load, and the click handler reads
 * from it.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.adapter.SelectUserForAtAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.prinenor.view.sidebar.CharacterParser;
import com.prinenor.view.sidebar.PinyinFriendsComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectUserForAtActivity extends Activity implements View.OnClickListener,TextWatcher {
	private static final String tag = SelectUserForAtActivity.class.getSimpleName();
	
	private ImageView back;
	private TextView title;
	private ListView listfriends;
	private List<FriendInfo> memberInfoList;
	private UserInfo userInfo;
	
	/**
	 * Group id from the "str" extra. When it is null or empty, initData loads nothing and the list
	 * stays empty.
	 */
	private String groupID;
	private EditText search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_friends);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		init();
		initData();
	}
	private void init() {
		// Set here, before initData runs, because fillData and the sort depend on them.
		pinyinComparator = new PinyinFriendsComparator();
		characterParser = CharacterParser.getInstance();
		memberInfoList = new ArrayList<FriendInfo>();
		
		groupID = getIntent().getStringExtra("str");
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.group_member));
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		search = (EditText) findViewById(R.id.searchEdit);
		search.addTextChangedListener(this);
		listfriends = (ListView) findViewById(R.id.userList);
		listfriends.setOnItemClickListener(itemClick);
	}
	private void initData() {
		if(!Utility.isStringNull(groupID)){
			String uid = userInfo.getUid();
			
			// The cursor is closed in the finally block even if conversion throws.
			Cursor cursor = TableHandleQuery.getInstance().queryGroupMember(groupID,uid);
			try {
				memberInfoList = CursorUtilsIM.getInstance().getFriendList(
						cursor, true);
			} finally {
				cursor.close();
			}
			for(int i = 0; i < memberInfoList.size(); i++){
				FriendInfo friendInfo = memberInfoList.get(i);
				// Compares the member's user id as a string against the logged-in uid and drops
				// that entry.
				if(new StringBuilder(String.valueOf(friendInfo.getUserId())).toString().equals(userInfo.getUid())){
					memberInfoList.remove(i);
				}
			}
			// 对数据进行排序
			if (memberInfoList != null && memberInfoList.size() > 0) {

				// Sort letters are filled in first, then the list is sorted.
				memberInfoList = fillData(memberInfoList);
				Collections.sort(memberInfoList, pinyinComparator);
			}
				
			listfriends.setAdapter(new SelectUserForAtAdapter(SelectUserForAtActivity.this,memberInfoList));
		
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {

			// The row id is cast to an index into memberInfoList, so it must match the entry's
			// position in the list shown.
			Log.i(tag, "点击了" + memberInfoList.get((int)id).getNickname());
			Intent intent = new Intent();
			// The selected member travels back in the "atFriend" extra.
			intent.putExtra("atFriend", (Serializable)memberInfoList.get((int)id));
			setResult(Activity.RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.push_down_in,
					R.anim.push_down_out);
		}
	};
	
	/**
	 * 为列表设置 a-z 排序字母
	 */
	private List<FriendInfo> fillData(List<FriendInfo> friends) {

		String pinyinStr;
		for (FriendInfo f : friends) {
			// Each name ends up with one uppercase letter A–Z or "#". Example: a selling of
			// "zhang" gives "Z". A null or empty name, an empty selling, or a selling that starts
			// with "3" all give "#".
			String namme=f.getSortName();
			// 取汉字的首字母
			if(!Utility.isStringNull(namme))
			{
				pinyinStr = characterParser.getSelling(namme);
			
				if (Utility.isStringNull(pinyinStr)) {
					f.setSortLetters("#");
					continue;
				}
				String sortLetters = pinyinStr.substring(0, 1).toUpperCase();
				
				if (sortLetters.matches("[A-Z]")) {
					f.setSortLetters(sortLetters.toUpperCase());
				} else {
					f.setSortLetters("#");
				}
			}else {
				f.setSortLetters("#");
			}
		}
		return friends;
	}
	
	private void getCursorData(Cursor cursor) {
		try {
			// Only a non-empty cursor replaces the list. Otherwise the empty list set by
			// onTextChanged stays on screen.
			if (cursor != null && cursor.getCount() > 0) {
				memberInfoList = CursorUtilsIM.getInstance().getFriendList(
						cursor);
				for(int i = 0; i < memberInfoList.size(); i++){
					FriendInfo friendInfo = memberInfoList.get(i);
					if(new StringBuilder(String.valueOf(friendInfo.getUserId())).toString().equals(userInfo.getUid())){
						memberInfoList.remove(i);
					}
				}


				listfriends.setAdapter(new SelectUserForAtAdapter(
						SelectUserForAtActivity.this, memberInfoList));
			}
		} finally {
			// Closed in finally on both branches.
			cursor.close();
		}
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// 根据输入框输入值的改变来过滤搜索
		final String content = search.getText().toString().trim();
		if (!"".equals(content)) {
			// Clears the list first so a search with no matches shows an empty list.
			memberInfoList = new ArrayList<>();
			listfriends.setAdapter(new SelectUserForAtAdapter(this, memberInfoList));
			Cursor cursor = TableHandleQuery.getInstance().likeGroupMember(content,groupID);
			getCursorData(cursor);
		} else {
			// Empty text restores the full sorted member list.
			initData();
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}
	private CharacterParser characterParser;
	private PinyinFriendsComparator pinyinComparator;
}
