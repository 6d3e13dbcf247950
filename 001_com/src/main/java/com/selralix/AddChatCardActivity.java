/*
 * Lets the user pick one friend to send as a contact card in a chat. The signed-in user's friends
 * are read from the local database into friendInfo and shown through AddChatCardAdapter. A tap
 * broadcasts the chosen FriendInfo under action "chat.send.card" with key "object" and closes the
 * screen.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.adapter.AddChatCardAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.UtilityConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddChatCardActivity extends Activity {
	private List<FriendInfo> friendInfo;
	private ListView listfriends;
	private String tag = "AddChatCardActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_friends);
	 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	private void init() {
		// The shared add_friends layout has a search box. It is hidden here, so the list is never
		// filtered.
		findViewById(R.id.searchEdit).setVisibility(View.GONE);
		listfriends = (ListView)findViewById(R.id.userList);
		    TextView title = (TextView)findViewById(R.id.title);
		    title.setText(getString(R.string.friend_selector));
			getFriendData();
		    listfriends.setOnItemClickListener(onItem);
		    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AddChatCardActivity.this.finish();
				}
			});
	}
	private void getFriendData() {
		// Starts as an empty list, so the adapter still gets a list when no user is stored or the
		// query returns no rows.
		friendInfo = new ArrayList<FriendInfo>();
		UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		if (null != info) {
			Cursor cursor = null;
			cursor = TableHandleQuery.getInstance().queryFriends(
					UtilityConversion.stringToLong(info.getUid()));
			if (null != cursor) {
				// The finally block closes the cursor whether or not rows were read.
				try { if(cursor!=null && cursor.getCount()>0){
						friendInfo = CursorUtilsIM.getInstance().getFriendList(
								cursor);
					}
				} finally {
					cursor.close();
				}
			}
		}
		listfriends.setAdapter(new AddChatCardAdapter(this,friendInfo));
	}
	AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent mIntent = new Intent("chat.send.card");
			Bundle mBundle = new Bundle();
			// position indexes friendInfo, the same list handed to the adapter, so the tapped row
			// and the friend that is sent always match.
			mBundle.putSerializable("object",
					(Serializable) AddChatCardActivity.this.friendInfo.get(position));
			mIntent.putExtras(mBundle);
			AddChatCardActivity.this.sendBroadcast(mIntent);
			AddChatCardActivity.this.finish();
		}
	};

}
