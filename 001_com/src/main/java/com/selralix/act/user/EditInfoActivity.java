/*
 * Shows the signed-in user's cached profile, lets each field be edited, and posts only the changed
 * fields to the server. initData copies each cached value into an original field and a matching
 * "_newval" field. The sub-screens, the date popup and the gender dialog overwrite only the
 * "_newval" field and its TextView. isChange compares each pair and builds the userinfo JSON from
 * the fields that differ. The finish button, back button and back key use isChange to decide
 * whether to post (directly, or after a confirm dialog) or just close. postDataToServer shows the
 * loading dialog; on a zero return code it asks the cache to reload and closes.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.model.DialogModel;
import com.selralix.model.MyInformation;
import com.selralix.service.HttpHelper;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.SelectBirPopupWindow;
import com.selralix.view.window.SelectDatePopupWindow;
import com.selralix.view.window.UpdateDialog;
import com.selralix.wheel.WheelMain;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EditInfoActivity extends Activity implements OnClickListener {
	
	private String tag = EditInfoActivity.class.getSimpleName();
	/**
	 * Request codes passed to startActivityForResult; onActivityResult matches them to decide
	 * which edited value the returned extra replaces.
	 */
	public final int REQUESTCODE_NAME = 1;
	public final int REQUESTCODE_EMAIL = 2;
	public final int REQUESTCODE_LOCATION = 3;
	public final int REQUESTCODE_SIGN = 4;
	
	private TextView editnickname_etv, editbirthdayval_tv, editsexval_tv,
			editareaval_tv, editmailval_tv, editsign_etv;
	private RelativeLayout editnickname_grp;
	private ProgressDialog loading;
	private SharedPreferences sharedPre;
	/**
	 * Both values are read once in onCreate, default to "" when absent, and are sent as
	 * accessToken and userno on every update post.
	 */
	private String session;
	private String uid;
	/**
	 * Edited values; null means the field has no value, which isChange treats as equal to a null
	 * original.
	 */
	private String nickname_newval, area_newval, mail_newval, sign_newval;
	/**
	 * JSON of changed fields; isChange only overwrites it when at least one field differs, so
	 * otherwise it keeps its previous value.
	 */
	private String userinfo;
	private SelectDatePopupWindow dateWindow;
	private SelectBirPopupWindow birWindow;
	private WheelMain wheelMain;
	
	/**
	 * Values as loaded from the cache by initData, kept so isChange can tell what the user
	 * altered.
	 */
	private String nicknameval, areaval, mailval, signval,birthdayval, birthday_newval;
	/**
	 * Gender codes: 1 for men, 2 for women, 0 when the cached value is neither.
	 */
	private int sexval, sex_newval;
	private MyInformation myInfomation;
	private UpdateDialog exitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A custom title must be requested before setContentView, and setFeatureInt can only apply
		// its layout after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_info);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title); 
		sharedPre = getSharedPreferences("sharedPre", MODE_PRIVATE);
		session = sharedPre.getString("login_sessionid", "");
		uid = sharedPre.getString("uid","");
	
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}
	/**
	 * On an "update.my.information" broadcast the receiver reloads the fields from the cache and
	 * then closes the screen.
	 */
	public void registerBoradcastReceiver() {

		IntentFilter myIntentFilter = new IntentFilter();

		myIntentFilter.addAction("update.my.information");

		registerReceiver(mBroadcastReceiver, myIntentFilter);

	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("update.my.information")) {
				initData();
				finish();
			}

		}

	};
	
	private void initView(){
		findViewById(R.id.back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(R.string.editinfo_title);
		// The title bar's "text" view serves as the finish button; its clicks reach the R.id.text
		// case in onClick.
		TextView finish_tv=(TextView)findViewById(R.id.text);
		finish_tv.setText(getString(R.string.finish));
		finish_tv.setVisibility(View.VISIBLE);
		finish_tv.setOnClickListener(this);
		
		editnickname_etv = (TextView)findViewById(R.id.editnickname_etv);
		editsexval_tv = (TextView)findViewById(R.id.editsexval_tv);
		
		editbirthdayval_tv = (TextView)findViewById(R.id.editbirthdayval_tv);
		editareaval_tv = (TextView)findViewById(R.id.editareaval_tv);
		editmailval_tv = (TextView)findViewById(R.id.editmailval_tv);
		editsign_etv = (TextView)findViewById(R.id.editsign_etv);
		
		findViewById(R.id.editbirthday_grp).setOnClickListener(this);
		findViewById(R.id.editsex_grp).setOnClickListener(this);
		findViewById(R.id.editarea_grp).setOnClickListener(this);
		findViewById(R.id.editmail_grp).setOnClickListener(this);
		findViewById(R.id.editsign_grp).setOnClickListener(this);
		
		editnickname_grp = (RelativeLayout)findViewById(R.id.editnickname_grp);
		editnickname_grp.setOnClickListener(this);
		
		// Created once here and reused by every postDataToServer call.
		loading=new ProgressDialog(this, "");
	}
	
	/**
	 * If the cache has no record, nothing is touched. For each text field, a non-empty value goes
	 * into the original, the edited value and the view; an empty one sets both to null and leaves
	 * the view text as it was.
	 */
	private void initData(){
		myInfomation = CachData.getInstance().getMyInformation();
		
		if(myInfomation!=null){
			if(!StringUtil.isStringNull(myInfomation.getNickname())){
				nicknameval = myInfomation.getNickname();
				nickname_newval = nicknameval;
				editnickname_etv.setText(nicknameval);
			}else{
				nickname_newval = null;
				nicknameval = null;
			}
			
			if(!StringUtil.isStringNull(myInfomation.getBirthday())){
				birthdayval= myInfomation.getBirthday();
				birthday_newval = birthdayval;
				editbirthdayval_tv.setText(birthdayval);
			}else{
				birthdayval = null;
				birthday_newval = null;
			}
			
			// Any gender other than 1 or 2 becomes 0, and the view text is not changed.
			if(myInfomation.getGender()==1){
				editsexval_tv.setText(getString(R.string.detail_men));
				sexval = 1;
				sex_newval = sexval;
			}else if(myInfomation.getGender()==2){
				editsexval_tv.setText(getString(R.string.detail_women));
				sexval = 2;
				sex_newval = sexval;
			}else{
				sexval = 0;
				sex_newval = 0;
			}
			
			if(!StringUtil.isStringNull(myInfomation.getLocation())){
				areaval = myInfomation.getLocation();
				area_newval = areaval;
				editareaval_tv.setText(areaval);
			}else{
				areaval = null;
				area_newval = null;
			}
			
			if(!StringUtil.isStringNull(myInfomation.getUserEmail())){
				mailval = myInfomation.getUserEmail();
				mail_newval = mailval;
				editmailval_tv.setText(mailval);
			}else{
				mailval = null;
				mail_newval = null;
			}
			
			if(!StringUtil.isStringNull(myInfomation.getSign())){
				signval = myInfomation.getSign();
				sign_newval = signval;
				editsign_etv.setText(signval);
			}else{
				signval = null;
				sign_newval = null;
			}
			
		}
	}
	
	// Collects the edited fields into userinfo as JSON; returns whether anything changed
	private boolean isChange(){
		// Each field pair is checked only when the edited value is non-empty or the original is
		// non-null, so two empty values never count as a change. Example: nicknameval "Amy" and
		// nickname_newval "Ann" put {"nickname":"Ann"}. Gender 0 edited to 1 puts "gender":1.
		boolean change = false;
		try{
			JSONObject obj = new JSONObject();
			
			if(!StringUtil.isStringNull(nickname_newval)||nicknameval!=null){
				if(!nickname_newval.equals(nicknameval)){
					change = true;
					obj.put("nickname", nickname_newval);
				}
			}
			
			if(sex_newval!=0||sexval!=0){
				if(sex_newval!=sexval){
					change = true;
					obj.put("gender", sex_newval);
				}
			}
			
			if(!StringUtil.isStringNull(birthday_newval)||birthdayval!=null){
				if(!birthday_newval.equals(birthdayval)){
					change = true;
					obj.put("birthday", birthday_newval);
				}
			}
			
			if(!StringUtil.isStringNull(area_newval)||areaval!=null){
				if(!area_newval.equals(areaval)){
					change = true;
					obj.put("location", area_newval);
				}
			}
			if(!StringUtil.isStringNull(mail_newval)||mailval!=null){
				if(!mail_newval.equals(mailval)){
					change = true;
					obj.put("userEmail", mail_newval);
				}
			}
			if(!StringUtil.isStringNull(sign_newval)||signval!=null){
				if(!sign_newval.equals(signval)){
					change = true;
					obj.put("sign", sign_newval);
				}
			}
			
			if(change){
				userinfo = obj.toString();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return change;
		
	}

	@Override
	public void onClick(View v) {
		Intent i=new Intent();
		switch (v.getId()) {
		case R.id.text:
				// Posts only when something changed; otherwise it closes with the same transition
				// as back.
				if(isChange()){
					RequestParams params = new RequestParams();
					params.put("userno", uid);
					params.put("accessToken", session);
					params.put("userinfo", userinfo);
					postDataToServer("https://api.service.example/v2/my/updateUserInfos", params);
					
				}else{
					finish();
					overridePendingTransition(R.anim.open_main, R.anim.close_next);
				}
			
			break;
		case R.id.back:
			// With unsaved changes, the back button asks through initDialog instead of posting
			// directly.
			if(isChange()){
				initDialog();
			}else{
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
			
			break;
		case R.id.editnickname_grp:
			if(myInfomation!=null){
				// A positive nickname_days blocks editing and shows the remaining days through
				// limit_nickname_remain. Otherwise the nickname screen opens with the shown name.
				// When there is no cached record, nothing happens.
				if(myInfomation.getNickname_days()<=0){
					i.setClass(getApplicationContext(), SafeNickNameActivity.class);
					i.putExtra("name", editnickname_etv.getText().toString());
					startActivityForResult(i, REQUESTCODE_NAME);
				}else{
					String stringStart = getResources().getString(R.string.limit_nickname_remain);
					String startResult = String.format(stringStart, myInfomation.getNickname_days());
					ToastUtli.getInstance().showToast(startResult, Toast.LENGTH_SHORT);
				}
			}
			
			break;
		case R.id.editsex_grp:
			showDialog();
			break;
		case R.id.editbirthday_grp:
			// The popup writes nothing itself here; timeOkOnClick reads the chosen date when the
			// user confirms.
			dateWindow = new SelectDatePopupWindow(this,
					editbirthdayval_tv,timeOkOnClick,2);
			dateWindow.showAtLocation(editbirthdayval_tv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;
		case R.id.editarea_grp:
			i.setClass(getApplicationContext(), SafeAreaActivity.class);
			i.putExtra("area", editareaval_tv.getText().toString());
			startActivityForResult(i, REQUESTCODE_LOCATION);
			break;
		case R.id.editmail_grp:
			i.setClass(getApplicationContext(), SafeEmailActivity.class);
			i.putExtra("email", editmailval_tv.getText().toString());
			startActivityForResult(i, REQUESTCODE_EMAIL);
			break;
		case R.id.editsign_grp:
			i.setClass(getApplicationContext(), SafeSignActivity.class);
			i.putExtra("sign", editsign_etv.getText().toString());
			startActivityForResult(i, REQUESTCODE_SIGN);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Dismisses the popup and reads its wheel. birthday_newval changes only when
	 * Utility.isCorrectDate accepts the date, so a rejected date leaves the old value and view
	 * text.
	 */
	OnClickListener timeOkOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			dateWindow.dismiss();
			
			WheelMain wheelMain=dateWindow.getWheelMain();
			if(Utility.isCorrectDate(wheelMain)){
				birthday_newval=wheelMain.getTime();
				editbirthdayval_tv.setText(birthday_newval);
			}
			
		}
	};
	
	@Override
	protected void onDestroy() {
		// Dismissing a still-showing loading dialog before destruction keeps it from outliving its
		// window.
		if (loading != null)
			if (loading.isShowing())
				loading.dismiss();
		super.onDestroy();

	};


	private void showDialog(){
		// Item index 0 is men and 1 is women; the click handler maps index 1 to code 2 and any
		// other index to code 1.
		final String[] mItems = { getResources().getString(R.string.detail_men), getResources().getString(R.string.detail_women)};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.detail_sex));
		builder.setItems(mItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(which==1){
					editsexval_tv.setText(getResources().getString(R.string.detail_women));
					sex_newval = 2;
				}else{
					editsexval_tv.setText(getResources().getString(R.string.detail_men));
					sex_newval = 1;
				}
			}
		});
		builder.create().show();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case acts only on RESULT_OK with non-null data. The extras read are "nickName",
		// "email", "location" and "sign"; a missing extra yields null, which becomes the edited
		// value.
		switch (requestCode) {
		case REQUESTCODE_NAME:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					nickname_newval = data.getStringExtra("nickName");
					editnickname_etv.setText(nickname_newval);
				}
			}
			break;
		case REQUESTCODE_EMAIL:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					mail_newval = data.getStringExtra("email");
					editmailval_tv.setText(mail_newval);
				}
			}
			break;
		case REQUESTCODE_LOCATION:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					area_newval = data.getStringExtra("location");
					editareaval_tv.setText(area_newval);
				}
			}
			break;
		case REQUESTCODE_SIGN:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					sign_newval = data.getStringExtra("sign");
					editsign_etv.setText(sign_newval);
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void postDataToServer(String url,RequestParams params){
		// Shown before the request and dismissed at the start of both callbacks.
		loading.show();
		
		HttpHelper.getInstance().post(this, url, params,
				new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				loading.dismiss();
				Log.i(tag, "onSuccessCode:" + statusCode);
				// Success needs status 200, a non-empty body and a return code of 0. Only then is
				// the cache asked to reload and the screen closed. Any other return code leaves
				// the screen open with no message.
				if (statusCode == 200 && StringUtil.jsonObjNotEmpty(response)) {
					
					Log.i(tag, "onSuccess:" + response.toString());
					
					int retCode = JsonParserHelper.getRetCode(response);
					if (retCode == 0) {
						CachData.getInstance().requestInformation();
						finish();
					} 
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				loading.dismiss();
				// With an empty error body there is no "days" to check, so only the generic
				// failure handling runs.
				if(StringUtil.jsonObjNotEmpty(errorResponse)){
					try {
						// A "days" value above 0 means the nickname is still locked. The nickname
						// is reset to the cached one so the next isChange does not send it again.
						// A body without "days" throws JSONException and gets the generic failure
						// handling.
						int day = errorResponse.getInt("days");
						// A "days" value of 0 or less produces no message and no reset.
						if(day>0){
							String stringStart = getResources().getString(R.string.limit_nickname_remain);
							String startResult = String.format(stringStart, day);
							ToastUtli.getInstance().showToast(startResult, Toast.LENGTH_SHORT);
							
							nicknameval = myInfomation.getNickname();
							nickname_newval = nicknameval;
							editnickname_etv.setText(nicknameval);
						}
						 
					} catch (JSONException e) {
						e.printStackTrace();
						Utility.onFailure(statusCode, errorResponse);
					}
				}else{
					Utility.onFailure(statusCode, errorResponse);
				}

			}
		});
	}
	
	/**
	 * The confirm button dismisses the dialog and posts userinfo as built by the isChange call
	 * that led here.
	 */
	private void initDialog() {

		DialogModel dialogModel = new DialogModel();
		dialogModel.setTitle("");
		dialogModel.setContent(StringUtil.getString(R.string.editinfo_exitcomfig));
		dialogModel.setOk(StringUtil.getString(R.string.pas_submit));
		dialogModel.setCancel(StringUtil.getString(R.string.cancel));
		dialogModel.setType(1);
		
		exitDialog = new UpdateDialog(this, dialogModel,new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				exitDialog.dismiss();
				RequestParams params = new RequestParams();
				params.put("userno", uid);
				params.put("accessToken", session);
				params.put("userinfo", userinfo);
				postDataToServer("https://api.service.example/v2/my/updateUserInfos", params);
			
			}

		});
		exitDialog.show();

	}

	@Override
	public void onBackPressed() {
		// Closes without checking for changes; the unsaved-changes prompt is handled in onKeyDown
		// and on the back button.
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With changes, the back key shows the confirm dialog and returns false. Without changes,
		// it finishes and returns true to consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isChange()) {

				initDialog();
			}else{
				finish();
				return true;
			}
		}
		return false;
	}
	
}
