/*
 * Lists fish from the local database: either the fish of one subject or, when no subject id is
 * given, the dangerous fish. Tapping a fish opens its web page. onCreate reads the subject id and
 * name from the intent, builds the views, then queries and fills the list once. Tapping the add
 * icon opens FishAddActivity. Page views are reported to MobclickAgent in onResume and onPause
 * under tag.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.OfficalSpecialWebActivity;
import com.selralix.R;
import com.selralix.adapter.FishAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.Fish;
import com.selralix.util.CursorUtility;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 鱼类二级界面
 */
public class FishActivity extends Activity implements View.OnClickListener{
	
	final  private String tag="FishActivity";	
	private ImageLoader mImageLoader;// 唯一的图片加载类
	
	private String name;
	private PullToRefreshListView fishLv;
    private TextView nofishTv;//没有数据

	private ArrayList<Fish> fishList = new ArrayList<Fish>();
	/**
	 * An empty or null value selects the dangerous-fish query in initData.
	 */
	private String fishsubjectid="";// 鱼类列表的id
	private FishAdapter fishAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The custom title feature must be requested before setContentView, and its layout set
		// after it; Android rejects a feature request once content has been set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fishrecognizer_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		// Both extras are read before initView because initView writes name into the title.
		fishsubjectid=getIntent().getStringExtra("fishsubjectid");
		name=getIntent().getStringExtra("fishsubjectname");	
		
		initView();
		initData();
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	    MobclickAgent.onResume(this);
	}
	public void onPause() {
	   super.onPause();
	   MobclickAgent.onPageEnd(tag);
	   MobclickAgent.onPause(this);
	}
	private void initView() {
		mImageLoader = ImageLoader.getInstance();

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.title);
        title.setText(name);	
        ImageView  commoncaption= (ImageView) findViewById(R.id.add);
        commoncaption.setVisibility(View.VISIBLE);
        commoncaption.setOnClickListener(this);
        nofishTv = (TextView) findViewById(R.id.nofishrecognizer_tv);
		fishLv = (PullToRefreshListView) findViewById(R.id.fishrecognizer_lv);
		fishLv.setOnItemClickListener(ItemClick);
		// Pull-to-refresh is turned off; the list is loaded only once, in onCreate.
		fishLv.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	
	private void initData() {
		Cursor cursor = null;
		if (!StringUtil.isStringNull(fishsubjectid)) {
			cursor = TableHandleQuery.getInstance().queryFishBySubjectId(
					fishsubjectid);
		} else {// 查询危险鱼类列表
			cursor = TableHandleQuery.getInstance().queryFishByDangerous();
		}
		if (cursor != null) {
			try {
				// The cursor is closed in finally even if reading or adapter setup throws; a null
				// cursor skips reading and setAdapter entirely.
				fishList = CursorUtility.queryAllFish(cursor);
				setAdapter();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.add://打开添加鱼类界面
			i.setClass(FishActivity.this, FishAddActivity.class);
			startActivity(i);
            overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		
		}
	}
	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Subtracts one from the list position to index fishList, so position 1 opens the
			// first fish.
			Fish fish = fishList.get(position-1);
			// The page path combines the default language and the fish id; for example, language
			// en and id 12 give /fish/en/12.html.
			String url = "http://fishinfo.example/fish/" + Utility.getDefaultLanguage() + "/" + fish.getId() + ".html";
			Log.i(tag,"url:"+ url);

			Intent intent = new Intent(FishActivity.this, OfficalSpecialWebActivity.class);		
			Bundle mBundle = new Bundle();
			mBundle.putString("url", url);
			mBundle.putString("uid", fish.getId());
			mBundle.putString("username", Utility.getFishName(fish.getName()));
			mBundle.putString("comefrom", tag);
			mBundle.putInt("isBook", 2);
			intent.putExtras(mBundle);
			startActivity(intent);

		}
	};
	
	private void setAdapter() {
		if(fishList != null && fishList.size() > 0){
			// The first call wraps FishAdapter in a swing-in animation bound to the inner ListView
			// and hides the empty text; later calls only hand the new list to the existing
			// adapter.
			if (fishAdapter == null) {
				fishAdapter = new FishAdapter(this, fishList, mImageLoader);				
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(fishAdapter);
				swingBottomInAnimationAdapter.setAbsListView(fishLv.getListView());
				
				fishLv.setAdapter(swingBottomInAnimationAdapter);
				nofishTv.setVisibility(View.GONE);
			}  else {
				fishAdapter.setValue(fishList);
			}			
		}else{
			// A null or empty list shows the no-data text instead.
			nofishTv.setVisibility(View.VISIBLE);	
		}
		
	}
	protected void onDestroy() {
		super.onDestroy();
		// Empties the list contents and detaches the adapter from the view when the activity ends.
		if (fishList != null) {
			fishList.clear();
		}
		fishAdapter = null;
		fishLv.removeAllViews();
		fishLv.setAdapter(null);
		System.gc();
		Log.i(tag,"gc======");
	}
}
