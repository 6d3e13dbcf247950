/*
 * Flux store for three comment actions on a fishing place: loading the review and like list,
 * posting a review, and liking a review. onAction checks the type against FieldCommentsEvent, then
 * sends the action's map to the matching Retrofit call. Each call emits under the incoming type on
 * a reply with a body, HTTP 200 and body code 0. Otherwise it emits that request's own _Fail type
 * with an error string from ErrorUtil, on bad replies and network failures alike. Unknown types
 * are ignored.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.magazine.model.CommentUpModel;
import com.selralix.abp.find.fishfield.model.FishFieldCommentsModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldCommentsStore extends Store {

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String operationType = action.getType();
            Loger.i("shenlong", "-----FieldGalleryStore:" + operationType);
            try {
                // valueOf throws for names outside the enum, so actions for other stores return
                // here; the _Fail names pass this check but match no case.
                FieldCommentsEvent.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity messageAction = (PublicAction.PublicActionEntity) action.getData();
            switch (FieldCommentsEvent.valueOf(operationType)) {
                case FieldCommentsList:
                    Map<String, String> map = messageAction.getMap();
                    fishPlaceReviewAndZanList(map, operationType);
                    break;
                case FieldComment:
                    Map<String, String> mapC = messageAction.getMap();
                    reviewFishPlace(mapC, operationType);
                    break;
                case FieldZan:
                    Map<String, String> mapZ = messageAction.getMap();
                    fishPlaceReviewZan(mapZ, operationType);
                    break;

            }

        }
    }

    private void fishPlaceReviewAndZanList(Map<String,String> map,String key) {

        // The whole action map goes out as the request parameters, unchanged.
        Call<FishFieldCommentsModel> call = HttpUtil.getInstance().apiOther().fishPlaceReviewAndZanList(map);
        call.enqueue(new Callback<FishFieldCommentsModel>() {
            @Override
            public void onResponse(Call<FishFieldCommentsModel> call, Response<FishFieldCommentsModel> response) {
                Log.i("shenlong", "response.code():" + response.code());
                if (response.body() != null && response.code() == 200 && response.body().getCode() == 0) {
                    FishFieldCommentsModel fishFieldCommentsModel= response.body();
                    emitStoreChange(key, fishFieldCommentsModel);
                } else {
                    String failKey = FieldCommentsEvent.FieldCommentsList_Fail.name();
                    emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<FishFieldCommentsModel> call, Throwable t) {
                String failKey = FieldCommentsEvent.FieldCommentsList_Fail.name();
                emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }




    private void reviewFishPlace(Map<String,String> map,String key) {
        String placeId = map.get("placeId");
        // placeId is taken out of the map so it is sent only as its own argument and not also
        // among the review fields; this changes the map held by the action.
        map.remove("placeId");
        Call<CommentUpModel> call = HttpUtil.getInstance().apiOther().reviewFishPlace(placeId,map);
        call.enqueue(new Callback<CommentUpModel>() {
            @Override
            public void onResponse(Call<CommentUpModel> call, Response<CommentUpModel> response) {
                Log.i("shenlong", "response.code():" + response.code());
                // A body is required before getCode() is read; HTTP 200 with a nonzero code is
                // treated as a failed review.
                if (response.body() != null &&  response.code() == 200 && response.body().getCode() == 0) {
                    CommentUpModel commentUpModel= response.body();
                    // Listeners receive FieldComment with the CommentUpModel from the server.
                    emitStoreChange(key, commentUpModel);
                } else {
                    String failKey = FieldCommentsEvent.FieldComment_Fail.name();
                    emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<CommentUpModel> call, Throwable t) {
                String failKey = FieldCommentsEvent.FieldComment_Fail.name();
                emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }

    private void fishPlaceReviewZan(Map<String,String> map,String key) {
        String placeId = map.get("placeId");
        // The reviewid key is read with that exact casing; if it is absent the call is sent with
        // null.
        String reviewid = map.get("reviewid");
        Log.i("shenlong", "reviewid=" + reviewid);
        Call<CodeModel> call = HttpUtil.getInstance().apiOther().fishPlaceReviewZan(placeId,reviewid);
        call.enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                Log.i("shenlong", "response.code():" + response.code());
                if (response.body() != null && response.code() == 200 && response.body().getCode() == 0) {
                    // The payload is the int body code, which is 0 here because the check above
                    // required it, so listeners learn only that the like succeeded.
                    int code= response.body().getCode();
                    emitStoreChange(key, code);
                } else {
                    // Like failures are emitted on FieldZan_Fail, separate from review failures.
                    String failKey = FieldCommentsEvent.FieldZan_Fail.name();
                    emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
                String failKey = FieldCommentsEvent.FieldZan_Fail.name();
                emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }


    @Override
    public Store.StoreChangeEvent changeEvent(String operationType, Object object) {
        // Every emitted type and payload is wrapped in this store's own event class.
        return new MainStoreEvent(operationType, object);
    }

    public class MainStoreEvent extends Store.StoreChangeEvent {

        public MainStoreEvent(String operationType, Object object) {

            super(operationType, object);
        }


    }

    //for store callback operationtype
    public enum FieldCommentsEvent {
        /**
         * Each request type is followed by its failure type; only FieldCommentsList, FieldComment
         * and FieldZan are handled as incoming actions, and the _Fail names are only emitted.
         */
        FieldCommentsList,
        FieldCommentsList_Fail,
        FieldComment,
        FieldComment_Fail,
        FieldZan,
        FieldZan_Fail

    }
}
