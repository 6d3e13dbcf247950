/*
 * Handles user search. A PublicAction typed SEARCH_USER carries a string map of query parameters,
 * which is sent asynchronously through the HTTP client. The Retrofit callback reports the outcome
 * by emitting a store change keyed SEARCH_USER with the SearchModel body, or SEARCH_USER_FAIL with
 * an error string. Event names serve both as incoming action types and as outgoing change keys.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.message.others.model.SearchModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//添加好友－查找 store
public class AddFriendsFindStore extends Store {

    String tag = "AddFriendsFindStore";


    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();

            // Types that are not in addFriendsFindStoreEvent make valueOf throw, so the store
            // returns and leaves the action alone.
            try {
                addFriendsFindStoreEvent.valueOf(type);
            } catch (Exception e) {
                return;
            }
            Loger.i(tag, "--operationType:" + type);
            switch (addFriendsFindStoreEvent.valueOf(type)) {
                case SEARCH_USER:
                    Loger.i(tag, "--查找用户SEARCH_USER");
                    Map<String, String> map = ((PublicAction.PublicActionEntity) action.getData()).getMap();
                    searchUser(map, type);
                    break;
            }
        }
    }

    //查找用户
    private void searchUser(Map<String, String> map, final String key) {
        Loger.i(tag, map);
        HttpUtil.getInstance()
                .apiNews()
                .searchByInput(map)
                .enqueue(new Callback<SearchModel>() {
                    @Override
                    public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                        Log.i(tag, "response.code():" + response.code());
                        // Success needs HTTP 200 and a non-null body only; unlike the other
                        // stores, this one checks no code field inside the body.
                        if (response.code() == 200 && response.body() != null) {
                            emitStoreChange(key, response.body());
                            return;
                        }
                        // Any other status, or an empty body, is reported under the fail key with
                        // an error string built from the response.
                        String errKey = addFriendsFindStoreEvent.SEARCH_USER_FAIL.name();
                        emitStoreChange(errKey, ErrorUtil.getErrorStr(response));

                    }

                    @Override
                    public void onFailure(Call<SearchModel> call, Throwable t) {
                        String errKey = addFriendsFindStoreEvent.SEARCH_USER_FAIL.name();
                        emitStoreChange(errKey, ErrorUtil.getErrorStr(t));
                    }
                });
    }

    /**
     * SEARCH_USER_FAIL is only ever emitted; onAction has no case for it.
     */
    public enum addFriendsFindStoreEvent {
        SEARCH_USER_FAIL,// 查找用户
        SEARCH_USER,// 查找用户
    }


    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    public class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String type, Object object) {
            super(type, object);
        }
    }

}
