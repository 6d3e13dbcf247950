/*
 * Handles settings-screen requests in the Flux flow. onAction accepts only PublicAction objects
 * whose type names one of the Event constants, then starts the matching Retrofit call with the
 * parameter map carried by the action. Each call runs asynchronously, and its callback reports
 * back through emitStoreChange, which wraps the result in a MainStoreEvent and posts it on the
 * default EventBus. On success the event carries the incoming type string and the response
 * payload; on failure it carries the paired failure constant and an error string from ErrorUtil.
 * The store keeps no state between requests, so calls can overlap.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.merchant.model.Merchant;
import com.selralix.abp.my.merchants.model.ApplyMerInfo;
import com.selralix.abp.my.setting.model.SaveShareModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingStore extends Store {
    /**
     * Fully qualified class name, used as the log tag.
     */
    String tag = this.getClass().getName();

    /**
     * Constant names serve both as the action types this store accepts and as the event types it
     * emits; each request constant is paired with a failure constant, which the callbacks emit
     * instead of the request name when the call fails.
     */
    public enum Event {
        MineMerchantList,
        MineMerchantList_Fail,

        ApplyMerchantInfo,           //获取商家申请信息
        ApplyMerchantInfo_Fail,

        AddAppReview,                //提交评价
        AddAppReview_Fail,

        saveSharePlatforms,          //保存分享账号配置
        saveSharePlatformsFail,

        getSharePlatforms,           //获取分享账号资料
        getSharePlatformsFail,

        RemoveBindingAccount,        //删除绑定账号
        RemoveBindingAccount_Fail,



    }

    /**
     * Store.emitStoreChange calls this to wrap each posted result, so subscribers receive this
     * store's results by subscribing to SettingStore.MainStoreEvent.
     */
    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    /**
     * Store-specific event type; as a non-static inner class, each instance also holds a reference
     * to the store that created it.
     */
    public class MainStoreEvent extends Store.StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }

    @Override
    public void onAction(Action action) {
        // Other action classes are ignored, so several stores can receive the same action stream
        // and each picks out its own types.
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            // Event.valueOf throws for a name that is not a constant, which ends the method
            // quietly; for example, an action type belonging to another store never reaches the
            // cast below.
            try {
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();
            // Failure constants pass the check above but have no case here, so an action typed
            // with a failure name does nothing.
            switch (Event.valueOf(type)) {

                case MineMerchantList://我的商家列表
                    mineMerchantList(data.getObjMap(), type);
                    break;
                case ApplyMerchantInfo://获取商家申请信息
                    applyMerchantInfo(type);
                    break;
                case AddAppReview://添加评价
                    addAppReview(type);
                    break;
                case saveSharePlatforms://提交分享账号配置
                    saveSharePlatforms(data.getObjMap(),type);
                    break;
                case getSharePlatforms://获取分享账号资料
                    getSharePlatforms(type);
                    break;

                case RemoveBindingAccount://删除绑定账号
                    RemoveBindingAccount(data.getObjMap(), type);
                    break;


            }
        }
    }

    /**
     * Sends the action's map unchanged. Success needs HTTP 200 and a body code of 0, and emits the
     * whole body under the incoming type; a non-200 reply or a non-zero code emits
     * RemoveBindingAccount_Fail with a message built from the response. A transport error or
     * exception reaches onFailure and emits the same failure type, with the message built from the
     * Throwable.
     */
    private void RemoveBindingAccount(Map<String, Object> map, final String type) {
        Call<PublicRetCode> token = HttpUtil.getInstance().apiNews().removebindingaccount(map);
        token.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag, "Vcode:" + response.code());
                Log.i(tag, "------ Vcode-成功--------");
                PublicRetCode modelV = response.body();
                if (response.code() == 200 && modelV.getCode() == 0) {
                    emitStoreChange(type, modelV);
                } else {
                    String failType = Event.RemoveBindingAccount_Fail.name();
                    emitStoreChange(failType, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Log.i(tag, "------ Vcode-失败--------");
                String failType = Event.RemoveBindingAccount_Fail.name();
                emitStoreChange(failType, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Takes no input from the action: an empty map is sent through the same API method that
     * saveSharePlatforms uses. The returned SaveShareModel is emitted as getSharePlatforms when
     * the HTTP code is 200 and the body code is 0; otherwise getSharePlatformsFail is emitted.
     */
    private void getSharePlatforms(final String type) {
        HashMap<String, Object> map = new HashMap<>();
        Call<SaveShareModel> token = HttpUtil.getInstance().apiNews().saveSharePlatforms(map);
        token.enqueue(new Callback<SaveShareModel>() {
            @Override
            public void onResponse(Call<SaveShareModel> call, Response<SaveShareModel> response) {
                Log.i(tag, "获取分享账号成功:" + response.code());
                if (response.code() == 200) {
                    SaveShareModel modelV = response.body();
                    if (response.code() == 200 && modelV.getCode() == 0) {
                        emitStoreChange(type, modelV);
                    } else {
                        String failType = Event.getSharePlatformsFail.name();
                        emitStoreChange(failType, ErrorUtil.getErrorStr(response));
                    }
                } else {
                    String failType = Event.getSharePlatformsFail.name();
                    emitStoreChange(failType, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<SaveShareModel> call, Throwable t) {
                String failType = Event.getSharePlatformsFail.name();
                emitStoreChange(failType, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Posts the caller's share-account map; results follow the same rules as getSharePlatforms but
     * use saveSharePlatforms and saveSharePlatformsFail, so a subscriber tells which request a
     * SaveShareModel answers only by the event type.
     */
    private void saveSharePlatforms(Map<String, Object> map, final String type) {
        Call<SaveShareModel> token = HttpUtil.getInstance().apiNews().saveSharePlatforms(map);
        token.enqueue(new Callback<SaveShareModel>() {
            @Override
            public void onResponse(Call<SaveShareModel> call, Response<SaveShareModel> response) {
                Log.i(tag, "addAppReview.code():" + response.code());
                if (response.code() == 200) {
                    SaveShareModel modelV = response.body();
                    if (response.code() == 200 && modelV.getCode() == 0) {
                        emitStoreChange(type, modelV);
                    } else {
                        String failType = Event.saveSharePlatformsFail.name();
                        emitStoreChange(failType, ErrorUtil.getErrorStr(response));
                    }
                } else {
                    String failType = Event.saveSharePlatformsFail.name();
                    emitStoreChange(failType, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<SaveShareModel> call, Throwable t) {
                String failType = Event.saveSharePlatformsFail.name();
                emitStoreChange(failType, ErrorUtil.getErrorStr(t));
            }
        });

    }

    /**
     * Sends no parameters; a 200 reply whose body code is 0 emits the PublicRetCode body, while
     * both a non-200 reply and a non-zero body code emit AddAppReview_Fail.
     */
    private void addAppReview(final String type) {
        Call<PublicRetCode> token = HttpUtil.getInstance().apiNews().addAppReview();
        token.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag, "addAppReview.code():" + response.code());
                if (response.code() == 200) {
                    PublicRetCode modelV = response.body();
                    if (response.code() == 200 && modelV.getCode() == 0) {
                        emitStoreChange(type, modelV);

                    } else {
                        String failType = Event.AddAppReview_Fail.name();
                        emitStoreChange(failType, ErrorUtil.getErrorStr(response));
                    }
                } else {
                    String failType = Event.AddAppReview_Fail.name();
                    emitStoreChange(failType, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String failType = Event.AddAppReview_Fail.name();
                emitStoreChange(failType, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Unlike the other requests here, success depends only on HTTP 200: the body is emitted as it
     * is, without checking any code field.
     */
    private void applyMerchantInfo(final String type) {
        Call<ApplyMerInfo.ApplyMerInfoBean> call = HttpUtil.getInstance().apiNews().applyMerchantInfo();
        call.enqueue(new Callback<ApplyMerInfo.ApplyMerInfoBean>() {
            @Override
            public void onResponse(Call<ApplyMerInfo.ApplyMerInfoBean> call, Response<ApplyMerInfo.ApplyMerInfoBean> response) {
                Log.i(tag, "applyMerchantInfo code:" + response.code());
                if (response.code() == 200) {
                    ApplyMerInfo.ApplyMerInfoBean modelV = response.body();
                    emitStoreChange(type, modelV);
                } else {
                    String failType = Event.ApplyMerchantInfo_Fail.name();
                    emitStoreChange(failType, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ApplyMerInfo.ApplyMerInfoBean> call, Throwable t) {
                String failType = Event.ApplyMerchantInfo_Fail.name();
                emitStoreChange(failType, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Success emits the list from getData, or a new empty ArrayList when getData is null, so
     * MineMerchantList subscribers always get a non-null payload on success.
     */
    private void mineMerchantList(Map<String, Object> map, final String type) {
        Call<Merchant> call = HttpUtil.getInstance().apiNews().getMineMerchantList(map);
        call.enqueue(new Callback<Merchant>() {
            @Override
            public void onResponse(Call<Merchant> call, Response<Merchant> response) {
                Merchant modelV = response.body();
                if (response.code() == 200 && modelV.getCode() == 0) {
                    if (modelV.getData() != null) {
                        emitStoreChange(type, modelV.getData());
                    } else {
                        emitStoreChange(type, new ArrayList<>());
                    }
                } else {
                    String failType = Event.MineMerchantList_Fail.name();
                    emitStoreChange(failType, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<Merchant> call, Throwable t) {
                String failType = Event.MineMerchantList_Fail.name();
                emitStoreChange(failType, ErrorUtil.getErrorStr(t));
            }
        });
    }

}
