/*
 * Lets the user add a new fishing-gear entry or edit an existing one, uploads its photos and posts
 * the entry to the server. onCreate picks edit mode when an Equip arrives as the "equip" extra and
 * add mode otherwise, and initData shows only the form rows that fit the category. Pressing sure
 * runs sendBefore, which checks the input, closes the screen and uploads new photos on a worker
 * thread. The handler then gathers the visible rows into an EquipParamsInfo, and addEuqip posts
 * it. On failure onPostFailed stores the form in the static OptionsData fields and starts a fresh
 * copy of this screen, whose setCacheData restores it.
 */
package com.selralix.act.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.R;
import com.selralix.SelectAlbumActivity;
import com.selralix.SelectPhotosCatalogActivity;
import com.selralix.act.find.CameraActivity;
import com.selralix.act.tide.BroadSelectsActivity;
import com.selralix.adapter.EquipImgAdapter;
import com.selralix.model.Equip;
import com.selralix.model.EquipParamsInfo;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.OptionsData;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CameraUtil;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SendNotificationUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.SelectPicPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One TextWatcher instance serves five EditTexts, so the watcher methods use the focused view's id
 * to tell which field changed.
 */
public class EquipAddActivity extends Activity implements View.OnClickListener,
		TextWatcher {

	private ImageView back;
	private TextView sure, title, typeType, typeContent;
	private EditText equipTopic, lengthContent;
	private LinearLayout contentBroadLay, contentNumLay, contentUseLay,
			contentModelLay, contentPriceLay, contentRemarkLay, contentTypeLay,contentLengthLay,isSendTopicLay;
	private GridView equipImg;
	private EditText numContent, modelContent, priceContent, remarkContent;

	private TextView broadContent, useContent, numType, modelType, priceType,
			remarkType, useType,lengthType,topLimit;

	/**
	 * In edit mode this is the Equip passed in; in add mode it is an empty Equip. On a failed
	 * edit, onPostFailed passes it on again.
	 */
	private Equip equip;
	/**
	 * Category code, 0 to 5, which decides the visible rows, typeName and title in initData. It is
	 * sent to the server as the category.
	 */
	private int equipType;
	/**
	 * Category label passed to BroadSelectsActivity as "type" and to SetSpecActivity as "mySpec".
	 */
	private String typeName;
	// 日志输出标志
	private final String tag = "EquipAddActivity";
	/**
	 * Request code for the brand picker; handled in onActivityResult.
	 */
	private final int BROAD_SELECT = 0;
	/**
	 * Request code shared by the use row and the type row. Both open SetSpecActivity, and the
	 * result is shown in whichever of the two rows is visible.
	 */
	private final int USE_TYPE_SELECT = 6;
	/**
	 * Handler message codes. DEL and CLOSE come from outside this class through the handler given
	 * to EquipImgAdapter. FAIL and SEND are posted by the upload thread in sendBefore.
	 */
	private final int HANDLER_KEY_DEL = 3;
	private final int HANDLER_KEY_CLOSE = 4;
	private final int HANDLER_KEY_FAIL = 1;
	private final int HANDLER_KEY_SEND = 2;
	/**
	 * Chosen photos in display order. A key of "new" marks a local file that still has to be
	 * uploaded; "old" marks an id already on the server. The broadcast receiver and setCacheData
	 * replace the whole list.
	 */
	private ArrayList<ImageModel> equipImgData = new ArrayList<ImageModel>();
	private Button numSubtract, numAdd;
	private CheckBox isSendTopic;
	private TextView isSendTopicTxt;

	/**
	 * Set again in onCreate before any other use, so its initial value has no effect.
	 */
	private boolean isEditEquip = true;
	private EquipImgAdapter imgAdapter;
	/**
	 * Notification id for the "adding"/"editing" notice posted when the upload starts.
	 */
	private final int Notification_ID_BASE = 2;

	/**
	 * Selected use or spec entries. It is sent to SetSpecActivity as "oldData" and turned into the
	 * JSON purpose array when the entry is sent.
	 */
	private List<String> typeUseData = new ArrayList<String>();

	/**
	 * Length limit for the remark and topic fields. The topic counter starts at this value.
	 */
	private int REMARKMAX = 60;
	/**
	 * Length limit for the model, price and length fields.
	 */
	private int MAX = 40;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	// 设置图片的属性
	private ImageLoadingListener animateFirstListener;

	SelectPicPopupWindow menuWindow; // 自定义弹出的菜单

	private RelativeLayout sendtotopicGrp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equip_add);
		init();
		// A non-null "equip" extra decides edit mode. Editing hides the post-to-topic option.
		if (getIntent().getSerializableExtra("equip") != null) {
			isEditEquip = true;
			equip = (Equip) getIntent().getSerializableExtra("equip");
			equipType = Integer.parseInt(equip.getCategory()); // 0:rod,1:reel,2:lure,3:line,4:apparel,5:accessories
			isSendTopicLay.setVisibility(View.GONE);
		}else{
			equipType = getIntent().getIntExtra("type", 0); // 0:rod,1:reel,2:lure,3:line,4:apparel,5:accessories
			isEditEquip = false;
			equip = new Equip();
			isSendTopicLay.setVisibility(View.VISIBLE);
		}
		// initData must run after equipType and equip are set, since it reads both.
		initData();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in init; unregistering a receiver that was never registered
		// would throw.
		this.unregisterReceiver(mBroadcastReceiver);
		// The static form cache is dropped whenever this screen is destroyed. A failed send caches
		// again afterwards in onPostFailed.
		clearCache();
		super.onDestroy();
	}

	/**
	 * Registers the photo-list receiver, sets up the image loader and finds views. It also wires
	 * click and text listeners. It must run before initData, which uses these views.
	 */
	private void init() {
		// 注册广播接收器
		registerBoradcastReceiver();

		// 设置图片的属性
		mImageLoader = ImageLoader.getInstance();
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.community_release_icon_fail,
				R.drawable.camera_friends_sends_pictures_no,
				R.drawable.community_release_icon_default, 0);
		// Fades each image URI in only the first time it is shown. Repeat loads appear at once.
		animateFirstListener = new EquipAddActivity.AnimateFirstDisplayListener();

		back = (ImageView) findViewById(R.id.back);
		sure = (TextView) findViewById(R.id.sure);
		equipImg = (GridView) findViewById(R.id.equip_img);
		title = (TextView) findViewById(R.id.title);
		equipTopic = (EditText) findViewById(R.id.equip_topic);
		contentBroadLay = (LinearLayout) findViewById(R.id.content_broad_lay);
		contentNumLay = (LinearLayout) findViewById(R.id.content_num_lay);
		contentUseLay = (LinearLayout) findViewById(R.id.content_use_lay);
		contentModelLay = (LinearLayout) findViewById(R.id.content_model_lay);
		contentPriceLay = (LinearLayout) findViewById(R.id.content_price_lay);
		contentRemarkLay = (LinearLayout) findViewById(R.id.content_remark_lay);
		contentTypeLay = (LinearLayout) findViewById(R.id.content_type_lay);
		contentLengthLay = (LinearLayout) findViewById(R.id.content_length_lay);
		isSendTopicLay = (LinearLayout) findViewById(R.id.is_send_topic_lay);
		numContent = (EditText) findViewById(R.id.num_content);
		modelContent = (EditText) findViewById(R.id.model_content);
		priceContent = (EditText) findViewById(R.id.price_content);
		remarkContent = (EditText) findViewById(R.id.remark_content);

		lengthContent = (EditText) findViewById(R.id.length_content);

		broadContent = (TextView) findViewById(R.id.broad_content);
		useContent = (TextView) findViewById(R.id.use_content);
		typeContent = (TextView) findViewById(R.id.type_content);

		numType = (TextView) findViewById(R.id.num_type);
		modelType = (TextView) findViewById(R.id.model_type);
		priceType = (TextView) findViewById(R.id.price_type);
		remarkType = (TextView) findViewById(R.id.remark_type);
		lengthType = (TextView) findViewById(R.id.length_type);
		useType = (TextView) findViewById(R.id.use_type);
		typeType = (TextView) findViewById(R.id.type_type);

		numSubtract = (Button) findViewById(R.id.num_subtract);
		numAdd = (Button) findViewById(R.id.num_add);

		isSendTopic = (CheckBox) findViewById(R.id.is_send_topic);
		isSendTopicTxt = (TextView) findViewById(R.id.is_send_topic_txt);
		// Shows the topic input group only while the checkbox is ticked.
		isSendTopic
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						if (isChecked) {
							sendtotopicGrp.setVisibility(View.VISIBLE);
						}
						else {
							sendtotopicGrp.setVisibility(View.GONE);
						}
					}
				});

		numSubtract.setOnClickListener(this);
		numAdd.setOnClickListener(this);
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		contentBroadLay.setOnClickListener(this);
		contentUseLay.setOnClickListener(this);
		contentTypeLay.setOnClickListener(this);
		isSendTopicTxt.setOnClickListener(this);

		// numContent is not watched, so only the stepper buttons limit its value.
		modelContent.addTextChangedListener(this);
		priceContent.addTextChangedListener(this);
		remarkContent.addTextChangedListener(this);
		lengthContent.addTextChangedListener(this);
		equipTopic.addTextChangedListener(this);

		topLimit = (TextView) findViewById(R.id.topiclimit_tv);
		topLimit.setText(""+REMARKMAX);
		
		// Found after the checkbox listener is attached. The listener only reads it when the box
		// changes, which in onCreate first happens in setCacheData, after init has ended.
		sendtotopicGrp = (RelativeLayout) findViewById(R.id.sendtotopic_grp);

		
	}

	/**
	 * Fills the form from the Equip in edit mode, then lets any cached form from a failed send
	 * override it. After that it builds the photo adapter and sets the row visibility for the
	 * category.
	 */
	private void initData() {
		menuWindow = new SelectPicPopupWindow(getApplicationContext(), "1",
				popItemsClick);

		if (isEditEquip) {
			// Server-side image ids become "old" entries, so the upload thread keeps them without
			// uploading.
			arrayToList(equip.getImageIds());
			broadContent.setText(equip.getBrand());
			if (equip.getUse() != null) {
				// Uses are joined with " , ". setCacheData splits on the same separator, so the
				// two must stay in step. Example: {"Bass","Trout"} shows "Bass , Trout".
				StringBuffer buff = new StringBuffer();
				for (int i = 0; i < equip.getUse().length; i++) {
					typeUseData.add(equip.getUse()[i]);
					buff.append(equip.getUse()[i]);
					if (i < equip.getUse().length - 1) {
						buff.append(" , ");
					}
				}
				useContent.setText(buff.toString());
			}
			if(!StringUtil.isStringNull(equip.getSpec())){
				// The spec joins the same list as the uses, so SetSpecActivity receives both as
				// already selected.
				typeUseData.add(equip.getSpec());
				typeContent.setText(equip.getSpec());
			}
			
			if(StringUtil.isStringNull(equip.getQuantity())){
				numContent.setText("1");
			}else{
				numContent.setText(equip.getQuantity());
			}
			modelContent.setText(equip.getModel());
			priceContent.setText(equip.getPrice());
			remarkContent.setText(equip.getRemark());
			lengthContent.setText(equip.getLength());
		}

		// Must come before the adapter is built, because it may replace equipImgData with the
		// cached list.
		setCacheData();

		// The adapter gets this handler, and it posts HANDLER_KEY_DEL and HANDLER_KEY_CLOSE
		// through it.
		imgAdapter = new EquipImgAdapter(EquipAddActivity.this, equipImgData,
				options, equipImg, handler, menuWindow,
				animateFirstListener, mImageLoader);
		equipImg.setAdapter(imgAdapter);

		priceType.setText(getString(R.string.price));
		numType.setText(getString(R.string.num));
		remarkType.setText(getString(R.string.remark));

		useType.setText(getString(R.string.use));
		typeType.setText(getString(R.string.type));

		lengthType.setText(getString(R.string.length));

		// Each category turns on its own rows. Rods get use, model, price, count and remark. Reels
		// and lures swap use for type, and line also adds length, with the model row labelled as
		// wire size. Apparel has type, price and remark only. Accessories get model labelled as
		// name, plus count, price and remark. Both the handler and cacheData read only the visible
		// rows.
		if (equipType == 0) {
			contentUseLay.setVisibility(View.VISIBLE);
			contentModelLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentNumLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);
			modelType.setText(getString(R.string.model));
			typeName = "Rods";
			title.setText(getString(R.string.fishing_rod));
		} else if (equipType == 1) {
			contentTypeLay.setVisibility(View.VISIBLE);
			contentModelLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentNumLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);
			modelType.setText(getString(R.string.model));
			typeName = "Reels";
			title.setText(getString(R.string.fishing_ship));
		} else if (equipType == 2) {
			contentTypeLay.setVisibility(View.VISIBLE);
			contentModelLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentNumLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);
			modelType.setText(getString(R.string.model));
			typeName = "Lures";
			title.setText(getString(R.string.fishhook));
		} else if (equipType == 3) {
			contentTypeLay.setVisibility(View.VISIBLE);
			contentModelLay.setVisibility(View.VISIBLE);
			contentLengthLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentNumLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);
			modelType.setText(getString(R.string.wireSize));
			typeName = "Line";
			title.setText(getString(R.string.fish_tape));
		} else if (equipType == 4) {
			contentTypeLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);
			typeName = "Apparel";
			title.setText(getString(R.string.clothes));
		} else if (equipType == 5) {
			contentModelLay.setVisibility(View.VISIBLE);
			contentNumLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);
			modelType.setText(getString(R.string.name));
			typeName = "Accessories";
			title.setText(getString(R.string.fishing_tool));
		}
		
		// Edit mode puts the edit string in front of the category title.
		if(isEditEquip){
			title.setText(getString(R.string.compile) + " " + title.getText().toString());
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.sure:
			// Taps are debounced. A tap is accepted only if more than 3000 ms have passed since
			// the last accepted one, and t2 moves only then. t2 starts at 0, so the first tap
			// always passes.
			t1=System.currentTimeMillis();
			if(t1-t2>3000){
				sendBefore();
				t2 = t1;	
			}
			break;
		case R.id.num_subtract:
			// The stepper never goes below 1. "3" becomes "2", while "1" or an empty field becomes
			// "1".
			String num = numContent.getText().toString();
			if (StringUtil.isStringNull(num)) {
				numContent.setText("1");
			} else if (Integer.parseInt(num) > 1) {
				numContent.setText(""
						+ (Integer.parseInt(num) - 1));
			} else {
				numContent.setText("1");
			}
			// Moves the cursor to the end after the programmatic setText.
			numContent.setSelection(numContent.getText().toString()
					.length());
			break;
		case R.id.num_add:
			// Adds one, for example "3" to "4". An empty field starts at "1".
			num = numContent.getText().toString();
			if (StringUtil.isStringNull(num)) {
				numContent.setText("1");
			} else {
				numContent.setText(""
						+ (Integer.parseInt(num) + 1));
			}
			numContent.setSelection(numContent.getText().toString()
					.length());
			break;
		case R.id.content_broad_lay:
			Intent intent = new Intent(EquipAddActivity.this,
					BroadSelectsActivity.class);
			intent.putExtra("type", typeName);
			startActivityForResult(intent, BROAD_SELECT);
			break;
		case R.id.content_use_lay:
			Intent use = new Intent(EquipAddActivity.this,
					SetSpecActivity.class);
			use.putExtra("mySpec", typeName);
			// Sends the current selection so the picker can show it as checked.
			use.putExtra("oldData", (ArrayList<String>) typeUseData);
			startActivityForResult(use, USE_TYPE_SELECT);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.content_type_lay:
			Intent type = new Intent(EquipAddActivity.this,
					SetSpecActivity.class);
			type.putExtra("mySpec", typeName);
			type.putExtra("oldData", (ArrayList<String>) typeUseData);
			startActivityForResult(type, USE_TYPE_SELECT);

			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.is_send_topic_txt:
			// Toggles the checkbox when its label is tapped, and shows or hides the topic group
			// with it.
			if (isSendTopic.isChecked()) {
				isSendTopic.setChecked(false);
				sendtotopicGrp.setVisibility(View.GONE);
			} else {
				isSendTopic.setChecked(true);
				sendtotopicGrp.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case BROAD_SELECT:
			if (resultCode == RESULT_OK && data != null) {
				String broadName = data.getStringExtra("broadName");
				if (!StringUtil.isStringNull(broadName)) {
					broadContent.setText(broadName);
				}
			}
			break;
		case USE_TYPE_SELECT:
			if (resultCode == RESULT_OK && data != null) {
				// The returned list replaces the old one. It is joined with " , " for display, the
				// same separator used in initData.
				typeUseData = data.getStringArrayListExtra("typeUseData");
				if (typeUseData != null) {
					StringBuffer buff = new StringBuffer();
					for (int i = 0; i < typeUseData.size(); i++) {
						buff.append(typeUseData.get(i));
						if (i < typeUseData.size() - 1) {
							buff.append(" , ");
						}
					}
					if (contentUseLay.getVisibility() == View.VISIBLE) {
						useContent.setText(buff.toString());
					}
					if (contentTypeLay.getVisibility() == View.VISIBLE) {
						typeContent.setText(buff.toString());
					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Stops with a toast when there is no network, the user is not logged in, the brand is empty,
	 * the photo list is empty or validate fails. Otherwise it closes the screen, shows a
	 * notification and uploads on a worker thread. After finish() here, the handler and HTTP
	 * callbacks still run and read the views of this finished instance.
	 */
	private void sendBefore() {
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		if (!SystemTool.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
			return;
		} else if (!SharedPreferenceUtil.getInstance().isLogin(userInfo,
				getApplicationContext(), true)) {
			ToastUtli.getInstance().showToast(R.string.community_login);
			return;
		}
		if (StringUtil.isStringNull(broadContent.getText().toString())) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.enter_broad_name), Toast.LENGTH_SHORT);
			return;
		}
		if (equipImgData == null || equipImgData.size() <= 0) {
			ToastUtli.getInstance().showToast(R.string.camera_nopic);
			return;
		}

		if (validate()) {
			// Flag read in EquipInfoActivity; set back to false in onSuccessAndOrEditEquip and
			// onPostFailed.
			EquipInfoActivity.isAdding = true;
			finish();
			if(isEditEquip){
				SendNotificationUtil.getInstance(this).sendNotification(
						Notification_ID_BASE, StringUtil.getString(R.string.edit_equip));
			}else{
				SendNotificationUtil.getInstance(this).sendNotification(
						Notification_ID_BASE, StringUtil.getString(R.string.adding_equip));
			
			}
			// Rebuilds the photo list in its original order. Uploaded files carry their new server
			// name and image info, and "old" entries are copied unchanged.
			final List<ImageModel> fileNames = new ArrayList<ImageModel>();
			new Thread(new Runnable() {
				@Override
				public void run() {
					FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(
							getApplicationContext());
					for (int i = 0; i < equipImgData.size(); i++) {
						// Only "new" entries are uploaded, one at a time on this thread.
						if(equipImgData.get(i).getKey().equals("new")){
							Log.i(tag, "-------------->开始上传第" + i + "张");
							String fileName = imgCompressUpload
									.uploadImg(equipImgData.get(i).getPath());
							try {
								Thread.sleep(100);
							} catch (Exception e) {
							}
							// An empty upload result stops the loop and marks the batch as failed.
							if (StringUtil.isStringNull(fileName)) {
								Log.i(tag, "-------------->第" + i + "张上传失败");
								isall = false;
								break;
							} else {
								// A "no sdcard" result marks the batch as failed but lets the loop
								// go on. That image is left out of fileNames.
								if (fileName.equals("no sdcard")) {
									isall = false;
									Log.i(tag, getString(R.string.sd_nonentity));
								} else {
									Log.i(tag, "-------------->第" + i + "张上传成功");
									// Reads the photo's metadata from the local file. A null
									// result is replaced with an empty bean so the file name can
									// still be set.
									CameraUtil cameraUtil = new CameraUtil();
									ImgInfoBean bean = cameraUtil
											.readImgInfo(equipImgData.get(i).getPath());
									if (bean == null) {
										bean = new ImgInfoBean();
									}
									Log.i(tag, "-------------->图片信息:"
											+ bean.toString());
									bean.setFileName(fileName);
									ImageModel model = new ImageModel();
									model.setKey("new");
									model.setPath(fileName);
									model.setImgInfoBean(bean);
									fileNames.add(model);
								}
							}
						}else{
							ImageModel model = new ImageModel();
							model.setKey("old");
							model.setPath(equipImgData.get(i).getPath());
							fileNames.add(model);
						}
					}

					// Both branches hand control back to the UI thread through the handler instead
					// of touching views from this thread.
					if (isall) {
						Log.i(tag, "-------------->图片上传成功");
						String[] returnImgInfos = buildImageInfo(fileNames);
						Log.i(tag,"新上传的图片:"+ returnImgInfos[0]);
						Log.i(tag,"已上传的图片:"+ returnImgInfos[1]);
						sendMessage(returnImgInfos[0],returnImgInfos[1],HANDLER_KEY_SEND);
					} else {
						SendMessageUtil.sendMessage("", handler,HANDLER_KEY_FAIL);
					}
				}
			}).start();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String[] buildImageInfo(List<ImageModel> fileNames) {
		String[] returnImgInfos = new String[2];
		try {
			JSONArray imagesNew = new JSONArray();
			List<String> imagesOld = new ArrayList<String>();
			for (int i = 0; i < fileNames.size(); i++) {
				if(fileNames.get(i).getKey().equals("new")){
					JSONObject image = new JSONObject();
					image.put("filename", fileNames.get(i).getImgInfoBean().getFileName());
					// The time is when the request is built, not when the photo was taken. The
					// pattern gives, for example, 2000-01-02T03:04:05.678+0000.
					SimpleDateFormat dateformat = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					image.put("createTime", dateformat.format(new Date()));
					image.put("longitude", fileNames.get(i).getImgInfoBean()
							.getLongitude());
					image.put("latitude", fileNames.get(i).getImgInfoBean()
							.getLatitude());
					imagesNew.put(image);
				}
				// Runs for every entry, so uploaded file names are listed too, not only the older
				// ids.
				imagesOld.add(fileNames.get(i).getPath());
			}
			
            returnImgInfos[0] = imagesNew.toString();
            if(imagesOld.size()<=0){
            	returnImgInfos[1] = null;
            }else{
            	// Turns List.toString output into quoted JSON. [a.jpg, b.jpg] becomes
            	// ["a.jpg","b.jpg"].
            	String oldImageIds = imagesOld.toString().replace("[", "[\"").replace("]", "\"]").replace(", ", "\",\"");
                returnImgInfos[1] = oldImageIds;
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnImgInfos;
	}

	/**
	 * Posts the entry only when isLogin(..., false) passes. A new entry goes to the collection
	 * URL, and an edit goes to the URL ending in the entry id.
	 */
	private void addEuqip(UserInfo userInfo, EquipParamsInfo equipParamsInfo) {
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
				getApplicationContext(), false)) {

			final String url;
			if(!isEditEquip){
				url = "https://api.service.example/v2/my/equip?";
			}else{
				url = "https://api.service.example/v2/my/equip/" +equip.getId()+ "?";
			}
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.AddEquipParameter(userInfo, equipParamsInfo);
			HttpHelper.getInstance().post(EquipAddActivity.this, url, params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							Log.i(tag, "onSuccessCode:" + statusCode);
							// Only status 200 with a non-empty body is parsed. With any other
							// success status nothing more runs.
							if (statusCode == 200 && StringUtil.jsonObjNotEmpty(response)) {
								Log.i(tag, "onSuccess:" + response.toString());
								onSuccessAndOrEditEquip(response);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							// A transport or HTTP failure also saves the form and reopens the
							// screen.
							Utility.onFailure(statusCode, errorResponse);
							onPostFailed();
						}
					});
		}
	}

	/**
	 * A "code" of 0 counts as success. The cache is cleared, a toast is shown and
	 * "add.equip.scuueed" is broadcast. Any other code shows the failure toast and goes to
	 * onPostFailed.
	 */
	private void onSuccessAndOrEditEquip(JSONObject obj) {
		EquipInfoActivity.isAdding = false;
		boolean isFail = false;
		int retCode = JsonParserHelper.getRetCode(obj, "code");
		if (retCode == 0) {
			isFail = false;
			clearCache();
			if (isEditEquip) {
				ToastUtli.getInstance().showToast(R.string.editequip_succeed);
			} else {
				ToastUtli.getInstance().showToast(R.string.addequip_succeed);
			}
			Intent msIntent = new Intent("add.equip.scuueed");
			sendBroadcast(msIntent);
		} else {
			isFail = true;
			if (isEditEquip) {
				ToastUtli.getInstance().showToast(R.string.editequip_failed);
			} else {
				ToastUtli.getInstance().showToast(R.string.addequip_failed);
			}
		}
		if (isFail) {
			onPostFailed();
		}
	}

	/**
	 * Sends the two image strings to the UI-thread handler under "jsonStr" and "jsonStr2", with
	 * the given message code.
	 */
	private void sendMessage(String newMessage,String oldMessage, int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", newMessage);
		bundle.putString("jsonStr2", oldMessage);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Upload failure. It shows a toast, then saves the form and reopens the screen.
			case HANDLER_KEY_FAIL:
				ToastUtli.getInstance().showToast(
						getResources().getString(R.string.picture_uploadfail),
						Toast.LENGTH_SHORT);
				onPostFailed();
				break;
			// Builds the request from the rows initData made visible. Hidden rows are never set,
			// so their fields stay unset in EquipParamsInfo.
			case HANDLER_KEY_SEND:
				String newMessage = msg.getData().getString("jsonStr");
				String oldMessage = msg.getData().getString("jsonStr2");
				EquipParamsInfo equipParamsInfo = new EquipParamsInfo();
				UserInfo userInfo = SharedPreferenceUtil.getInstance()
						.getUserInfo(getApplicationContext());
				equipParamsInfo.setCategory("" + equipType);
				equipParamsInfo.setBroad(broadContent.getText().toString());
				// Text values pass through replaceEnterAndTab before they are sent.
				if (contentLengthLay.getVisibility() == View.VISIBLE) {
					equipParamsInfo.setLength(StringUtil
							.replaceEnterAndTab(lengthContent.getText()
									.toString()));
				}
				
				if (contentModelLay.getVisibility() == View.VISIBLE) {
					equipParamsInfo.setModel(StringUtil
							.replaceEnterAndTab(modelContent.getText()
									.toString()));
				}
				if (contentNumLay.getVisibility() == View.VISIBLE) {
					equipParamsInfo.setNumber(StringUtil
							.replaceEnterAndTab(numContent.getText()
									.toString()));
				}
				equipParamsInfo.setImageInfos(newMessage);
				equipParamsInfo.setImageIds(oldMessage);

				if (contentPriceLay.getVisibility() == View.VISIBLE) {
					equipParamsInfo.setPrice(StringUtil
							.replaceEnterAndTab(priceContent.getText()
									.toString()));
				}
				if (contentRemarkLay.getVisibility() == View.VISIBLE) {
					equipParamsInfo.setRemark(StringUtil
							.replaceEnterAndTab(remarkContent.getText()
									.toString()));
				}
				// Purpose is sent as a hand-built JSON string array, for example ["Bass","Trout"].
				// It is built only when the use row is visible and its display text is not empty.
				if (contentUseLay.getVisibility() == View.VISIBLE) {
					if (!StringUtil.isStringNull(useContent.getText()
							.toString())) {
						StringBuffer equipBuff = new StringBuffer();
						equipBuff.append("[");
						for (int i = 0; i < typeUseData.size(); i++) {
							equipBuff.append("\"");
							equipBuff.append(typeUseData.get(i));
							equipBuff.append("\"");
							if (i < typeUseData.size() - 1) {
								equipBuff.append(",");
							}
						}
						equipBuff.append("]");
						equipParamsInfo.setPurpose(equipBuff.toString());
					}
				}

				if (contentTypeLay.getVisibility() == View.VISIBLE) {
					equipParamsInfo.setType(StringUtil
							.replaceEnterAndTab(typeContent.getText()
									.toString()));
				}

				// The topic text is built only when the checkbox is ticked. It holds the user's
				// topic, then Global.identifier, then one "label : value" line for each non-empty
				// field. Unticked, the buffer stays empty and no content is set.
				StringBuffer buff = new StringBuffer();
				if (isSendTopic.isChecked()) {
					String equipTopicContent = equipTopic.getText().toString();
					if (!StringUtil.isStringNull(equipTopicContent)) {
						buff.append(equipTopicContent + Global.identifier);
					}

					if (!StringUtil.isStringNull(equipParamsInfo.getBroad())) {
						buff.append(getString(R.string.broad) + " : "
								+ equipParamsInfo.getBroad() +"\n");
					}
					if (!StringUtil.isStringNull(useContent.getText()
							.toString())) {
						buff.append(getString(R.string.use) + " : "
								+ useContent.getText().toString() +"\n");
					}
					if (!StringUtil.isStringNull(equipParamsInfo.getType())) {
						buff.append(getString(R.string.type) + " : "
								+ equipParamsInfo.getType() +"\n");
					}
					if (!StringUtil.isStringNull(equipParamsInfo.getModel())) {
						buff.append(getString(R.string.model) + " : "
								+ equipParamsInfo.getModel() +"\n");
					}
					if (!StringUtil.isStringNull(equipParamsInfo.getPrice())) {
						buff.append(getString(R.string.price) + " : "
								+ equipParamsInfo.getPrice() +"\n");
					}
					if (!StringUtil.isStringNull(equipParamsInfo.getNumber())) {
						buff.append(getString(R.string.num) + " : "
								+ equipParamsInfo.getNumber()+"\n");
					}
					if (!StringUtil.isStringNull(equipParamsInfo.getLength())) {
						buff.append(getString(R.string.length) + " : "
								+ equipParamsInfo.getLength() +"\n");
					}
					if (!StringUtil.isStringNull(equipParamsInfo.getRemark())) {
						buff.append(getString(R.string.remark) + " : "
								+ equipParamsInfo.getRemark()+"\n");
					}

				}
				if (!StringUtil.isStringNull(buff.toString())) {
					equipParamsInfo.setContent(buff.toString());
				}

				addEuqip(userInfo, equipParamsInfo);
				break;
			case HANDLER_KEY_DEL:
				// The index arrives as a string under "jsonStr". Resetting the adapter redraws the
				// grid from the shortened list.
				int position = Integer
						.parseInt(msg.getData().getString("jsonStr"));
				equipImgData.remove(position);
				equipImg.setAdapter(imgAdapter);
				break;
			case HANDLER_KEY_CLOSE:
				SystemTool.keyboardClose(EquipAddActivity.this);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The URI list is static and synchronized, so it is shared by every instance and safe to touch
	 * from the loader's threads. A URI that has faded in once shows without animation later.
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

	// 自定义弹出的按钮的点击监听
	View.OnClickListener popItemsClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The menu closes first, then one of three pickers opens with the current list and
			// "intenter" set to "topic". The gallery and album pickers also get a "checknum" of 5.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.getImgFromGallery:
				Intent intent = new Intent(getApplicationContext(),
						SelectPhotosCatalogActivity.class);
				intent.putExtra("intenter", "topic");
				intent.putExtra("checknum", 5);
				intent.putExtra("allSelectList", equipImgData);
				// The pickers are started without a result. The list comes back only through
				// mBroadcastReceiver.
				startActivity(intent);
				break;
			case R.id.getImgFromCamera:
				Intent cameraintent = new Intent(getApplicationContext(),
						CameraActivity.class);
				cameraintent.putExtra("intenter", "topic");
				cameraintent.putExtra("isVisibility", true);
				cameraintent.putExtra("allSelectList", equipImgData);
				startActivity(cameraintent);

				break;
			case R.id.getImgFromIntel:
				Intent selectalbumIntent = new Intent(getApplicationContext(),
						SelectAlbumActivity.class);
				selectalbumIntent.putExtra("intenter", "topic");
				selectalbumIntent.putExtra("checknum", 5);
				selectalbumIntent.putExtra("allSelectList", equipImgData);
				startActivity(selectalbumIntent);

				break;
			default:
				break;
			}

		}

	};

	// 广播接收器
	private boolean isall = true;
	/**
	 * Replaces the photo list with the "allSelectList" extra from a
	 * "com.selralix.action.getpublishphoto" broadcast. A new adapter is built because the old one
	 * holds the previous list.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			equipImgData = (ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");
			imgAdapter = new EquipImgAdapter(EquipAddActivity.this,
					equipImgData, options, equipImg, handler, menuWindow,
					animateFirstListener, mImageLoader);
			equipImg.setAdapter(imgAdapter);
		}
	};
	/**
	 * Time of the latest sure tap and of the last accepted one, in milliseconds; used by the
	 * debounce in onClick.
	 */
	long t1,t2;
	// 注册广播接收器
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.getpublishphoto");
		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Cuts the focused field to its limit after blank handling. For example, a 45-character
		// model becomes its first 40 characters with the cursor at the end. The setText call fires
		// this method again, but the length is then within the limit, so it does not loop. The
		// value written back is the blank-processed text, not the raw input.
		String temp = StringUtil.topicRelaceBlank(s.toString());
		int leng = temp.length();
		if (EquipAddActivity.this.getCurrentFocus() != null) {
			int done_input_id = EquipAddActivity.this.getCurrentFocus().getId();
			switch (done_input_id) {
			case R.id.model_content: {
				int remain = MAX - leng;
				if (remain < 0) {
					modelContent.setText(temp.substring(0, MAX));
					modelContent.setSelection(modelContent.getText().toString()
							.length());
				}
			}
				break;
			case R.id.price_content: {
				int remain = MAX - leng;
				if (remain < 0) {
					priceContent.setText(temp.substring(0, MAX));
					priceContent.setSelection(priceContent.getText().toString()
							.length());
				}
			}
				break;
			case R.id.length_content: {
				int remain = MAX - leng;
				if (remain < 0) {
					lengthContent.setText(temp.substring(0, MAX));
					lengthContent.setSelection(lengthContent.getText().toString()
							.length());
				}
			}
				break;
			case R.id.remark_content: {
				int remain = REMARKMAX - leng;
				if (remain < 0) {
					remarkContent.setText(temp.substring(0, REMARKMAX));
					remarkContent.setSelection(remarkContent.getText().toString()
							.length());
				}
			}
				break;
			case R.id.equip_topic: {
				int remain = REMARKMAX - leng;
				if (remain < 0) {
					equipTopic.setText(temp.substring(0, REMARKMAX));
					equipTopic.setSelection(equipTopic.getText().toString()
							.length());
				}
			}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Passes the text before the change to onTextChanged, so the counter is also updated for
		// the old text.
		String temp = StringUtil.topicRelaceBlank(s.toString());
		onTextChanged(temp, 0, temp.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Updates the topic counter with REMARKMAX minus the processed length. It is grey while
		// above 0 and red at 0 or below. With REMARKMAX 60, 58 characters show "2" in grey and 60
		// show "0" in red.
		String temp = StringUtil.topicRelaceBlank(s.toString());
		int done_input_id = -1;
		if(EquipAddActivity.this.getCurrentFocus() !=null){
			done_input_id = EquipAddActivity.this.getCurrentFocus().getId();
			switch (done_input_id) {
			case R.id.equip_topic: {
				int remain = REMARKMAX - temp.length();
				topLimit.setText(String.valueOf(remain));
				topLimit.setTextColor(remain > 0 ? 0xFFCFCFCF : 0xFFFF0000);
			}
				break;
				
			default:
				break;
			}
		}
		
	}

	/**
	 * Saves the form into the static OptionsData fields for the next instance. Rows that are
	 * hidden are stored as null, so setCacheData does not bring back values that were never
	 * visible.
	 */
	private void cacheData() {
		OptionsData.equipImg = equipImgData;
		OptionsData.broad = broadContent.getText().toString();
		if (contentLengthLay.getVisibility() == View.VISIBLE) {
			OptionsData.length = lengthContent.getText().toString();
		}else{
			OptionsData.length = null;
		}
		if (contentModelLay.getVisibility() == View.VISIBLE) {
			OptionsData.model = modelContent.getText().toString();
		}else{
			OptionsData.model = null;
		}
		if (contentNumLay.getVisibility() == View.VISIBLE) {
			OptionsData.num = numContent.getText().toString();
		}else{
			OptionsData.num = null;
		}
		if (contentPriceLay.getVisibility() == View.VISIBLE) {
			OptionsData.price = priceContent.getText().toString();
		}else{
			OptionsData.price = null;
		}
		if (contentUseLay.getVisibility() == View.VISIBLE) {
			OptionsData.use = useContent.getText().toString();

		}else{
			OptionsData.use = null;
		}
		if (contentRemarkLay.getVisibility() == View.VISIBLE) {
			OptionsData.remark = remarkContent.getText().toString();
		}else{
			OptionsData.remark = null;
		}
		if (contentTypeLay.getVisibility() == View.VISIBLE) {
			OptionsData.type = typeContent.getText().toString();
		}else{
			OptionsData.type = null;
		}
		OptionsData.category = equipType;
		
		if (isSendTopic.isChecked()) {
			OptionsData.isSendTopic = true;
			OptionsData.addTopicContent= equipTopic.getText().toString();
		}else{
			OptionsData.isSendTopic = false;
			OptionsData.addTopicContent = null;
		}
	}

	/**
	 * Resets every cached field, so later screens start empty. The category goes back to 0.
	 */
	private void clearCache() {
		OptionsData.equipImg = null;
		OptionsData.broad = null;
		OptionsData.length = null;
		OptionsData.model = null;
		OptionsData.num = null;
		OptionsData.price = null;
		OptionsData.use = null;
		OptionsData.remark = null;
		OptionsData.type = null;
		OptionsData.category = 0;
		OptionsData.addTopicContent=null;
		OptionsData.isSendTopic = false;
	}

	/**
	 * Restores the form only when cached photos exist. cacheData always stores the list, so a
	 * failed send always triggers this. The cached category overrides the one from the intent.
	 */
	private void setCacheData() {
		if (OptionsData.equipImg != null) {
			equipImgData = OptionsData.equipImg;
			
			broadContent.setText(OptionsData.broad);
			useContent.setText(OptionsData.use);
			if (!StringUtil.isStringNull(OptionsData.use)) {
				// Splits on " , ", the separator used when joining uses. "Bass , Trout" gives
				// [Bass, Trout].
				typeUseData = new ArrayList<String>(Arrays.asList(OptionsData.use.split(" , ")));
			}
			if (StringUtil.isStringNull(OptionsData.num)) {
				numContent.setText("1");
			}else{
				numContent.setText(OptionsData.num);
			}
			
			modelContent.setText(OptionsData.model);
			priceContent.setText(OptionsData.price);
			remarkContent.setText(OptionsData.remark);
			lengthContent.setText(OptionsData.length);
			typeContent.setText(OptionsData.type);
			equipType = OptionsData.category;
			
			isSendTopic.setChecked(OptionsData.isSendTopic);
			equipTopic.setText(OptionsData.addTopicContent);
		}
	}

	/* 解析已经上传到服务器的图片 */
	private void arrayToList(String[] images) {
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				ImageModel model = new ImageModel();
				model.setKey("old");
				model.setPath(images[i]);
				equipImgData.add(model);
			}
		}
	}

	/**
	 * Only checks the remark. If StringUtil.getStringLength gives more than REMARKMAX, it shows a
	 * toast, focuses the field and returns false. An empty remark passes.
	 */
	private boolean validate() {
		boolean isValid = false;
		
		String remark = remarkContent.getText().toString();
		if (!StringUtil.isStringNull(remark)) {
			int len = StringUtil.getStringLength(remark);
			if (len > REMARKMAX) {
				ToastUtli.getInstance().showTopToast(R.string.detail_nicknameerr2, Toast.LENGTH_SHORT);
				remarkContent.requestFocus();
				return isValid;
			}
		}
		
		isValid = true;
		return isValid;
	}

	/**
	 * The original screen has already finished in sendBefore. This saves the form and starts a new
	 * copy of the screen, which restores it. In edit mode the Equip goes along with the cached
	 * category. In add mode only the category is sent as "type".
	 */
	private void onPostFailed() {
		EquipInfoActivity.isAdding = false;
		cacheData();
		Intent intent = new Intent(getApplicationContext(),
				EquipAddActivity.class);
		if (isEditEquip) {
			equip.setCategory("" + OptionsData.category);
			intent.putExtra("equip", equip);
		} else {
			intent.putExtra("type", OptionsData.category);
		}
		startActivity(intent);
	}

}
