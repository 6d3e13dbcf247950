/*
 * Publishes a story (a note) and runs a few search requests, reporting every result through one
 * HttpCallBack. sendStories saves the draft locally and hands it to NotesAscTask with
 * videoCallBack. videoCallBack then takes one of three paths: for type 4 it uploads pictures
 * through PostPicsUtil and longPicCallBack; otherwise it fetches weather for each catch record on
 * parallel threads joined by a CountDownLatch, or goes straight to postStories. postStories strips
 * local-only fields, posts the JSON and, on success, clears the cached draft and notifies
 * listeners through EventBus and a local broadcast. Progress goes to the callback as percentages
 * and to blindBroadcast, which keeps lastPress as a high-water mark.
 */
package com.selralix.abp.news.addnotes.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotes.inter.CallBack;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotes.model.FishingPlaceModel;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.news.addnotes.model.RelationUserModel;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotes.model.WeatherData;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.network.HttpUtil;
import com.selralix.network.upload.UpLoadVideoQINiu;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.fenvirio.utils.WeatherUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewHttpUtils {
    /**
     * Progress and result codes passed as the type argument of HttpCallBack.onPress and of
     * blindBroadcast; the receiver tells the stages apart by these values.
     */
    public final static int ON_SENDING = 1;
    public final static int ON_SUS = 2;
    public final static int ON_FAIL = 3;
    public final static int ON_COMPRES = 4;
    public final static int ON_UPDATE = 5;
    public final static int ON_PIC_SUS=6;
    public final static int ON_WEATHER_SUSS=7;
    /**
     * Receiver of all results; it may be null, so every call on it below is guarded.
     */
    HttpCallBack mHttpCallBack;
    private static String TAG = NewHttpUtils.class.getName();
    public static NewHttpUtils mNewHttpUtils;
    /**
     * Highest progress fraction broadcast since sendStories last reset it to zero; it also
     * replaces NaN or infinite progress values in videoCallBack.onPress and blindBroadcast.
     */
    private double lastPress;

    /**
     * Callbacks run from the Retrofit callbacks or from the upload and weather flow: onSuss
     * carries search results, onStoriesSuss the server's story id, onPress an ON_* type with a
     * value, and onFail a code or message with the StoriesModel for upload failures or null for
     * searches.
     */
    public interface HttpCallBack {
        public void onStoriesSuss(String storiesid);

        public void onSuss(ArrayList<?> dataList);

        public void onFail(String code, Object data);

        public void onPress(int type, float press);
    }

    public NewHttpUtils(HttpCallBack mHttpCallBack) {
        this.mHttpCallBack = mHttpCallBack;
    }

    /**
     * Sends an asynchronous keyword search and reports the returned data list through onSuss.
     */
    public void searchLabel(Map<String, Object> param) {
        Loger.i(TAG, "-------标签搜索：");
        HttpUtil.getInstance().apiNews().keywordSearch(param).enqueue(new Callback<LabelModel>() {
            @Override
            public void onResponse(Call<LabelModel> call, Response<LabelModel> response) {
                Log.i(TAG, "标签搜索:" + response.code());
                LabelModel body = response.body();
                // Success needs all of these: a non-null body, HTTP 200, a body code of 0 and
                // non-null data; anything else reports onFail with an empty code and no data.
                if (body == null || !(response.code() == 200 && body.getCode() == 0 && body.getData() != null)) {
                    if (mHttpCallBack != null)
                        mHttpCallBack.onFail("", null);
                    return;
                }
                Log.i(TAG, "LabelModel.data():" + body.getData().toString());
                if (mHttpCallBack != null) {
                    mHttpCallBack.onSuss(body.getData());
                }
            }

            @Override
            public void onFailure(Call<LabelModel> call, Throwable t) {
                t.printStackTrace();
                if (mHttpCallBack != null)
                    mHttpCallBack.onFail("", null);
            }
        });
    }

    public void storiesRelationUser(Map<String, Object> param) {
        // Reads the raw body itself instead of using a typed model, so the code and data fields
        // are parsed by hand below.
        HttpUtil.getInstance().apiNews().storiesRelationUser(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 && response.body() != null) {
                        Loger.e(TAG, "response.code() != 200");
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail("", null);
                        return;
                    }
                    ResponseBody body = response.body();
                    // A missing body reports the error text that ErrorUtil builds from the
                    // response instead of an empty code.
                    if (body == null) {
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response), null);
                        return;
                    }
                    // ResponseBody.string() consumes the stream, so the body can be read only
                    // once; the text is kept in data for both logging and parsing.
                    String data = body.string();
                    Loger.e(TAG, data);
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        // Only a JSON code of 0 leads to the data array, which Gson turns into
                        // RelationUserModel items through the TypeToken's generic type.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        ArrayList<RelationUserModel> mRelationUserModels = (ArrayList<RelationUserModel>) JsonParserHelper.getInstance()
                                .<RelationUserModel>gsonList(jsonArray.toString(), new TypeToken<ArrayList<RelationUserModel>>() {
                                }.getType());
                        if (mHttpCallBack != null) {
                            mHttpCallBack.onSuss(mRelationUserModels);
                        }
                    } else {
                        Loger.e(TAG, "error response code");
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail("", null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mHttpCallBack != null)
                        mHttpCallBack.onFail("", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mHttpCallBack != null)
                        mHttpCallBack.onFail("", null);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (mHttpCallBack != null)
                    mHttpCallBack.onFail("", null);
            }
        });
    }

    /**
     * Fishing place search; it takes the same success test and the same callback path as
     * searchLabel, with FishingPlaceModel data.
     */
    public void mapLists(Map<String, Object> param) {
        Loger.i(TAG, "-------钓场搜索：");
        HttpUtil.getInstance().apiNews().mapLists(param).enqueue(new Callback<FishingPlaceModel>() {
            @Override
            public void onResponse(Call<FishingPlaceModel> call, Response<FishingPlaceModel> response) {
                Log.i(TAG, "钓场搜索:" + response.code());
                FishingPlaceModel body = response.body();
                if (body == null || !(response.code() == 200 && body.getCode() == 0 && body.getData() != null)) {
                    if (mHttpCallBack != null)
                        mHttpCallBack.onFail("", null);
                    return;
                }
                Log.i(TAG, "LabelModel.data():" + body.getData().toString());
                if (mHttpCallBack != null) {
                    mHttpCallBack.onSuss(body.getData());
                }
            }
            @Override
            public void onFailure(Call<FishingPlaceModel> call, Throwable t) {
                t.printStackTrace();
                if (mHttpCallBack != null)
                    mHttpCallBack.onFail("", null);
            }
        });
    }

    /**
     * Same flow as mapLists against the searchByName endpoint; the two differ only in the API
     * method called.
     */
    public void searchByName(Map<String, Object> param) {
        Loger.i(TAG, "-------钓场搜索：");
        HttpUtil.getInstance().apiNews().searchByName(param).enqueue(new Callback<FishingPlaceModel>() {
            @Override
            public void onResponse(Call<FishingPlaceModel> call, Response<FishingPlaceModel> response) {
                Log.i(TAG, "钓场搜索:" + response.code());
                FishingPlaceModel body = response.body();
                if (body == null || !(response.code() == 200 && body.getCode() == 0 && body.getData() != null)) {
                    if (mHttpCallBack != null)
                        mHttpCallBack.onFail("", null);
                    return;
                }
                Log.i(TAG, "LabelModel.data():" + body.getData().toString());
                if (mHttpCallBack != null) {
                    mHttpCallBack.onSuss(body.getData());
                }
            }
            @Override
            public void onFailure(Call<FishingPlaceModel> call, Throwable t) {
                t.printStackTrace();
                if (mHttpCallBack != null)
                    mHttpCallBack.onFail("", null);
            }
        });
    }

    /**
     * Starts one thread per catch record. Each thread calls getWeather, which only enqueues an
     * asynchronous request and returns, so the threads end quickly and the real wait happens on
     * the latch. The caller blocks in await until every record's callback has counted down. Then
     * it reports ON_WEATHER_SUSS and posts the story with whatever weather fields were filled in.
     */
    public void weatherThreadSync(final StoriesModel storiesModel) {
        Thread[] threads = new Thread[storiesModel.getCatchrecords().size()];
        // The latch count equals the number of catch records; getWeather must count down exactly
        // once per record on every path, or await never returns.
        final CountDownLatch latch = new CountDownLatch(threads.length);
        for (int i = 0; i < threads.length; i++) {
            final int index=i;
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                    getWeather(storiesModel.getCatchrecords().get(index),latch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            threads[i].start();
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mHttpCallBack != null)
            mHttpCallBack.onPress(ON_WEATHER_SUSS,1.0f);
        postStories(storiesModel);
    }

    /**
     * Requests weather for the record's spot geohash with update set to 0. The record is written
     * in place: it gets the weather of the returned row whose timestamp lies closest to the catch
     * time. Every path through both Retrofit callbacks ends with one latch countDown, so
     * weatherThreadSync can continue.
     */
    private void getWeather(final CatchRecordModel mcatchRecordModel, final CountDownLatch latch) {
        Loger.i(TAG, "向服务器请求天气信息:" + mcatchRecordModel.getSpotGeohash());
        Map<String, Object> feedMap = new HashMap<>();
        feedMap.put("update", 0);
        HttpUtil.getInstance().apiNews().globaltideWeatherNewV2(mcatchRecordModel.getSpotGeohash(), feedMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(TAG, "createFishSpotInfo.getCode():" + response.code());
                String str = "";
                try {
                    if (response.body() != null) {
                        if (response.body() == null) {
                            if (latch != null) {
                                Loger.e(TAG, "==========updateThreadSync:" + latch.getCount());
                                latch.countDown();
                            }
                            return;
                        }
                        str = response.body().string();
                        Loger.i(TAG, "向服务器请求天气信息str:" + str);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (latch != null) {
                        Loger.e(TAG, "==========updateThreadSync:" + latch.getCount());
                        latch.countDown();
                    }
                    return;
                }
                // Parsing runs only for HTTP 200 with non-empty text; otherwise the record keeps
                // its fields and only the latch is released below.
                if (response.code() == 200 && !StringUtils.isStringNull(str)) {
                    Long createTime = Long.valueOf("" + mcatchRecordModel.getCatchTime());
                    try {
                        JSONObject jsonObject = (JSONObject) new JSONTokener(str).nextValue();
                        // The response holds a header array of column names and a data array of
                        // rows, each row being an array of strings in header order.
                        String childDataStr = jsonObject.getString("data");
                        Type brandListType = new TypeToken<ArrayList<ArrayList<String>>>() {
                        }.getType();


                        String childHeaderStr = jsonObject.getString("header");
                        Type childHeaderListType = new TypeToken<ArrayList<String>>() {
                        }.getType();

                        Gson gson = new Gson();
                        ArrayList<String> headerList = gson.fromJson(childHeaderStr, childHeaderListType);
                        ArrayList<ArrayList<String>> dataList = gson.fromJson(childDataStr, brandListType);
                        WeatherData mWeatherData = new WeatherData();
                        // minTime starts at the catch time itself, so a row is chosen only if its
                        // time difference is smaller than that value. Timestamps and catch time
                        // must use the same unit.
                        Long minTime = createTime;
                        for (ArrayList<String> sonList : dataList) {
                            WeatherData model = new WeatherData();
                            // j is the column index inside the current row and moves forward after
                            // each recognized header, keeping each value paired with its column
                            // name.
                            int j = 0;
                            for (String header : headerList) {
                                if (header.equals("ts")) {
                                    model.setWeatherTime(StringUtils.toLong("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("pres")) {
                                    model.setPressure(StringUtils.toInt("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("tmp")) {
                                    model.setTemperature(StringUtils.toFloat(sonList.get(j)));
                                    // The level is stored 1-based, enum ordinal plus one, the same
                                    // convention used for the record fields set below.
                                    model.setTemperatureLevel(TideWeatherUtil.getTemperatureLevel(StringUtils.toFloat(sonList.get(j))).ordinal() + 1);
                                    j++;
                                }
                                if (header.equals("hcdc")) {
                                    model.setHcloudcover(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("rh")) {
                                    model.setHumidity(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("lcdc")) {
                                    model.setLcloudcover(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("mcdc")) {
                                    model.setMcloudcover(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("mm")) {
                                    model.setPrecipitation(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("snow")) {
                                    model.setSnow(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("tcdc")) {
                                    model.setTcloudcover(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("wdir")) {
                                    model.setWinddirection(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("gust")) {
                                    model.setGust(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("wind")) {
                                    model.setWindspeed(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("wave")) {
                                    model.setWave(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("dirpw")) {
                                    model.setDirpw(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("perpw")) {
                                    model.setPerpw(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("swdir2")) {
                                    model.setSwdir2(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("swell2")) {
                                    model.setSwell2(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("swper2")) {
                                    model.setSwper2(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("wvhgt")) {
                                    model.setWvhgt(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("swdir1")) {
                                    model.setSwdir1(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("swell1")) {
                                    model.setSwell1(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }

                                if (header.equals("wvdir")) {
                                    model.setWvdir(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                if (header.equals("wvper")) {
                                    model.setWvper(StringUtils.toFloat("" +sonList.get(j)));
                                    j++;
                                }
                                model.setGeohash(mcatchRecordModel.getSpotGeohash());
                            }

                            // Keeps the nearest row by absolute time difference, and the first one
                            // wins a tie. Example: catch time 1000 with rows at 900, 1100 and 1020
                            // gives differences 100 (chosen, less than 1000), 100 (not less than
                            // 100, skipped) and 20 (chosen).
                            if (Math.abs(model.getWeatherTime() - createTime) < minTime) {
                                minTime = Math.abs(model.getWeatherTime() - createTime);
                                mWeatherData = model;
                            }
                        }
                        // mWeatherData starts as a fresh WeatherData, so the positive-time check
                        // is what decides whether a row was actually picked before the record is
                        // overwritten.
                        if (mWeatherData != null && mWeatherData.getWeatherTime() > 0) {
                            // Each level is stored as a string holding an enum ordinal plus one.
                            // Wind speed is the exception and keeps the plain ordinal.
                            mcatchRecordModel.setTemperature("" + (TideWeatherUtil.getTemperatureLevel(mWeatherData.getTemperature()).ordinal() + 1));
                            int weatherType = TideWeatherUtil.getWeather4(mWeatherData.getPrecipitation(), mWeatherData.getTcloudcover(),
                                    mWeatherData.getHcloudcover(), mWeatherData.getSnow()).ordinal() + 1;
                            mcatchRecordModel.setWeather("" + weatherType);
                            mcatchRecordModel.setWave("" + (TideWeatherUtil.getWaveLevel(mWeatherData.getWave()).ordinal() + 1));
                            mcatchRecordModel.setWindDirection("" + (TideWeatherUtil.getWindDirection(mWeatherData.getWinddirection()).ordinal() + 1));
                            mcatchRecordModel.setWindSpeed("" + WeatherUtils.getWindSpeed(mWeatherData.getWindspeed()).ordinal());
                            mcatchRecordModel.setOrgWeather("" + (WeatherUtils.getWeatherState(mWeatherData.getPrecipitation(),
                                    mWeatherData.getTcloudcover(), mWeatherData.getHcloudcover(), mWeatherData.getSnow()).ordinal() + 1));
                            mcatchRecordModel.setWeatherData(mWeatherData);
                        }
                        Log.e("====", "=====" + dataList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (latch != null) {
                    Loger.e(TAG, "==========updateThreadSync:" + latch.getCount());
                    latch.countDown();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.e(TAG, "===请求天气信息失败");
                if (latch != null) {
                    Loger.e(TAG, "==========updateThreadSync:" + latch.getCount());
                    latch.countDown();
                }
            }
        });
    }

    /**
     * Starts publishing. The key doubles as the local draft id and as the story's creation time,
     * so a preset key must be numeric: Long.valueOf parses it here and again in postStories.
     */
    public void sendStories(StoriesModel storiesModel) {
        String key = storiesModel.getKey();
        if (TextUtils.isEmpty(key)) {
            key = System.currentTimeMillis() + "";
            storiesModel.setKey(key + "");
            //设置保存本地记录
        }
        // Marks the draft in AppCache with state 0; postStories removes this entry once the server
        // accepts the story.
        AppCache.getInstance().setNoteMap(key + "",0);
        //发送前先修改本地数据缓存，再发送。
        DBCollectionHelper.getInstance().del(
                DBCollectionHelper.CollectionType.notes, "notes_" + key);
        // Deleting before saving leaves exactly one stored copy under "notes_" + key holding the
        // current model, so the draft survives a failed upload.
        DBCollectionHelper.getInstance().save(
                DBCollectionHelper.CollectionType.notes, "notes_" + key,
                (new Gson()).toJson(storiesModel), Long.valueOf(key));
        if(Global.CONTEXT!=null)
        blindBroadcast(ON_SENDING,0f);
        // The reset comes after the ON_SENDING broadcast, so each new send starts its high-water
        // progress from zero.
        lastPress=0f;
        // NotesAscTask receives videoCallBack, which carries the flow on to picture upload,
        // weather lookup or posting.
        new NotesAscTask(storiesModel,videoCallBack).execute();
    }

    /**
     * Finishes type 4 stories after PostPicsUtil has uploaded the pictures: all text items are
     * merged into the first non-text item and the story is posted.
     */
    private CallBack longPicCallBack=new CallBack() {
        @Override
        public void callBack(StoriesModel storiesModel) {
            if (mHttpCallBack!=null){
                mHttpCallBack.onPress(ON_PIC_SUS,0);
            }
            ArrayList<StoriesModel.ContentModel> contentModels=storiesModel.getContent();
            ArrayList<StoriesModel.ContentModel> otherConts=new ArrayList<>();
            String str="";
            // Text items ("t", any case) are joined in order and dropped; every other item gets
            // the story cover as its thumb. Example: [t "a", image, t "b"] becomes [image with
            // description "ab"].
            for (StoriesModel.ContentModel contentModel:contentModels){
                if (contentModel.getType().equalsIgnoreCase("t")){
                    str+=contentModel.getText();
                }else{
                    contentModel.setThumb(storiesModel.getCover());
                    otherConts.add(contentModel);
                }
            }
            // Needs at least one non-text item; content made only of text makes get(0) throw.
            otherConts.get(0).setDescription(str);
            storiesModel.setContent(otherConts);
            postStories(storiesModel);
        }

        @Override
        public void onFail(String str,StoriesModel storiesModel) {
            if(Global.CONTEXT!=null)
                blindBroadcast(ON_FAIL,0f);
            if (mHttpCallBack!=null)
                mHttpCallBack.onFail(str,storiesModel);
        }

        // Progress from the picture upload is ignored here; videoCallBack already reported 95
        // before the upload began.
        @Override
        public void onPress(StoriesModel storiesModel, String key, double press) {
        }
    };

    /**
     * Receives the result of NotesAscTask and chooses the next step by story type and by whether
     * catch records exist.
     */
    private CallBack videoCallBack=new CallBack() {
        @Override
        public void callBack(final StoriesModel storiesModel) {
            // Type 4 clears the local media list and takes the picture-upload path; the weather
            // lookup is skipped for it.
            if (storiesModel.getType() == 4 ) {
                storiesModel.setmLocalMedias(new ArrayList<LocalMedia>());
                new PostPicsUtil(storiesModel,longPicCallBack).upLoadPics();
                if (mHttpCallBack!=null)
                    mHttpCallBack.onPress(NewHttpUtils.ON_UPDATE,95.0f);
                return;
            }
            if (mHttpCallBack!=null){
                mHttpCallBack.onPress(ON_PIC_SUS,0);
            }
            if (storiesModel.getCatchrecords() != null && storiesModel.getCatchrecords().size() > 0) {
                //开线程请求天气
                weatherThreadSync(storiesModel);
            }else
                postStories(storiesModel);
        }
        // Turns the raw stage fraction into an overall percentage. Compression fills 0 to 65 and
        // the other stage 65 to 96, rounded to two decimals. Example: compression at 0.333 gives
        // 21.645, which rounds to 21.65; upload at 0.5 gives 65 + 15.5 = 80.5. Nothing is reported
        // at all while Global.CONTEXT is null.
        @Override
        public void onPress(StoriesModel storiesModel,String key, double press) {
            if(Global.CONTEXT==null){
                return;
            }
            if (Double.isNaN(press))
                press = lastPress;
            if (Double.isInfinite(press))
                press = lastPress;
            // The key is compared by reference, so the stage counts as compression only when the
            // uploader passes that same COMPRESS_VIDEO string object.
            if (key== UpLoadVideoQINiu.COMPRESS_VIDEO){
                float zj= (float) (press*65);
                float round = Math.round(zj * 100) / (float) 100;
                Loger.i(TAG, "KEY" + key + ":" + round);
                if (mHttpCallBack!=null)
                    mHttpCallBack.onPress(ON_UPDATE,round);
            }else {
                float zj=  (float) (65+press*31);
                float round = Math.round(zj * 100) / (float) 100;
                Loger.i(TAG, "KEY" + key + ":" + round);
                if (mHttpCallBack!=null)
                    mHttpCallBack.onPress(ON_UPDATE,round);
            }

            // Only a finished stage is broadcast, as 0.5 after compression and 0.4 + 0.5 = 0.9
            // after upload, two of the values blindBroadcast lets through.
            if (press== 1){
                if ( key== UpLoadVideoQINiu.COMPRESS_VIDEO){
                    blindBroadcast(ON_COMPRES,5 * press / 10);
                }else{
                    blindBroadcast(ON_UPDATE,4 * press / 10 + 0.5);
                }
            }
        }
        @Override
        public void onFail(String str, StoriesModel storiesModel) {
            if(Global.CONTEXT!=null)
                blindBroadcast(ON_FAIL,0f);
            if (mHttpCallBack!=null)
                mHttpCallBack.onFail(str,storiesModel);
        }
    };

    /**
     * Replaces a local cover path with the uploaded URL (getRetimageUrl) of the first media item
     * whose path matches it; with no match the cover stays unchanged. It must run before
     * postStories nulls the media list, which must not be null here.
     */
    private void findCover(StoriesModel storiesModel){
        if (TextUtils.isEmpty(storiesModel.getCover())){
            return;
        }
        for (LocalMedia localMedia:storiesModel.getmLocalMedias()){
            if (localMedia.getPath().equals(storiesModel.getCover())){
                storiesModel.setCover(localMedia.getRetimageUrl());
                return;
            }
        }
    }

    /**
     * Strips fields that are only needed on the device and posts the story. Gson leaves null
     * fields out by default, so the cleared catch record names, weight and length, and the media
     * list, are not sent.
     */
    private void postStories(final StoriesModel storiesModel) {
        findCover(storiesModel);
        if (storiesModel.getCatchrecord() != null) {
            storiesModel.getCatchrecord().setMapType(null);
            storiesModel.getCatchrecord().setBaitName(null);
            storiesModel.getCatchrecord().setRodName(null);
            storiesModel.getCatchrecord().setHookName(null);
            storiesModel.getCatchrecord().setTippetName(null);
            storiesModel.getCatchrecord().setLineName(null);
            storiesModel.getCatchrecord().setReelName(null);
            storiesModel.getCatchrecord().setFloatsName(null);
            storiesModel.getCatchrecord().setCurWeight(null);
            storiesModel.getCatchrecord().setCurLenght(null);
        }
        storiesModel.setmLocalMedias(null);
        Gson gson = new Gson();
        String json = gson.toJson(storiesModel);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Loger.i(TAG, "-------：" + json.toString());
        HttpUtil.getInstance().apiNews().postStories(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG, "sendStories:" + response.code());
                // A non-200 status or empty body reports failure only for type 2 stories; other
                // types return without any callback or broadcast.
                if (response.body() == null || !(response.code() == 200)) {
                    if (mHttpCallBack != null) {
                        if (storiesModel.getType() == 2) {
                            if(Global.CONTEXT!=null)
                                blindBroadcast(ON_FAIL,0f);
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail("" + response.code(), storiesModel);
                        }
                    }
                    return;
                }
                try {
                    if (response.body() == null) {
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response), storiesModel);
                        return;
                    }
                    String body = response.body().string();
                    Loger.i(TAG, "sendStories body :" + body);
                    JSONObject jsonObject = new JSONObject(body);
                    // A response without data.storiesid throws here and ends in the catch block as
                    // a failure, even though the HTTP status was 200.
                    String storiesid = jsonObject.getJSONObject("data").getString("storiesid");
                    if (mHttpCallBack != null)
                        mHttpCallBack.onPress(NewHttpUtils.ON_SUS,2.0f);
                    // The success steps clear the AppCache mark, post a SendStoriesEvent (status
                    // 3, progress 100, creation time from the key), broadcast a home refresh
                    // without a type, and delete the saved draft. The caller is told last, through
                    // onStoriesSuss.
                    AppCache.getInstance().removeNoteMap(storiesModel.getKey() + "");
                    SendStoriesEvent mSendStoriesEvent = new SendStoriesEvent();
                    mSendStoriesEvent.setStatus(3);
                    mSendStoriesEvent.setProgress(100);
                    mSendStoriesEvent.setCreatetime(Long.valueOf(storiesModel.getKey()));
                    EventBus.getDefault().post(mSendStoriesEvent);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setAction("REFRESH_HOME_STORIES");
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                    DBCollectionHelper.getInstance().del(
                            DBCollectionHelper.CollectionType.notes, "notes_" + storiesModel.getKey());
                    if (storiesModel.isShowFaceBook())
                        showShowFaceBook(storiesid);
                    if (mHttpCallBack != null)
                        mHttpCallBack.onStoriesSuss(storiesid);
                } catch (Exception e) {
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onFail("" + e, storiesModel);
                        if(Global.CONTEXT!=null)
                            blindBroadcast(ON_FAIL,0f);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mHttpCallBack != null) {
                    // A transport failure reports the localized submit-failure text instead of an
                    // HTTP code.
                    mHttpCallBack.onFail(StringUtils.getString(R.string.public_SysTip_SubmitFail), storiesModel);
                    if(Global.CONTEXT!=null)
                        blindBroadcast(ON_FAIL,0f);
                }
            }
        });
    }

    /**
     * Sends a REFRESH_HOME_STORIES local broadcast carrying only the type, and only when the
     * high-water progress is one of the milestones 0, 0.5, 0.9 or 1. Example: after 0.5 was
     * reached, an ON_FAIL call with 0 leaves lastPress at 0.5, so the failure is still broadcast;
     * a first call with 0.3 sends nothing.
     */
    void blindBroadcast(int type, double press){
        if (Double.isNaN(press))
            press = lastPress;
        if (Double.isInfinite(press))
            press = lastPress;
        if (lastPress <= press)
            lastPress = press;

        Loger.e(TAG,"====NewHttpUtils=="+"type:"+type+":"+press);
        if (lastPress == 0 || lastPress == 0.5 ||
                lastPress == 0.9 || lastPress == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            intent.setAction("REFRESH_HOME_STORIES");
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        }
    }
    /**
     * Only logs the story id; it is called after a successful post when the story asks for
     * Facebook sharing.
     */
    void showShowFaceBook(String stroriesid) {
        Loger.e(TAG, "======" + stroriesid);
    }


}
