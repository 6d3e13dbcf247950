package com.selralix.library.imagesfresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bumptech.glide.Glide;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selralix.R;
import com.selralix.util.BitmapUtils;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DisplayImage {

    static Context context;
    static String tag = "DisplayImage";

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    static DisplayImage instance = null;


    /**
     * Drawables for load failure, for the loading placeholder and for avatars; all three are
     * initialised to the same resource. placeholderImageId and defaultAvatar are tested for > 0
     * before use, so a 0 there skips them, while FailureImageId is used without a check.
     */
    int FailureImageId = R.drawable.picture_no;
    int placeholderImageId = R.drawable.picture_no;
    int defaultAvatar = R.drawable.picture_no;

    /**
     * Creates the instance and captures the context on the first call only; later calls return the
     * same object and do not refresh context.
     */
    public static DisplayImage getInstance() {
        if (instance == null) {
            context = Global.CONTEXT;
            instance = new DisplayImage();
        }
        return instance;
    }


    /**
     * Trims the URL and sets the placeholder when one is configured, then hands over to the
     * two-argument displayNetworkImage. That method applies its own failure and placeholder
     * drawables to the same hierarchy and starts the load.
     */
    public void displayImageFromNet(SimpleDraweeView simpleDraweeView, String imgUrl) {

        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrl = imgUrl.trim();
        }

        GenericDraweeHierarchy hierarchy = getHierarchy(simpleDraweeView);
        if (placeholderImageId > 0)
            hierarchy.setPlaceholderImage(placeholderImageId, ScalingUtils.ScaleType.FIT_CENTER);
        simpleDraweeView.setHierarchy(hierarchy);

        displayNetworkImage(simpleDraweeView, imgUrl);
    }


    public void displayResImage2(SimpleDraweeView simpleDraweeView, int imageId) {

        String imgUrl = "res://" + context.getPackageName() + "/" + imageId;
        GenericDraweeHierarchy hierarchy = getHierarchy(simpleDraweeView);
        if (imageId > 0) {
            hierarchy.setPlaceholderImage(imageId, ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setFailureImage(imageId, ScalingUtils.ScaleType.FIT_CENTER);
            hierarchy.setPlaceholderImage(imageId, ScalingUtils.ScaleType.FIT_CENTER);
        }
        simpleDraweeView.setHierarchy(hierarchy);

        Uri uri = Uri.parse(imgUrl);
        // The view's old controller is passed to the builder, and tap-to-retry and animation
        // autoplay are enabled.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true)
                .setOldController(simpleDraweeView.getController())
                .setUri(uri)
                .build();
        simpleDraweeView.setController(controller);

    }

    /**
     * Loads imgUrl untrimmed and, once the final image arrives, makes the view imageWidth wide
     * with a height that keeps the image's aspect ratio. An empty URL shows
     * R.drawable.place_holder instead, and imageView must be non-null.
     */
    public void displayNetworkImage(final SimpleDraweeView imageView, String imgUrl, final int imageWidth) {
        if (StringUtils.isStringNull(imgUrl)) {
            displayResImage(imageView, R.drawable.place_holder);
            return;
        }
        // The view's own LayoutParams object is captured now and mutated later in the callback, so
        // it must be non-null by the time the final image is set.
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            // Runs once the final image is decoded; a null imageInfo leaves the layout untouched.
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                layoutParams.width = imageWidth;
                // Height keeps the image's aspect ratio: with imageWidth 300 and an 800x600 image,
                // 300*600 = 180000, divided by 800 gives 225.0, so the view becomes 300x225. The
                // product is formed in int before the float division, and the result is truncated.
                layoutParams.height = (int) ((float) (imageWidth * height) / width);
                Loger.e("", "=======height" + height + "width" + width);

                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed load is only printed; the view keeps whatever its hierarchy shows for
                // failure.
                ThrowableExtension.printStackTrace(throwable);
            }
        };

        Uri uri = Uri.parse(imgUrl);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true)
                .setOldController(imageView.getController())
                .setUri(uri)
                .build();
        imageView.setController(controller);
    }


    /**
     * Sizes the view from the final image. A nonzero width and height are applied as given;
     * otherwise a positive width or height is kept and the other side is scaled by the image's
     * aspect ratio. Unlike the two-argument overload, the hierarchy is left alone and the
     * controller is built without tap-to-retry, autoplay or the old controller.
     */
    public void displayNetworkImage(final SimpleDraweeView imageView, String imgUrl, final int imageWidth, final int imageHeight) {
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrl = imgUrl.trim();
        }
        if (imageView == null)
            return;
        // The emptiness check runs on the already trimmed string, and an empty URL shows
        // FailureImageId through displayResImage.
        if (StringUtils.isStringNull(imgUrl)) {
            displayResImage(imageView, FailureImageId);
            return;
        }
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                // Any nonzero pair is used as is, including negative values such as
                // ViewGroup.LayoutParams.MATCH_PARENT (-1). If no branch applies (both 0, or one 0
                // and the other negative), the existing params are set back unchanged.
                if (imageWidth != 0 && imageHeight != 0) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                } else if (imageWidth > 0) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = (int) ((float) (height * imageWidth) / width);
                } else if (imageHeight > 0) {
                    layoutParams.height = imageHeight;
                    // Width from a fixed height: a height of 200 with an 800x600 image gives
                    // 800*200/600 = 266.67, truncated to 266.
                    layoutParams.width = (int) ((float) (width * imageHeight) / height);
                }

                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
        };

        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imgUrl))
                .build());
    }


    /**
     * Uses the same sizing rules as the four-argument overload, then reports the chosen width and
     * height to callBack when it is non-null.
     */
    public void displayNetworkImage(final SimpleDraweeView imageView, String imgUrl, final int imageWidth, final int imageHeight, final CallBack callBack) {
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrl = imgUrl.trim();
        }
        if (imageView == null)
            return;
        if (StringUtils.isStringNull(imgUrl)) {
            displayResImage(imageView, FailureImageId);
            return;
        }
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                if (imageWidth != 0 && imageHeight != 0) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                } else if (imageWidth > 0) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = (int) ((float) (height * imageWidth) / width);
                } else if (imageHeight > 0) {
                    layoutParams.height = imageHeight;
                    layoutParams.width = (int) ((float) (width * imageHeight) / height);
                }
                // The callback runs before the params reach the view. When no sizing branch
                // matched, it receives the view's existing values.
                if (callBack != null)
                    callBack.callBack(layoutParams.width, layoutParams.height);
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
        };

        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imgUrl))
                .build());
    }

    // type=0 imageWidth,imageHeight定高宽 长方形
    public void displayNetworkImage(final SimpleDraweeView imageView, String imgUrl, final int imageWidth, final int imageHeight, final int type) {
        // With type 0, a nonzero width and height are applied as given. Any other type treats them
        // as a bounding box and fits the image inside it, keeping its aspect ratio. A single
        // positive dimension behaves as in the four-argument overload.
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrl = imgUrl.trim();
        }
        if (imageView == null)
            return;
        if (StringUtils.isStringNull(imgUrl)) {
            displayResImage(imageView, FailureImageId);
            return;
        }
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                if (imageWidth != 0 && imageHeight != 0) {
                    if (type == 0) {
                        layoutParams.width = imageWidth;
                        layoutParams.height = imageHeight;
                    } else {
                        // t is the width the image would have at the box height. Box 300x200 with
                        // an 800x600 image: t = 200*800/600 = 266, which is at most 300, so the
                        // view is 266x200. With a 1600x400 image, t = 800 exceeds 300, so the
                        // width is capped at 300 and the height becomes 400*300/1600 = 75.
                        int t = (int) ((float) (imageHeight * width) / height);
                        if (t > imageWidth) {
                            layoutParams.width = imageWidth;
                            layoutParams.height = (int) ((float) (height * imageWidth) / width);
                        } else {
                            layoutParams.width = t;
                            layoutParams.height = imageHeight;
                        }
                    }
                } else if (imageWidth > 0) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = (int) ((float) (height * imageWidth) / width);
                } else if (imageHeight > 0) {
                    layoutParams.height = imageHeight;
                    layoutParams.width = (int) ((float) (width * imageHeight) / height);
                }
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
        };

        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imgUrl))
                .build());
    }


    public void displayNetworkImage(final SimpleDraweeView simpleDraweeView, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrl = imgUrl.trim();
        }
        if (simpleDraweeView == null)
            return;
        if (StringUtils.isStringNull(imgUrl)) {
            displayResImage(simpleDraweeView, FailureImageId);
            return;
        }

        GenericDraweeHierarchy hierarchy = getHierarchy(simpleDraweeView);
        // FailureImageId serves as both failure image and placeholder, stretched with FIT_XY to
        // fill the view.
        hierarchy.setFailureImage(FailureImageId, ScalingUtils.ScaleType.FIT_XY);
        hierarchy.setPlaceholderImage(FailureImageId, ScalingUtils.ScaleType.FIT_XY);
        simpleDraweeView.setHierarchy(hierarchy);
        Uri uri = Uri.parse(imgUrl);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true)
                .setOldController(simpleDraweeView.getController())
                .setUri(uri)
                .build();
        simpleDraweeView.setController(controller);
    }


    /**
     * Falls back to defaultAvatar when the URL is empty or the view is null. A null view then
     * reaches displayNetworkImage, which returns without doing anything.
     */
    public void displayAvatarImage(SimpleDraweeView simpleDraweeView, String imgUrl) {
        if (StringUtils.isStringNull(imgUrl) || simpleDraweeView == null) {
            if (defaultAvatar > 0)
                displayResImage(simpleDraweeView, defaultAvatar);
            return;
        }

        GenericDraweeHierarchy hierarchy = getHierarchy(simpleDraweeView);
        if (defaultAvatar > 0) {
            // Both images are R.drawable.default_account, set on the view's hierarchy before
            // displayNetworkImage applies its own failure and placeholder settings to that same
            // hierarchy.
            hierarchy.setFailureImage(R.drawable.default_account, ScalingUtils.ScaleType.FIT_CENTER);
            hierarchy.setPlaceholderImage(R.drawable.default_account, ScalingUtils.ScaleType.FIT_CENTER);
        }
        simpleDraweeView.setHierarchy(hierarchy);

        displayNetworkImage(simpleDraweeView, imgUrl);
    }


    /**
     * For a plain ImageView (a video player's thumbnail): a drawee view goes the Fresco way, any
     * other view is filled through Glide.
     */
    public void displayLocFileImage(ImageView imageView, String path) {
        if (imageView instanceof SimpleDraweeView) {
            displayLocFileImage((SimpleDraweeView) imageView, path);
        } else if (imageView != null && !TextUtils.isEmpty(path)) {
            Glide.with(imageView).load(new File(path)).into(imageView);
        }
    }

    /**
     * A SimpleDraweeView passed as a plain ImageView is routed to the Fresco overload. Any other
     * non-null view is loaded by Glide, with FailureImageId shown on error.
     */
    public void displayNetworkImage(ImageView imageView, String imgUrl) {
        if (imageView instanceof SimpleDraweeView) {
            displayNetworkImage((SimpleDraweeView) imageView, imgUrl);
        } else if (imageView != null) {
            Glide.with(imageView).load(imgUrl).error(FailureImageId).into(imageView);
        }
    }

    /**
     * Plain ImageViews get the resource set directly, without Fresco.
     */
    public void displayResImage(ImageView imageView, int imageId) {
        if (imageView instanceof SimpleDraweeView) {
            displayResImage((SimpleDraweeView) imageView, imageId);
        } else if (imageView != null) {
            imageView.setImageResource(imageId);
        }
    }

    public void displayLocFileImage(SimpleDraweeView simpleDraweeView, String path) {
        // 由字符串转换成Uri
        Uri uri = Uri.parse("file://" + path);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true)
                .setOldController(simpleDraweeView.getController())
                .setUri(uri)
                .build();
        simpleDraweeView.setController(controller);
    }


    public void dislayImg(SimpleDraweeView simpleDraweeView, String pathUrl) {
        if (StringUtils.isStringNull(pathUrl))
            return;

        if (pathUrl.contains("http://") || pathUrl.contains("https://")) {
            displayNetworkImage(simpleDraweeView, pathUrl);
        } else {
            displayLocFileImage(simpleDraweeView, pathUrl);
        }
    }


    /**
     * A height of 0 selects the width-only branch in the sized overloads, so the view is imageW
     * wide with its height taken from the image's aspect ratio. pathUrl must be non-null, since
     * contains is called on it directly.
     */
    public void dislayImg(SimpleDraweeView simpleDraweeView, String pathUrl, int imageW) {
        if (pathUrl.contains("http://") || pathUrl.contains("https://")) {
            displayNetworkImage(simpleDraweeView, pathUrl, imageW, 0);
        } else {
            displayLocFileImage(simpleDraweeView, pathUrl, imageW, 0);
        }
    }


    /**
     * Uses the same routing as the three-argument form and passes both sizes on; only the network
     * branch trims the string.
     */
    public void dislayImg(SimpleDraweeView simpleDraweeView, String pathUrl, int imageW, int imageH) {
        if (pathUrl.contains("http://") || pathUrl.contains("https://")) {
            pathUrl = pathUrl.trim();
            displayNetworkImage(simpleDraweeView, pathUrl, imageW, imageH);
        } else {
            displayLocFileImage(simpleDraweeView, pathUrl, imageW, imageH);
        }
    }

    /**
     * Same as above, with type choosing between a fixed size (0) and fit-inside-box sizing in the
     * sized overloads.
     */
    public void dislayImg(SimpleDraweeView simpleDraweeView, String pathUrl, int imageW, int imageH, int type) {
        if (pathUrl.contains("http://") || pathUrl.contains("https://")) {
            pathUrl = pathUrl.trim();
            displayNetworkImage(simpleDraweeView, pathUrl, imageW, imageH, type);
        } else {
            displayLocFileImage(simpleDraweeView, pathUrl, imageW, imageH, type);
        }
    }


    public void displayLocFileImage(final SimpleDraweeView imageView, String imgUrl, final int imageWidth, final int imageHeight) {
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                if (imageWidth != 0 && imageHeight != 0) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                } else if (imageWidth > 0) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = (int) ((float) (height * imageWidth) / width);
                } else if (imageHeight > 0) {
                    layoutParams.height = imageHeight;
                    layoutParams.width = (int) ((float) (width * imageHeight) / height);
                }

                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
        };

        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse("file://" + imgUrl))
                .build());
    }


    // type=0 imageWidth,imageHeight定高宽 长方形
    public void displayLocFileImage(final SimpleDraweeView imageView, String imgUrl, final int imageWidth, final int imageHeight, final int type) {
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                if (imageWidth != 0 && imageHeight != 0) {
                    if (type == 0) {
                        layoutParams.width = imageWidth;
                        layoutParams.height = imageHeight;
                    } else {
                        int t = (int) ((float) (imageHeight * width) / height);
                        if (t > imageWidth) {
                            layoutParams.width = imageWidth;
                            layoutParams.height = (int) ((float) (height * imageWidth) / width);
                        } else {
                            layoutParams.width = t;
                            layoutParams.height = imageHeight;
                        }
                    }
                } else if (imageWidth > 0) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = (int) ((float) (height * imageWidth) / width);
                } else if (imageHeight > 0) {
                    layoutParams.height = imageHeight;
                    layoutParams.width = (int) ((float) (width * imageHeight) / height);
                }
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
        };

        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse("file://" + imgUrl))
                .build());
    }


    /**
     * Width-only file load: sets the view to imageWidth and derives its height from the image's
     * aspect ratio, with no branch on the given width.
     */
    public void displayLocFileImage(final SimpleDraweeView imageView, String imgUrl, final int imageWidth) {
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                layoutParams.width = imageWidth;
                layoutParams.height = (int) ((float) (height * imageWidth) / width);
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
        };

        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse("file://" + imgUrl))
                .build());
    }


    /**
     * Loads resource imageId through the width-sizing network overload, so the view becomes
     * imageWidth wide with a height from the drawable's aspect ratio. The URI's package part is
     * the fixed string written in resImage.
     */
    public void displayResImage(final SimpleDraweeView simpleDraweeView, int imageId, final int imageWidth) {
        String resImage = "res://com.selnoto/" + imageId;
        displayNetworkImage(simpleDraweeView, resImage, imageWidth);
    }

    public void displayResImage(final SimpleDraweeView simpleDraweeView, int imageId) {
        String resImage = "res://" + context.getPackageName() + "/" + imageId;
        displayNetworkImage(simpleDraweeView, resImage);
    }


    public void displayAssetImage(SimpleDraweeView simpleDraweeView, String filePath) {
        String url = "asset:///" + filePath;
        displayNetworkImage(simpleDraweeView, url);
    }


    public void showAssetFileImage(SimpleDraweeView simpleDraweeView, String fileName, String filePath) {
        String url = "asset:///" + filePath + "/" + fileName + ".png";
        displayNetworkImage(simpleDraweeView, url);
    }


    /**
     * getHierarchy guarantees the rounding params exist, so getRoundingParams() is not null here.
     */
    public void setCircle(SimpleDraweeView simpleDraweeView) {
        GenericDraweeHierarchy hierarchy = getHierarchy(simpleDraweeView);
        hierarchy.getRoundingParams().setRoundAsCircle(true);
        simpleDraweeView.setHierarchy(hierarchy);
    }

    /**
     * The radius goes to RoundingParams.setCornersRadius in pixels; the one-argument overload
     * passes 15.
     */
    public void setRound(SimpleDraweeView simpleDraweeView, int round) {
        GenericDraweeHierarchy hierarchy = getHierarchy(simpleDraweeView);
        hierarchy.getRoundingParams().setCornersRadius(round);
        simpleDraweeView.setHierarchy(hierarchy);
    }

    public void setRound(SimpleDraweeView simpleDraweeView) {
        setRound(simpleDraweeView, 15);
    }

    /**
     * ratio is width divided by height, e.g. 2f makes the view twice as wide as it is tall.
     */
    public void setRatio(SimpleDraweeView simpleDraweeView, float ratio) {
        simpleDraweeView.setAspectRatio(ratio);
    }

    /**
     * getHierarchy resets the fade to 0 on every call, so any later display or rounding call that
     * goes through it undoes this duration; this call must come last.
     */
    public void setFadeDuration(SimpleDraweeView simpleDraweeView, int duration) {
        GenericDraweeHierarchy hierarchy = getHierarchy(simpleDraweeView);
        hierarchy.setFadeDuration(duration);
        simpleDraweeView.setHierarchy(hierarchy);
    }

    /**
     * Returns the view's current hierarchy and builds one from context resources only when the
     * view has none. It also makes sure rounding params exist so setCircle and setRound can mutate
     * them, and it forces the fade to 0 on every call.
     */
    private GenericDraweeHierarchy getHierarchy(SimpleDraweeView simpleDraweeView) {

        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setRoundingParams(new RoundingParams()) //init An empty roundingParams,
                    .build();
        }
        if (hierarchy.getRoundingParams() == null) {
            hierarchy.setRoundingParams(new RoundingParams());
        }
        hierarchy.setFadeDuration(0);
        return hierarchy;
    }


    /**
     * Loads the drawable with no theme applied, from resources of the caller's context.
     */
    public static Drawable getDrawable(Context fContext, int res) {
        return ResourcesCompat.getDrawable(fContext.getResources(), res, null);
    }


    /**
     * Looks url up in Fresco's main disk cache under a SimpleCacheKey of the parsed URI string and
     * decodes the cached file. On a miss or any other failure, the exception is printed and null
     * is returned.
     */
    public Bitmap returnBitmap(String url) {
        try {
            Uri uri = Uri.parse(url);
            FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory()
                    .getMainFileCache()
                    .getResource(new SimpleCacheKey(uri.toString()));
            return BitmapFactory.decodeFile(resource.getFile().getPath());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }


    public void showCountryFlag(SimpleDraweeView simpleDraweeView, String countryCode) {
        String image = "asset:///countryFlag/" + countryCode + ".png";
        displayNetworkImage(simpleDraweeView, image);
    }


    public void showMoonAge(SimpleDraweeView simpleDraweeView, String fileName) {
        String image = "asset:///moonage/" + fileName + ".png";
        displayNetworkImage(simpleDraweeView, image);
    }


    public void showMoonAgeMini(SimpleDraweeView simpleDraweeView, String fileName) {
        String image = "asset:///moonage_mini/" + fileName + ".png";
        displayNetworkImage(simpleDraweeView, image);
    }
    public void showWeatherNewsLeftTide(SimpleDraweeView simpleDraweeView, String fileName) {
        String image = "asset:///weather_image_news_left/" + fileName + ".png";
        Loger.i(tag,"--url:"+image);
        displayNetworkImage(simpleDraweeView, image);
    }
    public void showWeatherCatches(SimpleDraweeView simpleDraweeView, String fileName) {
        String image = "asset:///weather_image_catches/" + fileName + ".png";
        Loger.i(tag,"--url:"+image);
        displayNetworkImage(simpleDraweeView, image);
    }
    public void showWeatherWhite(SimpleDraweeView simpleDraweeView, String fileName) {
        String image = "asset:///weather_image_white/" + fileName + ".png";
        Loger.i(tag,"--url:"+image);
        displayNetworkImage(simpleDraweeView, image);
    }

    /**
     * Prefers a PNG copy written by saveBitmap2 from the decoded cache entry. If that yields
     * nothing, it returns the raw cache file's path, or null when the URL is not cached.
     */
    public String getCacheBitmapPath(String url) {
        Bitmap bt = returnBitmap(url);
        String str = saveBitmap2(bt);
        Loger.i(tag, "_______________________str:" + str);
        if (!StringUtils.isStringNull(str))
            return str;


        Uri uri = Uri.parse(url);
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory()
                .getMainFileCache()
                .getResource(new SimpleCacheKey(uri.toString()));
        if (resource == null)
            return null;
        return resource.getFile().getPath();
    }

    /**
     * Writes b as a PNG to <external storage>/namecard/<current millis>.png and returns that path.
     * On success the bitmap is recycled, so the caller must not draw it afterwards; on a write
     * error, null is returned and b is left as is.
     */
    public String saveBitmap2(Bitmap b) {

        if (b == null)
            return null;

        String name = System.currentTimeMillis() + ".png";
        String path = Environment.getExternalStorageDirectory() + File.separator + "namecard";

        // Any existing file with that name is deleted before a new stream is opened on it.
        File folder = BitmapUtils.creatFile(path, name);
        if (folder.exists()) {
            folder.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(folder);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            b.recycle();
            return path + File.separator + name;
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Receives the layout width and height chosen by the five-argument displayNetworkImage each
     * time a final image is set.
     */
    public interface CallBack {
        void callBack(int w, int h);
    }
}
