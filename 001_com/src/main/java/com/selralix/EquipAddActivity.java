/*
 * Lets a user add a new piece of fishing equipment or edit an existing one. The screen shows the
 * input rows that fit the category and collects brand, use or spec, model, price, count, remark
 * and photos, then posts them to the equipment API. Sending runs in stages: sendBefore checks the
 * form and closes the screen, a background thread uploads photos keyed new, the main-thread
 * handler builds an EquipParamsInfo from the visible rows, and addEuqip posts it. Picked photos
 * arrive through a broadcast receiver, and brand and spec choices through onActivityResult. On any
 * failure, cacheData copies the form into the static fields of OptionsData and a fresh screen is
 * opened, which setCacheData refills during initData; clearCache empties that store after success
 * and in onDestroy.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.selralix.util.ErrCode;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.Global;
import com.selralix.util.JsonParser;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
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
 * Acts as its own click listener and as the TextWatcher for the topic, model, price, remark and
 * length fields; the watcher callbacks tell those fields apart by the id of the currently focused
 * view.
 */
public class EquipAddActivity extends Activity implements View.OnClickListener, TextWatcher {
	private final String tag = "EquipAddActivity";
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them.
	 */
	private final int BROAD_SELECT=0;// 品牌选择
	private final int USE_TYPE_SELECT=6;// 用途
	/**
	 * Message what codes for handler: FAIL and SEND come from the upload thread in sendBefore, and
	 * the other cases read their payload from the jsonStr bundle entry.
	 */
	private final int HANDLER_KEY_DEL = 3; // 删除图片
	private final int HANDLER_KEY_CLOSE = 4;// 收起键盘
	private final int HANDLER_KEY_FAIL = 1;// 图片上传失败
	private final int HANDLER_KEY_SEND = 2;// 封装图片信息
	private final int HANDLER_KEY_SUCCEED = 5;// 得到上传完成的返回值
	// 器材上传的图片
	private ArrayList<ImageModel> equipImgData = new ArrayList<ImageModel>();
	/**
	 * Grid bound to equipImgData through EquipImgAdapter; the adapter is rebuilt or re-set
	 * whenever the list object changes or an item is removed.
	 */
	private GridView equipImg;
	private ImageView back;
	private ImageLoader mImageLoader;
	private ImageLoadingListener animateFirstListener;
	private DisplayImageOptions options;
	private TextView typeContent;// 类型内容
	private TextView broadContent;
	private TextView useContent;
	private TextView sure;
	private EquipImgAdapter imgAdapter;
	private TextView title;// 标题
	/**
	 * Photo source popup created in initData with popItemsClick and handed to the adapter; every
	 * tap in it dismisses it before starting the chosen picker.
	 */
	SelectPicPopupWindow menuWindow;
	private EditText equipTopic;
	// 内容的LinearLayout
	private LinearLayout contentBroadLay;
	private LinearLayout contentNumLay;
	private LinearLayout contentUseLay;
	private LinearLayout contentModelLay;
	private LinearLayout contentPriceLay;
	private LinearLayout contentRemarkLay;
	private LinearLayout contentTypeLay;
	private LinearLayout contentLengthLay;
	private LinearLayout isSendTopicLay;
	private EditText numContent;// 类型内容数量的输入
	/**
	 * 型号
	 */
	private EditText modelContent;
	private EditText priceContent;// 价格的输入
	private EditText remarkContent;// 备注的输入
	private EditText lengthContent; // 丝号、线长的输入

	private TextView numType;// 数量
	private TextView modelType;// 型号
	private TextView priceType;// 价格
	private TextView remarkType;// 备注
	private TextView lengthType;// 丝号、线长
	
	private TextView useType;// 用途
	
	private TextView typeType;// 规格

	private Button numSubtract;
	private Button numAdd;
	private CheckBox isSendTopic;
	private TextView isSendTopicTxt;
	// 声明数据类型

	private Equip equip; // 编辑装备
	/**
	 * Category index 0 to 5 that decides the visible rows in initData; in edit mode it is parsed
	 * from Equip.getCategory, and cached form data replaces it with OptionsData.category.
	 */
	private int equipType; // 从插入点传入的装备类型
	/**
	 * Set in onCreate from whether an equip extra is present; picks the edit URL, the title
	 * prefix, and the toast and notification texts.
	 */
	private boolean isEditEquip = true;// 是否是编辑器材
	private NotificationManager nm; // 状态栏通知的管理类，负责发通知、清楚通知等。
	/**
	 * One ID for every notification here, so each new one replaces the last.
	 */
	private final int Notification_ID_BASE = 2;// 通知ID
	/**
	 * Set by the category switch in initData and passed to the brand and spec pickers; stays null
	 * for a category outside 0 to 5.
	 */
	private String typeName;
	private TextView topLimit;// 话题长度
	/**
	 * Holds the selected uses or spec values; it goes back to SetSpecActivity as oldData and
	 * becomes the purpose array on send.
	 */
	private List<String> typeUseData = new ArrayList<String>();// 用途

	/**
	 * Character cap for the topic text and the remark, applied by afterTextChanged and, for the
	 * remark, by validate too; also the start value of the topic counter.
	 */
	private int REMARKMAX = 60;// 话题内容最大数
	private RelativeLayout sendtotopicGrp; 
	/**
	 * Character cap for the model, price and length fields in afterTextChanged.
	 */
	private int MAX = 40;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equip_add);
		// init must run first: it finds the views, isSendTopicLay included, that the branch below
		// uses.
		init();
		// An Equip extra means edit mode; its category string must parse as an int for equipType.
		if (getIntent().getSerializableExtra("equip") != null) {
			isEditEquip = true;
			equip = (Equip) getIntent().getSerializableExtra("equip");
			equipType = Integer.parseInt(equip.getCategory());
			// The post-to-topic option is hidden when editing and shown when adding.
			isSendTopicLay.setVisibility(View.GONE);
		} else {
			// Without an Equip the category comes from the type extra, 0 by default, and a blank
			// Equip is used.
			equipType = getIntent().getIntExtra("type", 0);
			isEditEquip = false;
			equip = new Equip();
			isSendTopicLay.setVisibility(View.VISIBLE);
		}
		// Needs equip, equipType and isEditEquip from the branch above.
		initData();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerBoradcastReceiver, called from init.
		unregisterReceiver(mBroadcastReceiver);
		// Empties the OptionsData store; a failure reported after this still calls cacheData,
		// which refills it for the reopened screen.
		clearCache();
		super.onDestroy();
	}
	/**
	 * Fades an image in only the first time its URI loads; the static synchronized list is shared
	 * by every instance, so a URI already shown by any of them appears without the fade.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// A 200 ms fade, after which the URI is remembered.
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 初始化参数
	 */
	private void init() {
		// Registered before any picker can be opened, so the photo selection broadcast is always
		// caught.
		registerBoradcastReceiver();// 注册广播
		mImageLoader = ImageLoader.getInstance();
		// Display options built from three drawables and shared with the adapter.
		options = DisPlayImageOption.getInstance()
				.initImageLoaderDisplay(R.drawable.community_release_icon_fail,
						R.drawable.camera_friends_sends_pictures_no, R.drawable.community_release_icon_default, 0);
		animateFirstListener = new AnimateFirstDisplayListener();
		back = (ImageView) findViewById(R.id.back);
		sure = (TextView) findViewById(R.id.sure);
		equipImg = (GridView) findViewById(R.id.equip_img);
		title = (TextView) findViewById(R.id.title);
		equipTopic = (EditText) findViewById(R.id.equip_topic);
		// 内容的LinearLayout
		contentBroadLay = (LinearLayout) findViewById(R.id.content_broad_lay);
		contentNumLay = (LinearLayout) findViewById(R.id.content_num_lay);
		contentUseLay = (LinearLayout) findViewById(R.id.content_use_lay);
		contentModelLay = (LinearLayout) findViewById(R.id.content_model_lay);
		contentPriceLay = (LinearLayout) findViewById(R.id.content_price_lay);
		contentRemarkLay = (LinearLayout) findViewById(R.id.content_remark_lay);
		contentTypeLay = (LinearLayout) findViewById(R.id.content_type_lay);
		contentLengthLay = (LinearLayout) findViewById(R.id.content_length_lay);
		isSendTopicLay = (LinearLayout) findViewById(R.id.is_send_topic_lay);
		// 内容的edit
		numContent = (EditText) findViewById(R.id.num_content);
		modelContent = (EditText) findViewById(R.id.model_content);
		priceContent = (EditText) findViewById(R.id.price_content);
		remarkContent = (EditText) findViewById(R.id.remark_content);
		lengthContent = (EditText) findViewById(R.id.length_content);
		// 内容的TextView
		broadContent = (TextView) findViewById(R.id.broad_content);
		useContent = (TextView) findViewById(R.id.use_content);
		typeContent = (TextView) findViewById(R.id.type_content);
		// 标题的TextView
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
		// Shows the topic text group only while the box is checked; tapping the label in onClick
		// toggles the same state.
		isSendTopic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					sendtotopicGrp.setVisibility(View.VISIBLE);
				} else {
					sendtotopicGrp.setVisibility(View.GONE);
				}
			}
		});
		// 点击事件的声明
		numSubtract.setOnClickListener(this);
		numAdd.setOnClickListener(this);
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		contentBroadLay.setOnClickListener(this);
		contentUseLay.setOnClickListener(this);
		contentTypeLay.setOnClickListener(this);
		isSendTopicTxt.setOnClickListener(this);
		// 监听型号，价格,备注,话题内容
		modelContent.addTextChangedListener(this);
		priceContent.addTextChangedListener(this);
		remarkContent.addTextChangedListener(this);
		lengthContent.addTextChangedListener(this);
		equipTopic.addTextChangedListener(this);
		// 通知栏的类
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		topLimit = (TextView) findViewById(R.id.topiclimit_tv);
		// The topic counter starts at the full allowance of 60.
		topLimit.setText(String.valueOf(REMARKMAX));
		sendtotopicGrp = (RelativeLayout) findViewById(R.id.sendtotopic_grp);
	}

	/**
	 * 初始化显示
	 */
	private void initData() {
		menuWindow = new SelectPicPopupWindow(getApplicationContext(), "1", popItemsClick);
		if (isEditEquip) {
			// Existing server images become entries keyed old, which the upload thread passes on
			// without uploading.
			arrayToList(equip.getImageIds());
			broadContent.setText(equip.getBrand());
			if (equip.getUse() != null) {
				// Joins the uses with space, comma, space, so Sea and Lake show as Sea , Lake;
				// setCacheData splits on the same separator.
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
			// The spec goes into the same list as the uses, so it is preselected when
			// SetSpecActivity opens.
			if (!Utility.isStringNull(equip.getSpec())) {
				typeUseData.add(equip.getSpec());
				typeContent.setText(equip.getSpec());
			}
			// A blank quantity shows as 1.
			if (Utility.isStringNull(equip.getQuantity())) {
				numContent.setText("1");
			} else {
				numContent.setText(equip.getQuantity());
			}

			modelContent.setText(equip.getModel());
			priceContent.setText(equip.getPrice());
			remarkContent.setText(equip.getRemark());
			lengthContent.setText(equip.getLength());
		}
		// Runs after the edit fill and before the category switch, so cached form data overrides
		// the equip's values and its cached category decides which rows appear.
		setCacheData();
		// The adapter receives handler, whose HANDLER_KEY_DEL and HANDLER_KEY_CLOSE cases act on
		// the grid and the keyboard.
		imgAdapter = new EquipImgAdapter(this, equipImgData, options, equipImg, handler, menuWindow,
				animateFirstListener, mImageLoader);
		equipImg.setAdapter(imgAdapter);

		priceType.setText(getString(R.string.price));
		numType.setText(getString(R.string.num));
		remarkType.setText(getString(R.string.remark));
		useType.setText(getString(R.string.use));
		typeType.setText(getString(R.string.type));
		lengthType.setText(getString(R.string.length));
		// The category decides which rows are made visible; send and cacheData read only rows
		// whose visibility is VISIBLE. Category 0 alone shows the use row, 1 to 4 show the spec
		// row instead, 3 alone adds length, and 4 has no model or count.
		if (equipType == 0) {// 鱼竿
			// 显示的布局
			contentUseLay.setVisibility(View.VISIBLE);
			contentModelLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentNumLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);
			// 设置标题
			modelType.setText(getString(R.string.model));
			typeName = "Rods";
			title.setText(getString(R.string.fishing_rod));
		} else if (equipType == 1) {// 鱼轮
			contentTypeLay.setVisibility(View.VISIBLE);
			contentModelLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentNumLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);

			modelType.setText(getString(R.string.model));
			typeName = "Reels";
			title.setText(getString(R.string.fishing_ship));
		} else if (equipType == 2) {// 鱼钩
			contentTypeLay.setVisibility(View.VISIBLE);
			contentModelLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentNumLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);

			modelType.setText(getString(R.string.model));
			typeName = "Lures";
			title.setText(getString(R.string.fishhook));
		} else if (equipType == 3) {// 尼龙线
			contentTypeLay.setVisibility(View.VISIBLE);
			contentModelLay.setVisibility(View.VISIBLE);
			contentLengthLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentNumLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);

			// Line reuses the model row as its wire size field.
			modelType.setText(getString(R.string.wireSize));
			typeName = "Line";
			title.setText(getString(R.string.fish_tape));
		} else if (equipType == 4) {// 渔服
			contentTypeLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);

			typeName = "Apparel";
			title.setText(getString(R.string.clothes));
		} else if (equipType == 5) {// 其他配件
			contentModelLay.setVisibility(View.VISIBLE);
			contentNumLay.setVisibility(View.VISIBLE);
			contentPriceLay.setVisibility(View.VISIBLE);
			contentRemarkLay.setVisibility(View.VISIBLE);

			// Accessories reuse the model row as a name field.
			modelType.setText(getString(R.string.name));
			typeName = "Accessories";
			title.setText(getString(R.string.fishing_tool));
		}if (isEditEquip) {
			title.setText(getString(R.string.compile) + " " + title.getText().toString());
		}
	}

	/**
	 * 收起键盘 return void
	 */
	private void keyboardClose() {
		// Hides the soft keyboard for the window of the focused view; reached through
		// HANDLER_KEY_CLOSE.
		InputMethodManager InputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		InputMethod.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.sure:// 添加记录
			// Taps within 3000 ms of the last accepted one are ignored; t2 starts at 0, so the
			// first tap always passes, and t2 moves even when sendBefore rejects the form.
			t1 = System.currentTimeMillis();
			if (t1 - t2 > 3000) {
				sendBefore();
				t2 = t1;
			}
			break;
		case R.id.num_subtract:
			// Decrements with a floor of 1: 3 becomes 2, 1 stays 1, blank becomes 1.
			String num = numContent.getText().toString();

			if (Utility.isStringNull(num)) {
				numContent.setText("1");
			} else {
				if (Integer.parseInt(num) > 1)
					numContent.setText((Integer.parseInt(num) - 1) + "");
				else
					numContent.setText("1");
			}
			// Moves the cursor to the end after the text is rewritten.
			numContent.setSelection(numContent.getText().toString().length());
			break;
		case R.id.num_add:
			String num1 = numContent.getText().toString();
			if (Utility.isStringNull(num1)) {
				numContent.setText("1");
			} else {
				// Increments the count; a blank field becomes 1, not 2.
				numContent.setText((Integer.parseInt(num1) + 1) + "");
			}
			numContent.setSelection(numContent.getText().toString().length());
			break;
		case R.id.content_broad_lay:// 品牌选择
			Intent intent = new Intent(this, BroadSelectsActivity.class);
			// The brand picker gets typeName as its type extra; its result returns under
			// BROAD_SELECT.
			intent.putExtra("type", typeName);
			startActivityForResult(intent, BROAD_SELECT);
			break;
		case R.id.content_use_lay:// 用途选择
			// Use and spec rows open the same picker with the same request code; onActivityResult
			// writes the result into whichever of the two rows is visible.
			Intent useIntent = new Intent(this, SetSpecActivity.class);
			useIntent.putExtra("mySpec", typeName);
			useIntent.putExtra("oldData", (ArrayList<String>) typeUseData);
			startActivityForResult(useIntent, USE_TYPE_SELECT);
			this.overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.content_type_lay:// 用途选择---》规格
			Intent SpecIntent = new Intent(this, SetSpecActivity.class);
			SpecIntent.putExtra("mySpec", typeName);
			SpecIntent.putExtra("oldData", (ArrayList<String>) typeUseData);
			startActivityForResult(SpecIntent, USE_TYPE_SELECT);
			this.overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.is_send_topic_txt:
			// Toggling through the label also fires the checkbox listener, so both set the group
			// to the same visibility.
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

	/**
	 * Times of the current and last accepted send tap, for the throttle in onClick.
	 */
	long t1;
	long t2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case BROAD_SELECT: // 接受品牌选择
			// A blank or missing brand keeps the current text.
			if (resultCode == Activity.RESULT_OK && data != null) {
				String broadName = data.getStringExtra("broadName");
				if (!Utility.isStringNull(broadName)) {
					broadContent.setText(broadName);
				}
			}
			break;
		case USE_TYPE_SELECT:// 用途选择
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The returned list replaces typeUseData itself, which later feeds the purpose
				// array on send.
				typeUseData = data.getStringArrayListExtra("typeUseData");
				if (typeUseData != null) {
					StringBuffer buff = new StringBuffer();
					for (int i = 0; i < typeUseData.size(); i++) {
						buff.append(typeUseData.get(i));
						if (i < typeUseData.size() - 1) {
							buff.append(" , ");
						}
					}
					// Only the visible one of the use and spec rows receives the joined text, such
					// as Sea , Lake.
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
	 * 发送之前的必要条件判断
	 */
	private void sendBefore() {
		// Checks run in the order network, login, brand, at least one photo, remark length; the
		// first failure shows its toast and stops.
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if (!Utility.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
		} else if (!SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), true)) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.community_login), Toast.LENGTH_SHORT);
		} else if (Utility.isStringNull(broadContent.getText().toString())) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.enter_broad_name), Toast.LENGTH_SHORT);
		} else if (equipImgData == null || equipImgData.size() <= 0) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.camera_nopic), Toast.LENGTH_SHORT);
		} else {
			if (validate()) {
				// Past validation the screen closes at once and the rest runs in the background;
				// isAdding is cleared again in onSuccessAndOrEditEquip, onPostFailed and
				// HANDLER_KEY_SUCCEED.
				EquipInfoActivity.isAdding = true;
				finish();// 关闭页面
				if (isEditEquip) {
					sendNotification(getResources().getString(R.string.edit_equip));
				} else {
					sendNotification(getResources().getString(R.string.adding_equip));
				}
				// Collects one entry per processed photo in order: new ones carry the uploaded
				// file name and image info, old ones their existing path.
				final List<ImageModel> fileNames = new ArrayList<ImageModel>();
				new Thread(new Runnable() {
					public void run() {
						FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(getApplicationContext());
						// 上传成功的只有文件名,并修改data的数据
						for (int i = 0; i < equipImgData.size(); i++) {
							// Only photos keyed new are uploaded.
							if (equipImgData.get(i).getKey().equals("new")) {
								Log.i(tag, "-------------->开始上传第" + i + "张");
								String fileName = imgCompressUpload.uploadImg(equipImgData.get(i).getPath());
								try {
									Thread.sleep(100);
								} catch (Exception e) {
								}
								// A blank name stops the loop at that photo and marks the batch
								// failed.
								if (Utility.isStringNull(fileName)) {
									Log.i(tag, "-------------->第" + i + "张上传失败");
									isall = false;
									break;
								} else if (fileName.equals("no sdcard")) {
									isall = false;
									Log.i(tag, getString(R.string.sd_nonentity));
								} else {
									Log.i(tag, "-------------->第" + i + "张上传成功");
									// Image info read from the local file, or an empty bean when
									// none comes back, is given the uploaded file name.
									ImgInfoBean bean = new CameraUtil().readImgInfo(equipImgData.get(i).getPath());
									if (bean == null) {
										bean = new ImgInfoBean();
									}
									Log.i(tag, "-------------->图片信息:" + bean.toString());
									bean.setFileName(fileName);
									ImageModel model = new ImageModel();
									model.setKey("new");
									model.setPath(fileName);
									model.setImgInfoBean(bean);
									fileNames.add(model);
								}
							}else{
								ImageModel model=new ImageModel ();
								model.setKey("old");
								model.setPath(equipImgData.get(i).getPath());
								fileNames.add(model);
							}
						}
						// isall chooses between HANDLER_KEY_SEND with both JSON strings and
						// HANDLER_KEY_FAIL; either way the handler continues on the main thread.
						if (isall) {// 上传成功则发送图片信息，失败则提示
							Log.i(tag, "-------------->图片上传成功");
							String[] returnImgInfos= buildImageInfo(fileNames);
							Log.i(tag, "新上传的图片:"+returnImgInfos[0]);
							Log.i(tag, "已上传的图片:"+returnImgInfos[1]);
							sendMessage(returnImgInfos[0],returnImgInfos[1], HANDLER_KEY_SEND);
						} else {
							sendMessage("", HANDLER_KEY_FAIL);
						}
					}
				}).start();
			}
		}
	}

	/**
	 * 是否全部上传成功
	 */
	private boolean isall = true;

	/**
	 * 封装图片信息
	 * 
	 * @param fileNames
	 *            上传后的图片列表
	 * @return 新图片信息json与全部图片名json
	 */
	@SuppressLint("SimpleDateFormat")
	private String[] buildImageInfo(List<ImageModel> fileNames) {
		// Slot 0 gets a JSON array of objects for new photos, slot 1 a JSON string array of every
		// photo's path or file name, or null for an empty list; after a JSONException, slots not
		// yet set stay null.
		String[] returnImgInfos=new String[2];
		try {
			JSONArray  imagesNew=new JSONArray(); 
			List<String> imagesOld=new ArrayList<String>();
			for (int i = 0; i <fileNames.size() ; i++) {
				if (fileNames.get(i).getKey().equals("new")) {
					JSONObject image = new JSONObject();
					// createTime is the moment this runs, not when the photo was taken; the
					// pattern gives local time with milliseconds and a numeric zone offset.
					image.put("filename", fileNames.get(i).getImgInfoBean().getFileName());
					SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					image.put("createTime", dateformat.format(new Date()));
					image.put("longitude", fileNames.get(i).getImgInfoBean().getLongitude());
					image.put("latitude", fileNames.get(i).getImgInfoBean().getLatitude());
					imagesNew.put(image);
				}
				// New and old entries are both added here, so slot 1 names all images.
				imagesOld.add(fileNames.get(i).getPath());
			}
			returnImgInfos[0]= imagesNew.toString();
			if(imagesOld.size()<=0){
				returnImgInfos[1]= null;
			}else{
				// Turns the list's toString into a JSON string array, so [a.jpg, b.jpg] becomes
				// ["a.jpg","b.jpg"].
				String imagesOldJson=imagesOld.toString().replace("[", "[\"").replace("]", "\"]").replace(", ", "\",\"");
				returnImgInfos[1]= imagesOldJson;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnImgInfos;
	}

	/**
	 * 发送新增装备
	 */
	private void addEuqip(UserInfo userInfo, EquipParamsInfo equipParamsInfo) {

		// When this login check fails, no request is made and neither result path runs.
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
			String url = "";
			// Adding posts to the collection URL; editing appends the equip id to it.
			if (!isEditEquip) {
				url = "https://api.equipapp.example/v2/my/equip?";
			} else {
				url = "https://api.equipapp.example/v2/my/equip/" + equip.getId() + "?";
			}
			List<NameValuePair> params = UrlMakerParameter.getInstance().AddEquipParameter(userInfo, equipParamsInfo);
			HttpHelper.getInstance().post(this, url, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					Log.i(tag, "onSuccessCode:" + statusCode);
					// Only a 200 with a body reaches result handling.
					if (statusCode == 200 && response != null) {
						Log.i(tag, "onSuccess:" + response.toString());
						onSuccessAndOrEditEquip(response);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					// Any HTTP failure takes the cache-and-reopen path.
					Utility.onFailure(statusCode, errorResponse);
					onPostFailed();
				}
			});
		}
	}

	/**
	 * 处理新增或编辑装备的返回结果
	 * 
	 * @param obj
	 */
	private void onSuccessAndOrEditEquip(JSONObject obj) {
		// Clears the in-progress flag whatever the code.
		EquipInfoActivity.isAdding = false;
		try {
			// Code 0 means success and anything else failure; a missing code throws JSONException,
			// which is only printed, so no failure path runs.
			int retCode = obj.getInt("code");
			boolean isFail = true;
			if (retCode == 0) {
				isFail = false;
				if (isEditEquip) {
					sendNotification(getResources().getString(R.string.editequip_succeed));
				} else {
					sendNotification(getResources().getString(R.string.addequip_succeed));
				}
				// Success empties the OptionsData store so the next open starts blank.
				clearCache();
				if (isEditEquip)
					ToastUtli.getInstance().showToast(getResources().getString(R.string.editequip_succeed),
							Toast.LENGTH_SHORT);
				else
					ToastUtli.getInstance().showToast(getResources().getString(R.string.addequip_succeed),
							Toast.LENGTH_SHORT);
				// Tells other screens that an equip was added or edited.
				Intent msIntent = new Intent("add.equip.scuueed");
				sendBroadcast(msIntent);
			} else {
				isFail = true;
				if (isEditEquip)
					ToastUtli.getInstance().showToast(getResources().getString(R.string.editequip_failed),
							Toast.LENGTH_SHORT);
				else
					ToastUtli.getInstance().showToast(getResources().getString(R.string.addequip_failed),
							Toast.LENGTH_SHORT);
			}
			if (isFail) {
				onPostFailed();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送IMAGE消息
	 * 
	 * @param newMessage
	 * @param oldMessage
	 * @param handlerKey
	 */
	private void sendMessage(String newMessage,String oldMessage, int handlerKey) {
		// Packs the new-images JSON as jsonStr and the all-images JSON as jsonStr2 for
		// HANDLER_KEY_SEND.
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", newMessage);
		bundle.putString("jsonStr2", oldMessage);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 发送IMAGE消息
	 * 
	 * @param message
	 * @param handlerKey
	 */
	private void sendMessage(String message, int handlerKey) {
		// Single payload under jsonStr; HANDLER_KEY_FAIL is posted with an empty string.
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 发送状态栏通知（发出后立即取消）
	 * 
	 * @param ticker
	 */
	private void sendNotification(String ticker) {
		// Only a small icon and a ticker are set; the content intent wraps an empty Intent.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
				.setSmallIcon(R.drawable.notify_logo).setTicker(ticker);
		Intent resultIntent = new Intent();
		PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		// Every call shares Notification_ID_BASE, so this replaces any earlier one before it is
		// cancelled.
		nm.notify(Notification_ID_BASE, mBuilder.build());
		nm.cancel(Notification_ID_BASE);
	}

	/**
	 * Created on the main thread with the default constructor, so results posted by the upload
	 * thread are handled on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case HANDLER_KEY_FAIL: // 上传失败
				ToastUtli.getInstance().showToast(getResources().getString(R.string.picture_uploadfail),
						Toast.LENGTH_SHORT);
				// Upload failure: toast, then save the form and reopen it.
				onPostFailed();
				break;
			case HANDLER_KEY_SEND: // 上传成功
				String newMessage = msg.getData().getString("jsonStr");
				String oldMessage = msg.getData().getString("jsonStr2");
				// Each optional value is read only from a visible row and passed through
				// Utility.replaceBlank2; values of hidden rows are never set.
				EquipParamsInfo equipParamsInfo = new EquipParamsInfo();
				UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
				equipParamsInfo.setCategory(equipType + "");
				equipParamsInfo.setBroad(broadContent.getText().toString());
				
				if(contentLengthLay.getVisibility()==View.VISIBLE){
					equipParamsInfo.setLength(Utility.replaceBlank2(lengthContent.getText().toString()));
				}
				if(contentModelLay.getVisibility()==View.VISIBLE){
					equipParamsInfo.setModel(Utility.replaceBlank2(modelContent.getText().toString()));
				}
				if(contentNumLay.getVisibility()==View.VISIBLE){
					equipParamsInfo.setNumber(Utility.replaceBlank2(numContent.getText().toString()));
				}
				equipParamsInfo.setImageInfos(newMessage);
				equipParamsInfo.setImageIds(oldMessage);
				if(contentPriceLay.getVisibility()==View.VISIBLE){
					equipParamsInfo.setPrice(Utility.replaceBlank2(priceContent.getText().toString()));
				}
				if(contentRemarkLay.getVisibility()==View.VISIBLE){
					equipParamsInfo.setRemark(Utility.replaceBlank2(remarkContent.getText().toString()));
				}
				// Purpose is sent as a JSON string array built from typeUseData, so Sea and Lake
				// give ["Sea","Lake"], and only when the use row shows text.
				if(contentUseLay.getVisibility()==View.VISIBLE){
					if (!Utility.isStringNull(useContent.getText().toString())) {
						StringBuffer equipBuff=new StringBuffer();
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
				if(contentTypeLay.getVisibility()==View.VISIBLE){
					// The spec is sent as the joined row text, such as A , B, not as an array.
					equipParamsInfo.setType(Utility.replaceBlank2(typeContent.getText().toString()));
				}
				
				StringBuffer buff=new StringBuffer();
				// With the topic box checked, the post text is the topic plus Global.identifier,
				// then one label : value line per filled value in the order brand, use, spec,
				// model, price, count, length, remark.
				if (isSendTopic.isChecked()) {					
					String equipTopicContent=equipTopic.getText().toString();
					if (!Utility.isStringNull(equipTopicContent)) {
						buff.append(equipTopicContent+Global.identifier);
					}
					if (!Utility.isStringNull(equipParamsInfo.getBroad())) {
						buff.append(getString(R.string.broad)+" : "+equipParamsInfo.getBroad()+"\n");
					}
					if (!Utility.isStringNull(useContent.getText().toString())) {
						buff.append(getString(R.string.use)+" : "+useContent.getText().toString()+"\n");
					}
					if (!Utility.isStringNull(equipParamsInfo.getType())) {
						buff.append(getString(R.string.type)+" : "+equipParamsInfo.getType()+"\n");
					}
					if (!Utility.isStringNull(equipParamsInfo.getModel())) {
						buff.append(getString(R.string.model)+" : "+equipParamsInfo.getModel()+"\n");
					}
					if (!Utility.isStringNull(equipParamsInfo.getPrice())) {
						buff.append(getString(R.string.price)+" : "+equipParamsInfo.getPrice()+"\n");
					}
					if (!Utility.isStringNull(equipParamsInfo.getNumber())) {
						buff.append(getString(R.string.num)+" : "+equipParamsInfo.getNumber()+"\n");
					}
					if (!Utility.isStringNull(equipParamsInfo.getLength())) {
						buff.append(getString(R.string.length)+" : "+equipParamsInfo.getLength()+"\n");
					}
					if (!Utility.isStringNull(equipParamsInfo.getRemark())) {
						buff.append(getString(R.string.remark)+" : "+equipParamsInfo.getRemark()+"\n");
					}
				}
				// content stays unset when no text was built, such as with the box unchecked.
				if (!Utility.isStringNull(buff.toString())) {
					equipParamsInfo.setContent(buff.toString());					
				}
				addEuqip(userInfo, equipParamsInfo);
					
				break;
			case HANDLER_KEY_DEL:
				// Expects the grid position as a decimal string in jsonStr; re-setting the adapter
				// redraws the grid after the removal.
				int position = Integer.parseInt(msg.getData().getString("jsonStr"));
				equipImgData.remove(position);
				equipImg.setAdapter(imgAdapter);
				break;
			case HANDLER_KEY_CLOSE:
				keyboardClose();

				break;
			case HANDLER_KEY_SUCCEED: // 后台返回结果
				// The result string is checked for a network error, then for code 0; both failure
				// branches end in the same cache-and-reopen steps as onPostFailed.
				String AddSucceedJson = msg.getData().getString("jsonStr");
				EquipInfoActivity.isAdding = false;
				boolean isFail = true;
				if (!ErrCode.isNetWorkError(AddSucceedJson)) {
					int ret = JsonParser.getCode(AddSucceedJson);
					if (ret == 0) {
						isFail = false;
						if (isEditEquip) {
							sendNotification(getResources().getString(R.string.editequip_succeed));
						} else {
							sendNotification(getResources().getString(R.string.addequip_succeed));
						}
						clearCache();
						if (isEditEquip)
							ToastUtli.getInstance().showToast(getResources().getString(R.string.editequip_succeed),
									Toast.LENGTH_SHORT);
						else
							ToastUtli.getInstance().showToast(getResources().getString(R.string.addequip_succeed),
									Toast.LENGTH_SHORT);
						Intent msIntent = new Intent("add.equip.scuueed");
						sendBroadcast(msIntent);
					} else {
						isFail = true;
						if (isEditEquip)
							ToastUtli.getInstance().showToast(getResources().getString(R.string.editequip_failed),
									Toast.LENGTH_SHORT);
						else
							ToastUtli.getInstance().showToast(getResources().getString(R.string.addequip_failed),
									Toast.LENGTH_SHORT);
					}
				} else {
					isFail = true;
					if (isEditEquip)
						ToastUtli.getInstance().showToast(getResources().getString(R.string.editequip_failed),
								Toast.LENGTH_SHORT);
					else
						ToastUtli.getInstance().showToast(getResources().getString(R.string.addequip_failed),
								Toast.LENGTH_SHORT);
				}
				if (isFail) {
					cacheData();
					if (isEditEquip) {
						sendNotification(getResources().getString(R.string.editequip_failed));
					} else {
						sendNotification(getResources().getString(R.string.addequip_failed));
					}
					// In edit mode the reopened screen gets a fresh Equip carrying only the cached
					// category, which keeps it in edit mode.
					Intent intent = new Intent(getApplicationContext(), EquipAddActivity.class);
					if (isEditEquip) {
						Equip equip = new Equip();
						equip.setCategory(OptionsData.category + "");
						intent.putExtra("equip", equip);
					} else {
						intent.putExtra("type", OptionsData.category);
					}
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each picker receives the current equipImgData as allSelectList, and the gallery and smart
	 * pickers also get a checknum of 5; mBroadcastReceiver reads an extra of the same name.
	 */
	View.OnClickListener popItemsClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 取消按钮
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.getImgFromCamera:
				// 相机
				Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
				intent.putExtra("intenter", "topic");
				intent.putExtra("isVisibility", true);
				intent.putExtra("allSelectList", equipImgData);
				startActivity(intent);
				break;
			case R.id.getImgFromGallery:
				// 相册
				Intent intent1 = new Intent(getApplicationContext(), SelectPhotosCatalogActivity.class);
				intent1.putExtra("intenter", "topic");
				intent1.putExtra("checknum", 5);
				intent1.putExtra("allSelectList", equipImgData);
				startActivity(intent1);
				break;
			case R.id.getImgFromIntel:
				// 智能选图
				Intent intent2 = new Intent(getApplicationContext(), SelectAlbumActivity.class);
				intent2.putExtra("intenter", "topic");
				intent2.putExtra("checknum", 5);
				intent2.putExtra("allSelectList", equipImgData);
				startActivity(intent2);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Replaces equipImgData with the list in the broadcast and builds a new adapter over it,
	 * because the old adapter was built on the previous list object.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取选择的数据
			equipImgData = (ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");
			imgAdapter = new EquipImgAdapter(EquipAddActivity.this, equipImgData, options, equipImg, handler,
					menuWindow, animateFirstListener, mImageLoader);
			equipImg.setAdapter(imgAdapter);
		}
	};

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
		// Measures the text after Utility.topicRelaceBlank and trims the focused field to its cap:
		// a 65 character topic is cut to its first 60 and the cursor is moved to the end. setText
		// here runs the watcher again on the trimmed text.
		String temp = Utility.topicRelaceBlank(s.toString());
		int leng = temp.length();
		// With no focused view nothing is trimmed.
		if (getCurrentFocus() != null) {
			int done_input_id = getCurrentFocus().getId();
			switch (done_input_id) {
			case R.id.equip_topic: // 话题内容
				int remain = REMARKMAX - leng;
				if (remain < 0) {
					equipTopic.setText(temp.substring(0, REMARKMAX));
					equipTopic.setSelection(equipTopic.getText().toString().length());
				}
				break;
			case R.id.model_content:
				remain = MAX - leng;
				if (remain < 0) {
					modelContent.setText(temp.substring(0, MAX));
					modelContent.setSelection(modelContent.getText().toString().length());
				}
				break;
			case R.id.price_content:
				remain = MAX - leng;
				if (remain < 0) {
					priceContent.setText(temp.substring(0, MAX));
					priceContent.setSelection(priceContent.getText().toString().length());
				}
				break;
			case R.id.remark_content:
				remain = REMARKMAX - leng;
				if (remain < 0) {
					remarkContent.setText(temp.substring(0, REMARKMAX));
					remarkContent.setSelection(remarkContent.getText().toString().length());
				}
				break;
			case R.id.length_content:
				remain = MAX - leng;
				if (remain < 0) {
					lengthContent.setText(temp.substring(0, MAX));
					lengthContent.setSelection(lengthContent.getText().toString().length());
				}
				break;
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Also refreshes the counter from the text before the change, through onTextChanged.
		String temp = Utility.topicRelaceBlank(s.toString());
		onTextChanged(temp, 0, temp.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the topic field has a counter: the remaining share of REMARKMAX, light grey while
		// above 0 and opaque red at 0 or below.
		String temp = Utility.topicRelaceBlank(s.toString());
		if (getCurrentFocus() != null) {
			int done_input_id = getCurrentFocus().getId();
			switch (done_input_id) {
			case R.id.equip_topic: // 话题内容
				int remain = REMARKMAX - temp.length();
				topLimit.setText(String.valueOf(remain));
				topLimit.setTextColor(remain > 0 ? 0xFFCFCFCF : 0xFFFF0000);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Hidden rows are stored as null so a restore does not carry values across categories; the
	 * photo list is stored by reference, and category and topic state are kept so the reopened
	 * screen shows the same rows.
	 */
	private void cacheData() {
		OptionsData.equipImg = equipImgData;
		OptionsData.broad = broadContent.getText().toString();
		if(contentLengthLay.getVisibility()==View.VISIBLE){
			OptionsData.length = lengthContent.getText().toString();
		}else{
			OptionsData.length =null;
		}
		if(contentModelLay.getVisibility()==View.VISIBLE){
			OptionsData.model = modelContent.getText().toString();
		}else{
			OptionsData.model=null;
		}
		if(contentNumLay.getVisibility()==View.VISIBLE){
			OptionsData.num = numContent.getText().toString();
		}else{
			OptionsData.num=null;
		}
		if(contentPriceLay.getVisibility()==View.VISIBLE){
			OptionsData.price = priceContent.getText().toString();
		}else{
			OptionsData.price=null;
		}
		if(contentUseLay.getVisibility()==View.VISIBLE){
			OptionsData.use = useContent.getText().toString();
		}else{
			OptionsData.use=null;
		}
		if(contentRemarkLay.getVisibility()==View.VISIBLE){
			OptionsData.remark = remarkContent.getText().toString();
		}else{
			OptionsData.remark=null;
		}
		if(contentTypeLay.getVisibility()==View.VISIBLE){
			OptionsData.type = typeContent.getText().toString();
		}else{
			OptionsData.type=null;
		}
		OptionsData.category = equipType;
		if (isSendTopic.isChecked()) {
			OptionsData.isSendTopic = true;
			OptionsData.addTopicContent=equipTopic.getText().toString();
		}else{
			OptionsData.isSendTopic = false;
			OptionsData.addTopicContent=null;
		}
	}

	private void clearCache() {
		// A null photo list is what setCacheData checks, so clearing it alone already stops a
		// restore.
		OptionsData.equipImg = null;
		OptionsData.broad = null;
		OptionsData.length = null;
		OptionsData.model = null;
		OptionsData.num = null;
		OptionsData.price = null;
		OptionsData.use = null;
		OptionsData.remark = null;
		OptionsData.type = null;
		// The category resets to 0.
		OptionsData.category = 0;
		OptionsData.addTopicContent = null;
		OptionsData.isSendTopic = false;
	}

	private void setCacheData() {
		// Restores only when a photo list was cached.
		if (OptionsData.equipImg != null) {
			equipImgData = OptionsData.equipImg;
			broadContent.setText(OptionsData.broad);
			useContent.setText(OptionsData.use);
			if (!Utility.isStringNull(OptionsData.use)) {
				// Splits on the separator used to join the uses, so Sea , Lake gives Sea and Lake;
				// a blank use leaves typeUseData as it was.
				typeUseData = new ArrayList<String>(Arrays.asList(OptionsData.use.split(" , ")));
			}
			if (Utility.isStringNull(OptionsData.num)) {
				numContent.setText("1");
			} else {
				numContent.setText(OptionsData.num);
			}
			modelContent.setText(OptionsData.model);
			priceContent.setText(OptionsData.price);
			remarkContent.setText(OptionsData.remark);
			lengthContent.setText(OptionsData.length);
			typeContent.setText(OptionsData.type);
			// The cached category replaces the one from the intent before initData picks the rows.
			equipType = OptionsData.category;
			isSendTopic.setChecked(OptionsData.isSendTopic);
			equipTopic.setText(OptionsData.addTopicContent);
		}
	}

	/**
	 * A null array leaves the list unchanged; each name becomes an entry keyed old.
	 */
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
	 * 验证备注长度
	 * @return
	 */
	private boolean validate() {
		// The remark is measured by Utility.getStringLength against REMARKMAX; a longer one shows
		// a toast, takes focus and blocks sending, while a blank remark passes.
		boolean valid = true;
		String remark= remarkContent.getText().toString();
		if(!Utility.isStringNull(remark)){
			int len=Utility.getStringLength(remark);
			if(len>REMARKMAX){
				ToastUtli.getInstance().showTopToast(R.string.detail_nicknameerr2, Toast.LENGTH_SHORT);
				remarkContent.requestFocus();
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Shared failure path: clears the in-progress flag, saves the form, notifies, and opens a new
	 * EquipAddActivity that restores the form through setCacheData.
	 */
	private void onPostFailed() {
		EquipInfoActivity.isAdding = false;
		cacheData();
		if (isEditEquip) {
			sendNotification(getResources().getString(R.string.editequip_failed));
		} else {
			sendNotification(getResources().getString(R.string.addequip_failed));
		}
		// cacheData() ran just above, so OptionsData.category holds the current category.
		// In edit mode the reopened screen gets this Equip with that category, which
		// keeps it in edit mode.
		Intent intent = new Intent(getApplicationContext(), EquipAddActivity.class);
		if (isEditEquip) {
			equip.setCategory(OptionsData.category + "");
			intent.putExtra("equip", equip);
		} else {
			intent.putExtra("type", OptionsData.category);
		}
		startActivity(intent);
	}
}
