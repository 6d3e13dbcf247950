/*
 * Implements the screen that turns underage mode off. The entered pin is sent to the minorClose
 * endpoint, and a success code clears the stored minor status, posts an UnderageModeOpenEvent with
 * open = 0 over EventBus and closes the screen. A customer-service button fetches a service URL
 * and opens it through WxKeFu. Both requests show the loading dialog first and dismiss it in both
 * onResponse and onFailure.
 */
package com.fenvirio.impl.act;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.wxapi.WxKeFu;
import com.fenvirio.act.UnderageCloseActivity;
import com.fenvirio.base.BaseRes;
import com.fenvirio.event.UnderageModeOpenEvent;
import com.fenvirio.model.WxKfData;
import com.fenvirio.model.WxKfResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnderageCloseImplActivity extends UnderageCloseActivity {
    private final static String TAG = UnderageCloseImplActivity.class.getSimpleName();
    /**
     * Launches with a bare intent; callers pass no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UnderageCloseImplActivity.class));
    }

    @Override
    protected void startKf() {
        // The base class runs first, then the URL request starts.
        super.startKf();
        requestWxKf();
    }

    @Override
    protected void requestConfirm(String caPtc) {
        super.requestConfirm(caPtc);
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // The pin is the only field of the request map.
        map.put("pin", caPtc);
        HttpUtil.getInstance().apiNews().minorClose(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                ResponseBody errorBody = response.errorBody();
                ResponseBody body = response.body();
                // A non-2xx reply carries errorBody and a successful one carries body, so at most
                // one branch runs.
                if (errorBody != null) {
                    String jsonStr = "";
                    try {
                        // string() reads the whole body; a read failure lands in the empty
                        // IOException handler and nothing is shown.
                        jsonStr = errorBody.string();
                        Log.e(TAG, "jsonStr : " + jsonStr);
                        BaseRes baseRes = null;
                        try {
                            // Malformed JSON or a null parse result end the callback silently.
                            baseRes = new Gson().fromJson(jsonStr, BaseRes.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (baseRes == null) {
                            return;
                        }
                        // Code 403007 is the only error code that shows a message, the
                        // text_underage_mode_21 string; other error codes are ignored.
                        if (baseRes.getCode() == 403007) {
                            Toast.makeText(UnderageCloseImplActivity.this, getString(R.string.text_underage_mode_21), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {

                    }
                } else if (body != null) {
                    String jsonStr = "";
                    try {
                        jsonStr = body.string();
                        Log.e(TAG, "jsonStr : " + jsonStr);
                        BaseRes baseRes = null;
                        try {
                            baseRes = new Gson().fromJson(jsonStr, BaseRes.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (baseRes == null) {
                            return;
                        }
                        Log.e(TAG, "res.getCode() : " + baseRes.getCode());

                        // Only code 0 counts as success; any other code leaves the screen open
                        // with no feedback beyond the log.
                        if (baseRes.getCode() == 0) {
                            // Persists the closed state, then the event with open = 0 notifies
                            // other listeners.
                            MyPreferences.setMinorStatStatus(0);
                            UnderageModeOpenEvent event = new UnderageModeOpenEvent();
                            event.open = 0;
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    } catch (IOException e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Log.e(TAG, "onFailure t: " + t);
            }
        });
    }

    /**
     * Opens the service chat only when both the response body and its data are present; a missing
     * part or a network failure just hides the dialog.
     */
    private void requestWxKf() {
        showLoadingDialog();
        HttpUtil.getInstance().apiNews().wxKFUrl().enqueue(new Callback<WxKfResponse>() {
            @Override
            public void onResponse(Call<WxKfResponse> call, Response<WxKfResponse> response) {
                dismissLoadingDialog();
                WxKfResponse body = response.body();
                if(body == null){
                    return;
                }
                WxKfData data = body.getData();
                if(data == null){
                    return;
                }
                WxKeFu.startKeFu(UnderageCloseImplActivity.this, data.getUrl());
            }

            @Override
            public void onFailure(Call<WxKfResponse> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }
}
