/*
 * Shows a two-page swipeable screen of fish entries read from the local database: page 0 lists
 * type-2 rows held in shapeList, and page 1 lists type-1 rows held in subjectList, each loaded at
 * most SIZE rows at a time. onCreate runs init before initData, because initData binds adapters to
 * the list views that init looks up. The pager listener and the tab-label listeners share
 * currIndex, offset and bmpW to slide the cursor image under the selected tab. Tapping a row opens
 * a detail screen with that row's id, type and name, and the title-bar buttons go back, open
 * search, or open the add screen (or login first).
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.FishShapeAdapter;
import com.selralix.adapter.FishSubjectAdapter;
import com.selralix.adapter.FriendPagerAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.FishSubject;
import com.selralix.util.CursorUtility;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.selralix.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class FishKindActivity extends Activity implements View.OnClickListener {
	private final String tag = "FishKindActivity";

	private CustomViewPager fishkind_vp;
	private ImageView fishkind_cursor_iv;// 动画图片
	/**
	 * Distance in pixels from the left edge of a half-screen tab to the cursor image, so that the
	 * image sits centred in the tab; set by InitImageView.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Page the cursor currently sits under; onPageSelected uses it as the animation start and then
	 * overwrites it.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度

	/**
	 * Item click listeners index these lists with the row position, so they must stay the same
	 * lists the adapters display.
	 */
	private List<FishSubject> shapeList = new ArrayList<FishSubject>();
	private ArrayList<FishSubject> subjectList = new ArrayList<FishSubject>();
	/**
	 * Maximum number of rows fetched per database query.
	 */
	private final int SIZE = 15;

	private final int HANDLER_KEY_SHAPE = 1;
	private final int HANDLER_KEY_SUBJECT = 2;

	private List<View> views;
	private FishShapeAdapter shapeAdapter;
	private View shapeView;
	private ListView shapeLv;
	private TextView shapeTv;
	private PullToRefreshScrollView shapePrsv;

	private FishSubjectAdapter subjectAdapter;
	private View subjectView;
	private ListView subjectLv;
	private PullToRefreshScrollView subjectPrsv;
	private TextView subjectTv;

	/**
	 * A subject row with this id is moved to the top of subjectList and, when tapped, opens
	 * FishActivity instead of FishSubjectActivity.
	 */
	String dangerousID = "552f6ea1406e6bc6468712b1";

	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fish_kind);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		init();
		initData();
	}

	private void init() {
		mImageLoader = ImageLoader.getInstance();
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.fish_encyclopedia));

		ImageView commoncaption = (ImageView) findViewById(R.id.add);
		commoncaption.setVisibility(View.VISIBLE);
		commoncaption.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		fishkind_vp = (CustomViewPager) findViewById(R.id.fishkind_vp);
		shapeTv = (TextView) findViewById(R.id.shape_tv);
		subjectTv = (TextView) findViewById(R.id.subject_tv);

		fishkind_cursor_iv = (ImageView) findViewById(R.id.fishkind_cursor_iv);
		findViewById(R.id.searchfishkind_grp).setOnClickListener(this);
		// Tab labels only change the pager page; the cursor and text styling are then updated by
		// onPageSelected.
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

		// Sets bmpW and offset, which onPageSelected reads when the user switches pages.
		InitImageView();

		subjectLv = (ListView) subjectView.findViewById(R.id.subject_lv);
		subjectLv.setOnItemClickListener(SubjectItemClick);
		subjectPrsv = (PullToRefreshScrollView) subjectView.findViewById(R.id.subject_prsv);
		// Pull-to-refresh is off on both pages, so each page shows only what initData loaded.
		subjectPrsv.setMode(PullToRefreshBase.Mode.DISABLED);

		shapeLv = (ListView) shapeView.findViewById(R.id.shape_lv);
		shapeLv.setOnItemClickListener(ShapeItemClick);
		shapePrsv = (PullToRefreshScrollView) shapeView.findViewById(R.id.shape_prsv);
		shapePrsv.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	private void initData() {
		// Database type 2 feeds the first page (shapeList) and type 1 the second (subjectList),
		// both from offset 0.
		Cursor cursor = TableHandleQuery.getInstance().queryFishSubjectByType(2, 0, SIZE);
		Cursor cursor2 = TableHandleQuery.getInstance().queryFishSubjectByType(1, 0, SIZE);
		// The finally block closes both cursors even if parsing a row throws.
		try {
			ArrayList<FishSubject> shapeTemp = CursorUtility.queryAllFishSubject(cursor);
			FishSubject dangerousShape = null;
			// When the query returns nothing, the list keeps its current content (empty on first
			// load) and the adapter is still set below.
			if (shapeTemp.size() > 0) {
				for (int i = 0; i < shapeTemp.size(); i++) {
					if ("551ccc01d376b0912f4e48a5".equals(shapeTemp.get(i).getId())) {
						dangerousShape = shapeTemp.get(i);
						// The break is needed because removing shifts later indexes; for rows [A,
						// X, B] where X matches, the list becomes [X, A, B].
						shapeTemp.remove(i);
						break;
					}
				}

				shapeList.clear();
				if (dangerousShape != null)
					shapeList.add(dangerousShape);
				shapeList.addAll(shapeTemp);
			}

			// The first call creates the adapter; later calls only hand it the list again.
			setShapeAdapter();

			ArrayList<FishSubject> subjectTemp = CursorUtility.queryAllFishSubject(cursor2);
			FishSubject dangerousSubject = null;
			if (subjectTemp.size() > 0) {
				for (int i = 0; i < subjectTemp.size(); i++) {
					if (dangerousID.equals(subjectTemp.get(i).getId())) {
						dangerousSubject = subjectTemp.get(i);
						subjectTemp.remove(i);
						break;
					}
				}
				subjectList.clear();
				if (dangerousSubject != null)
					subjectList.add(dangerousSubject);
				subjectList.addAll(subjectTemp);
			}

			setSubjectAdapter();

		} finally {
			cursor.close();
			cursor2.close();
		}

	}

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		// Width in pixels of the cursor drawable, used in every cursor position calculation.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.community_select).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Example: a 1080 px screen and a 60 px image give (540 - 60) / 2 = 240, centring the
		// cursor in the left half.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// Only the image matrix is shifted, so animation offsets below are measured from this
		// starting position.
		fishkind_cursor_iv.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 头部按钮效果实现和令一半部分内容切换
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int one = offset * 1 + bmpW;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			Log.i(tag, "切换页面卡。。。。。。。。。。:" + arg0);
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					// Moving from page 1 back to page 0 slides from one tab width (offset * 2 +
					// bmpW, e.g. 2 * 240 + 60 = 540, half the screen) to 0.
					animation = new TranslateAnimation(offset * 2 + bmpW, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(offset * 4 + bmpW * 2, 0, 0, 0);
				}
				// The selected tab label gets the highlight colour at 18sp and the other tab gets
				// the tip colour at 16sp.
				shapeTv.setTextColor(getResources().getColor(R.color.searchfriend_sel));
				shapeTv.setTextSize(18);
				subjectTv.setTextSize(16);
				subjectTv.setTextColor(getResources().getColor(R.color.searchfriend_tip));

				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, offset * 2 + bmpW, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(offset * 4 + bmpW * 2, offset * 2 + bmpW, 0, 0);
				}

				subjectTv.setTextColor(getResources().getColor(R.color.searchfriend_sel));
				subjectTv.setTextSize(18);
				shapeTv.setTextSize(16);
				shapeTv.setTextColor(getResources().getColor(R.color.searchfriend_tip));
				// Posting waits until the page is laid out, so page 1 opens scrolled to its top.
				subjectPrsv.post(new Runnable() {

					@Override
					public void run() {
						subjectPrsv.getRefreshableView().scrollTo(0, 0);
					}
				});

				break;
			}
			// Updated before the animation starts so the next switch slides from this page.
			currIndex = arg0;
			// Fill-after keeps the cursor at its end position once the 300 ms slide finishes.
			animation.setFillAfter(true);
			animation.setDuration(300);
			fishkind_cursor_iv.startAnimation(animation);
		}

	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;
		case R.id.searchfishkind_grp:
			i.setClass(this, SearchFishSubjectActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.add:
			// Reads the stored login flag with false as the default; without a login, the add
			// button leads to LoginActivity instead of FishAddActivity.
			boolean isLogin = SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false);
			if (isLogin) {
				i.setClass(this, FishAddActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}

			break;

		default:
			break;
		}

	}

	AdapterView.OnItemClickListener SubjectItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row position is used directly as the index into subjectList, the same list the
			// subject adapter shows.
			FishSubject subject = subjectList.get(position);
			// The row matching dangerousID opens FishActivity with an empty id and only a display
			// name.
			if (subject.getId().equals(dangerousID)) {
				Intent intent = new Intent(FishKindActivity.this, FishActivity.class);
				intent.putExtra("fishsubjectid", "");
				intent.putExtra("fishsubjectname", Utility.getFishName(subject.getName()));
				FishKindActivity.this.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(FishKindActivity.this, FishSubjectActivity.class);
				intent.putExtra("fishsubjectid", subject.getId());
				intent.putExtra("fishsubjecttype", 1);
				intent.putExtra("fishsubjectname", Utility.getFishName(subject.getName()));
				FishKindActivity.this.startActivity(intent);
			}
		}
	};

	AdapterView.OnItemClickListener ShapeItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			FishSubject shape = shapeList.get(position);
			intent.setClass(FishKindActivity.this, FishSubjectActivity.class);
			intent.putExtra("fishsubjectid", shape.getId());
			// tbfishsubjecttype (1, '鱼种'), (2, '体态')
			intent.putExtra("fishsubjecttype", 2);
			intent.putExtra("fishsubjectname", Utility.getFishName(shape.getName()));
			FishKindActivity.this.startActivity(intent);
		}
	};

	/**
	 * 设置体态适配器
	 */
	private void setShapeAdapter() {
		Log.i(tag, "-------setGroupAdapter");
		// On first use, this creates the adapter over shapeList and resets the scroll position
		// after layout; later calls pass the list to setValue.
		if (shapeAdapter == null) {
			shapeAdapter = new FishShapeAdapter(this, shapeList, mImageLoader);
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
	 * 设置鱼种适配器
	 */
	private void setSubjectAdapter() {
		// This mirrors setShapeAdapter for the second page, without the scroll reset.
		if (subjectAdapter == null) {
			subjectAdapter = new FishSubjectAdapter(this, subjectList, mImageLoader);
			subjectLv.setAdapter(subjectAdapter);

		} else {
			subjectAdapter.setValue(subjectList);
		}
	}

	/**
	 * Forwards pull-up events to onPull with its own view and a page code (1 for the shape page, 2
	 * for the subject page); pull-down does nothing.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

		private PullToRefreshScrollView mPtflv;
		private int type;

		public MyOnRefreshListener(PullToRefreshScrollView rtflv, int type) {

			this.mPtflv = rtflv;
			this.type = type;
		}

		/**
		 * 上拉事件
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			onPull(mPtflv, type);

		}

		/**
		 * 下拉事件
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}

	/**
	 * Page code 1 loads more database type-2 rows and code 2 loads type-1 rows, appending them and
	 * refreshing the adapter. An empty list skips the query. Example: with 15 shapes loaded, the
	 * query starts at offset 16 for up to SIZE rows.
	 */
	private void onPull(PullToRefreshScrollView mPtrlv, int type) {

		if (type == 1) {
			if (shapeList != null && shapeList.size() > 0) {
				Cursor cursor = TableHandleQuery.getInstance().queryFishSubjectByType(2, shapeList.size() + 1, SIZE);
				try {

					shapeList.addAll(CursorUtility.queryAllFishSubject(cursor));
				} finally {
					cursor.close();
				}
				setShapeAdapter();
			}
		} else if (type == 2) {
			if (subjectList != null && subjectList.size() > 0) {
				Cursor cursor = TableHandleQuery.getInstance().queryFishSubjectByType(1, subjectList.size() + 1, SIZE);
				try {

					subjectList.addAll(CursorUtility.queryAllFishSubject(cursor));
				} finally {
					cursor.close();
				}
				setSubjectAdapter();
			}
		}

		// Called in every branch so the pull indicator always stops, even when nothing was loaded.
		mPtrlv.onRefreshComplete();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each tab label holds a fixed page index and jumps the pager to it when tapped.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			fishkind_vp.setCurrentItem(index);
		}
	}
}
