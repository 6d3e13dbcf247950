/*
 * Lets the user sign up for an event. The form is prefilled from the stored login, the cached
 * country code and the cached profile, then checked and posted to the event's signup endpoint.
 * init fills the form, with the Event passed in the intent supplying the id. onClick routes back,
 * submit and the prefix picker, and onActivityResult writes the picked country code into the
 * prefix field. A server code of 0 closes the screen with result 1000; every other outcome leaves
 * the form open.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.AreaActivity;
import com.selralix.R;
import com.selralix.model.CountryCode;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.model.find.Event;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.util.CacheData;
import com.selralix.util.Loger;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.find_event_join)
public class EventJoinActivity extends Activity {
    private String tag = "EventJoinActivity";
    @ViewById
    TextView titleText, titleRightText, mobilePrefix;
    @ViewById
    EditText contacts, telphone;
    /**
     * Event being joined; its id is appended to the signup URL, so it must arrive under the
     * "object" extra before submit is pressed.
     */
    private Event event;

    @AfterViews
    void init() {
        event = (Event) getIntent().getSerializableExtra("object");

        titleText.setText(StringUtil.getString(R.string.EventJoin));
        titleRightText.setVisibility(View.GONE);

        // Phone defaults to the stored login name and contacts to the cached nickname; both stay
        // editable before submit.
        UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(this);
        Loger.i(tag, userInfo.toString());
        telphone.setText(userInfo.getLoginname());
		mobilePrefix.setText(CacheData.getInstance(getApplicationContext()).getCountryCode().getId());
        MyInformation myinfo = CachData.getInstance().getMyInformation();
        contacts.setText(myinfo.getNickname());
    }

    @Click({R.id.back, R.id.submit, R.id.mobilePrefix})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobilePrefix:
                // Opens the area picker with flag true; request code 3001 must match the case in
                // onActivityResult.
                Intent intent = new Intent(this, AreaActivity.class);
                intent.putExtra("flag", true);
                startActivityForResult(intent, 3001);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                eventJoin();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only non-null data is handled and resultCode is not checked, so any returned intent
        // under request 3001 replaces the prefix with the returned CountryCode id.
        if (data != null) {
            switch (requestCode) {
                case 3001:
                    CountryCode info = (CountryCode) data.getSerializableExtra("object");
                    mobilePrefix.setText(info.getId());
                    break;
            }
        }
    }


    private void eventJoin() {


        // Either empty field shows the same error toast and stops before any request is sent.
        if (StringUtil.isNull(telphone)) {
            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventJoinInfoError));
            return;
        }
        if (StringUtil.isNull(contacts)) {
            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventJoinInfoError));
            return;
        }


        RequestParams params = FindHttpParamsHelper.getInstance().getEventJoin(telphone.getText().toString(), contacts.getText().toString());
        HttpHelper.getInstance().post(this, "https://api.fishapp.example/v2/my/activity/signup/" + event.getId(), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Loger.i(tag, "response" + response.toString());
                // Starts at -1, so a response without a readable code matches none of the branches
                // below and shows nothing.
                int code = -1;
                try {
                    code = response.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 0 means signed up: toast, result code 1000 and close. 5004 and 5005 each get
                // their own message, and any other code leaves the form open with no feedback.
                if (code == 0) {
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.JoinEventSuccess));
                    setResult(1000);
                    finish();
                } else if (code == 5004) {
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.JoinEventError5004));
                } else if (code == 5005) {
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.JoinEventError5005));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

}
