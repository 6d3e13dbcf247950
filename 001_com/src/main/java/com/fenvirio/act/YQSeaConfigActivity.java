/*
 * Lets the user edit a sea-fishing index configuration made of thirteen weighted index models,
 * then save it to the server or delete it. onCreate binds the views, reads the optional id, title
 * and model from the launching intent, wires the listeners and places an editing fragment whose
 * callback recomputes the weight total. That total is kept both as text and as the integer tag of
 * tvWeightText, so the save button checks the same number the user sees. Saving and deleting each
 * post a JSON request and, on a readable reply, reload the full configuration list, store it in
 * preferences, post an EventBus event and close the screen.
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
import com.fenvirio.fragment.YQSeaConfigOrdinaryFragment;
import com.fenvirio.model.FishingConfigData;
import com.fenvirio.model.FishingConfigResponse;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.model.YQSFConfigModel;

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

public class YQSeaConfigActivity extends BaseActivity {

    private static final String TAG = "YQSeaConfigActivity";

    /**
     * Intent extra keys written by the four-argument start and read back in getIntentInfo; the
     * no-argument start sends none, so the screen opens with id 0, the default title and no model.
     */
    public static String EXTRA_MODEL = "EXTRA_MODEL";
    public static String EXTRA_ID = "EXTRA_ID";
    public static String EXTRA_TITLE = "EXTRA_TITLE";

    private View rlBack;
    private TextView tvTitle;
    private ImageView ivDelete;
    private TextView tvSave;
    private TextView tvWeightText;

    private YQSFConfigModel mYQSFConfigModel;
    private YQSeaConfigOrdinaryFragment mYQSeaConfigOrdinaryFragment;
    /**
     * Server id of the configuration being edited; 0 (the default when the extra is absent) means
     * a new one, and it decides delete-icon visibility, name pre-filling and whether "id" is sent
     * on save.
     */
    private long mID;

    public static void start(Context context) {
        Intent intent = new Intent(context, YQSeaConfigActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, long id, String name, YQSFConfigModel model) {
        Intent intent = new Intent(context, YQSeaConfigActivity.class);
        intent.putExtra(EXTRA_MODEL, model);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yq_sea_config);

        // initView must run before getIntentInfo, which writes into tvTitle and ivDelete; in the
        // other order those fields would still be null.
        initView();
        getIntentInfo();

        initListener();

        // Runs after getIntentInfo so that mYQSFConfigModel is already read when it is handed to
        // the fragment.
        addViewPage();
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        mID = intent.getLongExtra(EXTRA_ID, 0);
        // getSerializableExtra returns null when the extra is missing, in which case the fragment
        // is given no data.
        mYQSFConfigModel = (YQSFConfigModel) intent.getSerializableExtra(EXTRA_MODEL);
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText(getString(R.string.text_sea_fishing_index));
        } else {
            tvTitle.setText(title);
        }
        // Only an existing (saved) configuration can be deleted
        if (mID > 0) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    private void initView() {
        rlBack = findViewById(R.id.rlBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivDelete = findViewById(R.id.ivDelete);
        tvSave = findViewById(R.id.tvSave);

        View viewTop = findViewById(R.id.includeTop);
        // tvWeightText lives inside the included top layout, so it is looked up from that view
        // rather than the activity.
        tvWeightText = viewTop.findViewById(R.id.tvWeightText);

        String text = getString(R.string.text_total_proportion) + ":" + 100 + "%";
        tvWeightText.setText(text);
        // The tag holds the total as an Integer; starting at 100 means the save check passes until
        // the fragment's callback first reports a real total.
        tvWeightText.setTag(100);
    }

    private void initListener() {
        rlBack.setOnClickListener(view -> finish());

        ivDelete.setOnClickListener(view -> showTipDialog());

        tvSave.setOnClickListener(view -> {
            // The weights of all indexes must add up to exactly 100%
            int weightTotal = (int) tvWeightText.getTag();
            // On a wrong total the toast reuses the shown "total:N%" text as its message, e.g.
            // "…:95%".
            if (weightTotal != 100) {
                String text = tvWeightText.getText().toString();
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                return;
            }

            YQEditIndexNameDialog dialog = new YQEditIndexNameDialog(view.getContext());
            dialog.setCallBack(name -> {
                // The title must be set before dealSubmitData, because requestSaveFishingConfig
                // reads the name to send from tvTitle.
                tvTitle.setText(name);
                dealSubmitData();
            });
            dialog.show();
            // For a saved configuration the name field is pre-filled with the current title; for a
            // new one it is left as the dialog sets it.
            if (mID > 0) {
                dialog.setEtName(tvTitle.getText().toString());
            }
        });
    }

    private void addViewPage() {
        mYQSeaConfigOrdinaryFragment = new YQSeaConfigOrdinaryFragment();
        // Each time the fragment invokes this callback, changeTotalWeight recomputes and redraws
        // the total.
        mYQSeaConfigOrdinaryFragment.setCallBack(this::changeTotalWeight);

        if (mYQSFConfigModel != null) {
            mYQSeaConfigOrdinaryFragment.setData(mYQSFConfigModel);
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.viewPager2, mYQSeaConfigOrdinaryFragment);
        // commitAllowingStateLoss lets the commit go through even if the activity state was
        // already saved, at the cost of the transaction not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sums the weights of all thirteen index models; if the fragment is not yet added the total
     * stays 0 and shows red. Example: twelve weights of 8 and one of 4 give 96 + 4 = 100, shown
     * green; any other sum is red.
     */
    private void changeTotalWeight() {
        int total = 0;
        if (mYQSeaConfigOrdinaryFragment != null && mYQSeaConfigOrdinaryFragment.isAdded()) {
            YQSFConfigModel model = mYQSeaConfigOrdinaryFragment.getYQSFConfigModel();
            total = model.configTmpModel.getWeight() + model.configPreModel.getWeight() +
                    model.configWindModel.getWeight() + model.configRhModel.getWeight() +
                    model.configMoonModel.getWeight() + model.configWDirModel.getWeight() +
                    model.configWeatherModel.getWeight() + model.configSMModel.getWeight() +
                    model.configFishModel.getWeight() + model.configHtsgwModel.getWeight() +
                    model.configTotallModel.getWeight() +model.configOlModel.getWeight() +
                    model.configSstModel.getWeight();
        }
        if (total < 100) {
            tvWeightText.setTextColor(getColor(R.color.color_F65151));
        } else if (total > 100) {
            tvWeightText.setTextColor(getColor(R.color.color_F65151));
        } else {
            tvWeightText.setTextColor(getColor(R.color.color_19BB72));
        }
        String text = getString(R.string.text_total_proportion) + ":" + total + "%";
        // The tag is updated alongside the text so the save handler's check uses exactly the
        // displayed number.
        tvWeightText.setTag(total);
        tvWeightText.setText(text);
    }

    /**
     * Collects the thirteen models in a fixed order, which becomes the order of the "config"
     * array; if the fragment is not added the list stays empty and no request is made.
     */
    private void dealSubmitData() {
        List<YQFishingIndexModel> listIndex = new ArrayList<>();
        if (mYQSeaConfigOrdinaryFragment != null && mYQSeaConfigOrdinaryFragment.isAdded()) {
            YQSFConfigModel model = mYQSeaConfigOrdinaryFragment.getYQSFConfigModel();
            listIndex.add(model.configTmpModel);
            listIndex.add(model.configPreModel);
            listIndex.add(model.configWindModel);
            listIndex.add(model.configRhModel);
            listIndex.add(model.configMoonModel);
            listIndex.add(model.configWDirModel);
            listIndex.add(model.configWeatherModel);
            listIndex.add(model.configSMModel);
            listIndex.add(model.configFishModel);
            listIndex.add(model.configHtsgwModel);
            listIndex.add(model.configTotallModel);
            listIndex.add(model.configOlModel);
            listIndex.add(model.configSstModel);
        }
        // Submit only when all thirteen index models were collected
        if (listIndex.size() == 13) {
            requestSaveFishingConfig(listIndex);
        }
    }

    /**
     * Builds a body such as {"type":1,"config":[13 items],"id":42,"title":"name"}, with "id" only
     * for a saved configuration; key order follows HashMap and is not fixed.
     */
    private void requestSaveFishingConfig(List<YQFishingIndexModel> listIndex) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Type 1 matches the branch in requestFishingConfig that passes entries to
        // dealNewYQSFConfigList.
        params.put("type", 1);
        params.put("config", listIndex);
        if (mID > 0) {
            params.put("id", mID);
        }
        params.put("title", tvTitle.getText().toString());
        Gson gson = new Gson();
        String paramsStr = gson.toJson(params);
        Log.e(TAG, "requestSaveFishingConfig params: " + paramsStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        HttpUtil.getInstance().apiNews().saveFishingConfig(requestBody).enqueue(new Callback<ResponseBody>() {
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
                    // string() reads the whole body at once; the body can be consumed only once.
                    jsonStr = responseBody.string();
                } catch (IOException e) {
                    dismissLoadingDialog();
                    Log.e(TAG, "onResponse e: " + e);
                    return;
                }
                Log.e(TAG, "onResponse jsonStr:" + jsonStr);
                // The save reply is only logged; any non-null, readable body is treated as success
                // and the event is posted only after the reload below succeeds.
                YQSaveConfigEvent eventConfig = new YQSaveConfigEvent();
                requestFishingConfig(eventConfig);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Log.e(TAG, "onResponse t:" + t);
            }
        });
    }

    /**
     * Shared reload step for both save and delete: the event passed in is posted unchanged, so
     * subscribers tell the action apart by its type.
     */
    private void requestFishingConfig(Object event) {
        HttpUtil.getInstance().apiNews().fishingConfig().enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissing first means every exit of this callback, including the early returns,
                // clears the loading dialog opened by the save or delete request.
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
                FishingConfigResponse response1;
                try {
                    // Any Gson parse error is caught and logged, leaving the screen open with no
                    // event posted.
                    response1 = new Gson().fromJson(jsonStr, FishingConfigResponse.class);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse Gson e: " + e);
                    return;
                }
                if (response1 == null || response1.getData() == null) {
                    Log.e(TAG, "onResponse data == null");
                    return;
                }
                List<FishingConfigData> data = response1.getData();
                for (FishingConfigData d : data) {
                    // Entries of type 1 go to the sea-fishing handler; every other type goes to
                    // the other handler.
                    if (d.getType() == 1) {
                        ComYqHelper.dealNewYQSFConfigList(d.getConfig());
                    } else {
                        ComYqHelper.dealNewYQFWConfigList(d.getConfig());
                    }
                }
                // The whole list is stored before the event is posted and the screen closed, so
                // subscribers reading preferences see the new data.
                MyPreferences.putFishingConfig(data);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Log.e(TAG, "onFailure t:" + t);
            }
        });
    }

    /**
     * A non-positive id means nothing was saved yet; returning before showLoadingDialog leaves no
     * dialog open.
     */
    private void requestDeleteFishingConfig(long id) {
        if (id <= 0) {
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Gson gson = new Gson();
        String paramsStr = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        HttpUtil.getInstance().apiNews().deleteFishingConfig(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (body == null) {
                    dismissLoadingDialog();
                    Log.e(TAG, "onResponse responseBody == null");
                    return;
                }
                String str;
                try {
                    str = body.string();
                } catch (IOException e) {
                    Log.e(TAG, "onResponse e: " + e);
                    dismissLoadingDialog();
                    return;
                }
                Log.e(TAG, "onResponse jsonStr : " + str);
                YQDeleteConfigEvent event = new YQDeleteConfigEvent();
                // As with saving, the delete reply is only logged and success leads into the
                // shared reload step.
                requestFishingConfig(event);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "onFailure t:" + t);
                dismissLoadingDialog();
            }
        });
    }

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
                // Deletion uses mID; the icon is only visible when mID > 0, and
                // requestDeleteFishingConfig also returns early otherwise.
                requestDeleteFishingConfig(mID);
            }
        });
        dialog.show();
    }
}
