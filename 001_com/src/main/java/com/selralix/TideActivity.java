/*
 * Hosts one port's tide screen as three swipeable pages: a daily tide chart, a scrolling table of
 * whole months, and a fish-activity chart. The intent's port, date and page choice seed a shared
 * TidesViewData, which getTideData fills with tide curves, sun and moon times and wave marks
 * before the views that draw it are built. The month table starts empty; the first window focus
 * computes the current month on a worker thread and hands it to the handler, and later pull
 * gestures add the previous or next month. Picking a calendar date or getting the refresh-date
 * broadcast restarts the activity on that date, keeping the port and page.
 */
package com.selralix;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.adapter.GuidePageAdapter;
import com.selralix.adapter.MothTidesAdapter;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.arithmetic.FishActive;
import com.selralix.arithmetic.FishActiveness;
import com.selralix.arithmetic.MoonAge;
import com.selralix.arithmetic.SunMoonTime;
import com.selralix.arithmetic.Tides;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.MonthTidesData;
import com.selralix.model.MothTidesBean;
import com.selralix.model.PortInfo;
import com.selralix.model.TidesTableData;
import com.selralix.model.TidesViewData;
import com.selralix.model.UserInfo;
import com.selralix.service.LoadingDialog;
import com.selralix.service.MyApplicaton;
import com.selralix.util.CollectUtil;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.util.UtilityDate;
import com.selralix.util.UtilityImage;
import com.selralix.util.UtilityPort;
import com.selralix.view.AtlasOfTidesView;
import com.selralix.view.ChartHeaderListView;
import com.selralix.view.FishView;
import com.selralix.view.FixedSpeedScroller;
import com.selralix.view.MyDialog;
import com.selralix.view.MyViewPager;
import com.selralix.view.OneMonthTidesTitleView;
import com.selralix.view.PullDownRefreshView;
import com.selralix.view.calendar.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnClickListener for the title, dialog and page buttons, and TextWatcher to cap the
 * length of a custom port name typed in the rename dialog.
 */
public class TideActivity extends GuideActivity implements View.OnClickListener,
		TextWatcher {

	/**
	 * User id used as the key for local favourites; set in initDate to the logged-in uid or to an
	 * empty string.
	 */
	String str;
	ImageView guideFish, dateLeft, dateRight;
	private ImageView imageView;
	ImageView tideTitleFav, tideTitleMap, tideTitleFish;
	TextView fishText, info;
	private TextView fishActivity, nowFishActivity;
	private MyDialog dialog;
	CalendarPickerView calendar;
	private MyDialog calendarDialog;

	private EditText dialogEdit;
	private Button dialog_modify, dialog_restore, dialog_cancel;
	private PortInfo portInfo;
	AtlasOfTidesView myView;
	private View fishActiveView;
	private View tidesDataView;
	private View tideView;
	public MyViewPager viewPager;
	private TextView tide;
	private TextView months;
	private String uid;
	/**
	 * datum, hc and timezone are filled by getTideData and then read by every tide calculation in
	 * getResult and monthTides, so those must run after it.
	 */
	private double datum;
	private String hc;
	LinearLayout drawline, menulin, tidesTableTitle;
	View listFootView;
	PullDownRefreshView refreshView;
	private ChartHeaderListView tablist;
	private LinearLayout loadinglay;
	private Dialog fishdialog;
	private LoadingDialog loadingDialog;
	public LayoutInflater inflater;
	private ViewGroup main;
	private FixedSpeedScroller mScroller;
	private String tideDate;
	private double timezone;
	List<MonthTidesData> item;
	private MothTidesAdapter adapter;
	private UserInfo userInfo;
	private String tag = "TideActivity";
	private boolean isFromMap;
	private ArrayList<View> pageViews;
	/**
	 * Months shown in the table, in calendar order; the previous month is inserted at index 0 and
	 * the current and next months are appended, so it holds one to three entries.
	 */
	private List<MothTidesBean> monthTidesbean = new ArrayList<MothTidesBean>();

	/**
	 * what codes for handler messages; 3 has no case here.
	 */
	final int HANDLER_KEY_MONTHS = 0;
	final int HANDLER_KEY_FINISH = 1;
	final int HANDLER_KEY_LEVEL = 2;

	final int HANDLER_KEY_DELEXIST = 4;
	final int HANDLER_KEY_EXIST = 5;

	/**
	 * Timestamps of the last unfavourite and favourite toasts, used to show each toast at most
	 * once per 1.5 seconds.
	 */
	private long tf1 = 0L;
	private long tf2 = 0;
	private long tf3 = 0;

	/**
	 * Day-view state shared with AtlasOfTidesView, FishView and the month adapter; not the same
	 * object as tidesdata below.
	 */
	private TidesViewData tidesData = new TidesViewData();

	/**
	 * Layout sizes for the month table title and rows.
	 */
	private TidesTableData tidesdata = new TidesTableData();

	/**
	 * firstMonthPending makes the first month load run only once. nextMonthLoaded and
	 * previousMonthLoaded record that the next and previous months have been loaded.
	 */
	private boolean firstMonthPending = true;
	private boolean nextMonthLoaded = false;
	private boolean previousMonthLoaded = false;
	private int screenH;
	private int screenW;

	/**
	 * Longest custom port name, in the units Utility.getStringLength counts.
	 */
	private int MAX = 20;
	/**
	 * True until the fish page is first shown, when the fish guide image is added once.
	 */
	boolean isone;

	/**
	 * t1 and t2 throttle the empty-name toast, t3 and t4 the weather button, tt1 and tt2 the
	 * fish-page date arrows.
	 */
	long t1;
	long t2;
	long t3;
	long t4;
	long tt1;
	long tt2;
	/**
	 * Listens for the refresh-date action registered in registerBoradcastReceiver and reopens the
	 * screen for the date selected in the calendar.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction();
			dateUpdated();
		}

	};

	/**
	 * Pull-up handler: the first time, it appends the next month, then scrolls to that month's
	 * first row, whose position getNum gives as the row count of the months before it.
	 */
	PullDownRefreshView.onLoadMoreListener mLoadMoreListener = new PullDownRefreshView.onLoadMoreListener() {
		@Override
		public void onLoadMore() {
			refreshView.post(new Runnable() {
				@Override
				public void run() {
					if (!nextMonthLoaded) {
						drawMonthsList(1, getMonthTides(1));
						// 录取下拉时的位置
						handler.post(new Runnable() {
							public void run() {
								// With months [current, next] num is the current month's day
								// count, for example 31; with [previous, current, next] it is the
								// sum of the first two.
								int num = getNum();
								if (num > 0) {
									tablist.setSelection(num);
									adapter.notifyDataSetChanged();
								}
							}
						});
						// The next month is loaded only once. Once nextMonthLoaded is set, onSuccess removes
						// the loading footer.
						nextMonthLoaded = true;
						onSuccess();
					}
					onSuccess();
				}
			});
		}
	};

	/**
	 * Pull-down handler: loads and prepends the previous month only once, then lets doLoadMore
	 * close the header after 800 ms.
	 */
	PullDownRefreshView.pullToRefreshListener refreshListener = new PullDownRefreshView.pullToRefreshListener() {
		@Override
		public void onRefresh() {
			refreshView.post(new Runnable() {
				@Override
				public void run() {
					// Clears the load state before the month is added so the list is not seen as
					// loading more while it changes.
					refreshView.setOnLoadState(false, true);
					if (!previousMonthLoaded) {
						drawMonthsList(-1, getMonthTides(-1));
						previousMonthLoaded = true;
					}
					doLoadMore();
				}
			});
		}
	};

	/**
	 * Screen size must be read and portInfo set on tidesData before initPageView, because the page
	 * builders size the charts from screenH and screenW and compute tides from portInfo.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must precede setContentView, which comes later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = getLayoutInflater();

		portInfo = (PortInfo) getIntent().getSerializableExtra("tide");
		isFromMap = getIntent().getBooleanExtra("frommap", false);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenH = dm.heightPixels;
		screenW = dm.widthPixels;

		tidesData.setPortInfo(portInfo);

		// The whole layout is inflated manually so initPageView can find the pager and footer bar
		// before it becomes the content view.
		main = (ViewGroup) inflater.inflate(R.layout.test2, null);

		initPageView();

		int selpager = getIntent().getIntExtra("selpage", 0);

		// selpage comes from dateUpdated when the screen restarts, so the user stays on the same
		// page; 0 is the tide chart.
		viewPager.setCurrentItem(selpager);

		viewPager.setLongClickable(false);

		setContentView(main);
		// Read once here; GuidePageChangeListener clears it after showing the fish guide.
		isone = isFirstTime();
		setGuideResId(R.drawable.help_tide, this);
		MyApplicaton.getInstance().addActivity(this);

		// initTitle uses the activity's findViewById, so it must follow setContentView.
		initTitle();

		tidesData.setDrawFish(false);

		// Unregistered in onDestroy.
		registerBoradcastReceiver();

	}

	// 注册广播
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.refreshdate");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);

	}

	/**
	 * Builds, but does not show, the date picker used by the fish-page calendar button and by
	 * AtlasOfTidesView; it must exist before myView is created because the view receives it.
	 */
	public void calendarDialog() {
		calendarDialog = new MyDialog(this, R.style.MyDialog);
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		calendarDialog.setContentView(R.layout.calendar_dialog);
		calendarDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		calendar = (CalendarPickerView) calendarDialog
				.findViewById(R.id.calendar_view);
		ImageButton left = (ImageButton) calendarDialog
				.findViewById(R.id.left);
		ImageButton right = (ImageButton) calendarDialog
				.findViewById(R.id.right);
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		TextView alarm = (TextView) calendarDialog
				.findViewById(R.id.date);

		// Date.getYear counts years from 1900, so the four-digit year parsed from this string is
		// always the larger one and the string itself becomes the minimum date.
		String tideTime = "2008-01-01";
		Date minDate = new Date();

		if (tideTime != null
				&& UtilityDate.getInstance().isValidDate(tideTime)) {
			int mYear = Integer.parseInt(tideTime.split("-")[0]);
			if (mYear >= minDate.getYear()) {
				minDate = UtilityDate.getInstance().StringToDate(tideTime);
			}
		}

		// The upper bound is today plus the stored valid day count; a logged-in user gets a full
		// 365 days instead.
		int valid = -1;
		valid = SharedPreferenceUtil.getInstance().getValid(
				getApplicationContext());

		Date maxDate = UtilityDate
				.getInstance()
				.StringToDate(
						UtilityDate.getInstance().nDaysAfterOneDateString(
								UtilityDate.getInstance().getDate(), valid));
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),
				false)) {

			maxDate = UtilityDate
					.getInstance()
					.StringToDate(
							UtilityDate.getInstance().nDaysAfterOneDateString(
									UtilityDate.getInstance().getDate(), 365));
		}

		calendar.init(minDate, maxDate);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

		// Scrolls the picker to the month of the shown tide date, counted from the same start
		// string as minDate.
		int month = UtilityDate.getInstance().getMonth(tidesData.getTideDate(),
				"2008-01-01");

		calendar.setListViewPos(month);
		// setParams changes the width on the window's own attributes object; no setAttributes call
		// follows.
		ViewGroup.LayoutParams liny = calendarDialog.getWindow().getAttributes();
		setParams(liny);

	}

	/**
	 * With no selection only the dialog is closed; otherwise a fresh TideActivity gets the chosen
	 * date, the same port, origin flag and page, and this one finishes behind a fade.
	 */
	public void dateUpdated() {
		if (calendar.getSelectedDate() != null) {
			Date datetemp = new Date(calendar.getSelectedDate().getTime());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.ENGLISH);
			String tempDate = sdf.format(datetemp);
			Intent intent = new Intent(getApplicationContext(),
					TideActivity.class);
			intent.putExtra("date", tempDate);
			intent.putExtra("tide", tidesData.getPortInfo());
			intent.putExtra("frommap", isFromMap);
			intent.putExtra("selpage", viewPager.getCurrentItem());
			startActivity(intent);
			this.finish();
			this.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

		}
		calendarDialog.dismiss();
	}

	/**
	 * Page order is fixed: 0 day chart, 1 month table, 2 fish activity, matching the
	 * footbarOnClick indices and the footer TextViews passed to the change listener.
	 */
	private void initPageView() {
		pageViews = new ArrayList<View>();

		String dateString = getIntent().getStringExtra("date");

		// The tide page must be built first: it runs getTideData and sets the chart size that
		// drawFishActive and the month table use.
		pageViews.add(addTidesView(dateString));
		pageViews.add(addMonthView());

		pageViews.add(addFishActiveView());

		// Must run before the views array below is filled, or tide, months and fishActivity would
		// still be null.
		initfootbar();

		TextView[] views = { tide, months, fishActivity };
		viewPager = (MyViewPager) main.findViewById(R.id.guidePages);
		viewPager.setAdapter(new GuidePageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(views));

		try {

			// Replaces ViewPager's private scroller by reflection with one lasting 10 ms, so page
			// changes are almost instant; if reflection fails the default scroller stays and the
			// error is only printed.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(viewPager.getContext(),
					new AccelerateInterpolator());
			mScroller.setmDuration(10);
			mField.set(viewPager, mScroller);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Computes the day's data for the given date, wires the title icons, then adds the chart view.
	 */
	private View addTidesView(String date) {
		tideView = inflater.inflate(R.layout.tide_data, null);
		getTideData(date);
		initDate();
		drawTides();
		return tideView;
	}

	/**
	 * Sizes and attaches the table header; the rows come later from drawMonthsList.
	 */
	private View addMonthView() {
		tidesDataView = inflater.inflate(R.layout.tidesdata, null);
		initTidesData();
		drawMonthsTitle();

		return tidesDataView;
	}

	/**
	 * The chart is built before the text fields, which read the tide date that getTideData stored.
	 */
	private View addFishActiveView() {
		fishActiveView = inflater.inflate(R.layout.fish_active, null);

		LinearLayout calendarlin = (LinearLayout) fishActiveView
				.findViewById(R.id.calendarlin);
		calendarlin.setOnClickListener(this);
		dateLeft = (ImageView) fishActiveView.findViewById(R.id.date_left);
		dateRight = (ImageView) fishActiveView.findViewById(R.id.date_right);
		dateLeft.setOnClickListener(this);
		dateRight.setOnClickListener(this);
		drawFishActive();
		textFish();
		return fishActiveView;
	}

	/**
	 * Each footer tab switches the pager to its own page index.
	 */
	private void initfootbar() {
		tide = (TextView) main.findViewById(R.id.footbar_tide);
		months = (TextView) main.findViewById(R.id.footbar_months);
		fishActivity = (TextView) main.findViewById(R.id.footbar_fishActivity);

		tide.setOnClickListener(new footbarOnClick(0));
		months.setOnClickListener(new footbarOnClick(1));
		fishActivity.setOnClickListener(new footbarOnClick(2));

	}

	/**
	 * Click handler bound to one fixed pager index.
	 */
	public class footbarOnClick implements View.OnClickListener {
		private int page;

		public footbarOnClick(int page) {
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(page);
		}

	}

	private void drawTides() {
		menulin = (LinearLayout) tideView.findViewById(R.id.menulin);
		drawline = (LinearLayout) tideView.findViewById(R.id.drawPicture);
		// Status bar height saved under bar_name, 38 px when nothing is stored.
		int barHeigh = getSharedPreferences("bar_name", Context.MODE_PRIVATE)
				.getInt("bar_Heigh", 38);
		Log.i(tag, "barHeigh:" + barHeigh);
		// Chart area is the screen height minus a 102 dp title, the menu row and the status bar;
		// the lower selfAdaption() pixels of it are set aside for text.
		int height = screenH
				- UtilityConversion.dpToPx(getApplicationContext(), 102) // 标题高度
				- Utility.getHeight(menulin) - barHeigh;
		ViewGroup.LayoutParams lp = drawline.getLayoutParams();

		tidesData.setTidesMapWidth(screenW);
		// The text height below becomes exactly selfAdaption(), since the map takes the rest of
		// the same height.
		tidesData.setTidesMapHeight(height - selfAdaption());
		tidesData.setTextHeight(height - tidesData.getTidesMapHeight()); // 文字区域高度
		lp.height = height;
		lp.width = tidesData.getTidesMapWidth();
		// Must come before AtlasOfTidesView is created, because the view is given calendarDialog.
		calendarDialog();
		myView = new AtlasOfTidesView(getApplicationContext(), tidesData,
				calendarDialog, handler, isFromMap);

		drawline.addView(myView);
	}

	/** 图形适配 */
	private int selfAdaption() {
		// Text strip height by screen size: 1280 px tall gives 384, 900 tall gives 256, up to 854
		// tall and at least 800 wide gives 245, and 800×480 gives 200.
		int ret = 0;
		if (screenH > 960) {
			ret = (int) (screenH * 0.3);
		} else if (screenH <= 960 && screenH > 854) {
			ret = 256;
		} else if (screenH <= 854 && screenW >= 800) {
			ret = 245;
		} else {
			ret = (int) (screenH * 0.25);
		}
		return ret;
	}

	private void drawMonthsTitle() {
		tidesTableTitle = (LinearLayout) tidesDataView
				.findViewById(R.id.tidesTableTitle);
		refreshView = (PullDownRefreshView) tidesDataView
				.findViewById(R.id.pulldown_refreshview);
		// The list is taken as the second child of the pull-down view, after its header.
		tablist = (ChartHeaderListView) refreshView.getChildAt(1);
		if (previousMonthLoaded) {
			refreshView.finishRefreshing();
		}
		loadinglay = (LinearLayout) tidesDataView.findViewById(R.id.loading_lay);

		// Title height is 80 times viewHeight(), set in initTidesData, which therefore must run
		// before this.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tidesdata.getViewHeight());
		tidesTableTitle.setLayoutParams(layoutParams);

		OneMonthTidesTitleView tidesTableView = new OneMonthTidesTitleView(this,
				tidesdata);
		tidesTableTitle.addView(tidesTableView);

		int barHeigh = getSharedPreferences("bar_name", Context.MODE_PRIVATE)
				.getInt("bar_Heigh", 38);
		Log.i(tag, "barHeigh:" + barHeigh);

		// List height is the screen minus a 104 dp block, the title row and the status bar.
		int height = screenH
				- UtilityConversion.dpToPx(TideActivity.this, 104)
				- tidesdata.getViewHeight() - barHeigh;

		LinearLayout.LayoutParams Lay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		tablist.setLayoutParams(Lay);

		// Title and list stay hidden until drawMonthsList posts the first month and hides the
		// loading layout.
		tidesTableTitle.setVisibility(View.INVISIBLE);
		tablist.setVisibility(View.INVISIBLE);

		// The loading footer stays until onSuccess removes it after the next month is added.
		listFootView = getLayoutInflater().inflate(R.layout.loading_foot_view,
				null);// 获取布局
		tablist.addFooterView(listFootView);// 加入Listview中

		refreshView.setOnRefreshListener(refreshListener, 0);

		refreshView.setOnLoadMoreListener(mLoadMoreListener);
	}

	/**
	 * Row index of the first day of the last month added, used to scroll there after a pull-up; 0
	 * when only one month is present.
	 */
	private int getNum() {
		int num = 0;
		if (monthTidesbean.size() == 2) {
			num = monthTidesbean.get(0).getMonthTidesData().size();
		} else if (monthTidesbean.size() == 3) {
			num = monthTidesbean.get(0).getMonthTidesData().size();
			num += monthTidesbean.get(1).getMonthTidesData().size();
		}
		return num;
	}

	/**
	 * Closes the header after 800 ms.
	 */
	public void doLoadMore() {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {// 隐藏脚布局
				onSuccess();

			}

		}, 800);
	}

	/**
	 * Ends whichever gesture is pending: it finishes a refresh once an adapter exists, clears the
	 * load state, drops the footer once the next month is in, and keeps the header closed once the
	 * previous month is in, so each gesture can add a month only once.
	 */
	public void onSuccess() {// 刷新完成

		if (refreshView.getRefreshState()) {// 如果是刷新的状态

			if (adapter != null) {

				refreshView.finishRefreshing();
			}

		}
		refreshView.setOnLoadState(false, false);
		if (nextMonthLoaded) {
			tablist.removeFooterView(listFootView);
		}
		if (previousMonthLoaded) {
			refreshView.finishRefreshing();
		}

	}

	/**
	 * Row height for the month table: four scaled sun-rise icons plus 15 units of the viewHeight()
	 * factor, 15 px when the factor is 1.0.
	 */
	private int getViewHeight() {

		float imageH = 4 * UtilityImage.getRatioBitmap(R.drawable.sun_rise,
				viewHeight(), getApplicationContext()).getHeight();

		float padding = 3 * 5 * viewHeight();
		int h = (int) (imageH + padding);
		return h;

	}

	/**
	 * Undoes the receiver from onCreate and resets the month state.
	 */
	@Override
	protected void onDestroy() {

		Log.i(tag, "onDestroy()");

		unregisterReceiver(mBroadcastReceiver);

		monthTidesbean.clear();
		nextMonthLoaded = false;
		previousMonthLoaded = false;
		viewPager.removeAllViews();
		System.gc();
		super.onDestroy();
	}

	/**
	 * Returns false only when the cached date has the same year and month as the shown tide date;
	 * both strings must start with year-month numbers split by '-'.
	 */
	private boolean isRefurbishMonths(String cacheDate) {
		boolean ret = true;

		String cache[] = cacheDate.split("-");

		int cacheDateYear = Integer.parseInt(cache[0]);
		int cacheDateMonth = Integer.parseInt(cache[1]);

		String tideD[] = tidesData.getTideDate().split("-");

		int year = Integer.parseInt(tideD[0]);
		int month = Integer.parseInt(tideD[1]);

		if (cacheDateYear == year && cacheDateMonth == month) {
			ret = false;
		}

		return ret;
	}

	/**
	 * The fish chart takes 90 percent of the tide chart height that drawTides set, at the same
	 * width.
	 */
	private void drawFishActive() {
		LinearLayout drawline = (LinearLayout) fishActiveView
				.findViewById(R.id.drawFishActive);

		ViewGroup.LayoutParams lp = drawline.getLayoutParams();
		lp.height = (int) (0.9f * tidesData.getTidesMapHeight());
		lp.width = tidesData.getTidesMapWidth();

		// Clears any earlier FishView so only one is attached.
		drawline.removeAllViews();

		FishView fishView = new FishView(getApplicationContext(), tidesData,
				handler);

		drawline.addView(fishView);
	}

	/**
	 * One click handler for the title bar, the day-page icons, the rename dialog buttons and the
	 * fish-page controls, told apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_modify:
			dialogModify();
			break;
		case R.id.dialog_restore:
			dialogRestore();
			Intent intent = new Intent("com.selralix.action.portname");
			sendBroadcast(intent);
			break;
		case R.id.dialog_cancel:
			dialog.dismiss();
			break;
		case R.id.tide_title_map:
			gotoMap();
			break;
		case R.id.tide_title_edit:
			dialog();
			break;
		case R.id.tide_title_fav:
			favorite();
			break;

		// The icon follows the flag that tideNext24H has just toggled: the left icon while the
		// 24-hour view is on.
		case R.id.tide_title_fish:
			tideNext24H();
			if (tidesData.isOffset()) {
				tideTitleFish.setImageResource(R.drawable.tide_title_left);
			} else {
				tideTitleFish.setImageResource(R.drawable.tide_title_next);
			}
			break;
		case R.id.back:
			myFinish();
			break;
		// t4 starts at 0, so the first tap always opens weather; later taps within 1.5 s are
		// dropped.
		case R.id.weather:
			t3 = System.currentTimeMillis();
			if ((t3 - t4) > 1500) {
				weather();
				t4 = t3;
			}

			break;
		case R.id.info:
			popuWindown(info.getText().toString());

			break;
		case R.id.calendarlin:
			calendarDialog.show();
			myView.invalidate();
			break;
		// Both arrows share tt2, so any arrow tap blocks the other arrow for 2 seconds as well.
		case R.id.date_left:
			tt1 = System.currentTimeMillis();
			if ((tt1 - tt2) > 2000) {
				tt2 = tt1;
				myView.subtractDate(viewPager.getCurrentItem());
			}
			break;
		case R.id.date_right:
			tt1 = System.currentTimeMillis();
			if ((tt1 - tt2) > 2000) {
				tt2 = tt1;
				myView.addDate(viewPager.getCurrentItem());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * When opened from the map, brings MapActivity to the front without finishing this one;
	 * otherwise finishes.
	 */
	private void myFinish() {
		if (isFromMap) {
			Intent intent11 = new Intent(this, MapActivity.class);
			intent11.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent11);
		} else {
			this.finish();
		}
	}

	/**
	 * Shows the full port name in a full-screen, focusable popup below the title; tapping its
	 * content or outside closes it.
	 */
	private void popuWindown(String str) {
		final View view = inflater.inflate(R.layout.popup_windown, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(str);

		final PopupWindow pop = new PopupWindow(view,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.showAsDropDown(info);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				}
			}
		});
	}

	/**
	 * Toggles between the calendar day and a 24-hour window starting at the current six-hour
	 * block; turning it off recomputes the stored tide date from scratch.
	 */
	public void tideNext24H() {
		tidesData.setOffset(!tidesData.isOffset());
		if (tidesData.isOffset()) {
			myView.timeflag = true;
			tidesCross();
		} else {
			getTideData(tidesData.getTideDate());
		}
		// Moves the time marker to the current minute of the day from nowTime.
		myView.setTimeX(nowTime());
		myView.postInvalidate();
		tideView.postInvalidate();

		Log.i(tag, "tideNext24H");
	}

	/**
	 * Gives MapActivity the port before bringing it forward and closing this screen.
	 */
	private void gotoMap() {
		MapActivity.gotoTide(portInfo);
		Intent intent11 = new Intent(this, MapActivity.class);
		intent11.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent11);
		this.finish();
	}

	/**
	 * Image ratio uses a 540 px base width, for example 2.0 on a 1080 px screen.
	 */
	private void initTidesData() {

		tidesdata.setImageRatio(screenW / (float) 540);
		tidesdata.setXend(screenW);
		tidesdata.setViewHeight((int) (80 * viewHeight()));
	}

	private void initTitle() {
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView weather = (TextView) findViewById(R.id.weather);
		info = (TextView) findViewById(R.id.info);
		info.setOnClickListener(this);
		back.setOnClickListener(this);
		weather.setOnClickListener(this);
		info.setText(UtilityPort.getName(portInfo));
	}

	/**
	 * Opens weather for the same port with a slide-in animation.
	 */
	private void weather() {
		Intent mIntent = new Intent(this, WeatherActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("tide", portInfo);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
		overridePendingTransition(R.anim.animation_enterfromright,
				R.anim.animation_fadefromleft);
	}

	/**
	 * day is a 0-based index, so day 0 becomes the 1st; the tide and moon-age calls use the
	 * timezone field, while the sun and moon times use the port's timezone cut to an int.
	 */
	private MonthTidesData monthTides(int day, int mYear, int mMonth) {
		MonthTidesData tidesData = new MonthTidesData();
		int mDay = day + 1;
		tidesData.setResult(Tides.tideResultFor(mYear, mMonth, mDay, timezone,
				datum, hc));
		tidesData.setSunMoonTime(SunMoonTime.getSunMoonTime(
				portInfo.getLongitude(), portInfo.getLatitude(), mYear, mMonth,
				mDay, (int) portInfo.getTimezone()));
		tidesData.setNowAge(MoonAge.getMoonImg(mYear, mMonth, mDay, timezone));
		tidesData.setDate(mDay + "");
		return tidesData;
	}

	/**
	 * Date must be yyyy-MM-dd; null or the literal string "null" means today. Yesterday and
	 * tomorrow are computed as well, so fish activity and peak labels can cross midnight.
	 */
	private void getTideData(String date) {
		hc = portInfo.getHc();
		datum = portInfo.getDatum();
		timezone = Utility.getTimeZoneD();
		if (date == null || date.equals("null")) {
			date = UtilityDate.getInstance().getDate();
		}

		tideDate = date;
		tidesData.setTideDate(tideDate);
		String ymd[] = date.split("-");

		int mYear = Integer.parseInt(ymd[0]);
		int mMonth = Integer.parseInt(ymd[1]);
		int mDay = Integer.parseInt(ymd[2]);

		// getResult reads hc, datum and timezone, so they are assigned first above.
		Tides.TideResult result = getResult(date);

		tidesData.setTodayResult(result);

		SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(
				portInfo.getLongitude(), portInfo.getLatitude(), mYear, mMonth,
				mDay, Utility.getTimeZoneD());

		String yesterday = UtilityDate.getInstance().nDaysAfterOneDateString(
				tidesData.getTideDate(), -1);
		String tomorrow = UtilityDate.getInstance().nDaysAfterOneDateString(
				tidesData.getTideDate(), 1);

		String[] arrayymd = yesterday.split("-");
		String[] arraytomorrow = tomorrow.split("-");

		SunMoonTime yesterdaySunMoonTime = SunMoonTime.getSunMoonTime(
				portInfo.getLongitude(), portInfo.getLatitude(),
				Integer.parseInt(arrayymd[0]), Integer.parseInt(arrayymd[1]),
				Integer.parseInt(arrayymd[2]), Utility.getTimeZoneD());
		SunMoonTime tomorrowSunMoonTime = SunMoonTime.getSunMoonTime(
				portInfo.getLongitude(), portInfo.getLatitude(),
				Integer.parseInt(arraytomorrow[0]),
				Integer.parseInt(arraytomorrow[1]),
				Integer.parseInt(arraytomorrow[2]), Utility.getTimeZoneD());
		tidesData.setYesterdayResult(getResult(yesterday));
		tidesData.setTomorrowResult(getResult(tomorrow));
		tidesData.setSunMoonTime(sunMoonTime);
		tidesData.setYesterdaySunMoonTime(yesterdaySunMoonTime);
		tidesData.setTomorrowSunMoonTime(tomorrowSunMoonTime);
		// Sets the wave marks and the day's result; the labels start at 00:00 because the hour
		// passed is 0.
		initMarkData(tidesData.getTodayResult());
		tidesData.setTimeMark(getMarkTime(0));

		tidesData.setListFishActive(FishActive.getFishActive(sunMoonTime,
				yesterdaySunMoonTime, tomorrowSunMoonTime, result));
		tidesData.setOffsetHours(getStartTime(0));

		// Computed last because it reads the data already stored in tidesData.
		FishActiveness fish = new FishActiveness();
		tidesData.setFishLevel(fish.getFishActiveness(tidesData,
				getApplicationContext()));

	}

	/**
	 * Wires the day-page title icons and sets the favourite icon from the local table, keyed by
	 * port id and user id, with an empty id when logged out.
	 */
	private void initDate() {
		tideTitleMap = (ImageView) tideView.findViewById(R.id.tide_title_map);
		ImageView tideTitleEdit = (ImageView) tideView
				.findViewById(R.id.tide_title_edit);
		tideTitleFav = (ImageView) tideView.findViewById(R.id.tide_title_fav);
		tideTitleFish = (ImageView) tideView.findViewById(R.id.tide_title_fish);
		tideTitleMap.setOnClickListener(this);
		tideTitleEdit.setOnClickListener(this);
		tideTitleFav.setOnClickListener(this);
		tideTitleFish.setOnClickListener(this);

		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),
				false)) {
			userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
					getApplicationContext());
			str = userInfo.getUid();
		} else {
			str = "";
		}
		Log.i(tag, "Str   ..." + str);
		// The cursor is closed in finally even if reading its count throws.
		Cursor cursor = TableHandleQuery.getInstance().queryPortsId(
				portInfo.getTid(), str);
		try {
			if (cursor.getCount() > 0) {
				tideTitleFav.setImageResource(R.drawable.tide_title_fav_2);
			} else {
				tideTitleFav.setImageResource(R.drawable.tide_title_fav);
			}
		} finally {
			cursor.close();
		}

		if (tidesData.isOffset()) {
			tideTitleFish.setImageResource(R.drawable.tide_title_left);
		} else {
			tideTitleFish.setImageResource(R.drawable.tide_title_next);
		}

	}

	/**
	 * Always uses today's date. For example at 14:00 the start is 12, temp is 12*60/5 = 144, and
	 * the curve runs from today's point 144 to tomorrow's point 144; if a day holds N points this
	 * gives (N-1-144)+(145) = N points.
	 */
	private void tidesCross() {
		String strdate = UtilityDate.getInstance().getDate();
		Calendar ca = Calendar.getInstance();
		int hours = ca.get(Calendar.HOUR_OF_DAY);

		tidesData.setTimeMark(getMarkTime(hours));

		Tides.TideResult yesterdayResult = getResult(UtilityDate.getInstance()
				.nDaysAfterOneDateString(strdate, -1));

		Tides.TideResult todayResult = getResult(strdate);

		Tides.TideResult tomorrowResult = getResult(UtilityDate.getInstance()
				.nDaysAfterOneDateString(strdate, 1));
		Tides.TideResult tomorrowResult2 = getResult(UtilityDate.getInstance()
				.nDaysAfterOneDateString(strdate, 2));
		tidesData.setOffsetHours(getStartTime(hours));

		// Index math treats tide points as five-minute steps.
		int temp = (getStartTime(hours) * 60) / 5;
		List<Tides.TidePoint> addlist = new ArrayList<Tides.TidePoint>();

		addlist.addAll(todayResult.tidePoints.subList(temp,
				todayResult.tidePoints.size() - 1));

		addlist.addAll(tomorrowResult.tidePoints.subList(0, temp + 1));

		List<Tides.TidePeakPoint> peakPointlist = new ArrayList<Tides.TidePeakPoint>();
		List<Tides.TidePeakPoint> yesterdayPointlist = new ArrayList<Tides.TidePeakPoint>();
		List<Tides.TidePeakPoint> tomorrowlist = new ArrayList<Tides.TidePeakPoint>();

		// Peaks are split into three consecutive 24-hour windows cut at the start hour: earlier
		// window, current window and following window, using four days of results.
		for (Tides.TidePeakPoint peakPoint : yesterdayResult.peakPoints) {
			if (peakPoint.getMinuts() >= getStartTime(hours) * 60) {
				yesterdayPointlist.add(peakPoint);
			}
		}

		for (Tides.TidePeakPoint peakPoint : todayResult.peakPoints) {
			if (peakPoint.getMinuts() >= getStartTime(hours) * 60) {
				peakPointlist.add(peakPoint);
			} else {
				yesterdayPointlist.add(peakPoint);
			}
		}

		for (Tides.TidePeakPoint peakPoint : tomorrowResult.peakPoints) {
			if (peakPoint.getMinuts() < getStartTime(hours) * 60) {
				peakPointlist.add(peakPoint);
			} else {
				tomorrowlist.add(peakPoint);
			}
		}

		for (Tides.TidePeakPoint peakPoint : tomorrowResult2.peakPoints) {
			if (peakPoint.getMinuts() < getStartTime(hours) * 60) {
				tomorrowlist.add(peakPoint);
			}
		}

		// Only peaks are set for the side windows; their curves stay empty.
		Tides.TideResult result = new Tides.TideResult();
		result.tidePoints = addlist;
		result.peakPoints = peakPointlist;
		tidesData.setResult(result);

		Tides.TideResult resultY = new Tides.TideResult();
		resultY.peakPoints = yesterdayPointlist;

		Tides.TideResult resultT = new Tides.TideResult();
		resultT.peakPoints = tomorrowlist;

		tidesData.setYesterdayResult(resultY);
		tidesData.setTomorrowResult(resultT);
		// Also stores the combined result as the main one.
		initMarkData(result);

		Log.i(tag, "----------24数据");

	}

	/**
	 * Parses yyyy-MM-dd and relies on getTideData having set hc, datum and timezone.
	 */
	private Tides.TideResult getResult(String strdate) {

		String d[] = strdate.split("-");
		int mYear = Integer.parseInt(d[0]);
		int mMonth = Integer.parseInt(d[1]);
		int mDay = Integer.parseInt(d[2]);
		return Tides.tideResultFor(mYear, mMonth, mDay, timezone, datum, hc);
	}

	/**
	 * Rounds an hour down to its six-hour block: 0–5 gives 0, 6–11 gives 6, 12–17 gives 12, 18–23
	 * gives 18.
	 */
	private int getStartTime(int hours) {
		int ret = 0;
		if (hours < 18) {

			if (hours >= 12) {
				ret = 12;
			} else if (hours >= 6) {
				ret = 6;
			}

		} else {
			ret = 18;
		}
		return ret;
	}

	/**
	 * Five axis labels six hours apart, starting at the block from getStartTime; for 14 they are
	 * 12:00, 18:00, 00:00, 06:00, 12:00.
	 */
	private String[] getMarkTime(int hours) {
		String sString[] = { "00:00", "06:00", "12:00", "18:00", "00:00" };

		if (hours < 18) {

			if (hours >= 12) {

				sString = new String[] { "12:00", "18:00", "00:00", "06:00",
						"12:00" };

			} else if (hours >= 6) {
				sString = new String[] { "06:00", "12:00", "18:00", "00:00",
						"06:00" };
			}

		} else {
			sString = new String[] { "18:00", "00:00", "06:00", "12:00",
					"18:00" };
		}

		return sString;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Recomputed on every focus change: menu row height plus 50 dp plus the stored status bar
		// height.
		int he = Utility.getHeight(menulin)
				+ UtilityConversion.dpToPx(getApplicationContext(), 50)
				+ SharedPreferenceUtil.getInstance().getBarHeigh(
						getApplicationContext());
		tidesData.setTopanddateH(he);

		// The first gain of focus computes the current month off the main thread; the handler then
		// draws it on the main thread.
		if (hasFocus && firstMonthPending) {
			firstMonthPending = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					MothTidesBean bean = getMonthTides(0);
					sendMessage(0, bean, HANDLER_KEY_MONTHS);
				}
			}).start();
			Log.i(tag, "onWindowFocusChanged:" + tablist.getFooterViewsCount());
		}

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Finds the highest and lowest heights, widens the range by a sixth on each side, and splits
	 * it into four steps rounded to hundredths. Example: high 4, low 1 gives space 0.5, ystep
	 * 1.01, start 0.5, marks 0.5, 1.51, 2.52, 3.53, 4.54.
	 */
	private void initMarkData(Tides.TideResult result) {
		double low, height, space;
		// Start values -100 and 100 are replaced by the first point's height.
		height = -100;
		low = 100;
		for (Tides.TidePoint tidePoint : result.tidePoints) {

			if (tidePoint.getHeight() > height) {
				height = tidePoint.getHeight();
			}

			if (tidePoint.getHeight() < low) {
				low = tidePoint.getHeight();
			}

		}

		space = (height - low) / 6;

		// Adding 0.54 before rounding pushes most fractions up, so the step tends toward the
		// larger hundredth.
		float ystep = Math.round((height - low + 2 * space) / 4 * 100 + 0.54f) / (float) 100;
		Log.i(tag, "ystep:" + ystep);

		// Subtracting 0.5 before rounding pushes the start toward the lower hundredth.
		float yStartMark = Math.round((low - space) * 100 - 0.5) / (float) 100;
		float[] waveMark = new float[5];
		float a;
		for (int i = 0; i < waveMark.length; i++) {
			a = yStartMark + i * ystep;
			waveMark[i] = Math.round(100 * a) / (float) 100;
			Log.i(tag, "++++++++++++++++++++++waveMark[i]:" + waveMark[i]);
		}
		tidesData.setWaveMark(waveMark);

		tidesData.setResult(result);
	}

	/**
	 * Rename dialog at 80 percent of screen width; its buttons go to onClick and its text to
	 * afterTextChanged.
	 */
	private void dialog() {
		dialog = new MyDialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.modifyname_dialog);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		dialogEdit = (EditText) dialog.findViewById(R.id.dialog_edit);
		dialog_modify = (Button) dialog.findViewById(R.id.dialog_modify);
		dialog_restore = (Button) dialog.findViewById(R.id.dialog_restore);
		dialog_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		dialog_modify.setOnClickListener(this);
		dialog_restore.setOnClickListener(this);
		dialog_cancel.setOnClickListener(this);

		dialogEdit.addTextChangedListener(this);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (screenW * 0.8);
		dialog.getWindow().setAttributes(params);
		dialog.show();

	}

	/**
	 * Sets the dialog width to the screen width minus 60 px; the visible-frame rect is read but
	 * not used.
	 */
	private void setParams(ViewGroup.LayoutParams lay) {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Rect rect = new Rect();
		View view = getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);

		// 设置对话框的宽度
		lay.width = dm.widthPixels - 60;

	}

	/**
	 * Whitespace is stripped first, so a name of only blanks counts as empty and only gives a
	 * toast, at most once per 1.5 s.
	 */
	private void dialogModify() {
		String edit = dialogEdit.getText().toString();
		edit = Utility.replaceBlank(edit);
		t1 = System.currentTimeMillis();
		if (edit.equals("")) {
			if ((t1 - t2) > 1500) {
				t2 = t1;
				Toast.makeText(this, R.string.tide_noEmpty, Toast.LENGTH_LONG)
						.show();
			}

		} else {
			// Delete then insert keeps one custom name per port for the empty user id.
			TableHandle.delCustom(portInfo.getTid(), "");
			TableHandle.insertCustom(portInfo.getTid(), "", edit);
			dialog.dismiss();
			handler.post(new Runnable() {
				public void run() {
					info.setText(UtilityPort.getName(portInfo));
				}
			});

			// Lets other screens showing port names know the name changed; restore sends the same
			// action from onClick.
			Intent intent = new Intent("com.selralix.action.portname");
			sendBroadcast(intent);
		}
	}

	/**
	 * Removes the custom name so the title falls back to what UtilityPort.getName returns.
	 */
	private void dialogRestore() {
		TableHandle.delCustom(portInfo.getTid(), "");
		handler.post(new Runnable() {
			public void run() {
				info.setText(UtilityPort.getName(portInfo));
			}
		});
		dialog.dismiss();
	}

	/**
	 * Fills the fish page's date, tide name and lunar date from the stored tide date.
	 */
	private void textFish() {
		TextView fishData = (TextView) fishActiveView
				.findViewById(R.id.fishData);
		TextView partialTide = (TextView) fishActiveView
				.findViewById(R.id.partialTide);
		TextView lunarCalendar = (TextView) fishActiveView
				.findViewById(R.id.lunarCalendar);
		fishActiveView.findViewById(R.id.what_fish_activity).setOnClickListener(
				whatFishActivityOnClick);
		nowFishActivity = (TextView) fishActiveView
				.findViewById(R.id.now_fish_activity);
		fishData.setText(tidesData.getTideDate());
		String Spring = ChineseCalendarGB.getInstance().getTideName(
				tidesData.getTideDate());
		partialTide.setText(Spring);
		lunarCalendar.setText(ChineseCalendarGB.getInstance().getChineseCalendar(
				tidesData.getTideDate()));
	}

	View.OnClickListener whatFishActivityOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			initDialog();
		}
	};

	/**
	 * Runs on the main thread; month data, finish requests, fish levels and collect results arrive
	 * here as messages.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_MONTHS:
				int num = msg.getData().getInt("num");
				MothTidesBean bean = msg.getData().getParcelable("object");
				drawMonthsList(num, bean);
				break;
			// num above 0 slides in from the left, otherwise from the right.
			case HANDLER_KEY_FINISH:
				int num1 = msg.getData().getInt("num");
				finish();
				if (num1 > 0) {
					overridePendingTransition(R.anim.animation_enterfromleft,
							R.anim.animation_fadefromright);
				} else {
					overridePendingTransition(R.anim.animation_enterfromright,
							R.anim.animation_fadefromleft);
				}

				break;
			case HANDLER_KEY_LEVEL:
				int hour = msg.getData().getInt("hour");
				int level = msg.getData().getInt("level");
				Log.i(tag, "HANDLER_KEY_LEVEL:" + hour + "level:" + level);
				setNowFishActivity(hour, level);
				break;

			// DELEXIST deletes the remote favourite only when num is 1; EXIST posts it only when
			// num is 0.
			case HANDLER_KEY_DELEXIST:
				int ret1 = msg.getData().getInt("num");
				Log.i(tag, "ret1  :s" + ret1);
				if (ret1 == 1) {
					UserInfo userInfo1 = SharedPreferenceUtil.getInstance()
							.getUserInfo(getApplicationContext());
					CollectUtil collect1 = new CollectUtil();
					collect1.delCollect(userInfo1,
							portInfo.getTid(), getApplicationContext());
				}

				break;
			case HANDLER_KEY_EXIST:
				int ret = msg.getData().getInt("num");
				Log.i(tag, "ret  :r" + ret);
				if (ret == 0) {
					UserInfo userInfo = SharedPreferenceUtil.getInstance()
							.getUserInfo(getApplicationContext());
					CollectUtil collect = new CollectUtil();
					collect.postCollect(userInfo,
							portInfo.getTid(), getApplicationContext());
				}
				break;
			}
		}
	};

	/**
	 * Levels 7 and up read high, 4 to 6 middle, below 4 low; the "hour:00" part is shown in blue.
	 */
	public void setNowFishActivity(int hour, int level) {
		String hourString = hour + ":00" + getString(R.string.normal_null);
		String textString;

		if (level >= 7) {
			textString = hourString + getString(R.string.tide_level_hight);
		} else if (level >= 4) {
			textString = hourString + getString(R.string.tide_level_middle);
		} else {
			textString = hourString + getString(R.string.tide_level_low);
		}

		SpannableString sp = new SpannableString(textString);
		sp.setSpan(new ForegroundColorSpan(Color.BLUE), 0, hourString.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		nowFishActivity.setText(sp);

	}

	/**
	 * Fish help dialog at 95 percent of screen width; tapping its content closes it.
	 */
	private void initDialog() {

		fishdialog = new MyDialog(this, R.style.MyDialog);
		fishdialog.setContentView(R.layout.fish_dialog);
		fishdialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		WindowManager.LayoutParams params = fishdialog.getWindow().getAttributes();
		params.width = (int) (dm.widthPixels * 0.95);

		fishdialog.findViewById(R.id.fragment_dialog).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						fishdialog.dismiss();

					}
				});

		fishdialog.getWindow().setAttributes(params);
		fishdialog.show();
	}

	/**
	 * When the stripped text is longer than MAX, it is cut to MAX and the cursor is moved to the
	 * end.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String temp = Utility.replaceBlank2(s.toString());
		int leng = Utility.getStringLength(temp);
		int remain = MAX - leng;

		if (remain < 0) {
			dialogEdit.setText(Utility.cutString(temp, MAX));
			dialogEdit.setSelection(dialogEdit.getText().toString().length());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * Logs analytics per page, shows the fish guide once, and highlights the footer tab that
	 * matches the page.
	 */
	public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		String tag = "GuidePageChangeListener";

		private TextView[] views;

		public GuidePageChangeListener(TextView[] views) {
			this.views = views;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {

			switch (arg0) {
			case 0:
				MobclickAgent.onEvent(MyApplicaton.getInstance().getContext(),
						"tideViewOnClick");

				break;
			case 1:
				MobclickAgent.onEvent(MyApplicaton.getInstance().getContext(),
						"OneMonthTidesViewOnClick");
				break;
			case 2:
				if (isone) {
					addGuideImage(R.drawable.guide_fish);
					isone = false;
				}

				MobclickAgent.onEvent(MyApplicaton.getInstance().getContext(),
						"FishViewOnClick");
				break;
			default:
				break;
			}

			Log.i(tag, "onPageSelected:" + arg0);

			// The views array order must match the page order from initPageView.
			for (int i = 0; i < views.length; i++) {
				if (i == arg0) {
					views[i].setBackgroundResource(R.drawable.tide_bg);
				} else {
					views[i].setBackgroundResource(R.color.weather_title_bg);
				}
			}

		}

	}

	/**
	 * num is a month offset from the tide date (-1 previous, 0 current, 1 next); every day of that
	 * month is computed, for example 30 entries for a 30-day month.
	 */
	public MothTidesBean getMonthTides(int num) {
		String datas = tidesData.getTideDate();
		String date = UtilityDate.getInstance().ReturnMoun(datas, num);
		MothTidesBean bean = new MothTidesBean();
		bean.setData(date);

		List<MonthTidesData> tidesDatas = new ArrayList<MonthTidesData>();
		String[] ymd = date.split("-");
		int year = Integer.parseInt(ymd[0]);
		int month = Integer.parseInt(ymd[1]);
		int monthDays = UtilityDate.getInstance().getMonthDays(year, month);
		for (int i = 0; i < monthDays; i++) {
			tidesDatas.add(monthTides(i, year, month));
		}

		bean.setMonthTidesData(tidesDatas);
		refreshView.finishRefreshing();
		return bean;
	}

	/**
	 * Packs the month offset and bean into the bundle keys that handleMessage reads.
	 */
	private void sendMessage(final int num, final MothTidesBean bean,
			int handlerKey) {

		// This first obtained message is not used; the next line gets the one that is sent.
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putInt("num", num);
		bundle.putParcelable("object", bean);

		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	/**
	 * Updates the shared list, then on the handler hides the loading layout and sets a new adapter
	 * over all months.
	 */
	public void drawMonthsList(final int num, final MothTidesBean bean) {
		// 本月
		if (num == 0) {
			monthTidesbean.add(bean);
			// 上个月
		} else if (num == -1) {
			monthTidesbean.add(0, bean);
			// 下个月
		} else if (num == 1) {
			monthTidesbean.add(bean);
		}

		handler.post(new Runnable() {
			public void run() {
				// 隐藏进度条
				loadinglay.setVisibility(View.GONE);
				tidesTableTitle.setVisibility(View.VISIBLE);
				tidesdata.setListViewHeight(getViewHeight());
				tablist.setVisibility(View.VISIBLE);
				adapter = new MothTidesAdapter(getApplicationContext(),
						monthTidesbean, tidesdata, tidesData);
				tablist.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Toggles the port's favourite state from the local table: it updates the table and icon, and
	 * when logged in also asks CollectUtil with tag "1" for removal or "2" for adding.
	 */
	private void favorite() {
		Log.i(tag, "favorite  :" + str);

		Cursor cursor = TableHandleQuery.getInstance().queryPortsId(
				portInfo.getTid(), str);

		Log.i(tag, "getCount" + cursor.getCount());
		tf1 = System.currentTimeMillis();
		try {
			if (cursor.getCount() > 0) {
				if (SharedPreferenceUtil.getInstance().isLogin(
						getApplicationContext(), false)) {
					CollectUtil collect = new CollectUtil();
					collect.existCollect(userInfo,
							portInfo.getTid(),
							getApplicationContext(), handler, "1");
				}

				TableHandle.delCollectPort(str, portInfo.getTid());
				tideTitleFav.setImageResource(R.drawable.tide_title_fav);
				// Each toast has its own timestamp, so quick toggles show one of each at most
				// every 1.5 s.
				if ((tf1 - tf2) > 1500) {
					Toast.makeText(this, R.string.general_unfavourite,
							Toast.LENGTH_SHORT).show();
					tf2 = tf1;
				}

			} else {
				if (SharedPreferenceUtil.getInstance().isLogin(
						getApplicationContext(), false)) {
					CollectUtil collect = new CollectUtil();
					collect.existCollect(userInfo,
							portInfo.getTid(),
							getApplicationContext(), handler, "2");
				}
				TableHandle
						.insertCollectPort(str, portInfo.getTid());
				tideTitleFav.setImageResource(R.drawable.tide_title_fav_2);

				if ((tf1 - tf3) > 1500) {
					Toast.makeText(this, R.string.general_favourite,
							Toast.LENGTH_SHORT).show();
					tf3 = tf1;
				}
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Minutes since midnight, for example 870 at 14:30.
	 */
	private int nowTime() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		return t.hour * 60 + t.minute;

	}

	/**
	 * Scale factor: screens over 960 tall and 640 wide use width/540 (720 gives 1.33), 800×480 and
	 * up use 1.0, smaller ones use width/540 again.
	 */
	private float viewHeight() {
		float f;
		if (screenH > 960 && screenW > 640) {
			f = screenW / (float) 540;
		} else if (screenH >= 800 && screenW >= 480) {
			f = 1.0f;
		} else {
			f = screenW / (float) 540;
		}
		return f;
	}

	public void showLoadingDialog() {
		loadingDialog = new LoadingDialog(this, "");
		loadingDialog.show();
	}

	/**
	 * Hides the dialog from showLoadingDialog, which must have run first.
	 */
	public void finishRegister() {
		handler.post(new Runnable() {
			public void run() {
				loadingDialog.hide();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myFinish();
		}
		// Every key is reported as handled, not only back.
		return true;
	}
}
