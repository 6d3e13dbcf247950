/*
 * Turns a PublicAction of type upLoadImage into a single-image upload and reports the result as a
 * store change. onAction checks the type against Event and hands the LocalMedia carried in the
 * action to the UpLoadImage built in the constructor. UpLoadImage then calls back into this store
 * through the listener methods. Only the single-image callback emits anything; the progress and
 * multi-image callbacks are empty.
 */
package com.selralix.androidFlux.stores;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.Loger;

import java.util.List;

public class CreaterGroupOneStore extends Store implements UpLoadImage.UploadImageListen {
    String tag = getClass().getName();
    UpLoadImage upload;

    /**
     * The store passes itself as the listener, so every upload it starts reports back into this
     * instance's retUpLoadOneImage.
     */
    public CreaterGroupOneStore() {
        upload = new UpLoadImage(this);
    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            // Event.valueOf throws for any type that is not a constant name, so actions meant for
            // other stores are dropped here before their data is cast.
            try {
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {
                case upLoadImage:
                    // The action type is passed as the upload's type. retUpLoadOneImage emits
                    // success under whatever type it receives.
                    upload.uploadOnePictures((LocalMedia) data.getObject(), String.valueOf(type));
                    break;


            }
        }
    }


    @Override
    public StoreChangeEvent changeEvent(String event, Object object) {
        return new MainStoreEvent(event, object);
    }

    public enum Event {

        upLoadImage,
        upLoadImageFail,


    }


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String event, Object object) {
            super(event, object);
        }
    }

    @Override
    public void retUpPress(float totalPress) {

    }

    @Override
    public void retUpLoadOneImage(LocalMedia imgMsg, String type, boolean isSuccess) {
        // A failed upload is emitted under upLoadImageFail with the image that was being uploaded,
        // so listeners can tell it apart from success by the event type.
        if(isSuccess){
            emitStoreChange(type, imgMsg);
        }else {
            emitStoreChange(Event.upLoadImageFail.name(), imgMsg);
        }
    }

    @Override
    public void retUpLoadMoreImages(List<LocalMedia> imgMsgs, String type, int seqId, int uploadId) {

    }
}
