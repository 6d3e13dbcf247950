/*
 * Publishes an article and builds local views of it. sendArticles saves the model as a draft,
 * reports the starting progress and starts an ArticlesAscTask built on this instance.
 * updateThreadSync uploads the cover, the body images and each video on parallel threads, then
 * waits on a CountDownLatch. Each uploader hands its result to videoCallBack, which writes it into
 * mArticleModel before counting the latch down; postArticles then sends the model as JSON.
 * Progress and outcome pass through blindSendData to the application handler or to HttpCallBack.
 * setContentStr and setContentFileStr convert editor content, and getStoriesHtml fetches a note's
 * HTML.
 */
package com.selralix.abp.news.addarticle.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.addarticle.adapter.WriteArticleAdapter;
import com.selralix.abp.news.addarticle.inter.CallBack;
import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addnotesV3_3.model.SubNewLinModel;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.main.MyApplication;
import com.selralix.network.HttpUtil;
import com.selralix.network.upload.QiniuSignModel;
import com.selralix.network.upload.UpLoadVideoQINiu;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance handles one publication at a time: mArticleModel, lastPress, map and threads are
 * overwritten by each sendArticles call and are shared with the uploaders that receive
 * videoCallBack.
 */
public class ArticlesHttpUtils {
    private static String TAG = "com.selralix.abp.news.addarticle.util.ArticlesHttpUtils";
    /**
     * Started by sendArticles, which reuses it unless it is null or finished; onDestroy cancels it
     * and clears the field.
     */
    ArticlesAscTask mArticlesAscTask;
    /**
     * The model being published; videoCallBack overwrites its cover, item urls and video fields in
     * place, so postArticles sends the uploaded addresses instead of local paths.
     */
    ArticleModel mArticleModel;
    /**
     * Null when the no-argument constructor is used; every use is null-checked, so results,
     * failures and non-blind progress are then dropped.
     */
    HttpCallBack mHttpCallBack;
    /**
     * Last progress value handled by blindSendData, truncated to an int; sendArticles resets it to
     * 0, and onPress only reports values above it.
     */
    private double lastPress = 0;
    /**
     * Holds the latest image progress under ArticlePicsUtil.KEY and the video progress under
     * UpLoadVideoQINiu.COMPRESS_VIDEO, so onPress can report the lower of the two.
     */
    Map<String, Float> map = new HashMap<>();
    /**
     * Upload threads of the current run, kept so onDestroy can interrupt them; cleared when
     * updateThreadSync finishes or is interrupted.
     */
    List<Thread> threads = new ArrayList<Thread>();

    /**
     * When true, the model is kept as a draft in DBCollectionHelper under "notes_" plus its key
     * and removed after a successful post, and progress goes to MyApplication.myHandler. When
     * false, that draft is left alone and progress goes only to mHttpCallBack.onPress.
     */
    private boolean isBlindSendData = true;

    /**
     * postArticles reads this flag again inside its response callback, so changing it while a post
     * is in flight changes which drafts get removed.
     */
    public void setBlindSendData(boolean blindSendData) {
        isBlindSendData = blindSendData;
    }



    public ArticlesHttpUtils(HttpCallBack mHttpCallBack) {
        this.mHttpCallBack = mHttpCallBack;

    }

    /**
     * Without a callback, results, failures and non-blind progress are silently dropped.
     */
    public ArticlesHttpUtils() {
    }

    /**
     * The key must parse as a long, because it goes through Long.valueOf here and in
     * blindSendData; an empty key is replaced by the current time in milliseconds and written back
     * to the model.
     */
    public void sendArticles(ArticleModel mArticleModel) {
        String key = mArticleModel.getKey();
        if(TextUtils.isEmpty(key)){
            key=System.currentTimeMillis()+"";
            mArticleModel.setKey(""+key);
        }
        // Without this reset, a lastPress of 99 left from a previous run would stop blindSendData
        // from posting this run's early progress values.
        lastPress = 0;
        this.mArticleModel = mArticleModel;
        if (isBlindSendData) {
            // The old row is deleted before saving, so the key holds one draft; the key, parsed as
            // a long, is also passed as the saved time value.
            DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.notes, "notes_" + key);
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.notes, "notes_" + key, new Gson().toJson(ArticlesHttpUtils.this.mArticleModel), Long.valueOf(key));
        }
        // Two initial reports: progress 1 with status 1, then 2 with status 5, the status that
        // onPress uses for ongoing progress. The 80 is passed through unchanged as the times
        // value.
        blindSendData(mArticleModel, 0, 1, 1, 80);
        blindSendData(mArticleModel, 0, 2, 5, 80);

        // A new task is created when none exists or the last one finished, since an AsyncTask
        // instance can be executed only once.
        if (mArticlesAscTask == null || mArticlesAscTask.getStatus() == AsyncTask.Status.FINISHED)
            mArticlesAscTask = new ArticlesAscTask(this);
        mArticlesAscTask.execute();


    }


    /**
     * Blocks the calling thread on latch.await until every uploader has reported, then posts the
     * article.
     */
    public void updateThreadSync() {
        // Uploaders are stored in the order they are created, and thread i runs entry i; count
        // always equals the size of this list.
        final Vector<Object> list = new Vector<>();
        ArrayList<LocalMedia> coverList = new ArrayList<>();
        ArrayList<LocalMedia> picList = new ArrayList<>();
        ArrayList<LocalMedia> videoList = new ArrayList<>();
        int count = 0;
        // The cover gets its own uploader with id -2, which videoCallBack treats as the cover
        // result.
        if (!TextUtils.isEmpty(mArticleModel.getCover())) {
            count++;
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(mArticleModel.getCover());
            coverList.add(localMedia);
            list.add(new ArticlePicsUtil(coverList, videoCallBack, -2));
        }

        if (mArticleModel.getContent() != null) {
            // num is the item's position in getContent() and advances for every item, text
            // included. It becomes the LocalMedia id or the video uploader's id, so results are
            // written back to that same item. Example: content t, i, v, ph gives image id 1, video
            // id 2 and shop image id 3.
            int num = 0;
            for (ArticleModel.ContentStr contentStr : mArticleModel.getContent()) {
                if (contentStr.getType().equals("i")) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(contentStr.getUrl());
                    localMedia.setId(num);
                    picList.add(localMedia);
                } else if (contentStr.getType().equals("v")) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(contentStr.getUrl());
                    localMedia.setId(num);
                    videoList.add(localMedia);

                    count++;
                    list.add(new ArticleVideoUtil(localMedia, videoCallBack, num));
                } else if (contentStr.getType().equals("ph")) {
                    if (!TextUtils.isEmpty(contentStr.getShopShowImg())) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(contentStr.getShopShowImg());
                        localMedia.setId(num);
                        picList.add(localMedia);
                    }
                }
                num++;
            }

            // All images share one uploader with id -1, so however many there are, they take a
            // single latch slot.
            if (picList.size() > 0) {
                count++;
                list.add(new ArticlePicsUtil(picList, videoCallBack, -1));
            }
        }

        // Example: a cover, two videos and three images give count 4. With none of these, count is
        // 0, nothing is awaited and the model is posted at once.
        if (count > 0) {
            final Thread[] threads = new Thread[count];
            final CountDownLatch latch = new CountDownLatch(count);
            for (int i = 0; i < count; i++) {
                final int num = i;
                threads[i] = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // An exception from an uploader is only printed; nothing is reported for
                        // it here.
                        try {
                            if (list.get(num) instanceof ArticlePicsUtil)
                                ((ArticlePicsUtil) list.get(num)).upLoadPics(latch);
                            else if (list.get(num) instanceof ArticleVideoUtil)
                                ((ArticleVideoUtil) list.get(num)).upLoadVideo(latch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Also kept in the field list, so onDestroy can interrupt them.
                this.threads.add(threads[i]);
                threads[i].start();
            }

            try {
                latch.await();
            } catch (InterruptedException e) {
                // On interruption, status 3 with progress 0 is reported, which also runs
                // onDestroy, and the post is skipped.
                e.printStackTrace();
                blindSendData(mArticleModel, 0, 0, 3, 80);
                this.threads.clear();
                return;
            }

        }

        // Progress 92 with status 4 is reported once every upload has returned, before the post
        // starts.
        blindSendData(mArticleModel, 0, 92, 4, 80);
        this.threads.clear();
        postArticles();
        Loger.e(TAG, "==========updateThreadSync: END");

    }

    /**
     * The type argument is the id given to the uploader: -2 for the cover, -1 for the image batch,
     * and otherwise the content position of a video.
     */
    private CallBack videoCallBack = new CallBack() {
        @Override
        public void callBack(Object obj, int type, CountDownLatch latch) {
            if (type == -2) {
                Loger.e(TAG, "==========updateThreadSync:封面");
                ArrayList<LocalMedia> local = (ArrayList<LocalMedia>) obj;
                // The cover list holds a single entry, and its uploaded address replaces the local
                // cover path.
                mArticleModel.setCover(local.get(0).getRetimageUrl());
            } else if (type == -1) {
                Loger.e(TAG, "==========updateThreadSync:图片");
                ArrayList<LocalMedia> local = (ArrayList<LocalMedia>) obj;
                for (LocalMedia localMedia : local) {
                    int id = localMedia.getId();
                    // Each id is a content position assigned in updateThreadSync: "i" items get
                    // the uploaded url and "ph" items the uploaded shop image, matched
                    // case-insensitively.
                    if (mArticleModel.getContent().get(id).getType().equalsIgnoreCase("i"))
                        mArticleModel.getContent().get(id).setUrl(localMedia.getRetimageUrl());
                    else if (mArticleModel.getContent().get(id).getType().equalsIgnoreCase("ph")) {
                        mArticleModel.getContent().get(id).setShopShowImg(localMedia.getRetimageUrl());
                    }
                }
            } else {
                Loger.e(TAG, "==========updateThreadSync:视频");
                QiniuSignModel qiniuSignModel = (QiniuSignModel) obj;
                // A null result leaves the item unchanged; otherwise the item takes its vid and
                // thumb from the QiniuSignModel and its type is set to "v".
                if (qiniuSignModel != null) {
                    mArticleModel.getContent().get(type).setVid(qiniuSignModel.getVid());
                    mArticleModel.getContent().get(type).setThumb(qiniuSignModel.getThumb());
                    mArticleModel.getContent().get(type).setType("v");
                }
            }
            Loger.e(TAG, "=====type=" + type);
            // The latch is counted down after the result is applied to mArticleModel.
            if (latch != null) {
                Loger.e(TAG, "==========updateThreadSync:" + latch.getCount());
                latch.countDown();
            }
        }

        @Override
        public void onPress(String key, double press) {
            if (lastPress < 90)
                Loger.e(TAG, "=====key[" + key + "]press[" + press + "]");

            // NaN or infinite values fall back to lastPress, so they cannot move the reported
            // value.
            if (Double.isNaN(press)) {
                press = lastPress;
            }
            if (Double.isInfinite(press)) {
                press = lastPress;
            }
            float press2 = (float) press;
            if (!TextUtils.isEmpty(key)) {
                // Cover progress is pinned at 2.5 under the image key, and later image reports
                // overwrite it.
                if (key.equalsIgnoreCase(ArticlePicsUtil.KEY + "-2")) {
                    map.put(ArticlePicsUtil.KEY, 2.5f);
                } else if (key.equalsIgnoreCase(ArticlePicsUtil.KEY + "-1")) {
                    // Image progress is multiplied by 90, rounded and divided by 100: press 50
                    // gives 4500 / 100 = 45.0, while press 0.5 gives 0.45.
                    press2 = Math.round((float) (press * 90)) / 100f;
                    Loger.i(TAG, "KEY" + key + ":" + press2);
                    if (map.get(ArticlePicsUtil.KEY) != null)
                        map.remove(ArticlePicsUtil.KEY);
                    map.put(ArticlePicsUtil.KEY, press2);
                } else if (key.equalsIgnoreCase(UpLoadVideoQINiu.COMPRESS_VIDEO)) {
                    // Video compression fills 0 to 65, rounded to two decimals: press 0.5 gives
                    // 32.5.
                    press2 = Math.round((float) (press * 65) * 100) / 100f;
                    Loger.i(TAG, "KEY" + key + ":" + press2);
                    if (map.get(UpLoadVideoQINiu.COMPRESS_VIDEO) != null)
                        map.remove(UpLoadVideoQINiu.COMPRESS_VIDEO);
                    map.put(UpLoadVideoQINiu.COMPRESS_VIDEO, press2);
                } else {
                    // Any other key fills 65 to 96 under the same video entry: press 0.5 gives 0.5
                    // * 31 + 65 = 80.5.
                    press2 = Math.round((float) (press * 31 + 65) * 100) / 100f;
                    Loger.i(TAG, "KEY" + key + ":" + press2);
                    if (map.get(UpLoadVideoQINiu.COMPRESS_VIDEO) != null)
                        map.remove(UpLoadVideoQINiu.COMPRESS_VIDEO);
                    map.put(UpLoadVideoQINiu.COMPRESS_VIDEO, press2);
                }
            }
            // Once an image entry exists, it is reported, capped by the video entry when that is
            // lower: image 45 and video 32.5 report 32.5. Without an image entry, this call's
            // press2 is reported.
            float press3 = press2;
            if (map.get(ArticlePicsUtil.KEY) != null) {
                press3 = map.get(ArticlePicsUtil.KEY);
                if (map.get(UpLoadVideoQINiu.COMPRESS_VIDEO) != null && press3 > map.get(UpLoadVideoQINiu.COMPRESS_VIDEO)) {
                    press3 = map.get(UpLoadVideoQINiu.COMPRESS_VIDEO);
                }
            }
            if (lastPress < 90)
                Loger.e(TAG, "=====press2[" + press3 + "]lastPress[" + lastPress + "]");
            // Only values above lastPress are sent, always with status 5.
            if (press3 > lastPress)
                blindSendData(mArticleModel, 0, press3, 5, 80);
        }

        @Override
        public void onFail(String msg) {
            Context context = Global.CONTEXT;
            // Status 3 runs onDestroy, which cancels the task and interrupts the upload threads,
            // before the message is passed on.
            blindSendData(mArticleModel, 0, 0, 3, 80);
            if (mHttpCallBack != null)
                mHttpCallBack.onFail(msg);
        }
    };

    private void postArticles() {
        // An empty type becomes "0"; postArticles later compares it with "6", so it must not be
        // null at that point.
        if (TextUtils.isEmpty(mArticleModel.getType()))
            mArticleModel.setType("0");
        // These fields are set to null so that Gson, which skips null fields by default, leaves
        // them out of the request body.
        mArticleModel.setmImgList(null);
        mArticleModel.setmRelationUserModels(null);
        Gson gson = new Gson();
        String mArticles = gson.toJson(mArticleModel);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mArticles.toString());
        Loger.i(TAG, "-------：" + mArticles.toString());
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().postStories(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(TAG, "sendStories:" + response.code());
                // Only a 200 response with a body counts as success. A missing "data" or
                // "storiesid" field throws into the catch below and is reported as a failure.
                if (response.body() != null && response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            String retStr = response.body().string();
                            Loger.i(TAG, "sendStories body :" + retStr);
                            JSONObject jsonObject = new JSONObject(retStr);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String storiesno = "";
                            storiesno = jsonObject1.getString("storiesid");

                            // On success the draft is removed, progress 99 with status 2 is
                            // reported, and REFRESH_HOME_STORIES is broadcast locally.
                            if (isBlindSendData)
                                DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.notes, "notes_" + mArticleModel.getKey());
                            blindSendData(mArticleModel, 0, 100 - 1, 2, 80);

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setAction("REFRESH_HOME_STORIES");
                            intent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);

                            // Type "6" clears the answer draft keyed by the question's story id,
                            // but only in blind mode; other types clear the single "article" draft
                            // in either mode.
                            if (mArticleModel.getType().equalsIgnoreCase("6")) {
                                if (isBlindSendData)
                                    DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.answer, mArticleModel.getQuestionStoriesid());
                            } else
                                DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.article, "article");
                            // The new story id is handed to the callback with the
                            // TYPE_POST_ARTICLES name.
                            if (mHttpCallBack != null)
                                mHttpCallBack.onSuss(storiesno, TYPE_EVENT.TYPE_POST_ARTICLES.name());
                            return;
                        } else {
                            blindSendData(mArticleModel, 0, 0, 3, 80);
                        }
                    } catch (Exception e) {
                        blindSendData(mArticleModel, 0, 0, 3, 80);
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(StringUtils.getString(R.string.public_SysTip_SubmitFail));
                        e.printStackTrace();
                    }
                } else {
                    Long errorCode = ErrorUtil.getErrorLong(response);
                    // Error 403099 ends like a success: a toast, the draft is removed, a refresh
                    // is broadcast and 99 with status 2 is reported, but neither onSuss nor onFail
                    // is called.
                    if (errorCode == 403099) {
                        MyToast.custom(Global.CONTEXT, StringUtils.getString(R.string.public_SysTip_NOSameVideo), Toast.LENGTH_SHORT, Gravity.CENTER);

                        if (isBlindSendData)
                            DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.notes, "notes_" + mArticleModel.getKey());
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setAction("REFRESH_HOME_STORIES");
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                        blindSendData(mArticleModel, 0, 100 - 1, 2, 80);
                    } else {
                        // Any other error reports status 3 and passes the submit-failure text with
                        // the error code appended.
                        blindSendData(mArticleModel, 0, 0, 3, 80);
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(StringUtils.getString(R.string.public_SysTip_SubmitFail) + "(" + errorCode + ")");
                    }


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is handled like a rejected post: status 3 and the generic
                // submit-failure message.
                blindSendData(mArticleModel, 0, 0, 3, 80);
                if (mHttpCallBack != null)
                    mHttpCallBack.onFail(StringUtils.getString(R.string.public_SysTip_SubmitFail));
            }


        });
    }


    /**
     * Builds the upload model from editor items. Header fields are copied, but content items are
     * reused rather than copied, so the input's items get their type set and their articleType
     * cleared in place. Items of any other article type are dropped.
     */
    public ArticleModel setContentStr(ArticleModel articleModel) {
        ArticleModel articleModel1 = new ArticleModel();
        articleModel1.setCover(articleModel.getCover());
        articleModel1.setType(articleModel.getType());
        articleModel1.setTitle(articleModel.getTitle());
        articleModel1.setSummary(articleModel.getSummary());
        articleModel1.setTags(articleModel.getTags());
        articleModel1.setRelationUsers(articleModel.getRelationUsers());
        articleModel1.setShopno(articleModel.getShopno());
        // activityno is copied only when StringUtils.isStringNull rejects it.
        if (!StringUtils.isStringNull(articleModel.getActivityno()))
            articleModel1.setActivityno(articleModel.getActivityno());
        ArrayList<LocalMedia> picList = new ArrayList<>();
        ArrayList<ArticleModel.ContentStr> mContentStrs = new ArrayList<>();
        if (articleModel.getContent() != null) {
            for (ArticleModel.ContentStr str : articleModel.getContent()) {
                if (str.getArticleType() == WriteArticleAdapter.ITEM_TYPE.TEXT) {
                    // A text block with lines becomes one "t" item per line, with font "14", "18"
                    // or "20" for note types 0, 1 and 2 and an empty style otherwise. Example: a
                    // heading of type 2 and a body line of type 0 give fonts "20" and "14".
                    if (str.getmNotesModel() != null && str.getmNotesModel().getmSubNewLinModels() != null) {
                        for (SubNewLinModel subNewLinModel : str.getmNotesModel().getmSubNewLinModels()) {
                            ArticleModel.ContentStr str1 = new ArticleModel.ContentStr();
                            str1.setType("t");
                            str1.setText(subNewLinModel.getTextStr());
                            ArticleModel.StyleBean styleBean = new ArticleModel.StyleBean();
                            if (subNewLinModel.getNoteType() == 0)
                                styleBean.setFont("14");
                            else if (subNewLinModel.getNoteType() == 1)
                                styleBean.setFont("18");
                            else if (subNewLinModel.getNoteType() == 2)
                                styleBean.setFont("20");
                            str1.setStyle(styleBean);
                            mContentStrs.add(str1);
                        }
                    } else if (str.getmNotesModel() != null) {
                        ArticleModel.ContentStr str1 = new ArticleModel.ContentStr();
                        str1.setType("t");
                        str1.setText(str.getmNotesModel().getTextStr());
                        mContentStrs.add(str1);
                    } else {
                        // A text item with no notes model is passed through with its existing
                        // type.
                        str.setArticleType(null);
                        mContentStrs.add(str);
                    }
                } else if (str.getArticleType() == WriteArticleAdapter.ITEM_TYPE.PIC) {
                    // The item is added before it is changed, but the list holds the same object,
                    // so it is sent with type "i"; its local path is also collected into mImgList.
                    mContentStrs.add(str);
                    str.setType("i");
                    str.setArticleType(null);
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(str.getUrl());
                    picList.add(localMedia);
                } else if (str.getArticleType() == WriteArticleAdapter.ITEM_TYPE.LINK) {
                    str.setType("ph");
                    str.setArticleType(null);
                    mContentStrs.add(str);
                } else if (str.getArticleType() == WriteArticleAdapter.ITEM_TYPE.VOTE) {
                    // Vote items drop equipmentName before being sent.
                    str.setType("vt");
                    str.setArticleType(null);
                    str.setEquipmentName(null);
                    mContentStrs.add(str);
                }
            }
        }
        articleModel1.setmImgList(picList);
        articleModel1.setContent(mContentStrs);
        return articleModel1;
    }

    public StoriesDetailModel.DataBean setContentFileStr(ArticleModel mArticleModel) {
        StoriesDetailModel.DataBean mStoriesDetailModel = new StoriesDetailModel.DataBean();
        mStoriesDetailModel.setCover("file://" + mArticleModel.getCover());
        mStoriesDetailModel.setTitle(mArticleModel.getTitle());
        mStoriesDetailModel.setCreatetime(System.currentTimeMillis());
        mStoriesDetailModel.setTags(mArticleModel.getTags());
        List<StoriesDetailModel.DataBean.LastZanUser> userInfoModelList = new ArrayList<>();

        // Related users are carried over with only their user number set.
        if (mArticleModel.getRelationUsers() != null && mArticleModel.getRelationUsers().size() > 0) {
            for (int i = 0; i < mArticleModel.getRelationUsers().size(); i++) {
                StoriesDetailModel.DataBean.LastZanUser userInfoModel = new StoriesDetailModel.DataBean.LastZanUser();
                userInfoModel.setUserno(mArticleModel.getRelationUsers().get(i));
                userInfoModelList.add(userInfoModel);
            }
        }

        mStoriesDetailModel.setRelationUsers(userInfoModelList);

        MyInformation.DataBean mMyInformation = MyPreferences.getMyInformationData();

        // The selected shop's logo and name are used when a shop is selected (number 0 or above)
        // and its name is non-empty; otherwise the profile's avatar and nickname are used. With no
        // saved profile both stay unset, but userno is still filled.
        if (mMyInformation != null) {
            String shopHeadImg = "";
            String shopName = "";
            if (MyPreferences.getSelectedShopNo() >= 0) {
                ChatMerchantInfo chatMerchantInfo = MyPreferences.getCustomServiceInfo(MyPreferences.getSelectedShopNo());
                if (chatMerchantInfo != null) {
                    shopHeadImg = chatMerchantInfo.getShopLogo();
                    shopName = chatMerchantInfo.getShopName();
                }
            }

            if (TextUtils.isEmpty(shopName)) {
                shopHeadImg = mMyInformation.getAvatar();
                shopName = mMyInformation.getNickname();
            }
            mStoriesDetailModel.setNickname(shopName);
            mStoriesDetailModel.setAvatar(shopHeadImg);
        }
        mStoriesDetailModel.setUserno(MyPreferences.getUserNo());

        mStoriesDetailModel.setSummary(mArticleModel.getSummary());
        List<StoriesDetailModel.DataBean.ContentBean> contentBeanList = new ArrayList<>();
        List<String> textContentList = new ArrayList<>();
        List<String> images = new ArrayList<>();
        if (mArticleModel.getContent() != null) {
            for (ArticleModel.ContentStr str : mArticleModel.getContent()) {
                // Image paths are also collected into images for the preview.
                if (str.getType().equals("i")) {
                    StoriesDetailModel.DataBean.ContentBean contentBean = new StoriesDetailModel.DataBean.ContentBean();
                    contentBean.setType(str.getType());
                    contentBean.setUrl("file://" + str.getUrl());
                    contentBean.setDescription(str.getDescription());
                    contentBeanList.add(contentBean);
                    images.add("file://" + str.getUrl());
                } else if (str.getType().equals("v")) {
                    StoriesDetailModel.DataBean.ContentBean contentBean = new StoriesDetailModel.DataBean.ContentBean();
                    contentBean.setType(str.getType());
                    contentBean.setUrl("file://" + str.getUrl());
                    contentBean.setDescription(str.getDescription());
                    contentBean.setThumb("file://" + str.getThumb());
                    // Width is the screen width, and height keeps the video's aspect with integer
                    // division: screen 1080, W "1920" and H "1080" give 1080 * 1080 / 1920 = 607.
                    // W and H must be integer strings and W must be nonzero, or this throws.
                    int w, h;
                    w = DensityUtils.getScreenW(Global.CONTEXT);
                    h = (DensityUtils.getScreenW(Global.CONTEXT) * Integer.parseInt(str.getH())) / Integer.parseInt(str.getW());
                    contentBean.setWidth(w + "");
                    contentBean.setHeight(h + "");
                    contentBeanList.add(contentBean);
                } else if (str.getType().equals("vt")) {
                    StoriesDetailModel.DataBean.ContentBean contentBean = new StoriesDetailModel.DataBean.ContentBean();
                    contentBean.setType(str.getType());
                    contentBean.setVoteType(str.getVoteType());
                    contentBean.setTheme(str.getTheme());
                    contentBean.setVoteOptions(str.getVoteOptions());
                    contentBean.setEndTime(str.getEndTime());
                    contentBeanList.add(contentBean);
                } else if (str.getType().equals("ph")) {
                    StoriesDetailModel.DataBean.ContentBean contentBean = new StoriesDetailModel.DataBean.ContentBean();
                    contentBean.setType(str.getType());
                    contentBean.setEquipmentId(str.getEquipmentId());
                    contentBean.setCny(str.getCny());
                    contentBean.setUsd(str.getUsd());
                    contentBean.setName(str.getName());
                    contentBean.setShopShowImg("file://" + str.getShopShowImg());
                    // The link url is kept as is; only the shop image is given the file prefix.
                    contentBean.setUrl(str.getUrl());
                    contentBeanList.add(contentBean);
                } else {
                    // Every other type, including "t", becomes a text entry, and its text is also
                    // added to textContentList.
                    StoriesDetailModel.DataBean.ContentBean contentBean = new StoriesDetailModel.DataBean.ContentBean();
                    contentBean.setType(str.getType());
                    contentBean.setText(str.getText());
                    contentBean.setStyle(str.getStyle());
                    contentBean.setDescription(str.getDescription());
                    contentBeanList.add(contentBean);
                    textContentList.add(str.getText());
                }
            }
        }
        mStoriesDetailModel.setTextContent(textContentList);
        mStoriesDetailModel.setImages(images);
        mStoriesDetailModel.setContent(contentBeanList);
        return mStoriesDetailModel;
    }


    /**
     * The given map goes to apiNote().getNoteDetail. The body is decoded as UTF-8 and handed over
     * with the TYPE_NOTEHTML name; a read error or any non-200 response is reported through
     * onFail.
     */
    public void getStoriesHtml(Map<String, String> map) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNote().getNoteDetail(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG, "response.code():" + response.code());

                if (response.code() == 200 && response.body() != null) {
                    try {
                        String htmlStr = new String(response.body().bytes(), "utf-8");
                        Log.i(TAG, "htmlStr=" + htmlStr);
                        if (mHttpCallBack != null)
                            mHttpCallBack.onSuss(htmlStr, TYPE_EVENT.TYPE_NOTEHTML.name());
                    } catch (IOException e) {
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        e.printStackTrace();
                    }
                } else {
                    if (mHttpCallBack != null)
                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mHttpCallBack != null)
                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * The id and times values are passed through unchanged. Status 3 runs onDestroy first in both
     * modes.
     */
    void blindSendData(ArticleModel article, int id, float press, int status, long times) {
        if(status==3)
            onDestroy();

        // In this mode the untruncated value goes to the callback and lastPress is never updated,
        // so after sendArticles it stays 0 and onPress forwards every positive value.
        if (!isBlindSendData) {
            if (mHttpCallBack != null)
                mHttpCallBack.onPress(id + "", press);
            return;
        }
        int pressInt = (int) press;
        // A report is posted when the truncated value rises or is 0, so failure reports of 0
        // always go out. lastPress is then set even when nothing was posted. Example: lastPress 45
        // and press 45.8 give 45, so nothing is posted; a later 0 is posted and resets lastPress
        // to 0.
        if (lastPress < pressInt || pressInt == 0) {
            Message msg = MyApplication.myHandler.obtainMessage();

            // The article key is parsed as a long; the data travels to MyApplication.myHandler in
            // the message Bundle under "storiesData".
            NewHttpUtilsV3_3.StoriesData data = new NewHttpUtilsV3_3.StoriesData(Long.valueOf(article.getKey()), id, pressInt, status, times);
            Bundle b = new Bundle();// 存放数据
            b.putSerializable("storiesData", data);
            msg.setData(b);
            MyApplication.myHandler.sendMessage(msg);
        }
        lastPress = pressInt;
    }


    /**
     * onSuss gets the new story id with TYPE_POST_ARTICLES or the note HTML with TYPE_NOTEHTML.
     * onPress is called only in non-blind mode.
     */
    public interface HttpCallBack {
        void onFail(String error);

        void onSuss(Object response, String typeEvent);

        void onPress(String key, float press);

    }

    /**
     * Runs on every status-3 report. The task is cancelled only while RUNNING, and each recorded
     * upload thread is interrupted before the list is cleared.
     */
    public void onDestroy() {
        if (mArticlesAscTask != null && mArticlesAscTask.getStatus() == AsyncTask.Status.RUNNING)
            mArticlesAscTask.cancel(true);
        mArticlesAscTask = null;
        if (!threads.isEmpty()) {
            for (Thread thread:threads){
                try {
                    thread.interrupt();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            threads.clear();
        }
    }

    /**
     * The names of these values are passed as typeEvent to HttpCallBack.onSuss.
     */
    public enum TYPE_EVENT {
        TYPE_POST_ARTICLES, TYPE_NOTEHTML
    }
}
