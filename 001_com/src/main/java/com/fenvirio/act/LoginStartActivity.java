/*
 * Runs the launch screen. It holds startup behind privacy consent, then fires background requests
 * that refresh stored settings and data. Finally it either shows a splash ad or waits one second
 * before routing to the welcome, home or login screen. onCreate compares the policy number saved
 * from the server with the one last accepted, and picks the first-time dialog, the update dialog
 * or direct startup. All three paths meet in continueStartup, whose requests run asynchronously
 * and write only to MyPreferences or the resource database, so navigation never waits for them.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.db.publicDB.helper.DBNewResourcesHelp;
import com.selralix.db.publicDB.model.NewResourcesModel;
import com.selralix.main.MyApplication;
import com.selralix.main.act.WelcomeActivity;
import com.selralix.main.update.UpdateManager;
import com.selralix.main.update.VersionModel;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.MyPreferences;
import com.selralix.push.GeoipModule;
import com.fenvirio.ad.AdSplashHelper;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.LoginGuestTipDialog;
import com.fenvirio.dialog.LoginPrivacyDialog;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.ConfigValueData;
import com.fenvirio.model.ConfigValueResponse;
import com.fenvirio.model.EncryptDataResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginStartActivity extends BaseActivity {

    private static final String TAG = "LoginStartActivity";
    /**
     * Bound to the main looper so that delayed navigation runs on the UI thread. All its pending
     * posts are dropped in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSplashHelper adSplashHelper;
    private FrameLayout flAd;
    private LoginPrivacyDialog privacyDialog;
    private LoginGuestTipDialog guestTipDialog;
    /**
     * The server's policy number as stored by an earlier launch. A fresh value is written by
     * requestGetConfigValue, but this field keeps the launch-time copy.
     */
    private int pendingPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_start);

        flAd = findViewById(R.id.flAd);
        adSplashHelper = new AdSplashHelper();

        boolean isShowedPrivacyDialog = MyPreferences.isShowedPrivacyDialog();
        pendingPrivacyPolicy = MyPreferences.getAppPrivacyPolicy();

        // Without first consent, only the dialog is shown and onCreate returns early. No request,
        // ad or navigation starts until the user accepts.
        if (!isShowedPrivacyDialog) {
            showPrivacyDialog(false);
            return;
        }

        // Example: stored server policy 5 and accepted policy 4 gives the update dialog. If both
        // are 4, startup continues silently with isUpdate false, so the accepted number is not
        // rewritten.
        if (pendingPrivacyPolicy > MyPreferences.getLocalAppPrivacyPolicy()) {
            showPrivacyDialog(true);
        } else {
            continueStartup(false);
        }
    }

    /**
     * Accepting marks consent as shown and continues with isUpdate true, so the config response
     * records the newly accepted policy. Declining does not exit but opens the guest tip dialog.
     */
    private void showPrivacyDialog(boolean isUpdate) {
        privacyDialog = new LoginPrivacyDialog(this, isUpdate,
                () -> {
                    MyPreferences.setShowedPrivacyDialog(true);
                    continueStartup(true);
                },
                this::showGuestTipDialog);
        privacyDialog.show();
    }

    /**
     * Three outcomes. Accept does the same as accepting the privacy dialog. Guest mode logs out,
     * opens home without any startup requests and closes this screen. The last choice closes every
     * activity in the task.
     */
    private void showGuestTipDialog() {
        guestTipDialog = new LoginGuestTipDialog(this,
                () -> {
                    MyPreferences.setShowedPrivacyDialog(true);
                    continueStartup(true);
                },
                () -> {
                    MyApplication.logOut(false);
                    HomeAct.start2(this);
                    finish();
                },
                this::finishAffinity);
        guestTipDialog.show();
    }

    /**
     * Consent-dependent app setup runs before any request is queued. Logged-in users get their
     * profile refreshed, while everyone else gets a version check instead. Navigation is scheduled
     * last, by toShowAD.
     */
    private void continueStartup(boolean isUpdate) {
        MyApplication.getApp().initAfterPrivacyConsent();
        requestGetConfig();
        requestGetConfigValue(isUpdate);
        if (MyPreferences.isLogin()) {
            requestUserInfo();
        } else {
            requestGetVerSion();
        }
        requestSyncResource();
        requestGetGeoIp();
        toShowAD();
    }

    /**
     * The checks run in order, and the first match skips the ad. On first launch the ad clock is
     * also started, so the display interval counts from install. Users who are not logged in,
     * users with VIP type 2, and users with a nonzero minor status all skip the ad.
     */
    private void toShowAD() {
        if (MyPreferences.getFirstFlag()) {
            MyPreferences.setKaiPingAdLoadTime(System.currentTimeMillis());
            delayToHomeOrWelcome();
            return;
        }

        if (!MyPreferences.isLogin() || MyPreferences.getVipType() == 2) {
            delayToHomeOrWelcome();
            return;
        }

        if (MyPreferences.getMinorStatStatus() != 0) {
            delayToHomeOrWelcome();
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // getDisplay is seconds. Example: display 30 and a last ad 20000 ms ago gives 20000 <
        // 30000, so no ad. It reads the value stored by an earlier launch, because this launch's
        // config response arrives later on the same thread.
        if (currentTimeMillis - MyPreferences.getKaiPingAdLoadTime() >= MyPreferences.getDisplay() * 1000L) {
            MyPreferences.setKaiPingAdLoadTime(currentTimeMillis);
            showAd();
        } else {
            delayToHomeOrWelcome();
        }
    }

    private void delayToHomeOrWelcome() {
        // A fixed one-second pause when no ad is shown, cancelled by onDestroy if the activity
        // goes away first.
        handler.postDelayed(this::toHomeOrWelcome, 1000);
    }

    private void showAd() {
        // The helper's completion callback is re-posted through the main-thread handler before
        // navigating.
        adSplashHelper.showAd(this, flAd, () -> handler.post(this::toHomeOrWelcome));
    }

    private void toHomeOrWelcome() {
        // The first-launch flag is cleared here, so the welcome screen appears once. finish()
        // after every branch keeps Back from returning to this screen.
        if (MyPreferences.getFirstFlag()) {
            MyPreferences.setFirstFlag(false);
            startActivity(new Intent(this, WelcomeActivity.class));
        } else if (MyPreferences.isLogin()) {
            HomeAct.start2(this);
        } else {
            Intent intent = new Intent(this, LoginHomeActivity.class);
            intent.putExtra("EXTRA_START_ANIMATION", true);
            startActivity(intent);
        }
        finish();
    }

    private void requestGetConfig() {
        HttpUtil.getInstance().apiAd().getConfig().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The body stream can be read only once, so it is read into a string first. A read
                // error or malformed JSON leaves the stored config unchanged.
                if (response.code() == 200 && response.body() != null) {
                    String s;
                    try {
                        s = response.body().string();
                    } catch (IOException e) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String data = jsonObject.getString("data");
                        MyPreferences.setMyConfig(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    private void requestGetVerSion() {
        VersionModel.getInstance().getVerSion(new VersionModel.CallBack() {
            @Override
            public void onSuss(VersionModel item) {
                // The version result arrives asynchronously, and UpdateManager is given this
                // activity, so it is skipped once the activity is finishing or destroyed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                UpdateManager updateManager = new UpdateManager(LoginStartActivity.this, item, false);
                updateManager.checkVerSion(true);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void requestGetConfigValue(boolean isUpdate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("configType", "clickcount");
        HttpUtil.getInstance().apiNews().getConfigValue(map).enqueue(new Callback<ConfigValueResponse>() {
            @Override
            public void onResponse(@NonNull Call<ConfigValueResponse> call,
                                   @NonNull Response<ConfigValueResponse> response) {
                ConfigValueResponse body = response.body();
                if (body == null) {
                    return;
                }
                ConfigValueData data = body.getData();
                if (data == null) {
                    return;
                }
                MyPreferences.setAdInterstitialInterval(data.getInterstitialInterval());
                MyPreferences.setDisplay(data.getDisplay());
                MyPreferences.setExperienceLimitVipTime(data.getTrialvip());
                // The accepted policy is updated only after the user has just consented. The
                // server's latest policy is always stored, and the next launch compares the two in
                // onCreate.
                if (isUpdate) {
                    MyPreferences.setLocalAppPrivacyPolicy(data.getAppPrivacyPolicy());
                }
                MyPreferences.setAppPrivacyPolicy(data.getAppPrivacyPolicy());
            }

            @Override
            public void onFailure(@NonNull Call<ConfigValueResponse> call, @NonNull Throwable t) {
            }
        });
    }

    private void requestUserInfo() {
        Map<String, String> map = ParamApi.getInstance().userLoginInfoParams();
        HttpUtil.getInstance().apiNews().getUserInformation(map).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<EncryptDataResponse> call,
                                   @NonNull Response<EncryptDataResponse> encryptDataResponse) {
                // A null body leaves s null, and Gson returns null for null input. Any decrypt or
                // parse exception is swallowed too, so stored profile data changes only on a full
                // parse.
                MyInformation informationModel = null;
                try {
                    String s = null;

                    EncryptDataResponse response = encryptDataResponse.body();
                    if (response != null) {
                        s = HttpEncrypt.decrypt(response.getEncryptdata());
                    }
                    informationModel = new Gson().fromJson(s, MyInformation.class);
                } catch (Exception ignored) {
                }
                if (informationModel != null) {
                    MyPreferences.upDataMyInformation(informationModel);
                }
            }

            @Override
            public void onFailure(@NonNull Call<EncryptDataResponse> call, @NonNull Throwable t) {
            }
        });
    }

    private void requestSyncResource() {
        // Asks only for resources newer than the newest stored timestamp. Example: max time 1000
        // sends lastTime 1001. A result of zero or below, such as maxTime -1 or overflow from
        // Long.MAX_VALUE, skips the sync.
        long maxTime = DBNewResourcesHelp.getInstance().queryMaxTime();
        long time = maxTime + 1;
        Log.e(TAG, "requestSyncResource time: " + time);
        if (time <= 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("lastTime", String.valueOf(time));
        HttpUtil.getInstance().apiRes().syncResource(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String s;
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            s = response.body().string();
                        } catch (IOException e) {
                            return;
                        }
                        if (!TextUtils.isEmpty(s)) {
                            Log.e(TAG, "requestSyncResource json: " + s);
                            NewResourcesModel model;
                            try {
                                model = new Gson().fromJson(s, NewResourcesModel.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            // Only a non-empty list is saved. Empty or missing data leaves the
                            // database untouched.
                            if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                                DBNewResourcesHelp.getInstance().saveList(model.getData());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.e(TAG, "requestSyncResource onFailure");
            }
        });
    }

    private void requestGetGeoIp() {
        HttpUtil.getInstance().apiNews().getGeoip2().enqueue(new Callback<GeoipModule>() {
            @Override
            public void onResponse(@NonNull Call<GeoipModule> call, @NonNull Response<GeoipModule> response) {
                GeoipModule model = response.body();
                if (model == null) {
                    return;
                }
                MyPreferences.setIsInChina(model.isChina());
            }

            @Override
            public void onFailure(@NonNull Call<GeoipModule> call, @NonNull Throwable t) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows the ad helper to jump once the screen is visible again. onPause turns this off
        // while the screen is in the background.
        if (adSplashHelper != null) {
            adSplashHelper.nextCanJump();
            adSplashHelper.setCanJump(true);
        }
    }

    @Override
    protected void onPause() {
        if (adSplashHelper != null) {
            adSplashHelper.setCanJump(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing every queued callback keeps the delayed navigation from starting activities
        // after destruction. Dismissing the dialogs keeps them from outliving their window.
        handler.removeCallbacksAndMessages(null);
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
        if (guestTipDialog != null) {
            guestTipDialog.dismiss();
            guestTipDialog = null;
        }
        super.onDestroy();
    }
}
