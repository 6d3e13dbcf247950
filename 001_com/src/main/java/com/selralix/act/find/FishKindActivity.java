/*
 * Shows fish subject entries on two swipeable pages, shape entries (query type 2) and subject
 * entries (query type 1), under two tab labels and a sliding cursor image. onCreate builds both
 * pages in init, then initData reads the first SIZE rows of each type from the local database,
 * moves one entry with a fixed id to the front of each list, and binds the lists to adapters. Tab
 * taps and swipes both end in onPageSelected, which slides the cursor and restyles the labels.
 * Item taps open detail screens with the tapped entry's id, type and name, and onPull appends more
 * rows to the same lists.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.LoginActivity;
import com.selralix.adapter.FishShapeAdapter;
import com.selralix.adapter.FishSubjectAdapter;
import com.selralix.adapter.FriendPagerAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.FishSubject;
import com.selralix.util.CursorUtility;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.Utility;
import com.selralix.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class FishKindActivity extends Activity implements OnClickListener {

	private final String tag = "FishKindActivity";

	// 滚动条
	private ImageView fishkind_cursor_iv;
	
	/**
	 * Computed in InitImageView as (screenW / 2 - bmpW) / 2, which centers the cursor image within
	 * one half of the screen.
	 */
	private int offset = 0;// 动画图片偏移量
	private int bmpW;// 动画图片宽度
	/**
	 * Holds the page shown before the latest selection; onPageSelected reads it to pick the
	 * animation start point and then overwrites it.
	 */
	private int currIndex = 0;// 当前页卡编号

	private List<View> views;
	
	/**
	 * Both lists are handed to the adapters and also read by position in the item click listeners,
	 * so list order must match what the list views show.
	 */
	private List<FishSubject> shapeList = new ArrayList<FishSubject>();
	private ArrayList<FishSubject> subjectList = new ArrayList<FishSubject>();

	/**
	 * Number of rows requested per database query, both for the first load and for each appended
	 * page.
	 */
	private final int SIZE = 15;
	private final int HANDLER_KEY_SHAPE = 1;
	private final int HANDLER_KEY_SUBJECT = 2;
	// --------------------- 页卡 --------------------
	
	
	private CustomViewPager fishkind_vp;
	private View shapeView;
	private View subjectView;

	private FishShapeAdapter shapeAdapter;
	private FishSubjectAdapter subjectAdapter;

	private ListView shapeLv;
	private ListView subjectLv;

	private TextView shapeTv;
	private TextView subjectTv;

	private PullToRefreshScrollView shapePrsv;
	private PullToRefreshScrollView subjectPrsv;

	private ImageLoader mImageLoader;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView and setFeatureInt after it,
		// otherwise the custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fish_kind);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		// init must run first because initData ends in setShapeAdapter and setSubjectAdapter,
		// which use the list views and pull views that init looks up.
		init();
		initData();
	}

	private void init() {
		mImageLoader=ImageLoader.getInstance();
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.fish_encyclopedia));
		ImageView commoncaption = (ImageView) findViewById(R.id.add);
		commoncaption.setVisibility(View.VISIBLE);
		commoncaption.setOnClickListener(this);

		findViewById(R.id.back).setOnClickListener(this);
		
		// -------------------------- viewpager ----------------------
		fishkind_vp = (CustomViewPager) findViewById(R.id.fishkind_vp);
		shapeTv = (TextView) findViewById(R.id.shape_tv);
		subjectTv = (TextView) findViewById(R.id.subject_tv);
		fishkind_cursor_iv = (ImageView) findViewById(R.id.fishkind_cursor_iv);
		// --------------------search---------------------
		findViewById(R.id.searchfishkind_grp).setOnClickListener(this);
		// Label indices match the order the page views are added below: 0 is the shape page, 1 the
		// subject page.
		shapeTv.setOnClickListener(new MyOnClickListener(0));
		subjectTv.setOnClickListener(new MyOnClickListener(1));
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		shapeView = inflater.inflate(R.layout.fish_shape, null);
		subjectView = inflater.inflate(R.layout.fish_subject, null);
		views.add(shapeView);
		views.add(subjectView);	
		fishkind_vp.setScanScroll(true);
		fishkind_vp.setAdapter(new FriendPagerAdapter(views));
		fishkind_vp.setCurrentItem(0);
		fishkind_vp.setOnPageChangeListener(new MyOnPageChangeListener());
		InitImageView();

		subjectLv = (ListView) subjectView.findViewById(R.id.subject_lv);
		subjectLv.setOnItemClickListener(SubjectItemClick);
		subjectPrsv = (PullToRefreshScrollView) subjectView
				.findViewById(R.id.subject_prsv);
		// Pull gestures are switched off on both pages.
		subjectPrsv.setMode(Mode.DISABLED);
		
		shapeLv = (ListView) shapeView.findViewById(R.id.shape_lv);
		shapeLv.setOnItemClickListener(ShapeItemClick);
		shapePrsv = (PullToRefreshScrollView) shapeView
				.findViewById(R.id.shape_prsv);
		shapePrsv.setMode(Mode.DISABLED);
	}

	private void initData() {
		// Both queries start at offset 0; the cursors are closed in the finally block even if
		// reading them throws.
		Cursor shapeCursor = TableHandleQuery.getInstance()
				.queryFishSubjectByType(2, 0, SIZE);
		Cursor subjectCursor = TableHandleQuery.getInstance()
				.queryFishSubjectByType(1, 0, SIZE);
		
		try {
			ArrayList<FishSubject> shapeTemp = CursorUtility.queryAllFishSubject(shapeCursor);
			FishSubject shapeDangerous = null;
			int i;
			// The entry whose id equals this literal is taken out and re-added first, and the rest
			// keep query order: [A, X, B] with X matching becomes [X, A, B]. With no match the
			// list is just the query order; with no rows shapeList is left as it was, but the
			// adapter is still set.
			if (shapeTemp.size() > 0) {  //删除危险鱼，处理最前面
				for (i = 0; i < shapeTemp.size(); i++) {
					if ("551ccc01d376b0912f4e48a5".equals(shapeTemp.get(i).getId())) {
						shapeDangerous = shapeTemp.get(i);
						// Breaking right after remove stops the loop from reading shifted indices,
						// so only the first match is moved.
						shapeTemp.remove(i);
						break;
					}
				}
				shapeList.clear();
				if (shapeDangerous != null)
					shapeList.add(shapeDangerous);
				shapeList.addAll(shapeTemp);
			}
			setShapeAdapter();
			
			ArrayList<FishSubject> subjectTemp = CursorUtility.queryAllFishSubject(subjectCursor);
			FishSubject subjectDangerous = null;
			if (subjectTemp.size() > 0) {
					for (i = 0; i < subjectTemp.size(); i++) {
						// Uses the dangerousID field, the same id SubjectItemClick checks, so the
						// entry moved to the front is the one that opens FishActivity.
						if (dangerousID.equals(subjectTemp.get(i).getId())) {
							subjectDangerous = subjectTemp.get(i);
							subjectTemp.remove(i);
							break;
						}
					}
					subjectList.clear();
					if (subjectDangerous != null)
						subjectList.add(subjectDangerous);
					subjectList.addAll(subjectTemp);
				}
			setSubjectAdapter();
		} finally {
			if (shapeCursor != null)
				shapeCursor.close();
			if (subjectCursor != null)
				subjectCursor.close();
		}
	}

	/**
	 * 
	 *初始化动画
	 */
	private void InitImageView() {
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.community_select).getWidth();// 获取图片宽度
		int screenW = DensityUtils.getScreenW(this);// 获取分辨率宽度
		// Example: screenW 1080 and bmpW 200 give (540 - 200) / 2 = 170, so the cursor starts
		// centered under the first tab.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		fishkind_cursor_iv.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	
	@Override
	public void onClick(View v) {
		// One Intent serves every branch; only the target class changes.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;
		case R.id.add:
			// Logged-in users go to FishAddActivity, others to LoginActivity, both with the same
			// transition.
			boolean isLogin = SharedPreferenceUtil.getInstance().isLogin(this
					.getApplicationContext(), false);
			if (isLogin) {
				i.setClass(this, FishAddActivity.class);
				this.startActivity(i);
				this.overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
			} else {
				i.setClass(this, LoginActivity.class);
				this.startActivity(i);
				this.overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
			}
			break;
		case R.id.searchfishkind_grp:
			i.setClass(FishKindActivity.this, SearchFishSubjectActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next,
					R.anim.close_main);
			break;
		}
	}

	/**
	 * Shared by initData, which moves this entry to the front of subjectList, and
	 * SubjectItemClick, which routes it differently.
	 */
	String dangerousID="552f6ea1406e6bc6468712b1";
	OnItemClickListener SubjectItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes subjectList directly, relying on the adapter showing that list in
			// the same order.
			FishSubject subject = subjectList.get(position);
			if (subject.getId().equals(dangerousID)) {   //这里判断是否点击到了“Dangerous Ornamental Fish”项
				Intent intent = new Intent(FishKindActivity.this, FishActivity.class);
				// This branch sends an empty id and no fishsubjecttype extra, unlike the
				// FishSubjectActivity branch.
				intent.putExtra("fishsubjectid", "");
				intent.putExtra("fishsubjectname", Utility.getFishName(subject.getName()));
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(FishKindActivity.this, FishSubjectActivity.class);
				intent.putExtra("fishsubjectid", subject.getId());
				intent.putExtra("fishsubjecttype", 1);
				intent.putExtra("fishsubjectname", Utility.getFishName(subject.getName()));
				startActivity(intent);
			}
		}
	};
	
	OnItemClickListener ShapeItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// Shape entries always open FishSubjectActivity with type 2, the same type used to
			// query them.
			FishSubject subject = shapeList.get(position);
			intent.setClass(FishKindActivity.this, FishSubjectActivity.class);
			intent.putExtra("fishsubjectid", subject.getId());
			intent.putExtra("fishsubjecttype", 2);
			intent.putExtra("fishsubjectname", Utility.getFishName(subject.getName()));
			startActivity(intent);
			
		}
	};
	
	/**
	 * On first call the adapter is created over shapeList, and the scroll view is reset to the top
	 * in a posted Runnable so it runs after layout; later calls pass the list to setValue instead.
	 */
	private void setShapeAdapter() {
		Log.i(tag, "-------setGroupAdapter");
		// 获取适配器实例
		if (shapeAdapter == null) {
			shapeAdapter = new FishShapeAdapter(this, shapeList,
					mImageLoader);
			shapeLv.setAdapter(shapeAdapter);
			shapePrsv.post(new Runnable() {
				@Override
				public void run() {
					shapePrsv.getRefreshableView().scrollTo(0, 0);
				}
			});

		} else {
			shapeAdapter.setValue(shapeList);
		}
	}

	/**
	 * Same create-once pattern as setShapeAdapter, without the scroll reset.
	 */
	private void setSubjectAdapter() {
		if (subjectAdapter == null) {
			subjectAdapter = new FishSubjectAdapter(this, subjectList,
					mImageLoader);
			subjectLv.setAdapter(subjectAdapter);
		} else {
			subjectAdapter.setValue(subjectList);
		}
	}

	
	/**
	 * type 1 refreshes the shape page and queries database type 2, type 2 the subject page with
	 * database type 1. The start argument is the list size plus one, so with 15 entries loaded the
	 * query is called with 16. Nothing is loaded while a list is empty, but onRefreshComplete runs
	 * in every case so the indicator stops.
	 */
	private void onPull(PullToRefreshScrollView mPtrlv, int type) {
		if (type == 1) { //shape
			if (shapeList != null && shapeList.size() > 0) {
				Cursor cursor = TableHandleQuery.getInstance().queryFishSubjectByType(2, shapeList.size() + 1,
						SIZE);
				try {
					shapeList.addAll(CursorUtility.queryAllFishSubject(cursor));
				} finally {
					if (cursor != null)
						cursor.close();
				}
				setShapeAdapter();
			}
		} else if (type == 2) {   //subject
			if (subjectList != null && subjectList.size() > 0) {
				Cursor cursor = TableHandleQuery.getInstance().queryFishSubjectByType(1, subjectList.size()+ 1,
						SIZE);
				try {
					subjectList.addAll(CursorUtility.queryAllFishSubject(cursor));
				} finally {
					if (cursor != null)
						cursor.close();
				}
				setSubjectAdapter();
			}
		}
		mPtrlv.onRefreshComplete();
	}

	/**
	 * Binds one pull view and its page type to onPull; only pull-up loads rows, pull-down does
	 * nothing.
	 */
	class MyOnRefreshListener implements
			OnRefreshListener2<ScrollView> {
		private PullToRefreshScrollView mPtflv;
		private int type;

		public MyOnRefreshListener(
				PullToRefreshScrollView rtflv, int type) {
			this.mPtflv = rtflv;
			this.type = type;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			onPull(mPtflv, type);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 选中页卡
	 * 
	 */
	private class MyOnClickListener implements OnClickListener {
		int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Changing the current item fires onPageSelected, so a tab tap and a swipe share the
			// same cursor animation and label styling.
			fishkind_vp.setCurrentItem(index);
		}
	}

	/**
	 * 页卡切换监听
	 * 
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {
		int one = offset * 1 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			Log.i(tag, "切换页面卡。。。。。。。。。。:" + position);
			// Example with offset 170 and bmpW 200: selecting page 1 from page 0 slides the cursor
			// from 0 to 2 * 170 + 200 = 540 pixels, half of a 1080 screen; returning to page 0
			// slides it back from 540 to 0.
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(offset * 2 + bmpW, 0, 0,
							0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(offset * 4 + bmpW * 2, 0,
							0, 0);
				}

				// The selected label gets the selection color at 18sp, the other label the tip
				// color at 16sp.
				shapeTv.setTextColor(getResources().getColor(
						R.color.searchfriend_sel));
				shapeTv.setTextSize(18);
				subjectTv.setTextSize(16);
				subjectTv.setTextColor(getResources().getColor(
						R.color.searchfriend_tip));
				
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, offset * 2 + bmpW, 0,
							0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(offset * 4 + bmpW * 2, offset * 2
							+ bmpW, 0, 0);
				}
				
				subjectTv.setTextColor(getResources().getColor(
						R.color.searchfriend_sel));
				subjectTv.setTextSize(18);
				shapeTv.setTextSize(16);
				shapeTv.setTextColor(getResources().getColor(
						R.color.searchfriend_tip));
				// The subject page is scrolled to the top after the view settles each time it is
				// selected.
				subjectPrsv.post(new Runnable() {
					@Override
					public void run() {
						subjectPrsv.getRefreshableView().scrollTo(0, 0);
					}
				});
				break;
			}
			// Updated before the animation starts, so the next selection computes its start point
			// from this page.
			currIndex = position;
			animation.setFillAfter(true);// true:图片停在动画结束位置
			// The slide lasts 300 ms, and the fill-after flag set above keeps the cursor at its
			// end position.
			animation.setDuration(300);
			fishkind_cursor_iv.startAnimation(animation);
		}

	}

}
