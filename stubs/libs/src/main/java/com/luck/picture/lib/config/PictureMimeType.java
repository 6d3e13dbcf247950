// Stands in for PictureSelector 2.x (com.luck.picture) PictureMimeType: media kinds and MIME helpers.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }

    /** 1 image, 2 video, 3 audio, from a MIME type such as "video/mp4"; anything else counts as an image. */
    public static int isPictureType(String pictureType) {
        if (pictureType != null) {
            if (pictureType.toLowerCase().startsWith("video")) {
                return PictureConfig.TYPE_VIDEO;
            }
            if (pictureType.toLowerCase().startsWith("audio")) {
                return PictureConfig.TYPE_AUDIO;
            }
        }
        return PictureConfig.TYPE_IMAGE;
    }

    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http") || path.startsWith("https"));
    }
}
