/*
 * Shows a pull-to-refresh list of message items from the same news endpoint as the friend screen,
 * but passes 2 as the last request argument. onCreate reads an open time from preferences, runs
 * init, then requests the first page of ten. service merges each parsed page into
 * messageBeansList, at the top or at the end, and setAdapter builds or notifies the adapter. Pull
 * gestures send an after cursor from the first row or a before cursor from the last row. The title
 * back button and the system back both close the screen with the reverse animation.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.R;
import com.selralix.adapter.ChatMsgAdapter;
import com.selralix.model.MessageBean;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MsgTopicsActivity extends Activity implements View.OnClickListener{
	String tag="MsgTopicsActivity";
	private PullToRefreshListView list;
	private List<MessageBean> messageBeansList=new ArrayList<MessageBean>();
	/**
	 * Read once in onCreate from SharedPreferenceUtil.getChatMsg and passed to ChatMsgAdapter when
	 * it is built; it is not updated later.
	 */
	private Long isOpenTime;
	private ChatMsgAdapter adapter;
	private ProgressDialog loading;
	private final int SIZE = 10;
	/**
	 * Gson type used to parse a JSON array response into a list of MessageBean items.
	 */
	Type listType = new TypeToken<ArrayList<MessageBean>>() {}.getType();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.chatmsg);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		// Read before the adapter exists, so the first build already receives it.
		isOpenTime=SharedPreferenceUtil.getInstance().getChatMsg(getApplicationContext());
		Log.i(tag, "isOpenTime=="+isOpenTime);
		init();
		// The first load passes no cursors; only the last argument differs from the friend list
		// screen.
		List<NameValuePair>	params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()), SIZE, null, null,2);
		service(params,false);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Here the base teardown runs first, then the rows, the dialog, the adapter reference and
		// the list's views are released.
		super.onDestroy();
		if(messageBeansList!=null)
		messageBeansList.clear();
		// Checks loading for null before asking whether it is showing.
		if(loading!=null&&loading.isShowing())
			loading.dismiss();
		adapter=null;
		list.removeAllViews();
		list.setAdapter(null);
		System.gc();
	}
	private void init(){
		 loading = new ProgressDialog(this,"");
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.msg_topic));
		findViewById(R.id.back).setOnClickListener(this);
		list=(PullToRefreshListView)findViewById(R.id.publish_list);
		ImageView rightButton=(ImageView)findViewById(R.id.add);
		rightButton.setVisibility(View.GONE);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new MyOnRefreshListener(list));
	}
	
	 /**
	  * pullUp chooses between appending the page and inserting it at index 0; both callbacks stop
	  * the indicator and dismiss the dialog.
	  */
	 private void service(List<NameValuePair>	params,final boolean pullUp){
	    	HttpHelper.getInstance().get(this, "https://api.fishapp.example/v2/my/news", params, new JsonHttpResponseHandler() {
	    		
	        	  @Override
	        	  public void onSuccess(int statusCode, Header[] headers,
	        			  JSONArray response) {
	        		  loading.dismiss();
	        		  list.onRefreshComplete();
	        		  // A non-200 status or an empty array leaves the list and adapter unchanged.
	        		  if(statusCode==200&&StringUtil.jsonNotEmpty(response)){
	        		 List<MessageBean> temp=JsonParserHelper.gsonList(response.toString(), listType);
	        		 // A pull-up page is appended; every other load puts the new page at the top
	        		 // of the same list.
	        		 if(pullUp){
	        			messageBeansList.addAll(temp); 
	        		 }else{
	        			 messageBeansList.addAll(0, temp);
	        		 }
	        		    setAdapter();
	        	 }
	        	  }
        		@Override
        		public void onFailure(int statusCode, Header[] headers,
        				Throwable throwable, JSONObject errorResponse) {
        			list.onRefreshComplete();
        			loading.dismiss();
        			Utility.onFailure(statusCode, errorResponse);
        		}
			});
	    }
	/**
	 * Builds the adapter once, wrapped in a bottom-in animation adapter, from messageBeansList;
	 * later calls only notify it, so rows must be changed in that same list.
	 */
	private void setAdapter() {
		Log.i(tag, "messageBeansList:" + messageBeansList.size());
		if(adapter==null){
			adapter = new ChatMsgAdapter(getApplicationContext(),messageBeansList, isOpenTime);
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
			
			swingBottomInAnimationAdapter.setAbsListView(list.getListView());
			list.setAdapter(swingBottomInAnimationAdapter);
		}else{
			adapter.notifyDataSetChanged();
		}

	}
	@Override
	public void onBackPressed() {
		// Calling overridePendingTransition right after finish applies the reverse animation as
		// the screen closes.
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) 
		{
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		}
	}
	/**
	 * Pull-down sends only an after cursor and pull-up sends only a before cursor; an empty list
	 * sends neither.
	 */
	class MyOnRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
		
		private PullToRefreshListView mPtflv;
		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
		}
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			final String after;
			final String before=null;
			if(messageBeansList.size()>0){
				// Pull-down asks for items after the first row's create time and puts them at
				// the top of the list.
				after = messageBeansList.get(0).getCreateTime();
				Log.i(tag, "after===="+after);
			}else{
				after = null;
			}
			
				// Without a login only the indicator is stopped, so the gesture does not stay in
				// the refreshing state.
				if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)) {
					
			List<NameValuePair>	params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()), SIZE, after, before,2);
			service(params,false);
				}else{
					mPtflv.onRefreshComplete();
				}
		}
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			
			final String after=null;
			final String before;
			if(messageBeansList.size()>0){
				// Pull-up asks for items before the last row's create time, and service appends
				// them.
				before = messageBeansList.get(messageBeansList.size()-1).getCreateTime();
			}else{
				before = null;
			}

			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)) {
		List<NameValuePair>	params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()), SIZE, after, before,2);
		service(params,true);}else{
			mPtflv.onRefreshComplete();
		}

		}
		
	}
}
