/*
 * Shows the users found around the stored location as a pull-to-refresh list, with a second view
 * that puts them on a map. Requests go through getSearchArea for the first page and through onPull
 * for later pages, and both fill the shared fields info and friendsCach. A broadcast receiver
 * registered in findViews and removed in onDestroy reloads the first page on demand. On pull-up,
 * appended pages are filtered to statuses 0 and 2 with one entry per user number. The first load
 * and a pull-down show the page as received. List rows and map bubbles both open the personal page
 * of the chosen user.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.adapter.NearListAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.NearByInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.JsonParser;
import com.selralix.util.MapViewUtil;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.MarkerInfoWindow;
import org.osmdroid.views.MapView;

public class NearByActivity extends Activity implements OnClickListener {
	private PullToRefreshListView list;
	private final String tag = "NearByActivity";
	private NearListAdapter adapter;
	
	private ImageLoader mImageLoader;
	private UserInfo userInfo;

	UserSet userSet;

	private final int HANDLER_KEY_UPUI = 2;
	private ProgressDialog dialog;
	/**
	 * Result shown by the adapter: replaced by a first load or pull-down, and extended on pull-up.
	 * List item clicks index into its user list, so it must match what the adapter displays.
	 */
	private NearByInfo info = new NearByInfo();
	/**
	 * Counts every user fetched since the last reset, before filtering, and its size is the start
	 * offset for the next pull-up page. Example: a first page of 20 users gives start 20, even if
	 * clearFriends later drops 3 of them from info.
	 */
	List<DetailData> friendsCach = new ArrayList<DetailData>();
	private int cacheZoom = 5;
	float textSize = 18.0f;
	/**
	 * Set to false on the first switch to the map view, so location lookup starts automatically
	 * only once.
	 */
	boolean isOne = true;
	Marker mapMarker = null;
	Bitmap map = null;
	private Button listbtn;
	private Button mapbtn;
	/**
	 * Starts at the same zoom as cacheZoom, 5.
	 */
	int tempZoom = cacheZoom;
	/**
	 * Sent as the type argument of paging requests; it equals the type 1 used by the first load.
	 */
	private final int GROUPTYPR = 1;
	Type listType = new TypeToken<NearByInfo>() {}.getType();
	Drawable poiIcon;
	private MapView mapView;

	private IMapController mapController;
	ImageView mapLocation;
	private DisplayImageOptions options;
	RelativeLayout mapLay;
	Drawable man_near;
	MapViewUtil mapViewUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView; the title layout is then set
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.nearby);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		initDisplayOptions();
		findViews();
	}

	private void findViews() {
		// The receiver registered here is paired with the unregisterReceiver call in onDestroy.
		this.registerBoradcastReceiver();
		dialog = new ProgressDialog(this, "");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.nearly));
		mImageLoader = ImageLoader.getInstance();
		userSet = Utility.getMyset();
		userInfo= SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		list = (PullToRefreshListView) findViewById(R.id.fishList);
		list.setOnItemClickListener(listOnItem);
		initPullToRefreshListView(list);

		// The first load asks for 20 users from offset 0, and only when a location has been
		// stored; otherwise only a toast is shown and the list stays empty.
		if(userSet != null && userSet.isLoc()){
			getSearchArea(userInfo, 20, userSet,0,1);
		}
		else{
			ToastUtli.getInstance().showToast(getResources().getString(R.string.loction_fail), Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onDestroy() {
		// Must match the registration in findViews, or the receiver outlives the activity.
		unregisterReceiver(this.mBroadcastReceiver);
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
		super.onDestroy();
	}

	public void registerBoradcastReceiver() {  
      Log.i(tag, "注册广播");
      IntentFilter myIntentFilter = new IntentFilter();  
      myIntentFilter.addAction("com.selralix.action.nearby"); 
      registerReceiver(mBroadcastReceiver, myIntentFilter);  
  } 
	
	
	/**
	 * On the nearby action it repeats the first-page load, with the same location check as
	 * findViews.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	      @Override  
	      public void onReceive(Context context, Intent intent) {  
	          final String action = intent.getAction();  
	          Log.i(tag, "广播接收：" + action);
	          if (action.equals("com.selralix.action.nearby")) {  
	          	Log.i(tag, "REFISH");
	          	if(userSet != null && userSet.isLoc()){
				   	getSearchArea(userInfo, 20, userSet,0,1);
				}
				else{
					ToastUtli.getInstance().showToast(getResources().getString(R.string.loction_fail), Toast.LENGTH_SHORT);
				}
	          }
	      }  
	  };

	/**
	 * Shows the progress dialog and replaces info, friendsCach and the adapter with the returned
	 * page. A non-200 status or an empty JSON body leaves the current list as it was.
	 */
	private void getSearchArea(UserInfo userInfo, int size,UserSet userSet,int start,int type) {
		dialog.show();
		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.getsearchArea(userInfo, size, userSet.getLongitude(),userSet.getLatitude(),start,type);
		HttpHelper.getInstance().get(this,
				"https://api.fishing-app.example/v2/my/v15/searchArea",
				params,new JsonHttpResponseHandler() {
			@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						Log.i(tag, "onSuccessCode:" + statusCode);
						if (dialog.isShowing()) {
					          dialog.dismiss();					 
						}
								if (statusCode == HttpStatus.SC_OK) {
									if (StringUtil.jsonObjNotEmpty(response)) {
										info = JsonParser.getSearchArea(response.toString());
										// If parsing fails, the previous cache is kept; otherwise
										// the response is parsed a second time to take its user
										// list.
										friendsCach = info == null ? friendsCach : JsonParser.getSearchArea(response.toString()).getUser();
										if(info!=null){
											  adapter = new NearListAdapter(NearByActivity.this, info,mImageLoader);
											  SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
											  // The animation adapter needs the inner ListView of
											  // the pull-to-refresh container to animate rows as
											  // they appear.
											  swingBottomInAnimationAdapter.setAbsListView(list.getListView());
											  list.setAdapter(swingBottomInAnimationAdapter);
										}
										else{
											ToastUtli.getInstance().showToast(getResources().getString(R.string.loction_fail), Toast.LENGTH_SHORT);
										}	
									}
								}  
							}
			@Override
				public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
					if (dialog.isShowing()) {
						dialog.dismiss();					 					
					}
					// The dialog is dismissed before failure handling, so it cannot stay on screen
					// after an error.
					Utility.onFailure(statusCode, errorResponse);
				}
		});
		
	}
	
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		// BOTH enables pull-down and pull-up; the listener constructor sets the same mode again.
		rtflv.setMode(Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
		
	}

	/**
	 * Loads a page after a pull gesture: pull-down asks for offset 0 and replaces the data, while
	 * pull-up asks for the offset friendsCach.size() and appends. When info has no users, start
	 * stays 0 even for pull-up, so the first page is requested again.
	 */
	private void onPull(final PullToRefreshListView mPtrlv,final boolean pullUp){
		//上拉加载更多 下拉刷新
		
		int start=0;
		if(info!=null&&info.getUser()!=null&&info.getUser().size()>0){
	         if(pullUp){
	        	 Log.i(tag, "最新加载更多");
	        	 // Example: after a first page of 20 and one appended page of 20, the next request
	        	 // starts at 40.
	        	 start = friendsCach.size();
	         }else
	         {
	        	 Log.i(tag, "最新下拉刷新");
	        	 start = 0;
	         }
		}
		// The refresh indicator must be completed on this early return, or it keeps spinning.
		// Unlike getSearchArea, the isLoc flag is not checked here.
		if (userSet == null) {
			mPtrlv.onRefreshComplete();
			ToastUtli.getInstance().showToast(getResources().getString(R.string.loction_fail), Toast.LENGTH_SHORT);
			return;
		}
		
		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.getsearchArea(userInfo, 20, userSet.getLongitude(),userSet.getLatitude(),start,GROUPTYPR);
		HttpHelper.getInstance().get(this,"https://api.fishing-app.example/v2/my/v15/searchArea",params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.i(tag,"onSuccessCode:" + statusCode);			
				// Completed first, so the indicator stops on every branch below, including the
				// early returns.
				mPtrlv.onRefreshComplete();
				if (statusCode == HttpStatus.SC_OK&& !StringUtil.isStringNull(response.toString())) {
						String result=response.toString();
				   		// A body of "[]" means no more users, and nothing changes.
				   		if (!result.equals("[]")) {
							NearByInfo temp = new NearByInfo();
							temp = JsonParser.getSearchArea(result);
							if (temp == null)
								return;
							if (pullUp) {
							 if(temp.getUser()!=null){
								// The new users go into both the offset cache and the displayed
								// list, keeping the next start offset in step with the raw count.
								friendsCach.addAll(temp.getUser());
								if(info.getUser()!=null){
									info.getUser().addAll(temp.getUser());
								}
							 }
								Log.i(tag,"------------------>pullUp");
								pullup();
								
							} else {
								info = temp;
								 // The copy gives friendsCach its own list, separate from info's,
								 // so appends to one do not double the other.
								 friendsCach = temp.getUser() == null ? null : new ArrayList<DetailData>(temp.getUser());
								refresh();
								
							}
						}
					
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				mPtrlv.onRefreshComplete();
				Utility.onFailure(statusCode, errorResponse);
			}
		});
	 
	}
	/**
	 * Filters info's users, then builds the adapter if none exists yet or tells the existing one
	 * to redraw.
	 */
	private void pullup() {
		if (info != null && !isFinishing()) {
			if (adapter == null) {
				// Filtering runs here and again for every page appended later.
				clearFriends();
				adapter = new NearListAdapter(this, info,mImageLoader);
				
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
				swingBottomInAnimationAdapter.setAbsListView(list.getListView());
				list.setAdapter(swingBottomInAnimationAdapter);

			} else {
				clearFriends();
				adapter.notifyDataSetChanged();
			}
		}

	}
	/**
	 * A new adapter is built from info without clearFriends, so a pull-down shows the page
	 * unfiltered.
	 */
	private void refresh() {
		if (info != null) {
			adapter = new NearListAdapter(this, info,mImageLoader);
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
			swingBottomInAnimationAdapter.setAbsListView(list.getListView());
			list.setAdapter(swingBottomInAnimationAdapter);

		}
	}
	
	/**
	 * Keeps the first entry for each user number among those with status 0 or 2, in order.
	 * Example: A status 0, B status 1, A status 2 and C status 2 leave A and C. The lookup in
	 * isReapt is linear, so the cost grows with the square of the list size.
	 */
	private void clearFriends(){
		if(info!=null&&info.getUser()!=null&&info.getUser().size()>0){
			ArrayList<String> isReapt = new ArrayList<String>();
			List<DetailData>  filteredFriends = new ArrayList<DetailData>();
			List<DetailData>  friends  = info.getUser();
			for (int i = 0; i < friends.size(); i++) {
				Log.i(tag, friends.get(i).toString());
				// keep entries with status 0 or 2, each user only once
				if(friends.get(i).getStatus()==0||friends.get(i).getStatus()==2){
					if(!isReapt.contains(friends.get(i).getUserno())){
						filteredFriends.add(friends.get(i));
						isReapt.add(friends.get(i).getUserno());	
					}
				}
			}
			
			// info now holds a new filtered list; later pull-up pages are appended to it, while
			// friendsCach keeps the unfiltered count.
			info.setUser(filteredFriends);
		}
	}
	/**上拉加载更多回调监听**/
	class MyOnRefreshListener implements OnRefreshListener2<ListView>{
		private  PullToRefreshListView mPtflv;
		/**
		 * Keeps the list it was built for, so each callback completes and reloads that same view.
		 */
		public MyOnRefreshListener(PullToRefreshListView ptflv){
			mPtflv=ptflv;
			ptflv.setMode(Mode.BOTH);
		}
		@Override
		public void onPullDownToRefresh( final PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			// Shows the time of this pull-down, with date and time abbreviated, as the
			// last-updated label.
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
					| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// false selects the reload-from-offset-0 path in onPull.
			onPull(mPtflv,false);
		}

		@Override
		public void onPullUpToRefresh( final PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			onPull(mPtflv,true);
		}

	 }
	
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Page tracking pairs onPageStart here with onPageEnd in onPause under the same tag.
	    MobclickAgent.onPageStart(tag);  
	    MobclickAgent.onResume(this);
	}
	 @Override
	    public void onPause() {
		    super.onPause();
		    MobclickAgent.onPageEnd(tag); 
		    MobclickAgent.onPause(this);
	    }
	 

	@Override
	public void onBackPressed() {
		finish();
		// The transition is set right after finish so these animations play as the activity
		// closes.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_location:
			mapViewUtil.startLoc();
			break;
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.map:
			mapLay.setVisibility(View.VISIBLE); 	
			list.setVisibility(View.GONE);
			mapView.setVisibility(View.VISIBLE); 
			mapLocation.setVisibility(View.VISIBLE);
			mapbtn.setBackgroundResource(R.drawable.right_on);
			listbtn.setBackgroundResource(R.drawable.left_off);
			// isOne makes the first switch to the map also start location lookup; later switches
			// only change visibility.
			if(isOne){
				isOne = false;
				mapViewUtil.startLoc();
			}
			break;
		case R.id.list:
			// Restores the list view and the button backgrounds, the reverse of the map branch
			// above.
			list.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.GONE); 
			mapLocation.setVisibility(View.GONE);
			listbtn.setBackgroundResource(R.drawable.left_on);
			mapbtn.setBackgroundResource(R.drawable.right_off);
			mapLay.setVisibility(View.GONE);
			break;
		}
	}

	
	

	/*** 配置ImageLoader选项*/

	private void initDisplayOptions() {

			options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
					R.drawable.water_people, R.drawable.water_people, R.drawable.water_people,360);			
	}
	
	/**
	 * HANDLER_KEY_UPUI asks the map to redraw. Message 1001 carries coordinates under "lat" and
	 * "lng": it stops location updates, marks that point with poiIcon and moves the map there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_UPUI:
				mapView.postInvalidate();
				break;
			case 1001:
			    mapViewUtil.baiduStop();
				double latitude = msg.getData().getDouble("lat");
				double longitude = msg.getData().getDouble("lng");
				mapViewUtil.addMark(latitude, longitude,poiIcon);
				mapViewUtil.movePoint(latitude, longitude, mapController);
				Log.i(tag, "BAIDU_LOCATION");
				break;
			default:
				break;
			}
		}
	};
	 Bitmap aBitmap;
	 boolean isChina;
	 Drawable clusterIconD;
	 BitmapDrawable clusterIconbd;
	 Bitmap clusterIcon;
	 int imageW;
	 int imageR;

	/**
	 * Returning true consumes every touch, so a view with this listener blocks touches to the
	 * views below it.
	 */
	OnTouchListener coverOnTouch = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	};
	
	
	/**
	 * Map bubble for a marker: shows the user's nickname and avatar badge, hides the distance
	 * text, and opens the user's personal page when tapped.
	 */
	class CustomInfoWindow extends MarkerInfoWindow {
		ImageView badge;
		TextView title;
		TextView distance;
		RelativeLayout popLayout;

		public CustomInfoWindow(MapView mapView) {
			super(R.layout.bonuspack_bubble, mapView);
			badge = (ImageView) mView.findViewById(R.id.bubble_moreinfo);
			title = (TextView) mView.findViewById(R.id.bubble_title);
			distance = (TextView) mView.findViewById(R.id.bubble_description);
			popLayout = (RelativeLayout) mView.findViewById(R.id.pop);
			badge.setVisibility(View.VISIBLE);
			distance.setVisibility(View.GONE);
		}

		@Override
		public void onClose() {
			super.onClose();
		}

		@Override
		public void onOpen(Object item) {
			super.onOpen(item);
			// Returning false leaves touches on the bubble unconsumed, so the click listener on
			// popLayout still receives them.
			mView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 
					return false;
				}
			});
			
			title.setSingleLine(false);
			distance.setSingleLine(false);
			final Marker marker = (Marker) item;
			// The marker's related object must be a DetailData, or the cast fails when the bubble
			// opens.
			final DetailData people = (DetailData) marker.getRelatedObject();
			
			title.setText(people.getNickname());
			
			
			// Avatars are requested at 80 by 80 through getImageWH; without an avatar, the default
			// person drawable is shown.
			if (info != null&&!StringUtil.isStringNull(people.getAvatar())) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(people.getAvatar(), 80, 80, false);
				mImageLoader.displayImage(imageUrl, badge, options, null);
			}
			else {
				badge.setImageResource((R.drawable.water_people));
			}
			
			popLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mapView.destroyDrawingCache(); 
					Intent personalIntent = new Intent(NearByActivity.this,NewPersonalAcitivity_.class);
					// The target page reads the user number from the "othercenter" extra, as the
					// list click does.
					personalIntent.putExtra("othercenter", people.getUserno());
					startActivity(personalIntent);
				}
			});

		}
		

	}
	

	OnItemClickListener listOnItem = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent personalIntent = new Intent(NearByActivity.this,NewPersonalAcitivity_.class);
  		    // The pull-to-refresh list puts a header row before the data, so positions are one
  		    // higher than indexes. Example: tapping the first user gives position 1 and index 0.
  		    personalIntent.putExtra("othercenter", info.getUser().get(position-1).getUserno());
  		    startActivity(personalIntent);
		}
	};
}
