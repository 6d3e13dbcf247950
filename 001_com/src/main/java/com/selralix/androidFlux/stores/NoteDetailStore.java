/*
 * Turns PublicAction requests for notes, magazines, stories, comments, likes, video links,
 * subscriptions and magazine status into asynchronous network calls, and reports each outcome as a
 * store change event. onAction checks that the action type names a NoteDetialEvent constant and
 * then dispatches on it to a private method that issues one request. That method's callback emits
 * either the same type string with the result or the matching _Fail constant with an error string.
 * Ten request constants are dispatched; the _Fail constants and postVote pass the name check but
 * match no case, so nothing happens for them. changeEvent wraps every emitted pair in
 * MainStoreEvent.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.magazine.model.CommentListModel;
import com.selralix.abp.news.magazine.model.CommentUpModel;
import com.selralix.abp.news.magazine.model.RelatedStoriesModel;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.library.Media.model.VideoUrlModel;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoteDetailStore extends Store {
    /**
     * Constant names serve both as action types matched in onAction and as emitted event keys via
     * name(), so renaming a constant changes the strings on both sides; each request constant has
     * a _Fail partner used only for errors.
     */
    public enum NoteDetialEvent {
        postVote,postVote_Fail,
        MagazineHtml,MagazineHtml_Fail,
        NoteHtml, NoteHtml_Fail,
        NoteList,NoteList_Fail,
        NoteComment,NoteComment_Fail,
        NoteZan,NoteZan_Fail,
        StoreisDetail, StoreisDetail_Fail,
        RelatedStories, RelatedStories_Fail,
        VideoUrl, VideoUrl_Fail,
        SUBSCRIBE,SUBSCRIBE_FAIL,
        EDITMAGAZINESTATUS,EDITMAGAZINESTATUS_FAIL,
    }
    private String tag = "NoteDetailStore";

    @Override
    public void onAction(Action action) {
        // Actions that are not PublicAction are ignored without logging.
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----NoteDetailStore:" + type);
            try {
                // This first valueOf is a probe: a type that names no constant, or a null type,
                // throws here and the action is dropped before its data is cast, so the valueOf in
                // the switch below cannot throw; for example, "NoteZan" reaches storiesZan, while
                // "Foo" returns silently.
                NoteDetialEvent.valueOf(type);
            } catch (Exception e) {
                return;
            }
            // The data must be a PublicActionEntity or the cast throws ClassCastException; the
            // first six cases read its string map via getMap and the last four its object map via
            // getObjMap, so the caller must fill the map that matches the event.
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (NoteDetialEvent.valueOf(type)) {
                case NoteHtml:
                    getNoteDetial(entity.getMap(), type);
                    break;
                case MagazineHtml:
                    getMagazineListDetail(entity.getMap(), type);
                    break;
                case NoteList:
                    storiesReviewList(entity.getMap(), type);
                    break;
                case NoteComment:
                    reviewStories(entity.getMap(), type);
                    break;
                case NoteZan:
                    storiesZan(entity.getMap(), type);
                    break;
                case StoreisDetail:
                    storiesDetail(entity.getMap(), type);
                    break;
                case RelatedStories:
                    ralateDetail(entity.getObjMap(),type);
                    break;
                case VideoUrl:
                    getRealUrl(entity.getObjMap(), type);
                    break;
                case SUBSCRIBE:
                    subscribeUser(entity.getObjMap(), type);
                    break;
                case EDITMAGAZINESTATUS:
                    editorEditMagazineStatus(entity.getObjMap(), type);
                    break;
            }
        }
    }
    private void subscribeUser(final Map<String, Object> map, final String key) {
        Loger.i(tag," 订阅用户：");
        // The cast to long needs a boxed Long under targetUserNo: a missing key fails with
        // NullPointerException and an Integer with ClassCastException, both before any request is
        // made.
        long toUserNo = (long) map.get("targetUserNo");
        // Subscribe and cancel results are emitted the same way, under SUBSCRIBE with the caller's
        // own map as payload; failure emits SUBSCRIBE_FAIL with an empty string rather than an
        // error description.
        MyModule.getInstance().subscribeUser(toUserNo, new MyModule.SubscribeUserCallBack() {
            @Override
            public void onSubscribeSuccess() {
                emitStoreChange(key, map);
            }

            @Override
            public void onCancelSuccess() {
                emitStoreChange(key, map);
            }

            @Override
            public void onFail() {
                String event = NoteDetialEvent.SUBSCRIBE_FAIL.name();
                emitStoreChange(event, "");
            }
        });
    }
    private void editorEditMagazineStatus(final Map<String, Object> map, final String key){
        // status must be present, because toString is called on it in this log line before the
        // request, so a missing status throws NullPointerException and nothing is sent.
        Loger.i(tag," 编辑修改杂志状态："+ map.get("status").toString());
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().editorEditMagazineStatus(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "editorEditMagazineStatus.code():" + response.code());
                // Success needs exactly HTTP 200 and a body; the body is read only for logging,
                // and the emitted payload is the status string from the request map, not the
                // server reply; if reading the body throws, the exception is printed and no event
                // is emitted, since the emit comes after the read.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        String htmlStr = response.body().string();
                        emitStoreChange(key, map.get("status").toString());
                        Log.i(tag, "htmlStr=" + htmlStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // Any other status, for example a 404, lands here with an error string built
                    // from the response.
                    String event = NoteDetialEvent.EDITMAGAZINESTATUS_FAIL.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure runs when no usable response was produced, such as a network error, so
                // the error string is built from the throwable.
                String event = NoteDetialEvent.EDITMAGAZINESTATUS_FAIL.name();
                emitStoreChange(event, ErrorUtil.getErrorStr(t));
            }
        });

    }
    private void getNoteDetial(final Map<String, String> map, final String key) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNote().getNoteDetail(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
              Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    try {
                        // The bytes are decoded as UTF-8 regardless of any charset the response
                        // declares, and the whole HTML string becomes the payload; an IOException
                        // while reading is printed and emits nothing.
                        String htmlStr = new String(response.body().bytes(), "utf-8");
                        emitStoreChange(key, htmlStr);
                        Log.i(tag, "htmlStr=" + htmlStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    String event = NoteDetialEvent.NoteHtml_Fail.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String event = NoteDetialEvent.NoteHtml_Fail.name();
                emitStoreChange(event, ErrorUtil.getErrorStr(t));
            }
        });

    }

    private void getMagazineListDetail(final Map<String, String> map, final String key) {
        // Same flow as getNoteDetial but on the magazine list endpoint, with MagazineHtml_Fail as
        // the error event.
        Call<ResponseBody> call = HttpUtil.getInstance().apiNote().getMagazineListDetail(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    try {
                        String htmlStr = new String(response.body().bytes(), "utf-8");
                        emitStoreChange(key, htmlStr);
                        Log.i(tag, "htmlStr=" + htmlStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    String event = NoteDetialEvent.MagazineHtml_Fail.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String event = NoteDetialEvent.MagazineHtml_Fail.name();
                emitStoreChange(event, ErrorUtil.getErrorStr(t));
            }
        });

    }
    private void storiesReviewList(final Map<String, String> map, final String key) {
        Call<CommentListModel> call = HttpUtil.getInstance().apiNews().storiesReviewList(map);
        call.enqueue(new Callback<CommentListModel>() {
            @Override
            public void onResponse(Call<CommentListModel> call, Response<CommentListModel> response) {
                Log.i(tag, "response.code():" + response.code());
                // For model replies success needs three checks in order: HTTP 200, a non-null
                // body, then an application code of 0; the null check precedes getCode, so a
                // missing body goes to the fail branch instead of throwing. Example: HTTP 200 with
                // code 1 emits NoteList_Fail.
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 ){
                    CommentListModel commentListModel = response.body();
                    emitStoreChange(key, commentListModel);
                }else {
                    String event = NoteDetialEvent.NoteList_Fail.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<CommentListModel> call, Throwable t) {
                String event = NoteDetialEvent.NoteList_Fail.name();
                emitStoreChange(event, ErrorUtil.getErrorStr(t));
            }
        });
    }

    private void storiesDetail(final  Map<String, String> map,final String key){
        Call<StoriesDetailModel> call = HttpUtil.getInstance().apiNews().storiesDetail(map);
        call.enqueue(new Callback<StoriesDetailModel>() {
            @Override
            public void onResponse(Call<StoriesDetailModel> call, Response<StoriesDetailModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 ){
                    StoriesDetailModel storiesDetailModel = response.body();
                    emitStoreChange(key, storiesDetailModel);
                }else {
                    String event = NoteDetialEvent.StoreisDetail_Fail.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<StoriesDetailModel> call, Throwable t) {
                // The only handler in this store that logs the throwable itself before emitting.
                Log.i(tag, "onFailure t="+t.toString());
                String event = NoteDetialEvent.StoreisDetail_Fail.name();
                emitStoreChange(event, ErrorUtil.getErrorStr(t));
            }
        });

    }

    private void storiesZan(final  Map<String, String> map,final String key){
        Call<CodeModel> call = HttpUtil.getInstance().apiNews().storiesZan(map);
        call.enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 ){
                    // The payload is just the code value, which on this branch is always 0, so
                    // listeners receive no other data from the like request.
                    emitStoreChange(key, response.body().getCode());
                }else {
                    String event = NoteDetialEvent.NoteZan_Fail.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
                String event = NoteDetialEvent.NoteZan_Fail.name();
                emitStoreChange(event, ErrorUtil.getErrorStr(t));
            }
        });

    }

    private void reviewStories(final  Map<String, String> map,final String key){
        Call<CommentUpModel> call = HttpUtil.getInstance().apiNews().reviewStories(map);
        call.enqueue(new Callback<CommentUpModel>() {
            @Override
            public void onResponse(Call<CommentUpModel> call, Response<CommentUpModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 ){
                    CommentUpModel commentUpModel = response.body();
                    // The parsed CommentUpModel of the posted comment is emitted as is.
                    emitStoreChange(key, commentUpModel);
                }else {
                    String event = NoteDetialEvent.NoteComment_Fail.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CommentUpModel> call, Throwable t) {
                String event = NoteDetialEvent.NoteComment_Fail.name();
                emitStoreChange(event, ErrorUtil.getErrorStr(t));
            }
        });

    }

    private void ralateDetail(final Map<String, Object> map,final String key){
        // Unlike the other story calls, this one takes the object map and passes it unchanged to
        // ralateStories.
        Call<RelatedStoriesModel> call = HttpUtil.getInstance().apiNews().ralateStories(map);
        call.enqueue(new Callback<RelatedStoriesModel>() {
            @Override
            public void onResponse(Call<RelatedStoriesModel> call, Response<RelatedStoriesModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if(response.code() == 200 && response.body() != null && response.body().getCode() == 0 ){
                    RelatedStoriesModel ralateDetailModel = response.body();
                    emitStoreChange(key, ralateDetailModel);
                }else {
                    String event = NoteDetialEvent.RelatedStories_Fail.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<RelatedStoriesModel> call, Throwable t) {
                String event = NoteDetialEvent.RelatedStories_Fail.name();
                emitStoreChange(event, ErrorUtil.getErrorStr(t));
            }
        });

    }

    private void getRealUrl(final Map<String, Object> map, final String key){
        // videosid must be present and its string form a decimal long, for example "42" becomes
        // 42L; otherwise NullPointerException or NumberFormatException escapes through onAction,
        // since nothing here catches it, and no event is emitted.
        String uuid = map.get("videosid").toString();
        Call<VideoUrlModel> call = HttpUtil.getInstance().apiVideo().getRealUrl(Long.parseLong(uuid));
        call.enqueue(new Callback<VideoUrlModel>() {
            @Override
            public void onResponse(Call<VideoUrlModel> call, Response<VideoUrlModel> response) {
                Log.i(tag, "response.code():" + response.code());
                // The body is null-checked before the status here, with the same outcome as the
                // other handlers.
                if(response.body() != null && response.code() == 200 && response.body().getCode() == 0 ){
                    VideoUrlModel videoUrlModel = response.body();
                    emitStoreChange(key, videoUrlModel);
                }else {
                    String event = NoteDetialEvent.VideoUrl_Fail.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<VideoUrlModel> call, Throwable t) {
                String event = NoteDetialEvent.VideoUrl_Fail.name();
                emitStoreChange(event, ErrorUtil.getErrorStr(t));
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String type, Object bundle) {
        return new MainStoreEvent(type, bundle);
    }

    /**
     * Each store in this package declares its own MainStoreEvent, so instances from this store
     * have a distinct runtime type even though the class adds no fields.
     */
    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type, Object bundle) {
            super(type, bundle);
        }
    }
}
