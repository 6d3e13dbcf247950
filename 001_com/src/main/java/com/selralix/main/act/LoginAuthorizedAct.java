/*
 * Shows a screen where another app asks to sign in with the current user's account, and sends that
 * app either an access token or a failure result. onCreate builds the views first, then init reads
 * the caller's extras (display name, package, logo bytes) and closes the screen at once if the
 * extras are missing or the calling package differs from the declared one. Tapping confirm
 * disables the button, shows the loading dialog and starts the network request. The success path
 * and the failure path both serialize an Authorization to JSON, hand it back through
 * sendAuthorizedLoginBroadcast, finish, and send a local "exit_app" broadcast. The isPhone flag is
 * shared by the click handler and the callbacks and decides whether the button is enabled.
 */
package com.selralix.main.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.account.model.Authorization;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.BitmapUtils;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.act.LoginHomeActivity;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginAuthorizedAct extends Activity {


    private RelativeLayout back;
    private TextView cancel;
    private TextView title;
    private ImageView logo;
    private TextView appName;
    private TextView youInfo;
    private TextView btnCommit;
    /**
     * Package name the caller declares in its extras; init compares it with the real calling
     * package, and every result sent back carries it.
     */
    String packageName;

    LoadingDialog loadingDialog;
    String tag="LoginAuthorizedAct";
    /**
     * True while no request is pending; cleared before the call so the button is disabled, and set
     * again by both callbacks so a retry becomes possible.
     */
    boolean isPhone=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_authorized);
        // initView must run before init, because init writes into logo, appName, title and cancel.
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        init();
    }

    private void initView(){
        back = (RelativeLayout) findViewById(R.id.ivBack);
        cancel = (TextView) findViewById(R.id.tvRight);
        title = (TextView) findViewById(R.id.tvTitle);
        youInfo = (TextView) findViewById(R.id.youInfo);
        btnCommit = (TextView) findViewById(R.id.btnCommit);

        logo = (ImageView) findViewById(R.id.logo);
        appName = (TextView) findViewById(R.id.appName);


        cancel.setOnClickListener(v -> finish());

        btnCommit.setOnClickListener(v -> {
            isPhone=false;
            showLoginBtnBg();
            loadingDialog.show();
            authorization();
        });
    }

    private void init() {

        // Created before any early return; the click handler and both callbacks use it.
        loadingDialog=new LoadingDialog(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        String name = bundle.getString("appName", "");
        packageName = bundle.getString("package", "");
        // getCallingPackage is null when the screen was not started for a result, and then the
        // package check is skipped.
        String callingPackage = getCallingPackage();
        if (callingPackage != null && !callingPackage.equals(packageName)) {
            finish();
            return;
        }

        byte[] logoByte = getIntent().getByteArrayExtra("logoBitmap");
        Bitmap logoImage = null;
        if (logoByte != null) {
            logoImage = BitmapFactory.decodeByteArray(logoByte, 0, logoByte.length);
        }
        // 圆角图片
        if(logoImage!=null){
            BitmapUtils bitmapUtils = new BitmapUtils();
            // The corner radius is 5 dp, converted to pixels for the current screen density.
            Bitmap roundImage = bitmapUtils.toRoundCorner(logoImage, DensityUtils.dip2px(this, 5));
            BitmapDrawable img = new BitmapDrawable(roundImage);
            logo.setBackground(img);
        }else{
            // No usable logo bytes, so the default picture is shown instead.
            Glide.with(logo)
                    .load(R.drawable.picture_no)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(logo);
        }

        if(!StringUtils.isStringNull(name)){
            appName.setText(name);
        }


        back.setVisibility(View.GONE);
        cancel.setTextColor(0xFF0085FE);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText(StringUtils.getString(R.string.public_General_Cancel));
        title.setText(StringUtils.getString(R.string.ThirdParty_Login_CatchesLogin));
        youInfo.setText("· "+StringUtils.getString(R.string.ThirdParty_Login_PublicInfo));


        // The login screen is opened on top of this one, and this screen stays underneath it.
        if (!MyPreferences.isLogin()) {//去登录页面
            LoginHomeActivity.start(this);
        }

    }

    /**
     * Maps isPhone to the button state: enabled at full opacity, or disabled at half opacity.
     */
    private void showLoginBtnBg() {
        if (isPhone) {
            btnCommit.setEnabled(true);
            btnCommit.setAlpha(1f);
        } else {
            btnCommit.setEnabled(false);
            btnCommit.setAlpha(0.5f);
        }
    }

    private void authorization(){
        Log.i(tag, "authorization");

        Call<Authorization> authorizationObj= HttpUtil.getInstance().apiNews().authorization();
        authorizationObj.enqueue(new Callback<Authorization>() {
            @Override
            public void onResponse(Call<Authorization> call, Response<Authorization> response) {
                Log.i(tag, "registerOrLogin.code():" + response.code());
                loadingDialog.dismiss();
                isPhone=true;
                showLoginBtnBg();
                Authorization authorization=response.body();
                // Success needs HTTP 200 and a code of 0 in the body; any other code goes to
                // getFail with that code.
                if(response.code()==200){
                    if(authorization.getCode()==0){
                        // The token arrives in data; it is moved into accessToken and data is
                        // emptied, so the caller reads the token from a single field, with the
                        // user number and package added.
                        authorization.setAccessToken(authorization.getData());
                        authorization.setData("");
                        authorization.setUserno(MyPreferences.getUserNo());
                        authorization.setPackageName(packageName);

                        Gson gson=new Gson();
                        String authorizationJson=gson.toJson(authorization);
                        //回调
                        sendAuthorizedLoginBroadcast(authorizationJson);
                        finish();
                        // Sent after finish so that other listeners inside the app can close as
                        // well.
                        Intent intent = new Intent("exit_app");
                        LocalBroadcastManager.getInstance(LoginAuthorizedAct.this).sendBroadcast(intent);
                    }else{
                        String msg= StringUtils.getString(R.string.ThirdParty_Login_AuthorizeFail);
                        ToastHelper.getInstance().showToast(msg);
                        getFail(msg,authorization.getCode());
                    }
                }else {
                    String msg= StringUtils.getString(R.string.ThirdParty_Login_AuthorizeFail);
                    ToastHelper.getInstance().showToast(msg);
                    // A non-200 reply may have no parsed body, so -1 stands in for the code in
                    // that case.
                    getFail(msg,authorization!=null?authorization.getCode():-1);
                }
            }

            @Override
            public void onFailure(Call<Authorization> call,Throwable t) {
                loadingDialog.dismiss();
                isPhone=true;
                showLoginBtnBg();
                String msg= StringUtils.getString(R.string.ThirdParty_Login_AuthorizeFail);
                ToastHelper.getInstance().showToast(msg);
                // On a network failure the code is taken from the throwable's text by ErrorUtil.
                getFail(msg, ErrorUtil.getErrorCode(t.toString()));
            }
        });
    }

    /**
     * Builds a fresh Authorization that holds the message in data along with the code and package,
     * then ends the same way as success: result, finish, exit broadcast.
     */
    private void getFail(String data,long code){
        Authorization authorization=new Authorization();
        authorization.setData(data);
        authorization.setCode(code);
        authorization.setPackageName(packageName);

        Gson gson=new Gson();
        String authorizationJson=gson.toJson(authorization);
        //回调
        sendAuthorizedLoginBroadcast(authorizationJson);
        finish();
        Intent intent = new Intent("exit_app");
        LocalBroadcastManager.getInstance(LoginAuthorizedAct.this).sendBroadcast(intent);
    }

    /**
     * Delivers the JSON twice: as a broadcast that only receivers holding the
     * com.selralix.MY_BROADCAST permission get, and as result code 100 under "object" for a caller
     * that used startActivityForResult. Both callers run this before finish, so the result is set
     * in time.
     */
    private void sendAuthorizedLoginBroadcast(String authorizationJson) {
        Intent it = new Intent();
        it.setAction("com.selralix.LoginAuthorized");
        Bundle mBundle = new Bundle();
        mBundle.putString("object", authorizationJson);
        it.putExtras(mBundle);
        sendBroadcast(it, "com.selralix.MY_BROADCAST");

        Intent intent = new Intent();
        intent.putExtra("object", authorizationJson);
        this.setResult(100, intent);
    }
}
