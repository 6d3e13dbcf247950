/*
 * Turns operation names into asynchronous requests for note, magazine and story detail data, and
 * reports each outcome through one NoteDetailStoreEvent sink given at construction. A caller
 * passes an operation name and a parameter map to sendMessageMap (string values) or
 * sendMessageObjMap (object values). The name is parsed into NoteDetialEvent and dispatched to one
 * private request method. That method either enqueues a Retrofit call or, for subscriptions, calls
 * MyModule. It later emits either the operation's own name with the result or the paired _Fail
 * name with an error value, which is empty for a failed subscription. Apart from the log tag and
 * the sink, no state is kept between calls.
 */
package com.selralix.abp.other.magazine.util;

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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoteDetailUtil {
    private String tag = getClass().getName();
    /**
     * The single sink for every result and failure, set once by the constructor. Only
     * storiesReviewList checks it for null before emitting, so every other request needs a
     * non-null sink.
     */
    NoteDetailStoreEvent event;
    public NoteDetailUtil(NoteDetailStoreEvent event){
        this.event = event;
    }

    /**
     * Routes the six operations that take string-valued parameters. valueOf throws
     * IllegalArgumentException for a name that is not a constant and NullPointerException for
     * null, so the name must match exactly, including case, as in "NoteHtml". Names handled only
     * by sendMessageObjMap, and every _Fail name, fall to default and send nothing. The
     * operationType string is reused unchanged as the success event type.
     */
    public void sendMessageMap(String operationType, Map<String,String> map, Object obj){
        switch (NoteDetialEvent.valueOf(operationType)) {
            case NoteHtml:
                getNoteDetial(map,operationType);
                break;
            case MagazineHtml:
                getMagazineListDetail(map,operationType);
                break;
            //评论
            case NoteList:
                storiesReviewList(map,operationType);
                break;
            case NoteComment:
                reviewStories(map,operationType);
                break;
            //赞
            case NoteZan:
                storiesZan(map,operationType);
                break;
            //详情
            case StoreisDetail:
                storiesDetail(map,operationType);
                break;
            default:
                break;
        }
    }

    /**
     * Same dispatch for the four operations whose parameters are objects. Names that
     * sendMessageMap handles land in default here and are ignored.
     */
    public void sendMessageObjMap(String operationType, Map<String,Object> map, Object obj){
        switch (NoteDetialEvent.valueOf(operationType)) {
            //相关推荐
            case RelatedStories:
                ralateDetail(map,operationType);
                break;
            case VideoUrl:
                getRealUrl(map,operationType);
                break;
            case SUBSCRIBE:
                subscribeUser(map,operationType);
                break;

            case EDITMAGAZINESTATUS:
                editorEditMagazineStatus(map,operationType);
                break;
            default:
                break;
        }
    }

    /**
     * Each request constant is paired with a _Fail constant. On success the constant's own name is
     * emitted as the event type, and on failure the paired _Fail name, so a listener compares the
     * event type string against name().
     */
    public enum NoteDetialEvent{
        MagazineHtml,//获取杂志列表详情
        MagazineHtml_Fail,
        NoteHtml, //获取游记列表详情
        NoteHtml_Fail,
        NoteList,//获取评论列表信息
        NoteList_Fail,
        NoteComment,//评论
        NoteComment_Fail,
        NoteZan,//点赞取消点赞--游记 相关
        NoteZan_Fail,
        StoreisDetail,//本地游记json信息
        StoreisDetail_Fail,
        RelatedStories,//相关推荐
        RelatedStories_Fail,

        VideoUrl,
        VideoUrl_Fail,

        SUBSCRIBE,
        SUBSCRIBE_FAIL,
        EDITMAGAZINESTATUS,
        EDITMAGAZINESTATUS_FAIL,

    }

    /**
     * eventType is a constant name (for magazine list failures, a name taken from
     * NoteDetailStore.NoteDetialEvent), and value is that event's result model, text or error
     * value.
     */
    public interface NoteDetailStoreEvent{
        void emitStoreChange(String eventType, Object value);
    }


    /**
     * Reads targetUserNo from the map; if the key is missing, toString throws NullPointerException
     * before anything is sent. Subscribe success and cancel success both emit the operation key
     * with the original map, so the event alone does not say which one happened. Failure sends
     * SUBSCRIBE_FAIL with an empty string.
     */
    private void subscribeUser(final Map<String,Object> map, final String key){
        Loger.i(tag, " 订阅用户：");
        long targetUserNo = StringUtils.toLong(map.get("targetUserNo").toString());
        Loger.i(tag, " 订阅用户："+targetUserNo);
        MyModule.getInstance().subscribeUser(targetUserNo, new MyModule.SubscribeUserCallBack() {
            @Override
            public void onSubscribeSuccess() {
                event.emitStoreChange(key,map);
            }

            @Override
            public void onCancelSuccess() {
                event.emitStoreChange(key,map);
            }

            @Override
            public void onFail() {
                String failKey=NoteDetialEvent.SUBSCRIBE_FAIL.name();
                event.emitStoreChange(failKey,"");
            }
        });
    }


    /**
     * Sends the whole object map as request parameters. Unlike the other HTTP requests, success
     * reports the map's status value rather than anything from the response.
     */
    private void editorEditMagazineStatus(final Map<String,Object> map, final String key){
        Loger.i(tag, " 编辑修改杂志状态：");
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().editorEditMagazineStatus(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag,"editorEditMagazineStatus.code():"+response.code());
                // On HTTP 200 with a body, the status value is emitted before the body is read,
                // and the body is read only to log it, so a read error is printed after success
                // was already reported. If status is absent, toString throws inside the try, and
                // the exception is printed with no event sent. Any other HTTP code, such as 404,
                // is reported as EDITMAGAZINESTATUS_FAIL.
                if (response.code()==200&&response.body()!=null){
                    try {
                        event.emitStoreChange(key,map.get("status").toString());
                        String htmlStr=response.body().string();
                        Log.i(tag,"htmlStr="+htmlStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    String failKey=NoteDetialEvent.EDITMAGAZINESTATUS_FAIL.name();
                    event.emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String failKey = NoteDetialEvent.EDITMAGAZINESTATUS_FAIL.name();
                event.emitStoreChange(failKey,ErrorUtil.getErrorStr(t));
            }
        });
    }



    private void getNoteDetial(Map<String,String> map,final String key){
        Call<ResponseBody> call = HttpUtil.getInstance().apiNote().getNoteDetail(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag,"response.code():"+response.code());
                // Success needs exactly HTTP 200 and a body. Any other code, including another 2xx
                // such as 204, is reported as NoteHtml_Fail with text from ErrorUtil.
                if (response.code()==200&&response.body()!=null){
                    try {
                        // Decodes the bytes as UTF-8 whatever charset the response declares. A
                        // read failure is reported under the same fail key.
                        String htmlStr=new String(response.body().bytes(), "utf-8");
                        event.emitStoreChange(key,htmlStr);
                        Log.i(tag,"htmlStr="+htmlStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        event.emitStoreChange(NoteDetialEvent.NoteHtml_Fail.name(),ErrorUtil.getErrorStr(e));
                    }
                }else{
                    String failKey=NoteDetialEvent.NoteHtml_Fail.name();
                    event.emitStoreChange(failKey,ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String failKey = NoteDetialEvent.NoteHtml_Fail.name();
                event.emitStoreChange(failKey,ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Same flow as getNoteDetial, but for the magazine list page. Its three failure paths take the
     * key name from NoteDetailStore.NoteDetialEvent rather than from this class's enum.
     */
    private void getMagazineListDetail(Map<String,String> map, final String key){
        Call<ResponseBody> call = HttpUtil.getInstance().apiNote().getMagazineListDetail(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag,"response.code():"+response.code());
                if (response.code()==200&&response.body()!=null){
                    try {
                        String htmlStr=new String(response.body().bytes(), "utf-8");
                        event.emitStoreChange(key,htmlStr);
                        Log.i(tag,"htmlStr="+htmlStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        event.emitStoreChange(NoteDetailStore.NoteDetialEvent.MagazineHtml_Fail.name(),ErrorUtil.getErrorStr(e));
                    }
                }else{
                    String failKey=NoteDetailStore.NoteDetialEvent.MagazineHtml_Fail.name();
                    event.emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String failKey = NoteDetailStore.NoteDetialEvent.MagazineHtml_Fail.name();
                event.emitStoreChange(failKey,ErrorUtil.getErrorStr(t));
            }
        });
    }

    private void storiesReviewList(Map<String,String> map, final String key){
        Call<CommentListModel> call = HttpUtil.getInstance().apiNews().storiesReviewList(map);
        call.enqueue(new Callback<CommentListModel>() {
            @Override
            public void onResponse(Call<CommentListModel> call, Response<CommentListModel> response) {
                Log.i(tag,"response.code():"+response.code());
                // Success needs status 200, a body and a body code of 0. An HTTP 200 whose body
                // code is 1, for example, still goes to NoteList_Fail.
                if (response.code()==200&&response.body()!=null&&response.body().getCode()==0){
                    CommentListModel model=response.body();
                    // Every emit in this callback is skipped when event is null.
                    if (event!=null)
                    event.emitStoreChange(key,model);
                }else{
                    if (event!=null) {
                        String failKey = NoteDetialEvent.NoteList_Fail.name();
                        event.emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                    }
                }
            }
            @Override
            public void onFailure(Call<CommentListModel> call, Throwable t) {
                if (event!=null) {
                    String failKey = NoteDetialEvent.NoteList_Fail.name();
                    event.emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
                }
            }
        });
    }

    /**
     * Loads a story's detail as raw JSON text. OkHttp's string() decodes with the charset from the
     * Content-Type header and falls back to UTF-8, unlike the fixed UTF-8 decoding in the HTML
     * requests.
     */
    private void storiesDetail(Map<String,String> map, final String key){
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().storiesDetailJson(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code()==200&&response.body()!=null){
                    try {
                        String jsonStr=response.body().string();
                        event.emitStoreChange(key,jsonStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        event.emitStoreChange(NoteDetialEvent.StoreisDetail_Fail.name(),ErrorUtil.getErrorStr(e));
                    }
                }else{
                    String failKey=NoteDetialEvent.StoreisDetail_Fail.name();
                    event.emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i(tag,"onFailure t="+t.toString());
                String failKey=NoteDetialEvent.StoreisDetail_Fail.name();
                event.emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }

    private void storiesZan(Map<String,String> map, final String key){
        Call<CodeModel> call = HttpUtil.getInstance().apiNews().storiesZan(map);
        call.enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                Log.i(tag,"response.code():"+response.code());
                if (response.code()==200&&response.body()!=null&&response.body().getCode()==0){
                    Loger.i(tag,"赞------成功");
                    // The emitted value is the body code, which the condition above has already
                    // fixed at 0.
                    event.emitStoreChange(key,response.body().getCode());
                }else{
                    Loger.i(tag,"赞------失败");
                    String failKey=NoteDetialEvent.NoteZan_Fail.name();
                    event.emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
                Loger.i(tag,"赞------失败");
                String failKey=NoteDetialEvent.NoteZan_Fail.name();
                event.emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Posts a comment and on success emits the returned CommentUpModel. It uses the same
     * three-part success test as the comment list, with NoteComment_Fail for every failure.
     */
    private void reviewStories(Map<String,String> map, final String key){
        Call<CommentUpModel> call = HttpUtil.getInstance().apiNews().reviewStories(map);
        call.enqueue(new Callback<CommentUpModel>() {
            @Override
            public void onResponse(Call<CommentUpModel> call, Response<CommentUpModel> response) {
                Log.i(tag,"response.code():"+response.code());
                if (response.code()==200&&response.body()!=null&&response.body().getCode()==0){
                    CommentUpModel model=response.body();
                    event.emitStoreChange(key,model);
                }else{
                    String failKey=NoteDetialEvent.NoteComment_Fail.name();
                    event.emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<CommentUpModel> call, Throwable t) {
                String failKey=NoteDetialEvent.NoteComment_Fail.name();
                event.emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Passes the object-valued map unchanged. The success test and failure reporting match
     * reviewStories, with RelatedStories_Fail as the key.
     */
    private void ralateDetail(Map<String,Object> relateStories, final String key){
        Call<RelatedStoriesModel> call = HttpUtil.getInstance().apiNews().ralateStories(relateStories);
        call.enqueue(new Callback<RelatedStoriesModel>() {
            @Override
            public void onResponse(Call<RelatedStoriesModel> call, Response<RelatedStoriesModel> response) {
                Log.i(tag,"response.code():"+response.code());
                if (response.code()==200&&response.body()!=null&&response.body().getCode()==0){
                    RelatedStoriesModel model=response.body();
                    event.emitStoreChange(key,model);
                }else{
                    String failKey=NoteDetialEvent.RelatedStories_Fail.name();
                    event.emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<RelatedStoriesModel> call, Throwable t) {
                String failKey=NoteDetialEvent.RelatedStories_Fail.name();
                event.emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }

    private void getRealUrl(Map<String,Object> map, final String key){
        // videosid is read and parsed with Long.parseLong before any request is made. A missing
        // key throws NullPointerException and a non-numeric value throws NumberFormatException in
        // the caller's thread, and neither sends a VideoUrl_Fail event.
        String videosid=map.get("videosid").toString();
        Call<VideoUrlModel> call = HttpUtil.getInstance().apiVideo().getRealUrl(Long.parseLong(videosid));
        call.enqueue(new Callback<VideoUrlModel>() {
            @Override
            public void onResponse(Call<VideoUrlModel> call, Response<VideoUrlModel> response) {
                Log.i(tag,"response.code():"+response.code());
                if (response.body()!=null&&response.code()==200&&response.body().getCode()==0){
                    VideoUrlModel model=response.body();
                    event.emitStoreChange(key,model);
                }else{
                    String failKey=NoteDetialEvent.VideoUrl_Fail.name();
                    event.emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<VideoUrlModel> call, Throwable t) {
                String failKey=NoteDetialEvent.VideoUrl_Fail.name();
                event.emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }

}
