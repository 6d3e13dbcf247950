/*
 * Shows a list of photos as a swipeable full-screen gallery and offers per-photo actions from a
 * popup menu. onCreate reads the photo list and start page from the Intent, init attaches a
 * ViewPager whose adapter loads each page's image through the shared ImageLoader, and the page
 * listener and the handler keep the page counter, caption, no-image notice and menu button in step
 * with the current page. The menu has four actions: tide data, editing the caption, saving a
 * watermarked copy, and deleting the photo. Tide data comes from the image's stored coordinates
 * and time or, for topic images, from a photo-details request made first. Server replies arrive in
 * callbacks that change the shared data list, the current page and the isEdit flag, which
 * onDestroy turns into a refresh broadcast.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.act.tide.MapActivity;
import com.selralix.model.CoordinatesInfo;
import com.selralix.model.ImageModel;
import com.selralix.model.PhotoDetail;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.PaintUtils;
import com.selralix.util.ProgressDialog;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.view.MyDialog;
import com.selralix.view.PicTideDialog;
import com.selralix.view.PopMenuPictureMore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Serves as the click listener for the back and menu buttons and as the TextWatcher that caps the
 * caption typed in the edit dialog.
 */
public class PictureGalleryActivity extends Activity implements View.OnClickListener,TextWatcher{

	private ViewPager mViewPager;
	// 返回
	private ImageView galleryBack;
	// 顶部页数
	private TextView galleryPagenum;
	// 底部文字说明
	private TextView galleryName;
	/**
	 * Shown when the current page's path is null or the literal string "null".
	 */
	private TextView galleryNoimg;
	private String imgUrl;
	private String tag = this.getClass().getSimpleName();
	private ArrayList<ImageModel> data;
	/**
	 * Only HANDLER_ADD_LOADCOMPLETE is used as a Message code; TIDES_POINT and HANDLER_ADD_GETTIDE
	 * are tags given to getDataFormServer to choose how its reply is handled.
	 */
	private final int ADD_REMARK_SUCCEED = 1;
	private final int DEL_PHOTO_SUCCEED = 2;
	private final int TIDES_POINT = 3;
	private final int HANDLER_ADD_GETTIDE = 4;
	private final int HANDLER_ADD_LOADCOMPLETE = 5;

	/**
	 * The value "myalbum" puts the viewer in owner mode: isMy becomes true and userInfo is loaded
	 * for the caption and delete requests.
	 */
	private String intentFlag;
	private boolean isMy;
	private UserInfo userInfo;
	/**
	 * Start page from the Intent; after a delete it is reused as the page to return to.
	 */
	private int position;
	private ImageView add;
	/**
	 * Set after a successful caption edit or delete so that onDestroy broadcasts a refresh.
	 */
	private boolean isEdit = false;
	SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance();

	/**
	 * One flag per page index, true only once that page's image has finished loading; it decides
	 * whether the menu button is shown. Sized once in onCreate from the list size.
	 */
	private boolean[] LoadingCompletePosition;
	/**
	 * Size suffix from the Intent that getUrlMini parses into a preview width and height.
	 */
	private String loadsize;
	ImageLoader mImageLoader;

	private String addRemark;
	private String delPicture;
	private EditText edit;

	private PhotoDetail pDetail;

	/**
	 * Passed to the popup menu; true when the current image carries an info bean with tide data.
	 */
	private boolean showTide;

	double latitude = 32.585688999999995, longitude = 120.663518;
	/**
	 * Start time in minutes after midnight and the date that PicTideDialog receives; both are
	 * overwritten just before every addTide call.
	 */
	int minute = 900;
	String dateString = "2014-09-15";

	/**
	 * Set while the current page has no image; it stops the menu key from opening the popup.
	 */
	private boolean hasNoImg = false;

	private boolean isTopicImg = false;//是否话题图片（是，则需再请求服务器获得潮汐数据）
	private boolean isMap;
	/**
	 * Limit checked in afterTextChanged, counted with StringUtil.getStringLength.
	 */
	private int REMARKMAX = 10;//说明的最大长度
	
	
	
	/**
	 * A new popup is built each time it opens; the field is kept so pictureMoreClick can dismiss
	 * it.
	 */
	private PopMenuPictureMore popMenuPictureMore;

	/**
	 * Shown while tide requests run, dismissed by their callbacks and in onDestroy.
	 */
	private ProgressDialog loading;
	
	int screenWidth ;
	int screenHeight ;
	
	/**
	 * Scale of the saved bitmap against a 480-pixel-wide base, set by savePhoto before
	 * watermarkBitmap reads it for offsets; for example, a 960-pixel-wide image gives 2.0, so a
	 * 30*ratioW margin becomes 60 pixels.
	 */
	float ratioW=1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.picture_gallery);
		screenWidth = DensityUtils.getScreenW(PictureGalleryActivity.this);
		screenHeight = DensityUtils.getScreenH(PictureGalleryActivity.this);
		addRemark = StringUtil.getString(R.string.picture_addremark);
		delPicture = StringUtil.getString(R.string.picture_del1)+"?";
		intentFlag = getIntent().getStringExtra("intenter");
		loadsize = getIntent().getStringExtra("loadsize");
		position = getIntent().getIntExtra("position", 0);
		isTopicImg = getIntent().getBooleanExtra("isTopicImg", false);
		isMap = getIntent().getBooleanExtra("frommap", false);
		if(getIntent().getSerializableExtra("data")!=null){
			data = (ArrayList<ImageModel>) getIntent().getSerializableExtra(
					"data");
		}else{
			data = new ArrayList<ImageModel>();
		}
		// Sized from the list before init so that adapter callbacks and the handler can index it
		// by page.
		LoadingCompletePosition = new boolean[data.size()];
		init();
		// initBottom runs after init because it reads position only after init has clamped it.
		initBottom();
		// Only owner mode loads the saved user; in other modes userInfo stays null.
		if (intentFlag != null && intentFlag.equals("myalbum")) {
			userInfo = spUtil.getUserInfo(PictureGalleryActivity.this);
		}
		mImageLoader = ImageLoader.getInstance();
		
		// Hides the title bar in landscape and shows it in portrait, the same rule
		// onConfigurationChanged applies.
		if (this.getResources().getConfiguration().orientation ==
		Configuration.ORIENTATION_LANDSCAPE) {
			title.setVisibility(View.GONE);
		Log.i(tag, "横屏");
		} else if (this.getResources().getConfiguration().orientation ==
		Configuration.ORIENTATION_PORTRAIT) {
			title.setVisibility(View.VISIBLE);
		Log.i(tag, "竖屏");
		}
		Log.i(tag, "dddddd");
	}

	@Override
	protected void onDestroy() {
		// Tells other screens that a caption or photo changed while this viewer was open.
		if (isEdit) {
			Intent intent = new Intent("com.selralix.action.refresheditphoto");
			sendBroadcast(intent);
		}
		
		// Dismisses the progress dialog so its window does not outlive the activity.
		if(loading != null && loading.isShowing()){
			loading.dismiss();
		}
		System.gc();
		super.onDestroy();
	}

	View title;
	private void init() {
		loading = new ProgressDialog(PictureGalleryActivity.this, "");
		loading.setCancelable(true);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		galleryBack = (ImageView) findViewById(R.id.back);
		galleryPagenum = (TextView) findViewById(R.id.title);
		galleryBack.setOnClickListener(PictureGalleryActivity.this);
		galleryNoimg = (TextView) findViewById(R.id.gallery_noimg);
		galleryName = (TextView) findViewById(R.id.gallery_name);
		title = findViewById(R.id.lay_title);

		add = (ImageView) findViewById(R.id.add);
		add.setImageResource(R.drawable.community_menu);
		add.setOnClickListener(PictureGalleryActivity.this);
		// Owner mode decides whether the popup offers editing and deleting.
		if (intentFlag != null && intentFlag.equals("myalbum")) {
			isMy = true;
		} else {
			isMy = false;
		}

		mViewPager.setAdapter(new SamplePagerAdapter());
		// The counter starts at page 1; onPageSelected updates it as the user swipes.
		galleryPagenum.setText("1/" + data.size());
		mViewPager.setOnPageChangeListener(pageChange);
		// 进入执行时具体位置
		if(position > data.size()){
			position = data.size()-1;
		}
		if(position < 0){
			finish();
		}
		mViewPager.setCurrentItem(position);
		// Initial showTide comes from the start page; the page listener recomputes it on every
		// scroll.
		if (data !=null && data.size()>position) {
			if (data.get(position).getImgInfoBean() != null) {
				showTide = true;
			} else {
				showTide = false;
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
	// Runs the same orientation rule as onCreate when the configuration changes while the activity
	// stays alive.
	super.onConfigurationChanged(config);
	
	if (this.getResources().getConfiguration().orientation ==
	Configuration.ORIENTATION_LANDSCAPE) {
		title.setVisibility(View.GONE);
	Log.i(tag, "横屏");
	} else if (this.getResources().getConfiguration().orientation ==
	Configuration.ORIENTATION_PORTRAIT) {
		title.setVisibility(View.VISIBLE);
	Log.i(tag, "竖屏");
	}
	}
	/**
	 * PagerAdapter
	 */
	private class SamplePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater = getLayoutInflater();

		// 页数
		@Override
		public int getCount() {
			// Reads the shared list live, so deletePhoto installs a new adapter after it removes
			// an item.
			return data.size();
		}

		/**
		 * 相当于得到每个item
		 */
		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			// Builds one page: a PhotoView and a spinner, with the image source chosen from the
			// item's key.
			View imageLayout = inflater.inflate(R.layout.viewpager_item,
					container, false);
			assert imageLayout != null;
			final PhotoView imageView = (PhotoView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			if (data != null) {
				if (data.get(position).getPath() != null
						&& !data.get(position).getPath().equals("null")) {
					// Neighbouring pages are also built off-screen, so only the page currently
					// shown may change the no-image notice.
					if (position == mViewPager.getCurrentItem()) {
						hasNoImg = false;
						galleryNoimg.setVisibility(View.GONE);
					}
				
					if (data.get(position).getKey().equals("new")) {
						imgUrl = "file://" + data.get(position).getPath();
					} else if (data.get(position).getKey().equals("old")) {
						imgUrl = DisPlayImageOption.getInstance().getImageWH(data.get(position).getPath(), 0, 0, false);
					} else if (data.get(position).getKey().equals("web")) {
						imgUrl = data.get(position).getPath();
					}
					Log.i(tag, "imgUrl:" + imgUrl);
					
					// The same LayoutParams object is resized by the callbacks: 200x200 while
					// loading, wrap_content on failure so the fail drawable shows at its own size,
					// and match_parent once the image is loaded.
					final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
					// The options get the getUrlMini preview URL, so a smaller copy already in the
					// disk cache is shown as the loading placeholder.
					mImageLoader.displayImage(imgUrl, imageView,
							getOptions(getUrlMini(data.get(position).getPath(), position)),
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									
									lp.width = 200;
									lp.height = 200;
									imageView.setLayoutParams(lp);
									spinner.setVisibility(View.VISIBLE);
									// The flag is reset at the start of each load so the menu
									// button stays hidden until this load completes.
									LoadingCompletePosition[position] = false;
								}
								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									
									lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
									lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
									imageView.setLayoutParams(lp);
									spinner.setVisibility(View.GONE);
									LoadingCompletePosition[position] = false;
								}
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									
									lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
									lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
									imageView.setLayoutParams(lp);
									spinner.setVisibility(View.GONE);
									LoadingCompletePosition[position] = true;
									// Asks the handler to re-evaluate the menu button; a load
									// finishing on a neighbouring page also posts this, but the
									// handler checks only the current page.
									SendMessageUtil.sendMessage("", handler, HANDLER_ADD_LOADCOMPLETE);
								}
							});
				} else if (position == mViewPager.getCurrentItem()) {
					galleryNoimg.setVisibility(View.VISIBLE);
					add.setVisibility(View.GONE);
					hasNoImg = true;
				}
			}


			// A tap on the photo closes the viewer.
			imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
				}
			});
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Log.i(tag, "imageView.setOnClickListener");
				}
			});
			
			// The page view must be added to the container before it is returned, since
			// isViewFromObject matches the returned object to that view.
			container.addView(imageLayout, 0); 
			
			imageLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Log.i(tag, "imageLayout.setOnClickListener");
				}
			});
			container.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Log.i(tag, "container.setOnClickListener");
				}
			});
			return imageLayout;
			
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return view == object;
		}

	}

	/**
	 * 初始化底部信息
	 */
	private void initBottom() {
		galleryName.setVisibility(View.GONE);// 设置图片名称,初始化时先都隐藏
		// finish does not end this method, so the caption check below still guards on the list
		// size.
		if (data.size() <= 0) {// 数据为空时关闭页面
			finish();
		}
		// The caption is shown only for the start page and only when its name is non-empty.
		if (data != null && data.size()>position && !StringUtil.isStringNull(data.get(position).getName())) {
			galleryName.setVisibility(View.VISIBLE);
			galleryName.setText(data.get(position).getName());
		}
	}
	
	/**
	 * Builds the preview URL given to getOptions. For an "old" item with loadsize "_200x300.jpg",
	 * stripping gives "200x300", splitting on "x" gives w=200 and h=300, and the result is
	 * getImageWH(path, 200, 300, false); one positive dimension is enough. When loadsize is absent
	 * or does not split into two parts, the path passed in is returned unchanged.
	 */
	private String getUrlMini(String imgUrl, int position){
		if(data.get(position).getKey().equals("new")){
			imgUrl = "file://" + data.get(position).getPath();
		}else if(data.get(position).getKey().equals("old")){
			if(!StringUtil.isStringNull(loadsize)){
				String temp = loadsize.replaceAll("_", "").replaceAll(".jpg", "");
				if(!StringUtil.isStringNull(temp)){
					String[] array = temp.split("x");
					if(array!=null && array.length==2){
						int w = UtilityConversion.stringToInt(array[0]);
						int h = UtilityConversion.stringToInt(array[1]);
						if(w>0 || h>0){
							return DisPlayImageOption.getInstance().getImageWH(imgUrl, w, h, false);
						}
					}
				}
			}
		}else if(data.get(position).getKey().equals("web")){
			imgUrl = data.get(position).getPath();
		}
		return imgUrl;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			myFinish();
			break;
		case R.id.add:// 图片更多处理
			// 显示popwindow
			if(isTopicImg){//有话题的进来，默认都有潮汐，话题的无需判断图片是是否有潮汐
				showTide = true;
			}
			popMenuPictureMore = new PopMenuPictureMore(PictureGalleryActivity.this,
					pictureMoreClick, isMy,showTide);
			popMenuPictureMore.showAsDropDown(add);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The image path is sent as the identifier; the reply is handled by the HANDLER_ADD_GETTIDE
	 * branch of getDataFormServer.
	 */
	private void topicImgGetTide(String imageIds){
		List<NameValuePair> params = UrlMakerParameter.getInstance().imgGetTideParameter(imageIds);
		getDataFormServer("https://api.catchlog.example/v2/photobyname", params,HANDLER_ADD_GETTIDE);
	}

	/**
	 * popWindow选项
	 */
	View.OnClickListener pictureMoreClick = new View.OnClickListener() {

		// Closes the popup first, then acts on the current page's item.
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) {
			popMenuPictureMore.dismiss();
			switch (v.getId()) {
			case R.id.tide:
				// 此处加载取得潮汐
				if(isTopicImg){//有话题的进来
					if(!StringUtil.isStringNull(data.get(mViewPager.getCurrentItem()).getPath())){
						topicImgGetTide(data.get(mViewPager.getCurrentItem()).getPath());
					}
				}else{
					//判断是否存在 潮汐对象infobean
					if(data.get(mViewPager.getCurrentItem()).getImgInfoBean()!=null){
						double myLatitude = data.get(mViewPager.getCurrentItem()).getImgInfoBean().getLatitude();
						double myLongitude = data.get(mViewPager.getCurrentItem()).getImgInfoBean().getLongitude();
						String dataTime = data.get(mViewPager.getCurrentItem()).getImgInfoBean().getDateTime();
						// A latitude or longitude of exactly 0 counts as missing location.
						if(myLatitude !=0 && myLongitude!=0 && !StringUtil.isStringNull(dataTime)){
							String formartData = null;
							try {
								// The parsed date is reformatted to a fixed pattern so the split
								// on space and colon below is reliable; a time part of "07:30:00"
								// gives minute = 7*60+30 = 450.
								Date date = UtilityConversion.parseDate(dataTime);
								SimpleDateFormat dateFormaterTimer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
								formartData = dateFormaterTimer.format(date);
							} catch (ParseException e) {
								e.printStackTrace();
								// On a parse error formartData stays null, so addTide is skipped
								// after the toast.
								ToastUtli.getInstance().showToast(getString(R.string.cannot_gettide), Toast.LENGTH_SHORT);
							}
							if (!StringUtil.isStringNull(formartData)) {

								String tideDate = formartData.split(" ")[0];
								String tideTime = formartData.split(" ")[1];
								Log.i(tag, "该图片的潮汐数据： latitude = "+myLatitude+" longitude = "+myLongitude+" "
										+ "tideDate = "+tideDate + " tideTime = "+tideTime);
								String[] my = tideTime.split(":");
								int hour = Integer.parseInt(my[0]);
								int min = Integer.parseInt(my[1]);
								//设置开始时间
								minute = hour * 60 + min;
								// 此处解析date
								dateString = tideDate;
								addTide(myLatitude,myLongitude);
							}
						}else{//没有定位坐标的图片
							ToastUtli.getInstance().showToast(getString(R.string.cannot_gettide), Toast.LENGTH_SHORT);
						}
					}
				}
				
				break;
			case R.id.edit_remark:
				initDialog(addRemark);
				break;
			case R.id.save_photo:
				// 将图片保存到本地
				Log.i(tag, "// 保存图片到本地");
				// Saves the full-size image: getImageWH with size 0,0 is the same URL form used
				// for displaying "old" items.
				if (data != null && !StringUtil.isStringNull(data.get(mViewPager.getCurrentItem()).getPath())) {
					String url = DisPlayImageOption.getInstance().getImageWH(data.get(mViewPager.getCurrentItem()).getPath(), 0, 0, false);
					Log.i(tag, "// 保存图片到本地2:"+data.get(mViewPager.getCurrentItem()).getPath());
					savePhoto(url);
				}
				break;
			case R.id.delete_photo:
				// Both dialogs go through initDialog; the flag string decides the layout and the
				// OK action.
				initDialog(delPicture);
				break;

			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		@SuppressLint("SimpleDateFormat")
		public void handleMessage(Message msg) {
			// Drops messages once the activity is finishing, since its views may already be torn
			// down.
			if(PictureGalleryActivity.this.isFinishing()){
				return;
			}
			switch (msg.what) {
			case HANDLER_ADD_LOADCOMPLETE:
				// Indexed by the current page, so a load that finishes on another page cannot show
				// the button.
				if(LoadingCompletePosition[mViewPager.getCurrentItem()]){
					add.setVisibility(View.VISIBLE);
				}else{
					add.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	private void savePhoto(String urlStr) {
		
		// Loads the image synchronously through ImageLoader, from its cache or the network; a null
		// result only logs.
		Bitmap bitMap =	ImageLoader.getInstance().loadImageSync(urlStr);
		
		if (bitMap != null) {
			int short_min = (bitMap.getWidth()<bitMap.getHeight()?bitMap.getWidth():bitMap.getHeight());
			// Images whose shorter side is under 480 pixels go through getRatioBitmap2 with a
			// ratio computed from 480 and that side.
			if(short_min<480){
				float ratio = 480/short_min;
				bitMap = UtilityImage.getRatioBitmap2(bitMap, ratio);
			}
			// Must be set before watermarkBitmap, which scales all its margins by it.
			ratioW = bitMap.getWidth()/480f;
			String cameraPath;
			// A logged-in user gets the corner icon plus an "ID:" text with their uid; otherwise a
			// different watermark drawable is drawn with no text.
			if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)){
				String title = "ID:"+SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()).getUid();
				Bitmap waterBit = watermarkBitmap(bitMap, UtilityImage.getRatioBitmap(R.drawable.watermark_angle_icon,ratioW,this),title);
				cameraPath = UtilityImage.saveMyBitmap(waterBit);
			}else{
				Bitmap waterBit = watermarkBitmap(bitMap, UtilityImage.getRatioBitmap(R.drawable.watermark_savepicture,ratioW,this),null);
				cameraPath = UtilityImage.saveMyBitmap(waterBit);
			}
			SystemTool.scanPhotos(cameraPath, getApplicationContext());
			ToastUtli.getInstance().showToast(getString(R.string.img_hassave), Toast.LENGTH_SHORT);
		} else {
			Log.i(tag, "加载图片为空");
		}
	}
	/**
	 * Draws the source onto a new ARGB_8888 bitmap of the same size and adds the watermark at the
	 * bottom right. Both input bitmaps are recycled at the end, so callers must not use them
	 * afterwards. A null source returns null; the watermark must be non-null.
	 */
	public Bitmap watermarkBitmap(Bitmap oldBitmap, Bitmap watermark,String title) {
        // 原图为空时返回null
        if (oldBitmap == null) {
            return null;
        }
        // 获取原始图片与水印图片的宽与高
        int w = oldBitmap.getWidth();
        int h = oldBitmap.getHeight();
        // 创建一个新的和SRC长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        // 在 0，0坐标开始画入原始位图
        cv.drawBitmap(oldBitmap, 0, 0, null);
        Paint p = new Paint();
        
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();
        // With a title, a text line sits near the bottom edge, the icon is drawn above it, and the
        // title is drawn to the right of the icon.
        if(title != null){// 在src的右下角画入水印
            String url = "http://www.catchlog.example";
        	Paint pt = PaintUtils.getInstance().makeTextPaint(Color.BLACK, 17, 0.8);
            Rect rect = PaintUtils.getInstance().getRect(pt, url);
        	float urlY = h - rect.height() + 7*ratioW;
        	float size = PaintUtils.getInstance().textSize(pt, url,ratioW,false);
        	Rect rect2 = PaintUtils.getInstance().getRect(pt,title);
        	// startX leaves room for the wider of the text line and (title width + icon width),
        	// plus a 30*ratioW right margin; with w=960, ratioW=2, text 150, title 80 and icon 60,
        	// the wider is 150 and startX = 960 - 150 - 60 = 750.
        	int startX = (int) (w - (rect.width()>rect2.width()+ww?rect.width():rect2.width()+ww)-30*ratioW);
        	PaintUtils.getInstance().drawMiaoBian(pt, cv, Color.WHITE, Color.BLACK, url, startX, urlY, size);
        	cv.drawBitmap(watermark, startX, urlY-wh-15*ratioW, p);
        	PaintUtils.getInstance().drawMiaoBian(pt, cv, Color.WHITE, Color.BLACK, title, startX+ww+10*ratioW, urlY - rect2.height()-5*ratioW, size);
        }else{// 在src的右下角画入水印
        	// Without a title only the icon is drawn, 30*ratioW from the right edge and 5*ratioW
        	// from the bottom.
        	cv.drawBitmap(watermark, w - 30*ratioW - ww, h - wh-5*ratioW, p);
        }
        // 保存
        cv.save(Canvas.ALL_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
        // 存储新合成的图片
        cv.restore();
        // Recycling frees the inputs' pixel memory now instead of waiting for garbage collection.
        oldBitmap.recycle();//回收资源图片
        watermark.recycle();
        return newb;
    }
	/**
	 * Requests tide data for the coordinates; the TIDES_POINT reply reads minute and dateString,
	 * which callers set just before this call.
	 */
	private void addTide(double latitude2,double longitude2) {
		loading.show();
		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.makerPointParameter(latitude2, longitude2);
		getDataFormServer("https://api.catchlog.example/globalTide/hc", params, TIDES_POINT);

	}

	/** The image at url as already cached on disk (the small picture shown while the full one loads), else null. */
	private android.graphics.drawable.Drawable cachedDrawable(String url) {
		// Checks isInited first so the disk cache is not queried before the ImageLoader is
		// configured.
		java.io.File file = ImageLoader.getInstance().isInited() ? ImageLoader.getInstance().getDiskCache().get(url) : null;
		// A URL that is not cached gives null, so the page shows no placeholder while loading.
		Bitmap bitmap = file != null && file.exists() ? android.graphics.BitmapFactory.decodeFile(file.getPath()) : null;
		return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(getResources(), bitmap);
	}

	/**
	 * cacheOnDisk keeps every loaded image in the disk cache, where cachedDrawable can find it
	 * later. RGB_565 uses two bytes per pixel instead of four, at the cost of transparency.
	 */
	private DisplayImageOptions getOptions(final String url) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(cachedDrawable(url))
		.showImageForEmptyUri(R.drawable.camera_friends_sends_pictures_no)
		.showImageOnFail(R.drawable.community_release_icon_fail)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();

		return options;
	}

	private void initDialog(final String  flag) {
		final Dialog dialog = new MyDialog(this, R.style.MyDialog);
		// The flag is compared with the two stored prompt strings, so it must be one of them; any
		// other string leaves the content view unset.
		if (flag.equals(addRemark)) {
			dialog.setContentView(R.layout.delphoto_dialog);
			TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText(addRemark);
			// Kept in a field because afterTextChanged and the OK handler both read it.
			edit = (EditText) dialog.findViewById(R.id.dialog_text);
			
			if(!StringUtil.isStringNull(data.get(mViewPager.getCurrentItem()).getName())){
				edit.setText(data.get(mViewPager.getCurrentItem()).getName());
				// Puts the cursor after the existing caption.
				edit.setSelection(edit.getText().toString().length());
			}
			edit.addTextChangedListener(this);
		} else if (flag.equals(delPicture)) {
			dialog.setContentView(R.layout.report_dialog);
			TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText(delPicture);
		}

		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag.equals(addRemark)) {
					String remark = edit.getText().toString();
					addRemark(remark);
					dialog.dismiss();
				} else if (flag.equals(delPicture)) {
					deletePhoto();
					dialog.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				closeKeyBoard();
				dialog.dismiss();
			}
		});

		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		// The dialog takes 80% of the screen width; on a 1080-pixel-wide screen that is 864
		// pixels.
		params.width = (int) (dm.widthPixels * 0.8);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}
	
	private void closeKeyBoard(){
		// Hides the keyboard only when a view has focus, since the window token comes from that
		// view.
		if(getCurrentFocus()!=null){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 添加备注请求接口
	 * @param value
	 */
	private void addRemark(String value) {
		// Proceeds only when isLogin accepts userInfo, which is loaded only in owner mode.
		if(SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), true)){
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.addRemarkParameter(userInfo.getUid(),
							userInfo.getSessionid(), value);
			// The photo is chosen by the current page's id at the moment OK is pressed.
			postDataToServer("https://api.catchlog.example/v2/my/photo/"
					+ data.get(mViewPager.getCurrentItem()).getId() + "?", params);
		}
	}
	/**
	 * 删除图片
	 */
	private void deletePhoto() {
		// Proceeds only when isLogin accepts userInfo.
		if(SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), true)){
			List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(
					userInfo.getUid(), userInfo.getSessionid());
			HttpHelper.getInstance().del(PictureGalleryActivity.this, "https://api.catchlog.example/v2/my/photo/"
					+ data.get(mViewPager.getCurrentItem()).getId(), params, new JsonHttpResponseHandler() {
				public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
					Log.i(tag, "onSuccessCode:" +statusCode);
					// Success needs HTTP 200, a non-empty body and a return code of 0.
					if (statusCode ==200 && StringUtil.jsonObjNotEmpty(obj)) {
						int retCode = JsonParserHelper.getRetCode(obj);
						if (retCode == 0) {
							int pos = mViewPager.getCurrentItem();
							isEdit = true;
							// 删除数据，刷新
							if(data.size()==1){
								myFinish();
							}else{
								Log.i(tag,"position:"+pos+"data:"+data.size());
								// After removal the target is the previous page; deleting page 3
								// of 5 leaves 4 items and targets page 2, while deleting page 0
								// gives -1, which is raised to 0.
								data.remove(pos);
								position = pos-1;
								if(data.size()<=0){
									finish();
								}
								if(position < 0&&data.size()>0){
									position=0;
								}
								Log.i(tag,"removedata:"+data.size());
								// A new adapter rebuilds every page from the shrunk list; the page
								// listener is set again with it.
								mViewPager.setAdapter(new SamplePagerAdapter());
								galleryPagenum.setText("1/" + data.size());
								mViewPager.setOnPageChangeListener(pageChange);
								
								// Keeps the target index inside the new list.
								if(position>=data.size()){
									mViewPager.setCurrentItem(data.size()-1);
								}else{
									mViewPager.setCurrentItem(position);
								}
							}
						}
					}
				}
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					Utility.onFailure(statusCode, errorResponse);
				}
			});
		}
	}
	
	private void myFinish(){
		// From the map, the existing MapActivity is brought to the front instead of finishing;
		// this activity stays in the back stack.
		if(isMap){
			Intent intent = new Intent(PictureGalleryActivity.this,
					MapActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}else{
			finish();
		}
	}

	ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// 加载底部信息 第几页
			galleryPagenum.setText(mViewPager.getCurrentItem() + 1 + "/"
					+ data.size());
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Runs repeatedly while swiping and recomputes the notice, showTide, menu button and
			// caption from the current item, not from the scroll arguments.
			String curPath = data.get(mViewPager.getCurrentItem()).getPath();
			hasNoImg = curPath == null || curPath.equals("null");
			galleryNoimg.setVisibility(hasNoImg ? View.VISIBLE : View.GONE);
			if (data.get(mViewPager.getCurrentItem()).getImgInfoBean() != null) {
				showTide = true;
			} else {
				showTide = false;
			}
			if(LoadingCompletePosition[mViewPager.getCurrentItem()]){
				add.setVisibility(View.VISIBLE);
			}else{
				add.setVisibility(View.GONE);
			}
			if (StringUtil
					.isStringNull(data.get(mViewPager.getCurrentItem()).getName())) {
				galleryName.setVisibility(View.GONE);
			} else {
				galleryName.setVisibility(View.VISIBLE);
				galleryName.setText(data.get(mViewPager.getCurrentItem())
						.getName());
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a handled menu key returns true; for back, myFinish runs but the key is not marked
		// as handled.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myFinish();
		}
		if (!hasNoImg) {// 防止在无图情况下进入
			// The popup opens only when the current page has an image, and the key is consumed
			// only then.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				// 显示popwindow
				popMenuPictureMore = new PopMenuPictureMore(PictureGalleryActivity.this,
						pictureMoreClick, isMy,showTide);
				popMenuPictureMore.showAsDropDown(mViewPager);
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 图片按比例大小压缩方法（根据路径获取图片并压缩）
	 * 
	 * @param srcPath
	 * @return
	 */
	public Bitmap getImage(String srcPath) {
		// Decodes in two passes: the first reads only the size, the second decodes with a sample
		// size that brings the larger side near 640. For 1280x960, 960/640 = 1.5 rounds to 2 and
		// 1280/640 = 2, so inSampleSize is 2 and the result is about 640x480.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 640f;// 这里设置高度为640f
		float ww = 640f;// 这里设置宽度为640f
		int be = 1;// be=1表示不缩放
		// Images that fit within 640x640 keep a sample size of 1.
		if (h > hh || w > ww) {// 如果高或者宽大于预设的缩放值，则进行缩放
			be = Math.round(h / hh);
			int widthRatio = Math.round(w / ww);
			Log.i(tag, "heightRatio" + be + "   widthRatio" + widthRatio);
			// 采用高,宽比中最大的一个来算
			be = be > widthRatio ? be : widthRatio;
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置采样率

		// RGB_565 halves memory against ARGB_8888.
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		newOpts.inPurgeable = true;// 同时设置才会有效
		newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Counts the text after enter and tab characters are removed, so line breaks do not count
		// toward the limit.
		String temp =StringUtil.replaceEnterAndTab(s.toString());
		int leng=StringUtil.getStringLength(temp);
		int remain=REMARKMAX-leng;
		if (remain < 0) {
			// Setting the cut text runs this listener again with the shorter text; the cursor is
			// then moved to the end.
			edit.setText(StringUtil.cutString(temp, REMARKMAX));
			edit.setSelection(edit.getText().toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	/**
	 * Sends the caption update; a successful reply's name becomes the caption shown and is stored
	 * on the current item, and an empty name hides the caption.
	 */
	private void postDataToServer(String url,
			List<NameValuePair> param) {
		HttpHelper.getInstance().post(PictureGalleryActivity.this, url, param,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						Log.i(tag, "onSuccessCode:" +statusCode);
						if (statusCode ==200 && StringUtil.jsonObjNotEmpty(response)) {
							pDetail = (PhotoDetail) JsonParserHelper.gsonObj(response.toString(), PhotoDetail.class);
							if (pDetail != null) {
								if (!StringUtil.isStringNull(pDetail.getName())) {
									galleryName.setText(pDetail.getName());
									galleryName.setVisibility(View.VISIBLE);
								} else {
									galleryName.setText(null);
									galleryName.setVisibility(View.GONE);
								}
								// Writes the name to whichever page is current when the reply
								// arrives.
								data.get(mViewPager.getCurrentItem()).setName(pDetail.getName());
								isEdit = true;
							}
						}
					}
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}
	/**
	 * The int parameter named handler shadows the Handler field and only selects which reply
	 * branch runs; TIDES_POINT requests also show the progress dialog.
	 */
	private void getDataFormServer(String url, List<NameValuePair> param,final int handler) {
		if(handler == TIDES_POINT){
			loading.show();
		}
		HttpHelper.getInstance().get(PictureGalleryActivity.this, url, param,
				new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.i(tag, "onSuccessCode:" +statusCode);
				if (statusCode ==200 && StringUtil.jsonObjNotEmpty(response)) {
					// Tide reply: a return code of 0 opens PicTideDialog with the date and start
					// minute set before addTide; other codes show a no-tides toast.
					if (handler == TIDES_POINT) {
						loading.dismiss();
						int ret = JsonParserHelper.getRetCode(response);
						if (ret == 0) {
							CoordinatesInfo coordinatesInfo = (CoordinatesInfo) JsonParserHelper.gsonObj(
									response.toString(), CoordinatesInfo.class);
							if (coordinatesInfo != null) {
								PicTideDialog dialog = new PicTideDialog(
										PictureGalleryActivity.this, dateString,
										coordinatesInfo, minute);
								dialog.show();
							}
						} else {
							ToastUtli.getInstance().showToast(R.string.home_notides, Toast.LENGTH_SHORT);
						}
					}else if (handler == HANDLER_ADD_GETTIDE) {
						PhotoDetail photoDetail = (PhotoDetail) JsonParserHelper.gsonObj(response.toString(), PhotoDetail.class);
						
						double myLatitude = 0;
						double myLongitude = 0;
						String dataTime = photoDetail.getDate();
						
						double[] position = photoDetail.getPosition();
						if(position!=null && position.length>0){
							myLatitude = position[1];
							myLongitude = position[0];
						}
							
						if(myLatitude !=0 && myLongitude!=0 && !StringUtil.isStringNull(dataTime)){
							String formartData = null;
							try {
								Date date = UtilityConversion.parseDate(dataTime);
								SimpleDateFormat dateFormaterTimer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
								formartData = dateFormaterTimer.format(date);
							} catch (ParseException e) {
								// A parse failure here shows no toast; formartData stays null, so
								// no tide request follows.
								e.printStackTrace();
							}
							if (!StringUtil.isStringNull(formartData)) {
								String tideDate = formartData.split(" ")[0];
								String tideTime = formartData.split(" ")[1];
								Log.i(tag, "该图片的潮汐数据： latitude = "+myLatitude+" longitude = "+myLongitude+" "
										+ "tideDate = "+tideDate + " tideTime = "+tideTime);
								String[] my = tideTime.split(":");
								int hour = Integer.parseInt(my[0]);
								int min = Integer.parseInt(my[1]);
								//设置开始时间
								minute = hour * 60 + min;
								// 此处解析date
								dateString = tideDate;
								addTide(myLatitude,myLongitude);
							}
						}else{
							ToastUtli.getInstance().showToast(getString(R.string.cannot_gettide), Toast.LENGTH_SHORT);
						}
					}
				}
			}
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Only TIDES_POINT requests showed the progress dialog, so only they dismiss it.
				if (handler == TIDES_POINT) {
					loading.dismiss();
				}
				Utility.onFailure(statusCode, errorResponse);
			}

		});
	}
}
