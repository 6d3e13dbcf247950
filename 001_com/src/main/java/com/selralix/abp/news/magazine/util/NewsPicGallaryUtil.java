/*
 * Sends story-screen requests to the news API: story detail, related stories, likes on a story or
 * a comment, the comment list, and posting a comment. Each method enqueues a Retrofit call and
 * treats a reply as success only when the HTTP status is 200, the body is non-null and the model's
 * code is 0. On success it calls SendMessageUtil.sendMessage with the constructor's Handler, a
 * payload and a success id. Otherwise it sends ErrorUtil's error text under the matching _Fail id.
 * The receiving Handler tells results apart only by these integer ids, so the constants below act
 * as the contract between this class and its caller.
 */
package com.selralix.abp.news.magazine.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selralix.abp.news.magazine.adapter.CommentAdapter;
import com.selralix.abp.news.magazine.adapter.NewNoteAdapter;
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

public class NewsPicGallaryUtil {
    /**
     * Uses the runtime class name, so a subclass would log under its own name.
     */
    private String tag = NewsPicGallaryUtil.this.getClass().getName();
    private Context context;

    /**
     * The handler is the only output channel: every request result is sent to it.
     */
    public NewsPicGallaryUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private Handler handler;

    /**
     * Ids come in pairs: a success id and the _Fail id one above it, for example 100 and 102 for
     * story detail, 104 and 105 for a story like. They must stay distinct from any other ids the
     * same Handler handles.
     */
    public static final int StoriesDetail = 100;
    public static final int ReviewStories = 101;
    public static final int StoriesDetail_Fail = 102;
    public static final int ReviewStories_Fail = 103;
    public static final int ZanStories = 104;
    public static final int ZanStories_Fail = 105;
    public static final int StoriesReviewList = 106;
    public static final int StoriesReviewList_Fail = 107;
    public static final int NoteComment = 108;
    public static final int NoteComment_Fail = 109;
    public static final int ZanReviewStories = 110;
    public static final int ZanReviewStories_Fail = 111;
    public static final int ZanRate = 112;
    public static final int ZanRate_Fail = 113;

    public static final int CANORDER = 114;
    public static final int CANORDER_FAIL = 115;
    public static final int COMFIG_GET = 116;
    public static final int COMFIG_GET_FAIL = 117;

    /**
     * On success, posts the StoriesDetailModel under StoriesDetail. Non-200 replies, non-zero
     * codes and network errors post the error text under StoriesDetail_Fail.
     */
    public void storiesDetail(Map<String, String> map) {
        Call<StoriesDetailModel> call = HttpUtil.getInstance().apiNews().storiesDetail(map);
        call.enqueue(new Callback<StoriesDetailModel>() {
            @Override
            public void onResponse(Call<StoriesDetailModel> call, Response<StoriesDetailModel> response) {
                Log.i(tag, "response.code():" + response.code());
                // The checks short-circuit, so getCode() is called only on a non-null body. HTTP
                // 200 with a non-zero code still goes to the failure branch.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    StoriesDetailModel mStoriesDetailModel = response.body();
                    Log.i(tag, "response.code():" + mStoriesDetailModel.toString());
                    SendMessageUtil.sendMessage(mStoriesDetailModel, handler, StoriesDetail);
                } else {
                    // The same ErrorUtil call covers both HTTP errors and replies with a non-zero
                    // code.
                    SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(response), handler, StoriesDetail_Fail);
                    Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<StoriesDetailModel> call, Throwable t) {
                // Network and conversion failures carry the Throwable's error text instead of a
                // response's.
                SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(t), handler, StoriesDetail_Fail);
                Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(t));

            }
        });
    }

    /**
     * On success, posts the RelatedStoriesModel under ReviewStories. Failures post the error text
     * under ReviewStories_Fail.
     */
    public void relateStories(Map<String, Object> map) {
        Call<RelatedStoriesModel> call = HttpUtil.getInstance().apiNews().ralateStories(map);
        call.enqueue(new Callback<RelatedStoriesModel>() {

            @Override
            public void onResponse(Call<RelatedStoriesModel> call, Response<RelatedStoriesModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    RelatedStoriesModel mRelatedStoriesModel = response.body();
                    Log.i(tag, "response.code():" + mRelatedStoriesModel.getData().toString());
                    // The whole model is sent, not just its data, so the receiver reads getData()
                    // itself.
                    SendMessageUtil.sendMessage(mRelatedStoriesModel, handler, ReviewStories);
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


    /**
     * 杂志点赞
     **/
    public void storiesZan(Map<String, String> map) {
        // Likes a story. The request parameters are taken from the map unchanged.
        Call<CodeModel> call = HttpUtil.getInstance().apiNews().storiesZan(map);
        call.enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    Loger.i(tag, "请求成功:" + response.body().getCode());
                    // The payload here is the HTTP status, always 200 on this branch, not the
                    // response model.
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

    /**
     * 点赞其他用户的评论
     */
    public void storiesReviewZan(Map<String, String> map, final CommentAdapter.CommentViewHolder commentViewHolder) {
        Call<CodeModel> call = HttpUtil.getInstance().apiNews().storiesReviewZan(map);
        // The full parameter map is logged before the call is sent.
        Loger.i(tag, map);
        call.enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CodeModel mRelatedStoriesModel = response.body();
                    // The body is checked but not forwarded; only the view holder goes out under
                    // ZanReviewStories.
                    SendMessageUtil.sendMessage(commentViewHolder, handler, ZanReviewStories);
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


    /**
     * 点赞其他用户的评论
     */
    public void storiesReviewZan(Map<String, String> map, final NewNoteAdapter.CommentViewHolder commentViewHolder) {
        Call<CodeModel> call = HttpUtil.getInstance().apiNews().storiesReviewZan(map);
        Loger.i(tag, map);
        call.enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CodeModel mRelatedStoriesModel = response.body();
                    // The payload is the NewNoteAdapter view holder given to this call.
                    SendMessageUtil.sendMessage(commentViewHolder, handler, ZanReviewStories);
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


    /**
     * 获取评论列表
     */
    public void storiesReviewList(Map<String, String> map) {
        // Requests a page of comments using the caller's map as parameters; the parsed
        // CommentListModel is sent whole.
        Call<CommentListModel> call = HttpUtil.getInstance().apiNews().storiesReviewList(map);
        call.enqueue(new Callback<CommentListModel>() {
            @Override
            public void onResponse(Call<CommentListModel> call, Response<CommentListModel> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CommentListModel mRelatedStoriesModel = response.body();
                    SendMessageUtil.sendMessage(mRelatedStoriesModel, handler, StoriesReviewList);
                } else {
                    // Any failure, whether an HTTP error or a non-zero code, is sent under
                    // StoriesReviewList_Fail with ErrorUtil's text.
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

    /**
     * 评论
     */
    public void reviewStories(Map<String, String> map) {
        // Posts a new comment; on success the CommentUpModel from the reply is sent under
        // NoteComment.
        Call<CommentUpModel> call = HttpUtil.getInstance().apiNews().reviewStories(map);
        call.enqueue(new Callback<CommentUpModel>() {

            @Override
            public void onResponse(Call<CommentUpModel> call, Response<CommentUpModel> response) {
                // The status is logged under the fixed tag "tomlin" rather than the class tag
                // field.
                Log.i("tomlin", "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CommentUpModel mCommentUpModel = response.body();
                    SendMessageUtil.sendMessage(mCommentUpModel, handler, NoteComment);
                } else {
                    SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(response), handler, NoteComment_Fail);
                    Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(response));

                }
            }

            @Override
            public void onFailure(Call<CommentUpModel> call, Throwable t) {
                // Network failures send the Throwable's error text, so the Handler sees the same
                // _Fail id as for server-side failures.
                SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(t), handler, NoteComment_Fail);
                Loger.i(tag, "请求失败-=--:" + ErrorUtil.getErrorStr(t));

            }
        });
    }

}
