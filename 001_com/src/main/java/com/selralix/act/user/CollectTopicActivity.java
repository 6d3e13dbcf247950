/*
 * Shows the logged-in user's favorited topics in a pull-to-refresh list. On creation, saveFavorate
 * fetches the first page of the favorite endpoint, parses the JSON array into listInfos, and hands
 * that list to a FavorateAdapter wrapped in a swing-in animation adapter; an empty result shows
 * the "null" text instead. Pulling down asks for items after the newest entry's favorite time and
 * puts them at the front, while pulling up asks for items before the oldest entry and appends
 * them. The adapter is also given the handler, and a message of what 5 removes the entry with a
 * matching id and toggles the empty view.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.adapter.FavorateAdapter;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.PhotoParament;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CollectTopicActivity extends Activity implements View.OnClickListener{

	/**
	 * Refreshes in both directions; the listener is attached in initPullToRefreshListView.
	 */
	private PullToRefreshListView favorateList;
	private FavorateAdapter adapter;
	
	private ProgressDialog dialog;
	private UserInfo info;
	
	private TextView text;

	
	private ImageLoader mImageLoader;
	
	private String tag=CollectTopicActivity.class.getSimpleName();
	
	/**
	 * Page size sent as the size parameter with every favorite request.
	 */
	private final int SIZE=10;
	
	/**
	 * Replaced by the parsed first page in onSuccessCollectTopic, then only changed in place, so
	 * it stays the same list object that was handed to the adapter.
	 */
	List<CommunityGambitInfo> listInfos=new ArrayList<>();
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		 
	     requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	     setContentView(R.layout.favorate);
	     getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
	   
	     init();

	}
	
 @Override
 protected void onDestroy() {
	 // Teardown empties the list, closes any showing dialog, detaches the adapter from the list
	 // view and clears the image loader's memory cache before the base class runs.
	 if (listInfos!=null) {
		 listInfos.clear();
 	}
	if (dialog!=null) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
		
	adapter=null;
	favorateList.removeAllViews();
	favorateList.setAdapter(null);
		

	ImageLoader.getInstance().clearMemoryCache();
	System.gc();
	super.onDestroy();
 }
	/**
	 * Message code the adapter's handler messages use to report a removed favorite.
	 */
	private final int HANDLER_KEY_DELETEFAV=5;


	/**
	 * Once listInfos holds more than this many items after a pull, the image memory cache is
	 * cleared.
	 */
	int showSize=20;
	private void init(){
		dialog=new ProgressDialog(this, "");
	     
		 info=SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		 mImageLoader=ImageLoader.getInstance();

	     findViewById(R.id.back).setOnClickListener(this);
         TextView title=(TextView) findViewById(R.id.title);
	     title.setText(getResources().getString(R.string.sliding_favorate));
	     text=(TextView) findViewById(R.id.textNull);
		ImageView del=(ImageView) findViewById(R.id.topic_delete);
		ImageView add=(ImageView) findViewById(R.id.add);
		add.setVisibility(View.GONE);
		del.setVisibility(View.GONE);
		del.setOnClickListener(this);
		favorateList=(PullToRefreshListView) findViewById(R.id.follow_list);
		initPullToRefreshListView(favorateList);


		 // Runs the first-page request with the progress dialog as soon as the views are wired.
		 saveFavorate();
		
       
	}

	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}


	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
		}
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			// The "last updated" label shows the current date and time in abbreviated form, for
			// example a short month name rather than the full one.
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			onPull(mPtflv, false);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			onPull(mPtflv, true);
		}

	}

	private void onPull(final PullToRefreshListView mPtrlv, final boolean pullUp) {
		String afterTime=null;
        String beforeTime=null;		
		// With an empty list both bounds stay null, so either pull asks for the newest page, as
		// the first load does.
		if (listInfos!=null&&listInfos.size()>0) {
			if (pullUp) {
				Log.i(tag, "最新加载更多");
				// The list is newest first, so the last entry's favorite time is the lower bound
				// for older items.
				beforeTime=listInfos.get(listInfos.size()-1).getFavoriteTime();

			}else {
				Log.i(tag, "最新下拉刷新");
				afterTime=listInfos.get(0).getFavoriteTime();
				
			}
		}
		// When the login check fails, no request is sent and the refresh indicator is closed
		// straight away.
		if (SharedPreferenceUtil.getInstance().isLogin(info,getApplicationContext(),false)){
			PhotoParament parament=setParameter(info.getUid(), info.getSessionid(), SIZE, afterTime, beforeTime);
			List<NameValuePair> params= UrlMakerParameter.getInstance().photoParamet(parament);
			HttpHelper.getInstance().get(CollectTopicActivity.this, "https://api.app-backend.example/v2/my/favorite", params, new JsonHttpResponseHandler(){
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
						if (statusCode==200) {
							List<CommunityGambitInfo> tempList=new ArrayList<CommunityGambitInfo>();
							String result=response.toString();
							Log.i(tag, "up:"+result);
							// An empty JSON array leaves the list and adapter untouched.
							if (!result.equals("[]")) {
								tempList.clear();
								Type listType=new TypeToken<ArrayList<CommunityGambitInfo>>(){}.getType();
								tempList=JsonParserHelper.gsonList(result, listType);
								if (pullUp) {
									listInfos.addAll(tempList);
								}else{
									// New items go in front: for existing [C, D] and a response
									// [A, B], tempList2 becomes [A, B, C, D] and is copied back
									// into the same listInfos object.
									List<CommunityGambitInfo> tempList2=new ArrayList<CommunityGambitInfo>();
									tempList2.clear();
									tempList2.addAll(tempList);
									tempList2.addAll(listInfos);
									listInfos.clear();
									listInfos.addAll(tempList2);
									tempList2.clear();
								}
								
								if (listInfos.size()>showSize) {
									ImageLoader.getInstance().clearMemoryCache();
								}
								if (adapter!=null) {
									adapter.notifyDataSetChanged();
								}

							}
						}
						
					// Runs for every success callback, including non-200 codes and empty arrays,
					// so the pull indicator always stops.
					mPtrlv.onRefreshComplete();
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					mPtrlv.onRefreshComplete();	
					Utility.onFailure(statusCode, errorResponse);				
				}
				
			});
			
		}else{
			mPtrlv.onRefreshComplete();
		}
		

	}
	public void saveFavorate(){
		dialog.show();
		// The first page passes no after/before bound.
		PhotoParament parament=setParameter(info.getUid(), info.getSessionid(), SIZE, null, null);
				List<NameValuePair> params= UrlMakerParameter.getInstance().photoParamet(parament);
				HttpHelper.getInstance().get(CollectTopicActivity.this, "https://api.app-backend.example/v2/my/favorite", params, new JsonHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
						dialog.dismiss();
						Log.i(tag, "onSuccessCode:"+statusCode);
						if(statusCode==200){
							Log.i(tag, "onSuccess:"+response.toString());
							onSuccessCollectTopic(response.toString());
						}

					}
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						dialog.dismiss();
						Utility.onFailure(statusCode, errorResponse);
						
					}
				});
			
	}
	private void onSuccessCollectTopic(String result){
   		Type listType=new TypeToken<ArrayList<CommunityGambitInfo>>(){}.getType();
	    listInfos=JsonParserHelper.gsonList(result, listType);
	    // The adapter is only built when the first page has entries; later pulls only notify it if
	    // it exists.
	    if (listInfos.size()>0) {
	    	adapter=new FavorateAdapter(CollectTopicActivity.this,listInfos,mImageLoader,handler);

			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
			swingBottomInAnimationAdapter.setAbsListView(favorateList.getListView());
			favorateList.setAdapter(swingBottomInAnimationAdapter);
			text.setVisibility(View.GONE);
			favorateList.setVisibility(View.VISIBLE);
		}else{
			text.setVisibility(View.VISIBLE);
			favorateList.setVisibility(View.GONE);
		}
	}
	/**
	 * Packs the user id, session token, page size and optional time bounds into the request model;
	 * null bounds are passed on as they are.
	 */
	private PhotoParament setParameter(String uid,String sessionid,int size,String after,String before){
		PhotoParament info=new PhotoParament();
		info.setUserno(uid);
		info.setAccessToken(sessionid);
		info.setSize(size);
		info.setAfter(after);
		info.setBefore(before);
		return info;
	}
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.open_main,R.anim.close_next);
		super.onBackPressed();
	}
    Handler handler =new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case HANDLER_KEY_DELETEFAV:
				// The bundle key "userno" carries the value compared with each item's getId.
				String objectid=msg.getData().getString("userno");
				for (int i = 0; i < listInfos.size(); i++) {
					if (listInfos.get(i).getId().equals(objectid)) {
						listInfos.remove(i);
					}
				}
				ToastUtli.getInstance().showToast(getApplicationContext().getResources().getString(R.string.community_favorate),Toast.LENGTH_SHORT);

				// Switches between the list and the empty text after a removal, as the first load
				// does.
				if (listInfos.size()>0) {
					text.setVisibility(View.GONE);
					favorateList.setVisibility(View.VISIBLE);
				}else{
					text.setVisibility(View.VISIBLE);
					favorateList.setVisibility(View.GONE);
				}
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:

				break;
			}
    		
    	}
    };
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.back:
				finish();

				overridePendingTransition(R.anim.open_main,
						R.anim.close_next);
		 		break;
			default:
				break;
		}		
	}
}
