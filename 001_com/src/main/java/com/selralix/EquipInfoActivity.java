/*
 * Shows a user's fishing equipment grouped by type in two lists, with a photo pager and dot
 * indicators for the selected item. Equipment is fetched over HTTPS on a background thread, and
 * the raw JSON string is posted to the main-thread handler. The handler parses it into a list of
 * per-type lists, puts a merged list of every item at index 0, and rebuilds the adapters. Whether
 * the screen shows your own equipment or another user's depends on the "userinfo" extra. Only your
 * own equipment gets the add button and the long-press edit and delete popup, and a successful
 * delete or an add-success broadcast reloads the data. The list clicks and the handler share
 * typePosition, equipPosition and equipDetailData, and together these decide what the detail list
 * and the pager display.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.adapter.EquipDetailAdapter;
import com.selralix.adapter.EquipTypeAdapter;
import com.selralix.model.Equip;
import com.selralix.model.ImageModel;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.view.EditEquipWindow;
import com.selralix.view.MyDialog;
import com.selralix.view.SelectEquipTypeWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Handles its own back and add clicks, and listens for pager page changes so it can move the
 * highlighted dot.
 */
public class EquipInfoActivity extends Activity implements OnClickListener,OnPageChangeListener{

	private final String TAG = "EquipInfoActivity";

	private ImageView back;
	private TextView add;
	SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance();

	private DisplayImageOptions options1;
	private DisplayImageOptions options2;
	private ImageLoader mImageLoader;

	/**
	 * Message codes passed through sendMessage so the handler can tell a fetch result from a
	 * delete result.
	 */
	private final int HANDLER_KEY_EQUIP = 0;
	private final int HANDLER_KEY_DELEQUIP = 1;
	private Dialog makeSureDialog;
	private ListView typeList, contentList;
	private EquipTypeAdapter typeAdapter;
	private EquipDetailAdapter detailAdapter;

	/**
	 * Index 0 holds every equip merged, and index i (i ≥ 1) holds parsed group i-1. typePosition
	 * indexes the outer list and equipPosition indexes the inner one.
	 */
	private List<List<Equip>> equipDetailData;
	/**
	 * Starts at 0, so the first load shows the merged list, and the value is kept across reloads.
	 */
	private int typePosition;
	private int equipPosition;
	/**
	 * Captured on long press and read later, after the popup or the dialog, by delEquip and
	 * EditEquip.
	 */
	private String longClickEquipId;
	private int longClickPosition;
	private ViewPager viewPager;
	private ImageView[] tips;
	private LinearLayout viewGroup;
	private UserInfo userInfo;
	/**
	 * Static, so the value is shared by every instance. While it is true, the add button and long
	 * press only show a wait toast.
	 */
	public static boolean isAdding = false;
	/**
	 * True when the "userinfo" extra names another user, and it keeps the edit/delete long-press
	 * listener off the list.
	 */
	private boolean isOtherEquip = false;
	private int imgHeight;
	private int imgWidth = 900;
	private SelectEquipTypeWindow equipTypeWindow;
	private EditEquipWindow editEquipWindow;

	AdapterView.OnItemClickListener typeItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Clicking the type that is already selected does nothing. Any other type rebuilds the
			// detail list and resets the pager to that type's first item.
			if (typePosition != position) {
				setDetailInfo(position);
				typeAdapter.setWhichPosition(position);
				typeAdapter.notifyDataSetChanged();
			}
		}
	};
	AdapterView.OnItemClickListener detailItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Re-selecting the current equip skips rebuilding the pager, because building a new
			// adapter would reset the dots.
			if (equipPosition != position) {
				setImgInfo(position);
				detailAdapter.setWhichPosition(position);
				detailAdapter.notifyDataSetChanged();
			}
		}
	};

	AdapterView.OnItemLongClickListener detailLong = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View arg1,
									   int position, long arg3) {
			if (isAdding) {
				ToastUtli.getInstance().showToast(getString(R.string.wait_for_addequip), Toast.LENGTH_SHORT);

			} else
			{
				longClickPosition = position;
				// The position is relative to the list for the current type. Through index 0, the
				// same equip can be reached from the merged list.
				longClickEquipId = equipDetailData.get(typePosition).get(position).getId();
				Log.i(TAG,"该装备的ID是："+longClickEquipId);
				editEquipWindow = new EditEquipWindow(EquipInfoActivity.this,editItemsOnClick);
				editEquipWindow.showAtLocation(viewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and its layout is
		// set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.equip_show);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		// Caps the height of pager photos at 230 dp, converted to pixels for this screen.
		imgHeight = UtilityConversion.dpToPx(this.getApplicationContext(), 230);
		// Registered before loading, so an add-success broadcast triggers a reload for as long as
		// the activity lives. It is unregistered in onDestroy.
		registerBoradcastReceiver();
		init();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		if (equipDetailData != null) {
			equipDetailData.clear();

		}
		System.gc();
		super.onDestroy();
	}

	private void init() {
		mImageLoader = ImageLoader.getInstance();
		initDisplayOptions1();
		initDisplayOptions2();
		animateFirstListener = new AnimateFirstDisplayListener();
		equipDetailData = new ArrayList<List<Equip>>();
		back = (ImageView) findViewById(R.id.back);
		add = (TextView) findViewById(R.id.title_right);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.equip_info));
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		typeList = (ListView) findViewById(R.id.type);
		contentList = (ListView) findViewById(R.id.content);
		back.setOnClickListener(this);
		add.setOnClickListener(this);
		add.setVisibility(View.VISIBLE);
		add.setText(getString(R.string.broadselect_add));
		viewPager.setOnPageChangeListener(this);
	}

	private void initData() {
		// With no "userinfo" extra, the logged-in user comes from preferences. Otherwise the extra
		// is used as another user's uid and the add button is hidden.
		if (Utility.isStringNull(getIntent().getStringExtra("userinfo"))) {
			isOtherEquip = false;
			userInfo = spUtil.getUserInfo(getApplicationContext());
			equipInfo();
		} else {
			isOtherEquip = true;
			otherEquipInfo(getIntent().getStringExtra("userinfo"));
			add.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
				break;
			case R.id.title_right://添加
				if (isAdding) {
					ToastUtli.getInstance().showToast(getString(R.string.wait_for_addequip), Toast.LENGTH_SHORT);
				} else {
					// Index 0 is the merged list, which has no single type, so a popup asks for
					// one. Otherwise typePosition - 1 is the group index; for example, position 3
					// opens the add screen with type 2.
					if (typePosition == 0) {
						equipTypeWindow = new SelectEquipTypeWindow(EquipInfoActivity.this, equipItemsOnClick);
						equipTypeWindow.showAtLocation(viewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						Intent intent = new Intent(this.getApplicationContext(), EquipAddActivity.class);
						intent.putExtra("type", typePosition - 1);
						startActivity(intent);
					}

				}
				break;
			default:
				break;
		}
	}

	/**
	 * Records the type even when no data has loaded. It then binds a fresh detail adapter to that
	 * group and shows the photos of its first equip.
	 */
	private void setDetailInfo(int position) {
		typePosition = position;
		if (equipDetailData != null && equipDetailData.size() > 0) {
			detailAdapter = new EquipDetailAdapter(this.getApplicationContext(), equipDetailData.get(position), mImageLoader, options1, animateFirstListener);
			contentList.setAdapter(detailAdapter);
			setImgInfo(0);
		}
	}

	/**
	 * For a non-empty group, the pager gets that equip's image ids, and the pager is left as it
	 * was if those ids are null. For an empty group, an empty adapter is used, which also clears
	 * the dots.
	 */
	private void setImgInfo(int position) {
		equipPosition = position;
		if (equipDetailData.get(typePosition) != null && equipDetailData.get(typePosition).size() > 0) {
			String[] photos = equipDetailData.get(typePosition).get(position).getImageIds();
			if (photos != null) {
				EquipImgAdapter imgAdapter = new EquipImgAdapter(photos);
				viewPager.setAdapter(imgAdapter);
			}
		}else {
			EquipImgAdapter imgAdapter = new EquipImgAdapter(new String[]{});
			viewPager.setAdapter(imgAdapter);
		}

	}

	/**
	 * The login check runs on the main thread and again inside the worker. The uid and session id
	 * go out as GET parameters, and the reply comes back through HANDLER_KEY_EQUIP.
	 */
	private void equipInfo() {
		if (!Utility.isNetworkOpen(this.getApplicationContext())) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
		} else if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
						String params = UrlMakerParameter.getInstance().feedAllUserParameter(userInfo.getUid(), userInfo.getSessionid());
						String jsonStr = CounectServiceHttps.connectserviceGet("https://api.tackle.example/v2/my/equips", params, getApplicationContext());
						Log.i(TAG, " 获取用户装备信息====" + jsonStr);
						sendMessage(jsonStr, HANDLER_KEY_EQUIP);
					}

				}
			}).start();
		}
	}
	/**
	 * Sends no session parameters and appends the uid to the path instead. The same handler key
	 * means the reply is parsed exactly like your own list.
	 */
	private void otherEquipInfo(final String othersUid){
		if (!Utility.isNetworkOpen(this.getApplicationContext())) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
		} else{
			new Thread(new Runnable() {

				@Override
				public void run() {
					String jsonStr = CounectServiceHttps.connectserviceGet("https://api.tackle.example/v2/user/equips/"+othersUid, "", getApplicationContext());
					Log.i(TAG, " 获取用户装备信息====" + jsonStr);
					sendMessage(jsonStr, HANDLER_KEY_EQUIP);

				}
			}).start();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// tips is replaced by each new EquipImgAdapter. The selected page's dot gets camera_m1 and
		// every other dot gets camera_m2.
		if (tips != null) {
			for (int i = 0; i < tips.length; i++) {
				if (i == arg0) {
					tips[i].setBackgroundResource(R.drawable.camera_m1);
				} else {
					tips[i].setBackgroundResource(R.drawable.camera_m2);
				}

			}
		}
	}

	/**
	 * Builds one page per photo id. Its constructor also replaces the activity's tips array and
	 * dot views, so creating an adapter resets the indicators to page 0.
	 */
	public class EquipImgAdapter extends PagerAdapter {

		private String[] photos;
		private LayoutInflater inflater;

		public EquipImgAdapter(String[] photos) {
			this.photos = photos;
			inflater = getLayoutInflater();
			tips = new ImageView[photos.length];
			addViewGroup();
		}

		private void addViewGroup() {
			// The old dots are removed first so that the dot count always matches the photo count.
			viewGroup.removeAllViews();
			for (int i = 0; i < tips.length; i++) {
				ImageView imageView = new ImageView(EquipInfoActivity.this.getApplicationContext());
				imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(10, 10));
				tips[i] = imageView;
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.camera_m1);
				} else {
					tips[i].setBackgroundResource(R.drawable.camera_m2);
				}
				LayoutParams layoutParams = new LayoutParams(new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				viewGroup.addView(imageView, layoutParams);
			}
		}

		@Override
		public int getCount() {
			return photos.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Each page object is the inflated layout itself, as instantiateItem returns.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.equip_img, view, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.img);
			// Heights above imgHeight are capped, and the width is scaled by the same ratio. For
			// example, 600×900 with imgHeight 690 gives a width of 600*690/900 = 460. Multiplying
			// before dividing keeps the integer result accurate.
			if (photos.length > 0 && !Utility.isStringNull(photos[position])) {
				int[] w_h = Utility.buildWidthAndHight(EquipInfoActivity.this.getApplicationContext(), photos[position]);
				int width, tempH;
				width = w_h[0];
				tempH = w_h[1];
				if (w_h[1] > imgHeight) {
					w_h[1] = imgHeight;
					w_h[0] = w_h[0] * imgHeight / tempH;
				}
				imageView.setLayoutParams(new LinearLayout.LayoutParams(w_h[0], w_h[1]));
				// The image URL is built with the capped height. Pages with a blank id get no
				// image but still take a page.
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(photos[position], 0, w_h[1], false);
				mImageLoader.displayImage(imageUrl, imageView, options2, animateFirstListener);
			}
			// CENTER shows the bitmap unscaled and centred, cropping it if it is larger than the
			// view.
			imageView.setScaleType(ScaleType.CENTER);
			// Opens the gallery with every photo of this equip, each wrapped as an ImageModel
			// keyed "old", and starts at the tapped page.
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ArrayList<ImageModel> data = new ArrayList<ImageModel>();
					for (int i = 0; i < photos.length; i++) {
						ImageModel model = new ImageModel();
						model.setKey("old");
						model.setPath(photos[i]);
						data.add(model);
					}
					Intent intent = new Intent(EquipInfoActivity.this, PictureGalleryActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("position", position);
					startActivity(intent);
				}
			});
			view.addView(imageLayout, 0);
			return imageLayout;
		}

	}

	private ImageLoadingListener animateFirstListener;

	/**
	 * The class is static, so it holds no reference to the activity. displayedImages is static
	 * too, so the fade plays only the first time a URI completes while the process lives, and the
	 * list grows with each distinct URI.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener  {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The list is a synchronized wrapper, but contains and add are still two separate
				// calls.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}

	}

	/**
	 * Sends a DELETE to the path ending in the equip id captured at long press, with uid and
	 * session parameters. The reply goes through HANDLER_KEY_DELEQUIP.
	 */
	private void delEquip() {
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), true)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					List<NameValuePair> params = UrlMakerParameter.getInstance().delPhotoParameter(userInfo.getUid(), userInfo.getSessionid());
					String jsonStr = CounectServiceHttps.connectserviceDel("https://api.tackle.example/v2/my/equip/" + longClickEquipId, params, EquipInfoActivity.this);
					Log.i(TAG, "delEquipJsonStr==" + jsonStr);
					sendMessage(jsonStr, HANDLER_KEY_DELEQUIP);
				}
			}).start();
		}
	}
	private void EditEquip(){
		Intent intent = new Intent(this, EquipAddActivity.class);
		// Putting an Equip into the intent compiles only because Equip is Serializable or
		// Parcelable. longClickPosition is relative to the type list shown at long-press time.
		intent.putExtra("equip", equipDetailData.get(typePosition).get(longClickPosition));
		startActivity(intent);
	}

	private void initDisplayOptions1() {
		// options1 (argument 0) is given to the detail list adapter, and options2 (argument 10) is
		// used for pager photos.
		options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
	}

	private void initDisplayOptions2() {
		int roundnum = 10;
		options2 = DisPlayImageOption.getInstance().initImageLoaderDisplay(roundnum);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes the screen with the same transition as the back button.
			this.finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
		return false;
	}

	/**
	 * Called from worker threads. The handler is created as a field during construction on the
	 * main thread, so handleMessage runs on the UI thread. The JSON travels in the Bundle under
	 * "jsonStr".
	 */
	private void sendMessage(String message, int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
				case HANDLER_KEY_EQUIP:
					String jsonStr = msg.getData().getString("jsonStr");
					// When a network error is reported, the lists keep whatever they showed
					// before.
					if (!ErrCode.isNetWorkError(jsonStr)) {
						equipDetailData = JsonParser.getEquipInfos(jsonStr);
						List<Equip> allType = new ArrayList<Equip>();
						// For example, groups of sizes [2,0,3] give allType 5 items,
						// equipDetailData becomes [all(5), g0(2), g1(0), g2(3)], and infoNum is
						// [5,2,0,3].
						for (int i = 0; i < equipDetailData.size(); i++) {
							for (int j = 0; j < equipDetailData.get(i).size(); j++) {
								allType.add(equipDetailData.get(i).get(j));
							}
						}
						List<List<Equip>> aList = new ArrayList<List<Equip>>();
						aList = equipDetailData;
						// the first entry holds every equip of all types
						equipDetailData = new ArrayList<List<Equip>>();
						equipDetailData.add(allType);
						int j;
						for (j = 0; j < aList.size(); j++) {
							equipDetailData.add(aList.get(j));
						}

						// Clearing aList empties only the outer temporary list. The inner lists
						// were already copied by reference, so they stay in equipDetailData.
						aList.clear();

						int[] infoNum = new int[equipDetailData.size()];
						for (int i = 0; i < equipDetailData.size(); i++) {
							infoNum[i] = equipDetailData.get(i).size();
						}
						typeAdapter = new EquipTypeAdapter(EquipInfoActivity.this.getApplicationContext(), infoNum);
						// Reuses the type selected before the reload, for example after a delete
						// or an add, while setDetailInfo resets the equip to the first one.
						typeAdapter.setWhichPosition(typePosition);
						typeList.setAdapter(typeAdapter);
						typeList.setOnItemClickListener(typeItemClick);
						contentList.setOnItemClickListener(detailItemClick);
						if (!isOtherEquip) {
							// Long press, which leads to edit and delete, is attached only when
							// viewing your own equipment.
							contentList.setOnItemLongClickListener(detailLong);
						}
						setDetailInfo(typePosition);

					}
					break;
				case HANDLER_KEY_DELEQUIP://删除装备，返回信息
					String deljsonStr = msg.getData().getString("jsonStr");
					if(!ErrCode.isNetWorkError(deljsonStr)){
						int ret = JsonParser.getCode(deljsonStr);
						// Only a code of 0 shows the deleted toast and refetches, and other codes
						// are ignored without a message.
						if(ret==0){
							ToastUtli.getInstance().showToast(getString(R.string.topic_delete), Toast.LENGTH_SHORT);
							equipInfo();
						}
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Builds a new confirmation dialog each time. Its OK button deletes the equip whose id was
	 * captured on long press, and it is sized to 90% of the screen width.
	 */
	private void initDialog(){
		makeSureDialog=new MyDialog(EquipInfoActivity.this,R.style.MyDialog);
		makeSureDialog.setContentView(R.layout.report_dialog);
		TextView text=(TextView)makeSureDialog.findViewById(R.id.text);
		text.setText(getString(R.string.sure_delequip));
		TextView ok=(TextView)makeSureDialog.findViewById(R.id.ok);
		TextView cancel=(TextView)makeSureDialog.findViewById(R.id.cancel);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delEquip();
				makeSureDialog.dismiss();

			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				makeSureDialog.dismiss();
			}
		});
		makeSureDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = makeSureDialog.getWindow().getAttributes();
		// For example, a 1080-pixel-wide screen gives a 972-pixel dialog.
		params.width = (int)(dm.widthPixels*0.9);// 宽度
		makeSureDialog.getWindow().setAttributes(params);
		makeSureDialog.show();
	}

	OnClickListener editItemsOnClick = new OnClickListener() {
		// 为弹出窗口实现监听类
		public void onClick(View v) {
			// Dismissed before acting, so the popup is gone before the edit screen or the dialog
			// appears.
			editEquipWindow.dismiss();
			switch (v.getId()) {
				case R.id.pop_editequip://编辑
					EditEquip();
					break;
				case R.id.pop_delequip://删除
					initDialog();
					break;
			}
		}
	};
	OnClickListener equipItemsOnClick = new OnClickListener() {
		// 为弹出窗口实现监听类
		public void onClick(View v) {
			equipTypeWindow.dismiss();
			// Defaults to 0 for any unexpected id. These values follow the same order as
			// typePosition - 1 used by the add button.
			int type = 0;
			switch (v.getId()) {
				case R.id.pop_fishing_rod:
					type = 0;
					break;
				case R.id.pop_fishing_ship:
					type = 1;
					break;
				case R.id.pop_fishhook:
					type = 2;
					break;
				case R.id.pop_fish_tape:
					type = 3;

					break;
				case R.id.pop_clothes:
					type = 4;
					break;
				case R.id.pop_fishing_tool:
					type = 5;
					break;
			}

			Intent intent = new Intent(getApplicationContext(), EquipAddActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}
	};
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes through equipInfo when the add-success action arrives.
			if (intent.getAction().equals("add.equip.scuueed")) {
				equipInfo();

			}


		}

	};

	/**
	 * Listens only for the add-success action, and the receiver is unregistered in onDestroy.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("add.equip.scuueed");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
}
