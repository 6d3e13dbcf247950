/*
 * Publishes a post (a StoriesModel) to the server and reports its progress while it runs.
 * sendStories saves a draft under "notes_"+key, reports a start status and runs a NotesAscTask,
 * whose results come back through videoCallBack. Types 1 and 4 then upload pictures through
 * PostPicsUtil and longPicCallBack. Other types either post at once or first fetch weather for
 * each catch record on parallel threads joined by a CountDownLatch. postStories trims the model,
 * sends it as JSON, and on success deletes the draft, broadcasts a home refresh and calls back.
 * Progress goes to the optional HttpCallBack and, when blind sending is on, as StoriesData
 * messages to the application handler; each failure report also runs onDestroy.
 */
package com.selralix.abp.news.addnotesV3_3.util;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addarticle.util.ArticlesHttpUtils;
import com.selralix.abp.news.addnotes.inter.CallBack;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotes.model.StoriesModel.ContentModel;
import com.selralix.abp.news.addnotes.model.WeatherData;
import com.selralix.abp.news.addnotes.util.NotesAscTask;
import com.selralix.abp.news.addnotes.util.PostPicsUtil;
import com.selralix.abp.news.secondhand.model.EditSecondHand;
import com.selralix.abp.news.secondhand.util.SecondHandHttpUtil;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.main.MyApplication;
import com.selralix.main.sync.SyncUtil;
import com.selralix.network.HttpUtil;
import com.selralix.network.upload.UpLoadVideoQINiu;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.MyToast;
import com.selralix.util.StringUtils;
import com.fenvirio.utils.WeatherUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance holds the state of the upload in progress (lastPress, the task and the weather
 * threads), and every callback below reads and writes these same fields.
 */
public class NewHttpUtilsV3_3 {
    private static final String TAG = NewHttpUtilsV3_3.class.getName();
    /**
     * These status codes are passed to HttpCallBack.onPress and stored in StoriesData.status;
     * ON_FAIL also makes blindSendData run onDestroy.
     */
    public static final int ON_START = 1;
    public static final int ON_SUS = 2;
    public static final int ON_FAIL = 3;
    public static final int ON_PIC_SUS = 4;
    public static final int ON_PICS_ING_MSG = 5;
    public static final int ON_UPDATE_VEDIO = 6;
    public static final int ON_VEDIO_SUSS = 7;
    public static final int ON_WEATHER_SUSS = 8;
    public static final int ON_COMPRESS_VIDEO = 9;
    /**
     * Holds the last percent computed in videoCallBack.onPress. blindSendData uses it as the floor
     * when it filters messages, and sendStories sets it back to 0 for each new post.
     */
    private double lastPress;
    HttpCallBack mHttpCallBack;
    public static NewHttpUtilsV3_3 mNewHttpUtils;

    /**
     * Holds the weather threads started by weatherThreadSync, so that onDestroy can interrupt
     * them; the list is cleared once the latch completes.
     */
    List<Thread> threads = new ArrayList<>();

    /**
     * Created only when null and nulled again by onDestroy, so a failed send leads to a new task
     * on the next sendStories.
     */
    NotesAscTask mNotesAscTask;
    /**
     * When true, drafts are saved to and deleted from the collection DB and progress messages go
     * to the application handler. When false, neither happens, but HttpCallBack still receives its
     * calls.
     */
    private boolean isBlindSendData = true;

    /**
     * Call this before sendStories, because the draft save in sendStories reads the flag.
     */
    public void setBlindSendData(boolean bol) {
        this.isBlindSendData = bol;
    }

    /**
     * Returns this so that calls can be chained, for example with sendStories.
     */
    public NewHttpUtilsV3_3 setmHttpCallBack(HttpCallBack mHttpCallBack) {
        this.mHttpCallBack = mHttpCallBack;
        return this;
    }

    /**
     * Payload posted by blindSendData in a Bundle under "storiesData". key is the post key parsed
     * as a long, and press holds a value already truncated to an int.
     */
    public static class StoriesData implements Serializable {
        public long key;
        public int type;
        public float press;
        public int status;
        /**
         * This class only carries the value here: 80 for most reports, or the larger value that
         * sendStories computes for image-heavy types.
         */
        public long delayMilis;

        public StoriesData(long key, int type, float press, int status, long delayMilis) {
            this.key = key;
            this.type = type;
            this.press = press;
            this.status = status;
            this.delayMilis = delayMilis;
        }
    }

    /**
     * onPress receives one of the ON_* codes with a percent, onStoriesSuss receives the storiesid
     * returned by the server, and onFail receives a ready-to-show message.
     */
    public interface HttpCallBack {
        void onPress(int status, float press);

        void onStoriesSuss(String storiesid);

        void onFail(String err);
    }

    /**
     * Receives the results of NotesAscTask and routes each post to picture upload, to the weather
     * lookup or straight to posting.
     */
    private final CallBack videoCallBack = new CallBack() {
        @Override
        public void callBack(StoriesModel mStoriesModel) {
            // Types 4 and 1 continue with a picture upload: the local media list is replaced with
            // an empty list before PostPicsUtil is built on the model, and longPicCallBack posts
            // when it is done. The callback is told 95 as ON_UPDATE_VEDIO, while the handler gets
            // ON_VEDIO_SUSS.
            if (mStoriesModel.getType() == 4 || mStoriesModel.getType() == 1) {
                mStoriesModel.setmLocalMedias(new ArrayList<LocalMedia>());
                PostPicsUtil mPostPicsUtil = new PostPicsUtil(mStoriesModel, longPicCallBack);
                mPostPicsUtil.upLoadPics();
                if (mHttpCallBack != null) {
                    mHttpCallBack.onPress(ON_UPDATE_VEDIO, (float) 95);
                }
                blindSendData(mStoriesModel, mStoriesModel.getType(), 95, ON_VEDIO_SUSS, 80L);
            } else {
                if (mHttpCallBack != null) {
                    mHttpCallBack.onPress(ON_PIC_SUS, (float) 0);
                }
                // Other types post directly when there are no catch records. With catch records,
                // weatherThreadSync runs first and blocks the calling thread until every record's
                // weather request has counted down.
                blindSendData(mStoriesModel, mStoriesModel.getType(), 92, ON_PIC_SUS, 80L);
                if (mStoriesModel.getCatchrecords() == null || mStoriesModel.getCatchrecords().size() <= 0) {
                    postStories(mStoriesModel);
                } else {
                    weatherThreadSync(mStoriesModel);
                }

            }
        }


        @Override
        public void onPress(StoriesModel mStoriesModel, String key, double press) {
            // A NaN or infinite press is replaced with the previous percent, so the steps below
            // never scale a value that is not finite.
            if (Double.isNaN(press)) {
                press = lastPress;
            }
            if (Double.isInfinite(press)) {
                press = lastPress;
            }
            float percent = 0;
            if (!TextUtils.isEmpty(key)) {
                if (key.equalsIgnoreCase("PostPics")) {//图片上传进度
                    // Picture progress is scaled by 90 and divided by 100. For example, press 0.5
                    // gives 45, which rounds to 45 and becomes 0.45.
                    percent = Math.round((float) (90 * press)) / (float) 100;
                    Loger.i(NewHttpUtilsV3_3.TAG, "KEY[" + key + "]:" + percent);
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onPress(ON_PICS_ING_MSG, percent);
                    }

                    blindSendData(mStoriesModel, mStoriesModel.getType(), percent, ON_PICS_ING_MSG, 80L);
                } else if (key.equalsIgnoreCase(UpLoadVideoQINiu.COMPRESS_VIDEO)) {//压缩视频（100%）
                    // Compression progress is press times 100, rounded to two decimals. For
                    // example, press 0.5 gives 5000 after the extra ×100, which becomes 50.0.
                    percent = Math.round((float) (100 * press) * 100) / (float) 100;
                    Loger.i(NewHttpUtilsV3_3.TAG, "KEY[" + key + "]:" + percent);
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onPress(ON_COMPRESS_VIDEO, percent);
                    }
                    blindSendData(mStoriesModel, mStoriesModel.getType(), percent, ON_COMPRESS_VIDEO, 80L);
                } else if (key.equalsIgnoreCase(UpLoadVideoQINiu.UPDATE_VIDEO_THUMBNAIL)) {//视频封面
                    // Thumbnail progress is a quarter of press, rounded to two decimals. For
                    // example, press 0.5 gives 0.125, then 12.5 after ×100, which rounds to 13 and
                    // becomes 0.13.
                    percent = Math.round((float) (0.25 * press) * 100) / (float) 100;
                    Loger.i(NewHttpUtilsV3_3.TAG, "KEY[" + key + "]:" + percent);
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onPress(ON_UPDATE_VEDIO, percent);
                    }
                    blindSendData(mStoriesModel, mStoriesModel.getType(), percent, ON_UPDATE_VEDIO, 80L);
                } else {
                    //视频进度
                    percent = Math.round((25 + (float) (74 * press)) * 100) / (float) 100;
                    // Any other key is video progress, computed just above as 25 + 74×press and
                    // rounded to two decimals. For example, press 0.5 gives 25 + 37 = 62.0.
                    Loger.i(NewHttpUtilsV3_3.TAG, "KEY[" + key + "]:" + percent);
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onPress(ON_UPDATE_VEDIO, percent);
                    }
                    blindSendData(mStoriesModel, mStoriesModel.getType(), percent, ON_UPDATE_VEDIO, 80L);
                }
            } else {
                // With no key, press is used as the percent unchanged and goes only to the handler
                // in this branch.
                percent = (float) press;
                blindSendData(mStoriesModel, mStoriesModel.getType(), percent, ON_UPDATE_VEDIO, 80L);
            }
            // After every branch the callback gets ON_UPDATE_VEDIO with the same percent. A keyed
            // event therefore reaches HttpCallBack twice, and an event with no key reaches it only
            // here.
            if (mHttpCallBack != null) {
                mHttpCallBack.onPress(ON_UPDATE_VEDIO, percent);
            }
            // blindSendData above still compared against the previous value; this update becomes
            // the floor for the next report.
            lastPress = percent;
        }

        @Override
        public void onFail(String result, StoriesModel mStoriesModel) {
            // ON_FAIL makes blindSendData cancel the task through onDestroy. Press 0 always passes
            // its filter, so the failure message is always posted when blind sending is on.
            blindSendData(mStoriesModel, mStoriesModel.getType(), 0, ON_FAIL, 80L);
            if (mHttpCallBack != null) {
                mHttpCallBack.onFail(result);
            }
        }
    };


    /**
     * PostPicsUtil calls this after the pictures are uploaded; it reshapes the content list and
     * then posts. Upload progress is ignored here.
     */
    private final CallBack longPicCallBack = new CallBack() {
        @Override
        public void callBack(StoriesModel mStoriesModel) {
            if (mHttpCallBack != null) {
                mHttpCallBack.onPress(ON_PIC_SUS, (float) 0);
            }
            // For type 4, the text of every "t" entry is joined, in order, into the description of
            // the first non-text entry, and the text entries are dropped. For example, [t "a",
            // img1, t "b"] becomes [img1 with description "ab"]. At least one non-text entry must
            // exist.
            if (mStoriesModel.getType() == 4) {//多图内容调整成图文结构发布
                ArrayList<ContentModel> contents = mStoriesModel.getContent();
                StringBuilder mTextBuilder = new StringBuilder();
                ArrayList<ContentModel> mContentModels = new ArrayList<ContentModel>();
                for (ContentModel mModel : contents) {
                    if (mModel.getType().equalsIgnoreCase("t")) {
                        mTextBuilder.append(mModel.getText());
                    } else {
                        mContentModels.add(mModel);
                    }
                }
                mContentModels.get(0).setDescription(mTextBuilder.toString());
                mStoriesModel.setContent(mContentModels);
            } else if (mStoriesModel.getType() == 1) {
                // For type 1 with several entries, entries without a vid are removed and the rest
                // get the cover as their thumb. A single entry gets the cover without any vid
                // check.
                if (mStoriesModel.getContent().size() > 1) {
                    // The loop runs over a copy, so removing entries from the live list does not
                    // disturb the iteration.
                    for (ContentModel mContentModel : new ArrayList<ContentModel>(mStoriesModel.getContent())) {
                        if (TextUtils.isEmpty(mContentModel.getVid())) {
                            mStoriesModel.getContent().remove(mContentModel);
                            continue;
                        }
                        mContentModel.setThumb(mStoriesModel.getCover());
                    }
                } else if (mStoriesModel.getContent().size() > 0) {
                    mStoriesModel.getContent().get(0).setThumb(mStoriesModel.getCover());
                }
            }
            postStories(mStoriesModel);
        }


        @Override
        public void onPress(StoriesModel mStoriesModel, String key, double press) {
        }

        @Override
        public void onFail(String result, StoriesModel mStoriesModel) {
            blindSendData(mStoriesModel, mStoriesModel.getType(), 0, ON_FAIL, 80L);
            if (mHttpCallBack != null) {
                mHttpCallBack.onFail(result);
            }
        }
    };

    /**
     * Starts one thread per catch record, and each getWeather counts the latch down exactly once
     * on every path. The await therefore returns only after all requests have finished, and the
     * caller is blocked until then. Interruption is only logged, and the post is still sent.
     */
    public void weatherThreadSync(StoriesModel mStoriesModel) {
        int counts = mStoriesModel.getCatchrecords().size();
        Thread[] threadArray = new Thread[counts];
        final CountDownLatch latch = new CountDownLatch(counts);
        for (int i = 0; i < counts; i++) {
            final int pos = i;
            // The thread only enqueues a Retrofit request; the count-down happens later, in that
            // request's callback.
            threadArray[pos] = new Thread(() -> getWeather(mStoriesModel.getCatchrecords().get(pos), latch));
            threads.add(threadArray[pos]);
            threadArray[pos].start();
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mHttpCallBack != null) {
            mHttpCallBack.onPress(ON_WEATHER_SUSS, (float) 1);
        }
        // Completed threads are dropped so that a later onDestroy does not interrupt them.
        threads.clear();
        postStories(mStoriesModel);
    }


    /**
     * Fetches weather for one catch record's geohash and writes the derived levels into that
     * record. The latch is counted down on each exit path.
     */
    private void getWeather(final CatchRecordModel mcatchRecordModel, CountDownLatch latch) {
        Loger.i(TAG, "向服务器请求天气信息:" + mcatchRecordModel.getSpotGeohash());
        // With no geohash, no request is made; the latch is still counted down so that
        // weatherThreadSync does not wait forever.
        if (TextUtils.isEmpty(mcatchRecordModel.getSpotGeohash())) {
            if (latch != null) {
                Loger.e(TAG, "==========updateThreadSync:" + latch.getCount());
                latch.countDown();
            }
            return;
        }
        String hasc = MyPreferences.getHasc();
        Map<String, Object> params = new HashMap<>();
        // Request parameters are the hasc value from preferences and update fixed at 0.
        params.put("hasc", hasc);
        params.put("update", 0);
        HttpUtil.getInstance().apiNews().globaltideWeatherNewV2(mcatchRecordModel.getSpotGeohash(), params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(TAG, "createFishSpotInfo.getCode():" + response.code());
                // A null body leaves str empty, which skips parsing below but still reaches the
                // count-down.
                String str = "";
                if (response.body() != null) {
                    try {
                        str = response.body().string();
                        Loger.i(TAG, "向服务器请求天气信息str:" + str);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The early return here is the only count-down on this path; it prevents
                        // the count-down at the end from running a second time.
                        if (latch != null) {
                            Loger.e(TAG, "==========updateThreadSync:" + latch.getCount());
                            latch.countDown();
                        }
                        return;
                    }
                }

                // Only a 200 response with a non-empty body is parsed; any other response simply
                // counts down.
                if (response.code() == 200 && !StringUtils.isStringNull(str)) {
                    Gson gson = new Gson();
                    // Catch time is the target stamp and is compared with each row's "ts" value in
                    // the same unit.
                    long seconds = Long.parseLong("" + mcatchRecordModel.getCatchTime());
                    try {
                        // The response must carry "header" (column names), "data" (rows of strings
                        // in header order) and "sst" (a list). A missing key throws, the catch
                        // below takes it, and the record stays unchanged.
                        JSONObject jsonObject = (JSONObject) new JSONTokener(str).nextValue();
                        String data = jsonObject.getString("data");
                        Type listType = new TypeToken<ArrayList<ArrayList<String>>>() {
                        }.getType();
                        ArrayList<String> mHeader = gson.fromJson(jsonObject.getString("header"), new TypeToken<ArrayList<String>>() {
                        }.getType());
                        ArrayList<ArrayList<String>> mData = gson.fromJson(data, listType);
                        ArrayList<String> mSea = gson.fromJson(jsonObject.getString("sst"), new TypeToken<ArrayList<String>>() {
                        }.getType());//海水温度

                        WeatherData mWeatherData = new WeatherData();
                        // mStamp starts at the catch time itself, so a row is chosen only if its
                        // distance is smaller than that. With catch time 1000 and rows at 900 and
                        // 1100, both are 100 away, and the strict < keeps the first one.
                        long mStamp = seconds;
                        for (ArrayList<String> da : mData) {
                            WeatherData mWeatherData1 = new WeatherData();
                            // pos is the index into the row and advances only when a title matches
                            // one of the names below. Columns line up with the header only when
                            // every header title is one of these names.
                            int pos = 0;
                            for (String title : mHeader) {
                                if (title.equals("ts")) {
                                    mWeatherData1.setWeatherTime(StringUtils.toLong("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("pres")) {
                                    mWeatherData1.setPressure(StringUtils.toInt("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("tmp")) {
                                    mWeatherData1.setTemperature(StringUtils.toFloat(da.get(pos)));
                                    // Levels are stored 1-based as the enum ordinal plus one.
                                    int level = TideWeatherUtil.getTemperatureLevel(StringUtils.toFloat(da.get(pos))).ordinal() + 1; //温度Level
                                    mWeatherData1.setTemperatureLevel(level);
                                    ++pos;
                                }
                                if (title.equals("hcdc")) {
                                    mWeatherData1.setHcloudcover(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("rh")) {
                                    mWeatherData1.setHumidity(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("lcdc")) {
                                    mWeatherData1.setLcloudcover(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("mcdc")) {
                                    mWeatherData1.setMcloudcover(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("mm")) {
                                    mWeatherData1.setPrecipitation(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("snow")) {
                                    mWeatherData1.setSnow(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("tcdc")) {
                                    mWeatherData1.setTcloudcover(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("wdir")) {
                                    mWeatherData1.setWinddirection(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("gust")) {
                                    mWeatherData1.setGust(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("wind")) {
                                    mWeatherData1.setWindspeed(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("wave")) {
                                    mWeatherData1.setWave(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("dirpw")) {
                                    mWeatherData1.setDirpw(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("perpw")) {
                                    mWeatherData1.setPerpw(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("swdir2")) {
                                    mWeatherData1.setSwdir2(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("swell2")) {
                                    mWeatherData1.setSwell2(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("swper2")) {
                                    mWeatherData1.setSwper2(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("wvhgt")) {
                                    mWeatherData1.setWvhgt(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("swdir1")) {
                                    mWeatherData1.setSwdir1(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("swell1")) {
                                    mWeatherData1.setSwell1(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("wvdir")) {
                                    mWeatherData1.setWvdir(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                if (title.equals("wvper")) {
                                    mWeatherData1.setWvper(StringUtils.toFloat("" + da.get(pos)));
                                    ++pos;
                                }
                                mWeatherData1.setGeohash(mcatchRecordModel.getSpotGeohash());
                            }
                            // Keeps the row whose "ts" is closest to the catch time seen so far.
                            if (Math.abs(mWeatherData1.getWeatherTime() - seconds) < mStamp) {
                                mStamp = Math.abs(mWeatherData1.getWeatherTime() - seconds);
                                mWeatherData = mWeatherData1;
                            }
                        }
                        // The record's fields are filled only when the chosen row carries a
                        // positive time.
                        if (mWeatherData.getWeatherTime() > 0) {
                            // Temperature, weather, wave, wind direction and the second weather
                            // state are stored as ordinal + 1, and wind speed as the plain
                            // ordinal, all as strings.
                            int tmpLevel = TideWeatherUtil.getTemperatureLevel(mWeatherData.getTemperature()).ordinal() + 1;
                            mcatchRecordModel.setTemperature("" + tmpLevel);
                            int weatherLevel = TideWeatherUtil.getWeather4(mWeatherData.getPrecipitation(),
                                    mWeatherData.getTcloudcover(), mWeatherData.getHcloudcover(), mWeatherData.getSnow()).ordinal() + 1;
                            mcatchRecordModel.setWeather("" + weatherLevel);
                            int waveLevel = TideWeatherUtil.getWaveLevel(mWeatherData.getWave()).ordinal() + 1;
                            mcatchRecordModel.setWave("" + waveLevel);
                            int windDirection = TideWeatherUtil.getWindDirection(mWeatherData.getWinddirection()).ordinal() + 1;
                            mcatchRecordModel.setWindDirection("" + windDirection);
                            int windSpeed = WeatherUtils.getWindSpeed(mWeatherData.getWindspeed()).ordinal();
                            mcatchRecordModel.setWindSpeed("" + windSpeed);
                            int UVS = WeatherUtils.getWeatherState(mWeatherData.getPrecipitation(),
                                    mWeatherData.getTcloudcover(), mWeatherData.getHcloudcover(), mWeatherData.getSnow()).ordinal() + 1;
                            mcatchRecordModel.setOrgWeather("" + UVS);
                            // Uses the last sst entry, truncated to an int, and only when its
                            // index is above 0, so a one-element list is ignored. For example,
                            // ["18.6","19.4"] gives index 1, then 19.4, stored as "19".
                            int waterNum = mSea == null ? -1 : mSea.size() - 1;
                            if (waterNum > 0) {
                                float waterTmp = Float.parseFloat("" + mSea.get(waterNum));
                                mcatchRecordModel.setWaterTemperature("" + ((int) waterTmp));
                            }
                            mcatchRecordModel.setWeatherData(mWeatherData);
                        }
                        Log.e("WeatherData", "=====" + mData.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This count-down runs whatever the parse result was, so each record counts down
                // once.
                if (latch != null) {
                    Loger.e(TAG, "==========updateThreadSync:" + latch.getCount());
                    latch.countDown();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                // A network failure leaves the record unchanged but still counts down.
                Loger.e(TAG, "===请求天气信息失败");
                if (latch != null) {
                    Loger.e(TAG, "==========updateThreadSync:" + latch.getCount());
                    latch.countDown();
                }
            }
        });
    }


    /**
     * Entry point for publishing a post. The key must be numeric, because it is later parsed with
     * Long.valueOf and Long.parseLong.
     */
    public void sendStories(final StoriesModel mStoriesModel) {
        String key = mStoriesModel.getKey();
        if (TextUtils.isEmpty(key)) {
            // A missing key is generated from the current time in milliseconds and stored back on
            // the model.
            key = System.currentTimeMillis() + "";
            mStoriesModel.setKey("" + key);
        }
        // A notes-map entry of 0 for this key is treated as a send already in progress, and the
        // call returns without doing anything.
        if(AppCache.getInstance().getNotesMap().get(""+key)!=null&&
                AppCache.getInstance().getNotesMap().get(""+key)==0){
            Loger.e(TAG,"===帖子重复发送了！！");
            return;
        }
        // Type 0 is sent through ArticlesHttpUtils, built from the saved draft's JSON. With no
        // draft or empty content nothing is sent, and no progress is reported in either case.
        if(mStoriesModel.getType()==0){
            final Collection collection = DBCollectionHelper.getInstance()
                    .loadCollectionByKey(DBCollectionHelper.CollectionType.notes, "notes_" + key);
            if (collection !=null) {
                String content = collection.getContent();
                if (!TextUtils.isEmpty(content)) {
                    ArticleModel model = new Gson().fromJson(content, ArticleModel.class);
                    new ArticlesHttpUtils().sendArticles(model);
                }
            }
            return;
        }
        if (isBlindSendData) {
            // Delete then save leaves exactly one draft per key, with the key as its long value.
            DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.notes, "notes_" + key);
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.notes, "notes_" + key,
                    new Gson().toJson(mStoriesModel), Long.valueOf(key));
        }
        // Type 6 with a questionStoriesid is re-serialised as an ArticleModel and sent as an
        // article; the draft has already been saved when blind sending is on.
        if(mStoriesModel.getType()==6&&!TextUtils.isEmpty(mStoriesModel.getQuestionStoriesid())){
            final String json = new Gson().toJson(mStoriesModel);
            if (!TextUtils.isEmpty(json)) {
                ArticleModel model = new Gson().fromJson(json, ArticleModel.class);
                new ArticlesHttpUtils().sendArticles(model);
                return;
            }
        }

        // Reset before the start reports, so the new post's progress is compared from zero.
        lastPress = 0;
        // With lastPress reset to 0, this start report at 1 passes the filter in blindSendData.
        blindSendData(mStoriesModel, mStoriesModel.getType(), 1.0f, ON_START, 80L);
        // Types 2, 3 and 5 also get an early picture-progress report. Its delay starts at 80 and
        // becomes size×8 when there are exactly 10 media. Each catch record then adds 40 per
        // selected image, so records with 3 and 2 images give 80 + 200 = 280.
        if (mStoriesModel.getType() == 2 || mStoriesModel.getType() == 3 || mStoriesModel.getType() == 5) {
            long timeMilis = 80L;
            if (mStoriesModel.getmLocalMedias().size() == 10) {
                timeMilis = mStoriesModel.getmLocalMedias().size() * 8L;
            }
            if (mStoriesModel.getCatchrecords() != null && mStoriesModel.getCatchrecords().size() > 0) {
                for (CatchRecordModel m : mStoriesModel.getCatchrecords()) {
                    timeMilis += (m.getSelectImgList() == null ? 0 : m.getSelectImgList().size()) * 40L;
                }
            }
            blindSendData(mStoriesModel, mStoriesModel.getType(), 2.0f, NewHttpUtilsV3_3.ON_PICS_ING_MSG, timeMilis);
        }

        // An existing task is reused; onDestroy clears it after a failure, so the next send builds
        // a new task on the new model.
        if (mNotesAscTask == null)
            mNotesAscTask = new NotesAscTask(mStoriesModel, videoCallBack);
        mNotesAscTask.execute();
    }

    /**
     * Replaces a local cover path with the uploaded URL of the media whose path matches it.
     * Nothing changes when the cover is empty or no media matches. For types 1 and 4 the media
     * list was emptied earlier, so the cover is kept as is.
     */
    private void findCover(StoriesModel mStoriesModel) {
        if (TextUtils.isEmpty(mStoriesModel.getCover())) return;
        for (LocalMedia m : mStoriesModel.getmLocalMedias()) {
            if (m.getPath().equals(mStoriesModel.getCover())) {
                mStoriesModel.setCover(m.getRetimageUrl());
                break;
            }
        }

    }

    /**
     * Nulls the name, type and preview fields of each catch record, so that Gson's default
     * null-skipping leaves them out of the posted JSON.
     */
    void clearCathes(StoriesModel mStoriesModel) {
        if (mStoriesModel.getCatchrecords() != null) {
            for (CatchRecordModel m : mStoriesModel.getCatchrecords()) {
                if (m != null) {
                    m.setMapType(null);
                    m.setBaitName(null);
                    m.setRodName(null);
                    m.setHookName(null);
                    m.setTippetName(null);
                    m.setLineName(null);
                    m.setReelName(null);
                    m.setFloatsName(null);
                    m.setCutPreImg(null);
                }
            }
        }
    }

    /**
     * Prepares the model and submits it. The steps run in this order: fix the cover, strip catch
     * fields, map empty content to null, take the edit route, drop local media, serialise.
     */
    private void postStories(final StoriesModel mStoriesModel) {
        //处理封面
        findCover(mStoriesModel);
        //清理渔获记录中不需要提交的字段
        clearCathes(mStoriesModel);

        // An empty content list becomes null, so the JSON carries no content key instead of an
        // empty array.
        if (mStoriesModel.getContent() != null && mStoriesModel.getContent().size() == 0) {
            mStoriesModel.setContent(null);
        }

        // Editing a second-hand post goes through SecondHandHttpUtil. This happens before the
        // local media are dropped, because the edit takes its cover from the first media path.
        if (mStoriesModel.getType() == 5 && !TextUtils.isEmpty(mStoriesModel.getStoriesid())) {//编辑二手
            editSecondHandStatic(mStoriesModel);
            return;
        }
        // Local media are set to null so they are left out of the serialised body.
        mStoriesModel.setmLocalMedias(null);
        String json = new Gson().toJson(mStoriesModel);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Loger.i(TAG, "-------：" + json);
        HttpUtil.getInstance().apiNews().postStories(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.i(TAG, "sendStories:" + response.code());
                        // Success needs a 200 status and a body containing data.storiesid after
                        // blanks are removed. Any parse exception is reported as a submit failure.
                        if (response.body() != null && response.code() == 200) {
                            try {
                                String str = response.body().string();
                                str = StringUtils.replaceBlank(str);
                                Loger.i(TAG, "sendStories body :" + str);
                                JSONObject jsonObject = new JSONObject(str);
                                JSONObject data = jsonObject.getJSONObject("data");
                                String storiesid = data.getString("storiesid");
                                if (mHttpCallBack != null) {
                                    // The callback is told 100 while the handler is told 99 with
                                    // ON_SUS.
                                    mHttpCallBack.onPress(ON_SUS, (float) 100);
                                }
                                blindSendData(mStoriesModel, mStoriesModel.getType(), 99, ON_SUS, 80L);
                                // A posted type 3 also starts a catch-record sync.
                                if (mStoriesModel.getType() == 3) {
                                    SyncUtil.getInstance().catchRecordSync();
                                }
                                Intent intent = new Intent();
                                Bundle mBundle = new Bundle();
                                // Local broadcast so that listeners for REFRESH_HOME_STORIES
                                // reload; here the extras bundle is empty.
                                intent.setAction("REFRESH_HOME_STORIES");
                                intent.putExtras(mBundle);
                                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                                // The draft is deleted only after a confirmed success, so failed
                                // posts keep theirs.
                                if (isBlindSendData) {
                                    DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.notes,
                                            "notes_" + mStoriesModel.getKey());
                                }
                                if (mHttpCallBack != null) {
                                    mHttpCallBack.onStoriesSuss(storiesid);
                                }
                            } catch (Exception e) {
                                if (mHttpCallBack != null) {
                                    mHttpCallBack.onFail(StringUtils.getString(R.string.public_SysTip_SubmitFail));
                                }
                                blindSendData(mStoriesModel, mStoriesModel.getType(), 0, ON_FAIL, 80L);
                                e.printStackTrace();
                            }
                        } else {
                            long code = ErrorUtil.getErrorLong(response);
                            // Code 403099 shows the NOSameVideo toast, deletes the draft and
                            // broadcasts the refresh with the code in its extras. The handler gets
                            // ON_SUS at 99, and HttpCallBack is not called.
                            if (code == 403099) {
                                MyToast.custom(Global.CONTEXT, StringUtils.getString(R.string.public_SysTip_NOSameVideo), 0, Gravity.CENTER);
                                if (isBlindSendData) {
                                    DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.notes,
                                            "notes_" + mStoriesModel.getKey());
                                }

                                Intent intent = new Intent();
                                Bundle mBundle = new Bundle();
                                mBundle.putLong("REFRESH_HOME_STORIES_CODE", code);
                                intent.setAction("REFRESH_HOME_STORIES");
                                intent.putExtras(mBundle);
                                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);

                                blindSendData(mStoriesModel, mStoriesModel.getType(), 99, ON_SUS, 80L);
                                return;
                            }
                            // Any other error code is reported as a failure, with the code
                            // appended in parentheses.
                            blindSendData(mStoriesModel, mStoriesModel.getType(), 0, ON_FAIL, 80L);
                            if (mHttpCallBack != null) {
                                mHttpCallBack.onFail(StringUtils.getString(R.string.public_SysTip_SubmitFail) + "(" + code + ")");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        // Transport errors are reported in the same way, with ErrorUtil's string
                        // in parentheses.
                        String errCode = ErrorUtil.getErrorStr(e);
                        if (mHttpCallBack != null) {
                            mHttpCallBack.onFail(StringUtils.getString(R.string.public_SysTip_SubmitFail) + "(" + errCode + ")");
                        }
                        blindSendData(mStoriesModel, mStoriesModel.getType(), 0, ON_FAIL, 80L);

                    }
                });
    }


    /**
     * Posts one StoriesData message to the application handler, after first running onDestroy for
     * ON_FAIL. A message is sent only when press is 0 or its int part is above lastPress. For
     * example, with lastPress 45.5, press 45.9 gives 45 and is skipped, while 46.2 gives 46 and is
     * sent.
     */
    void blindSendData(StoriesModel mStoriesModel, int type, float press, int status, long delayTime) {
        if (status == ON_FAIL) {
            onDestroy();
        }
        if (isBlindSendData && (lastPress < (int) press || press == 0)) {//保证发进度的连贯性
            Message msgMes = MyApplication.myHandler.obtainMessage();
            // The key is parsed as a long and press is truncated to an int. delayTime only travels
            // in the payload; sendMessage delivers the message without a delay.
            StoriesData mData = new StoriesData(Long.parseLong(mStoriesModel.getKey()), type, (int) press, status, delayTime);
            Bundle bundle = new Bundle();
            bundle.putSerializable("storiesData", mData);
            msgMes.setData(bundle);
            MyApplication.myHandler.sendMessage(msgMes);
        }
    }


    /**
     * Submits an edit of an existing second-hand post. The cover comes from the first local media
     * path, so the media list must not be empty. Neither outcome calls HttpCallBack.
     */
    void editSecondHandStatic(final StoriesModel mStoriesModel) {
        EditSecondHand mEditSecondHand = new EditSecondHand();
        mEditSecondHand.setStoriesid(mStoriesModel.getStoriesid());
        mEditSecondHand.setCover(mStoriesModel.getmLocalMedias().get(0).getPath());
        mEditSecondHand.setTitle(mStoriesModel.getTitle());
        mEditSecondHand.setCurrency(mStoriesModel.getCurrency());
        mEditSecondHand.setBuyingPrice(mStoriesModel.getBuyingPrice());
        mEditSecondHand.setContent(mStoriesModel.getContent());
        mEditSecondHand.setPrice(mStoriesModel.getPrice());
        mEditSecondHand.setSecondHandStatus(mStoriesModel.getSecondHandStatus());
        mEditSecondHand.setBigCategoryId(mStoriesModel.getBigCategoryId());
        SecondHandHttpUtil.instance().editSecondHand(mEditSecondHand, new SecondHandHttpUtil.CallBack() {
            @Override
            public void onSuss(String result) {
                // Success reports ON_SUS at 99, broadcasts the refresh and deletes the draft, as
                // the normal post path does.
                blindSendData(mStoriesModel, mStoriesModel.getType(), 99, ON_SUS, 80L);
                if (mStoriesModel.getType() == 3) {
                    SyncUtil.getInstance().catchRecordSync();
                }
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                intent.setAction("REFRESH_HOME_STORIES");
                intent.putExtras(mBundle);
                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                if (isBlindSendData) {
                    DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.notes,
                            "notes_" + mStoriesModel.getKey());
                }
            }

            @Override
            public void onFail(String err) {
                // An empty error is replaced with the generic load-failure string before it is
                // shown as an error toast.
                String text = cz.msebera.android.httpclient.util.TextUtils.isEmpty(err)
                        ? StringUtils.getString(R.string.public_SysTip_LoadFailB) : err;
                blindSendData(mStoriesModel, mStoriesModel.getType(), 0, ON_FAIL, 80L);
                MyToast.error(text);
            }
        });
    }

    /**
     * Runs on each ON_FAIL report and may also be called by the owner. It cancels a running task
     * with interruption and drops it, so the next send creates a new one. It then interrupts and
     * clears the weather threads.
     */
    public void onDestroy() {
        if (mNotesAscTask != null && mNotesAscTask.getStatus() == AsyncTask.Status.RUNNING) {
            mNotesAscTask.cancel(true);
        }
        mNotesAscTask = null;
        if (!threads.isEmpty()) {
            for (Thread t : threads) {
                try {
                    t.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            threads.clear();
        }
    }
}
