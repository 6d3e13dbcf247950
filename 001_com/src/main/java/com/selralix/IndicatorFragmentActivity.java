package com.selralix;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.abp.my.account.act.UserTakenOutActivity;
import com.selralix.R;
import com.selralix.act.find.EventAboutUs_;
import com.selralix.act.user.CollectTopicActivity;
import com.selralix.act.user.EquipInfoActivity;
import com.selralix.act.user.LoginActivity;
import com.selralix.act.user.MessageActivity_;
import com.selralix.act.user.MyAlbumActivity;
import com.selralix.act.user.MyPublishTopicActivity;
import com.selralix.act.user.RegisterActivity;
import com.selralix.act.user.SafeDetailActivity;
import com.selralix.act.user.SetTagActivity;
import com.selralix.act.user.SettingSafeActivity;
import com.selralix.adapter.SlidingMenuListAdapter;
import com.selralix.adapter.SlidingTagsAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.Distance;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceSocket;
import com.selralix.service.MyApplicaton;
import com.selralix.util.AnimUtil;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.MsgCount;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.view.MyDialog;
import com.selralix.view.SelectPicPopupWindow;
import com.selralix.view.TitleIndicator;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public abstract class IndicatorFragmentActivity extends FragmentActivity
		implements View.OnClickListener {
	private final String tag = "IndicatorActivity";
	public final String EXTRA_TAB = "tab";
	protected int mCurrentTab = 0;
	protected int mLastTab = -1;
	protected TitleIndicator mIndicator;
	protected ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	protected MyAdapter myAdapter = null;
	protected static SlidingMenu slidingMenu = null;
	View bottomView;
	MyDialog dialog;
	int bgW;
	int bgH;
	TextView myName;
	TextView myCharm;
	ImageView avatar;
	private TextView title;
	private TextView titpersion;
	LinearLayout loginLay;
	TextView loginText;
	TextView registerText;
	TextView settings;
	RelativeLayout logoutLay;
	TextView noTags;
	ListView menuList;
	private GridView tagsLay;
	ImageView guideLeft;
	ImageView loadImage;
	private Button msg;
	private ImageView msgFlag;
	TextView more;
	public static ImageView sanjiao;
	private final int HANDLER_KEY_NEWCOUNT = 3;
	private final int HANDLER_KEY_COUNT = 9;
	private long mExitTime;
	SlidingMenuListAdapter slidingMenuListAdapter;
	public static ImageView image;
	private Button title_image_msg;
	private ImageView friendView;
	private RelativeLayout imageRel;
	private boolean hasRequest = false;
	private ProgressDialog loading;
	// 更新
	private ImageView update;
	private boolean isTask = false;
	public final int REQUESTCODE_TAGS = 2;
	private List<String> tagsData = new ArrayList<String>();
	SelectPicPopupWindow menuWindow;
	private AnimationDrawable connectAnima;
	private Timer timer;
	private EditText edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.titled_fragment_tab_activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectionReceiver, intentFilter);
		loading = new ProgressDialog(this, "", false);
		imageW = (int) (((DensityUtils.getScreenW(this) / 540f) * 70f));
		options = DisPlayImageOption.getInstance()
				.initImageLoaderDisplay1(360);
		options2 = DisPlayImageOption.getInstance()
				.initImageLoaderDisplay1(360);
		initViews();
		loginSucceed();
	}

	/**
	 * 初始化控件
	 */
	private final void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			mCurrentTab = intent.getIntExtra(EXTRA_TAB, mCurrentTab);
		}
		mImageLoader = ImageLoader.getInstance();
		slidingMenu = new SlidingMenu(this);
		imageRel = (RelativeLayout) findViewById(R.id.rel_image);
		image = (ImageView) findViewById(R.id.title_image);
		msg = (Button) findViewById(R.id.msg);
		title_image_msg = (Button) findViewById(R.id.title_image_msg);
		friendView = (ImageView) findViewById(R.id.friends_image);
		update = (ImageView) findViewById(R.id.title_update);
		update.setBackgroundResource(R.anim.update_animation);
		animation = (AnimationDrawable) update.getBackground();
		animation.setOneShot(false);
		titpersion = (TextView) findViewById(R.id.title_persion);
		title = (TextView) findViewById(R.id.title_info);
		sanjiao = (ImageView) findViewById(R.id.image_sanjiao);
		loadImage = (ImageView) findViewById(R.id.loadImage);
		imageRel.setOnClickListener(Mimage);
		titpersion.setOnClickListener(Mimage);
		initslidingMenu(slidingMenu);
		mLastTab = mCurrentTab;
		loadImage.setOnClickListener(onNewClick);
		if (CachData.getInstance().isGuide()) {
			loadImage.setVisibility(View.VISIBLE);
			loadImage.setBackgroundResource(Utility
					.getImage(new int[] { R.drawable.main_guide_cn,
							R.drawable.main_guide_tw, R.drawable.main_guide_ja,
							R.drawable.main_guide_en }));
		}
		if (!SharedPreferenceUtil.getInstance().checkIsFirstLogin()) {
			AnimUtil.rightTranslateAnimation(imageRel);
		} else {
			imageRel.clearAnimation();
			AnimUtil.endAnimRight();
		}
	}

	private void loginSucceed() {
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),
				false)) {
			UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
					getApplicationContext());
			String session = userInfo.getSessionid();
			String uid = userInfo.getUid();
			Log.i(tag, "uid:" + uid);
			if (StringUtil.isStringNull(uid) || StringUtil.isStringNull(session)) {
				logOutView();
			} else {
				CachData.getInstance().requestInformation(true);
				loginView();
				CachData.getInstance().requestService();
			}
		} else {
			logOutView();
		}
	}

	// 打开侧滑菜单
	View.OnClickListener Mimage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			slidingMenu.showMenu();
			SharedPreferenceUtil.getInstance().setFirstLoginFlag(true);
			imageRel.clearAnimation();
			AnimUtil.endAnimRight();
		}

	};

	private void initSliding(SlidingMenu slidingMenu) {
		slidingMenu.setMenu(R.layout.slidingmenu_left_new);
		guideLeft = (ImageView) slidingMenu.findViewById(R.id.guide_left);
		guideLeft.setOnClickListener(onNewClick);
		if (CachData.getInstance().isGuide()) {
			guideLeft.setVisibility(View.VISIBLE);
			guideLeft.setBackgroundResource(Utility
					.getImage(new int[] { R.drawable.guide_left_cn,
							R.drawable.guide_left_tw, R.drawable.guide_left_ja,
							R.drawable.guide_left_en }));
		}
		logoutLay = (RelativeLayout) slidingMenu.findViewById(R.id.logOut_lay);
		loginText = (TextView) slidingMenu.findViewById(R.id.login);
		registerText = (TextView) slidingMenu.findViewById(R.id.register);
		msgFlag = (ImageView) slidingMenu.findViewById(R.id.msg_flag);
		registerText.setOnClickListener(onNewClick);
		loginText.setOnClickListener(onNewClick);
		loginLay = (LinearLayout) slidingMenu.findViewById(R.id.login_lay);
		LinearLayout avatar_lay = (LinearLayout) slidingMenu
				.findViewById(R.id.avatar_lay);
		avatar_lay.setOnClickListener(onNewClick);
		avatar = (ImageView) slidingMenu.findViewById(R.id.avatar);
		myName = (TextView) slidingMenu.findViewById(R.id.name);
		myCharm = (TextView) slidingMenu.findViewById(R.id.charm);
		menuList = (ListView) slidingMenu.findViewById(R.id.menu_list);
		slidingMenuListAdapter = new SlidingMenuListAdapter(
				getApplicationContext());
		menuList.setAdapter(slidingMenuListAdapter);
		menuList.setOnItemClickListener(onItemClick);
		noTags = (TextView) slidingMenu.findViewById(R.id.no_tags);
		tagsLay = (GridView) slidingMenu.findViewById(R.id.tags_lay);
		noTags.setOnClickListener(noTagClick);
		tagsLay.setOnItemClickListener(tagItemClick);
		settings = (TextView) slidingMenu.findViewById(R.id.settings);
		more = (TextView) slidingMenu.findViewById(R.id.more);
		bottomView = slidingMenu.findViewById(R.id.bottom_view);
		more.setOnClickListener(onNewClick);
		settings.setOnClickListener(onNewClick);

		slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
				if(ViewpagersActivity.select==0){
					Log.i(tag, "setOnClosedListener");
					image.setVisibility(View.VISIBLE);
					if (SharedPreferenceUtil.getInstance().isLogin(
							getApplicationContext(), false)) {
						UserInfo info = SharedPreferenceUtil.getInstance()
								.getUserInfo(getApplicationContext());
						int activity = MsgCount.getInstance().getMgsCount(
								IndicatorFragmentActivity.this.getApplication(),
								info.getUid(), 5);
						int activity2 = MsgCount.getInstance().getMgsCount(
								IndicatorFragmentActivity.this.getApplication(),
								info.getUid(), 6);
						if (activity + activity2 > 0) {
							title_image_msg.setVisibility(View.VISIBLE);
						} else {
							title_image_msg.setVisibility(View.GONE);
						}
					} else {
						title_image_msg.setVisibility(View.GONE);
					}
				}
			}
		});
		slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				Log.i(tag, "setOnOpenListener");
				if(ViewpagersActivity.select==0){
					image.setVisibility(View.GONE);
					title_image_msg.setVisibility(View.GONE);
				}
			}
		});
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),
				false)) {
			loginView();
		} else {
			logOutView();
		}
	}

	private void loginView() {
		logoutLay.setVisibility(View.GONE);
		loginLay.setVisibility(View.VISIBLE);
		bottomView.setVisibility(View.VISIBLE);
		settings.setVisibility(View.VISIBLE);
	}

	private void logOutView() {
		logoutLay.setVisibility(View.VISIBLE);
		loginLay.setVisibility(View.GONE);
		image.setImageResource(R.drawable.persion);

	}


	View.OnClickListener onNewClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more:
				Intent intent2 = new Intent(getApplicationContext(),
						MoreActivity.class);
				startActivity(intent2);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
				break;
			case R.id.login:
				Intent intent1 = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(intent1);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
				break;
			case R.id.register:
				Intent intent = new Intent(getApplicationContext(),
						RegisterActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
				break;
			case R.id.guide_left:
				guideLeft.setVisibility(View.GONE);
				break;
			case R.id.avatar_lay:
				Intent intent5 = new Intent(getApplication(),
						SafeDetailActivity.class);
				startActivity(intent5);
			    break;
			case R.id.settings:
				Intent sysIntent = new Intent(getApplicationContext(),
						MessageActivity_.class);
				startActivity(sysIntent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
				break;
			case R.id.loadImage:
				loadImage.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		}
	};
	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case 0:
				Intent intent = new Intent(getApplicationContext(),
						MyPublishTopicActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
				break;
			case 1:

				Intent eventIntent = new Intent(getApplicationContext(),
						EventAboutUs_.class);
				startActivity(eventIntent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
				break;
			case 2:
				Intent albumIntent = new Intent(getApplicationContext(),
						MyAlbumActivity.class);
				startActivity(albumIntent);
				overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
				break;
			case 3:
				Intent delIntent = new Intent(getApplicationContext(),
						CollectTopicActivity.class);
				startActivity(delIntent);
				overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
				break;
			case 4:
				Intent equipIntent = new Intent(getApplicationContext(),
						EquipInfoActivity.class);
				startActivity(equipIntent);
				overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
				break;
			case 5:
				Intent fishIntent = new Intent(getApplicationContext(),
						NewFishingSpotActivity_.class);
				startActivity(fishIntent);
				overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
				break;
			case 6:
				Intent safeIntent = new Intent(getApplicationContext(),
						SettingSafeActivity.class);
				startActivity(safeIntent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
				break;
			default:
				break;
			}

		}
	};
	View.OnClickListener noTagClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (SharedPreferenceUtil.getInstance().isLogin(
					getApplicationContext(), false)) {
				Intent intent = new Intent(getApplicationContext(),
						SetTagActivity.class);
				intent.putExtra("str", true);
				startActivityForResult(intent, REQUESTCODE_TAGS);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}

		}
	};
	AdapterView.OnItemClickListener tagItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getApplicationContext(),
					SetTagActivity.class);
			intent.putExtra("myTags", (ArrayList<String>) tagsData);
			intent.putExtra("str", true);
			startActivityForResult(intent, REQUESTCODE_TAGS);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUESTCODE_TAGS:
			if (resultCode == RESULT_OK) {
				if (null != data.getStringArrayListExtra("myTags")) {
					tagsData = data.getStringArrayListExtra("myTags");
				}
				if (null != tagsData && tagsData.size() > 0) {
					tagsLay.setVisibility(View.VISIBLE);
					noTags.setVisibility(View.GONE);
					SlidingTagsAdapter tagAdapter = new SlidingTagsAdapter(
							getApplicationContext(), tagsData);
					tagsLay.setAdapter(tagAdapter);
				} else {
					tagsLay.setVisibility(View.GONE);
					noTags.setVisibility(View.VISIBLE);
				}

			}
			break;

		default:
			break;
		}
	}

	public TitleIndicator getIndicator() {
		return mIndicator;
	}

	public void countService() {
		CounectServiceSocket.getInstance(getApplicationContext())
				.CounectSocket();

	}

	@Override
	protected void onDestroy() {
		Log.i(tag, "onDestroy");
		if (mTabs != null)
			mTabs.clear();
		if (loading != null && loading.isShowing()) {

			loading.dismiss();
		}
		ImageLoader.getInstance().clearMemoryCache();
		unregisterReceiver(mBroadcastReceiver);
		if (timer!=null) {
			timer.cancel();
		}
		if (connectionReceiver!=null) {
			unregisterReceiver(connectionReceiver);
		}
		if (slidingMenu != null && slidingMenu.getContext() == this) {
			slidingMenu = null;
		}
		if (image != null && image.getContext() == this) {
			image = null;
		}
		if (sanjiao != null && sanjiao.getContext() == this) {
			sanjiao = null;
		}
		
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),
				false)) {
			CounectServiceSocket.getInstance(getApplicationContext()).close();// 关闭
			if (!CounectServiceSocket.getInstance(getApplicationContext())
					.isConnectedNoExp(false))
				CounectServiceSocket.getInstance(getApplicationContext())
						.CounectSocket();// 重新连接

		}
		super.onDestroy();
	}

	/*
	 * 判断是否放在后台
	 */
	private boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}else{
				Log.i(tag, "  前台 。。。。。。。。。。。。。");
			}
		}

		return false;
	}

	@Override
	protected void onStop() {
		Log.i(tag, "onStop:");
		isTask = isApplicationBroughtToBackground(getApplicationContext());
		super.onStop();
	}

	@Override
	protected void onResume() {
		Log.i(tag, "onResume:");
		if (isTask) {
			Intent mIntent = new Intent(
					"com.selralix.action.refreshlocation");
			sendBroadcast(mIntent);
			Log.i(tag, "isTask: 后台执行");
			if (SharedPreferenceUtil.getInstance().isLogin(
					getApplicationContext(), false)
					&& !CounectServiceSocket.getInstance(
							getApplicationContext()).isConnectedNoExp(false)) {
				CounectServiceSocket.getInstance(getApplicationContext())
						.CounectSocket();
			}
		}else{
			Log.i(tag, "..........................");
		}
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),
				false)) {
			msgUpData();

			if (hasRequest) {

				hasRequest = false;
			}
		}
		super.onResume();
	}

	private void msgUpData() {

		if (CounectServiceSocket.getInstance(getApplicationContext())
				.isConnectedNoExp(false)
				&& SharedPreferenceUtil.getInstance().isLogin(
						getApplicationContext(), false)) {
			UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(
					getApplicationContext());
			// im未读消息
			long nreaMsg = TableHandleQuery.getInstance().queryAllUnreaMsg(
					info.getUid(), (byte) 0);
			// 官方消息
			long officialNews = TableHandleQuery.getInstance()
					.queryUnreadOfficialNews();
			// 新活动与消息
			int messageSize = MsgCount.getInstance().getMsgCountnums(this,
					info.getUid());

			Log.i(tag, "nreaMsg:" + nreaMsg + "\t officialNews:" + officialNews
					+ "\t messageSize:" + messageSize);
			if (nreaMsg + officialNews + messageSize > 0) {
				msg.setVisibility(View.VISIBLE);
			} else {
				msg.setVisibility(View.GONE);
			}
			if (ViewpagersActivity.isSelect) {
				friendView.setImageResource(R.drawable.friend_one);
			} else {
				friendView.setImageResource(R.drawable.friend_two);
			}

			int activity = MsgCount.getInstance().getMgsCount(getApplication(),
					info.getUid(), 5);
			if (activity > 0 && ViewpagersActivity.ishome) {
				title_image_msg.setVisibility(View.VISIBLE);
				slidingMenuListAdapter = new SlidingMenuListAdapter(
						getApplicationContext());
				menuList.setAdapter(slidingMenuListAdapter);
			} else {
				title_image_msg.setVisibility(View.GONE);
				slidingMenuListAdapter = new SlidingMenuListAdapter(
						getApplicationContext());
				menuList.setAdapter(slidingMenuListAdapter);
			}
		} else {
			msg.setVisibility(View.GONE);
			title_image_msg.setVisibility(View.GONE);
		}
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				IndicatorFragmentActivity.this);

		Log.i("temp",""
				+ MsgCount.getInstance().getMgsCount(this, userInfo.getUid(),
						6));
		if (MsgCount.getInstance().getMgsCount(this, userInfo.getUid(),
				6) > 0) {
			msgFlag.setVisibility(View.VISIBLE);
		} else {
			msgFlag.setVisibility(View.GONE);
		}
	}

	private void initslidingMenu(SlidingMenu slidingMenu) {
		initSliding(slidingMenu);

		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// 设置滑动菜单视图的画面在左面会右面出现时的渐变程度。值:0.0f~1.0f
		slidingMenu.setFadeDegree(0.35f);
		// 设置内容视图在在动画停止时的缩放比例。值:0.0f~1.0f
		slidingMenu.setBehindScrollScale(0.333f);

		slidingMenu.setFadeEnabled(true);

		// 阴影绘制
		slidingMenu.setShadowDrawable(R.color.white);

		// 设置 SlidingMenu左面菜单的空间大小。值:像素数
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		// 设置 SlidingMenu菜单视图出现时，背景的颜色。(只可以设置背景颜色)
		slidingMenu.setBackgroundColor(getResources()
				.getColor(R.color.white));
	}

	public static void showMenu() {
		if (slidingMenu != null)
			slidingMenu.showMenu();
	}

	public void addTabInfo(final TabInfo tab) {
		mTabs.add(tab);
		myAdapter.notifyDataSetChanged();
	}

	public void addTabInfos(final ArrayList<TabInfo> tabs) {
		mTabs.addAll(tabs);
		myAdapter.notifyDataSetChanged();
	}

	protected TabInfo getFragmentById(final int tabId) {
		if (mTabs != null) {
			final int count = mTabs.size();

			for (int index = 0; index < count; index++) {
				final TabInfo info = mTabs.get(index);

				if (info.getId() == tabId)
					return info;
			}
			return null;
		} else
			return null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// HACK workaround bug
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	public class TabInfo implements Parcelable {
		private int id;
		private String name = null;
		public boolean hasTips = false;
		public Fragment fragment = null;
		public boolean notifyChange = false;
		private int icon;
		public Class fragmentClass = null;

		/**
		 * 
		 * @param id
		 * @param name
		 * @param iconid
		 * @param c
		 *            Fragement的类
		 */
		public TabInfo(int id, String name, int iconid, Class c) {
			this.name = name;
			this.id = id;
			this.icon = iconid;

			fragmentClass = c;
		}

		public TabInfo(Parcel p) {
			id = p.readInt();
			name = p.readString();

			icon = p.readInt();
			notifyChange = (p.readInt() == 1) ? true : false;
		}

		/**
		 * 
		 * @param id
		 * @param name
		 * @param c
		 *            Fragement的类
		 */
		public TabInfo(int id, String name, Class c) {
			this(id, name, 0, c);
		}

		/**
		 * 
		 * @param id
		 * @param name
		 * @param hasTips
		 *            是否有新消息
		 * @param c
		 *            Fragement的类
		 */
		public TabInfo(int id, String name, boolean hasTips, Class c) {
			this(id, name, 0, c);
			this.hasTips = hasTips;
		}

		/**
		 * @return the id
		 */
		public int getId() {
			return id;
		}

		/**
		 * @param id
		 *            the id to set
		 */
		public void setId(int id) {
			this.id = id;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		public void setIcon(int iconid) {
			this.icon = iconid;
		}

		public int getIcon() {
			return icon;
		}

		public Fragment createFragment() {
			if (fragment == null) {
				try {
					Constructor c = fragmentClass.getConstructor();
					fragment = (Fragment) c.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return fragment;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeString(name);
			dest.writeInt(icon);
			dest.writeInt(((notifyChange) ? 1 : 0));
		}

		public final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
			@Override
			public TabInfo createFromParcel(Parcel source) {
				return new TabInfo(source);
			}

			@Override
			public TabInfo[] newArray(int size) {
				return new TabInfo[size];
			}
		};
	}

	class MyAdapter extends FragmentPagerAdapter {

		ArrayList<TabInfo> tabs = null;
		Context context = null;

		public MyAdapter(Context context, FragmentManager fm,
				ArrayList<TabInfo> tabs) {
			super(fm);
			this.tabs = tabs;
			this.context = context;
		}

		@Override
		public Fragment getItem(int pos) {

			Fragment fragment = null;
			if (tabs != null && pos < tabs.size()) {
				final TabInfo tab = tabs.get(pos);
				if (tab == null) {
					fragment = null;
				} else {
					fragment = tab.createFragment();
				}
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return (tabs != null && tabs.size() > 0) ? tabs.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			final TabInfo tab = tabs.get(position);
			final Fragment fragment = (Fragment) super.instantiateItem(
					container, position);
			tab.fragment = fragment;
			return fragment;
		}

	}

	private ImageLoader mImageLoader;
	int imageW;
	private DisplayImageOptions options;
	private DisplayImageOptions options2;

	/**
	 * 
	 * BroadcastReceiver 定义接收广播的类。
	 * 
	 */
	// 继承自BroadcastReceiver的子类
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// 需要重写的方法
		@Override
		public void onReceive(Context context, Intent intent) {
			// 收到广播后会自动调用本方法。
			String action = intent.getAction();
			if (action.equals("com.selralix.action.upadtauntil")) {
				title.setText(UtilityConversion
						.getDistance1(getDistance()));
			} else if (action.equals("show.distance")) {
				Log.i(tag, "---//显示距离");
				if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),
						false)) {
					title.setVisibility(View.VISIBLE);
					sanjiao.setVisibility(View.VISIBLE);
					title.setText(UtilityConversion
							.getDistance1(getDistance()));
				} else {
					title.setVisibility(View.GONE);
					sanjiao.setVisibility(View.GONE);
				}
			} else if (action.equals("hidden.distance")) {
				Log.i(tag, "---//隐藏距离");
				title.setVisibility(View.GONE);
				title.setText(UtilityConversion
						.getDistance1(getDistance()));
				sanjiao.setVisibility(View.GONE);
			} else if (action.equals("update.my.information")) {
				Log.i(tag, "---UPDATE_MY_INFORMATION");
				loginAddData();
			} else if (action.equals("error.exit")) {
				Intent intentc = new Intent(getApplicationContext(),
						UserTakenOutActivity.class);
				startActivity(intentc);
				Log.i(tag, "用户被踢出。。。。。。。。。。。。。。");
			} else if (action.equals("com.selralix.action.loginsucceed")) {
				loginSucceed();
				if (SharedPreferenceUtil.getInstance().isLogin(
						getApplicationContext(), false)) {
				}
			}
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				Log.i(tag, "网络状态已经改变");
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					String name = info.getTypeName();				
					Log.i(tag, "当前网络名称：" + name);
				} else {
					Log.i(tag, "没有可用网络");

				}
			}
				if (action.equals("chat.cach.updatde")) {
					msgUpData();
				}

			if (action.equals("message.updata")) {
				msgUpData();
			}
			if (action.equals("chat.message")
					|| action.equals("send.officenews")
					|| action.equals("update.msg.buttom")
					|| action.equals("updatde.MSG")) {
				Log.i(tag,"--------------接收广播："+action);
				msgUpData();
			}
			if (action.equals("com.selralix.action.updatestart")) {
				Log.i(tag, "正在上传.....................");
				update.setVisibility(View.VISIBLE);
				if (!animation.isRunning()) {
					animation.start();
				}
			}
			if (action.equals("com.selralix.action.updateend")) {
				update.setVisibility(View.GONE);
				if (animation.isRunning()) {
					animation.stop();
				}
			}
			if (action.equals("com.selralix.action.afterexit")) {
				Log.i(tag, "-------------〉登出");
				logOutView();
				SharedPreferenceUtil.getInstance().exitLogin(
						getApplicationContext());
				msgUpData();
			}
			if (action.equals("com.selralix.action.updatebroadsidemenu")) {
				Log.i(tag, "刷新用户信息");
				hasRequest = true;

			}
			if (action.equals("com.selralix.action.refreshtopic")) {
				Log.i(tag, "刷新魅力值");
			}
			if (action.equals("com.selralix.action.afterregist")) {
				loginView();
				CachData.getInstance().requestInformation();
			}
			if (action.equals("com.selralix.action.updateCategories")) {
				msgUpData();
			}
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean f = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - mExitTime > 2000) {
				Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();

			} else {
				NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				nm.cancelAll();
				MobclickAgent.onKillProcess(this);
				MyApplicaton.getInstance().exit();
			}
			f = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			showMenu();
		}
		return f;
	}

	/**
	 * 接收广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.loginsucceed");
		myIntentFilter.addAction("com.selralix.action.updatebroadsidemenu");
		myIntentFilter.addAction("com.selralix.action.afterregist");
		myIntentFilter.addAction("com.selralix.action.updatestart");
		myIntentFilter.addAction("com.selralix.action.updateend");
		myIntentFilter.addAction("com.selralix.action.afterexit");
		myIntentFilter.addAction("chat.cach.updatde");
		myIntentFilter.addAction("chat.message");
		myIntentFilter.addAction("send.officenews");
		myIntentFilter.addAction("com.selralix.action.updateCategories");
		myIntentFilter.addAction("error.exit");
		myIntentFilter.addAction("update.msg.buttom");	
		myIntentFilter.addAction("message.updata");
		myIntentFilter.addAction("com.selralix.action.refreshtopic");
		myIntentFilter.addAction("update.my.information");
		myIntentFilter.addAction("show.distance");
		myIntentFilter.addAction("hidden.distance");
		myIntentFilter.addAction("com.selralix.action.upadtauntil");
		myIntentFilter.addAction("updatde.MSG");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 用户头像、昵称、魅力值
	 */
	private void loginAddData() {
		MyInformation information = CachData.getInstance()
				.getMyInformation();
		if (null != information) {
			myName.setText(information.getNickname());
			myCharm.setText(information.getGlamour() + "");
			if (null == information.getTagImgs()
					|| information.getTagImgs().length <= 0) {
				tagsLay.setVisibility(View.GONE);
				noTags.setVisibility(View.VISIBLE);
			} else {
				tagsLay.setVisibility(View.VISIBLE);
				noTags.setVisibility(View.GONE);
				tagsData.clear();
				for (int i = 0; i < information.getTagImgs().length; i++) {
					tagsData.add(information.getTagImgs()[i]);
				}
				SlidingTagsAdapter tagAdapter = new SlidingTagsAdapter(
						getApplicationContext(), tagsData);
				tagsLay.setAdapter(tagAdapter);
			}
			if (!StringUtil.isStringNull(information.getAvatar())) {
				String imageUrl = DisPlayImageOption.getInstance()
						.getImageWH(information.getAvatar(), 0, 0, false);

			
				mImageLoader.displayImage(imageUrl, avatar, options);
				SharedPreferenceUtil.getInstance().setIconInfo(getApplicationContext(), "http://api.images.example/" + information.getAvatar(), avatar.getWidth(), avatar.getHeight());
				imageUrl = DisPlayImageOption.getInstance().getImageWH(information.getAvatar(), 100, 100, false);
				mImageLoader.displayImage(imageUrl, image, options2);
				Log.i(tag, "更新");
			} else {
				Bitmap bitmap = BitmapFactory
						.decodeResource(getResources(),
								R.drawable.persion);
				avatar.setImageBitmap(bitmap);
				image.setImageResource(R.drawable.persion);
			}

		}
	}
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String temp = StringUtil.replaceEnterAndTab(s.toString());
			int leng = StringUtil.getStringLength(temp);
			int remain = 16 - leng;
			if (remain < 0) {
				edit.setText(StringUtil.cutString(temp, 16));
				edit.setSelection(edit.getText().toString().length());
			}


		}
	};
	private AnimationDrawable animation;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_NEWCOUNT:
				String json = msg.getData().getString("jsonStr");

				if (!ErrCode.isNetWorkError(json))
					if (!SharedPreferenceUtil.getInstance().isLogin(
							getApplicationContext(), true)) {
						image.setImageResource(R.drawable.persion);
					}
				break;
			case HANDLER_KEY_COUNT:
				Log.i(tag, "--------链接聊天");
				countService();
				break;
			default:
				break;
			}
		}
	};

	public Distance.DistanceInfo getDistance() {
		Distance distance = SharedPreferenceUtil.getInstance().getDistance(
				getApplicationContext());
		if (CachData.getInstance().getMyInformation()!=null) {
			MyInformation.Option option=CachData.getInstance().getMyInformation().getOption();
			if (option!=null) {
				if (option.getTopic()!=null) {
					return UtilityConversion.distanceToObject(option.getTopic().getDistance());
				}
			}
		}
		return distance.getCn().get(0);

	}
	
	BitmapDrawable poiIcon;
	BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected()))
				ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle,
								Toast.LENGTH_SHORT);
			else {
				if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
					if (!CounectServiceSocket.getInstance(getApplicationContext()).isConnectedNoExp(false)) {
						CounectServiceSocket.getInstance(getApplicationContext()).CounectSocket();
					}
				} 
			}

		}
	};

	
}
