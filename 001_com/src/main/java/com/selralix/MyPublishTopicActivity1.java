/*
 * Shows two server-fed pull-to-refresh lists and toggles which one is visible with a pair of
 * buttons. Requests carry the stored uid and session id, and each list pages by its entries'
 * createTime: a first load replaces the data, pulling down sends the first entry's time as "after"
 * and prepends the results, and pulling up sends the last entry's time as "before" and appends
 * them. Parsed JSON lands in strList or Takeninfo, which the adapters read. The second list loads
 * only when its button is first pressed and reads userInfo, which savePublish sets, so savePublish
 * must run first (init calls it). A broadcast reloads the first list, and a handler message
 * removes a deleted entry from it.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.act.topic.CommunityDetailsActivity;
import com.selralix.adapter.PublishListAdapter;
import com.selralix.adapter.TakenAdapter;
import com.selralix.model.PublishStr;
import com.selralix.model.TakenBean;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParser;
import com.selralix.util.MyPublishTopicUtil;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.prinenor.fragment.CommunityFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyPublishTopicActivity1  extends Activity implements OnClickListener{

	private String tag="MyPublishTopicActivity";
	Button publishBtn,takeninBtn;
	TextView textNull;
	ImageView pub;
	private ProgressDialog loading;
	/**
	 * Passed to feedAllUserParameter1 with every request for either list, together with the after
	 * and before cursors.
	 */
	final int SIZE = 10;
	PullToRefreshListView publishList, takeninList;
	/**
	 * Backs the published list and is shared with PublishListAdapter; a first load swaps in a new
	 * list object, which is why setPublishAdapter then builds a new adapter.
	 */
	private List<PublishStr> strList = new ArrayList<PublishStr>();
	/**
	 * Backs the second list; while it is empty, pressing its button triggers a fresh first load.
	 */
	private List<TakenBean> Takeninfo = new ArrayList<TakenBean>();
	PublishListAdapter publishListAdapter;
	/**
	 * The message "what" value that handler treats as a deletion; handler is passed to
	 * PublishListAdapter in setPublishAdapter.
	 */
	private final int HANDLER_KEY_DELETEPUB=3;
	MyPublishTopicUtil myPublishTopicUtil;
	private TakenAdapter takenAdapter;
	/**
	 * Reloaded from SharedPreferenceUtil on every savePublish call; saveTakenin reads it without
	 * reloading it.
	 */
	UserInfo userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_publishtopic1);
		myPublishTopicUtil=new MyPublishTopicUtil();
		init();

		// Registered after init so the first request is already under way; onDestroy unregisters
		// it.
		registerBoradcastReceiver();
	}
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Only broadcasts carrying exactly this action reach mBroadcastReceiver.
		myIntentFilter.addAction("com.selralix.action.refreshtopic");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MyPublishTopicActivity1.this.finish();
			break;
		case R.id.publish_btn:
			publishBtn.setBackgroundResource(R.drawable.left_on);
			takeninBtn.setBackgroundResource(R.drawable.right_off);
			publishList.setVisibility(View.VISIBLE);
			takeninList.setVisibility(View.GONE);
			break;
		case R.id.takenin_btn:
			publishBtn.setBackgroundResource(R.drawable.left_off);
			takeninBtn.setBackgroundResource(R.drawable.right_on);
			publishList.setVisibility(View.GONE);
			takeninList.setVisibility(View.VISIBLE);
			// Data already loaded is reused on later switches; if the first fetch returned "[]",
			// the list stays empty and every switch requests it again.
			if (Takeninfo.size() <= 0) {
				loading.show();
				saveTakenin(null, null, 0);
			}
			break;
		case R.id.pub:
			// While CommunityFragment.isPublish is true, a toast is shown and TopicActivity is not
			// opened.
			if (CommunityFragment.isPublish) {
				ToastUtli.getInstance().showToast(getString(R.string.no_publish), Toast.LENGTH_SHORT);
				return;
			}
			Intent intent=new Intent(this,TopicActivity.class);
			intent.putExtra("newTopic", "newTopic");
			startActivity(intent);
			break;
		}

	}

	private void init() {
		loading=new ProgressDialog(this, "");
		pub=(ImageView) findViewById(R.id.pub);
		pub.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		publishBtn = (Button) findViewById(R.id.publish_btn);
		takeninBtn = (Button) findViewById(R.id.takenin_btn);
		publishBtn.setOnClickListener(this);
		takeninBtn.setOnClickListener(this);
		textNull = (TextView) findViewById(R.id.textNull);
		publishList = (PullToRefreshListView) findViewById(R.id.publish_list);
		takeninList = (PullToRefreshListView) findViewById(R.id.takenin_list);
		
		publishBtn.setBackgroundResource(R.drawable.left_on);
		takeninBtn.setBackgroundResource(R.drawable.right_off);
		publishList.setVisibility(View.VISIBLE);
		takeninList.setVisibility(View.GONE);
		
		takeninList.setOnItemClickListener(takeninItemClick);
		takeninList.setMode(Mode.BOTH);
		// Flag 1 routes this list's pulls to takeninfoPull; flag 0 below routes them to
		// publishPull.
		takeninList.setOnRefreshListener(new MyOnRefreshListener(takeninList,1));
		
		publishList.setOnItemClickListener(publishItemClick);
		publishList.setMode(Mode.BOTH);
		publishList.setOnRefreshListener(new MyOnRefreshListener(publishList,0));
		
		// Push mode 0 replaces strList with the first page and builds the adapter.
		savePublish(null, null, 0);
	}

	@Override
	protected void onDestroy() {
	     // Pairs with the registration in onCreate; the dialog is then closed if a request is
	     // still pending.
	     unregisterReceiver(mBroadcastReceiver);
		if (loading!=null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Maps pull gestures to push modes: pulling down requests mode 1 (prepend newer items) and
	 * pulling up requests mode 2 (append older items). Flag 0 selects the published list, and any
	 * other value selects the second list.
	 */
	class MyOnRefreshListener implements OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;
		int flag;
		public MyOnRefreshListener(PullToRefreshListView ptflv,int flag) {
			mPtflv = ptflv;
			this.flag = flag;
			ptflv.setMode(Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The current date and time, abbreviated, become the "last updated" label shown in the
			// pull header.
			String label = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (flag == 0) {
				publishPull(1);
			} else {
				takeninfoPull(1);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (flag==0) {
				publishPull(2);
			}else {
				takeninfoPull(2);
			}
		}

	}

	/**
	 * Push is 0 for a first load, 1 to prepend and 2 to append. The after and before cursors come
	 * from takeninfoPull and are null on a first load. Both callbacks end the pull animation and
	 * dismiss the dialog.
	 */
	public void saveTakenin(String after, String before, final int push) {//0,1,2
		List<NameValuePair> params = UrlMakerParameter.getInstance().feedAllUserParameter1(userInfo.getUid(),
				userInfo.getSessionid(), SIZE, after, before);
		HttpHelper.getInstance().get(this, "https://api.tackle-service.example/v2/my/topics", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
						loading.dismiss();
						if (statusCode == 200) {
							if (response != null && !Utility.isStringNull(response.toString())) {
								Log.i(tag, response.toString());
							// A "[]" body means no items. Only a first load shows the empty text;
							// after a pull, the list stays as it was.
							if(!"[]".equals(response.toString())){
								List<TakenBean> tempList=JsonParser.gsonTaken(response.toString());
								if (push==0) {//首次
									Takeninfo.clear();
									// Assigns the parsed list itself rather than copying into the
									// old one, so setTakenAdapter must create a new adapter around
									// it.
									Takeninfo=tempList;
									setTakenAdapter();
								}else if (push==1) {//下拉，放置集合上面
									// Example: current [C, D] and fetched [A, B] give [A, B, C,
									// D]. The result is copied back into the same Takeninfo
									// object, so the adapter that holds it sees the change on
									// notifyDataSetChanged.
									List<TakenBean> merged=new ArrayList<TakenBean>();
									merged.clear();
									merged.addAll(tempList);
									merged.addAll(Takeninfo);
									Takeninfo.clear();
									Takeninfo.addAll(merged);
									merged.clear();
									if (takenAdapter!=null) {
										takenAdapter.notifyDataSetChanged();
									}else {
										setTakenAdapter();
									}
								}else if (push==2) {//上拉，放置集合下面
									// Example: current [A, B] and fetched [C] give [A, B, C].
									Takeninfo.addAll(tempList);
									if (takenAdapter!=null) {
										takenAdapter.notifyDataSetChanged();
									}else {
										setTakenAdapter();
									}
								}
								
								}else{
									if (push==0) {
										textNull.setVisibility(View.VISIBLE);
										textNull.setText(getString(R.string.nomsg_text));
									}
								}
							}
						}
						// Runs on every success path, including non-200 codes and empty bodies, so
						// the pull indicator never stays spinning.
						takeninList.onRefreshComplete();
					};

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						loading.dismiss();
						takeninList.onRefreshComplete();
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}
	 /**
	  * Shows the dialog, reloads userInfo and requests only when isLogin accepts it; otherwise the
	  * dialog and pull animation are ended without a request. Merge rules per push mode match
	  * saveTakenin.
	  */
	 public void savePublish(String after,String before,final int push){
		 loading.show();
		 userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
			if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
				final List<NameValuePair> params = UrlMakerParameter.getInstance().feedAllUserParameter1(userInfo.getUid(),userInfo.getSessionid(),
						SIZE,after,before);
				HttpHelper.getInstance().get(this, "https://api.tackle-service.example/v2/my/topic/",
						params,new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
								loading.dismiss();
								// Here the pull animation ends before parsing, whereas saveTakenin
								// ends it after.
								publishList.onRefreshComplete();
								Log.i(tag, "onSuccessCode:"+statusCode);
								if (statusCode == 200) {
									if (response != null && !Utility.isStringNull(response.toString())) {
										Log.i(tag, response.toString());
										if(!"[]".equals(response.toString())){
											List<PublishStr> tempList=JsonParser.gsonPublish(response.toString());
											if (push==0) {//首次
												strList.clear();
												strList=tempList;
												setPublishAdapter();
											}else if (push==1) {//下拉，放置集合上面
												// Same prepend as in saveTakenin: fetched [A, B]
												// before current [C, D] gives [A, B, C, D], kept in
												// the same strList object the adapter reads.
												List<PublishStr> merged=new ArrayList<PublishStr>();
												merged.clear();
												merged.addAll(tempList);
												merged.addAll(strList);
												strList.clear();
												strList.addAll(merged);
												merged.clear();
												if (publishListAdapter!=null) {
													publishListAdapter.notifyDataSetChanged();
												}else {
													setPublishAdapter();
												}
											}else if (push==2) {//上拉，放置集合下面
												strList.addAll(tempList);
												if (publishListAdapter!=null) {
													publishListAdapter.notifyDataSetChanged();
												}else {
													setPublishAdapter();
												}
											}
											
											}else{
												if (push==0) {
													textNull.setVisibility(View.VISIBLE);
													textNull.setText(getString(R.string.nomsg_publish));
												}
											}
									
									}

								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
								publishList.onRefreshComplete();
								loading.dismiss();
								Utility.onFailure(statusCode, errorResponse);
							}
						});

			}else {
				loading.dismiss();
				publishList.onRefreshComplete();
			}
	 }
	 
	 /**
	  * Chooses the cursor from Takeninfo's ends. Mode 2 sends before = the last entry's
	  * createTime, and any other mode sends after = the first entry's. With an empty list both
	  * stay null, yet pullUp is still passed as the push mode, so the results are merged rather
	  * than replacing the list.
	  */
	 private void takeninfoPull(int pullUp){
			String after=null,before=null;
			if (Takeninfo != null && Takeninfo.size()>0) {
				if (pullUp == 2) {
					if (Takeninfo.size() <= 0) {
						after=null;
						before=null;
					}else {
						before=Takeninfo.get(Takeninfo.size()-1).getCreateTime();
					}
				} else {
					if (Takeninfo.size() <= 0) {
						after=null;
						before=null;
					}else {
						after=Takeninfo.get(0).getCreateTime();
					}
				}
			}else {
				after=null;
				before=null;
			}
			saveTakenin(after, before, pullUp);
	  }
	 
	 /**
	  * Same cursor rule as takeninfoPull, applied to strList and sent through savePublish.
	  */
	 private void publishPull(int pullUp){
			String after=null,before=null;
			if (strList != null && strList.size()>0) {
				if (pullUp == 2) {
					if (strList.size() <= 0) {
						after=null;
						before=null;
					}else {
						before=strList.get(strList.size()-1).getCreateTime();
					}
				} else {
					if (strList.size() <= 0) {
						after=null;
						before=null;
					}else {
						after=strList.get(0).getCreateTime();
					}
				}
			}else {
				after=null;
				before=null;
			}
			savePublish(after, before, pullUp);
	  }
	 
	 /**
	  * Entries are read at position minus one, so position 1 maps to Takeninfo's first entry. Type
	  * "uptopic" opens the details with flag "zan", and any other type with "comment".
	  */
	 OnItemClickListener takeninItemClick=new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent(MyPublishTopicActivity1.this,
						CommunityDetailsActivity.class);
				Bundle mBundle = new Bundle();
				if (Takeninfo.get(position-1).getType().equals("uptopic")) {
					mBundle.putString("flag", "zan");
				}else {
					mBundle.putString("flag", "comment");
				}
				mBundle.putSerializable("communitydetails",
						myPublishTopicUtil.getTakeninfo(Takeninfo.get(position-1)));

				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}
		};
		
		/**
		 * Published entries always open with flag "content"; the entry is converted through
		 * myPublishTopicUtil.userSet before being put into the bundle.
		 */
		OnItemClickListener publishItemClick=new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int persion, long id) {
				Intent mIntent = new Intent(MyPublishTopicActivity1.this,
						CommunityDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("communitydetails",
						myPublishTopicUtil
								.userSet(strList.get(persion - 1)));
				mBundle.putString("flag", "content");
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}
		};
	 
	 /**
	  * Wraps the adapter in SwingBottomInAnimationAdapter, which is given the inner ListView so it
	  * can animate rows. An empty or null strList shows the nomsg_publish text instead.
	  */
	 private void setPublishAdapter() {
			if (strList != null && strList.size()>0) {
				
				publishListAdapter = new PublishListAdapter(this, strList, ImageLoader.getInstance(), "",userInfo, handler);

				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(publishListAdapter);
				swingBottomInAnimationAdapter.setAbsListView(publishList.getListView());
				publishList.setAdapter(swingBottomInAnimationAdapter);
				textNull.setVisibility(View.GONE);
			}else {
				
				textNull.setVisibility(View.VISIBLE);
				textNull.setText(getString(R.string.nomsg_publish));
			}
		}
	 private void setTakenAdapter(){
			if (Takeninfo!=null && Takeninfo.size()>0) {
				// Unlike the published adapter, this one gets the application context, null as its
				// third argument and no handler.
				takenAdapter=new TakenAdapter(getApplicationContext(), Takeninfo,null, ImageLoader.getInstance());
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(takenAdapter);
				swingBottomInAnimationAdapter.setAbsListView(takeninList.getListView());
				takeninList.setAdapter(swingBottomInAnimationAdapter);
				textNull.setVisibility(View.GONE);
			}else {
				textNull.setVisibility(View.VISIBLE);
				textNull.setText(getString(R.string.nomsg_text));
			}
		}
    /**
     * A HANDLER_KEY_DELETEPUB message carries the removed topic's id under "userno". Every strList
     * entry whose getId equals that id is removed, the adapter is refreshed if it exists, and a
     * toast confirms the deletion.
     */
    Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_DELETEPUB:
				String id=msg.getData().getString("userno");
				for(int i=0;i<strList.size();i++){
					if(strList.get(i).getId().equals(id)){
						strList.remove(i);
					}
				}
				if(publishListAdapter!=null){publishListAdapter.notifyDataSetChanged();}
				ToastUtli.getInstance().showToast(getApplicationContext().getResources().getString(R.string.topic_delete), Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
		}
    	
    };
    
    /**
     * A "com.selralix.action.refreshtopic" broadcast reloads the published list from scratch,
     * as on first load.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// Reuses savePublish, so the dialog shows and a login check runs before the reload.
		@Override
		public void onReceive(Context context, Intent intent) {
			savePublish(null, null, 0);
		}
	};

}
