// Stands in for PictureSelector 2.x (com.luck.picture) PictureSelectionModel: the picker's options (the fork's extra
// ones included); forResult opens the stand-in's PickerActivity, which asks the system content picker for the chosen
// media kind, single or multiple, and answers with the selection.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int maxVideoNum;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int themeStyleId;
    private int imageSpanCount = 4;
    private int recordVideoSecond;
    private int callType;
    private boolean camera = true;
    private boolean gif;
    private boolean onlySelectVideo;
    private List<LocalMedia> selectionMedias = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel maxVedioNum(int maxVideoNum) {
        this.maxVideoNum = maxVideoNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel compressGrade(int grade) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedias) {
        this.selectionMedias = selectionMedias == null ? new ArrayList<LocalMedia>() : selectionMedias;
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean enable) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel isRat(boolean rat) {
        return this;
    }

    public PictureSelectionModel setmCallType(int callType) {
        this.callType = callType;
        return this;
    }

    public PictureSelectionModel setShowSelectPic(boolean show) {
        return this;
    }

    public PictureSelectionModel setShowNoGpsPic(boolean show) {
        return this;
    }

    public PictureSelectionModel setLongVideo(boolean longVideo) {
        return this;
    }

    public PictureSelectionModel setOnlySelectVideo(boolean onlySelectVideo) {
        this.onlySelectVideo = onlySelectVideo;
        return this;
    }

    /** Opens the picker; its selection arrives in the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        boolean multiple = selectionMode == PictureConfig.MULTIPLE;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        int kind = onlySelectVideo ? PictureConfig.TYPE_VIDEO : mimeType;
        switch (kind) {
            case PictureConfig.TYPE_IMAGE:
                intent.setType("image/*");
                break;
            case PictureConfig.TYPE_VIDEO:
                intent.setType("video/*");
                break;
            case PictureConfig.TYPE_AUDIO:
                intent.setType("audio/*");
                break;
            default:
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                break;
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && maxSelectNum - selectionMedias.size() > 1);
        Intent picker = new Intent(selector.getActivity(), PickerActivity.class).putExtra(PickerActivity.KEY_PICK, intent)
                .putExtra(PickerActivity.KEY_MAX, multiple ? maxSelectNum : 1);
        if (multiple) {
            picker.putExtra(PickerActivity.KEY_SELECTION, new ArrayList<>(selectionMedias));
        }
        selector.getActivity().startActivityForResult(picker, requestCode);
    }
}
