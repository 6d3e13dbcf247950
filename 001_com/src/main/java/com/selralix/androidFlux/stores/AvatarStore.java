/*
 * Uploads a chosen image as the user's avatar and reports the result through store change events.
 * onAction accepts only UPLOAD_AVATAR and hands three things to the UpLoadImage helper created in
 * the constructor: the LocalMedia, the action type as request id, and the current user number.
 * That helper calls back into retUpLoadOneImage, which records the returned URL and emits the
 * outcome.
 */
package com.selralix.androidFlux.stores;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

import java.util.List;

public class AvatarStore extends Store implements UpLoadImage.UploadImageListen {
    private String tag = getClass().getName();
    /**
     * Static, so the URL from the last successful upload is shared by every AvatarStore instance
     * and readable without one; it stays null until an upload succeeds.
     */
    private static String avatar;

    private UpLoadImage upload;

    public AvatarStore() {
        upload = new UpLoadImage(this);
    }

    public static String getAvatar() {
        return avatar;
    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            PublicAction actionP = (PublicAction) action;
            String operationType = actionP.getType();
            Loger.i(tag, "-----PersonalStore-----" + operationType);
            try {
                AvatarStoreEvent.valueOf(operationType);
            } catch (Exception e) {

                return;
            }
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (AvatarStoreEvent.valueOf(operationType)) {
                case UPLOAD_AVATAR://上传头像
                    // The action type doubles as the request id, which retUpLoadOneImage later
                    // uses as the success event type, so success is emitted as UPLOAD_AVATAR with
                    // the LocalMedia.
                    upload.uploadUserAvatar((LocalMedia) entity.getObject(), operationType, "" + MyPreferences.getUserNo());
                    break;

            }
        }
    }


    @Override
    public StoreChangeEvent changeEvent(String operationType, Object data) {
        return new MainStoreEvent(operationType, data);
    }

    @Override
    public void retUpLoadOneImage(LocalMedia localMedia, String requestId, boolean isSuccess) {
        Loger.i(tag, "/上传一张图回调:" + isSuccess + "     key:" + requestId);
        if (isSuccess) {
            avatar = localMedia.getRetimageUrl();
            emitStoreChange(requestId, localMedia);
        } else {
            // Failures carry no payload, so listeners get only the UPLOAD_AVATAR_FAIL type.
            emitStoreChange(AvatarStoreEvent.UPLOAD_AVATAR_FAIL.name(), null);
        }

    }

    @Override
    public void retUpLoadMoreImages(List<LocalMedia> imgUrlList, String requestId, int maxNumber, int curNumber) {

    }

    @Override
    public void retUpPress(float percent) {

    }

    public enum AvatarStoreEvent {
        UPLOAD_AVATAR,
        UPLOAD_AVATAR_FAIL
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String operationType, Object data) {
            super(operationType, data);
        }
    }

}
