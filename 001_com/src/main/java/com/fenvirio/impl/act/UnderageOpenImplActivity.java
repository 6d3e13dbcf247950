/*
 * Implements the screen that turns underage mode on. The entered pin goes to the minorOpen
 * endpoint, and a reply whose code is 0 stores minor status 1, posts an UnderageModeOpenEvent with
 * open = 1 and finishes. It mirrors the close flow but does not read error bodies.
 */
package com.fenvirio.impl.act;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.act.UnderageOpenActivity;
import com.fenvirio.base.BaseRes;
import com.fenvirio.event.UnderageModeOpenEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnderageOpenImplActivity extends UnderageOpenActivity {
    private final static String TAG = UnderageOpenImplActivity.class.getSimpleName();

    /**
     * Started from UnderageModeImplActivity with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UnderageOpenImplActivity.class));
    }

    @Override
    protected void requestConfirm(String caPtc) {
        super.requestConfirm(caPtc);
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("pin", caPtc);
        // The callback runs after the request finishes; the dialog shown above is dismissed first
        // in both outcomes.
        HttpUtil.getInstance().apiNews().minorOpen(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                ResponseBody body = response.body();
                // Only a successful reply has a body; a non-2xx reply skips every branch and the
                // user gets no message.
                if (body != null) {
                    String jsonStr = "";
                    try {
                        jsonStr = body.string();
                        Log.e(TAG, "jsonStr : " + jsonStr);
                        BaseRes baseRes = null;
                        try {
                            // Bad JSON or an empty parse result leave the screen open without
                            // feedback.
                            baseRes = new Gson().fromJson(jsonStr, BaseRes.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (baseRes == null) {
                            return;
                        }
                        Log.e(TAG, "res.getCode() : " + baseRes.getCode());

                        // Any nonzero code is ignored apart from the log line above.
                        if (baseRes.getCode() == 0) {
                            MyPreferences.setMinorStatStatus(1);
                            UnderageModeOpenEvent event = new UnderageModeOpenEvent();
                            event.open = 1;
                            EventBus.getDefault().post(event);
                            // Finishing returns the user to whatever screen was below, since the
                            // mode screen already finished itself when it opened this one.
                            finish();
                        }
                    } catch (IOException e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Log.e(TAG, "onFailure t: "+ t);
            }
        });

    }
}
