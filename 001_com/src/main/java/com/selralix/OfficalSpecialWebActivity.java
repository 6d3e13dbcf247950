/*
 * Shows a web page in a WebView, in one of three modes picked from intent extras: a branch
 * subject, an official news item, or a plain url with an optional "isBook" error-check mode. In
 * news mode it fetches comment counts and posts comments over HTTP, and the network callbacks pass
 * the JSON to the handler field. That handler updates the counter view and the commentHead bundle
 * that is later handed to the comments screen, and the "the.columnist" broadcast triggers a fresh
 * count. A WebChromeClient swaps full-screen video views into the video frame and rotates the
 * screen, while onKeyDown, the back button and onConfigurationChanged keep islandport and the
 * bars' visibility in step. Long presses on images open a save-picture window, and two JavaScript
 * bridges open an image gallery or force landscape.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.selralix.act.find.ErrorCheckActivity;
import com.selralix.act.topic.NewsCommentsActivity;
import com.selralix.act.user.LoginActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.ImageModel;
import com.selralix.model.UserInfo;
import com.selralix.model.im.OfficialNews;
import com.selralix.model.im.OfficialNews.BranchSubject;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.solotshare.Share;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.Loger;
import com.selralix.util.ProgressDialog;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.view.SelectOfficeWindow;
import com.selralix.view.SelectSavePicWindow;
import com.selralix.view.VideoEnabledWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity handles every button click itself, and as a TextWatcher
 * it trims comment text to 300 characters.
 */
public class OfficalSpecialWebActivity extends Activity implements
		OnClickListener, TextWatcher {
	private VideoEnabledWebView webview;
	private String tag = OfficalSpecialWebActivity.class.getSimpleName();

	// views
	private GestureDetector mGestureDetector;
	private GestureListener gestureListener;
	private WebViewTouchListener webViewTouchListener;
	private WebViewLongClickedListener webViewLongClickedListener;
	private SelectOfficeWindow backWindow;
	private SelectSavePicWindow selectSavePicWindow;

	/** init buttons **/
	private ImageView share;
	private FrameLayout videoview;
	private LinearLayout rlBottom;
	private RelativeLayout bg;
	private RelativeLayout titleRl;
	private FrameLayout commentsBtn;
	private EmojiconEditText commentEnter;
	private Button commentSend;
	private TextView commentsCount;
	/**
	 * Shown at the start of init and dismissed when page progress reaches 100, when the url is
	 * empty, or when a comment attempt ends.
	 */
	private ProgressDialog loading;
	/**
	 * Kept as a field so hideCustomView can call its onHideCustomView directly when back is
	 * pressed during full-screen video.
	 */
	private mWebChromeClient mChromeClient;

	/** WebView url **/
	String url;

	// 标题
	private TextView title;
	private TextView textBtn;
	/**
	 * Read by the title back button: only while it is true does that button walk back through web
	 * history before closing.
	 */
	private Boolean flag = true;
	// 是否是竖屏
	private Boolean islandport = true;
	// 全屏时视频加载view
	private View myView = null;
	// 退出全屏时的回调，用来设置竖屏
	private CustomViewCallback myCallback = null;
	/**
	 * Only put into the title view when isBook is above 0.
	 */
	String titleStr = "";
	/**
	 * Created only in news mode. It gathers the title, time, counts and news_id that
	 * NewsCommentsActivity receives. The comment bar that reads it is hidden in every other mode.
	 */
	private Bundle commentHead;
	/**
	 * Copy of the last sent comment. It puts the text back in the input when the send fails or the
	 * user is not logged in, and it is cleared on success.
	 */
	private String saveComment;

	// 评论
	private final int HANDLER_KEY_COMMENTS_COUNTS = 0;// 评论数
	private final int HANDLER_KEY_COMMENTS_COMMIT = 1;// 提交评论

	// -------------- 分享 -------------

	private Share sh = new Share();
	OfficialNews.BranchSubject branchSubject;
	private OfficialNews officNews = null;
	private String id;
	private String comefrom;

	/**
	 * The window feature is requested before setContentView, as Android requires. init then needs
	 * the inflated views, and the receiver is registered last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offical_web);

		init();

		registerBoradcastReceiver();

	}
	/**
	 * Pairs with the unregisterReceiver call in onDestroy. A second registration without that call
	 * would leak the receiver.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("the.columnist");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * Chooses the page from extras. A branch subject wins, then the plain "url" extra if there is
	 * no news object, then the news item's theme href. Views and WebView settings are wired before
	 * the url is loaded at the very end.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void init() {
		loading = new ProgressDialog(this, "");
		loading.show();

		 officNews = (OfficialNews) getIntent().getSerializableExtra("object");
		 branchSubject = (BranchSubject) getIntent().getSerializableExtra("BranchSubject");
		if (branchSubject != null){
			url = branchSubject.getHref() + "?solotapp";
		}else if (officNews == null) {
			url = getIntent().getStringExtra("url");
			titleStr = getIntent().getStringExtra("title");
			// Defaults to 0 when the extra is absent. Any value above 0 reads uid, username and
			// comefrom for the error-check button, and the value 1 replaces the title with the
			// "str" extra.
			isBook = getIntent().getIntExtra("isBook", 0);
			if (isBook > 0 ) {
				id = getIntent().getStringExtra("uid");
				titleStr = getIntent().getStringExtra("username");
				if(isBook ==1)
				titleStr = getIntent().getStringExtra("str");
				comefrom = getIntent().getStringExtra("comefrom");
			}
		} else {
			url = officNews.getThemeHref() + "?solotapp";
			/** 评论头部信息 **/
			commentHead = new Bundle();
			commentHead.putString("title", officNews.getThemeContent());
			commentHead.putLong("time", officNews.getCreateTime());
		}
		// With no url the spinner is dropped, because the placeholder "http" already contains
		// "http", gets no prefix and does not load a real page.
		if (StringUtil.isStringNull(url)) {
			loading.dismiss();
				url = "http";
		}
		if (!url.contains("http")) {
			url = "http://" + url;
		}
		Log.i(tag, "url: " + url);
		commentsBtn = (FrameLayout) findViewById(R.id.chat_face);
		commentsCount = (TextView) findViewById(R.id.comments_count);
		commentSend = (Button) findViewById(R.id.chat_send);
		commentEnter = (EmojiconEditText) findViewById(R.id.chat_sendmessage);
		videoview = (FrameLayout) findViewById(R.id.video_view);
		bg = (RelativeLayout) findViewById(R.id.list_webView);
		title = (TextView) findViewById(R.id.title);
		textBtn = (TextView) findViewById(R.id.text_btn);
		share = (ImageView) findViewById(R.id.add);
		rlBottom = (LinearLayout) findViewById(R.id.rl_bottom);
		share.setImageResource(R.drawable.share_bg);
		titleRl = (RelativeLayout) findViewById(R.id.titleRl);
		share.setVisibility(View.VISIBLE);
		title.setText("");

		webview = (VideoEnabledWebView) findViewById(R.id.webview);
		findViewById(R.id.back).setOnClickListener(this);
		share.setOnClickListener(this);
		textBtn.setOnClickListener(this);
		commentsBtn.setOnClickListener(this);
		commentSend.setOnClickListener(this);

		// In every mode except news the comment bar and share icon are hidden, and the error-check
		// button appears only in isBook mode.
		if (officNews == null) {
			rlBottom.setVisibility(View.GONE);
			share.setVisibility(View.GONE);
			if(isBook>0){
			textBtn.setText(getString(R.string.errorcheck));
			textBtn.setVisibility(View.VISIBLE);

			if (!StringUtil.isStringNull(titleStr)) {
				title.setText(titleStr);
			}
			}
		} else {
			getCommentsCounts();
		}

		WebSettings ws = webview.getSettings();
		ws.setBuiltInZoomControls(true);
		ws.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(true);
		ws.setSaveFormData(true);
		ws.setJavaScriptEnabled(true);

		// enable navigator.geolocation
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

		// enable Web Storage: localStorage, sessionStorage
		ws.setDomStorageEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);

		// When offline, cached copies are used even if expired, and the network is tried only when
		// nothing is cached.
		if (!SystemTool.isNetworkOpen(OfficalSpecialWebActivity.this)) {
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// Touches go through the gesture detector. Long presses reach getWebViewOptions both
		// through the long-click listener and through the detector's onLongPress.
		webViewTouchListener = new WebViewTouchListener();
		webViewLongClickedListener = new WebViewLongClickedListener();

		gestureListener = new GestureListener();
		mGestureDetector = new GestureDetector(OfficalSpecialWebActivity.this,
				gestureListener);

		webview.setOnTouchListener(webViewTouchListener);
		webview.setOnLongClickListener(webViewLongClickedListener);
		webview.setOnLongClickListener(webViewLongClickedListener);

		// Exposed to page scripts as "showAndroidImage". The page passes a start index and a
		// comma-separated list of image urls, which opens the gallery.
		webview.addJavascriptInterface(new Object() {

			@SuppressWarnings("unused")
			public void showImage(int pos, String imageStr) {
				Log.i(tag, "select:" + pos + "	 imageStr:" + imageStr);
				showImageActivity(pos, imageStr);
			}
		}, "showAndroidImage");

		// 增加播放视频JS接口
		webview.addJavascriptInterface(new Object() {
			@SuppressWarnings("unused")
			public void showVideo(String palyUrl) {
				islandport = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}, "showAndroidVideo");

		mChromeClient = new mWebChromeClient();
		webview.setWebChromeClient(mChromeClient);

		webview.setWebViewClient(new xWebViewClientent());
		// Share data for a news item. A title such as "Talk&more" is shared as "Talk", and without
		// an image name a default image url is used.
		if (officNews != null) {
			// 分享内容 content
			String title = officNews.getThemeContent();
			Log.i(tag, "title:" + title);
			if (!StringUtil.isStringNull(title)) {
				if (title.contains("&")) {
					String[] themeContent = title.split("&");
					sh.setTitle(themeContent[0]);
				} else {
					sh.setTitle(title);
				}
			}
			sh.setContentUrl(officNews.getThemeHref());
			String shareImage = "http://www.appvendor.example/images/erwima.png";
			if (!StringUtil.isStringNull(officNews.getThemeImgName())) {
				shareImage = "http://img1.appvendor.example/"
						+ officNews.getThemeImgName();

			}
			sh.setImageUrl(shareImage);
			sh.setDesc(getApplicationContext().getString(R.string.share));

		}
		// A branch subject arrives with officNews null, so the share icon hidden above is made
		// visible again, while the comment bar stays hidden.
		if (branchSubject != null){
			share.setVisibility(View.VISIBLE);
			String title = branchSubject.getContent();
			if (StringUtil.isStringNull(title)) {
				title = "";
			}
			sh.setTitle(title);

			sh.setContentUrl(branchSubject.getHref());
			String shareImage = "http://www.appvendor.example/images/erwima.png";
			if (!StringUtil.isStringNull(branchSubject.getImgName())) {
				shareImage = "http://img1.appvendor.example/"
						+ branchSubject.getImgName();
			}
			sh.setImageUrl(shareImage);
			sh.setDesc(getApplicationContext().getString(R.string.share));
		}
		// Loaded only after both clients are set, so the first page load already reports progress
		// and url overrides.
		webview.loadUrl(url);
	}

	/**
	 * 获取评论数
	 */
	private void getCommentsCounts() {
		if (!SystemTool
				.isNetworkOpen(OfficalSpecialWebActivity.this.getApplicationContext())) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.map_dialog_netTitle),
					Toast.LENGTH_SHORT);
		} else {

			HttpHelper mHttp = HttpHelper.getInstance();

			mHttp.get(getApplicationContext(),
					"https://api.appvendor.example/v2/onry/counts/" + officNews.getNewsId(),new JsonHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
						                      Throwable throwable, JSONObject errorResponse) {

						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
						                      JSONObject response) {
							if ( statusCode == 200 ) {
								if (StringUtil.jsonObjNotEmpty(response)
										&& !StringUtil.isStringNull(response
										.toString())
										&& !ErrCode.isNetWorkErrorNoToast(response
										.toString())) {
									SendMessageUtil
											.sendMessage(
													response.toString(),
													handler,
													HANDLER_KEY_COMMENTS_COUNTS);
								}
							}
						}
					});

		}
	}

	/**
	 * 发表评论
	 *
	 * @param commentMsg
	 */
	private void sendComment(String commentMsg) {
		if (!SystemTool
				.isNetworkOpen(OfficalSpecialWebActivity.this.getApplicationContext())) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.map_dialog_netTitle),
					Toast.LENGTH_SHORT);
		} else if (SharedPreferenceUtil.getInstance().isLogin(
				OfficalSpecialWebActivity.this.getApplicationContext(), false)) {
			UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
					OfficalSpecialWebActivity.this.getApplicationContext());
			List<NameValuePair> paramet = UrlMakerParameter.getInstance()
					.newsCommentsCommit(userInfo, commentMsg,
							officNews.getNewsId());
			HttpHelper mHttp = HttpHelper.getInstance();

			mHttp.post(getApplicationContext(),
					"https://api.appvendor.example/v2/my/onry?", paramet,
					new JsonHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							// An empty payload makes the handler take its failure path, which
							// restores saveComment and shows the failure toast.
							SendMessageUtil.sendMessage("", handler,
									HANDLER_KEY_COMMENTS_COMMIT);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							if (StringUtil.jsonObjNotEmpty(response)
									&& !StringUtil.isStringNull(response
											.toString())
									&& !ErrCode.isNetWorkErrorNoToast(response
											.toString())) {
								// Unlike the count request, the status code is not checked here;
								// the handler decides success from the body's code.
								SendMessageUtil.sendMessage(
										response.toString(), handler,
										HANDLER_KEY_COMMENTS_COMMIT);
							}
						}
					});

		} else {
			// Not signed in: nothing is sent, so the comment goes back in the box and the login opens
			loading.dismiss();
			commentEnter.setText(saveComment);
			commentEnter.setSelection(saveComment.length());
			Intent intent = new Intent(OfficalSpecialWebActivity.this,
					LoginActivity.class);
			intent.putExtra("exitOther", false);
			startActivity(intent);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
		}
	}

	/**
	 * 查看大图
	 *
	 * @param pos
	 * @param imageStr
	 */
	private void showImageActivity(int pos, String imageStr) {
		ArrayList<ImageModel> data = new ArrayList<>();
		String[] datas = imageStr.split(",");
		if (datas != null && datas.length > 0) {
			for (int i = 0; i < datas.length; i++) {
				Log.i(tag, datas[i]);
				ImageModel model = new ImageModel();
				model.setKey("web");
				model.setPath(datas[i]);
				data.add(model);
			}
		} else {
			return;
		}
		Intent intent = new Intent(getApplicationContext(),
				PictureGalleryActivity.class);
		intent.putExtra("position", pos);
		intent.putExtra("data", data);
		intent.putExtra("loadsize", "");
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * Width of the last saved bitmap relative to 480 px, written by saveImageActivity.
	 */
	float ratioW = 1;

	/**
	 * 保存图片
	 *
	 * @param imageStr
	 */
	private void saveImageActivity(String imageStr) {
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageStr);
		if (bitmap != null) {

			int width = (bitmap.getWidth() < bitmap.getHeight()) ? bitmap.getWidth()
					: bitmap.getHeight();
			if (width < 480) {
				bitmap = UtilityImage.getRatioBitmap2(bitmap, 480 / width);
			}
			ratioW = (float) bitmap.getWidth() / 480;
			String cameraPath = UtilityImage.saveMyBitmap(bitmap);
			SystemTool.scanPhotos(cameraPath,
					OfficalSpecialWebActivity.this.getApplicationContext());

			ToastUtli.getInstance().showToast(getString(R.string.img_hassave),
					Toast.LENGTH_SHORT);

		} else {

			Log.i(tag, "加载图片为空");

		}
	}

	/**
	 * Refreshes the comment count only in news mode, since the count request needs officNews.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action.equals("the.columnist") && officNews != null) {
				getCommentsCounts();
			}

		}
	};

	/**
	 * The receiver registered in onCreate is removed here. Open popup and dialog windows are
	 * dismissed before the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);

		if (backWindow != null)
			backWindow.dismiss();
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();

	}

	/**
	 * Pauses the WebView and closes the analytics page session, mirroring onResume.
	 */
	public void onPause() {
		super.onPause();
		webview.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		webview.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	/**
	 * Back first leaves full-screen video, then walks web history, and only then falls through to
	 * the default, which closes the screen. In the first two cases the screen is turned back to
	 * portrait if it was landscape.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (webview == null) {
			finish();
			return super.onKeyDown(keyCode, event);
		}
		if ((inCustomView() && keyCode == KeyEvent.KEYCODE_BACK)) {
			// 退出全屏时把 横屏 设置回来
			if (!islandport) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				islandport = true;
				Log.i(tag, "-------------返回设置竖屏-");
			}
			hideCustomView(); // 隐藏全屏，重回竖屏
			return true;

		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			// 退出全屏时把 横屏 设置回来
			if (!islandport) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				islandport = true;
				Log.i(tag, "-------------返回设置竖屏-");
			}
			flag = true;
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	// 是否全屏
	public boolean inCustomView() {
		return (myView != null);
	}

	// 退出全屏
	public void hideCustomView() {
		mChromeClient.onHideCustomView();
	}

	/**
	 * Every button click on the screen arrives here and is told apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_face:// 评论
			Intent intent = new Intent(OfficalSpecialWebActivity.this,
					NewsCommentsActivity.class);

			// Reachable only in news mode, because the comment bar holding this button is hidden
			// in every other mode, so commentHead and officNews are set.
			commentHead.putString("news_id", officNews.getNewsId());
			intent.putExtra("bundle", commentHead);
			startActivity(intent);
			break;
		case R.id.chat_send:// 发送评论
			String commentMsg = commentEnter.getText().toString();
			if (!StringUtil.isStringNull(commentMsg)) {
				// Sends at most once per 3000 ms. t2 starts at 0, so the first send always passes.
				// A second tap at 12000 ms after one at 10000 ms gives 2000, and that tap does
				// nothing.
				t1 = System.currentTimeMillis();
				if ((t1 - t2) > 3000) {
					t2 = t1;
					saveComment = commentMsg;
					commentEnter.setText(null);
					keyboardClose();
					loading.show();
					sendComment(commentMsg);
				}
			} else
				ToastUtli
						.getInstance()
						.showToast(
								getResources().getString(
										R.string.topic_null),
								Toast.LENGTH_SHORT);
			break;
		case R.id.back:

			// With history the page goes back. In landscape the screen only rotates to portrait.
			// Otherwise the activity closes.
			if (flag && webview.canGoBack()) {
				webview.goBack();
			} else if (!islandport) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {

				finish();
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
			break;
		case R.id.add:// 分享

			 // Stored in backWindow so onDestroy can dismiss it. It sits at the bottom of the page
			 // layout and shows the share payload.
			 backWindow = new SelectOfficeWindow(
			 OfficalSpecialWebActivity.this, sh,"Offic");
			 backWindow.showAtLocation(bg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
			 0, 0);

			break;
		case R.id.text_btn:
			// The username is read again from the intent rather than from titleStr, because
			// titleStr may have been replaced by the "str" extra.
			if (SharedPreferenceUtil.getInstance().isLogin(
					getApplicationContext(), false)) {
				Intent i = new Intent();
				String title = getIntent().getStringExtra("username");
				i.setClass(OfficalSpecialWebActivity.this,
						ErrorCheckActivity.class);
				i.putExtra("uid", id);
				i.putExtra("username", title);
				i.putExtra("comefrom", comefrom);
				startActivity(i);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			} else {
				Intent intent1 = new Intent(
						OfficalSpecialWebActivity.this,
						LoginActivity.class);
				intent1.putExtra("exitOther", false);
				startActivity(intent1);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
			break;

		default:
			break;
		}
	}

	// webviewClient
	public class xWebViewClientent extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i(tag, "shouldOverrideUrlLoading: " + url);
			// 跳转打开个人中心
			if (!StringUtil.isStringNull(url)
					&& url.contains("go://userCenter/userid=")) {

				String[] array = url.split("=");

				if (array.length >= 2 && !StringUtil.isStringNull(array[1])) {
					Intent intent = new Intent(OfficalSpecialWebActivity.this,
							NewPersonalAcitivity_.class);
					intent.putExtra("othercenter", array[1]);
					startActivity(intent);
				}
				return true;
			}

			return false;
		}
	}

	/**
	 * Handles geolocation prompts, storage quotas, full-screen video and page progress.
	 */
	public class mWebChromeClient extends WebChromeClient {

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			// Asks the user each time; the answer is given for this request only and not retained.
			new AlertDialog.Builder(OfficalSpecialWebActivity.this)
					.setTitle(origin)
					.setMessage(R.string.public_General_LocationPermissionTip)
					.setCancelable(false)
					.setPositiveButton(R.string.public_General_Allow, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(R.string.public_General_Refuse, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		/**
		 * Exceeded Database Quotas
		 */
		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {

			// Grants twice the estimated size, so a database estimated at 5 MB gets a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * Exceeded Application Cache Storage
		 */
		public void onReachedMaxAppCacheSize(long spaceNeeded,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the space the app cache asked for.
			quotaUpdater.updateQuota(spaceNeeded * 2);
		}

		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			Log.i(tag, "onShowCustomView:");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webview.setVisibility(View.GONE);
			// 如果一个视图已经存在，那么立刻终止
			if (myView != null) {
				myCallback.onCustomViewHidden();
			} else {
				// 全屏播放当前视频，然后隐藏加载的 view
				videoview.addView(view);
				myView = view;
				myCallback = callback;
				if (videoview != null)
					videoview.setVisibility(View.VISIBLE);
				rlBottom.setVisibility(View.GONE);

				titleRl.setVisibility(View.GONE);
			}
		}

		// 视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView() {
			Log.i(tag, "onHideCustomView");
			if (myCallback == null) {
				return;
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (myView != null) {
				myView.setVisibility(View.GONE);
			}
			videoview.removeView(myView);
			myView = null;
			videoview.setVisibility(View.GONE);
			// Hide the custom view.
			myCallback.onCustomViewHidden();
			// Show the content view.

			// 重新网页全屏
			webview.setVisibility(View.VISIBLE);
			rlBottom.setVisibility(View.VISIBLE);

			titleRl.setVisibility(View.VISIBLE);
			webview.loadUrl(url);

		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				loading.dismiss();
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Log.i(tag, "=====<<<  onConfigurationChanged  >>>=====");
		super.onConfigurationChanged(newConfig);
		// 检查屏幕的方向：纵向或横向
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i(tag, "   现在是横屏1");

			islandport = false;
			titleRl.setVisibility(View.GONE);
			rlBottom.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i(tag, "   现在是竖屏1");
			islandport = true;
			titleRl.setVisibility(View.VISIBLE);
			rlBottom.setVisibility(View.VISIBLE);
			if (officNews == null) {
				rlBottom.setVisibility(View.GONE);
				share.setVisibility(View.GONE);
				if(isBook>0){
				textBtn.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * 接口回调处理
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case HANDLER_KEY_COMMENTS_COUNTS:// 评论数

				if (!isFinishing()) {

					String countsJson = msg.getData().getString("jsonStr");

					// A code of 0 means the count request succeeded. Any other code leaves the
					// counter unchanged.
					int ret = JsonParser.getCode2(countsJson);
					if (ret == 0) {
						Loger.i(tag, "countsJson" + countsJson);

						Map<String, Integer> map = JsonParser
								.getCommentsCounts(countsJson);
						if (map != null) {
							int vCounts = map.get("vCounts");
							int rCounts = map.get("rCounts");
							// Both counts are stored in commentHead for the comments screen, but
							// the label changes only for a non-negative reply count.
							if (rCounts >= 0)
								commentsCount.setText(setCountsShow(rCounts));
							commentHead.putInt("vCounts", vCounts);
							commentHead.putInt("rCounts", rCounts);
						}
					}
				}

				break;
			case HANDLER_KEY_COMMENTS_COMMIT:// 提交评论

				if (!isFinishing()) {
					boolean commentSuccess = false;
					String commentStr = msg.getData().getString("jsonStr");

					if (loading != null && loading.isShowing()) {

						loading.dismiss();
					}
					// An empty payload, which is also what the failure callback sends, or a
					// network error body leaves commentSuccess false.
					if (StringUtil.isStringNull(commentStr)
							|| ErrCode.isNetWorkErrorNoToast(commentStr)) {
					} else {

						int ret = JsonParser.getCode2(commentStr);
						if (ret == 0) {
							commentSuccess = true;
							saveComment = null;
							if (!StringUtil.isStringNull(commentsCount.getText()
									.toString())) {
								// The shown count goes up by one after a successful post, for
								// example "12" becomes "13", without asking the server again.
								int count = UtilityConversion
										.stringToInt(commentsCount.getText()
												.toString());
								commentsCount.setText(setCountsShow(count + 1));
							}
							ToastUtli
									.getInstance()
									.showToast(
											getResources()
													.getString(
															R.string.comment_succeed),
											Toast.LENGTH_SHORT);
						}
					}
					// Any outcome other than code 0 puts the sent text back, with the cursor at
					// its end.
					if (!commentSuccess) {
						commentEnter.setText(saveComment);
						commentEnter.setSelection(saveComment.length());
						ToastUtli
								.getInstance()
								.showToast(
										getResources().getString(
												R.string.comment_fail),
										Toast.LENGTH_SHORT);
					}
				}
				break;

			}

			super.handleMessage(msg);
		};
	};

	/**
	 * Also stores the count in commentHead. Counts above 999 get a plus sign, so 1500 shows as
	 * "1500+", while 999 shows as "999".
	 */
	private String setCountsShow(int counts) {
		commentHead.putInt("rCounts", counts);
		return counts > 999 ? (counts + "+") : "" + counts;
	}

	// 关闭键盘
	private void keyboardClose() {

		InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Cleans blanks with topicRelaceBlank, then counts against 300 characters. A 305-character
	 * cleaned text gives remain -5 and is cut to its first 300 characters, with the cursor at the
	 * end. That setText calls this method again, but the text now fits and nothing more changes.
	 */
	@Override
	public void afterTextChanged(Editable s) {

		String temp = s.toString();
		temp = StringUtil.topicRelaceBlank(temp);
		int remain = (300 - temp.length()); // 计算剩余字数

		if (remain < 0) {
			commentEnter.setText(temp.substring(0, 300));
			commentEnter.setSelection(commentEnter.getText().toString()
					.length());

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
	 * Only touches on the WebView go to the gesture detector. When the detector reports a handled
	 * gesture, as with a fling since onFling returns true, the event is consumed and the WebView
	 * does not get it.
	 */
	private class WebViewTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Log.i(tag, "WebViewTouchListener");
			boolean ret = false;
			switch (v.getId()) {
			case R.id.webview:
				Log.i(tag, "WebViewTouchListener webview");
				ret = mGestureDetector.onTouchEvent(event);
				break;
			default:
				ret = false;
			}
			return ret;
		}

	}

	/**
	 * Always returns true, so the WebView's own long-press handling does not run after the image
	 * check.
	 */
	private class WebViewLongClickedListener implements OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			Log.i(tag, "WebViewLongClickedListener ");
			HitTestResult result = ((WebView) v).getHitTestResult();
			getWebViewOptions(result);
			return true;
		}

	}

	/**
	 * Links are only logged. For image hits, getExtra holds the image url, and a new save window
	 * opens unless one is already showing.
	 */
	private void getWebViewOptions(HitTestResult result) {
		if (result != null) {
			int type = result.getType();
			switch (type) {
			case HitTestResult.SRC_ANCHOR_TYPE:
				Log.i(tag, "超链接");
				break;
			case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
			case HitTestResult.IMAGE_TYPE:
				Log.i(tag, "图片" + result.getExtra());

				if (selectSavePicWindow == null
						|| !(selectSavePicWindow != null

						&& selectSavePicWindow.isShowing())) {
					selectSavePicWindow = new SelectSavePicWindow(this,
							result.getExtra());
					selectSavePicWindow.showAtLocation(webview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
							0, 0);
				}

				break;
			case HitTestResult.UNKNOWN_TYPE:
			}

		}
	}

	/**
	 * Only a long press triggers an action, the same image check as the long-click listener. A
	 * fling is reported as handled, and the other callbacks just log and return false.
	 */
	private class GestureListener implements OnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			Log.i(tag, "onDown");
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			Log.i(tag, "onFling");
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			Log.i(tag, "onLongPress");
			HitTestResult result = webview.getHitTestResult();
			getWebViewOptions(result);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			Log.i(tag, "onScroll");
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			Log.i(tag, "onShowPress");
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Log.i(tag, "onSingleTapUp");
			return false;
		}

	}

	/**
	 * Timestamps of the current and last accepted send tap, used by the 3000 ms check in onClick.
	 */
	long t1 = 0;
	long t2 = 0;
	/**
	 * Set from the "isBook" extra in init. Above 0 it shows the error-check button, in init and
	 * again after rotating back to portrait.
	 */
	int isBook;

}
