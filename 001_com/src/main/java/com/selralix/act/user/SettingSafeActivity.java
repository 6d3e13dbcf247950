/*
 * Runs the settings screen. It reads the session and uid saved at login, shows the push switch and
 * message-receive choice from the cached MyInformation, and opens sub-screens for number, data,
 * privacy, password, bound accounts and blacklist. Push and message-receive changes are posted to
 * the server, and a zero result code makes CachData.requestInformation run. A receiver reruns
 * initData whenever "update.my.information" is broadcast, so the views follow the cache. Clearing
 * chat history and logging out both go through a confirmation dialog built by initDialog. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.database.DBConstant;
import com.selralix.database.TableHandle;
import com.selralix.model.DialogModel;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.UrlMakerParameter;
import com.selralix.service.push.BindPushUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.SelectFriendsMsg;
import com.selralix.view.window.UpdateDialog;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class SettingSafeActivity extends Activity implements View.OnClickListener {
    private String tag = SettingSafeActivity.class.getSimpleName();
    private ToggleButton mToggleVoice;
    private ProgressDialog loading;
    private LinearLayout linear;
    /**
     * Created anew on each tap of the message-receive row; topicItemsClick calls setCheck on it,
     * so it must exist before those items are clicked.
     */
    SelectFriendsMsg menuWindow;
    private RelativeLayout mesSet;
    /**
     * True when the cached msgReceive is 0; seeds the popup and is flipped by its items before '0'
     * or '1' is saved.
     */
    private boolean isAll;
    private String session;
    private String uid;
    private ImageView pushIv;

    private SharedPreferences sharedPre;
    private MyInformation myInfomation;
    /**
     * Holds the latest confirmation dialog so its own listener can dismiss it; each initDialog
     * call replaces it.
     */
    private UpdateDialog exitDialog;

    /**
     * Refreshes the push icon and isAll from the cache while this activity is alive.
     */
    private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update.my.information")) {
                initData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView and setFeatureInt after it, or the
        // custom title layout is not installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.safe_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
        init();

        registerBoradcastReceiver();
    }


    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update.my.information");

        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    /**
     * The voice listener is attached before setChecked, so restoring a stored true fires it and
     * saves true again.
     */
    private void init() {
        Boolean open=SharedPreferenceUtil.getInstance().getUserVoice(getApplicationContext());
        Log.i(tag,"open ==============="+open);
        loading=new ProgressDialog(this,"");
        sharedPre = getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.more_texts).setVisibility(View.GONE);
         linear = (LinearLayout) findViewById(R.id.linear);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.sliding_setting));
        mesSet = (RelativeLayout) findViewById(R.id.safe_msgAll);
        mesSet.setOnClickListener(this);
        pushIv = (ImageView) findViewById(R.id.tglSound);
        pushIv.setOnClickListener(this);
        mToggleVoice = (ToggleButton) findViewById(R.id.tglSound_voice);
        mToggleVoice.setOnCheckedChangeListener(ToggleVoice);
        if (open) {
            mToggleVoice.setChecked(true);
        } else {
            mToggleVoice.setChecked(false);
        }
        findViewById(R.id.safe_data).setOnClickListener(this);
        findViewById(R.id.safe_privacy).setOnClickListener(this);
        findViewById(R.id.safe_password).setOnClickListener(this);
        findViewById(R.id.safe_number).setOnClickListener(this);
        findViewById(R.id.bindaccount_grp).setOnClickListener(this);
        findViewById(R.id.exit_login).setOnClickListener(this);
        findViewById(R.id.blacklists_lay).setOnClickListener(this);
        findViewById(R.id.safe_chat).setOnClickListener(this);

        // Read before initData and any save, since saveInfo, savePush and the password screen all
        // use them; both default to an empty string.
        session=sharedPre.getString("login_sessionid","");
        uid=sharedPre.getString("uid","");

        initData();



    }
    /**
     * Posts msgreceive only when StringUtil.isStringNull reports neither uid nor session as null;
     * otherwise the choice is dropped without a message.
     */
    private void saveInfo(String receive){
        if(!StringUtil.isStringNull(uid)&&!StringUtil.isStringNull(session)){
            List<NameValuePair> params=UrlMakerParameter.getInstance().feedDatailParameter("msgreceive", receive, uid, session);
            postDataToServer("https://api.service.example/v2/my/?",params);
        }
    }
    @Override
    protected void onResume() {
        Log.i(tag,"onResume");
        super.onResume();
    }
    /**
     * ispush 0 shows the on image and any other value the off image; msgReceive 0 sets isAll.
     * Without a cached MyInformation nothing changes.
     */
    private void initData(){
        myInfomation = CachData.getInstance().getMyInformation();
        if(myInfomation!=null){
            if(myInfomation.getIspush()==0){
                pushIv.setImageResource(R.drawable.slip_bg_on);
            }else {
                pushIv.setImageResource(R.drawable.slip_bg_off);
            }
            if(myInfomation.getMsgReceive()==0){
                isAll=true;
            }else{
                isAll=false;
            }

        }

    }
    /**
     * Unlike saveInfo, this gates on isLogin with the stored UserInfo rather than on uid and
     * session, then posts the ispush field.
     */
    private void savePush(String push){
        UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        if (!SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), true)) {
            return;
        }
        List<NameValuePair> params=UrlMakerParameter.getInstance().feedDatailParameter("ispush", push, uid, session);
        postDataToServer("https://api.service.example/v2/my/?",params);
    }

    /**
     * lay_comment saves '1' and lay_follow saves '0', matching initData where 0 means isAll. The
     * popup's check updates at once, before the server answers.
     */
    View.OnClickListener topicItemsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lay_comment:
                    isAll=false;
                    saveInfo("1");
                    menuWindow.setCheck(isAll);
                    break;
                case R.id.lay_follow:
                    isAll=true;
                    saveInfo("0");
                    menuWindow.setCheck(isAll);
                    break;
                default:
                    break;
            }
        }
    };
	@Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
        super.onBackPressed();
    }
    @Override
	public void onClick(View v) {
	    // One Intent serves every branch; only the branches that start an activity set a class on
	    // it.
	    Intent intent = new Intent();
		switch (v.getId()) {
            case R.id.back:
                this.finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                break;
            case R.id.safe_number:
                intent.setClass(getApplicationContext(),SettingNumberActivity.class);
                startActivity(intent);
                break;
            case R.id.safe_data:
                intent.setClass(getApplicationContext(),SafeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.safe_privacy:
                intent.setClass(getApplicationContext(),PrivacyActivity.class);
                startActivity(intent);
                break;

            // Sends the opposite of the cached ispush: cached 0 sends '1', anything else sends
            // '0'. The icon is not changed here but follows the cache through initData.
            case R.id.tglSound:
                myInfomation = CachData.getInstance().getMyInformation();
                if(myInfomation!=null){
                    if(myInfomation.getIspush()==0){
                       savePush("1");
                    }else {
                        savePush("0");
                    }
                }
                break;

            // Seeds the new popup with the current isAll and anchors it at the bottom centre of
            // the root layout.
            case R.id.safe_msgAll:
                Log.i(tag,"isAll==>"+isAll);
                menuWindow = new SelectFriendsMsg(this, topicItemsClick, isAll);
                menuWindow.showAtLocation(linear, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // The password screen reads session and uid only from its intent, so they must be
            // passed as extras.
            case R.id.safe_password:
                intent.setClass(getApplicationContext(),SettingPasswordActivity.class);
                intent.putExtra("session", session);
                intent.putExtra("uid",uid);
                startActivity(intent);
                break;
            case R.id.bindaccount_grp:
                intent.setClass(this, BindAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.blacklists_lay:
                intent.setClass(getApplicationContext(),BlacklistActivity.class);
                startActivity(intent);
                break;
            case R.id.safe_chat:
                initDialog(2);
                break;

            case R.id.exit_login:
                initDialog(1);
                break;
            default:
                break;
		}
	}
    /**
     * Sends a DELETE for the user's message history only when isLogin is true, using the stored
     * UserInfo. The result is only logged.
     */
    private void delServiceCach(){
        if(SharedPreferenceUtil.getInstance().isLogin(getApplication(),false)){

            final UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplication());
            RequestParams params = UrlMakerParameter.getInstance().deleteChatHistory(0,userInfo);

            HttpHelper.getInstance().del(getApplication(), "https://api.service.example/v2/my/msg/"+userInfo.getUid()+"?", params, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i(tag, "onSuccessCode:" + statusCode);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Log.i(tag, "onFailure:" + statusCode);
                }
            });

        }


    }

    /**
     * Deletes depth-first: children go before their parent because File.delete fails on a
     * non-empty directory. A directory whose listFiles returns null or nothing is deleted
     * directly.
     */
    public void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if(file.isDirectory()){
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }

	CompoundButton.OnCheckedChangeListener ToggleVoice = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				SharedPreferenceUtil.getInstance()
                        .saveUserVoice(getApplicationContext(), true);
			} else {
				SharedPreferenceUtil.getInstance()
                        .saveUserVoice(getApplicationContext(), false);
			}

		}
	};

    /**
     * Type 1 asks to log out and type 2 asks to clear chat records; both use the same ok and
     * cancel labels and dialog type 1. The listener captures type, so each dialog keeps its own
     * kind.
     */
    private void initDialog(int type){
        DialogModel dialogModel=new DialogModel();
        dialogModel.setTitle("");
        if(type==1)
            dialogModel.setContent(StringUtil.getString(R.string.exit_text));
        else if(type==2)
          dialogModel.setContent(StringUtil.getString(R.string.remove_groupdetail));
        dialogModel.setOk(StringUtil.getString(R.string.general_button_ok));
        dialogModel.setCancel(StringUtil.getString(R.string.cancel));
        dialogModel.setType(1);
        exitDialog=new UpdateDialog(SettingSafeActivity.this,dialogModel,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(type==1){
                    // When not logged in the dialog just closes; otherwise loginOut runs first and
                    // may finish the activity.
                    if(SharedPreferenceUtil.getInstance().isLogin(SettingSafeActivity.this,false)){
                        loginOut();
                        exitDialog.dismiss();
                    }else{
                        exitDialog.dismiss();
                    }
                }else if(type==2){
                    // Deletes this user's rows, keyed by userno, from the chat record, friend and
                    // stranger tables, then asks the server to clear its copy. With no cached
                    // MyInformation nothing happens and the dialog stays open.
                    if(myInfomation!=null) {
                        TableHandle.delOwnerInfo(myInfomation.getUserno(), DBConstant.chat_record.getTableName());
                        TableHandle.delOwnerInfo(myInfomation.getUserno(), DBConstant.chat_friend.getTableName());
                        TableHandle.delOwnerInfo(myInfomation.getUserno(), DBConstant.stranger_info.getTableName());
                        ToastUtli.getInstance().showToast(R.string.success_groupdetail, Toast.LENGTH_SHORT);

                        delServiceCach();
                        exitDialog.dismiss();
                    }
                }
            }
        });
        exitDialog.show();
    }



    /**
     * The push token is removed on the server only when uid, token and session id are all present.
     * Otherwise the local logout, the afterexit broadcast and finish happen at once. The first
     * route reaches the same three steps through delDataFromServer.
     */
    private void loginOut() {
        UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        String token = BindPushUtil.getInstance(getApplicationContext()).getPushToken(getApplicationContext());
        if (  info != null && !StringUtil.isStringNull(info.getUid())
                && !StringUtil.isStringNull(token)
                && !StringUtil.isStringNull(info.getSessionid())) {
            List<NameValuePair>params=UrlMakerParameter.getInstance().markLogoutParameterDel(info, token);
            Log.i(tag,"---------------");
            delDataFromServer("https://api.service.example/v2/my/token",params);
        }else{
            Log.i(tag,"+++++++++++++++");
            MyApplicaton.getInstance().logOut();
            Intent intent = new Intent("com.selralix.action.afterexit");
            sendBroadcast(intent);
            finish();
        }
    }

    /**
     * Logs out locally on failure, on a non-200 success and on a 200 with a non-empty body. A 200
     * with an empty body leaves the user logged in and the screen open. On failure finish is
     * called before Utility.onFailure reports the error.
     */
    private void delDataFromServer(String url,List<NameValuePair> params){
        HttpHelper.getInstance().del(this, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.i(tag, "onSuccessCode:" + statusCode);
                if(statusCode==200){
                if (StringUtil.jsonObjNotEmpty(response)) {
                    Log.i(tag, "onSuccess:" + response.toString());
                    MyApplicaton.getInstance().logOut();
                    Intent intent = new Intent("com.selralix.action.afterexit");
                    sendBroadcast(intent);
                    finish();
                }
            }else{
                    MyApplicaton.getInstance().logOut();
                    Intent intent = new Intent("com.selralix.action.afterexit");
                    sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                MyApplicaton.getInstance().logOut();
                Intent intent = new Intent("com.selralix.action.afterexit");
                sendBroadcast(intent);
                finish();
                Utility.onFailure(statusCode,errorResponse);
            }
        });
    }

    /**
     * Shared by saveInfo and savePush. A 200 with a non-empty body and result code 0 makes
     * CachData reload MyInformation. Other codes leave the cache as is, parse exceptions are
     * printed, and failures go to Utility.onFailure.
     */
    private void postDataToServer(String url,List<NameValuePair> params){
        HttpHelper.getInstance().post(this, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.i(tag, "onSuccessCode:" + statusCode);
                if(statusCode==200){
                if (StringUtil.jsonObjNotEmpty(response)) {
                    Log.i(tag, "onSuccess:" + response.toString());
                    try {
                        int retCode=JsonParserHelper.getRetCode(response);
                        if(retCode==0){
                            CachData.getInstance().requestInformation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Utility.onFailure(statusCode,errorResponse);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mBroadcastReceiver);
        if(loading!=null&&loading.isShowing()){
            loading.dismiss();
        }

        super.onDestroy();

    }
}
