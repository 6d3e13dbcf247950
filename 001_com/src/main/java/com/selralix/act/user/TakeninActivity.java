/*
 * Lists topic activity entries (TakenBean) for the signed-in user or, when an "otherdetail"
 * DetailData extra is present, for that other user, and opens a topic detail screen on tap. init
 * sends a first request of SIZE items behind a loading dialog, and onSuccessTakenin replaces
 * Takeninfo with the parsed array. Later pull-down and pull-up requests go through onPull, which
 * merges pages into Takeninfo in place. serTakenAdapter builds the adapter once, wrapped in a
 * swing-in animation, then only notifies it and toggles the empty-state text. userSet and otherSet
 * fill the shared poster and community objects from the tapped row before starting a detail
 * activity.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.topic.CommunityCourseDetailActivity_;
import com.selralix.act.topic.CommunityDetailsActivity;
import com.selralix.adapter.TakenAdapter;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.DetailData;
import com.selralix.model.Poster;
import com.selralix.model.TakenBean;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TakeninActivity extends Activity implements View.OnClickListener{

	private String tag="TakeninActivity";
	private DetailData otherFan;
	private UserInfo info;
	private PullToRefreshListView list;
	private TextView text;
	private ImageLoader mImageLoader;
	/**
	 * Holds rows newest first; the adapter wraps whatever list this field references when it is
	 * created, so later pages are merged into that same object.
	 */
	private List<TakenBean> Takeninfo=new ArrayList<TakenBean>();
	/**
	 * Gates both pull handlers; while false, a pull sends no request.
	 */
	boolean isPush=true;
	/**
	 * community and poster are single instances reused for every tap; each tap overwrites their
	 * fields before they are serialized into the next intent's extras.
	 */
	CommunityGambitInfo community;
	private Poster poster;
	private ProgressDialog loading;
	private TakenAdapter takenAdapter;

	final int SIZE=10;//起始显示数为10，以后每次立即加载新数据SIZE无变化，采用clearMemoryCache控制
	int showSize=20;//列表超过此数量时清理图片内存缓存

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout set
		// after it, as the window API requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.takin_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		init();
	}
	@Override
	protected void onDestroy() {
		// Clears the rows and detaches the adapter, then dismisses the dialog only if it is
		// showing, so it is not left attached to the finishing window.
		Takeninfo.clear();
		list.removeAllViews();
		list.setAdapter(null);

		if(loading!=null&&loading.isShowing()){
			loading.dismiss();
		}
		System.gc();
		super.onDestroy();
	}

	private void init() {
		loading=new ProgressDialog(this,"");
		mImageLoader=ImageLoader.getInstance();
		otherFan=(DetailData)getIntent().getSerializableExtra("otherdetail");
		info= SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		community=new CommunityGambitInfo();
		poster=new Poster();
		findViewById(R.id.back).setOnClickListener(this);
		// The shared title bar's extra text is hidden on this screen.
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		TextView title=(TextView)findViewById(R.id.title);
		title.setText(getResources().getString(R.string.sliding_takein));
		text=(TextView)findViewById(R.id.textNull);
		list=(PullToRefreshListView)findViewById(R.id.taken_list);
		list.setOnItemClickListener(ItemClick);

		initPullToRefreshListView(list);

		// Another user's topics are fetched by userno with no session values; the own list sends
		// uid and session id from the stored user info.
		if(otherFan!=null){
			Log.i(tag, "otherFan==="+otherFan.toString());
			// The first page sends null after and before cursors.
			List<NameValuePair> params= UrlMakerParameter.getInstance().publishOtherTopic(SIZE, null, null, false);
			getDataFromServer("https://api.service.example/v2/user/" + otherFan.getUserno() + "/topics", params);
		}else{
			List<NameValuePair> params=UrlMakerParameter.getInstance().feedAllUserParameter1(info.getUid(),info.getSessionid(),SIZE,null,null);
			getDataFromServer("https://api.service.example/v2/my/topics", params);

		}
	}

	/**
	 * 初始化listview
	 * @param rtflv listview.
	 */
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {

		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(isPush){
				// Only pull-down updates the last-updated label, setting it to the current date
				// and time in abbreviated form.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				onPull(mPtflv, false);// 刷新
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(isPush){
				onPull(mPtflv, true);// 加载
			}

		}
	}
	/**
	 * 下拉刷新 / 上拉加载记录
	 * @param mPtrlv 刷新完成后通知的列表
	 * @param pullUp true 加载更早的记录，false 刷新最新记录
	 */
	private void onPull(final PullToRefreshListView mPtrlv, boolean pullUp) {
		// The cursors come from row creation times. Pull-down sends after set to the first
		// (newest) row's time, and pull-up sends before set to the last (oldest) row's time. With
		// an empty list both stay null, so the request matches a first page.
		String after=null;
		String before=null;
		if(Takeninfo!=null&&Takeninfo.size()>0){
			if(pullUp){
				Log.i(tag, "底部加载更多");
				before=Takeninfo.get(Takeninfo.size()-1).getCreateTime();
				Log.i(tag, "before===="+before);
			}else{
				Log.i(tag, "最新下拉刷新");
				after=Takeninfo.get(0).getCreateTime();
				Log.i(tag, "after===="+after);
			}
		}
		List<NameValuePair> params;
		String url;
		if(otherFan!=null){//他人中心
			params= UrlMakerParameter.getInstance().publishOtherTopic(SIZE, after, before,false);
			url="https://api.service.example/v2/user/" + otherFan.getUserno() + "/topics";
		}else{//我

			// Without a login the request is skipped, but the refresh header is still completed so
			// it does not stay spinning.
			if(!SharedPreferenceUtil.getInstance().isLogin(info,getApplicationContext(),false)){
				mPtrlv.onRefreshComplete();
				return;
			}
			params= UrlMakerParameter.getInstance().feedAllUserParameter1(info.getUid(), info.getSessionid(), SIZE, after, before);
			url="https://api.service.example/v2/my/topics";
		}
		HttpHelper.getInstance().get(this, url, params, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				if(statusCode==200&&response!=null){
					String result= response.toString();
					Log.i(tag, "up:"+result);
					// An empty JSON array means there are no new rows; the list is left unchanged
					// and only the header is completed.
					if(!result.equals("[]")){
						Type listType = new TypeToken<ArrayList<TakenBean>>() {}.getType();
						List<TakenBean> tempList=JsonParserHelper.gsonList(result, listType);
						Log.i(tag, "tempList:"+tempList.size());
						// Older items are appended at the end. Newer items are placed ahead of the
						// existing ones in the same list the adapter holds, which keeps newest-first order.
						if(pullUp){
							Takeninfo.addAll(tempList);
						}else{
							// Example: with rows [A,B] and a response [X,Y], merged becomes
							// [X,Y,A,B] and is copied back into Takeninfo.
							List<TakenBean> merged=new ArrayList<TakenBean>();
							merged.clear();
							merged.addAll(tempList);
							merged.addAll(Takeninfo);
							Takeninfo.clear();
							Takeninfo.addAll(merged);
						}
						// Example: 15 rows plus a pull-up page of 10 gives 25, which is over 20,
						// so the image memory cache is dropped; once past 20 this happens after
						// every non-empty page.
						if(Takeninfo.size()>showSize){
							ImageLoader.getInstance().clearMemoryCache();
						}
						if(takenAdapter!=null){
							takenAdapter.notifyDataSetChanged();
						}
						tempList.clear();
						// Also creates the adapter if the first load came back empty, and hides
						// the empty-state text.
						serTakenAdapter();

					}
				}
				// Reached for non-200, null and empty responses as well, so the pull header
				// returns to idle.
				mPtrlv.onRefreshComplete();
			};
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				mPtrlv.onRefreshComplete();
				Utility.onFailure(statusCode,errorResponse);
			}
		});
	}
	/**
	 * Copies the tapped row's user into poster and its topic into community. It then opens the
	 * course detail screen when the topic's course value is 1, and the community detail screen
	 * otherwise. The "flag" extra is "zan" for rows of type "uptopic" and "comment" for any other
	 * type.
	 */
	private void userSet(int position){
		if(Takeninfo!=null){
			poster.setUserno(Takeninfo.get(position).getUser().getUserno());
			poster.setAvatar(Takeninfo.get(position).getUser().getAvatar());
			poster.setNickname(Takeninfo.get(position).getUser().getNickname());
			poster.setGender(Takeninfo.get(position).getUser().getGender());
			poster.setGlamour(Takeninfo.get(position).getUser().getGlamour());
			poster.setFans(Takeninfo.get(position).getUser().getFans());
			poster.setFollows(Takeninfo.get(position).getUser().getFollows());
			poster.setFollowers(Takeninfo.get(position).getUser().getFollows());

			community.setId(Takeninfo.get(position).getTopic().getId());
			community.setContent(Takeninfo.get(position).getTopic().getContent());
			community.setCreateTime(Takeninfo.get(position).getCreateTime());
			community.setTopicCounts(Takeninfo.get(position).getTopic().getTopicCounts());//评论
			community.setUpCounts(Takeninfo.get(position).getTopic().getUpCounts());//赞
			community.setCourse(Takeninfo.get(position).getTopic().getCourse());
			community.setPoster(poster);

			Log.i(tag, "user community.getCourse():" + community.getCourse());
			if (community != null&&community.getCourse()==1) {
				Intent mIntent = new Intent(TakeninActivity.this, CommunityCourseDetailActivity_.class);
				Bundle mBundle = new Bundle();
				if (Takeninfo.get(position).getType().equals("uptopic")) {
					mBundle.putString("flag", "zan");
				} else {
					mBundle.putString("flag", "comment");
				}

				mBundle.putSerializable("communitydetails", community);
				mIntent.putExtras(mBundle);
				startActivity(mIntent);

			} else {
				Intent mIntent = new Intent(TakeninActivity.this,
						CommunityDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("communitydetails", community);
				if (Takeninfo.get(position).getType().equals("uptopic")) {
					mBundle.putString("flag", "zan");
				} else {
					mBundle.putString("flag", "comment");
				}
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}
		}
	}
	AdapterView.OnItemClickListener ItemClick=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int persion,
				long arg3) {
			// The position is shifted down by one so the first data row maps to index 0 of
			// Takeninfo; own rows carry their own user, while other-user rows use otherFan as the
			// poster.
			if(otherFan==null){
				userSet(persion-1);
			}else{
				otherSet(persion-1);
			}

		}
	};
	/**
	 * Works like userSet, but the poster comes from otherFan rather than the row, and both
	 * branches send the flag "content".
	 */
	private void otherSet(int position){

		if(otherFan!=null){

			poster.setUserno(otherFan.getUserno());
			poster.setAvatar(otherFan.getAvatar());
			poster.setNickname(otherFan.getNickname());
			poster.setGender(otherFan.getGender());
			poster.setGlamour(otherFan.getGlamour());
			poster.setFans(otherFan.getFans());
			poster.setFollows(otherFan.getFollows());
			poster.setFollowers(otherFan.getFollows());

			community.setId(Takeninfo.get(position).getTopic().getId());
			community.setContent(Takeninfo.get(position).getTopic().getContent());
			community.setCreateTime(Takeninfo.get(position).getCreateTime());
			community.setTopicCounts(Takeninfo.get(position).getTopic().getTopicCounts());//评论
			community.setUpCounts(Takeninfo.get(position).getTopic().getUpCounts());//赞
			community.setCourse(Takeninfo.get(position).getTopic().getCourse());
			community.setPoster(poster);
			Log.i(tag, "other community.getCourse():" + community.getCourse());
			if (community!=null&&community.getCourse()==1) {
				Intent mIntent = new Intent(TakeninActivity.this, CommunityCourseDetailActivity_.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("communitydetails", community);
				mBundle.putString("flag", "content");
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			} else {

				Intent mIntent = new Intent(TakeninActivity.this,
						CommunityDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("communitydetails", community);
				mBundle.putString("flag", "content");
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}
		}
	}

	/**
	 * Used for the first load: shows the blocking dialog and dismisses it in both callbacks. A
	 * non-200 status or null body leaves the list and the empty-state text untouched.
	 */
	private void getDataFromServer(String url,List<NameValuePair> params) {
		loading.show();
		HttpHelper.getInstance().get(this, url, params, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				loading.dismiss();
				Log.i(tag, "onSuccessCode:"+statusCode);
				if (statusCode == 200) {
					if(response!=null){
						Log.i(tag, "onSuccess:"+response.toString());
						onSuccessTakenin(response.toString());
					}
				}
			}
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				loading.dismiss();
				Utility.onFailure(statusCode,errorResponse);
			};
		});
	}
	private void onSuccessTakenin(String jsonStr)
	{
		Type listType = new TypeToken<ArrayList<TakenBean>>() {}.getType();
		// Replaces the list reference rather than merging; on the first load no adapter exists
		// yet, so the adapter built in serTakenAdapter wraps this new list.
		Takeninfo=JsonParserHelper.gsonList(jsonStr, listType);
		Log.i(tag, "Takeninfo==="+Takeninfo.toString());

		serTakenAdapter();

	}

	private void serTakenAdapter(){
		// A null or empty list shows the textNull view; a non-empty one hides it.
		if(Takeninfo!=null&&Takeninfo.size()>0){
			if(takenAdapter==null){
				takenAdapter=new TakenAdapter(getApplicationContext(), Takeninfo,otherFan,mImageLoader);

				// The animation wrapper is given the inner ListView of the pull-to-refresh view so
				// it can animate rows in from the bottom.
				final SwingBottomInAnimationAdapter swingBottomInAnimationAdapter= new SwingBottomInAnimationAdapter(takenAdapter);
				swingBottomInAnimationAdapter.setAbsListView(list.getListView());
				list.setAdapter(swingBottomInAnimationAdapter);

			}else{
				takenAdapter.notifyDataSetChanged();
			}

			text.setVisibility(View.GONE);
		}else{
			if(takenAdapter!=null){
				takenAdapter.notifyDataSetChanged();
			}
			text.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Sets the exit transition animation for this finish.
		overridePendingTransition(R.anim.open_main,R.anim.close_next);
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main,R.anim.close_next);
			break;
		default:
			break;
		}
	}

}
