/*
 * Answers fish-search actions in one of two ways. One is to build a query condition and run it
 * against the local fish database. The other is to fetch a nearby species list over HTTP. Either
 * way it then emits a change event named after the action. setContext has to run first, because it
 * creates fishSearchUtil and loads queryMap. Local results are kept in queryList and emitted with
 * null data, so listeners read them through getQueryList; the species list instead arrives
 * asynchronously as the event payload.
 */
package com.selralix.androidFlux.stores;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.other.fishwiki.action.FishSearchAction;
import com.selralix.abp.other.fishwiki.adapter.DropDownAdapter;
import com.selralix.abp.other.fishwiki.model.FishSearchModel;
import com.selralix.abp.other.fishwiki.util.FishSearchUtil;
import com.selralix.androidFlux.actions.Action;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import freemarker.ext.util.IdentityHashMap;

import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FishSearchStore extends Store {

    String tag = "FishSearchStore";
    Context context;

    FishSearchUtil fishSearchUtil;
    FishSearchModel fishSearchModel;

    /**
     * Selection map loaded in setContext and passed with popAdapters to build the action_query
     * condition; it is null until setContext runs.
     */
    Map<Integer, List<String>> queryMap;

    public List<Fish> getQueryList() {
        return queryList;
    }

    public void setQueryList(List<Fish> queryList) {
        this.queryList = queryList;
    }

    /**
     * Result of the last local search, replaced by every action_query or action_new_search; the
     * change event carries null, so listeners must read this field afterwards.
     */
    List<Fish> queryList;
    /**
     * Drop-down adapters whose choices feed the action_query condition; it stays null until
     * setDropDownAdapters is called.
     */
    private List<DropDownAdapter> popAdapters;

    public void setDropDownAdapters(List<DropDownAdapter> popAdapters) {
        this.popAdapters=popAdapters;
    }

    public FishSearchModel getFishSearchModel() {
        return fishSearchModel;
    }

    @Override
    public Store.StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    @Override
    public void onAction(Action action) {
        // A switch on a String compares with equals, so the type must match a case exactly, and a
        // null type throws NullPointerException.
        String type = action.getType();

        switch (type) {
            case "ACTION_HOTWORD"://附近常见鱼种列表
                FishSearchAction.ActionEntity aotionHotword = (FishSearchAction.ActionEntity) action.getData();
                hotWordList(type, aotionHotword.getMap());
                break;
            case "action_initdata":
                // The menu data is stored, not sent; the event carries null and listeners read it
                // through getFishSearchModel.
                fishSearchModel = fishSearchUtil.initMenuData(context);
                emitStoreChange(type, null);
                break;
            case "action_query":
                FishSearchAction.ActionEntity aotionQuery = (FishSearchAction.ActionEntity) action.getData();
                Fish fish = (Fish) aotionQuery.getObject();
                // action_query takes its condition from the drop-down adapters and queryMap,
                // whereas action_new_search takes it from a key-value map carried on the action
                // itself.
                StringBuffer queryStrBuf = fishSearchUtil.getQueryStrBuf(popAdapters,queryMap);
                if (fish != null && !TextUtils.isEmpty(fish.getFamilyId())) {
                    queryStrBuf.append(" AND b.family_Id='"+fish.getFamilyId()+"'");
                }
                String str = aotionQuery.getStr();
                Log.i(tag,"---searchStr:"+str);
                // The keyword query runs only when StringUtils.isStringNull rejects the string;
                // otherwise the search uses the condition alone.
                if (!StringUtils.isStringNull(str)) {
                    queryList = FishDBHelper.getInstance().queryFishByConditionAndKeyword(queryStrBuf.toString(),str);

                } else {
                    queryList = FishDBHelper.getInstance().queryFishByCondition(queryStrBuf.toString());

                }
                emitStoreChange(type, null);
                break;

            case "action_new_search":
                FishSearchAction.ActionEntity aotionSameSrarch = (FishSearchAction.ActionEntity) action.getData();
                Fish fishTmp = (Fish) aotionSameSrarch.getObject();
                Map<String,String> map = aotionSameSrarch.getMap();
                // Same flow as action_query, but the condition does not depend on popAdapters or
                // queryMap; fishSearchUtil from setContext is still needed.
                StringBuffer queryStrBuf_Sta = fishSearchUtil.getQueryStrBuf(map);
                String str_Sta = aotionSameSrarch.getStr();
                Log.i(tag,"---searchStr:"+str_Sta);
                if (fishTmp != null && !TextUtils.isEmpty(fishTmp.getFamilyId())) {
                    queryStrBuf_Sta.append(" AND b.family_Id='"+fishTmp.getFamilyId()+"'");
                }
                if (!StringUtils.isStringNull(str_Sta)) {
                    queryList = FishDBHelper.getInstance().queryFishByConditionAndKeyword(queryStrBuf_Sta.toString(),str_Sta);

                } else {
                    queryList = FishDBHelper.getInstance().queryFishByCondition(queryStrBuf_Sta.toString());

                }
                emitStoreChange(type, null);
                break;
            // Any other type is echoed back as a change event with null data, so dispatchers still
            // get a reply for actions this store does not handle.
            default:
                emitStoreChange(type, null);
                break;
        }

    }

    /**
     * Copies the string parameters into an Object-valued map and enqueues the species-list
     * request, so the event is emitted from Retrofit's callback after this method returns. On
     * success the event uses the caller's action name with the parsed AreaFishSpeciesBean. Every
     * failure path emits HotWordStore's HOT_WORD_FAIL name instead, so listeners must watch that
     * name for errors.
     */
    private void hotWordList(final String action, Map<String, String> paramsData) {
        Loger.i(tag, "-------得到附近常见的鱼种：");

        Map<String, Object> params = new IdentityHashMap();
        Set<String> sets = paramsData.keySet();

        for (String key : sets) {
            Loger.i(tag, "----------key:" + key + " values:" + paramsData.get(key));
            params.put(key, paramsData.get(key));
        }

        HttpUtil.getInstance().apiNews().fishSpeciesList(
                params
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.e(tag, "鱼种列表--dnd"+"response.code():" + response.code());
                // Only HTTP 200 with a body is parsed; any other status becomes HOT_WORD_FAIL with
                // the error text ErrorUtil pulls from the response.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        if (response.body() == null) {
                            String ev = HotWordStore.Event.HOT_WORD_FAIL.name();
                            emitStoreChange(ev, ErrorUtil.getErrorStr(response));
                            return;
                        }
                        String str = response.body().string();

                        Loger.e(tag, "鱼种列表--string:" + str);

                        // A parse error thrown here lands in the catch below and is also reported
                        // as HOT_WORD_FAIL.
                        AreaFishSpeciesBean cb= new Gson().fromJson(str, AreaFishSpeciesBean.class);

                        if (cb == null) {
                            String ev = HotWordStore.Event.HOT_WORD_FAIL.name();
                            emitStoreChange(ev, ErrorUtil.getErrorStr(response));
                            return;
                        }


                        emitStoreChange(action, cb);

                    }catch (Exception e){
                        e.printStackTrace();
                        String ev = HotWordStore.Event.HOT_WORD_FAIL.name();
                        emitStoreChange(ev, ErrorUtil.getErrorStr(response));
                    }

                } else {
                    String ev = HotWordStore.Event.HOT_WORD_FAIL.name();
                    emitStoreChange(ev, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String ev = HotWordStore.Event.HOT_WORD_FAIL.name();
                emitStoreChange(ev, ErrorUtil.getErrorStr(t));
            }
        });


    }

    /**
     * Must precede any search action: it creates fishSearchUtil and loads queryMap, which
     * action_initdata, action_query and action_new_search dereference.
     */
    public void setContext(Context context) {
        this.context = context;
        fishSearchUtil=new FishSearchUtil(context);
        queryMap= fishSearchUtil.getSelQueryMap();
    }

    public class MainStoreEvent extends Store.StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }


}
