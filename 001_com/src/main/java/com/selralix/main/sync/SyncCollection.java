/*
 * Keeps the user's saved collections in the local DBCollectionHelper store in step with the
 * server. Local adds and deletes write the row first, with a delete setting enable to 0, and then
 * push every row returned by getMapAll(false) to postCollection from a background thread. A pull
 * through syncCollection wipes the local table and rebuilds it from the server list. The pull
 * keeps one enabled stories entry per relationId, and the push response keeps one enabled entry
 * per relationId of any type; later ones gather in the shared repeatMap and repeatList under a
 * lock on repeatMap, and clearRepeat disables them and pushes them back.
 */
package com.selralix.main.sync;

import android.util.Log;

import com.google.gson.Gson;
import com.selralix.abp.other.fishwiki.model.PostCollection;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.imDB.model.CollectionModel;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncCollection {
    String tag="SyncCollection";

    private static SyncCollection instance;

    /**
     * Lazily created on first call; every caller then shares this one instance, and with it the
     * shared duplicate map and list.
     */
    public static SyncCollection getInstance(){
        if(instance==null){
            instance=new SyncCollection();
        }
        return instance;
    }



    /**
     * Stores info under key for the given type, then starts a push of all local rows when isSync
     * is true. That push is started with isSync false, so no pull follows it. mCallBack is only
     * reached through the push, so with isSync false it is never called.
     */
    public void addLocCollection(final DBCollectionHelper.CollectionType collectionType, String key, final CollectionModel.DataBean info, boolean isSync, final CallBack mCallBack){

        Loger.i(tag,"---------addLocCollection-------key:"+key+"--info---:"+info.toString());
        DBCollectionHelper.getInstance().saveCollection(collectionType,key,info);

        if (isSync)
            addServerCollection(false,mCallBack);

    }
    /**
     * Runs the push on a new thread with no extra entries, so the database read and the JSON
     * building happen off the caller's thread. isSync decides whether a pull follows when the push
     * fails or there are no local rows.
     */
    public void addServerCollection(final boolean isSync, final CallBack mCallBack){
        new Thread(new Runnable() {
            @Override
            public void run() {
                addServerCollection(isSync,null,mCallBack);
            }
        }).start();
    }

    /**
     * Soft delete: the stored JSON is parsed back, enable is set to 0, and the bean is written
     * under the same key before all local rows are pushed. When no row exists for the key, nothing
     * is done and mCallBack is never called.
     */
    public void deleteCollection(DBCollectionHelper.CollectionType collectionType, String key, final CallBack mCallBack){
        Collection collection=DBCollectionHelper.getInstance().loadCollectionByKey(collectionType,key);

        if (collection!=null) {
            final CollectionModel.DataBean info = JsonParserHelper.getInstance().gsonObj(collection.getContent(), CollectionModel.DataBean.class);
            info.setEnable(0);

            DBCollectionHelper.getInstance().saveCollection(collectionType, key, info);
            addServerCollection(false, mCallBack);
        }
    }

    /**
     * True only when a row exists for the key and its stored JSON has enable equal to 1, so a row
     * disabled by deleteCollection counts as not collected. A null content string makes Gson
     * return null, which also gives false.
     */
    public boolean isCollection(DBCollectionHelper.CollectionType collectionType, String key){
        Collection collection=DBCollectionHelper.getInstance().loadCollectionByKey(collectionType,key);
        if (collection!=null) {
            String json = collection.getContent();
            Loger.i(tag,"---------isCollection-------key:"+key+"--info---:"+json);
            CollectionModel.DataBean info =new Gson().fromJson(json, CollectionModel.DataBean.class);
            if(info!=null && info.getEnable()==1){
                return true;
            }
        }
        return false;
    }


    /**
     * The stored sync time is used only when it is positive; zero or a negative value is sent as 0
     * when the parameters are built by ParamApi.syncRecord.
     */
    private void syncCollection(CallBack mCallBack){
        long lastSync=0l;
        if(MyPreferences.getCollectionTime()>0){
            lastSync=MyPreferences.getCollectionTime();
        }
        Loger.i(tag,"--syncCollectionTime-------lastSync:"+lastSync);
        Map<String, String> map= ParamApi.getInstance().syncRecord(lastSync);
        syncCollection(map,mCallBack);
    }
    /**
     * Success needs an HTTP 200 with a body, then an app code of 0 with non-null data; anything
     * else, including a transport failure, calls fail. On success, success is called directly on
     * the thread delivering the response, not posted through Global.runOnUiThread as the push
     * does.
     */
    private void syncCollection(Map<String, String> map, final CallBack mCallBack){

        Loger.i(tag,"--同步收藏-------syncCollection:");
        HttpUtil.getInstance().apiNews().syncCollection(map).enqueue(new Callback<CollectionModel>() {
            @Override
            public void onResponse(Call<CollectionModel> call, Response<CollectionModel> response) {
                Log.i(tag,"syncRecordList.code():"+response.code());
                CollectionModel syncRecordList=response.body();
                if(syncRecordList!=null && response.code()==200){
                    if(syncRecordList.getCode()==0&&syncRecordList.getData()!=null){
                        List<CollectionModel.DataBean> data=syncRecordList.getData();

                        if(data!=null){
                            Loger.i(tag,"--同步收藏-------json:"+data.size());
                            // The local table is wiped before it is rebuilt from the server list.
                            // This runs only after a successful response with non-null data, so a
                            // failed call keeps the local copy. repeatMap and repeatList are
                            // shared with the push response handler, so each pass starts from
                            // empty lists. Otherwise duplicates from an earlier pass would be
                            // disabled again.
                            synchronized (repeatMap) {
                            repeatMap.clear();
                            repeatList.clear();
                            DBCollectionHelper.getInstance().clearCollectionAll();
                            for(CollectionModel.DataBean info:data){
                                // json is the re-serialised entry. fish and position rows store
                                // this raw string via save, while the other types hand the bean
                                // itself to saveCollection.
                                String json=new Gson().toJson(info);
                                Loger.i(tag,"--同步收藏-------json:"+json);

                                try {
                                    // Server type strings are matched against
                                    // CollectionTypeUtil.MapCollectionType. A type with no
                                    // constant throws IllegalArgumentException, which is caught
                                    // below, so that entry is dropped and the loop goes on with
                                    // the rest of the list.
                                    switch (CollectionTypeUtil.MapCollectionType.valueOf(info.getType())) {
                                        case stories:
                                            // keep only the first enabled entry per relation id; later ones are disabled on the server
                                            if(info.getEnable()==1) {
                                                // Disabled stories entries are not written, so after
                                                // the wipe above they are gone from the local table.
                                                // Example: two enabled entries with relationId "7"
                                                // store the first and put the second into
                                                // repeatList.
                                                String relationId=info.getRelationId();
                                                if(repeatMap.containsKey(relationId)){
                                                    repeatList.add(info);
                                                }else {
                                                    repeatMap.put(relationId,info);
                                                    DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.stories, info.getRelationId() + "", info);
                                                }
                                            }
                                            break;
                                        case fish:
                                            // Fish rows are keyed by relationId.
                                            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.fish,info.getRelationId()+"",json);
                                            break;
                                        case spot:
                                            // Spots are keyed by poslocation instead of
                                            // relationId, so two spots with the same poslocation
                                            // use the same key.
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.spot, info.getPoslocation()+"",info);
                                            break;
                                        case position:
                                             // Positions are keyed by collectionId, the server's
                                             // own id, and store the raw JSON.
                                             DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.POSITION,info.getCollectionId()+"",json);
                                            break;
                                        // place, harbour and shop through shop7 are keyed by
                                        // relationId and map to the DBCollectionHelper type of the
                                        // same name.
                                        case place:
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.place, info.getRelationId() + "",info);
                                            break;
                                        case harbour:
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.harbour, info.getRelationId() + "",info);
                                            break;


                                        case shop:
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.shop, info.getRelationId() + "",info);
                                            break;

                                        case shop1:
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.shop1, info.getRelationId() + "",info);
                                            break;
                                        case shop2:
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.shop2, info.getRelationId() + "",info);
                                            break;
                                        case shop3:
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.shop3, info.getRelationId() + "",info);
                                            break;
                                        case shop4:
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.shop4, info.getRelationId() + "",info);
                                            break;
                                        case shop5:
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.shop5, info.getRelationId()+"",info);
                                            break;
                                        case shop6:
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.shop6, info.getRelationId() + "",info);
                                            break;
                                        case shop7:
                                            DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.shop7, info.getRelationId() + "",info);
                                            break;

                                    }
                                }catch (IllegalArgumentException e){

                                }


                            }
                            // Runs while the lock is still held, so the push request for the
                            // duplicates is built from repeatList before another response handler
                            // can clear it. That push carries no callback and isSync false.
                            clearRepeat();
                            }
                        }
                        Log.i(tag,"----data.size-----:"+data.size());

                        // The sync time is recorded only after a successful rebuild, so a failed
                        // pull leaves the old time for the next pull.
                        MyPreferences.setCollectionTime();
                        if (mCallBack!=null)
                            mCallBack.success();

                    }else{
                        if (mCallBack!=null)
                            mCallBack.fail();
                    }
                }else{
                    if (mCallBack!=null)
                        mCallBack.fail();
                }
            }

            @Override
            public void onFailure(Call<CollectionModel> call, Throwable t) {

                if (mCallBack!=null)
                    mCallBack.fail();
            }
        });
    }
    /**
     * Shared by the pull and push handlers. It maps each relationId to the first enabled entry
     * seen in the current response, and it is also the lock that guards both itself and
     * repeatList.
     */
    final Map<String,CollectionModel.DataBean> repeatMap=new HashMap<String, CollectionModel.DataBean>();
    /**
     * Enabled entries whose relationId was already in repeatMap. It is filled during one response
     * pass and read by clearRepeat.
     */
    List<CollectionModel.DataBean> repeatList=new ArrayList<>();
    /**
     * Marks each duplicate as disabled and sends them together with the local rows in one push,
     * with no callback and no follow-up pull. Callers hold the lock on repeatMap. An empty list
     * sends nothing.
     */
    private void clearRepeat(){
        if(repeatList!=null && repeatList.size()>0){
            for(int i=0;i<repeatList.size();i++){
                repeatList.get(i).setEnable(0);
                Loger.i(tag,i+"----重复的---"+repeatList.get(i).toString());
            }
            addServerCollection(false,repeatList,null);
        }
    }
    /**
     * Builds one request from all rows returned by getMapAll(false) plus the extra entries in
     * list, then queues postCollection; it runs on the caller's thread. The extra entries go out
     * only when the database returned at least one row.
     */
    private void addServerCollection(final boolean isSync,List<CollectionModel.DataBean> list, final CallBack mCallBack){
        List<PostCollection.CollectionsBean> collectionsList=new ArrayList<>();
        PostCollection postCollection=new PostCollection();
        List<CollectionModel.DataBean> mapAll = DBCollectionHelper.getInstance().getMapAll(false);
        if (mapAll!=null&&mapAll.size()>0){
           if(list!=null && list.size()>0){
               mapAll.addAll(list);
           }
            // i counts entries from 1 and is only used to build fallback local ids.
            long i=0l;
            for (CollectionModel.DataBean info : mapAll) {
                i++;
                PostCollection.CollectionsBean tmp=new PostCollection.CollectionsBean();
                // A collectionId of 0 or less is left unset in the request.
                if (info.getCollectionId()>0)
                    tmp.setCollectionId(""+info.getCollectionId());

                tmp.setEnable(info.getEnable());
                tmp.setType(info.getType());
                tmp.setRelationId(info.getRelationId());
                tmp.setShowName(info.getShowName());
                tmp.setRemark(info.getRemark());
                tmp.setPoslocation(info.getPoslocation());
                tmp.setUserAddress(info.getUserAddress());
                if(!StringUtils.isStringNull(info.getLocalId()))
                    tmp.setLocalId(info.getLocalId());
                else {
                    // An entry with no localId gets the current time in milliseconds plus the
                    // counter. Example: at 1000 ms the third entry gets "1003". While the clock
                    // does not move back, the time and the counter both only rise, so the ids made
                    // in one pass differ.
                    tmp.setLocalId(System.currentTimeMillis()+i+"");
                }

                collectionsList.add(tmp);
            }
            postCollection.setCollections(collectionsList);
            if (collectionsList.size()>0) {


                String myJson=new Gson().toJson(postCollection);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),myJson);
                Loger.i(tag,"------添加本地收藏-myJson:"+myJson);
                HttpUtil.getInstance().apiNews().postCollection(body).enqueue(new Callback<CollectionModel>() {
                    @Override
                    public void onResponse(Call<CollectionModel> call, final Response<CollectionModel> response) {
                        Loger.i(tag,"------添加本地收藏--："+response.code());

                        // The response is handled on a new thread, so the database writes below
                        // stay off the thread delivering the response. The callbacks are then
                        // posted back through Global.runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CollectionModel info=response.body();
                                if(info!=null && response.code()==200){
                                    if (info.getCode()==0){


                                        List<CollectionModel.DataBean> data=info.getData();
                                        // Unlike the pull, the push response does not clear the
                                        // local table first; only the enabled entries it returns
                                        // are saved.
                                        synchronized (repeatMap) {
                                        repeatMap.clear();
                                        repeatList.clear();
                                        if( data!=null && data.size()>0){

                                            for(int i=0;i<data.size();i++){
                                                CollectionModel.DataBean itemInfo=data.get(i);
                                                if(!StringUtils.isStringNull(itemInfo.getRelationId())){
                                                    Loger.i(tag,i+"------添加本地收藏--："+itemInfo.toString());
                                                    // Only enabled entries with a non-empty relationId
                                                    // are stored. An entry whose type names no
                                                    // DBCollectionHelper.CollectionType constant is
                                                    // skipped.
                                                    if(itemInfo.getEnable()==1){
                                                        String relationId=itemInfo.getRelationId();
                                                        if(repeatMap.containsKey(relationId)){
                                                            repeatList.add(itemInfo);
                                                        }else {
                                                            repeatMap.put(relationId,itemInfo);
                                                            try {
                                                                // Here the server type is looked up directly in
                                                                // DBCollectionHelper.CollectionType, not in
                                                                // CollectionTypeUtil.MapCollectionType, and every
                                                                // type is keyed by relationId, spot included.
                                                                DBCollectionHelper.getInstance().saveCollection(DBCollectionHelper.CollectionType.valueOf(itemInfo.getType()),itemInfo.getRelationId()+"",itemInfo);
                                                            } catch (IllegalArgumentException e) {

                                                            }

                                                        }
                                                    }

                                                }
                                            }
                                        }
                                        // As in the pull, duplicates are disabled and pushed while
                                        // the lock is held.
                                        clearRepeat();
                                        }
                                        // isSync is not checked on success, so a successful push
                                        // is never followed by a pull.
                                        if (mCallBack!=null) {
                                            Global.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mCallBack.success();
                                                }
                                            });
                                        }
                                    }else
                                        if (mCallBack!=null) {
                                            Global.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mCallBack.fail();
                                                }
                                            });
                                        }
                                }else{
                                    if (mCallBack!=null)
                                        Global.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mCallBack.fail();
                                            }
                                        });
                                }
                            }
                        }).start();

                    }

                    @Override
                    public void onFailure(Call<CollectionModel> call, Throwable t) {
                        Loger.i(tag,"------添加本地收藏失败--："+t.toString());
                        // A failed push triggers a pull without a callback when isSync is true.
                        // The caller's fail then runs directly on the thread delivering the
                        // failure, not through Global.runOnUiThread.
                        if (isSync)
                            syncCollection(null);
                        if (mCallBack!=null)
                            mCallBack.fail();
                    }
                });
            }else {
                if (isSync)
                    syncCollection(mCallBack);
            }
            
        }else {
            // With no local rows and isSync true, the pull runs and takes over mCallBack; with
            // isSync false nothing is sent and mCallBack is never called.
            if (isSync)
                syncCollection(mCallBack);
        }
    }

    /**
     * Reports the outcome of a push or a pull. Depending on the path, it runs on the UI thread
     * through Global.runOnUiThread or directly on the thread delivering the response.
     */
    public interface CallBack{
        void success();
        void fail();
    }
}
