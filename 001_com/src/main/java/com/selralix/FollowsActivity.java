/*
 * Shows the list of users followed by either the signed-in user or the user whose number arrives
 * in the intent. The list comes from a paged JSON endpoint. The first load replaces the list.
 * Pulling down prepends newer rows and pulling up appends older ones, both keyed on each row's
 * createTime. A relation-changed broadcast edits the same list in place: it drops the friend from
 * the user's own list, or updates the friend's status on another user's list. Tapping a row opens
 * that follower's profile.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.FollowListAdapter;
import com.selralix.model.FansBean;
import com.selralix.model.PhotoParament;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FollowsActivity extends Activity implements View.OnClickListener {
	private TextView allNum ,text;
	String frendId;
	private String userno,flag;
	private String tag="FollowsActivity";
	private ImageLoader mImageLoader;
	/**
	 * Rows behind the list. The first load replaces it with a freshly parsed list, while pulls,
	 * relation broadcasts and item clicks read or change this same list in place.
	 */
	private List<FansBean> publishInfo = new ArrayList<FansBean>();
	private UserInfo info;
	private ProgressDialog loading;
	private PullToRefreshListView publishList;
	private FollowListAdapter adaptr;
	/**
	 * Page size sent with every request, on the first load and on each pull.
	 */
	private final int SIZE=10;
   @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	setContentView(R.layout.follows);
	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
	init();
	

}
/**
 * Registers the relation receiver first, then reads the signed-in user and the optional target
 * userno. A missing or empty userno loads the signed-in user's own follow list; otherwise that
 * user's list is loaded.
 */
private void init(){
	     registerBoradcastReceiver();
	     loading = new ProgressDialog(this, "");
	     mImageLoader = ImageLoader.getInstance();
	     info = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
	     Intent intent=getIntent();
		 userno =intent.getStringExtra("userno");
		 flag=intent.getStringExtra("flag");
	     findViewById(R.id.back).setOnClickListener(this);
		 TextView titleView = (TextView)findViewById(R.id.title);
		 titleView.setText(getResources().getString(R.string.person_atten));
		 text=(TextView)findViewById(R.id.textNull);
		 ImageView add=(ImageView)findViewById(R.id.add);
		 add.setVisibility(View.GONE);
		 allNum=(TextView)findViewById(R.id.allnum);
		 publishList=(PullToRefreshListView)findViewById(R.id.follow_list);
		 publishList.setOnItemClickListener(ItemClick);
		 initPullToRefreshListView(publishList);
	     if(userno!=null&&!"".equals(userno)){
	    	 saveFollow("https://api.tackle.example/v2/user/"+userno+"/follow");
	    	}else{
	    		saveFollow("https://api.tackle.example/v2/my/follow/");
	    	}
		 
}

   @Override
	protected void onDestroy() {
	   if(publishInfo!=null){
		   publishInfo.clear();
	   }
	   if(loading!=null&&loading.isShowing()){
		   loading.dismiss();
	   }
	   adaptr=null;
	   // This pairs with registerBoradcastReceiver in init, so relation changes stop reaching
	   // updateFanType once the screen is destroyed.
	   unregisterReceiver(mBroadcastReceiver);
	   ImageLoader.getInstance().clearMemoryCache();
		publishList.removeAllViews();
		publishList.setAdapter(null);
		System.gc();
		super.onDestroy();
	}
	@Override
	protected void onResume() {
	
		super.onResume();
		
	}
	
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.relationchanged");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	
	/**
	 * Reacts only to the relation-changed action, reading friendId and relationCode, with
	 * relationCode 0 when it is absent. Both userno cases hand off to updateFanType, which makes
	 * the own-list or other-list choice itself.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String frendId =intent.getStringExtra("friendId");
			int  status=intent.getIntExtra("relationCode",0);
			if (action.equals("com.selralix.action.relationchanged")) {
				if(userno!=null&&!"".equals(userno)){
					  updateFanType(frendId,status);
				}else{
					 updateFanType(frendId,status);
				}
			}
		}
	};
	
	
	  // Own follow list drops the changed friend; another user's list only updates its status
	  private void updateFanType(String frendId,int status){
		  if(publishInfo.size()>0){
			  if(Utility.isStringNull(userno)){
					for(int i=0;i< publishInfo.size();i++){
						if(publishInfo.get(i).getFollower().getUserno().equals(frendId)){
							publishInfo.remove(i);
						}
					}
			  }else{
				  for(int i=0;i< publishInfo.size();i++){
						if(publishInfo.get(i).getFollower().getUserno().equals(frendId)){
							publishInfo.get(i).setStatus(status);
						}
					}
			  }
			  // An adapter exists only after some load produced rows, so before that the list
			  // change is stored without a redraw.
			  if(adaptr!=null){
				  adaptr.notifyDataSetChanged();
			  }
		  }
		  
	  }
	
	 
	 
	    
	 /**
	  * Shows the progress dialog and requests the first page with no after or before cursor. The
	  * dialog is dismissed on either callback, and only a 200 reply with a non-empty body is
	  * parsed.
	  */
	 public void saveFollow(String url) {
	    	loading.show();
			PhotoParament parament = setParameter(info.getUid(), info.getSessionid(),SIZE,null,null);
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.photoParamet(parament);
			HttpHelper.getInstance().get(this, url, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONArray response) {
							loading.dismiss();
							if (statusCode == 200&&!Utility.isStringNull(response.toString())) {
								onSuccessFollows(response.toString());
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							loading.dismiss();
							Utility.onFailure(statusCode, errorResponse);
						}
					});

	  }
  
		private void onSuccessFollows(String jsonStr2){
			 
			 publishInfo=JsonParser.gson(jsonStr2);
			 Log.i(tag, "jsonStr2:"+jsonStr2);
			 // The result counts as usable only when it has rows and the first row's follower code
			 // is 0. Otherwise the empty-list message is shown and no adapter is set.
			 if(publishInfo.size()>0&&publishInfo.get(0).getFollower().getCode()==0){
				 adaptr = new FollowListAdapter(this, publishInfo,info,mImageLoader,handler);
				 // The adapter is wrapped for a swing-in animation, which is bound to the inner
				 // ListView of the pull-to-refresh widget.
				 SwingBottomInAnimationAdapter swingBottomInAnimationAdapter=new SwingBottomInAnimationAdapter(adaptr);
				 swingBottomInAnimationAdapter.setAbsListView(publishList.getListView());
				 publishList.setAdapter(swingBottomInAnimationAdapter);
				 text.setVisibility(View.GONE);
			 }else{
				 text.setVisibility(View.VISIBLE);
			     text.setText(getResources().getString(R.string.nomsg_follow));
			 }
		}
		/**
		 * User number and token are set only when both uid and sessionid are non-empty, so if
		 * either is missing both stay unset. Size, after and before are always copied, nulls
		 * included.
		 */
		private PhotoParament setParameter(String uid,String sessionid,int size,String after,String before){
		  	PhotoParament info = new PhotoParament(); 
			 if(!Utility.isStringNull(uid)&&!Utility.isStringNull(sessionid)){
			    info.setUserno(uid);
				info.setAccessToken(sessionid);
			 }
			info.setSize(size);
			info.setAfter(after);
			info.setBefore(before);
			return info;
		}
		
		@Override
		public void onClick(View v) {
		   switch(v.getId()){
		   case R.id.back:
			   finish();
			    overridePendingTransition(R.anim.open_main, R.anim.close_next);
			   break;
		  case R.id.add:
			  Intent Intent =new Intent(v.getContext(),SearchFriendAddActivity.class);
			  Intent.putExtra("flag", "2");
			  startActivity(Intent);
			  break;
		  }

		}
		
		 @Override
			public void onBackPressed() {
				this.finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
				super.onBackPressed();
			}
		
      	 private AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {
	    	        @Override
	    	        public void onItemClick(AdapterView<?> arg0, View arg1, int persion,
	    	                long arg3) {
	    	        	// The click position is treated as one past the row index, so persion 1
	    	        	// opens publishInfo[0]. The row's relation status is copied onto its
	    	        	// follower before that follower is passed to the profile screen.
	    	        	publishInfo.get(persion-1).getFollower().setStatus(publishInfo.get(persion-1).getStatus());
	    	        	Intent mIntent=new Intent(getApplicationContext(),OthersPersonalCenterActivity.class);
	    			       Bundle  mBundle=new Bundle();
	    			       mBundle.putBoolean("null", false);
	    			       mBundle.putSerializable("othercenter", publishInfo.get(persion-1).getFollower());
	    			       mIntent.putExtras(mBundle);
	    			       startActivity(mIntent);
	    	        }

	    	 };
	    	 
	    		private void initPullToRefreshListView(PullToRefreshListView rtflv) {
	    			rtflv.setMode(PullToRefreshBase.Mode.BOTH);
	    			rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	    		}

	    		/**
	    		 * Pages by creation time. Pulling up sends the last row's createTime as before, to
	    		 * fetch older rows; pulling down sends the first row's createTime as after, to
	    		 * fetch newer ones. With no rows, both stay null and the first page is requested
	    		 * again.
	    		 */
	    		private void onPull(PullToRefreshListView ptrlv, boolean pullUp) {
	    			String after = null;
					String before = null;
	    			if (publishInfo != null && publishInfo.size() > 0) {
	    				if (pullUp) {
	    					Log.i(tag, "最新加载更多");
	    					before = publishInfo.get(publishInfo.size() - 1).getCreateTime();
	    				} else {
	    					Log.i(tag, "最新下拉刷新");
	    					after = publishInfo.get(0).getCreateTime();
	    				}
	    			}
	    			PhotoParament parament = setParameter(info.getUid(), info.getSessionid(),SIZE,after,before);
	    			List<NameValuePair> paraments = UrlMakerParameter.getInstance().photoParamet(parament);
	                String url;
	                // Same endpoint choice as init, so pulls continue the list that was first
	                // loaded.
	                if(userno!=null&&!"".equals(userno)){
	                	url="https://api.tackle.example/v2/user/"+userno+"/follow";
	                }else{
	                	url="https://api.tackle.example/v2/my/follow/";
	                }
	    			HttpHelper.getInstance().get(this, url, paraments,
	    					new JsonHttpResponseHandler() {
	    						@Override
	    						public void onSuccess(int statusCode, Header[] headers,
	    								JSONArray response) {
	    							// Each callback, including the JSONObject and string variants
	    							// below, ends the refresh animation, so the spinner stops
	    							// whichever reply arrives.
	    							ptrlv.onRefreshComplete();
	    							if (statusCode == 200&&!Utility.isStringNull(response.toString())) {
	    								String json = response.toString();
	    								List<FansBean>temp=new ArrayList<FansBean>();
	    								// An empty array leaves the list and adapter untouched.
	    								if (!json.equals("[]")) {
	    									temp.clear();
	    									temp = JsonParser.gson(json);
	    							    if(pullUp){
	    							    	 publishInfo.addAll(temp);
	    							    }else{
											 // Newer rows go in front: with rows [A, B] and a
											 // reply [C], the list becomes [C, A, B]. Older rows
											 // from a pull up are appended after B instead.
											 List<FansBean>merged=new ArrayList<FansBean>();
											 merged.clear();
											 merged.addAll(temp); //添加下载的数据
											 merged.addAll(publishInfo);
	    						    		 publishInfo.clear();
											 publishInfo.addAll(merged);
	    							    }
	    									// If the first load found nothing, no adapter exists
	    									// yet, so one is created here as soon as a pull brings
	    									// rows.
	    									if (adaptr!= null) {
	    										adaptr.notifyDataSetChanged();
	    									} else if (publishInfo.size() > 0) {
	    										adaptr = new FollowListAdapter(FollowsActivity.this, publishInfo,info,mImageLoader,handler);
	    										SwingBottomInAnimationAdapter swingBottomInAnimationAdapter=new SwingBottomInAnimationAdapter(adaptr);
	    										swingBottomInAnimationAdapter.setAbsListView(publishList.getListView());
	    										publishList.setAdapter(swingBottomInAnimationAdapter);
	    										text.setVisibility(View.GONE);
	    									}
	    								}
	    							}
	    						}

	    						@Override
	    						public void onFailure(int statusCode, Header[] headers,
	    								Throwable throwable, JSONObject errorResponse) {
	    							ptrlv.onRefreshComplete();
	    							  Utility.onFailure(statusCode, errorResponse);
	    						}

	    						@Override
	    						public void onFailure(int statusCode, Header[] headers,
	    								String responseString, Throwable throwable) {
	    							ptrlv.onRefreshComplete();
	    						}

	    						@Override
	    						public void onSuccess(int statusCode, Header[] headers,
	    								JSONObject response) {
	    							ptrlv.onRefreshComplete();
	    						}
	    					});

	    		}

	    		/**
	    		 * Connects the widget's two pull gestures to onPull. Pulling down refreshes newer
	    		 * rows and stamps the current date and time on the label; pulling up loads older
	    		 * rows.
	    		 */
	    		class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	    			private PullToRefreshListView mPtflv;
	    			public MyOnRefreshListener(PullToRefreshListView ptflv) {
	    				mPtflv =ptflv;
	    				ptflv.setMode(PullToRefreshBase.Mode.BOTH);
	    			}
	    			@Override
	    			public void onPullDownToRefresh(
	    					PullToRefreshBase<ListView> refreshView) {
	    				Log.i(tag, "下拉刷新");
	    				String label = DateUtils.formatDateTime(getApplicationContext(),
	    						System.currentTimeMillis(),
	    						DateUtils.FORMAT_SHOW_TIME
	    								| DateUtils.FORMAT_SHOW_DATE
	    								| DateUtils.FORMAT_ABBREV_ALL);
	    				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	    				onPull(mPtflv , false);
	    			}

	    			@Override
	    			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	    				Log.i(tag, "上拉加载");
	    				onPull(mPtflv ,true);
	    			}
	    		}
	    		
		   /**
		    * Created with the activity and handed to each FollowListAdapter it builds.
		    */
		   Handler handler=new Handler();
      
}
