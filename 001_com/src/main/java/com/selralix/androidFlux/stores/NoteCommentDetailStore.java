/*
 * Runs four comment requests: loading the second-level reply list, posting a reply, liking a reply
 * and liking the head comment. onAction accepts only actions whose type is a
 * NoteCommentDetialEvent name and routes by the constant's ordinal. Request constants sit at even
 * positions, and each failure constant directly follows its request. Each private method sends one
 * Retrofit call and emits the reply model under the action type, or an error string under a
 * failure name. Both like actions share one method and endpoint, which derives the failure name
 * from the key.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.magazine.model.CommentSecondListModel;
import com.selralix.abp.news.magazine.model.CommentUpModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoteCommentDetailStore extends Store {

    private String tag=this.getClass().getName();

    /**
     * Order and spelling matter: onAction switches on ordinals 0, 2, 4 and 6, and storiesReviewZan
     * builds failure names by appending "_Fail" to the request name.
     */
    public enum NoteCommentDetialEvent{
        NoteCommentDetial,
        NoteCommentDetial_Fail,

        NoteCommentUp,//评论回复二级
        NoteCommentUp_Fail,

        NoteCommentZan,//评论回复点赞
        NoteCommentZan_Fail,

        NoteCommentHeadZan,//评论点赞
        NoteCommentHeadZan_Fail,

    }


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }
    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type=action.getType();
            Loger.i(tag,"-----NoteCommentDetailStore:"+type);
            try {
                NoteCommentDetialEvent.valueOf(type);
            }catch (Exception e){
                return;
            }
            PublicAction.PublicActionEntity actionData = (PublicAction.PublicActionEntity) action.getData();

            // Example: "NoteCommentHeadZan" has ordinal 6 and goes to storiesReviewZan;
            // "NoteCommentUp_Fail" has ordinal 3 and falls to default.
            int indext= NoteCommentDetialEvent.valueOf(type).ordinal();
            switch (indext)  {
                case 0:
                    // The list request takes the Object-valued map from getObjMap, while the three
                    // requests below take the String-valued map from getMap.
                    reviewSecoendReviewList(actionData.getObjMap(),type);
                    break;
                case 2:
                    reviewStories(actionData.getMap(),type);
                 break;
              case 4:
                    // Both like actions hit the same endpoint; only the type passed along tells
                    // their results apart for listeners.
                    storiesReviewZan(actionData.getMap(),type);  
                 break;
                case 6:
                    storiesReviewZan(actionData.getMap(),type);
                 break;


                default:

                    break;
            }
        }
    }

    /**
     *获取评论日之列表
     * */
    private void reviewSecoendReviewList( Map<String, Object> map, final String key) {

        HttpUtil.getInstance().apiNews().reviewSecoendReviewList(map)
                .enqueue(new Callback<CommentSecondListModel>() {
                    @Override
                    public void onResponse(Call<CommentSecondListModel> call, Response<CommentSecondListModel> response) {
                        Log.i(tag,"response.code():"+response.code());

                        // Success needs HTTP 200, a body and a body code of 0; a 200 with another
                        // code is still reported as NoteCommentDetial_Fail.
                        if(response.code()==200&&response.body()!=null&&response.body().getCode()==0){
                            CommentSecondListModel codeModel= response.body();
                            emitStoreChange(key,codeModel);
                        }else {
                            String event = NoteCommentDetialEvent.NoteCommentDetial_Fail.name();
                            emitStoreChange(event, ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentSecondListModel> call, Throwable t) {

                        String event = NoteCommentDetialEvent.NoteCommentDetial_Fail.name();
                        emitStoreChange(event, ErrorUtil.getErrorStr(t));
                    }
                });
    }

    /**
     *添加评论
     * */
    private void reviewStories( Map<String, String> map, final String key) {

        HttpUtil.getInstance().apiNews().reviewStories(map)
                .enqueue(new Callback<CommentUpModel>() {
                    @Override
                    public void onResponse(Call<CommentUpModel> call, Response<CommentUpModel> response) {
                        Log.i(tag,"response.code():"+response.code());

                        if(response.code()==200&&response.body()!=null&&response.body().getCode()==0){
                            CommentUpModel codeModel= response.body();
                            emitStoreChange(key,codeModel);
                        }else {
                            // Failures of the reply post always use NoteCommentUp_Fail, whatever
                            // key was passed in.
                            String event = NoteCommentDetialEvent.NoteCommentUp_Fail.name();
                            emitStoreChange(event, ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentUpModel> call, Throwable t) {
                        String event = NoteCommentDetialEvent.NoteCommentUp_Fail.name();
                        emitStoreChange(event, ErrorUtil.getErrorStr(t));
                    }
                });
    }


    /**
     *评论点赞
     * */
    private void storiesReviewZan( Map<String, String> map, final String key) {

        HttpUtil.getInstance().apiNews().storiesReviewZan(map)
                .enqueue(new Callback<CodeModel>() {
                    @Override
                    public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                        Log.i(tag,"response.code():"+response.code());

                        if(response.code()==200&&response.body()!=null&&response.body().getCode()==0){
                            CodeModel codeModel= response.body();
                            emitStoreChange(key,codeModel);
                        }else {
                            // With key "NoteCommentZan" this emits "NoteCommentZan_Fail", so each
                            // like action gets its own failure event without a fixed constant
                            // here.
                            String event = key + "_Fail";
                            emitStoreChange(event, ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeModel> call, Throwable t) {
                        // Network errors use the same derived name, so a listener waiting on
                        // NoteCommentHeadZan_Fail hears both kinds of failure.
                        String event = key + "_Fail";
                        emitStoreChange(event, ErrorUtil.getErrorStr(t));
                    }
                });
    }

}
