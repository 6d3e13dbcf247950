/*
 * Lets the user pick a group member to mention and returns that member to the caller. The group id
 * arrives in the "str" extra. initData reads the group's members from the local database, drops
 * the signed-in user, gives each member a sort letter with fillData, sorts them and binds the
 * list. Typing in the search box runs a like-match query through getCursorData, and clearing the
 * box reloads the full list with initData. Tapping a row ends the activity with RESULT_OK and the
 * member under "atFriend".
 */
package com.selralix.act.im;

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

import com.selralix.R;
import com.selralix.adapter.SelectUserForAtAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.prinenor.view.sidebar.CharacterParser;
import com.prinenor.view.sidebar.PinyinFriendsComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectUserForAtActivity extends Activity implements View.OnClickListener, TextWatcher {

	private static final String tag = "SelectUserForAtActivity";
	private ListView listfriends;
	private ImageView back;
	private TextView title;
	private UserInfo userInfo;
	private PinyinFriendsComparator pinyinComparator;
	private EditText search;
	private CharacterParser characterParser;
	private List<FriendInfo> memberInfoList;
	/**
	 * When this is null or empty, initData loads nothing and the list stays without an adapter.
	 */
	private String groupID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_friends);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
		initData();
	}

	private void init() {
		pinyinComparator = new PinyinFriendsComparator();
		characterParser = CharacterParser.getInstance();
		memberInfoList = new ArrayList<>();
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
		if(!StringUtil.isStringNull(groupID)){
			// The cursor is closed in finally, so it is released even if parsing fails.
			Cursor cursor=TableHandleQuery.getInstance().queryGroupMember(groupID, userInfo.getUid());
			try{
				memberInfoList=CursorUtilsIM.getInstance().getFriendList(cursor, true);
			}finally {
				if(cursor!=null){
					cursor.close();
				}
			}

			// Removes the signed-in user, matched by the string form of userId against the stored
			// uid.
			for(int i=0;i<memberInfoList.size();i++){
				FriendInfo info=memberInfoList.get(i);
                if (("" + info.getUserId()).equals(userInfo.getUid())) {
                    memberInfoList.remove(i);
                }
            }
			if (null != memberInfoList && memberInfoList.size() > 0) {
				memberInfoList = fillData(memberInfoList);
				// Sorting needs the sort letters that fillData has just set.
				Collections.sort(memberInfoList, pinyinComparator);
			}
			listfriends.setAdapter(new SelectUserForAtAdapter(this, memberInfoList));

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sets each member's index letter in place and returns the same list. A sort name whose pinyin
	 * starts with w gets W, while a name whose pinyin starts with a digit, has no pinyin, or is
	 * empty gets #.
	 */
	private List<FriendInfo> fillData(List<FriendInfo> data) {
		for (FriendInfo friends : data) {

			String name = friends.getSortName();
			if (!StringUtil.isStringNull(name)) {
				String pinyin = characterParser.getSelling(name);
				if (StringUtil.isStringNull(pinyin)) {// 无法获取拼音
					friends.setSortLetters("#");
				} else {
					String sortString = pinyin.substring(0, 1).toUpperCase();// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						friends.setSortLetters(sortString.toUpperCase());
					} else {
						friends.setSortLetters("#");
					}
				}

			} else {
				friends.setSortLetters("#");
			}

		}
		return data;
	}

	/**
	 * Search results skip fillData and sorting, so they appear in query order. An empty cursor
	 * leaves the empty adapter that onTextChanged already set.
	 */
	private void getCursorData(Cursor cursor){
		try{
			if(cursor!=null&&cursor.getCount()>0){
				memberInfoList=CursorUtilsIM.getInstance().getFriendList(cursor);
                for(int i=0;i<memberInfoList.size();i++){
                    FriendInfo info=memberInfoList.get(i);
                    if (("" + info.getUserId()).equals(userInfo.getUid())) {
                        memberInfoList.remove(i);
                    }
                }
				listfriends.setAdapter(new SelectUserForAtAdapter(this, memberInfoList));
			}
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the box itself and trims it, so text made only of spaces counts as empty and
		// restores the full list.
		String content=search.getText().toString().trim();
		if (!"".equals(content)) {
			// Swaps in an empty list first, so a search with no matches does not keep showing the
			// old rows.
			memberInfoList = new ArrayList<>();
			listfriends.setAdapter(new SelectUserForAtAdapter(this, memberInfoList));
			Cursor cursor= TableHandleQuery.getInstance().likeGroupMember(content, groupID);
			getCursorData(cursor);
		}else{
			initData();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	AdapterView.OnItemClickListener itemClick=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The member is found by the row id the adapter reports, not by the position.
			Log.i("SelectUserForAtActivity","点击了"+memberInfoList.get((int)id).getNickname());
			Intent intent=new Intent();
			// FriendInfo is cast to Serializable to travel in the result intent, so it must
			// implement that interface.
			intent.putExtra("atFriend", (Serializable) memberInfoList.get((int)id));
			setResult(Activity.RESULT_OK,intent);
			SelectUserForAtActivity.this.finish();
			SelectUserForAtActivity.this.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
		}
	};
}
