/*
 * Shows a paged list of messages fetched from the server, newest page first. initData and onPull
 * both build request parameters from the stored user info, the page size and a "before" time, then
 * hand them to getDataFromServer. The response is routed to onSuccessTakenin with a mode code: 0
 * is the first load, 1 is a pull-down refresh and 2 is a pull-up load of older items. Modes 0 and
 * 1 replace msgList, and mode 2 appends to it; setAdapter then switches between the list and the
 * empty-data text. Tapping an item that carries news opens NewsCommentsActivity and closes this
 * screen.
 */
package com.selralix.act.topic;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.adapter.OfficeNewMsgAdapter;
import com.selralix.model.OfficeNewMsg;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class OfficeNewMsgActivity extends Activity implements View.OnClickListener{




	/**
	 * Shown at the start of every request and dismissed in both response callbacks and in
	 * onDestroy.
	 */
	private ProgressDialog loading;
	String tag="OfficeNewMsgActivity";
	private OfficeNewMsgAdapter adapter;
	private UserInfo info;
	private List<OfficeNewMsg> msgList= new ArrayList<>();
	private PullToRefreshListView list;
	private TextView noDataTv;
	/**
	 * Preference value read once in onCreate and passed to the adapter only when it is first
	 * created.
	 */
	private long isOpenTime;

	/**
	 * Number of items requested per page.
	 */
	private final int SIZE =10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.office_news);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		init();
		// The user info must be read before initData, because the request parameters are built
		// from it.
		isOpenTime =SharedPreferenceUtil.getInstance().getOfficeNewMsg(getApplicationContext());
		info= SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		// A before time of 0 with mode 0 asks for the newest page and replaces the list.
		initData(0,0);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loading!=null&&loading.isShowing())
			loading.dismiss();
	}

	private void init() {
		loading=new ProgressDialog(this,"");
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.office_news));
		findViewById(R.id.back).setOnClickListener(this);
		list=(PullToRefreshListView)findViewById(R.id.officeNews_lsit);
		list.setOnItemClickListener(ItemClick);
		noDataTv=(TextView)findViewById(R.id.emptyData);
		list.setOnRefreshListener(new MyOnRefreshListener(list));


	}

  private void  initData(long before,final int pullUp){
	 RequestParams params= UrlMakerParameter.getInstance().getOfficeNewMsg(info, SIZE, before);
	  getDataFromServer("https://api.sample-host.example/v2/my/onrys", params, pullUp);

  }

	private void getDataFromServer(String url, RequestParams params, final int pullUp) {
		loading.show();

		HttpHelper.getInstance().get(this, url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				loading.dismiss();
				Log.i(tag, "onSuccessCode:" + statusCode);
				// A non-200 status or an empty body leaves msgList untouched, but the refresh
				// still completes below.
				if (statusCode == 200) {
					if (response != null && !StringUtil.isStringNull(response.toString())) {
						Log.i(tag, "onSuccess:" + response.toString());
						onSuccessTakenin(response.toString(), pullUp);
					}
				}
				// Runs on success and on failure so the pull header always retracts.
				list.onRefreshComplete();
			}


			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				loading.dismiss();
				Utility.onFailure(statusCode, errorResponse);
				list.onRefreshComplete();

			}

		});
	}

	private void onSuccessTakenin(String jsonStr,int push) {
	   // A literal "[]" means an empty page, so nothing is parsed.
	   if(!"[]".equals(jsonStr)){
		   Gson gson = new Gson();
		   Type listType = new TypeToken<ArrayList<OfficeNewMsg>>() {
		   }.getType();
		   final List<OfficeNewMsg> temp = gson.fromJson(jsonStr, listType);

		   // Modes 0 and 1 both replace the list with the parsed page; setAdapter then gives the
		   // new list to the adapter through setValue.
		   if(push==0) {
			   msgList.clear();
			   msgList=temp;
		   }else if(push==1){
			   msgList.clear();
			   msgList=temp;
		   }else if(push==2) {
			   // Mode 2 appends the older page after the items already shown.
			   msgList.addAll(temp);

		   }
		   setAdapter();
	   }else {
		   // An empty page on a first load or a refresh clears the list, so the size check below
		   // always takes the empty-text branch. An empty page on a pull-up keeps the current
		   // items.
		   if(push==0||push==1) {
			   msgList.clear();
			   if (msgList.size() > 0) {
				   list.setVisibility(View.VISIBLE);
				   noDataTv.setVisibility(View.GONE);
			   } else {
				   list.setVisibility(View.GONE);
				   noDataTv.setVisibility(View.VISIBLE);
				   noDataTv.setText(R.string.nodata_offlceNewsMsg);
			   }
		   }
		   if(adapter!=null)
			   adapter.notifyDataSetChanged();
	   }

	}


	private void setAdapter(){
		Log.i(tag,"-------merchantAdapter" );
		if(msgList.size()>0){
			list.setVisibility(View.VISIBLE);
			noDataTv.setVisibility(View.GONE);
			// The adapter is created only once; later pages reach it through setValue.
			if(adapter==null){
				adapter=new OfficeNewMsgAdapter(this,msgList,isOpenTime);
				list.setAdapter(adapter);
			}else {
				adapter.setValue(msgList);
			}
		}else {
			list.setVisibility(View.GONE);
			noDataTv.setVisibility(View.VISIBLE);
			noDataTv.setText(R.string.nodata_offlceNewsMsg);
			if(adapter!=null)
				adapter.notifyDataSetChanged();
		}

	}


	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int persion, long id) {

			// The position is shifted by one for the header row that the pull-to-refresh list puts
			// at position 0.
			OfficeNewMsg officeNewMsg=msgList.get(persion-1);
			// Items without attached news do nothing when tapped.
			if(officeNewMsg.getNews()!=null){
				Intent intent = new Intent(OfficeNewMsgActivity.this, NewsCommentsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("news_id", officeNewMsg.getNews().getNewsId());
				mBundle.putString("title", officeNewMsg.getNews().getThemeContent());
				mBundle.putLong("time",  officeNewMsg.getNews().getCreateTime());
				intent.putExtra("bundle", mBundle);
				startActivity(intent);
				OfficeNewMsgActivity.this.finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}


		}
	};

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;
		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			// BOTH enables the pull-down refresh and the pull-up load-more gestures.
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);

		}


		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			onPull(1);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			onPull(2);

		}



	}

	private void onPull(final int pullUp){
		// Example: with 10 items whose last createTime is T, a pull-up requests before=T, while a
		// pull-down or an empty list requests before=0, the newest page.
		long before=0;
		if(msgList!=null&&msgList.size()>0){
			if(pullUp==2) {
				if(msgList.size()>0)
					before = msgList.get(msgList.size() - 1).getCreateTime();
			}else {
				before =0;
			}
		}else {
			before=0;
		}


		RequestParams params= UrlMakerParameter.getInstance().getOfficeNewMsg(info, SIZE, before);
		getDataFromServer("https://api.sample-host.example/v2/my/onrys", params, pullUp);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
				break;

		}
	}
}
