/*
 * Lets a signed-in user change their password by checking three text fields locally and posting
 * the old and new passwords to the server, together with the uid and session from the launching
 * intent. A tap on the confirm button runs the network check, then validatePwd, then the
 * old-versus-new comparison, and only then savePsd. savePsd shows the progress dialog and hands
 * the parameters to postDataToServer. The server's result code decides whether the screen closes
 * or stays open with an error toast.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.R;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class SettingPasswordActivity extends Activity implements View.OnClickListener {
    private String tag = SettingPasswordActivity.class.getSimpleName();
    private EditText oldpsd;
    private EditText newpsd;
    private EditText newpsd2;
    /**
     * Raw, untrimmed text of the old and new fields, read only after validation passes; these are
     * the values savePsd sends.
     */
    private String newContent;
    private String oldContent;
    /**
     * getStringExtra returns null when the caller did not put the extra, so session and uid can be
     * null here.
     */
    private String session;
    private String uid;
    private ProgressDialog loading;

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_password);
        init();
    }

    /**
     * Must run after setContentView so that findViewById finds the buttons and fields in the
     * inflated layout.
     */
    private void init() {
        loading = new ProgressDialog(this, "");

        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        findViewById(R.id.password_ok).setOnClickListener(this);
        findViewById(R.id.back_setting).setOnClickListener(this);
        oldpsd = (EditText) findViewById(R.id.old_pwd);
        newpsd = (EditText) findViewById(R.id.new_pwd);
        newpsd2 = (EditText) findViewById(R.id.new_pwd2);

        Intent intent = getIntent();
        session = intent.getStringExtra("session");
        uid = intent.getStringExtra("uid");
    }

    /**
     * Checks in order and stops at the first problem, showing one toast and focusing that field.
     * It returns true only when the new field reaches six characters and its trimmed text equals
     * the trimmed repeat, e.g. "abc123" and "abc123 " match.
     */
    private boolean validatePwd(){
        boolean pass=false;
        if(StringUtil.isNull(oldpsd)){
            ToastUtli.getInstance().showToast(getResources().getString(R.string.setting_newpassnull),Toast.LENGTH_SHORT);
            oldpsd.requestFocus();
        }else if(StringUtil.isNull(newpsd)){
            ToastUtli.getInstance().showTopToast(R.string.register_setpwd);
            newpsd.requestFocus();
        }else{
            String pwds=newpsd.getText().toString().trim();
            // Length comes from the EditText itself, untrimmed, while the equality test below uses
            // trimmed text.
            if(newpsd.length()<6){
                ToastUtli.getInstance().showTopToast(R.string.login_less);
                newpsd.requestFocus();
            }else if(StringUtil.isNull(newpsd2)){
                ToastUtli.getInstance().showTopToast(R.string.login_again);
                newpsd2.requestFocus();
            }else{
               String rePwd= newpsd2.getText().toString().trim();
                if(!pwds.equals(rePwd)){
                     ToastUtli.getInstance().showTopToast(R.string.register_pwd_disaffinity);
                    newpsd2.requestFocus();
                }else{
                    pass=true;
                }
            }
        }
        return  pass;
    }



    /**
     * The request runs asynchronously; the dialog is dismissed on failure and on a 200 with a
     * non-empty body.
     */
    private void postDataToServer(List<NameValuePair> params, String url) {
        HttpHelper.getInstance().post(this, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.i(tag, "onSuccessCode:" + statusCode);
                if (statusCode == 200 && StringUtil.jsonObjNotEmpty(response)) {
                    Log.i(tag, response.toString());
                    loading.dismiss();
                    // Result code 0 closes the screen, 103008 shows the password_error string, and
                    // any other code is turned into text by ErrCode.getErrorString.
                    int retCode=JsonParserHelper.getRetCode(response);
                    if(retCode==0){
                        finish();
                        // finish only schedules the close, so the toast after it still runs.
                        ToastUtli.getInstance().showTopToast(getResources().getString(R.string.setting_newpasssuc),Toast.LENGTH_SHORT);
                    }else  if(retCode==103008){
                        ToastUtli.getInstance().showToast(getString(R.string.password_error),Toast.LENGTH_SHORT);
                    }else{
                        ToastUtli.getInstance().showToast(ErrCode.getErrorString(retCode));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                loading.dismiss();
                Utility.onFailure(statusCode,errorResponse);
            }
        });
    }
    /**
     * Shows the dialog before the request so it stays visible while waiting. The parameters are
     * uid, the cached mobile number, both passwords and session.
     */
    private void savePsd(String oldpwd, String newpwd) {

        loading.show();
        MyInformation myInformation = CachData.getInstance().getMyInformation();
        List<NameValuePair> params = UrlMakerParameter.getInstance().feedPsdParameter(uid,myInformation.getMobile(),oldpwd, newpwd,session);
        postDataToServer(params, "https://api.service.example/setPwd/?");



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_setting:
                finish();
                break;

            // With the network down it returns without validating. Equal old and new passwords
            // show setting_passwordfail and send nothing.
            case R.id.password_ok:
                if(!SystemTool.isNetworkOpen(getApplicationContext())){
                    ToastUtli.getInstance().showTopToast(R.string.home_net);
                    return;
                }
              if(validatePwd()){
                  oldContent = oldpsd.getText().toString();
                  newContent = newpsd.getText().toString();
                  if (!oldContent.equals(newContent)) {
                      savePsd(oldContent, newContent);
                  } else {
                      ToastUtli.getInstance().showTopToast(getResources().getString(R.string.setting_passwordfail),Toast.LENGTH_SHORT);
                  }
              }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Dismisses the dialog if a request is still pending when the activity goes away, before
        // super.onDestroy.
        if(loading!=null&&loading.isShowing()){
            loading.dismiss();
        }
        super.onDestroy();
    }
}
