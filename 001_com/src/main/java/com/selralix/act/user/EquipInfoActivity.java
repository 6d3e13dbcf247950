/*
 * Shows the equipment list of the signed-in user, or of another user whose uid arrives in the
 * "userinfo" intent extra, as three linked views: a category list, an item list for the chosen
 * category, and a photo pager for the chosen item. Network callbacks post the response JSON to the
 * main-thread handler, which rebuilds equipDetailData so that row 0 holds every item and each
 * later row holds one parsed category. The fields typePosition and equipPosition record the
 * current category and item, and every adapter rebuild reads them. For the user's own items, a
 * long press opens edit and delete options; delete asks for confirmation, sends a DELETE request
 * and then reloads the list. An "add.equip.scuueed" broadcast also reloads it.
 */
package com.selralix.act.user;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.adapter.EquipDetailAdapter;
import com.selralix.adapter.EquipTypeAdapter;
import com.selralix.model.DialogModel;
import com.selralix.model.Equip;
import com.selralix.model.ImageModel;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.EditEquipWindow;
import com.selralix.view.SelectEquipTypeWindow;
import com.selralix.view.window.UpdateDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class EquipInfoActivity extends Activity implements OnClickListener,
		OnPageChangeListener {

	private ViewPager viewPager;
	private TextView add;
	private ImageLoader mImageLoader;
	/**
	 * options1 is handed to EquipDetailAdapter for the item list and options2 is used for the
	 * pager photos; both come from DisPlayImageOption with different arguments.
	 */
	private DisplayImageOptions options1,options2;; // DisplayImageOptions是用于设置图片显示的类
	private ImageLoadingListener animateFirstListener;
	private ImageView back;
	private final String TAG = "EquipInfoActivity";

	/**
	 * Index of the selected item within the current category list; setImgInfo writes it.
	 */
	private int equipPosition;
	/**
	 * Index into equipDetailData, where 0 is the combined list of all items and N is parsed
	 * category N-1; it survives reloads, so a refresh keeps the same category selected.
	 */
	private int typePosition;
	
	/**
	 * Captured at long-press time because the edit and delete actions run later, from popup and
	 * dialog callbacks, after the touch position is gone.
	 */
	private String longClickEquipId;
	private int longClickPosition;

	private LinearLayout viewGroup;
	/**
	 * Page-indicator dots, replaced each time an EquipImgAdapter is built and recoloured by
	 * onPageSelected.
	 */
	private ImageView[] tips;

	private ListView typeList;
	private EquipTypeAdapter typeAdapter;
	private EquipDetailAdapter detailAdapter;
	private ListView contentList;

	/**
	 * Outer index follows typePosition and inner index follows equipPosition or longClickPosition.
	 */
	private List<List<Equip>> equipDetailData;
	SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance();
	private UserInfo userInfo;

	private final int HANDLER_KEY_EQUIP = 0;
	private final int HANDLER_KEY_DELEQUIP = 1;

	private UpdateDialog delDialog;


	/**
	 * Maximum photo height in pixels, 230dp converted for the device; taller photos are scaled
	 * down to it.
	 */
	private int  imgHeight;
	/**
	 * Static, so its value is shared across instances; this class only reads it, and while it is
	 * true the add button and long press show a wait toast instead of acting.
	 */
	public static boolean isAdding = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.equip_show);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		// For example, at a density of 3 this gives 690 pixels.
		imgHeight = DensityUtils.dip2px(getApplicationContext(), 230);

		// The receiver is registered here and unregistered in onDestroy, so refresh broadcasts are
		// handled for the whole life of the activity.
		registerBoradcastReceiver();
		init();
		initData();
	}

	@Override
	protected void onDestroy() {
		if(mBroadcastReceiver!=null) {
			this.unregisterReceiver(mBroadcastReceiver);
		}
		if(equipDetailData!=null) {
			// Empties the outer list so the nested item lists are no longer referenced from it.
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
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		viewGroup = (LinearLayout) this.findViewById(R.id.viewGroup);
		typeList = (ListView) this.findViewById(R.id.type);
		contentList = (ListView) this.findViewById(R.id.content);

		back.setOnClickListener(this);
		add.setOnClickListener(this);
		add.setVisibility(View.VISIBLE);
		add.setText(getString(R.string.broadselect_add));
		viewPager.setOnPageChangeListener(this);

	}
	
	/**
	 * True when showing someone else's equipment; it hides the add button and keeps the long-press
	 * listener off.
	 */
	private boolean isOtherEquip = false;
	private void initData() {
		// A null or empty extra means the own list, loaded with the stored session; otherwise the
		// extra's value is sent as the uid in the request path.
		if(StringUtil.isStringNull(getIntent().getStringExtra("userinfo"))){
			isOtherEquip = false;
			userInfo = spUtil.getUserInfo(getApplicationContext());
			equipInfo();
		}else{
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
			overridePendingTransition(R.anim.open_main,R.anim.close_next);
			break;
		case R.id.title_right:

			if (isAdding) {
				ToastUtli.getInstance().showToast(
						getString(R.string.wait_for_addequip), Toast.LENGTH_SHORT);
				return;
			}

			// Row 0 is the all-items list and implies no category, so a popup asks for one;
			// otherwise the category is typePosition - 1 because of that extra first row, e.g. row
			// 3 sends type 2.
			if (typePosition == 0) {
				equipTypeWindow = new SelectEquipTypeWindow(this,
						equipItemsOnClick);
				equipTypeWindow.showAtLocation(viewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				Intent intent = new Intent(getApplicationContext(),
						EquipAddActivity.class);
				intent.putExtra("type", typePosition - 1);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	OnItemClickListener typeItemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Clicking the row that is already selected does nothing; otherwise setDetailInfo
			// rebuilds the item list and shows the first item's photos.
			if (typePosition != position) {
				setDetailInfo(position);

				typeAdapter.setWhichPosition(position);
				typeAdapter.notifyDataSetChanged();
			}

		}
	};

	OnItemClickListener detailItemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Same guard as the category list: only a new row replaces the pager adapter.
			if (equipPosition != position) {
				setImgInfo(position);
				detailAdapter.setWhichPosition(position);
				detailAdapter.notifyDataSetChanged();
			}
		}
	};

	OnItemLongClickListener detailLong = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			if (isAdding) {
				ToastUtli.getInstance().showToast(
						getString(R.string.wait_for_addequip), Toast.LENGTH_SHORT);
			} else {
				longClickPosition = position;
				// The position refers to the list currently shown, so the item is taken from the
				// current category row.
				longClickEquipId = equipDetailData.get(typePosition).get(position).getId();
				Log.i("EquipInfoActivity","该装备的ID是："+longClickEquipId);
				editEquipWindow = new EditEquipWindow(EquipInfoActivity.this,
						editItemsOnClick);
				editEquipWindow.showAtLocation(viewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			// Returns false, reporting the long press as not consumed.
			return false;
		}
	};

	/**
	 * Created on the main thread, so message handling (and every adapter and view change below)
	 * runs on the UI thread even though the replies arrive from network callbacks.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case HANDLER_KEY_EQUIP:
				String jsonStr = msg.getData().getString("jsonStr");
				// Error bodies are posted under the same key as successes; this check is what
				// keeps them out of the parser.
				if (!ErrCode.isNetWorkError(jsonStr)) {
					equipDetailData = JsonParser.getEquipInfos2(jsonStr);
					List<Equip> allType = new ArrayList<Equip>();
					//所有装备添加到第一个
					for(int i = 0; i< equipDetailData.size();i++){
						for(int j =0 ;j<equipDetailData.get(i).size();j++){
							allType.add(equipDetailData.get(i).get(j));
						}
					}
					
					List<List<Equip>> temp = new ArrayList<List<Equip>>();
					// temp now points at the parsed list itself; equipDetailData gets a new outer
					// list, so clearing temp afterwards empties only the old outer list, while the
					// category lists it held remain referenced from the new one.
					temp = equipDetailData;
					equipDetailData = new ArrayList<List<Equip>>();
					equipDetailData.add(allType);
					for(int j=0; j<temp.size(); j++){
						equipDetailData.add(temp.get(j));
					}
					temp.clear();
					
					// Per-row item counts for the category adapter, e.g. [3,2,1] for the example
					// above.
					int[] infoNum = new int[equipDetailData.size()];
					for (int h = 0; h < equipDetailData.size(); h++) {
						infoNum[h] =equipDetailData.get(h).size();
					}
					typeAdapter = new EquipTypeAdapter(
							getApplicationContext(), infoNum);
					// Reapplies the previously selected category so a reload after an add or
					// delete keeps the user's place.
					typeAdapter.setWhichPosition(typePosition);
					typeList.setAdapter(typeAdapter);
					typeList.setOnItemClickListener(typeItemClick);
					contentList.setOnItemClickListener(detailItemClick);
					// Only the owner can edit or delete, so the long-press listener is attached
					// just for the own list.
					if(!isOtherEquip) {
						contentList.setOnItemLongClickListener(detailLong);
					}
					setDetailInfo(typePosition);

				}

				break;

			case HANDLER_KEY_DELEQUIP:
				String deljsonStr = msg.getData().getString("jsonStr");
				if (!ErrCode.isNetWorkError(deljsonStr)) {
					// A code of 0 counts as success and triggers a full reload.
					int ret = JsonParser.getCode(deljsonStr);
					if (ret == 0) {
						
						ToastUtli.getInstance().showToast(
								getString(R.string.topic_delete), Toast.LENGTH_SHORT);
						equipInfo();
					}
				}

				break;

			default:
				break;
			}
		};
	};

	/**
	 * Stores the position before building adapters so that setImgInfo reads the new category;
	 * selection always restarts at the category's first item.
	 */
	private void setDetailInfo(int position) {
		typePosition = position;
		if (equipDetailData != null) {
			if (equipDetailData.size() > 0) {

				detailAdapter = new EquipDetailAdapter(
						getApplicationContext(),
						equipDetailData.get(position), mImageLoader, options1,
						animateFirstListener);
				contentList.setAdapter(detailAdapter);

				setImgInfo(0);
			}
		}

	}

	private void setImgInfo(int position) {
		equipPosition = position;
		// An empty or null category gets an empty pager, which also clears the indicator dots
		// because the adapter rebuilds them from a zero-length array.
		if(equipDetailData.get(typePosition)==null||equipDetailData.get(typePosition).size()<=0){
			EquipImgAdapter imgAdapter = new EquipImgAdapter(new String[0]);
			viewPager.setAdapter(imgAdapter);
			return;
		}
			
		String[] photos = equipDetailData.get(typePosition).get(position).getImageIds();
		
		// With null photo ids the pager keeps whatever adapter it already had.
		if (photos != null) {
			EquipImgAdapter imgAdapter = new EquipImgAdapter(photos);
			viewPager.setAdapter(imgAdapter);
		}

	}

	/**
	 * Building an instance replaces the activity's tips array and the dot row, so the dots always
	 * match the most recently created adapter.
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
			viewGroup.removeAllViews();
			for (int i = 0; i < tips.length; i++) {
				ImageView imageView = new ImageView(getApplicationContext());

				imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));

				tips[i] = imageView;
				// The pager opens on page 0, so the first dot starts highlighted.
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.camera_m1);
				} else {
					tips[i].setBackgroundResource(R.drawable.camera_m2);
				}

				LayoutParams layoutParams = new LayoutParams(
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				// The dots are added with these wrap-content margins as their layout, which takes
				// the place of the 10x10 params set above.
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
		public boolean isViewFromObject(View view, Object object) {
			// Each page's root view is also its key object, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);

		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater
					.inflate(R.layout.equip_img, view, false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.img);

			// An empty id leaves the image view blank but still clickable.
			if (photos.length > 0&&!StringUtil.isStringNull(photos[position])) {
				int[] w_h = Utility.buildWidthAndHight(
						getApplicationContext(), photos[position]);
				// The original height is kept so the width is scaled by the same ratio; e.g.
				// 800x1000 with a cap of 690 becomes 552x690 (800*690/1000, truncated).
				// Multiplying before dividing avoids losing precision in the integer division.
				int tempH = w_h[1];
				// 超过最大高度时按比例缩小
				if(w_h[1]>imgHeight){
				  w_h[1] = imgHeight;
				  w_h[0] = w_h[0]*imgHeight/tempH;
			     
				}
				imageView.setLayoutParams(new LayoutParams(w_h[0], w_h[1]));
				 // Requests the image at the capped height so the loaded bitmap matches the view
				 // size set above.
				 String imageUrl = DisPlayImageOption.getInstance().getImageWH(photos[position],0,w_h[1],false);
				mImageLoader.displayImage(imageUrl, imageView, options2,
						animateFirstListener);
			}
			imageView.setScaleType(ScaleType.CENTER);
			// Tapping opens the gallery with all of this item's photos, each tagged "old",
			// starting at the tapped page.
			imageView.setOnClickListener(new OnClickListener() {

					public void onClick  (View v) {
						ArrayList<ImageModel> data = new ArrayList<ImageModel>();

						for (int i = 0; i < photos.length; i++) {
							ImageModel model = new ImageModel();
							model.setKey("old");
							model.setPath(photos[i]);
							data.add(model);
						}
						Intent intent = new Intent(EquipInfoActivity.this,
								PictureGalleryActivity.class);
						intent.putExtra("data", data);
						intent.putExtra("position", position);
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					}

				});

			// Adds the page into the container; the same view is returned as the key checked by
			// isViewFromObject.
			view.addView(imageLayout, 0);

			return imageLayout;
		}

	}

	/**
	 * Requests the own list only when a network is available and a login is present; both success
	 * and failure bodies are sent to the handler, which sorts them with ErrCode.
	 */
	private void equipInfo() {

		if (!SystemTool.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle);
		} else {
			if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
					getApplicationContext(), false)) {
				RequestParams params = UrlMakerParameter.getInstance()
						.userLoginInfoReqParams(userInfo.getUid(),
								userInfo.getSessionid());
				HttpHelper.getInstance().get(this,
						"https://api.fishlog.example/v2/my/equips", params,
						new JsonHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									 JSONObject response) {
								Log.i(TAG, "onSuccessCode:"
										+ statusCode);
								if (statusCode == 200) {
									if (StringUtil.jsonObjNotEmpty(response))
										SendMessageUtil.sendMessage(
												response.toString(),
												handler,
												HANDLER_KEY_EQUIP);
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
												  Throwable throwable, JSONObject errorResponse) {
								Utility.onFailure(statusCode, errorResponse);
								if (StringUtil.jsonObjNotEmpty(errorResponse)) {

									SendMessageUtil.sendMessage(
											errorResponse.toString(),
											handler, HANDLER_KEY_EQUIP);

								}
							}

						});
			}
		}

	}
	
	/**
	 * Has no login check and no request params; the uid is appended to the path, and failure
	 * bodies also go to the handler.
	 */
	private void otherEquipInfo(String othersUid){
		if (!SystemTool.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle);
		} else {
				HttpHelper.getInstance().get(this,
						"https://api.fishlog.example/v2/user/equips" + "/"+othersUid,
						new JsonHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									 JSONObject response) {
								Log.i(TAG, "onSuccessCode:"
										+ statusCode);
								if (statusCode == 200) {
									if (StringUtil.jsonObjNotEmpty(response))
										SendMessageUtil.sendMessage(
												response.toString(),
												handler,
												HANDLER_KEY_EQUIP);
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
												  Throwable throwable, JSONObject errorResponse) {
								if (StringUtil.jsonObjNotEmpty(errorResponse)) {

									SendMessageUtil.sendMessage(
											errorResponse.toString(),
											handler, HANDLER_KEY_EQUIP);

								}
							}

						});
			
		}

	}

	SelectEquipTypeWindow equipTypeWindow;
	EditEquipWindow editEquipWindow;
	
	/**
	 * Maps the six popup buttons to categories 0-5; any other id falls through with 0. The popup
	 * is dismissed before the add screen starts.
	 */
	OnClickListener equipItemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			equipTypeWindow.dismiss();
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

			default:
				break;
			}
			Intent intent = new Intent(getApplicationContext(),
						EquipAddActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}
	};
	
	/**
	 * The edit option opens the editor directly; delete goes through a confirmation dialog first.
	 */
	OnClickListener editItemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			editEquipWindow.dismiss();
			switch (v.getId()) {
			case R.id.pop_editequip:
				EditEquip();
				break;
			case R.id.pop_delequip:
				initDialog();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Deletes the item recorded at long-press time; a retCode of 0 shows a toast and reloads, so
	 * the deleted item disappears from every row, including row 0.
	 */
	private void  delEquip(){
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
				getApplicationContext(), true)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.userLoginInfoParams(userInfo.getUid(), userInfo.getSessionid());
			
			HttpHelper.getInstance().del(this,
					"https://api.fishlog.example/v2/my/equip/" + longClickEquipId,
					params, new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							
							Log.i(TAG, "onSuccessCode:" + statusCode);
							if (statusCode == 200) {
								if (StringUtil.jsonObjNotEmpty(response)) {
									Log.i(TAG, "onSuccess:" + response.toString());
									int retCode = JsonParserHelper
											.getRetCode(response);
									if (retCode == 0) {
										ToastUtli.getInstance().showToast(
												getString(R.string.topic_delete), Toast.LENGTH_SHORT);
										equipInfo();

							}
						}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable,
								JSONObject errorResponse) {
							Intent intent = null;
							// A 401 reply logs the user out, broadcasts the exit action and closes
							// this screen; Utility.onFailure still runs for every failure status.
							if (statusCode == 401) {
								MyApplicaton.getInstance().logOut();
								intent = new Intent("com.selralix.action.afterexit");
								sendBroadcast(intent);
								finish();
							}
							Utility.onFailure(statusCode, errorResponse);
						}

					});
		}
	}

	
	/**
	 * Passes the long-pressed Equip object itself, so Equip must be Serializable or Parcelable for
	 * this putExtra call to compile.
	 */
	private void  EditEquip() {
		Intent intent = new Intent(this,
				EquipAddActivity.class);
		intent.putExtra("equip", equipDetailData.get(typePosition).get(longClickPosition));
		startActivity(intent);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Highlights the dot whose index equals the shown page and dims all others.
	 */
	@Override
	public void onPageSelected(int position) {
		int i = 0;

		if (tips != null) {
			for (i = 0; i < tips.length; i++) {
				if (i == position) {
					tips[i].setBackgroundResource(R.drawable.camera_m1);
				} else {
					tips[i].setBackgroundResource(R.drawable.camera_m2);
				}
			}

		}

	}

	private void initDisplayOptions1() {
		options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
	}
	
	private void initDisplayOptions2() {
		options2 = DisPlayImageOption.getInstance().initImageLoaderDisplay(10);
	}

	/**
	 * Fades an image in only the first time its URI loads; the list is static and synchronized, so
	 * it is shared by all instances for the life of the process and later displays of the same URI
	 * appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	
	/**
	 * Only the back key is handled, using the same closing animation as the back button in the
	 * title bar.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.open_main,R.anim.close_next);
		}
		return false;

	}
	
	/**
	 * Reloads the own list when an add succeeds.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			//添加装备成功后刷新列表
			if(action.equals("add.equip.scuueed")){
				equipInfo();
			}

		}
	};
	
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("add.equip.scuueed");
		// 注册广播
		this.registerReceiver(mBroadcastReceiver, myIntentFilter);

	}
	
	
	/**
	 * Builds the delete confirmation; OK dismisses it and then calls delEquip, which uses the id
	 * stored at long press.
	 */
	private void initDialog() {
    	DialogModel dialogModel = new DialogModel();
    	dialogModel.setTitle("");
    	dialogModel.setContent(StringUtil.getString(R.string.sure_delequip));
    	dialogModel.setOk(StringUtil.getString(R.string.pas_submit));
    	dialogModel.setCancel(StringUtil.getString(R.string.cancel));
    	dialogModel.setType(1);

		delDialog = new UpdateDialog(this, dialogModel, new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				delDialog.dismiss();
				delEquip();
			}
		});

		delDialog.show();
		
	}

}
