/*
 * Shows a list of nearby people handed in through the "peopleData" intent extra, revealing them
 * ten at a time without any network call. peopleData holds the full list, temp holds the rows
 * shown so far and backs the adapter, and loadNum counts how many have been moved across; paging
 * advances all three. A pull-up runs GetNewsTask, which only decides whether rows remain and then
 * pages on the main thread. The title shows loaded over total, such as 10/25.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.RadarListAdapter;
import com.selralix.model.DetailData;
import com.selralix.util.ToastUtli;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearByPeopleListActivity extends Activity implements View.OnClickListener{
	private PullToRefreshListView peopleList;
	private List<DetailData> peopleData;
	private RadarListAdapter adapter;
	private TextView title;
	private final String tag =  "NearByPeopleListActivity";
	/**
	 * Rows already revealed; taps index into this list, not peopleData.
	 */
	private List<DetailData> temp = new ArrayList<DetailData>();
	/**
	 * Count of entries moved from peopleData into temp, and the start index of the next page.
	 */
	private int loadNum = 0;
	ImageLoader mImageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.nearbypeoplelist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.unify_title);
		mImageLoader = ImageLoader.getInstance();
		if(getIntent().getSerializableExtra("peopleData") != null){
			// A missing extra leaves an empty list, so paging adds nothing and the title reads
			// 0/0.
			peopleData = (ArrayList<DetailData>)getIntent().getSerializableExtra("peopleData");
		}else{
			peopleData = new ArrayList<DetailData>();
		}
		init();
		initData();
	}
	
	private void init(){
		findViewById(R.id.back).setOnClickListener(this);
		title = (TextView)findViewById(R.id.title);
		peopleList = (PullToRefreshListView)findViewById(R.id.fishList);
		initPullToRefreshListView(peopleList);
	}
	private void initData(){
		// temp is cleared before the first page so the list starts from the first entry of
		// peopleData.
		temp.clear();
		paging();
		adapter = new RadarListAdapter (NearByPeopleListActivity.this, temp,mImageLoader);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter=new SwingBottomInAnimationAdapter(adapter);
		swingBottomInAnimationAdapter.setAbsListView(peopleList.getListView());
		peopleList.setAdapter(swingBottomInAnimationAdapter);
		peopleList.setOnItemClickListener(listOnItem);
		title.setText(loadNum+"/"+peopleData.size());
	}
	
	// Moves the next page of up to 10 entries from peopleData into temp
	private void paging(){
		// With 25 entries, the first two calls move entries 0-9 and 10-19, leaving loadNum at 20.
		// Then 5 are left, which is not more than 10, so entries 20-24 are copied and loadNum
		// becomes 25; exactly 10 left also goes through the else branch.
		if(peopleData.size()-loadNum >10){
			for(int i = loadNum;i < loadNum+10;i++ ){
				temp.add(peopleData.get(i));
			}
			loadNum = loadNum+10;
		}else{
			for(int i = loadNum;i < peopleData.size();i++ ){
				temp.add(peopleData.get(i));
			}
			loadNum = peopleData.size();
		}
	}
	
	AdapterView.OnItemClickListener listOnItem = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			Intent intent = new Intent(getApplicationContext(),OthersPersonalCenterActivity.class);	
			// The position counts the pull-to-refresh header row, so 1 is subtracted to index
			// temp.
			intent.putExtra("othercenter", (Serializable) temp.get(position-1));
			intent.putExtra("null", false);
			startActivity(intent);
		}
		
	} ;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;

		default:
			break;
		}
	}
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event){
		// Consuming the back key here lets the slide-down animation run on exit instead of the
		// default back behavior.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}
	
	/**
	 * 上拉加载和下拉刷新功能
	 * 
	 */
	class GetNewsTask extends AsyncTask<String, Void, String> {
		private PullToRefreshListView mPtrlv;
		private boolean pullUp;
		public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {
			this.mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}

		@Override
		protected String doInBackground(String... params) {
			String s = "";
			// A pull-down leaves the result empty, which matches neither branch in onPostExecute,
			// so it only closes the indicator; a pull-up returns "[]" once loadNum has reached the
			// total and "load" otherwise.
			if (pullUp) {
				if(loadNum >= peopleData.size()){
					s = "[]";
				}else{
					s = "load";
				}
			}
			
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result.equals("[]")){
				ToastUtli.getInstance().showToast(NearByPeopleListActivity.this.getResources().getString(R.string.push_newErr), Toast.LENGTH_SHORT);
			}else if(result.equals("load")){
				// Paging runs here on the main thread, after doInBackground, since it changes
				// temp, which the adapter reads.
				paging();
				adapter.notifyDataSetChanged();
				title.setText(loadNum+"/"+peopleData.size());
			}
			// Always closes the pull indicator, whatever the result.
			mPtrlv.onRefreshComplete();
		}

	}

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			this.mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 显示最后更新的时间
			{
				Log.i(tag, "下拉刷新");
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetNewsTask(this.mPtflv, false).execute();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 最新加载更多
			Log.i(tag, "上拉加载");
			new GetNewsTask(this.mPtflv, true).execute();
		}

	}
}
