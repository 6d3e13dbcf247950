/*
 * Fetches story feeds and performs actions on them through the news API that HttpUtil provides.
 * Each request checks the HTTP status and the reply's numeric code, where only 0 leads to a
 * success callback. It then maps the payload into beans with Gson or JsonParserHelper and reports
 * to a callback interface made for that request. Feed requests read and parse the body on a new
 * background thread and post results back with Global.runOnUiThread; the other requests parse
 * inside the Retrofit callback itself. A single lazily created instance also holds story state
 * that screens set and read. storiesList passes every fetched feed through sortCatchrecords before
 * delivery.
 */
package com.selralix.abp.news.main.module;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.areaquery.model.FindStoriesBean;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.main.bean.HotTagBean;
import com.selralix.abp.news.main.bean.ReviewResponseBean;
import com.selralix.abp.news.main.bean.SecondHandBigCategoriesBean;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.bean.StoriesDetailMoreBean;
import com.selralix.abp.news.main.bean.StoriesFishingMethodBean;
import com.selralix.abp.news.main.bean.UserBean;
import com.selralix.abp.news.main.bean.ZanBean;
import com.selralix.db.anglerDB.model.RelationUserBean;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.fenvirio.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoriesModule {
    private static final String TAG = "StoriesModule";
    /**
     * Created on the first getInstance call and kept for the life of the process. The list and
     * bean fields below live on this one object, so every caller that goes through getInstance
     * sees the same values.
     */
    private static StoriesModule instance;

    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private StoriesModule() {

    }

    /**
     * Builds the instance only while the static field is still null. Every later call returns that
     * same object, so state stored through the setters persists between screens.
     */
    public static StoriesModule getInstance() {
        if (instance == null) {
            instance = new StoriesModule();
        }
        return instance;
    }


    /**
     * Holds whatever list a caller last passed to setHomeStoriesList. No request method in this
     * class writes it, so it stays null until a caller sets it, and the getter returns the stored
     * reference itself.
     */
    private List<StoriesBean> homeStoriesList;

    public List<StoriesBean> getHomeStoriesList() {
        return homeStoriesList;
    }

    public void setHomeStoriesList(List<StoriesBean> homeStoriesList) {
        this.homeStoriesList = homeStoriesList;
    }

    /**
     * Follows the same rules as homeStoriesList: only the setter below writes it, and it is null
     * until that setter is called.
     */
    private List<StoriesBean> AreaHomeList;

    public List<StoriesBean> getAreaHomeList() {
        return AreaHomeList;
    }

    public void setAreaHomeList(List<StoriesBean> areaHomeList) {
        AreaHomeList = areaHomeList;
    }

    /**
     * 待review
     */
    private StoriesBean currentReviewStories;

    /**
     * Returns the story stored by setCurrentReviewStories. Nothing else in this class assigns the
     * field, so it is null until a caller sets it.
     */
    public StoriesBean getCurrentReviewStories() {
        return currentReviewStories;
    }

    public void setCurrentReviewStories(StoriesBean currentReviewStories) {
        this.currentReviewStories = currentReviewStories;
    }

    /**
     * A shared catch-record list set and read by callers. It is separate from the per-story record
     * lists that sortCatchrecords reorders inside each StoriesBean.
     */
    private List<StoriesBean.CatchrecordBean> catchrecords;

    public List<StoriesBean.CatchrecordBean> getCatchrecords() {
        return catchrecords;
    }

    public void setCatchrecords(List<StoriesBean.CatchrecordBean> catchrecords) {
        this.catchrecords = catchrecords;
    }

    /**
     * Receives the whole parsed FindStoriesBean rather than an extracted list. When a reply
     * arrives, either method is posted to the UI thread; after a transport failure, onFail is
     * called directly from onFailure.
     */
    public interface FindStoriesListCallBack {
        public void onSuccess(FindStoriesBean findStoriesBean);

        public void onFail();
    }

    /**
     * Calls the same storiesList endpoint as the two-argument storiesList, but maps the entire
     * reply into one FindStoriesBean instead of pulling out subdata and ads. Success needs four
     * things: HTTP 200, a body, a non-null parsed bean and a bean code of 0. Anything else fails,
     * including an IOException while the body is read. No catch-record sorting or caching happens
     * on this path.
     */
    public void FindStoriesList(Map<String, Object> params, final FindStoriesListCallBack findStoriesListCallBack) {
        HttpUtil.getInstance().apiNews().storiesList(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Reading and parsing the body run on a new thread so that the Retrofit callback
                // returns at once. The outcome reaches the caller only through success or fail,
                // which both post to the UI thread.
                new Thread(() -> {

                    // A non-200 status or a missing body fails before any read is attempted, so
                    // body.string() below never runs on a null body.
                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(TAG, "response.code() != 200");
                        fail(findStoriesListCallBack);
                        return;
                    }

                    ResponseBody body = response.body();
                    try {
                        // string() drains the OkHttp body stream, so the text is read once here
                        // and reused for both logging and parsing.
                        String json = body.string();
                        Loger.i(TAG, json);

                        FindStoriesBean findStoriesBean = (FindStoriesBean) JsonParserHelper.getInstance().gsonObj(json, FindStoriesBean.class);

                        // Both a bean that could not be produced and any code other than 0 count
                        // as failure. For example, a well-formed reply with code 1 still ends in
                        // onFail.
                        if (findStoriesBean == null || findStoriesBean.getCode() != 0) {
                            fail(findStoriesListCallBack);
                            return;
                        }
                        success(findStoriesBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                        fail(findStoriesListCallBack);
                    }
                }).start();
            }

            // The parameter has the same name as the outer callback and is given that same object
            // by each caller here. Posting through Global.runOnUiThread puts failures on the same
            // thread as the success path.
            private void fail(FindStoriesListCallBack findStoriesListCallBack) {
                Global.runOnUiThread(findStoriesListCallBack::onFail);
            }

            private void success(FindStoriesBean findStoriesBean) {
                Global.runOnUiThread(() -> findStoriesListCallBack.onSuccess(findStoriesBean));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // This path calls onFail directly on the thread where Retrofit runs onFailure,
                // without going through Global.runOnUiThread.
                findStoriesListCallBack.onFail();
            }
        });
    }

    /**
     * storiesList holds the parsed feed items. adList holds one wrapper per ad, and it is null
     * when the reply has no ad object or has an empty storiesAd array.
     */
    public interface StoriesListCallBack {
        void onSuccess(List<StoriesBean> storiesList, List<StoriesBean> adList);

        void onFail();
    }

    /**
     * Uses the original endpoint and skips caching by passing a null key and version 0.
     */
    public void storiesList(Map<String, Object> params, StoriesListCallBack storiesListCallBack) {
        storiesList(params, storiesListCallBack, null, 0);
    }

    /**
     * @param saveKey 緩存key，不緩存可為空
     */
    public void storiesList(Map<String, Object> params, StoriesListCallBack storiesListCallBack, String saveKey, int version) {
        // The endpoint is chosen by version. Only 1 selects storiesListV2; every other value,
        // including the 0 passed by the short overload, uses storiesList. For example, version 2
        // still goes to storiesList.
        Call<ResponseBody> call;
        switch (version) {
            case 1:
                call = HttpUtil.getInstance().apiNews().storiesListV2(params);
                break;
            default:
                call = HttpUtil.getInstance().apiNews().storiesList(params);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The body read, the org.json walk and Gson mapping all run off the Retrofit
                // callback thread. Results return through success or fail, which post to the UI
                // thread.
                new Thread(() -> {

                    try {
                        // The status check sits inside the try, so every failure path in this
                        // method goes through fail() and reaches the caller on the UI thread.
                        if (response.code() != 200 || response.body() == null) {
                            Loger.i(TAG, "response.code() != 200");
                            fail();
                            return;
                        }

                        ResponseBody body = response.body();
                        String json = body.string();
                        Loger.i(TAG, json);
                        // The raw text is parsed with org.json first because only the code field,
                        // data.subdata and ad.storiesAd are needed. Only those arrays are
                        // converted back to strings and handed to Gson.
                        JSONObject root = new JSONObject(json);
                        int code = root.getInt("code");
                        if (code != 0) {
                            Loger.i(TAG, "code : " + code);
                            fail();
                            return;
                        }
                        // The raw JSON is written under saveKey only after code has been checked
                        // as 0, so only a reply with code 0 is stored. TextUtils.isEmpty is true
                        // for both null and "", so either value skips the write.
                        if (!TextUtils.isEmpty(saveKey)) {
                            FileUtils.addFile(json, saveKey);
                        }
                        // getJSONObject and getJSONArray throw JSONException when data or subdata
                        // is missing or of the wrong type. That exception lands in the catch below
                        // and is reported as a failure.
                        JSONObject data = root.getJSONObject("data");

                        JSONArray subdata = data.getJSONArray("subdata");

                        List<StoriesBean> storiesBeen = JsonParserHelper.getInstance().gsonList(subdata.toString(), new TypeToken<ArrayList<StoriesBean>>() {
                        }.getType());
                        // Reorders each story's catch records in place, so the list handed to
                        // onSuccess already has its records in image order.
                        sortCatchrecords(storiesBeen);
                        List<StoriesBean> storiesBeanList = null;
                        // isNull is true both for a missing ad key and for an explicit JSON null,
                        // so either case leaves the ad list null.
                        if (!root.isNull("ad")) {
                            JSONObject adData = root.getJSONObject("ad");
                            JSONArray storiesAd = adData.getJSONArray("storiesAd");
                            // An empty storiesAd array leaves the ad list null. A non-empty array
                            // creates the list before Gson runs, so if mapping yields no items the
                            // caller gets an empty list rather than null.
                            if (storiesAd.length() > 0) {
                                storiesBeanList = new ArrayList<>();
                                List<StoriesBean.StoriesAdBean> storiesAdBeen = JsonParserHelper.getInstance().gsonList(
                                        storiesAd.toString(), new TypeToken<ArrayList<StoriesBean.StoriesAdBean>>() {
                                        }.getType());
                                if (storiesAdBeen != null && !storiesAdBeen.isEmpty()) {
                                    for (int i = 0; i < storiesAdBeen.size(); i++) {
                                        // Each ad is wrapped in its own StoriesBean so that ads
                                        // and stories share one bean type. The wrapper carries
                                        // only view type 5 and the ad itself. For example, two ads
                                        // become two wrappers, kept in server order.
                                        StoriesBean storiesBeen2 = new StoriesBean();
                                        storiesBeen2.setViewType(5);
                                        storiesBeen2.setStoriesAd(storiesAdBeen.get(i));
                                        storiesBeanList.add(storiesBeen2);
                                    }
                                }
                            }
                        }

                        success(storiesBeen, storiesBeanList);

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        fail();
                    }
                }).start();
            }

            // Delivers both lists in a single callback on the UI thread, so the caller receives
            // the feed and its ads together.
            private void success(List<StoriesBean> storiesBeen, List<StoriesBean> storiesBeanList) {
                Global.runOnUiThread(() -> storiesListCallBack.onSuccess(storiesBeen, storiesBeanList));
            }

            private void fail() {
                Global.runOnUiThread(storiesListCallBack::onFail);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // As in FindStoriesList, transport failures skip the UI-thread post and call
                // onFail directly.
                storiesListCallBack.onFail();
            }
        });
    }

    /**
     * Static and in place. For each story that has catch records, it sets each record's image
     * position to the index of the first image string equal to the record's logo, then sorts the
     * records by that position in ascending order. Example: with images [A, B, C] and records
     * whose logos are C then A, the records get positions 2 and 0 and end up ordered A, C. A
     * record whose logo matches no image keeps whatever position it already held. Stories with a
     * null or empty record list are skipped entirely.
     */
    public static void sortCatchrecords(List<StoriesBean> storiesBeen) {
        for (StoriesBean s : storiesBeen) {
            List<StoriesBean.CatchrecordBean> catchrecords = s.getCatchrecords();
            if (catchrecords == null || catchrecords.size() <= 0) {
                continue;
            }

            ArrayList<String> images = s.getImages();
            for (StoriesBean.CatchrecordBean catchrecord : catchrecords) {
                String logo = catchrecord.getLogo();
                // The break stops at the first match. If the same string appears twice in images,
                // the earlier index wins.
                for (int i = 0; i < images.size(); i++) {
                    //图片
                    String id = images.get(i);
                    if (logo.equals(id)) {
                        catchrecord.setImagePos(i);
                        break;
                    }
                }
            }

            // Collections.sort is a stable sort, so records with equal positions keep the order in
            // which the server sent them.
            Collections.sort(catchrecords, new Comparator<StoriesBean.CatchrecordBean>() {
                @Override
                public int compare(StoriesBean.CatchrecordBean o1, StoriesBean.CatchrecordBean o2) {
                    int i1 = o1.getImagePos();
                    int i2 = o2.getImagePos();
                    return i1 - i2;
                }
            });
        }
    }

    /**
     * One callback covers both directions of the toggle. The server reply, not the caller, decides
     * whether onZanSuccess or onCancelZanSuccess fires.
     */
    public interface StoriesZanCallBack {
        public void onZanSuccess();

        public void onCancelZanSuccess();

        public void onFail();
    }

    /**
     * Sends a like toggle for a story. A non-200 status, a missing body or a non-zero code calls
     * onFail. The callback may be null: the request is still sent and its result is then dropped.
     * The callback is invoked directly inside the Retrofit callback, with no post through
     * Global.runOnUiThread.
     */
    public void storiesZan(Map<String, String> params, StoriesZanCallBack storiesZanCallBack) {
        HttpUtil.getInstance().apiNews().storiesZan(params).enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                if (response.code() != 200 || response.body() == null || response.body().getCode() != 0) {
                    Loger.i(TAG, "赞------失败");
                    if (storiesZanCallBack != null) {
                        storiesZanCallBack.onFail();
                    }
                    return;
                }
                Loger.i(TAG, "赞------成功");
                // A non-null data field is read as a like being added, and a null one as a like
                // being removed. For example, a reply with code 0 and no data calls
                // onCancelZanSuccess.
                if (response.body().getData() != null) {
                    if (storiesZanCallBack != null) {
                        storiesZanCallBack.onZanSuccess();
                    }
                } else {
                    if (storiesZanCallBack != null) {
                        storiesZanCallBack.onCancelZanSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
                if (storiesZanCallBack != null) {
                    storiesZanCallBack.onFail();
                }
            }
        });


    }

    /**
     * Used by reviewStories. onFail receives a message that ErrorUtil builds from the HTTP
     * response, or from the throwable in onFailure.
     */
    public interface ReviewStoriesCallBack {
        void onSuccess(ReviewResponseBean reviewResponseBean);

        void onFail(String errorMsg);
    }


    /**
     * Applies the same decision rules as storiesZan to the review-like endpoint: data present
     * means liked, data absent means unliked. This method calls the callback without checking it
     * for null, so a callback must be passed.
     */
    public void storiesReviewZan(Map<String, String> params, StoriesZanCallBack storiesZanCallBack) {
        HttpUtil.getInstance().apiNews().storiesReviewZan(params).enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                if (response.code() != 200 || response.body() == null || response.body().getCode() != 0) {
                    Loger.i(TAG, "赞------失败");
                    storiesZanCallBack.onFail();
                    return;
                }
                Loger.i(TAG, "赞------成功");
                if (response.body().getData() != null) {
                    storiesZanCallBack.onZanSuccess();
                } else {
                    storiesZanCallBack.onCancelZanSuccess();
                }
            }

            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
                storiesZanCallBack.onFail();
            }
        });


    }

    /**
     * Count comes from the reply's top-level count field beside the data array, not from the size
     * of the list.
     */
    public interface ReviewListCallBack {
        void onSuccess(List<StoriesBean.ReviewsBean> reviewsBeanList, int Count);

        void onFail();
    }

    /**
     * Parses inside the Retrofit callback rather than on a new thread, and calls the callback on
     * that same thread. count is read before code is checked, so a reply without a count field
     * throws JSONException and fails even if its code is 0.
     */
    public void storiesReviewList(Map<String, Object> params, ReviewListCallBack reviewListCallBack) {
        HttpUtil.getInstance().apiNews().storiesReviewList1(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(TAG, "response.code() != 200");
                        reviewListCallBack.onFail();
                        return;
                    }

                    ResponseBody body = response.body();
                    String str = body.string();
                    Loger.i(TAG, str);
                    JSONObject root = new JSONObject(str);
                    int code = root.getInt("code");
                    int count = root.getInt("count");
                    if (code != 0) {
                        Loger.i(TAG, "error response code");
                        reviewListCallBack.onFail();
                        return;
                    }

                    // data must be a JSON array here; Gson maps each element into a ReviewsBean,
                    // in server order.
                    JSONArray data = root.getJSONArray("data");
                    List<StoriesBean.ReviewsBean> storiesBeanList = JsonParserHelper.getInstance().gsonList(data.toString(), new TypeToken<ArrayList<StoriesBean.ReviewsBean>>() {
                    }.getType());

                    reviewListCallBack.onSuccess(storiesBeanList, count);

                } catch (IOException e) {
                    e.printStackTrace();
                    reviewListCallBack.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    reviewListCallBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Loger.i(TAG, "请求失败-=--:" + ErrorUtil.getErrorStr(t));
                reviewListCallBack.onFail();
            }
        });
    }

    /**
     * Posts a review. When code is 0, the data object is mapped into a ReviewResponseBean and
     * passed to onSuccess. Every failure inside onResponse, including a non-zero code or a parse
     * error, builds its message from the HTTP response through ErrorUtil. Only onFailure builds it
     * from the throwable.
     */
    public void reviewStories(Map<String, Object> params, final ReviewStoriesCallBack reviewStoriesCallBack) {
        HttpUtil.getInstance().apiNews().reviewStories1(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(TAG, "response.code() != 200");
                        reviewStoriesCallBack.onFail(ErrorUtil.getErrorStr(response));
                        return;
                    }

                    ResponseBody body = response.body();
                    String str = body.string();
                    Loger.i(TAG, str);
                    JSONObject root = new JSONObject(str);
                    int code = root.getInt("code");
                    if (code != 0) {
                        Loger.i(TAG, "error response code");
                        reviewStoriesCallBack.onFail(ErrorUtil.getErrorStr(response));
                        return;
                    }

                    JSONObject data = root.getJSONObject("data");
                    // A TypeToken type is given for a plain class, and the mapped result is cast
                    // back to ReviewResponseBean.
                    ReviewResponseBean storiesBeanList = (ReviewResponseBean) JsonParserHelper.getInstance().gsonObj(data.toString(), new TypeToken<ReviewResponseBean>() {
                    }.getType());

                    reviewStoriesCallBack.onSuccess(storiesBeanList);

                } catch (IOException e) {
                    e.printStackTrace();
                    reviewStoriesCallBack.onFail(ErrorUtil.getErrorStr(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                    reviewStoriesCallBack.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                reviewStoriesCallBack.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    public interface EditBlockListCallBack {
        public void onSuccess();

        public void onFail();
    }

    /**
     * Success depends only on HTTP 200, a body and a code of 0. No payload is parsed or returned,
     * so onSuccess carries no data.
     */
    public void editBlockList(Map<String, Object> params, EditBlockListCallBack editBlockListCallBack) {
        HttpUtil.getInstance().apiNews().editBlockList(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(TAG, "response.code() != 200");
                        editBlockListCallBack.onFail();
                        return;
                    }

                    ResponseBody body = response.body();
                    String json = body.string();
                    Loger.i(TAG, json);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        Loger.i(TAG, "error response code");
                        editBlockListCallBack.onFail();
                        return;
                    }

                    editBlockListCallBack.onSuccess();

                } catch (IOException e) {
                    e.printStackTrace();
                    editBlockListCallBack.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    editBlockListCallBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                editBlockListCallBack.onFail();
            }
        });


    }

    /**
     * 获取关联用户
     */
    public interface StoriesRelationUserCallBack {
        public void onSuccess(List<RelationUserBean> relationUserBeen);

        public void onFail();
    }

    /**
     * Fetches the users linked to a story and maps the data array into RelationUserBean items.
     * Only the HTTP status is checked before the body is read. Any I/O or JSON error ends in
     * onFail on the Retrofit callback thread.
     */
    public void storiesRelationUser(Map<String, Object> params, StoriesRelationUserCallBack storiesRelationUserCallBack) {
        HttpUtil.getInstance().apiNews().storiesRelationUser(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200) {
                        Loger.i(TAG, "response.code() != 200");
                        storiesRelationUserCallBack.onFail();
                        return;
                    }

                    ResponseBody body = response.body();
                    String str = body.string();
                    Loger.i(TAG, str);
                    JSONObject root = new JSONObject(str);
                    int code = root.getInt("code");
                    if (code != 0) {
                        Loger.i(TAG, "error response code");
                        storiesRelationUserCallBack.onFail();
                        return;
                    }

                    JSONArray data = root.getJSONArray("data");
                    List<RelationUserBean> relationUserBeanList = JsonParserHelper.getInstance().gsonList(data.toString(), new TypeToken<ArrayList<RelationUserBean>>() {
                    }.getType());

                    storiesRelationUserCallBack.onSuccess(relationUserBeanList);

                } catch (IOException e) {
                    e.printStackTrace();
                    storiesRelationUserCallBack.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    storiesRelationUserCallBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                storiesRelationUserCallBack.onFail();
            }
        });


    }

    public interface DeleteReviewCallback {
        public void onSuccess();

        public void onFail();
    }

    /**
     * Changes a review's status through editStoriesReviewStatus. org.json's getString returns a
     * string even for a number, so both a numeric 0 and the string "0" count as success. Any other
     * code logs the raw JSON and fails.
     */
    public void deleteReview(Map<String, Object> params, final DeleteReviewCallback callback) {
        HttpUtil.getInstance().apiNews().editStoriesReviewStatus(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This early return needs both a non-200 status and a null body. Every other case
                // goes on to read the body.
                if (response.code() != 200 && response.body() == null) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail();
                    return;
                }
                try {
                    ResponseBody responseBody = response.body();
                    String json = responseBody.string();
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    if (!TextUtils.isEmpty(code) && code.equals("0")) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        Loger.e(TAG, "deleteReview json : " + json);
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFail();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.e(TAG, "deleteReview onFailure");
                t.printStackTrace();
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Used only by deleteRecommend; neither method carries data.
     */
    public interface DeleteRecommendCallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * Builds its own parameter map with the story id under the key target, so callers pass only
     * the id. The typed PublicRetCode reply must have code 0; anything else calls onFail.
     */
    public void deleteRecommend(long storiesId, final DeleteRecommendCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("target", storiesId);
        HttpUtil.getInstance().apiNews().deleteRecommend(params).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                if (response.code() != 200 || response.body().getCode() != 0) {
                    callBack.onFail();
                    return;
                }
                callBack.onSuccess();
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                callBack.onFail();
            }
        });
    }

    public interface EditStoriesStatusCallBack {
        public void onSuccess();

        public void onFail();
    }

    /**
     * Runs the same status, body and code checks as editBlockList against the editStoriesStatus
     * endpoint. Success carries no payload.
     */
    public void editStoriesStatus(Map<String, Object> params, EditStoriesStatusCallBack callBack) {
        HttpUtil.getInstance().apiNews().editStoriesStatus(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(TAG, "response.code() != 200");
                        callBack.onFail();
                        return;
                    }

                    ResponseBody body = response.body();
                    String json = body.string();
                    Loger.i(TAG, json);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        Loger.i(TAG, "error response code");
                        callBack.onFail();
                        return;
                    }

                    callBack.onSuccess();

                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                callBack.onFail();
            }
        });
    }

    public interface OperateStoriesCallback {
        public void onSuccess();

        public void onFail();
    }

    /**
     * Follows the same pattern as editStoriesStatus, with one multi-catch for I/O and JSON errors.
     * Success carries no data.
     */
    public void operateStories(Map<String, Object> params, OperateStoriesCallback callback) {
        HttpUtil.getInstance().apiNews().operateStories(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(TAG, "response.code() != 200");
                        callback.onFail();
                        return;
                    }

                    ResponseBody body = response.body();
                    String json = body.string();
                    Loger.i(TAG, json);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        Loger.i(TAG, "error response code");
                        callback.onFail();
                        return;
                    }

                    callback.onSuccess();

                } catch (IOException | JSONException exception) {
                    exception.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                callback.onFail();
            }
        });
    }

    public interface StoriesCollectionListCallback {
        public void onSuccess(List<StoriesBean> storiesBeen);

        public void onFail();
    }

    /**
     * Maps the top-level data array into stories. Unlike storiesList, it neither sorts catch
     * records nor reads ads, and it runs on the Retrofit callback thread. Only the status is
     * checked before the body is read.
     */
    public void storiesCollectionList(Map<String, Object> params, StoriesCollectionListCallback callback) {
        HttpUtil.getInstance().apiNews().storiesCollectionList(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200) {
                        Loger.i(TAG, "response.code() != 200");
                        callback.onFail();
                        return;
                    }

                    ResponseBody body = response.body();
                    String json = body.string();
                    Loger.i(TAG, json);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        Loger.i(TAG, "error response code");
                        callback.onFail();
                        return;
                    }

                    JSONArray data = jsonObject.getJSONArray("data");

                    List<StoriesBean> list = JsonParserHelper.getInstance().gsonList(data.toString(), new TypeToken<ArrayList<StoriesBean>>() {
                    }.getType());

                    callback.onSuccess(list);


                } catch (IOException | JSONException exception) {
                    exception.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                callback.onFail();
            }
        });
    }

    /**
     * onSuccess receives the liker list and also the full ZanBean, so callers can read other
     * fields of the reply.
     */
    public interface StoriesZanListCallback {
        void onSuccess(List<UserBean> userBeen, ZanBean zanBean);

        void onFail();
    }

    /**
     * Uses the typed ZanBean reply and passes on both its data list and the bean itself. A null
     * body always fails through the check that follows the status test.
     */
    public void storiesZanList(Map<String, Object> params, StoriesZanListCallback callback) {
        HttpUtil.getInstance().apiNews().storiesZanList1(params).enqueue(new Callback<ZanBean>() {
            @Override
            public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
                // This branch returns only for a non-200 status that still has a body. A non-200
                // status with no body reaches the null check below and fails there.
                if (response.code() != 200 && response.body() != null) {
                    Loger.e(TAG, "response.code() != 200");
                    callback.onFail();
                    return;
                }
                ZanBean zanBean = response.body();
                if (zanBean == null) {
                    callback.onFail();
                    return;
                }
                if (zanBean.getCode() == 0) {
                    callback.onSuccess(zanBean.getData(), zanBean);
                } else {
                    Loger.e(TAG, "code != ResponseCode.OK");
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ZanBean> call, Throwable t) {
                Loger.e(TAG, "storiesZanList onFailure");
                t.printStackTrace();
                callback.onFail();
            }
        });
    }

    /**
     * onSuccess may receive null; see storeisExtend.
     */
    public interface StoreisExtendCallback {
        public void onSuccess(List<StoriesBean> storiesBeen);

        public void onFail();
    }

    /**
     * Parses on a background thread and delivers on the UI thread, like storiesList. A reply with
     * code 0 and no data key calls onSuccess with null instead of failing, so callers must accept
     * a null list.
     */
    public void storeisExtend(Map<String, Object> params, StoreisExtendCallback callback) {
        HttpUtil.getInstance().apiNews().storeisExtend(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.code() != 200 || response.body() == null) {
                                Loger.i(TAG, "response.code() != 200");
                                fail();
                                return;
                            }

                            ResponseBody body = response.body();
                            String json = body.string();
                            Loger.i(TAG, json);
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.getInt("code");
                            if (code != 0) {
                                Loger.i(TAG, "code : " + code);
                                fail();
                                return;
                            }

                            // has is true even when data holds an explicit JSON null. In that case
                            // getJSONArray throws and the request fails instead of returning null.
                            if (jsonObject.has("data")) {
                                JSONArray data = jsonObject.getJSONArray("data");

                                List<StoriesBean> list = JsonParserHelper.getInstance().gsonList(data.toString(), new TypeToken<ArrayList<StoriesBean>>() {
                                }.getType());

                                success(list);
                            } else {
                                success(null);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            fail();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            fail();
                        }
                    }
                }).start();
            }

            private void success(List<StoriesBean> postList) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(postList);
                    }
                });
            }

            private void fail() {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail();
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                callback.onFail();
            }
        });
    }

    /**
     * onFail receives a message built by ErrorUtil, from either the response, an exception or the
     * transport throwable.
     */
    public interface CheckAuditCallback {
        public void onSuccess();

        public void onFail(String msg);
    }

    /**
     * Reports success without data. On an I/O or parse error the message comes from the caught
     * exception; for a bad status or a non-zero code it comes from the response.
     */
    public void checkAudit(Map<String, Object> params, CheckAuditCallback callback) {
        HttpUtil.getInstance().apiNews().checkAudit(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(TAG, "response.code() != 200");
                        callback.onFail(ErrorUtil.getErrorStr(response));
                        return;
                    }

                    ResponseBody body = response.body();
                    String json = body.string();
                    Loger.i(TAG, json);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        Loger.i(TAG, "error response code");
                        callback.onFail(ErrorUtil.getErrorStr(response));
                        return;
                    }

                    callback.onSuccess();

                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFail(ErrorUtil.getErrorStr(e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail(ErrorUtil.getErrorStr(e));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.e(TAG, "storiesZanList onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * The list element type is the hot-tag bean nested in MyInformation, so tags from this request
     * share a type with the account's tags.
     */
    public interface HotTagsListCallback {
        void onSuccess(List<MyInformation.DataBean.UserHotTagsBean> list);

        void onFail(String msg);
    }

    /**
     * Takes no parameters. When the typed HotTagBean reply has code 0, its data list is passed on.
     * Only a non-200 status fails before body.getCode is read.
     */
    public void hotTagsList(HotTagsListCallback callback) {
        HttpUtil.getInstance().apiNews().hotTagsList().enqueue(new Callback<HotTagBean>() {
            @Override
            public void onResponse(Call<HotTagBean> call, Response<HotTagBean> response) {
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                HotTagBean body = response.body();

                if (body.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");
                    callback.onSuccess(body.getData());
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<HotTagBean> call, Throwable t) {
                Loger.i(TAG, "userCatchrecords onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Used by relatedStories, which calls both methods on the UI thread when a reply arrives.
     */
    public interface RelatedStoriesCallback {
        public void onSuccess(List<StoriesBean> storiesBeen);

        public void onFail();
    }

    /**
     * Uses the same background parse and UI-thread delivery as storeisExtend, but data is required
     * here: a missing data key throws JSONException and fails rather than returning null.
     */
    public void relatedStories(Map<String, Object> params, RelatedStoriesCallback callback) {
        HttpUtil.getInstance().apiNews().relatedStories(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.code() != 200 || response.body() == null) {
                                Loger.i(TAG, "response.code() != 200");
                                fail();
                                return;
                            }

                            ResponseBody body = response.body();
                            String json = body.string();
                            Loger.i(TAG, json);
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.getInt("code");
                            if (code != 0) {
                                Loger.i(TAG, "code : " + code);
                                fail();
                                return;
                            }

                            JSONArray data = jsonObject.getJSONArray("data");

                            List<StoriesBean> list = JsonParserHelper.getInstance().gsonList(data.toString(), new TypeToken<ArrayList<StoriesBean>>() {
                            }.getType());

                            success(list);

                        } catch (IOException e) {
                            e.printStackTrace();
                            fail();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            fail();
                        }
                    }
                }).start();
            }

            private void success(List<StoriesBean> list) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(list);
                    }
                });
            }

            private void fail() {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail();
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                callback.onFail();
            }
        });
    }

    /**
     * onFail receives an ErrorUtil message built from the response, or from the throwable for
     * transport errors.
     */
    public interface StoriesDetailMoreCallback {
        public void onSuccess(StoriesDetailMoreBean bean);

        public void onFail(String msg);
    }

    /**
     * Reads the body as text and maps it with a new Gson instance. A 200 reply with no body
     * returns without calling either callback method, so the caller gets no answer in that case.
     * An I/O error while reading calls onFail with a message built from the response.
     */
    public void storiesDetailMore(Map<String, Object> params, StoriesDetailMoreCallback callback) {
        HttpUtil.getInstance().apiNews().storiesDetailMore(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() != 200) {
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }

                ResponseBody body = response.body();

                if (body == null) {
                    return;
                }

                String string = null;
                try {
                    string = body.string();
                } catch (IOException e) {
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                // Gson parsing sits outside any try. A malformed reply surfaces as a runtime
                // exception thrown from this callback rather than as onFail.
                StoriesDetailMoreBean bean = new Gson().fromJson(string, StoriesDetailMoreBean.class);


                if (bean.getCode() == 0) {
                    // On success the bean is serialized back to JSON only for this log line, using
                    // a second Gson instance.
                    Log.e(TAG, "json: " + new Gson().toJson(bean));

                    callback.onSuccess(bean);
                } else {
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Receives only the data entity of the reply, not the whole AreaNearHomeBean.
     */
    public interface AreaNearbyPlaceCallback {
        public void onSuccess(AreaNearHomeBean.DataEntity areaNearHomeBean);

        public void onFail(String msg);
    }

    /**
     * When the typed AreaNearHomeBean reply has code 0, its data entity is passed on. A non-200
     * status or a non-zero code fails with a message built from the response.
     */
    public void areaNearbyPlace(Map<String, Object> params, AreaNearbyPlaceCallback callback) {
        HttpUtil.getInstance().apiNews().areaNearbyPlace(params).enqueue(new Callback<AreaNearHomeBean>() {
            @Override
            public void onResponse(Call<AreaNearHomeBean> call, Response<AreaNearHomeBean> response) {
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                AreaNearHomeBean body = response.body();

                if (body.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");
                    callback.onSuccess(body.getData());
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<AreaNearHomeBean> call, Throwable t) {
                Loger.i(TAG, "storiesDetailMore onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * onSuccess receives the data list of SecondHandBigCategoriesBean as it is.
     */
    public interface SecondHandBigCategoriesCallback {
        public void onSuccess(List<SecondHandBigCategoriesBean.DataBean> dataBean);

        public void onFail(String msg);
    }

    /**
     * Follows the same typed pattern as areaNearbyPlace. Code 0 passes the category list on; a
     * non-200 status or any other code fails with a message built from the response.
     */
    public void secondHandBigCategories(Map<String, Object> params, SecondHandBigCategoriesCallback callback) {
        HttpUtil.getInstance().apiNews().secondHandBigCategories(params).enqueue(new Callback<SecondHandBigCategoriesBean>() {
            @Override
            public void onResponse(Call<SecondHandBigCategoriesBean> call, Response<SecondHandBigCategoriesBean> response) {
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                SecondHandBigCategoriesBean body = response.body();

                if (body.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");
                    callback.onSuccess(body.getData());
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<SecondHandBigCategoriesBean> call, Throwable t) {
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    public interface StoriesFishingMethodCallback {
        public void onSuccess(List<String> data);

        public void onFail(String msg);
    }

    /**
     * Follows the same typed pattern. On code 0 the data, a plain list of strings, is passed on;
     * failures carry a message that ErrorUtil builds from the response or from the throwable.
     */
    public void storiesFishingMethod(Map<String, Object> params, StoriesFishingMethodCallback callback) {
        HttpUtil.getInstance().apiNews().storiesFishingMethod(params).enqueue(new Callback<StoriesFishingMethodBean>() {
            @Override
            public void onResponse(Call<StoriesFishingMethodBean> call, Response<StoriesFishingMethodBean> response) {
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                StoriesFishingMethodBean body = response.body();

                if (body.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");
                    callback.onSuccess(body.getData());
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<StoriesFishingMethodBean> call, Throwable t) {
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }
}
