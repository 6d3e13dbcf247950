/*
 * Handles three fishing-field requests and reports each result as a store change. onAction matches
 * the action type against FieldListEvent and routes NEWFISHINGPLACES to newFishList, FielRZLists
 * to searchSignIn and FieldLocation to getRegionData. Each of these enqueues a Retrofit call whose
 * callback emits under the action type on success, or under the matching fail constant otherwise.
 * searchSignIn also stores each signed-in field in the collection database. getRegionData saves
 * the parsed regions to the region database before emitting, so listeners can read the local data
 * once the event arrives.
 */
package com.selralix.androidFlux.stores;

import com.google.gson.Gson;
import com.selralix.abp.find.fishfield.model.FishListModel;
import com.selralix.abp.my.account.model.Area;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldListStore extends Store {

    /**
     * Only searchSignIn logs under this tag; onAction logs under its own literal tag.
     */
    String tag = "FieldListStore";

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i("fieldlog", "-----FieldListStore:" + type);
            // Types that are not FieldListEvent names throw here, and the action is ignored.
            try {
                FieldListEvent.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();
            switch (FieldListEvent.valueOf(type)) {
                case NEWFISHINGPLACES:
                    newFishList(type, data.getObjMap());
                    break;
                case FielRZLists: //用户签到
                    searchSignIn(type);
                    break;
                case FieldLocation://根据国家代码获取地区数据并保存
                    getRegionData(data.getMap(), type);
                    break;
            }
        }
    }

    /**
     * The object map is sent as the request parameters unchanged. On success the whole
     * FishListModel is emitted, and unlike searchSignIn nothing is cached locally.
     */
    private void newFishList(final String event, Map<String, Object> map) {
        HttpUtil.getInstance().apiNews().newFishingPlaces(map).enqueue(new Callback<FishListModel>() {

            @Override
            public void onResponse(Call<FishListModel> call, Response<FishListModel> response) {
                // The body is checked for null before getCode is read, so an empty 200 response
                // takes the fail branch instead of throwing.
                if (response.body() != null && response.code() == 200 && response.body().getCode() == 0) {
                    FishListModel retJSON = response.body();
                    emitStoreChange(event, retJSON);
                } else {
                    // This local event shadows the outer event parameter, which holds the success
                    // name; here it names the fail constant.
                    String event = FieldListEvent.NEWFISHINGPLACES_FAIL.name();
                    String errorStr = ErrorUtil.getErrorStr(response);
                    emitStoreChange(event, errorStr);
                }
            }

            @Override
            public void onFailure(Call<FishListModel> call, Throwable t) {
                String event = FieldListEvent.NEWFISHINGPLACES_FAIL.name();
                String errorStr = ErrorUtil.getErrorStr(t);
                emitStoreChange(event, errorStr);
            }
        });
    }

    private void searchSignIn(final String type) {
        HttpUtil.getInstance().apiNews().searchSignIn().enqueue(new Callback<FishListModel>() {

            @Override
            public void onResponse(Call<FishListModel> call, Response<FishListModel> response) {
                Loger.i(tag, "查询用户签到钓场code：" + response.code());
                if (response.body() != null && response.code() == 200 && response.body().getCode() == 0) {
                    FishListModel retJSON = response.body();
                    Loger.i(tag, "查询用户签到钓场：" + (retJSON.getData() != null ? retJSON.getData().size() : 0));
                    if (retJSON.getData() != null && retJSON.getData().size() > 0) {
                        // Each field is saved as its Gson JSON, keyed by its id as a string; for
                        // example, id 42 is stored under the key "42". All saves finish before the
                        // emit below, so listeners can already read the stored entries.
                        for (int i = 0; i < retJSON.getData().size(); i++) {
                            FishListModel.DataBean dataBean = retJSON.getData().get(i);
                            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.SignInFishField, dataBean.getId() + "", new Gson().toJson(dataBean));
                        }
                    }

                    // A null or empty data list still emits success, with nothing saved.
                    emitStoreChange(type, retJSON);
                } else {
                    String event = FieldListEvent.FielRZLists_Fail.name();
                    String errorStr = ErrorUtil.getErrorStr(response);
                    emitStoreChange(event, errorStr);
                }
            }

            @Override
            public void onFailure(Call<FishListModel> call, Throwable t) {
                String event = FieldListEvent.FielRZLists_Fail.name();
                String errorStr = ErrorUtil.getErrorStr(t);
                emitStoreChange(event, errorStr);
            }
        });
    }


    //根据国家代码获取地区数据并保存
    private void getRegionData(Map<String, String> map, final String type) {
        // Only countryCode is read from the map. A missing key yields null, which is passed to
        // getAreas unchanged.
        final String countryCode = map.get("countryCode");
        HttpUtil.getInstance().apiNews().getAreas(countryCode).enqueue(new Callback<Area>() {

            @Override
            public void onResponse(Call<Area> call, Response<Area> response) {
                // Unlike the other callbacks, this one checks only the HTTP code and never
                // consults the body's own code.
                if (response.code() == 200) {

                    try {

                        List<List<String>> areas = response.body().getData();
                        String lang = response.body().getLang();

                        List<Region> regionList = new ArrayList<>();
                        // Each row of data is a positional list: index 0 is the hasc code, 1 the
                        // English name, 2 the local name and 3 an integer parsed into last. Every
                        // region shares the response's single lang value. For example, a row whose
                        // fourth entry is "1" gives last 1.
                        for (int i = 0; i < areas.size(); i++) {
                            List<String> strings = areas.get(i);
                            Region region = new Region();
                            region.setLang(lang);
                            region.setHasc(strings.get(0));
                            region.setEnName(strings.get(1));
                            region.setLocalName(strings.get(2));
                            region.setLast(Integer.parseInt(strings.get(3)));
                            regionList.add(region);
                        }
                        // All regions are saved in one call before the event is sent, and the
                        // success event carries null, so listeners must read the regions from the
                        // database rather than from the payload.
                        DBRegionHelper.getInstance().saveRegion(regionList);
                        emitStoreChange(type, null);
                    } catch (Exception e) {
                        // A missing body, a row shorter than four entries or a non-numeric last
                        // lands here, and FieldLocation_Fail is emitted. Non-200 codes and network
                        // failures emit it too.
                        e.printStackTrace();
                        emitStoreChange(FieldListEvent.FieldLocation_Fail.name(), ErrorUtil.getErrorStr(e));
                    }
                } else {
                    String event = FieldListEvent.FieldLocation_Fail.name();
                    String errorStr = ErrorUtil.getErrorStr(response);
                    emitStoreChange(event, errorStr);
                }
            }

            @Override
            public void onFailure(Call<Area> call, Throwable t) {
                String event = FieldListEvent.FieldLocation_Fail.name();
                String errorStr = ErrorUtil.getErrorStr(t);
                emitStoreChange(event, errorStr);
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String event, Object object) {
        return new MainStoreEvent(event, object);
    }

    /**
     * Each request has a success constant, which doubles as its action type, and a fail constant
     * that is only emitted. Callers must match the mixed casing exactly.
     */
    public enum FieldListEvent {
        NEWFISHINGPLACES,
        NEWFISHINGPLACES_FAIL,
        FielRZLists,
        FielRZLists_Fail,
        FieldLocation,
        FieldLocation_Fail
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String event, Object object) {
            super(event, object);
        }
    }
}
