/*
 * Searches the locally stored friends as the user types, lists the matches, and opens a person
 * chat when one is tapped. Each text change runs a like-query through TableHandleQuery, turns the
 * cursor into FriendInfo rows, drops repeats by user id and installs a fresh adapter. The same
 * searchInfo list later serves item clicks, so clicks and displayed rows stay aligned.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.adapter.FriendsSearchAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendSearchActivity extends Activity implements TextWatcher {
	private ListView searchList;
	private EditText searchEdit;
	private TextView nosearchTv;
	private String tag="FriendSearchActivity";
	private List<FriendInfo> searchInfo=new ArrayList<FriendInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendsearch_list);
		init();
	}
	
	  private void init(){
		  searchList=(ListView)findViewById(R.id.friends_list);
		  searchList.setOnItemClickListener(searchItem);
		  searchEdit=(EditText)findViewById(R.id.friend_search);
		  searchEdit.setText("");
		  searchEdit.requestFocus();
		  searchEdit.addTextChangedListener(this);
		  getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		  nosearchTv=(TextView)findViewById(R.id.nosearch_tv);
		 
	  }
 
	  AdapterView.OnItemClickListener searchItem = new 	AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	                int position, long id) {
	    	      Intent intent= new Intent(FriendSearchActivity.this,ChatActivity.class);
	    		  Bundle mBundle=new Bundle();
	    		   // searchInfo holds the deduplicated list that was given to the adapter, so
	    		   // position indexes the same row the user saw.
	    		   mBundle.putSerializable("object", (Serializable) searchInfo.get(position));
	    		  mBundle.putString("str","person");
	    		  intent.putExtras(mBundle);
	    	      startActivity(intent);
	    		  overridePendingTransition(R.anim.open_next, R.anim.close_main);
	        }

	 };
	  
	private void setAdapter(List<FriendInfo> searchInfo){
		FriendsSearchAdapter ad=new FriendsSearchAdapter(this, searchInfo);
		searchList.setAdapter(ad);
	}
	
	/**
	 * Keeps the first entry for each user id and drops later ones, preserving order; ids [5, 7, 5]
	 * give [5, 7].
	 */
	private List<FriendInfo> removeReapt(List<FriendInfo> distanceInfo){
		List<FriendInfo> newArray= new ArrayList<FriendInfo>();
        ArrayList<String> isReapt=new ArrayList<String>();
        for (int i=0;i<distanceInfo.size();i++) {
        	FriendInfo cgi=distanceInfo.get(i);
		    String idString=String.valueOf(cgi.getUserId());
			if (!isReapt.contains(idString)) {
				isReapt.add(idString);
				newArray.add(cgi);
			}
		}
		
		return newArray;
	}
	

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Reads the whole field rather than the change arguments. Empty text clears the list and
		// hides the no-result label, while a query with no hits clears the list and shows the
		// label.
		String edit=searchEdit.getText().toString();
		if(!Utility.isStringNull(edit)){
       Cursor cursor = TableHandleQuery.getInstance().likeFriends(edit);
     try {
		if(cursor!=null&&cursor.getCount()>0){
				Log.i(tag, "cursor.getCount():"+cursor.getCount());
				searchInfo.clear();
				searchInfo=CursorUtilsIM.getInstance().getFriendList(cursor);
				Log.i(tag, "searchInfo===>"+searchInfo.size());
				searchInfo=removeReapt(searchInfo);
				Log.i(tag, "searchInfo===>"+searchInfo.size());
				setAdapter(searchInfo);
				nosearchTv.setVisibility(View.GONE);
		}else{
			searchInfo.clear();
			setAdapter(searchInfo);
			nosearchTv.setVisibility(View.VISIBLE);
		}
	} finally{
		if(cursor!=null){
			cursor.close();
		}
	}
	}else{
		searchInfo.clear();
		setAdapter(searchInfo);
		nosearchTv.setVisibility(View.GONE);
	}
}
}
