/*
 * Turns named request events from a store into asynchronous server calls for note, magazine,
 * story, comment, like, related-story, video and subscription data, and reports each outcome back
 * through the single NoteDetailStoreEvent listener given to the constructor. A caller passes an
 * event name to sendMessageMap or sendMessageObjMap, which picks the private method by the
 * NoteDetialEvent constant of that name and hands it the same name. Most methods enqueue a
 * Retrofit call through HttpUtil; subscription goes through MyModule instead. In most paths the
 * callback emits that name with a payload on success, or the matching _Fail name with an error
 * string from ErrorUtil on failure.
 */
package com.selralix.abp.news.magazine.util;

import android.util.Log;

import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.magazine.model.CommentListModel;
import com.selralix.abp.news.magazine.model.CommentUpModel;
import com.selralix.abp.news.magazine.model.RelatedStoriesModel;
import com.selralix.androidFlux.stores.NoteDetailStore;
import com.selralix.library.Media.model.VideoUrlModel;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class NoteDetailUtil {
    /**
     * Fully qualified name of the runtime class, used as the log tag for every Log and Loger call
     * here.
     */
    private String tag = this.getClass().getName();
    /**
     * Listener that receives every result. postVote and storiesReviewList check it for null before
     * emitting; the other callbacks call it directly, so they need it non-null.
     */
    NoteDetailStoreEvent event;

    public NoteDetailUtil(NoteDetailStoreEvent event) {
        this.event = event;
    }

    /**
     * Dispatches events whose request parameters are string-valued. valueOf throws
     * IllegalArgumentException for a name with no matching constant and NullPointerException for
     * null. A constant with no case here, such as any _Fail name or RelatedStories, is ignored and
     * no request is sent. obj is read only by postVote, and postVote ignores map.
     */
    public void sendMessageMap(String mainEvent, Map<String, String> map, Object obj) {
        switch (NoteDetialEvent.valueOf(mainEvent)) {
            case MagazineHtml:
                getMagazineListDetail(map, NoteDetialEvent.MagazineHtml.name());
                break;
            case postVote:
                postVote(obj, NoteDetialEvent.postVote.name());
                break;
            case NoteHtml:
                getNoteDetial(map, NoteDetialEvent.NoteHtml.name());
                break;
            case NoteList:
                storiesReviewList(map, NoteDetialEvent.NoteList.name());
                break;
            case NoteComment:
                reviewStories(map, NoteDetialEvent.NoteComment.name());
                break;
            case NoteZan:
                storiesZan(map, NoteDetialEvent.NoteZan.name());
                // StoreisDetail goes to storiesDetail and NoteComment goes to reviewStories; each
                // handler emits success under the name passed here.
                break;
            case StoreisDetail:
                storiesDetail(map, NoteDetialEvent.StoreisDetail.name());
                break;
        }
    }

    /**
     * Counterpart of sendMessageMap for handlers whose parameters are Objects; none of its cases
     * reads obj. Names that only sendMessageMap handles are ignored here, and valueOf fails the
     * same way for unknown names.
     */
    public void sendMessageObjMap(String mainEvent, Map<String, Object> map, Object obj) {
        switch (NoteDetialEvent.valueOf(mainEvent)) {
            case RelatedStories:
                ralateDetail(map, NoteDetialEvent.RelatedStories.name());
                break;
            case VideoUrl:
                getRealUrl(map, NoteDetialEvent.VideoUrl.name());
                break;
            case SUBSCRIBE:
                subscribeUser(map, NoteDetialEvent.SUBSCRIBE.name());
                break;
            case EDITMAGAZINESTATUS:
                editorEditMagazineStatus(map, NoteDetialEvent.EDITMAGAZINESTATUS.name());
                break;
        }
    }

    /**
     * Sends obj.toString() as a JSON request body, so obj must render as the JSON the vote
     * endpoint expects. Success emits the raw response text; a non-200 code, a null body, a
     * network failure or a read error each emit postVote_Fail.
     */
    private void postVote(Object obj, String postVote) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"),
                        obj.toString());
        HttpUtil.getInstance().apiNews().storiesVote(requestBody).enqueue(new
                Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        Log.i(tag, "postVote.code():" + response.code());
                        if (response.code() ==
                                200 && response.body() != null) {
                            String htmlStr = null;
                            try {
                                // string() reads and closes the body, so the response text can be
                                // taken only once. If the read throws, postVote_Fail is emitted.
                                htmlStr = response.body().string();
                                if (event != null) {
                                    event.emitStoreChange(postVote,
                                            htmlStr);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (event != null) {
                                    event.emitStoreChange(NoteDetialEvent.postVote_Fail.name(), ErrorUtil.getErrorStr(e));
                                }
                            }
                        } else {
                            if (event != null) {
                                event.emitStoreChange(NoteDetialEvent.postVote_Fail.name(), ErrorUtil.getErrorStr(response));
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (event != null) {
                            event.emitStoreChange(NoteDetialEvent.postVote_Fail.name(),
                                    ErrorUtil.getErrorStr(t));
                        }
                    }
                });
    }


    /**
     * Subscribes to, or cancels a subscription for, the user in the targetUserNo entry through
     * MyModule rather than HttpUtil. A missing targetUserNo throws NullPointerException here,
     * before any call is made.
     */
    private void subscribeUser(Map<String, Object> map, String subscribe) {
        Loger.i(tag, " 订阅用户：");
        long targetUserNo = StringUtils.toLong(map.get("targetUserNo").toString());
        Loger.i(tag, " 订阅用户：" + targetUserNo);
        MyModule.getInstance().subscribeUser(targetUserNo, new MyModule.SubscribeUserCallBack() {
            // Subscribing and cancelling both emit the SUBSCRIBE name with the caller's own map,
            // so the listener cannot tell them apart from this event alone.
            @Override
            public void onSubscribeSuccess() {
                event.emitStoreChange(subscribe, map);
            }

            @Override
            public void onCancelSuccess() {
                event.emitStoreChange(subscribe, map);
            }

            @Override
            public void onFail() {
                // Failure carries an empty-string payload, not an error description.
                event.emitStoreChange(NoteDetialEvent.SUBSCRIBE_FAIL.name(), "");
            }
        });
    }

    /**
     * Sends the map as the request parameters. On success it reports the new status taken from the
     * map, not anything read from the response.
     */
    private void editorEditMagazineStatus(Map<String, Object> map, String status) {
        Loger.i(tag, " 编辑修改杂志状态：");
        HttpUtil.getInstance().apiNews().editorEditMagazineStatus(map).enqueue(new
                Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        Log.i(tag, "editorEditMagazineStatus.code():" + response.code());
                        if (response.code() ==
                                200 && response.body() != null) {
                            try {
                                // The status is emitted before the body is read, so a failing read
                                // is only printed after the listener has already seen success. If
                                // the map has no status key, the NullPointerException is caught
                                // and printed and no event at all is emitted.
                                event.emitStoreChange(status, map.get("status").toString());
                                // The body is read only to log it.
                                String htmlStr = response.body().string();
                                Log.i(tag, "htmlStr=" + htmlStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            event.emitStoreChange(NoteDetialEvent.EDITMAGAZINESTATUS_FAIL.name(), ErrorUtil.getErrorStr(response));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        event.emitStoreChange(NoteDetialEvent.EDITMAGAZINESTATUS_FAIL.name(), ErrorUtil.getErrorStr(t));
                    }
                });
    }

    /**
     * Fetches a note's HTML with the given parameters and emits the decoded text under the
     * NoteHtml name.
     */
    private void getNoteDetial(Map<String, String> map, String NoteHtml) {
        HttpUtil.getInstance().apiNote().getNoteDetail(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null) {

                    try {
                        // The bytes are decoded as UTF-8 explicitly, whatever charset the response
                        // declares. An IOException is printed and reported as NoteHtml_Fail, so the
                        // listener still hears back.
                        String htmlStr = new String(response.body().bytes(), "utf-8");
                        event.emitStoreChange(NoteHtml, htmlStr);
                        Log.i(tag, "htmlStr=" + htmlStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        event.emitStoreChange(NoteDetialEvent.NoteHtml_Fail.name(), ErrorUtil.getErrorStr(e));
                    }
                } else {

                    event.emitStoreChange(NoteDetialEvent.NoteHtml_Fail.name(), ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                event.emitStoreChange(NoteDetialEvent.NoteHtml_Fail.name(), ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Same flow as getNoteDetial against the magazine endpoint, including the explicit UTF-8
     * decoding.
     */
    private void getMagazineListDetail(Map<String, String> map, String MagazineHtml) {
        HttpUtil.getInstance().apiNote().getMagazineListDetail(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null) {

                    try {
                        String htmlStr = new String(response.body().bytes(), "utf-8");
                        event.emitStoreChange(MagazineHtml, htmlStr);
                        Log.i(tag, "htmlStr=" + htmlStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure name comes from NoteDetailStore's NoteDetialEvent enum.
                        // name() returns the constant's identifier, so the string is
                        // MagazineHtml_Fail either way.
                        event.emitStoreChange(NoteDetailStore.NoteDetialEvent.MagazineHtml_Fail.name(), ErrorUtil.getErrorStr(e));
                    }
                } else {

                    event.emitStoreChange(NoteDetailStore.NoteDetialEvent.MagazineHtml_Fail.name(), ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                event.emitStoreChange(NoteDetailStore.NoteDetialEvent.MagazineHtml_Fail.name(), ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Loads a comment list. Success needs HTTP 200, a body and a body code of 0. A 200 with any
     * other code is reported as NoteList_Fail through the same ErrorUtil call used for HTTP
     * errors.
     */
    private void storiesReviewList(Map<String, String> map, String NoteList) {
        HttpUtil.getInstance().apiNews().storiesReviewList(map).enqueue(new
                Callback<CommentListModel>() {
                    @Override
                    public void onResponse(Call<CommentListModel> call,
                                           Response<CommentListModel> response) {
                        Log.i(tag, "response.code():" + response.code());
                        if (response.code() ==
                                200 && response.body() != null && response.body().getCode() == 0) {
                            CommentListModel model = response.body();
                            if (event != null) {
                                event.emitStoreChange(NoteList, model);
                            }

                        } else {
                            if (event != null) {
                                event.emitStoreChange(NoteDetialEvent.NoteList_Fail.name(), ErrorUtil.getErrorStr(response));
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<CommentListModel> call, Throwable t) {
                        if (event != null) {
                            event.emitStoreChange(NoteDetialEvent.NoteList_Fail.name(), ErrorUtil.getErrorStr(t));
                        }
                    }
                });
    }

    /**
     * Fetches story details and emits the raw JSON text without parsing it. The NoteComment
     * parameter receives StoreisDetail from sendMessageMap, and every failure path emits
     * StoreisDetail_Fail.
     */
    private void storiesDetail(Map<String, String> map, String NoteComment) {
        HttpUtil.getInstance().apiNews().storiesDetailJson(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() == 200 && response.body() != null) {

                    try {
                        String model = response.body().string();
                        event.emitStoreChange(NoteComment, model);
                    } catch (IOException e) {
                        e.printStackTrace();
                        event.emitStoreChange(NoteDetialEvent.StoreisDetail_Fail.name(), ErrorUtil.getErrorStr(e));
                    }
                } else {

                    event.emitStoreChange(NoteDetialEvent.StoreisDetail_Fail.name(), ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i(tag, "onFailure t=" + t.toString());
                event.emitStoreChange(NoteDetialEvent.StoreisDetail_Fail.name(), ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Sends a like. On success the payload is the body's code, which on that path is always 0, so
     * it only signals success. A nonzero code, like an HTTP error, goes to NoteZan_Fail.
     */
    private void storiesZan(Map<String, String> map, String NoteZan) {

        HttpUtil.getInstance().apiNews().storiesZan(map).enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    Loger.i(tag, "赞------成功");
                    event.emitStoreChange(NoteZan, response.body().getCode());
                } else {
                    Loger.i(tag, "赞------失败");
                    event.emitStoreChange(NoteDetialEvent.NoteZan_Fail.name(), ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
                Loger.i(tag, "赞------失败");
                event.emitStoreChange(NoteDetialEvent.NoteZan_Fail.name(), ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Posts a comment and emits the parsed CommentUpModel on success. Failures use
     * NoteComment_Fail, which pairs with the NoteComment event that sendMessageMap routes here.
     */
    private void reviewStories(Map<String, String> map, String ReviewStories) {
        HttpUtil.getInstance().apiNews().reviewStories(map).enqueue(new
                Callback<CommentUpModel>() {
                    @Override
                    public void onResponse(Call<CommentUpModel> call,
                                           Response<CommentUpModel> response) {
                        Log.i(tag, "response.code():" + response.code());
                        if (response.code() ==
                                200 && response.body() != null && response.body().getCode() == 0) {
                            CommentUpModel model = response.body();
                            event.emitStoreChange(ReviewStories, model);
                        } else {
                            event.emitStoreChange(NoteDetialEvent.NoteComment_Fail.name(), ErrorUtil.getErrorStr(response));
                        }

                    }

                    @Override
                    public void onFailure(Call<CommentUpModel> call, Throwable t) {
                        event.emitStoreChange(NoteDetialEvent.NoteComment_Fail.name(), ErrorUtil.getErrorStr(t));
                    }
                });
    }

    /**
     * Loads related stories with Object-valued parameters. Success follows the same rule as
     * storiesReviewList: HTTP 200, a body and body code 0.
     */
    private void ralateDetail(Map<String, Object> map, String RelatedStories) {
        HttpUtil.getInstance().apiNews().ralateStories(map).enqueue(new Callback<RelatedStoriesModel>() {
            @Override
            public void onResponse(Call<RelatedStoriesModel> call, Response<RelatedStoriesModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    RelatedStoriesModel model = response.body();
                    event.emitStoreChange(RelatedStories, model);
                } else {
                    event.emitStoreChange(NoteDetialEvent.RelatedStories_Fail.name(), ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<RelatedStoriesModel> call, Throwable t) {
                event.emitStoreChange(NoteDetialEvent.RelatedStories_Fail.name(), ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Resolves a playable URL for the video id held under videosid. The id is parsed
     * synchronously, so a missing key throws NullPointerException and a non-numeric value throws
     * NumberFormatException to the caller of sendMessageObjMap, and no request is sent.
     */
    private void getRealUrl(Map<String, Object> map, String VideoUrl) {
        String videoid = map.get("videosid").toString();
        HttpUtil.getInstance().apiVideo().getRealUrl(Long.parseLong(videoid)).enqueue(new Callback<VideoUrlModel>() {
            @Override
            public void onResponse(Call<VideoUrlModel> call, Response<VideoUrlModel> response) {
                Log.i(tag, "response.code():" + response.code());
                // The null check comes first here, but with && the outcome matches the other
                // handlers: success needs a body, HTTP 200 and body code 0.
                if (response.body() != null && response.code() == 200 && response.body().getCode() == 0) {

                    VideoUrlModel model = response.body();
                    event.emitStoreChange(VideoUrl, model);

                } else {

                    event.emitStoreChange(NoteDetialEvent.VideoUrl_Fail.name(), ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<VideoUrlModel> call, Throwable t) {

                event.emitStoreChange(NoteDetialEvent.VideoUrl_Fail.name(), ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Event names shared by callers and the listener. Names without _Fail are the requests callers
     * dispatch and the types emitted on success; each _Fail name is only emitted, never
     * dispatched. Both dispatch methods look up these identifiers with valueOf, so renaming a
     * constant changes the string that callers and listeners must use.
     */
    public enum NoteDetialEvent {
        postVote,
        postVote_Fail,
        MagazineHtml,
        MagazineHtml_Fail,
        NoteHtml,
        NoteHtml_Fail,
        NoteList,
        NoteList_Fail,
        NoteComment,
        NoteComment_Fail,
        NoteZan,
        NoteZan_Fail,
        StoreisDetail,
        StoreisDetail_Fail,
        RelatedStories,
        RelatedStories_Fail,
        VideoUrl,
        VideoUrl_Fail,
        SUBSCRIBE,
        SUBSCRIBE_FAIL,
        EDITMAGAZINESTATUS,
        EDITMAGAZINESTATUS_FAIL,
    }

    /**
     * Receiver of every outcome. type is a NoteDetialEvent name, and date is the payload: a
     * String, a response model, the request map, the body code, or an error string from ErrorUtil.
     */
    public interface NoteDetailStoreEvent {
        void emitStoreChange(String type, Object date);
    }


}
