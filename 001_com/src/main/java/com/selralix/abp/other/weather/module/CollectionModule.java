/*
 * Sends favourite changes for fishing spots to the server and builds the JSON bodies for them. A
 * caller builds a body with getAddRequestBody or getDeleteRequestBody, then passes it to
 * postCollection together with the matching type, which decides how the reply is read. A missing
 * body, a non-zero code, read or JSON errors and network failure all end in onFail. The lazily
 * created singleton also keeps the Gson exclusion strategy used for adds.
 */
package com.selralix.abp.other.weather.module;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selralix.abp.other.weather.bean.CollectionRequestBean;
import com.selralix.abp.other.weather.bean.CollectionResponseBean;
import com.selralix.abp.other.weather.bean.CollectionsRequestBean;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionModule {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CollectionModule instance = null;

    /**
     * 添加
     */
    public static final int COLLECTION_TYPE_ADD = 0;
    /**
     * 删除
     */
    public static final int COLLECTION_TYPE_DELETE = 1;

    /**
     * Built on the first add request and reused by later ones.
     */
    private ExclusionStrategy addExclusionStrategy;

    private CollectionModule() {
    }

    public static CollectionModule getInstance() {
        if (instance == null) {
            instance = new CollectionModule();
        }
        return instance;
    }

    private String tag = "CollectionModule";

    /**
     * collectionType must match how the body was built: with the add type the reply must carry
     * data, while any other type counts a zero code alone as success.
     */
    public void postCollection(final int collectionType, RequestBody collections, final OnPostCollectionListener onPostCollectionListener) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("method", "postCollection");

        Call<ResponseBody> call = HttpUtil.getInstance().apiApp().postCollection(queryMap, collections);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();

                    if (responseBody == null) {
                        onPostCollectionListener.onFail();
                    } else {
                        // ResponseBody.string reads and closes the stream, so the body can be read
                        // only this once.
                        String jsonStr = responseBody.string();

                        Loger.e(tag, jsonStr);

                        JSONObject rootJsonObj = new JSONObject(jsonStr);

                        // A missing or non-integer "code" throws JSONException, which is caught
                        // below and reported as a failure.
                        int code = rootJsonObj.getInt("code");

                        if (code == 0) {
                            if (collectionType == COLLECTION_TYPE_ADD) {
                                // This is a substring test on the raw text, not a key check. If
                                // "data" appears but is not a JSON array, getJSONArray throws and
                                // the catch reports a failure.
                                if (jsonStr.contains("data")) {
                                    JSONArray data = rootJsonObj.getJSONArray("data");

                                    // Only the first element is used. An empty array throws
                                    // JSONException, which ends in onFail.
                                    JSONObject dataJsonObj = data.getJSONObject(0);
                                    CollectionResponseBean collectionResponseBean = (CollectionResponseBean) JsonParserHelper.getInstance()
                                            .gsonObj(dataJsonObj.toString(), new TypeToken<CollectionResponseBean>() {
                                            }.getType());

                                    onPostCollectionListener.onSuccess(collectionResponseBean);
                                } else {
                                    onPostCollectionListener.onFail();
                                }
                            } else {
                                // A successful delete passes null, so listeners must not read the
                                // bean in that case.
                                onPostCollectionListener.onSuccess(null);
                            }
                        } else {
                            Loger.e(tag, "code != ResponseCode.OK");
                            onPostCollectionListener.onFail();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    onPostCollectionListener.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onPostCollectionListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onPostCollectionListener.onFail();
            }
        });
    }

    /**
     * 获取添加收藏的RequestBody
     *
     * @param fishPointBean
     * @return
     */
    public RequestBody getAddRequestBody(FishPointBean fishPointBean) {
        CollectionsRequestBean collectionsRequestBean = new CollectionsRequestBean();


        List<CollectionRequestBean> collectionRequestBeanList = new ArrayList<>();
        CollectionRequestBean collectionRequestBean = new CollectionRequestBean();
        // The spot's geohash serves as both the location and the relation id.
        collectionRequestBean.setType("spot");
        collectionRequestBean.setShowName(fishPointBean.getName());
        collectionRequestBean.setPoslocation(fishPointBean.getGeohash());

        collectionRequestBean.setRelationId(fishPointBean.getGeohash());
        collectionRequestBean.setLocalId(fishPointBean.getLocalId());
        collectionRequestBeanList.add(collectionRequestBean);

        collectionsRequestBean.setCollections(collectionRequestBeanList);

        if (addExclusionStrategy == null) {
            addExclusionStrategy = new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes fa) {
                    // Any field named collectionId or enable is left out of the add JSON, in
                    // whatever class it appears.
                    return fa.getName().equals("collectionId") || fa.getName().equals("enable");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            };
        }

        // A new Gson is built on each call. Only the strategy is cached.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(addExclusionStrategy)
                .create();
        String json = gson.toJson(collectionsRequestBean);
        Loger.e(tag, "CollectionsRequestBean json : " + json);
        // The body is sent with the application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return requestBody;
    }

    /**
     * 获取删除收藏的RequestBody
     * CollectId
     * Enable=0
     *
     * @param fishPointBean
     * @return
     */
    public RequestBody getDeleteRequestBody(FishPointBean fishPointBean) {
        CollectionsRequestBean collectionsRequestBean = new CollectionsRequestBean();


        List<CollectionRequestBean> collectionRequestBeanList = new ArrayList<>();
        CollectionRequestBean collectionRequestBean = new CollectionRequestBean();
        // Deletes send the stored collection id with enable set to 0, along with the same
        // descriptive fields used for adds.
        collectionRequestBean.setCollectionId(fishPointBean.getCollectionId());
        collectionRequestBean.setEnable(0);
        collectionRequestBean.setType("spot");
        collectionRequestBean.setShowName(fishPointBean.getName());
        collectionRequestBean.setPoslocation(fishPointBean.getGeohash());
        collectionRequestBean.setRelationId(fishPointBean.getGeohash());
        collectionRequestBean.setLocalId(fishPointBean.getLocalId());

        collectionRequestBeanList.add(collectionRequestBean);

        collectionsRequestBean.setCollections(collectionRequestBeanList);

        // Plain Gson skips null fields by default, so a null collection id is simply absent from
        // the JSON.
        Gson gson = new Gson();
        String json = gson.toJson(collectionsRequestBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return requestBody;
    }

    public interface OnPostCollectionListener {
        void onSuccess(CollectionResponseBean collectionResponseBean);

        void onFail();
    }
}
