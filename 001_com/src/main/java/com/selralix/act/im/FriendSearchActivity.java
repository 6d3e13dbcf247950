/*
 * Searches the friends table as the user types and lists the matches, and tapping a match opens a
 * chat with that friend. Each text change reaches afterTextChanged, which queries the table for
 * the current text, turns the cursor into FriendInfo objects, drops repeated user ids and shows
 * the result. The no-results label appears only when a non-empty query finds nothing. The click
 * listener reads the shared searchInfo field by list position, so rows map straight to its
 * entries.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.adapter.FriendsSearchAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.tool.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendSearchActivity extends Activity implements
		android.text.TextWatcher {
	private FriendsSearchAdapter ad;
	private ListView searchList;
	private EditText searchEdit;
	private TextView nosearchTv;
	private String tag = FriendSearchActivity.class.getSimpleName();
	private List<FriendInfo> searchInfo = new ArrayList<FriendInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendsearch_list);
		init();
	}

	private void init() {
		searchList = (ListView) findViewById(R.id.friends_list);
		searchList.setOnItemClickListener(searchItem);
		searchEdit = (EditText) findViewById(R.id.friend_search);
		searchEdit.setText("");
		searchEdit.requestFocus();
		searchEdit.addTextChangedListener(this);
		// Resize mode shrinks the layout when the soft keyboard opens, so the result list stays
		// visible above it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		nosearchTv = (TextView) findViewById(R.id.nosearch_tv);
	}

	AdapterView.OnItemClickListener searchItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(FriendSearchActivity.this,ChatActivity.class);
			Bundle mBundle = new Bundle();
			// The chat screen receives the tapped FriendInfo under "object" and the fixed string
			// "person" under "str"; the cast relies on FriendInfo being Serializable.
			mBundle.putSerializable("object", (Serializable) searchInfo.get(position));
			mBundle.putString("str", "person");
			intent.putExtras(mBundle);
			startActivity(intent);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
		}
	};

	/**
	 * Creates the adapter on first use; later calls only ask the existing adapter to redraw.
	 */
	private void setAdapter(List<FriendInfo> searchInfo) {
		if (ad == null) {
			ad = new FriendsSearchAdapter(this, searchInfo);
			searchList.setAdapter(ad);
		} else {
			ad.notifyDataSetChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence str, int arg1, int arg2, int arg3) {

	}

	/**
	 * Keeps the first entry for each user id and drops later ones, preserving order; for ids 5, 7,
	 * 5 the result holds the first 5 and the 7.
	 */
	private List<FriendInfo> removeReapt(
			List<FriendInfo> distanceInfo) {
		List<FriendInfo> newArray = new ArrayList<FriendInfo>();
		ArrayList<String> isReapt = new ArrayList<String>();

		for (int i = 0; i < distanceInfo.size(); i++) {
			FriendInfo cgi = distanceInfo.get(i);
			String idString = String.valueOf(cgi.getUserId());
			if (!isReapt.contains(idString)) {
				isReapt.add(idString);
				newArray.add(cgi);
			}
		}
		return newArray;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		String edit = searchEdit.getText().toString();
		// A non-blank query goes to the database; otherwise the else branch clears the list and
		// hides the no-results label, so an empty box shows neither results nor the label.
		if (!StringUtil.isStringNull(edit)) {
			Cursor cursor = TableHandleQuery.getInstance().likeFriends(edit);
			try {
				if (cursor != null && cursor.getCount() > 0) {
					Log.i(tag, "cursor.getCount():" + cursor.getCount());
					searchInfo.clear();
					searchInfo = CursorUtilsIM.getInstance().getFriendList(
							cursor);
					Log.i(tag, "searchInfo===>" + searchInfo.size());
					searchInfo = removeReapt(searchInfo);
					Log.i(tag, "searchInfo===>" + searchInfo.size());
					// A fresh adapter is built around the deduplicated list, since searchInfo now
					// points to a different list object than any earlier adapter was given.
					ad = new FriendsSearchAdapter(this, searchInfo);
					searchList.setAdapter(ad);
					nosearchTv.setVisibility(View.GONE);
				} else {
					searchInfo.clear();
					setAdapter(searchInfo);
					nosearchTv.setVisibility(View.VISIBLE);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} else {
			searchInfo.clear();
			setAdapter(searchInfo);
			nosearchTv.setVisibility(View.GONE);
		}

	}

}
