/*
 * Shows a user's profile page, either another user's or the viewer's own, and lets the viewer
 * follow, unfollow, set a remark name, report or blacklist that user. init runs once the views are
 * injected: it reads the logged-in user and the target uid from the "othercenter" extra, makes the
 * title bar transparent and gives the scroll view the Handler. Each onResume shows a loading
 * dialog and fetches the profile over HTTP. callbackResponseHandler parses the reply into
 * otherPersonal and builds NewPersonalAcitivityUtil, then runs initContentView, setPersonalInfo,
 * initContent and initTrendsPage in a fixed order, because each step reads state the one before it
 * sets. The shared relationCode field decides the bottom bar and the top-right menu. Follow,
 * remark and report calls go through postDataToServer, blacklisting goes through the chat service
 * back into the Handler, and the scroll view's position messages drive updateTitle.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.act.find.EventAboutUs_;
import com.selralix.act.find.EventDetailActivity_;
import com.selralix.act.find.EventFinishedDetailActivity_;
import com.selralix.act.im.FansActivity;
import com.selralix.act.im.FollowsActivity;
import com.selralix.act.im.GroupsActivity;
import com.selralix.act.topic.OtherOfficeNewActivity_;
import com.selralix.database.TableHandle;
import com.selralix.model.DetailData;
import com.selralix.model.DialogModel;
import com.selralix.model.ImageModel;
import com.selralix.model.OtherPersonal;
import com.selralix.model.UserInfo;
import com.selralix.model.find.Event;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.RequestChatService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.FriendsChange;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.NewPersonalAcitivityUtil;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityIM;
import com.selralix.view.HorizontalListView;
import com.selralix.view.MyDialog;
import com.selralix.view.PullToZoomScrollView;
import com.selralix.view.ReportOrBlackListWindow;
import com.selralix.view.SelectReportWindow;
import com.selralix.view.window.PersonalPopWindow;
import com.selralix.view.window.UpdateDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.new_personal_test)
public class NewPersonalAcitivity extends Activity implements TextWatcher {

	/**
	 * Log tag used by most log calls in this class.
	 */
	private String tag = "NewPersonalAcitivity";
	@ViewById
	LinearLayout layoutFollows, layoutFans, qrcodeGrp, officeGrp, courseGrp,
			goGroup, goEquip,
			layoutMiddleVPTitle, search01, search02, layoutTopVPTitle,
			layoutHomepage, layoutTrends,bottom,frameSex,topicGrp;
	@ViewById
	TextView tvRight, tvTitle, tvPersonalName, tvUserNo, tvPersonalFans,
			tvPersonalFollows, tvHomePage, tvTrends, tvPersonalGlamourSum,tvPersonalAge,
			tvPubTopicCount, tvJoinTopicCount, tvTips, tvPersonalAlias,userEmail,
			tvPersonalSign, tvGroupTip, tvEquipTip, courseTitle, courseTime,
			courseV, courserComment, tvCourseCount,tvCourseTip,sendmsg,
			eventTitle, eventTime, equipCount, eventCounts,
			eventGoodCount, groupCounts, userLocation,
			officetime1,officetime2,officeTitle1,officeTitle2,tvGoOfficeTip,tvOfficeNewsCount;
	@ViewById
	ListView lvGroup,lvEquip;
	
	@ViewById
	HorizontalListView tagsGrp;
	
	@ViewById
	ImageView ivHead, ivPersonalIcon, ivPersonalGender, ivPersonalNation,
			ivV, courseImage, eventImage,officeImage1,officeImage2;
	@ViewById
	RelativeLayout layoutParent, layoutTitle, layoutBottom,bottom_report,bottom_attention;
	@ViewById
	FrameLayout layoutHead,courseContentGrp,eventContentGrp;
	@ViewById
	PullToZoomScrollView mScrollView;
	@ViewById
	RelativeLayout goEventGrp,officeGrp1,officeGrp2;
	
	@ViewById
	ImageView sendmsg_icon;
	
	@ViewById
	LinearLayout tagsTitleGrp,photoGrp;
	@ViewById
	View tagsline,lineGroup,lineEquip,officeline1;
	@ViewById
	GridView gvPersonalAlbum, gvPersonalTopic;
	private OtherPersonal otherPersonal;
	@ViewById
	ImageView back;

	@ViewById
	ImageView ivRight, ivCursor;

	ImageLoader mImageLoader;

	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	/**
	 * Static, so every instance shares it; initCursorView recomputes it from the current screen
	 * width on each init.
	 */
	private static int offset = 0;// 动画图片偏移量

	private DisplayImageOptions options;
	/**
	 * Becomes true in initContentView when the target uid equals the logged-in uid.
	 * setPersonalInfo and initGroups read it later.
	 */
	private boolean isMySelf = false;
	
	private UserInfo userInfo;
	
	
	/**
	 * Handles the items of the PersonalPopWindow opened from ivRight. It closes the menu before
	 * acting on any item.
	 */
	View.OnClickListener popItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			addMenu.dismiss();
			switch (v.getId()) {
			case R.id.layoutBack:
				MyApplicaton.getInstance().exitOther(NewPersonalAcitivity.this);
				break;
			case R.id.layoutCancel:// 取消关注
				initDialog();
				break;
			case R.id.layoutEditRemark:// 编辑备注
				// relationCode 4 means the viewer is on their own page, so this item opens
				// SafeDetailActivity instead of the remark dialog.
				if (relationCode == 4) {
					addMenu.dismiss();
					Intent intent = new Intent(NewPersonalAcitivity.this,SafeDetailActivity.class);
					startActivity(intent);
					
				} else {
				
					// The title string also acts as the mode switch: dialog() turns on remark mode
					// only when the title equals this resource string.
					dialog(getString(R.string.enter_remark));// 输入备注
				}
				break;
			case R.id.layoutReport:// 举报
				// Report and blacklist need a login. Without one, the viewer only gets a toast.
				if(SharedPreferenceUtil.getInstance().isLogin(NewPersonalAcitivity.this.getApplicationContext(), true)){
					reportWindow = new SelectReportWindow(NewPersonalAcitivity.this, reportItemsClick);
					reportWindow.showAtLocation(ivRight, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
				}else {
					ToastUtli.getInstance().showToast(getString(R.string.community_login), Toast.LENGTH_SHORT);
				}
				break;
			case R.id.layoutBlackList:// 加入黑名单
				if(SharedPreferenceUtil.getInstance().isLogin(NewPersonalAcitivity.this.getApplicationContext(), true)){
					addBlacklists();
				}else {
					ToastUtli.getInstance().showToast(getString(R.string.community_login), Toast.LENGTH_SHORT);
				}
			
			default:
				break;
			}
		}
	};

	private PersonalPopWindow addMenu;
	private String userno;
	private ReportOrBlackListWindow reportBlackWindow;
	
	/**
	 * Handles the two items of ReportOrBlackListWindow, which opens from the bottom report button.
	 * Report opens the report-type window, and blacklist calls addBlacklists directly.
	 */
	View.OnClickListener reportAndBlackItemClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			reportBlackWindow.dismiss();
			
			switch (v.getId()) {
			case R.id.pop_report:
				reportWindow = new SelectReportWindow(NewPersonalAcitivity.this, reportItemsClick);
				reportWindow.showAtLocation(goEquip, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
				
				break;

			case R.id.pop_blacklist:
				addBlacklists();
				break;
			default:
				break;
			}
			
		}
	};

	private SelectReportWindow reportWindow;

	/**
	 * Maps the chosen report item to the type code sent to the server: advertisement "1", cheat
	 * "2", pornographic "3", other "0". An unmatched id leaves the type as an empty string, and
	 * reportUser still sends it.
	 */
	View.OnClickListener reportItemsClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			reportWindow.dismiss();
			// 举报类型
			String type = "";
			switch (v.getId()) {
			case R.id.advertisement:
				type = "1";
				break;
			case R.id.cheat:
				type = "2";
				break;
			case R.id.pornographic:
				type = "3";
				break;
			case R.id.pop_else:
				type = "0";
				break;
			default:
				break;
			}
			reportUser(type);
		}
	};

	/**
	 * MAX caps the remark name and LE_MSG_MAX caps any other dialog text. Both are measured with
	 * StringUtil.getStringLength after newlines and tabs are replaced.
	 */
	private int MAX = 16,LE_MSG_MAX = 150;
	private MyDialog dialog;
	private EditText messageEditText;
	private TextWatcher textWatcher;

	/**
	 * Keys passed to postDataToServer and the Handler to pick which reply branch runs. Their
	 * values must stay distinct from each other and from HANDLER_SENDY.
	 */
	private final int HANDLER_KEY_OTHERINFO = 0, HANDLER_KEY_RELATION = 1, HANDLER_ADD_ATTENTION = 3, HANDLER_ADD_BLACKLISTS = 4,
			HANDLER_KEY_REPORT = 7, HANDLER_KEY_ADDREMARK = 9;
	/**
	 * The Handler reads what == 101 as a scroll update carrying the scroll Y under "num".
	 */
	public final int HANDLER_SENDY = 101;
	private TextView limit;
	private boolean isRemark;
	private String othersUid;
	private ProgressDialog loadingDialog;
	private UpdateDialog delDialog;
	/**
	 * Stays -1 until a profile reply is parsed. It then takes the values in setRelationInfo's doc
	 * (0 to 4), and other code uses it as the current relation.
	 */
	private int relationCode = -1;
	/**
	 * The three privacy flags below are set in setPersonalInfo and passed to the util when the
	 * age, album and email views are filled.
	 */
	private boolean isAlbumPub = false;
	private boolean isAgePub = false;
	private boolean isEmailPub = false;
	private boolean isFemale = false;
	NewPersonalAcitivityUtil actUtil;
	@AfterViews
	public void init() {
		loadingDialog = new ProgressDialog(this, getResources().getString(R.string.load_data), false);
		// The remark dialog's EditText registers this field, so the activity's own TextWatcher
		// methods drive the character counter.
		textWatcher = this;
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if(userInfo != null){
			userno = userInfo.getUid();
		}
		// The uid of the profile to show, passed in the "othercenter" extra. The profile URL, the
		// follow and remark URLs and the relation checks all use it.
		othersUid = getIntent().getStringExtra("othercenter");
		userno = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()).getUid();
		// The title bar starts fully transparent; updateTitle raises its alpha as the page
		// scrolls.
		layoutTitle.getBackground().setAlpha(0);
		// The scroll view posts HANDLER_SENDY messages to this handler, which is how updateTitle
		// gets called.
		mScrollView.setHandler2(handler);

		// Must run after the views are injected, because it sets ivCursor's matrix.
		initCursorView();
	}
	/**
	 * GETs the profile, with the target uid in the path and the viewer's userno as a query
	 * parameter. Only a 200 reply with a non-empty body reaches callbackResponseHandler. On
	 * failure the loading dialog is closed and Utility reports the error.
	 */
	private void initData() {
		
		HttpHelper.getInstance().get(this,"https://api.service.example/v2/user/v18/"+ othersUid + "?userno=" + userno,new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject obj) {
				super.onFailure(statusCode, headers, throwable, obj);
				Utility.failureResponseHandler(statusCode, obj);
				loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject obj) {
				Log.i(tag, "onSuccess:"+statusCode);
				if (statusCode == 200 && obj != null && !StringUtil.isStringNull(obj.toString())) {
					Log.i(tag, "onSuccess:"+obj.toString());
					callbackResponseHandler(obj);
				}
			}
		});
	}
	

	/**
	 * Sets isFemale when gender is "2" and works out the privacy flags. On the viewer's own page
	 * everything is visible. For another user, each pub field equal to 0 means visible, and a
	 * missing pub object means all visible. Example: getIsphoto() 1 makes isAlbumPub false, so
	 * initAlbum gets false.
	 */
	private void setPersonalInfo(OtherPersonal otherPersonal) throws ParseException {
		// 设置性别
		if(otherPersonal.getGender().equals("2")){//女
			isFemale = true;
		}
		// This depends on isMySelf, which initContentView sets, so callbackResponseHandler calls
		// initContentView first.
		if (isMySelf) {
			isAgePub = true;
			isAlbumPub = true;
			isEmailPub = true;
		} else {
			if(otherPersonal.getPub() != null){
				if(otherPersonal.getPub().getIsbirthday() == 0){
					isAgePub = true;
				}else {
					isAgePub = false;
				}
				if(otherPersonal.getPub().getIsphoto() == 0){
					isAlbumPub = true;
				}else {
					isAlbumPub = false;
				}
				if(otherPersonal.getPub().getIsuserEmail() == 0){
					isEmailPub = true;
				}else {
					isEmailPub = false;
				}
			}else {
				isAgePub = true;
				isAlbumPub = true;
				isEmailPub = true;
			}
		
		}



	}

	/**
	 * Parses the reply with Gson into OtherPersonal, then reveals the page and fills it. If the
	 * result is null, it only logs, and the loading dialog and hidden views stay as they were.
	 */
	private void callbackResponseHandler(JSONObject obj) {
		if (obj != null) {
			try {
				Type type = new TypeToken<OtherPersonal>() {}.getType();
				otherPersonal = (OtherPersonal) JsonParserHelper.gsonObj(obj.toString(), type);
				if (otherPersonal == null) {
					Loger.i(tag, "otherPersonal:对象为空");
				} else {
					Log.i(tag, "数据解析成功");
					loadingDialog.dismiss();
					mScrollView.setVisibility(View.VISIBLE);
					layoutBottom.setVisibility(View.VISIBLE);
					// Created before initContentView because setRelationInfo calls
					// actUtil.getMsgReceive.
					actUtil = new NewPersonalAcitivityUtil(this, otherPersonal);
					initContentView();
					// Runs after initContentView (which sets isMySelf) and before initContent,
					// because initHead and initBaseInfo read the flags set here.
					setPersonalInfo(otherPersonal);
					initContent();
					initTrendsPage();
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadingDialog.dismiss();
			}

		}
	}

	/**
	 * Decides relationCode and applies it through setRelationInfo. The starting value is the
	 * server's follow status, or 0 without one. A customer-service uid forces 3. A logged-in
	 * viewer who is already a friend gets 3. Another user who is not a friend has the userType
	 * applied as the display code, while relationCode keeps the server value. The viewer's own
	 * page gets 4 with the bottom bar hidden.
	 */
	private void initContentView() {
		Log.i(tag, "initContentView");
		//设置原始数据
		if (otherPersonal != null && otherPersonal.getFollow() != null) {
			relationCode = otherPersonal.getFollow().getStatus();
			setRelationInfo(relationCode);
		} else {
			relationCode = 0;
			setRelationInfo(relationCode);
		}
		Log.i(tag, "init relationCode:"+relationCode);
		
		// The uid string is converted to a long before the customer-service check.
		if (UtilityIM.isCustomerServiceID(UtilityConversion.stringToLong(othersUid))) {
			relationCode = 3;//如果是客服，则显示为关系互粉，不显示右上角按钮
			setRelationInfo(relationCode);
		} else if (!userInfo.getUid().equals(othersUid)) {
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				if (UtilityIM.isFriend(userInfo.getUid(), othersUid)) {
					relationCode = 3;
					setRelationInfo(relationCode);
				} else {
				
					// This passes userType as the display code but leaves relationCode unchanged,
					// so the popup menu and message button still see the follow status.
					setRelationInfo(otherPersonal.getUserType());
				}
			}
		} else {
			isMySelf = true;
			layoutBottom.setVisibility(View.GONE);
			relationCode = 4;// 自己进自己的详情页
			ivRight.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.GONE);
		}
		// Codes 0 and 1 are applied once more, so the follow buttons match relationCode even after
		// the userType pass above.
		switch (relationCode) {
		case 0:// 未关注对方
		case 1:// 关注对方
			setRelationInfo(relationCode);
			break;
		default:
			break;
		}
		Log.i(tag, "inited relationCode:"+relationCode);
	}

	/**
	 * Builds and shows the text dialog. In remark mode it pre-fills the existing alias and shows
	 * how many units remain. Example: an alias of length 5 shows "11" in grey; length 16 shows "0"
	 * in red, since grey needs a remainder above 0.
	 */
	private void dialog(String title) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		dialog = new MyDialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.leave_message);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		TextView dialogtitle = (TextView) dialog.findViewById(R.id.text);
		TextView dialogsure = (TextView) dialog.findViewById(R.id.send_leaveMessage);

		dialogtitle.setText(title);
		messageEditText = (EditText) dialog.findViewById(R.id.edit);

		limit = (TextView) dialog.findViewById(R.id.limit);
		// The listener is attached before setText below, so setting the alias triggers
		// onTextChanged. That call reads isRemark and limit, which is why both are set before
		// setText.
		messageEditText.addTextChangedListener(textWatcher);

		if (title.equals(getString(R.string.enter_remark))) {
			isRemark = true;
		
			dialogsure.setText(getString(R.string.detail_save));
			if (otherPersonal != null && otherPersonal.getFollow() != null && !StringUtil.isStringNull(otherPersonal.getFollow().getFollowerAlias())) {
				if (otherPersonal.getFollow().getFollowerAlias().length() > 0) {
					limit.setText(""
							+ (MAX - StringUtil.getStringLength(otherPersonal.getFollow().getFollowerAlias())));
					limit.setTextColor(MAX
							- StringUtil.getStringLength(otherPersonal.getFollow().getFollowerAlias()) > 0 ? 0xffcfcfcf
							: 0xffff0000);
				} else {
					limit.setText(MAX+"");
				}
				messageEditText.setText(otherPersonal.getFollow().getFollowerAlias());
				messageEditText.requestFocus();
				// Puts the cursor after the pre-filled alias, or at 0 when the field is empty.
				if (!StringUtil.isNull(messageEditText)) {
					messageEditText.setSelection(otherPersonal.getFollow().getFollowerAlias().length());
				} else {
					messageEditText.setSelection(0);
				}
			}else {
				limit.setText(MAX+"");
			}
		}

		// The send button trims the text and closes the dialog. It posts a remark only when the
		// dialog was opened with the remark title.
		dialog.findViewById(R.id.send_leaveMessage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mesageString = messageEditText.getText().toString().trim();
				dialog.dismiss();
				if (title.equals(getString(R.string.enter_remark))) {
					addUserRemark(mesageString);
			
				}

			}
		});

		dialog.findViewById(R.id.cancel_leaveMessage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog is 80% of the screen width; for example, a 1080 px wide screen gives 864 px.
		params.width = (int) (dm.widthPixels * 0.8);

		dialog.getWindow().setAttributes(params);
		dialog.show();

	}
	
	
	/**
	 * Reloads the stored user and, if logged in, POSTs the alias to the remark endpoint for
	 * othersUid. postDataToServer handles the reply under HANDLER_KEY_ADDREMARK.
	 */
	private void addUserRemark(String str) {
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().aliasParameter(userInfo, str);
			postDataToServer(params, "https://api.service.example/v2/my/alias/" + othersUid,
					HANDLER_KEY_ADDREMARK);
		}
	}

	// 确认取消关注
	private void initDialog() {
		if (otherPersonal != null) {
			String sInfoFormat = getString(R.string.person_sureatten);
			String sFinalInfo = String.format(sInfoFormat, otherPersonal.getNickname());
			DialogModel dialogModel = new DialogModel();
			dialogModel.setTitle("");
			dialogModel.setContent(sFinalInfo + " ?");
			dialogModel.setOk(StringUtil.getString(R.string.pas_submit));
			dialogModel.setCancel(StringUtil.getString(R.string.cancel));
			dialogModel.setType(1);
			delDialog = new UpdateDialog(this, dialogModel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delDialog.dismiss();
					deleteaten();
				}
			});
			delDialog.show();
		}
	}
	
	/**
	 * One click handler that AndroidAnnotations binds to every id listed; each case is chosen by
	 * the view id.
	 */
	@Click({ R.id.eventGrp,R.id.tvHomePage, R.id.tvTrends,R.id.tvRight,R.id.ivRight, R.id.qrcodeGrp,R.id.bottom_sendmsg,R.id.bottom_attention,R.id.bottom_report,R.id.ivHead, R.id.ivPersonalIcon, R.id.back, R.id.layoutFollows,
			R.id.layoutFans,R.id.officeGrp1,R.id.officeGrp2,R.id.goofficeNew,R.id.goGroup,R.id.goEquip,R.id.courseContentGrp,R.id.courseGrp,R.id.eventContentGrp,R.id.pubTopicGrp,R.id.joinTopicGrp })
	public void onClick(View v) {
		Intent intent;
		 Animation animation = null;
		 // The distance between the cursor positions of two adjacent tabs. Since offset is
		 // (screenW/2 - bmpW)/2, this comes to about half the screen. Example: screen 1080 and
		 // bmpW 100 give offset 220 and one 540.
		 int one = offset * 2 + bmpW;// 两个相邻页面的偏移量
		 // The cursor position for a third tab at index 2.
		 int two = one * 2;
		 
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.eventGrp:
			if (otherPersonal!= null && !StringUtil.isStringNull(otherPersonal.getUnino())) {
				
				intent = new Intent(this, EventAboutUs_.class);
				intent.putExtra("str", otherPersonal.getUnino());
				startActivity(intent);
			}
			break;
		case R.id.tvHomePage:
			layoutTrends.setVisibility(View.GONE);
			layoutHomepage.setVisibility(View.VISIBLE);
            // Slides the cursor from the current tab back to tab 0. No animation is built when tab
            // 0 is already selected.
            if (currIndex == 1) {
            	Log.i(tag, "currIndex == 1"+offset+"offset     one"+one);
                animation = new TranslateAnimation(one, 0, 0, 0);
            } else if (currIndex == 2) {
                animation = new TranslateAnimation(two, 0, 0, 0);
            }
            currIndex = 0;
            tvHomePage.setTextColor(getResources().getColor(R.color.lanse));
            tvTrends.setTextColor(getResources().getColor(R.color.heise));
            tvHomePage.setTextSize(18);
            tvTrends.setTextSize(16);
            // The animation stays null when the tab does not change, so this guard skips starting
            // it.
            if(animation != null){
	            animation.setFillAfter(true);// True:图片停在动画结束位置
	            animation.setDuration(200);
	            ivCursor.startAnimation(animation);
            }
			break;
		case R.id.tvTrends:
			layoutTrends.setVisibility(View.VISIBLE);
			layoutHomepage.setVisibility(View.GONE);
			// Moves the cursor to tab 1, starting from offset when coming from tab 0.
			if (currIndex == 0) {
				Log.i(tag, "currIndex == 0"+offset+"offset     one"+one);
				animation = new TranslateAnimation(offset, one, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);
			}
			currIndex = 1;
			tvHomePage.setTextColor(getResources().getColor(R.color.heise));
            tvTrends.setTextColor(getResources().getColor(R.color.lanse));
            tvHomePage.setTextSize(16);
            tvTrends.setTextSize(18);
            if(animation != null){
	            animation.setFillAfter(true);// True:图片停在动画结束位置
	            animation.setDuration(200);
	            ivCursor.startAnimation(animation);
            }
			break;

		// Runs the application's exitOther with this activity and then sets the static
		// selcommunity flag on MyApplicaton.
		case R.id.tvRight:
			MyApplicaton.getInstance().exitOther(NewPersonalAcitivity.this);
			MyApplicaton.selcommunity = true;
			break;
		case R.id.ivRight:
			// The popup is built with the current relationCode, so PersonalPopWindow receives the
			// viewer's relation to this user, and its items are handled by popItemClick.
			addMenu = new PersonalPopWindow(this, popItemClick, relationCode);
			// The negative y offset lifts the menu 50 dp from the default drop-down position under
			// ivRight.
			addMenu.showAsDropDown(ivRight, 0, -DensityUtils.dip2px(getApplicationContext(), 50f));
			break;
		case R.id.qrcodeGrp://二维码
			if (otherPersonal != null) {
				intent = new Intent(this, SafeCodeActivity.class);
				intent.putExtra("id", otherPersonal.getUnino());
				startActivity(intent);
			}
			break;
		case R.id.bottom_sendmsg: //发送信息

			// Sending a message is left to the util, which gets the relation code and profile.
			actUtil.bottomSendmsg(relationCode,otherPersonal);
			break;
		case R.id.bottom_attention: //关注
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), true)) {
				addAttention();
			} else {
				ToastUtli.getInstance().showToast(getString(R.string.community_login),
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.bottom_report:  //举报
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), true)) {
				// Built with the application context; its items are handled by
				// reportAndBlackItemClick.
				reportBlackWindow = new ReportOrBlackListWindow(getApplicationContext(), reportAndBlackItemClick);
				reportBlackWindow.showAtLocation(layoutHomepage, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			} else {
				ToastUtli.getInstance().showToast(getString(R.string.community_login),
						Toast.LENGTH_SHORT);
			}			
			break;
		// Opens the gallery with no image extra, only once a profile has loaded.
		case R.id.ivHead://背景图查看
			if(otherPersonal == null){
				return;
			}
			Intent in = new Intent(getApplicationContext(), PictureGalleryActivity.class);
			startActivity(in);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.ivPersonalIcon://头像查看
			if(otherPersonal == null){
				return;
			}
			// The avatar URL goes to the gallery as a one-item list tagged with the key "old".
			ArrayList<ImageModel> list = new ArrayList<ImageModel>();
			ImageModel model = new ImageModel();
			model.setKey("old");
			model.setPath(otherPersonal.getAvatar());
			list.add(model);
			Intent galleryIntent = new Intent(getApplicationContext(), PictureGalleryActivity.class);
			galleryIntent.putExtra("data", list);
			startActivity(galleryIntent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.layoutFollows:
			if (otherPersonal != null) {
				Intent followsIntent = new Intent(
						NewPersonalAcitivity.this.getApplicationContext(),
						FollowsActivity.class);
				followsIntent.putExtra("userno", otherPersonal.getUserno());
				NewPersonalAcitivity.this.startActivity(followsIntent);
			}
			break;
		case R.id.layoutFans:
			if (otherPersonal != null) {
				Intent fansIntent = new Intent(
						NewPersonalAcitivity.this.getApplicationContext(),
						FansActivity.class);
				fansIntent.putExtra("userno", otherPersonal.getUserno());
				NewPersonalAcitivity.this.startActivity(fansIntent);
			}
			break;
		// The two office entries pass index 0 and 1 to the util.
		case R.id.officeGrp1:
			actUtil.officeGrp(0,otherPersonal);
			break;
		case R.id.officeGrp2:
			actUtil.officeGrp(1,otherPersonal);
			break;
		case R.id.goofficeNew:
			if (otherPersonal!= null && !StringUtil.isStringNull(otherPersonal.getUnino())&&!StringUtil.isStringNull(otherPersonal.getNickname())) {
				
				intent = new Intent(this, OtherOfficeNewActivity_.class);
				intent.putExtra("id", otherPersonal.getUnino());
				intent.putExtra("str", otherPersonal.getNickname());
				startActivity(intent);
			}
			break;
		case R.id.goGroup:
			if (otherPersonal != null) {
				Intent inte = new Intent(this, GroupsActivity.class);
				inte.putExtra("groupid", otherPersonal.getUnino());
				startActivity(inte);
			}
			break;
		case R.id.goEquip:
			// The viewer's own account (unino equal to the logged-in uid) opens EquipInfoActivity
			// without extras. Any other user's unino is passed as "userinfo".
			if (!StringUtil.isStringNull(otherPersonal.getUnino())
					&& SharedPreferenceUtil.getInstance().isLogin(NewPersonalAcitivity.this, false)
					&&otherPersonal.getUnino().equalsIgnoreCase(userInfo.getUid())) {
				//如果是自己的账号，直接跳转到管理装备
				Intent intent2 = new Intent(this,EquipInfoActivity.class);
				startActivity(intent2);
			}else{
				//装备
				Intent intent2 = new Intent(this, EquipInfoActivity.class);
				intent2.putExtra("userinfo", otherPersonal.getUnino());
				startActivity(intent2);
			}

			break;
		
		case R.id.courseContentGrp: //钓课 类容
			actUtil.courseContentGrp(otherPersonal);
			break;
		case R.id.courseGrp:
			// Passes userno, unino and nickname to PublishTopicActivity with isCourse true, so
			// that screen is opened for the user's course topics.
			if (otherPersonal!= null && !StringUtil.isStringNull(otherPersonal.getUnino())&&!StringUtil.isStringNull(otherPersonal.getNickname())) {
				Intent intent1 = new Intent(this, PublishTopicActivity.class);
				DetailData coursedata = new DetailData();
				coursedata.setUserno(otherPersonal.getUserno());
				coursedata.setUnino(otherPersonal.getUnino());
				coursedata.setNickname(otherPersonal.getNickname());
				intent1.putExtra("otherdetail", coursedata);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isCourse", true);
				intent1.putExtras(bundle);
				startActivity(intent1);
			}
			break;
		case R.id.eventContentGrp:
			// The end date is compared with the current time in milliseconds. An event whose end
			// date is earlier than now opens the finished-event screen; otherwise it opens the
			// live detail screen. Both get an Event carrying only id and poster.
			OtherPersonal.LastActivity lastinfo=otherPersonal.getActivityInfo().getLastActivity();
			long lastTime = new Date().getTime();
			if (otherPersonal != null&& lastinfo != null&& !StringUtil.isStringNull(lastinfo.getId())) {
				Event event = new Event();
				event.setId(lastinfo.getId());
				event.setPoster(lastinfo.getPoster());
				if (lastTime>lastinfo.getEndDate()) {
					intent = new Intent(this, EventFinishedDetailActivity_.class);
					intent.putExtra("object", event);
					startActivity(intent);
				} else {
					intent = new Intent(this,EventDetailActivity_.class);
					intent.putExtra("object", event);
					startActivity(intent);
				}

			}
			break;
		
		case R.id.pubTopicGrp: //发表的话题
			if (otherPersonal != null) {
				// Unlike the course case, both userno and unino are set from getUnino here.
				if (otherPersonal != null && !StringUtil.isStringNull(otherPersonal.getUnino())) {
					Log.i(tag,"uid="+otherPersonal.getUnino());
					Intent intent1 = new Intent(this,PublishTopicActivity.class);
					Bundle bundle = new Bundle();
					DetailData data = new DetailData();
					data.setUserno(otherPersonal.getUnino());
					data.setUnino(otherPersonal.getUnino());
					data.setNickname(otherPersonal.getNickname());
					bundle.putSerializable("otherdetail", data);
					intent1.putExtras(bundle);
					startActivity(intent1);

				}
			}
			break;
		case R.id.joinTopicGrp : //参与的话题
			if (otherPersonal != null) {
				if (otherPersonal != null && !StringUtil.isStringNull(otherPersonal.getUnino())) {
					// Same payload as the published-topics case, but it opens TakeninActivity for
					// the topics the user joined.
					Intent intent1 = new Intent(this,TakeninActivity.class);
					Bundle bundle = new Bundle();
					DetailData datajoin = new DetailData();
					datajoin.setUserno(otherPersonal.getUnino());
					datajoin.setUnino(otherPersonal.getUnino());
					datajoin.setNickname(otherPersonal.getNickname());
					bundle.putSerializable("otherdetail", datajoin);
					intent1.putExtras(bundle);
					startActivity(intent1);

				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * POSTs a follow for othersUid with the viewer's uid and session. postDataToServer handles the
	 * reply under HANDLER_ADD_ATTENTION.
	 */
	private void addAttention() {
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(),
					userInfo.getSessionid());
			postDataToServer(params,"https://api.service.example/v2/my/follow/"+othersUid+"?",HANDLER_ADD_ATTENTION);
		}
	}
	/**
	 * Sends a DELETE to the follow endpoint for othersUid. On a 200 reply with a body, the page
	 * shows "not following", the friend cache is updated, the side menu is told to refresh by
	 * broadcast, and a toast is shown.
	 */
	private void deleteaten() {
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(), false)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(),userInfo.getSessionid());
			HttpHelper.getInstance().del(this,"https://api.service.example/v2/my/follow/"+othersUid, params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,Header[] headers, JSONObject response) {
							Log.i(tag, "onSuccessCode:"+statusCode);
							if (statusCode == 200
									&& StringUtil.jsonObjNotEmpty(response)) {
								Log.i(tag, response.toString());
								relationCode = JsonParserHelper.getRetCode(response,"follows");
								Log.i("personal","取关后code"+relationCode);
								// The server's "follows" value is only logged; after unfollowing,
								// the page always uses 0.
								relationCode = 0;
								setRelationInfo(relationCode);
								FriendsChange.friendsChange(othersUid,relationCode);
								Intent mIntent = new Intent("com.selralix.action.updatebroadsidemenu");
								sendBroadcast(mIntent);
								ToastUtli.getInstance()
										.showToast(
												getResources().getString(R.string.atten_succeed),
												Toast.LENGTH_SHORT);
							}
							
						}


						@Override
						public void onFailure(int statusCode,Header[] headers,Throwable t, JSONObject errorResponse) {
							Utility.onFailure(statusCode, errorResponse);
						}
					});
		}
	}
	
	/**
	 * Blacklisting goes through the chat service rather than HTTP. The reply body is forwarded to
	 * the Handler under HANDLER_ADD_BLACKLISTS, where the result toast is chosen. Nothing is sent
	 * until a profile has loaded, and JSON or Pomelo errors are only logged.
	 */
	private void addBlacklists() {
		OnDataHandler onDataHandler = new OnDataHandler(){

			@Override
			public void onData(PomeloMessage.Message data) {
				Log.i(tag,"添加黑名单："+data.getBodyJson());
				SendMessageUtil.sendMessage(data.getBodyJson().toString(),handler,HANDLER_ADD_BLACKLISTS);
				
			}
			
		};
		try {
			if (otherPersonal != null) {
				Loger.i(tag, "添加黑名单:  "+othersUid+"---"+otherPersonal.getNickname());
				RequestChatService.getInstance().addBlacklists(othersUid, otherPersonal.getNickname(), 0, onDataHandler);
			}
		} catch (JSONException e) {
			Log.i(tag,"添加黑名单:异常");
			e.printStackTrace();
		} catch (PomeloException e) {
			Log.i(tag,"添加黑名单:异常");
			e.printStackTrace();
		}

	}
	
	/**
	 * POSTs a report on the user's unino with the type chosen in reportItemsClick. It needs a
	 * loaded profile and a login.
	 */
	private void reportUser(String type) {
		if (otherPersonal != null) {
			if(SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)){
				List<NameValuePair> params = UrlMakerParameter.getInstance().reportTopicParameter(
						userInfo.getUid(), userInfo.getSessionid(), type);
				postDataToServer(params, "https://api.service.example/v2/my/reportuser/" + otherPersonal.getUnino()+"?",
						HANDLER_KEY_REPORT);
			}			
		}
	}
	/**
	 * Shared POST helper. Only a 200 reply with a non-empty JSON body is handled. The top-level
	 * return code is read once, and handkerKey picks the branch. Failures go to Utility.onFailure.
	 */
	private void postDataToServer(List<NameValuePair> params, String url,final int handkerKey) {
		HttpHelper.getInstance().post(this, url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode,Header[] headers, JSONObject response) {
				Log.i(tag, "onSuccessCode:"+statusCode);
				if (statusCode == 200
						&& StringUtil.jsonObjNotEmpty(response)) {
					Log.i(tag, response.toString());
					int  retCode = JsonParserHelper.getRetCode(response);
					if (handkerKey == HANDLER_ADD_ATTENTION) {// 添加关注
						// 100007 is the follow-limit code and only shows a toast. Any other code
						// is taken as success, and the new relation is read from the "follows"
						// field.
						if (retCode == 100007) {

							Loger.i(tag," 一天加关注超过10个");
							ToastUtli.getInstance().showToast(getString(R.string.limit_fan_data), Toast.LENGTH_SHORT);
						}else{
							relationCode = JsonParserHelper.getRetCode(response,"follows");
							setRelationInfo(relationCode);
							// Keeps the friend cache and the side menu in step with the new
							// relation, the same way deleteaten does.
							FriendsChange.friendsChange(othersUid,relationCode);
							Intent mIntent = new Intent("com.selralix.action.updatebroadsidemenu");
							sendBroadcast(mIntent);
						}
						
					} else if (handkerKey == HANDLER_KEY_ADDREMARK) {// 添加备注
						// The remark shown here is read back from the dialog's field when the
						// reply arrives, not from the string that was posted.
						String str = messageEditText.getText().toString().trim();
						if (retCode == 0) {
							Log.i(tag, "othersUid = "+othersUid);
							Log.i(tag, "remarkName = "+str);
							Log.i(tag, "myUserId = "+userInfo.getUid());
							// On success the local friend table and any "update.remarkname"
							// listeners get the new name for othersUid.
							TableHandle.updateFriendName(othersUid,str,userInfo.getUid());
							Intent intent = new Intent("update.remarkname");
							intent.putExtra("othersUid", othersUid);
							intent.putExtra("remarkName", str);
							sendBroadcast(intent);
							Log.i(tag, str);
							// A non-empty remark becomes the main name with the nickname shown as
							// alias. An empty one hides the alias and restores the nickname.
							if (str != null && str.length() > 0) {
								if (otherPersonal.getFollow() != null) {
									otherPersonal.getFollow().setFollowerAlias(str);
								}
								tvPersonalName.setText(str);
								tvPersonalAlias.setVisibility(View.VISIBLE);
								tvPersonalAlias.setText(otherPersonal.getNickname());
							} else {
								tvPersonalAlias.setVisibility(View.GONE);
								tvPersonalName.setText(otherPersonal.getNickname());
							}
							ToastUtli.getInstance().showToast(
									getResources().getString(R.string.remark_succeed),
									Toast.LENGTH_SHORT);
						}
					} else if (handkerKey == HANDLER_KEY_REPORT) {// 举报
						// 0 means the report was accepted; 100005 means this user was already
						// reported. Other codes show nothing.
						if (retCode == 0) {
							ToastUtli.getInstance().showToast(
									getResources().getString(R.string.topic_report),
									Toast.LENGTH_SHORT);
						} else if (retCode == 100005) {
							ToastUtli.getInstance().showToast(
									getResources().getString(R.string.topic_alreadyreport),
									Toast.LENGTH_SHORT);
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);

			}
		});
	}


	/**
	 * 设置与当前用户的关系
	 * 
	 * @param code
	 *            ：0未关注 1关注 2被关注 3 互相关注 4是自己
	 */
	private void setRelationInfo(int code) {
		Log.i(tag, "code:"+code);
		if(relationCode == 3 || actUtil.getMsgReceive(otherPersonal)){
			sendmsg_icon.setImageResource(R.drawable.bottom_sendmsg);
			sendmsg.setTextColor(getResources().getColor(R.color.ohter_bgs));
		}else {
			sendmsg_icon.setImageResource(R.drawable.bottom_sendmsg_2);
			sendmsg.setTextColor(getResources().getColor(R.color.huise));
		}
		
		bottom.setVisibility(View.VISIBLE);
		if ( code == 0 || code == 2) {// 未关注
			bottom_attention.setVisibility(View.VISIBLE);
			bottom_report.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.VISIBLE);
			ivRight.setVisibility(View.GONE);
		} else if (code == 1 || code == 3) {
			bottom_attention.setVisibility(View.GONE);
			bottom_report.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
			ivRight.setVisibility(View.VISIBLE);
			sendmsg.setText(getString(R.string.send_msg));
		}
		

		
		//如果是客服则只能发消息，不能关注等
		if (UtilityIM.isCustomerServiceID(UtilityConversion.stringToLong(othersUid))  ||  UtilityIM.isCustomerServiceID(UtilityConversion.stringToLong(userInfo.getUid()))) {
			tvRight.setVisibility(View.VISIBLE);
			ivRight.setVisibility(View.GONE);
			sendmsg_icon.setImageResource(R.drawable.bottom_sendmsg);
			sendmsg.setTextColor(getResources().getColor(R.color.ohter_bgs));
			bottom_attention.setVisibility(View.GONE);
		}
	}


	/**
	 * 初始化动画
	 */
	private void initCursorView() {
		// 获取图片的宽度
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.community_select).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 屏幕宽度分辨率
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		ivCursor.setImageMatrix(matrix);// 设置图片
	}



	
	/**
	 * Fills the header, the base info and the homepage tab, in that order. It relies on actUtil
	 * and the flags from setPersonalInfo.
	 */
	private void initContent(){
		Log.i(tag, "initContent");
		initHead();
		initBaseInfo();
		initMainPage();
	}

	private void initHead(){
		actUtil.initUserBg(ivHead);
		actUtil.initAvatar(ivPersonalIcon,ivV);
		actUtil.initNickName(tvPersonalName);
		actUtil.initAlias(tvPersonalAlias,tvPersonalName);
		actUtil.initNation(ivPersonalNation);
		actUtil.iniGender(frameSex,ivPersonalGender);
		actUtil.initAge(tvPersonalAge, isAgePub);
		actUtil.initGlamour(tvPersonalGlamourSum);
		actUtil.initFollow(tvPersonalFollows);
		actUtil.initFans(tvPersonalFans);
		actUtil.initSign(tvPersonalSign);
	}

	private void initBaseInfo(){
		actUtil.initUserNo(tvUserNo);
		actUtil.initEmail(userEmail, isEmailPub);
		actUtil.initlLocation(userLocation);
		actUtil.initTips(tvTips, isFemale, tagsTitleGrp, tagsGrp, tagsline);
		actUtil.initAlbum(gvPersonalAlbum, photoGrp, isAlbumPub);
	}

	/**
	 * isFemale and isMySelf are passed along so the util can use them for these sections.
	 */
	private void initMainPage(){
		actUtil.initOfficeNewsRS(officeGrp,officeGrp1, officeGrp2, officeImage1, officeImage2, officeTitle1,officetime1, officeTitle2, officetime2, officeline1, isFemale, tvGoOfficeTip, tvOfficeNewsCount);
		actUtil.initGroups(lvGroup, goGroup, groupCounts, isMySelf, isFemale, tvGroupTip, lineGroup);
		actUtil.initEquip(lvEquip, goEquip, equipCount, isFemale, tvEquipTip, lineEquip);
	}

	/**
	 * Fills the trends tab: course, latest activity, topic counts and the topic grid.
	 */
	private void initTrendsPage(){
		actUtil.initCourse(courseImage, courseTitle, courseTime, courseV, courserComment, tvCourseCount, courseGrp, courseContentGrp, isFemale, tvCourseTip);
		Log.i("personal", " initActive  到这了");
		actUtil.initActive(eventImage, eventTitle, eventTime, eventCounts, eventGoodCount, eventContentGrp, goEventGrp);
		actUtil.initTopicBottom(tvPubTopicCount, tvJoinTopicCount);
		Log.i("personal", " initTopic  到这了");
	
		actUtil.initTopic(gvPersonalTopic, topicGrp);


	}



	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only calls the superclass.
		super.onWindowFocusChanged(hasFocus);
	}
	/**
	 * b is the scroll position as a fraction of the header height minus 50 dp. Alpha is 255 × b,
	 * capped at 255. Example: header 600 px and 50 dp = 150 px give a threshold of 450, so scrollY
	 * 225 gives b 0.5 and alpha 127. Below the threshold the bar uses light icons and no title; at
	 * or past it, dark icons and the nickname.
	 */
	private void updateTitle(int scrollY) {
		float b = (float) scrollY / (layoutHead.getHeight() - DensityUtils.dip2px(getApplicationContext(), 50));
		float alpha = 255 * b;
		float mAlpha =  (alpha>255) ? 255: alpha;
		Log.i("personal", "mAlpha:"+(int)mAlpha);
        int one = offset * 2 + bmpW;
		layoutTitle.getBackground().setAlpha((int) mAlpha);
		layoutTitle.invalidate();
		if (b < 1) {
			tvTitle.setTextColor(getResources().getColor(R.color.bg_gray));
			tvTitle.setText("");
			tvTitle.invalidate();
			if (tvRight.getVisibility() == View.VISIBLE) {
				tvRight.setTextColor(getResources().getColor(R.color.white));
			}
			Drawable returnDrable = getResources().getDrawable(R.drawable.return1);
			Drawable backDrable = back.getDrawable();
			// Compares ConstantState to find out which back icon is shown, so the image is
			// replaced only when it has to change.
			if (backDrable.getCurrent().getConstantState() == returnDrable.getConstantState()) {
				back.setImageResource(R.drawable.back_white);
			}
			if (ivRight.getVisibility() == View.VISIBLE) {
				ivRight.setImageResource(R.drawable.personal_top_right);
			}


		} else {
			if (tvRight.getVisibility() == View.VISIBLE) {
				tvRight.setTextColor(getResources().getColor(R.color.lanse));
			}
			if (ivRight.getVisibility() == View.VISIBLE) {
				ivRight.setImageResource(R.drawable.select_map_more);
			}

			// The title text is set only while its color is not yet black, so the nickname is
			// written once each time the threshold is crossed.
			if (tvTitle.getCurrentTextColor() != getResources().getColor(R.color.black)) {
				tvTitle.setTextColor(getResources().getColor(R.color.black));
				if(!StringUtil.isStringNull(otherPersonal.getNickname())){
					tvTitle.setText(otherPersonal.getNickname());
				}
				
				tvTitle.invalidate();
			}
			Drawable backWhiteDrable = getResources().getDrawable(R.drawable.back_white);
			Drawable backDrable = back.getDrawable();
			if (backDrable.getCurrent().getConstantState() == backWhiteDrable.getConstantState()) {
				back.setImageResource(R.drawable.return1);
			}

		}
		

		// Past the threshold, the tab strip moves from search02 to search01 and stays pinned at
		// the top; scrolling back moves it back. The parent check makes sure the move happens once
		// per crossing.
		if (scrollY >= (layoutHead.getHeight() - DensityUtils.dip2px(getApplicationContext(),
				50))) {
			if (layoutMiddleVPTitle.getParent() != search01) {
				search02.removeView(layoutMiddleVPTitle);
				search01.addView(layoutMiddleVPTitle);
				// After the move, a zero-length animation puts the cursor back under tab 1 when
				// that tab is selected.
				switch (currIndex) {
				case 0:
					break;
				case 1:
					Animation animation = new TranslateAnimation(offset, one, 0, 0);
					if(animation != null){
			            animation.setFillAfter(true);// True:图片停在动画结束位置
			            animation.setDuration(0);
			            ivCursor.startAnimation(animation);
		            }
					break;
				case 2:
					break;
				}
			}
		} else {
			if (layoutMiddleVPTitle.getParent() != search02) {
				search01.removeView(layoutMiddleVPTitle);
				search02.addView(layoutMiddleVPTitle);
				switch (currIndex) {
				case 0:
					break;
				case 1:
					Animation animation = new TranslateAnimation(offset, one, 0, 0);
					if(animation != null){
			            animation.setFillAfter(true);// True:图片停在动画结束位置
			            animation.setDuration(0);
			            ivCursor.startAnimation(animation);
		            }
					break;
				case 2:
					break;
				}
			}
		}
	}
	/**
	 * Cuts the text back to the limit once it goes over: MAX in remark mode, LE_MSG_MAX otherwise.
	 * Newlines and tabs are replaced before measuring. setText calls this watcher again, and the
	 * cursor is then moved to the end.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String temp = StringUtil.replaceEnterAndTab(s.toString());
		int leng = StringUtil.getStringLength(temp);
		if (isRemark) {
			int remain = MAX - leng;
			if (remain < 0) {
				messageEditText.setText(StringUtil.cutString(temp, MAX));
				messageEditText.setSelection(messageEditText.getText().toString().length());
			}
		} else {
			int remain = LE_MSG_MAX - leng;
			if (remain < 0) {
				messageEditText.setText(StringUtil.cutString(temp, LE_MSG_MAX));
				messageEditText.setSelection(messageEditText.getText().toString().length());

			}
		}
	}
	
	/**
	 * Runs the counter update on the text as it was before the edit; onTextChanged then updates it
	 * with the new text.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		String temp = StringUtil.replaceEnterAndTab(s.toString());
		onTextChanged(temp, 0, temp.length(), 0);
	}

	/**
	 * Shows the remaining units in limit, grey while above 0 and red at 0 or below. Example: a
	 * 16-unit remark in remark mode shows "0" in red.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String temp = StringUtil.replaceEnterAndTab(s.toString());
		int leng = StringUtil.getStringLength(temp);
		if (isRemark) {
			int remain = MAX - leng;
			limit.setText(String.valueOf(remain));
			limit.setTextColor(remain > 0 ? 0xffcfcfcf : 0xffff0000);
		} else {
			int remain = LE_MSG_MAX - leng;
			limit.setText(String.valueOf(remain));
			limit.setTextColor(remain > 0 ? 0xffcfcfcf : 0xffff0000);
		}
	}

	/**
	 * The profile is fetched again on every resume, so the page picks up changes made on screens
	 * opened from here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadingDialog.show();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels any pending toast and closes a loading dialog that is still showing, before the
		// activity is torn down.
		ToastUtli.getInstance().cancelToast();
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Created when the activity is constructed. It receives the blacklist results and the scroll
	 * position messages.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;
			// The chat reply from addBlacklists arrives here as JSON under "jsonStr". Code 3017
			// means the user is already on the blacklist, and other codes are mapped by ErrCodeIM.
			case HANDLER_ADD_BLACKLISTS:
				String jsonStr2 = msg.getData().getString("jsonStr");
				int code = JsonParser.getCode2(jsonStr2);
				if (code == 200) {
					ToastUtli.getInstance().showToast(R.string.add_blacklist_succeed, Toast.LENGTH_SHORT);
				}else if(code == 3017){
					ToastUtli.getInstance().showToast(R.string.user_already_black, Toast.LENGTH_SHORT);
				}else {
					ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(code),Toast.LENGTH_SHORT);
				}
				break;
			case HANDLER_SENDY: //滚动时更新标题栏
				// The scroll view's Y position under "num" is passed to updateTitle to fade the
				// title bar.
				int data = msg.getData().getInt("num");
				updateTitle(data);
				break;
			
			
			default:
				break;
			}
		}
	};

}
