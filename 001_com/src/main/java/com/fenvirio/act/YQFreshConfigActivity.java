/*
 * Creates or edits a config built from nine weighted factor models, shown in one embedded
 * fragment. The launch intent may carry an id, a title and a model, and id > 0 marks an existing
 * config. The fragment reports each change back, and the activity then sums the nine weights into
 * the header text and stores the same sum in that view's tag. Saving needs a sum of exactly 100
 * and a name from a dialog, then posts the nine models as JSON; deleting posts only the id. After
 * either request succeeds, every config is reloaded, processed, stored in preferences and
 * announced by an event, and then the screen closes.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComYqHelper;
import com.fenvirio.dialog.TipsDialog;
import com.fenvirio.dialog.YQEditIndexNameDialog;
import com.fenvirio.event.YQDeleteConfigEvent;
import com.fenvirio.event.YQSaveConfigEvent;
import com.fenvirio.fragment.YQFreshConfigOrdinaryFragment;
import com.fenvirio.model.FishingConfigData;
import com.fenvirio.model.FishingConfigResponse;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQFishingIndexModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YQFreshConfigActivity extends BaseActivity {

    private static final String TAG = "YQFreshConfigActivity";
    /**
     * Intent extra keys shared by start() and getIntentInfo().
     */
    public static String EXTRA_MODEL = "EXTRA_MODEL";
    public static String EXTRA_ID = "EXTRA_ID";
    public static String EXTRA_TITLE = "EXTRA_TITLE";

    private View rlBack;
    private TextView tvTitle;
    private TextView tvSave;
    private ImageView ivDelete;
    /**
     * Shows the total weight as text, and its tag holds the same total as an Integer, which the
     * save listener reads back with an (int) cast.
     */
    private TextView tvWeightText;

    private YQFreshConfigOrdinaryFragment mYQFreshConfigOrdinaryFragment;

    /**
     * Server id of the config being edited. 0, the default when the extra is absent, means a new
     * config: delete is hidden, save omits "id", and requestDeleteFishingConfig returns at once.
     */
    private long mID;
    /**
     * Model read from the intent, or null for a new config; it is handed to the fragment before
     * the fragment is attached.
     */
    private YQFWConfigModel mYQFWConfigModel;

    /**
     * Opens the screen for a new config: with no extras, mID becomes 0, the title falls back to
     * the default string and the fragment gets no model.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, YQFreshConfigActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a given config; an id above 0 enables delete, prefills the name dialog
     * and adds "id" to the save request.
     */
    public static void start(Context context, long id,String title, YQFWConfigModel yqfwConfigModel) {
        Intent intent = new Intent(context, YQFreshConfigActivity.class);
        intent.putExtra(EXTRA_MODEL, yqfwConfigModel);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yq_fresh_config);

        // initView must come before getIntentInfo, which writes to tvTitle and ivDelete;
        // addViewPage comes last so the fragment receives the model read from the intent.
        initView();
        getIntentInfo();
        initListener();
        addViewPage();
    }

    private void getIntentInfo() {
        mID = getIntent().getLongExtra(EXTRA_ID, 0);
        mYQFWConfigModel = (YQFWConfigModel) getIntent().getSerializableExtra(EXTRA_MODEL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText(getString(R.string.text_freshwater_index));
        }else {
            tvTitle.setText(title);
        }

        // An existing config (id > 0) can be deleted
        if (mID > 0) {
            ivDelete.setVisibility(View.VISIBLE);
        }else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    private void initView() {
        rlBack = findViewById(R.id.rlBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivDelete = findViewById(R.id.ivDelete);
        tvSave = findViewById(R.id.tvSave);

        View viewTopLayout = findViewById(R.id.includeTop);
        tvWeightText = viewTopLayout.findViewById(R.id.tvWeightText);
        // Starts at 100% with tag 100, so until the fragment first calls back, the save check
        // passes.
        String text_total_proportion = getString(R.string.text_total_proportion) + ":" + 100 + "%";
        tvWeightText.setText(text_total_proportion);
        tvWeightText.setTag(100);
    }

    private void initListener() {
        rlBack.setOnClickListener(v -> finish());

        ivDelete.setOnClickListener(v -> {
            showTipDialog();
        });

        tvSave.setOnClickListener(v -> {
            // Weights must add up to exactly 100% before saving
            int totalWeight = (int) tvWeightText.getTag();
            // For example, weights summing to 95 leave tag 95, so the toast repeats the current
            // "…:95%" text and nothing is sent.
            if (totalWeight != 100) {
                String string = tvWeightText.getText().toString();
                Toast.makeText(YQFreshConfigActivity.this, string, Toast.LENGTH_SHORT).show();
                return;
            }

            YQEditIndexNameDialog dialog = new YQEditIndexNameDialog(v.getContext());
            // Saving happens only when the name dialog calls back, and the chosen name goes into
            // tvTitle first because requestSaveFishingConfig reads the title from there.
            dialog.setCallBack(name -> {
                tvTitle.setText(name);
                dealSubmitData();
            });
            dialog.show();
            // For an existing config the current title is prefilled after the dialog is shown; a
            // new config starts with an empty name field.
            if (mID > 0) {
                dialog.setEtName(tvTitle.getText().toString());
            }
        });
    }

    private void addViewPage(){
        mYQFreshConfigOrdinaryFragment = new YQFreshConfigOrdinaryFragment();
        // Each weight change the fragment reports re-runs changeTotalWeight, which keeps the
        // header text and tag in step.
        mYQFreshConfigOrdinaryFragment.setCallBack(this::changeTotalWeight);

        if (mYQFWConfigModel != null) {
            mYQFreshConfigOrdinaryFragment.setData(mYQFWConfigModel);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Puts the single fragment into the viewPager2 container; commitAllowingStateLoss does not
        // throw if the activity state was already saved.
        transaction.replace(R.id.viewPager2, mYQFreshConfigOrdinaryFragment);
        transaction.commitAllowingStateLoss();
    }

    private void changeTotalWeight() {
        Log.e(TAG,"changeTotalWeight");
        // Stays 0 when the fragment is not attached yet, which shows "0%" in red and blocks
        // saving.
        int totalWeight = 0;

        if (mYQFreshConfigOrdinaryFragment != null && mYQFreshConfigOrdinaryFragment.isAdded()) {
            YQFWConfigModel YQFWConfigModel = mYQFreshConfigOrdinaryFragment.getYQFWConfigModel();
            int weight1 = YQFWConfigModel.configTmpModel.getWeight();
            int weight2 = YQFWConfigModel.configPreModel.getWeight();
            int weight3 = YQFWConfigModel.configWindModel.getWeight();
            int weight4 = YQFWConfigModel.configRhModel.getWeight();
            int weight5 = YQFWConfigModel.configMoonModel.getWeight();
            int weight6 = YQFWConfigModel.configWDirModel.getWeight();
            int weight7 = YQFWConfigModel.configWeatherModel.getWeight();
            int weight8 = YQFWConfigModel.configSMModel.getWeight();
            int weight9 = YQFWConfigModel.configApCpModel.getWeight();
            // All nine factor models must be non-null here. Example: eight weights of 10 and one
            // of 20 give 100, which turns the text green; 99 or 101 turns it red.
            totalWeight = weight1 + weight2 + weight3 + weight4 + weight5 + weight6 + weight7 + weight8 + weight9;
        }

        if (totalWeight < 100) {
            tvWeightText.setTextColor(getColor(R.color.color_F65151));
        }else if (totalWeight > 100){
            tvWeightText.setTextColor(getColor(R.color.color_F65151));
        }else {
            tvWeightText.setTextColor(getColor(R.color.color_19BB72));
        }
        String text_total_proportion = getString(R.string.text_total_proportion) + ":" + totalWeight + "%";
        // Tag and text are updated together so the save check and its toast always agree.
        tvWeightText.setTag(totalWeight);
        tvWeightText.setText(text_total_proportion);
    }

    private void dealSubmitData() {
        // Order of the nine factors in the request is fixed by the add calls below.
        List<YQFishingIndexModel> list = new ArrayList<>();
        if (mYQFreshConfigOrdinaryFragment != null && mYQFreshConfigOrdinaryFragment.isAdded()) {
            YQFWConfigModel YQFWConfigModel = mYQFreshConfigOrdinaryFragment.getYQFWConfigModel();
            list.add(YQFWConfigModel.configTmpModel);
            list.add(YQFWConfigModel.configPreModel);
            list.add(YQFWConfigModel.configWindModel);
            list.add(YQFWConfigModel.configRhModel);
            list.add(YQFWConfigModel.configMoonModel);
            list.add(YQFWConfigModel.configWDirModel);
            list.add(YQFWConfigModel.configWeatherModel);
            list.add(YQFWConfigModel.configSMModel);
            list.add(YQFWConfigModel.configApCpModel);
        }

        // Only an attached fragment fills all nine entries; otherwise nothing is sent and no
        // loading dialog is shown.
        if (list.size() == 9){
            requestSaveFishingConfig(list);
        }
    }

    private void requestSaveFishingConfig(List<YQFishingIndexModel> list) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // This screen always sends type 2, and the reload loop hands every non-1 type to
        // dealNewYQFWConfigList.
        map.put("type", 2);
        map.put("config", list);
        // "id" is sent only for an existing config; a new config omits it.
        if (mID > 0) {
            map.put("id", mID);
        }
        map.put("title", tvTitle.getText().toString());
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        Log.e(TAG, "requestSaveFishingConfig params: " + jsonStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        // On success the loading dialog stays up, and requestFishingConfig dismisses it; each
        // error path here dismisses it directly.
        HttpUtil.getInstance().apiNews().saveFishingConfig(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                // Retrofit gives a null body for a non-2xx response, so the screen stays open with
                // nothing reloaded.
                if (responseBody == null) {
                    dismissLoadingDialog();
                    Log.e(TAG, "onResponse responseBody == null");
                    return;
                }
                String jsonStr;
                try {
                    jsonStr = responseBody.string();
                } catch (IOException e) {
                    dismissLoadingDialog();
                    Log.e(TAG, "onResponse e: " + e);
                    return;
                }
                Log.e(TAG, "onResponse jsonStr:" + jsonStr);
                YQSaveConfigEvent eventBusEvent = new YQSaveConfigEvent();
                // The response text is only logged, not checked; any readable body leads to a full
                // reload with a save event.
                requestFishingConfig(eventBusEvent);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Log.e(TAG, "onResponse t:" + t);
            }
        });
    }

    // Reloads all configs, stores them, then posts the given event and closes the screen
    private void requestFishingConfig(Object object) {
        HttpUtil.getInstance().apiNews().fishingConfig().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissing first means every early return below leaves no loading dialog behind.
                dismissLoadingDialog();
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    Log.e(TAG, "onResponse responseBody == null");
                    return;
                }
                String jsonStr;
                try {
                    jsonStr = responseBody.string();
                } catch (IOException e) {
                    Log.e(TAG, "onResponse IOException e: " + e);
                    return;
                }
                Log.e(TAG, "onResponse jsonStr:" + jsonStr);
                FishingConfigResponse configResponse;
                try {
                    Gson gson = new Gson();
                    // A parse failure or a null data list returns here, which leaves the screen
                    // open with no event posted.
                    configResponse = gson.fromJson(jsonStr, FishingConfigResponse.class);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse Gson e: " + e);
                    return;
                }
                if (configResponse == null || configResponse.getData() == null) {
                    Log.e(TAG, "onResponse data == null");
                    return;
                }
                List<FishingConfigData> data = configResponse.getData();
                for (FishingConfigData configData : data) {
                    // Entries of type 1 go to dealNewYQSFConfigList and all other types to
                    // dealNewYQFWConfigList, all before the list is stored.
                    if (configData.getType() == 1) {
                        ComYqHelper.dealNewYQSFConfigList(configData.getConfig());
                    }else {
                        ComYqHelper.dealNewYQFWConfigList(configData.getConfig());
                    }
                }

                // Stores the whole response list, holding entries of every type, not only the one
                // just saved.
                MyPreferences.putFishingConfig(data);

                // Posts whichever event the caller passed, YQSaveConfigEvent or
                // YQDeleteConfigEvent; the screen finishes only after this full reload succeeds.
                EventBus.getDefault().post(object);

                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Log.e(TAG, "onFailure t:" + t);
            }
        });
    }

    private void requestDeleteFishingConfig(long id) {
        // A new config has nothing on the server to delete, so no request or loading dialog
        // happens.
        if (id <= 0) {
            return;
        }
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        HttpUtil.getInstance().apiNews().deleteFishingConfig(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    dismissLoadingDialog();
                    Log.e(TAG, "onResponse responseBody == null");
                    return;
                }
                String jsonStr;
                try {
                    jsonStr = responseBody.string();
                } catch (IOException e) {
                    dismissLoadingDialog();
                    Log.e(TAG, "onResponse e: " + e);
                    return;
                }
                Log.e(TAG, "onResponse jsonStr : " + jsonStr);
                // As with saving, the body is only logged; any readable response leads to the
                // reload and then a delete event.
                YQDeleteConfigEvent eventBusEvent = new YQDeleteConfigEvent();
                requestFishingConfig(eventBusEvent);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "onFailure t:" + t);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Deletion needs explicit confirmation; cancel only dismisses, and confirm dismisses and then
     * sends the delete request for mID.
     */
    private void showTipDialog() {
        TipsDialog dialog = new TipsDialog(this);
        dialog.setTitleText(getString(R.string.public_General_Notice));
        dialog.setContentText(getString(R.string.Home_Settings_OfflineMapPackageDeletion));
        dialog.setConfirmText(getString(R.string.Home_LocationList_Delete));
        dialog.setCancelText(getString(R.string.Home_Settings_Cancel));
        dialog.setCallBack(new TipsDialog.CallBack() {
            @Override
            public void clickCancel() {
                dialog.dismiss();
            }

            @Override
            public void clickConfirm() {
                dialog.dismiss();
                requestDeleteFishingConfig(mID);
            }
        });

        dialog.show();
    }

}
