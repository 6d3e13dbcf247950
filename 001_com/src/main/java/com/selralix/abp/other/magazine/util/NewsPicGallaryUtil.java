/*
 * Sends the news and magazine requests over Retrofit and passes each outcome to a caller-supplied
 * Android Handler as a message. Every public method builds a call from HttpUtil's apiNews service
 * with the given parameter map, enqueues it asynchronously, and returns at once. In the callback,
 * a result counts as success only when the HTTP status is 200, the body is non-null and the body's
 * own code is 0. On success a message goes to the handler with the matching success code;
 * otherwise most methods send the paired failure code with an error string from ErrorUtil. Calls
 * share only the handler and the log tag, so they are independent and may run in any order or
 * overlap.
 */
package com.selralix.abp.other.magazine.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selralix.abp.other.magazine.adapter.CommentAdapter;
import com.selralix.abp.other.magazine.adapter.NewNoteAdapter;
import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.magazine.model.CommentListModel;
import com.selralix.abp.news.magazine.model.CommentUpModel;
import com.selralix.abp.news.magazine.model.RelatedStoriesModel;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.SendMessageUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The owner's Handler must switch on the int constants below, because each result arrives only as
 * a message with one of these codes and never as a return value.
 */
public class NewsPicGallaryUtil {
    private Context context;
    /**
     * Receives every success and failure message, carrying the model, status code, view holder or
     * error string as its object.
     */
    private Handler handler;
    //获取具体杂志的内容
    public static final int StoriesDetail = 100;    //获取详情
    /**
     * Success and failure codes are not adjacent numbers: StoriesDetail is 100 but its failure
     * code is 102, while 101 is ReviewStories. Handlers should therefore match on the names, not
     * on arithmetic like code + 1.
     */
    public static final int StoriesDetail_Fail = 102;    //获取详情
    public static final int ReviewStories = 101;        //获取相关文章
    public static final int ReviewStories_Fail = 103;
    public static final int ZanStories = 104;    //点赞收藏
    public static final int ZanStories_Fail = 105;
    public static final int StoriesReviewList = 106;    //获取评论列表
    public static final int StoriesReviewList_Fail = 107;
    public static final int NoteComment = 108;    //发表评论
    public static final int NoteComment_Fail = 109;
    public static final int ZanReviewStories = 110;    //帖子评论点赞
    public static final int ZanReviewStories_Fail = 111;
    public static final int ZanRate = 112;
    public static final int ZanRate_Fail = 113;
    public static final int CANORDER = 114;
    public static final int CANORDER_FAIL = 115;
    public static final int COMFIG_GET = 116;    //获取杂志相关配置
    public static final int COMFIG_GET_FAIL = 117;


    /**
     * Set from the runtime class name, so a subclass would log under its own name.
     */
    private String tag = getClass().getName();

    public NewsPicGallaryUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    //获取文章详情接口
    public void storiesDetail(Map<String, String> map) {
        // The map becomes the request parameters unchanged. The call is only queued, so the result
        // reaches the handler later.
        Call<StoriesDetailModel> call = HttpUtil.getInstance().apiNews().storiesDetail(map);
        call.enqueue(new Callback<StoriesDetailModel>() {
            @Override
            public void onResponse(Call<StoriesDetailModel> call, Response<StoriesDetailModel> response) {
                Log.i(tag, "response.code():" + response.code());
                // The null check runs before getCode(), which keeps an empty body from throwing.
                // An example: status 200 with body code 1 goes to the failure branch.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    StoriesDetailModel storiesDetailModel = response.body();
                    Log.i(tag, "response.code():" + storiesDetailModel.toString());
                    // The success message carries the whole StoriesDetailModel as its object.
                    SendMessageUtil.sendMessage(storiesDetailModel, handler, StoriesDetail);
                } else {
                    SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(response), handler, StoriesDetail_Fail);
                    Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<StoriesDetailModel> call, Throwable t) {
                // Reached on network or conversion errors, where no response exists. The error
                // string then comes from the Throwable instead of the response.
                SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(t), handler, StoriesDetail_Fail);
                Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(t));
            }
        });
    }


    //获取相关帖子
    public void relateStories(Map<String, Object> map) {
        // Unlike the other methods, this one takes Map<String, Object>, so parameter values need
        // not be strings.
        Call<RelatedStoriesModel> call = HttpUtil.getInstance().apiNews().ralateStories(map);
        call.enqueue(new Callback<RelatedStoriesModel>() {
            @Override
            public void onResponse(Call<RelatedStoriesModel> call, Response<RelatedStoriesModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    RelatedStoriesModel relatedStoriesModel = response.body();
                    Log.i(tag, "response.code():" + relatedStoriesModel.getData().toString());
                    // The ReviewStories code carries the related-stories result here, while the
                    // comment list uses StoriesReviewList.
                    SendMessageUtil.sendMessage(relatedStoriesModel, handler, ReviewStories);
                } else {
                    SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(response), handler, ReviewStories_Fail);
                    Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<RelatedStoriesModel> call, Throwable t) {
                SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(t), handler, ReviewStories_Fail);
                Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(t));
            }
        });
    }


    //帖子点赞
    public void storiesZan(Map<String, String> map) {
        Call<CodeModel> call = HttpUtil.getInstance().apiNews().storiesZan(map);
        call.enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    Loger.i(tag, "请求成功:" + response.body().getCode());
                    // The object sent is response.code(), which is always 200 in this branch. The
                    // receiver gets the Integer 200, not the response body.
                    SendMessageUtil.sendMessage(response.code(), handler, ZanStories);
                } else {
                    SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(response), handler, ZanStories_Fail);
                    Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
                SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(t), handler, ZanStories_Fail);
                Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(t));
            }
        });
    }


    //评论点赞
    public void storiesReviewZan(Map<String, String> map, CommentAdapter.CommentViewHolder holder) {
        // The holder is captured by the callback and becomes the success message's object. The
        // handler can then tell which comment row the like was for.
        Call<CodeModel> call = HttpUtil.getInstance().apiNews().storiesReviewZan(map);
        // Logs the parameter map before the call is queued.
        Loger.i(tag, map);
        call.enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CodeModel storiesDetailModel = response.body();
                    // The response body is read into a local variable but not sent. Only the
                    // holder reaches the handler.
                    SendMessageUtil.sendMessage(holder, handler, ZanReviewStories);
                } else {
                    SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(response), handler, ZanReviewStories_Fail);
                    Loger.i(tag, "---请求失败-=--:" + ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
                SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(t), handler, ZanReviewStories_Fail);
                Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(t));
            }
        });
    }

    //评论点赞
    public void storiesReviewZan(Map<String, String> map, NewNoteAdapter.CommentViewHolder holder) {
        // This overload takes a NewNoteAdapter holder and sends the same ZanReviewStories code. A
        // handler that serves both adapters must check the holder's type.
        Call<CodeModel> call = HttpUtil.getInstance().apiNews().storiesReviewZan(map);
        Loger.i(tag, map);
        call.enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CodeModel storiesDetailModel = response.body();
                    SendMessageUtil.sendMessage(holder, handler, ZanReviewStories);
                } else {
                    // Unlike the CommentAdapter overload, failures here send nothing to the
                    // handler and are only logged.
                    Loger.i(tag, "---请求失败-=--:" + ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
                Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(t));
            }
        });
    }


    //获取评论列表
    public void storiesReviewList(Map<String, String> map) {
        // On success the message object is the full CommentListModel.
        Call<CommentListModel> call = HttpUtil.getInstance().apiNews().storiesReviewList(map);
        call.enqueue(new Callback<CommentListModel>() {
            @Override
            public void onResponse(Call<CommentListModel> call, Response<CommentListModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CommentListModel list = response.body();
                    SendMessageUtil.sendMessage(list, handler, StoriesReviewList);
                } else {
                    // A rejected response sends StoriesReviewList_Fail with the error text, so the
                    // list screen can stop waiting for data.
                    SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(response), handler, StoriesReviewList_Fail);
                    Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CommentListModel> call, Throwable t) {
                SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(t), handler, StoriesReviewList_Fail);
                Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(t));
            }
        });
    }


    //发表评论
    public void reviewStories(Map<String, String> map) {
        Call<CommentUpModel> call = HttpUtil.getInstance().apiNews().reviewStories(map);
        call.enqueue(new Callback<CommentUpModel>() {
            @Override
            public void onResponse(Call<CommentUpModel> call, Response<CommentUpModel> response) {
                // This method logs under a fixed "devtag" string rather than the class tag field.
                Log.i("devtag", "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CommentUpModel model = response.body();
                    // The message object is the CommentUpModel from the server, and NoteComment
                    // marks a posted comment.
                    SendMessageUtil.sendMessage(model, handler, NoteComment);
                } else {
                    SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(response), handler, NoteComment_Fail);
                    Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CommentUpModel> call, Throwable t) {
                // A transport failure while posting reaches the handler as NoteComment_Fail, the
                // same code used for a rejected response.
                SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(t), handler, NoteComment_Fail);
                Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(t));
            }
        });
    }


}
