package com.selralix.abp.other.catchesMap.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/** Fresco helpers of the catch cards. */
public class DraweeUtil {

    /**
     * Loads the picture into the view at the given width; once it is decoded, the view's height
     * follows the picture's aspect ratio.
     */
    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String imagePath, final int imageWidth) {
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                if (imageInfo == null || imageInfo.getWidth() <= 0 || layoutParams == null) {
                    return;
                }
                layoutParams.width = imageWidth;
                layoutParams.height = (int) ((float) imageWidth * imageInfo.getHeight() / imageInfo.getWidth());
                simpleDraweeView.setLayoutParams(layoutParams);
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imagePath))
                .build();
        simpleDraweeView.setController(controller);
    }
}
