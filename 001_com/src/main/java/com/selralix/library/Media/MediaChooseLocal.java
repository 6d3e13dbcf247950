/*
 * Opens the PictureSelector gallery from an Activity with a fixed set of options and asks for the
 * pick through forResult under a request code. The public pictureSelector overloads replace a null
 * selectedList with an empty list, fill defaults for the arguments they omit, and forward to the
 * private builders. Those builders differ in isGif, the preview flags, recording length, the
 * long-video flag, a video limit and the result code. The pictureCrop overloads funnel into one
 * single-image builder with cropping on. pictureOnlySelectVideoSelector uses fixed video-only
 * settings.
 */
package com.selralix.library.Media;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MediaChooseLocal {
    /**
     * openGallery receives ordinal(), so declaration order is the value sent: TYPE_ALL 0,
     * TYPE_IMAGE 1, TYPE_VIDEO 2, TYPE_AUDIO 3. Reordering or inserting constants changes what
     * every call opens.
     */
    public enum MediaType {
        TYPE_ALL,
        TYPE_IMAGE,//图片
        TYPE_VIDEO,//视频
        TYPE_AUDIO,//音频
    }

    /*图片拍摄+相册
    * @param maxSelectNum 最大选择数量
    */
   public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum,List<LocalMedia> selectedList){
       // A null selectedList becomes an empty list first, so selectionMedia is not handed null.
       // The call then fills showCamera true, isShowSelectPic true, callType -1, isShoNogPic false
       // and PictureConfig.CHOOSE_REQUEST, and uses the builder that sets isGif(false). For
       // example, maxSelectNum 9 opens multi-select with up to 9 picks.
       if(selectedList==null){
           selectedList=new ArrayList<>();
       }
       pictureSelector(mContext,mediaType,true,maxSelectNum,selectedList,true,-1,false,PictureConfig.CHOOSE_REQUEST);
   }

    /**
     * Same defaults as the four-argument form, except that callType comes from the caller.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,int callType){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,true,maxSelectNum,selectedList,true,callType,false,PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * As above, with the camera button controlled by isCamera.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,int callType,boolean isCamera){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,isCamera,maxSelectNum,selectedList,true,callType,false,PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * As above, with isShoNogPic forwarded to setShowNoGpsPic.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,int callType,boolean isCamera,boolean isShoNogPic){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,isCamera,maxSelectNum,selectedList,true,callType,isShoNogPic,PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Its first seven parameter types match the previewImage/previewVideo overload. A final int
     * picks this one, and its value becomes the forResult request code; a final boolean picks that
     * one.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,int callType,boolean isCamera,boolean isShoNogPic,int requestCode){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,isCamera,maxSelectNum,selectedList,true,callType,isShoNogPic,requestCode);
    }

    /**
     * Uses the builder with caller-chosen preview flags. Unlike the four-argument form, it sets
     * isGif(true), fixes isShoNogPic to false and returns under PictureConfig.CHOOSE_REQUEST
     * regardless of input.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,int callType,boolean isCamera,boolean previewImage,boolean previewVideo){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,isCamera,maxSelectNum,selectedList,true,callType,false,previewImage,previewVideo);
    }

    /**
     * Single image only. maxSelectNum is 1, so selectionMode gets 1, and isShowSelectPic is false.
     */
    public static void pictureSelector(Activity mContext, boolean isShoNogPic, List<LocalMedia> selectedList, int callType, boolean isCamera){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,MediaType.TYPE_IMAGE,isCamera,1,selectedList,false,callType,isShoNogPic,PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Differs from the recordSecond overload only by a boolean where that one takes an int. A call
     * ending (list, true, 2) lands here, while one ending (list, 30, 2) goes there and passes 30
     * to recordVideoSecond.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,boolean flag,int callType){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,true,maxSelectNum,selectedList,flag,callType,false,PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Like the flag overload above, with the camera button controlled by isCamera. The same
     * boolean-versus-int position separates it from the recordSecond overload that takes isCamera.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,boolean flag,int callType,boolean isCamera){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,isCamera,maxSelectNum,selectedList,flag,callType,false,PictureConfig.CHOOSE_REQUEST);
    }
    /**
     * Adds a separate maxVideoNum limit. isShowSelectPic is fixed to true, and the selection mode
     * still follows maxSelectNum alone, so maxSelectNum 1 stays single-select whatever maxVideoNum
     * is.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, int maxVideoNum, List<LocalMedia> selectedList,boolean isCamera,int callType){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,isCamera,maxSelectNum,maxVideoNum,selectedList,true,callType);
    }

    /**
     * As above, with isShowSelectPic taken from flag. Here isCamera comes before flag in the
     * parameter list.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, int maxVideoNum, List<LocalMedia> selectedList,boolean isCamera,boolean flag,int callType){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,isCamera,maxSelectNum,maxVideoNum,selectedList,flag,callType);
    }

    /**
     * Routes to the recording builder with the camera button shown. That builder makes no
     * setShowSelectPic call, leaving whatever value the builder already holds.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,int recordSecond,int callType){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,true,maxSelectNum,selectedList,recordSecond,callType);
    }
    /**
     * As above, with the camera button controlled by isCamera.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,int recordSecond,int callType,boolean isCamera){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,isCamera,maxSelectNum,selectedList,recordSecond,callType);
    }

    /**
     * Forwards isLongVideo to setLongVideo through a private overload that supplies 0 as the
     * trailing request code.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,int recordSecond,int callType,boolean isCamera,boolean isLongVideo){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,isCamera,maxSelectNum,selectedList,recordSecond,callType,isLongVideo);
    }

    /**
     * Forwards every argument unchanged to the nine-argument builder.
     */
    public static void pictureSelector(Activity mContext, MediaType mediaType, int maxSelectNum, List<LocalMedia> selectedList,int recordSecond,int callType,boolean isCamera,boolean isLongVideo,int requestCode){
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureSelector(mContext,mediaType,isCamera,maxSelectNum,selectedList,recordSecond,callType,isLongVideo,requestCode);
    }


    /*相册选择
    * @param maxSelectNum 最大选择数量
    */
    private static void pictureSelector(Activity mContext,MediaType mediaType,boolean showCamera,int maxSelectNum,List<LocalMedia> selectedList,boolean isShowSelectPic,int callType,boolean isShoNogPic,int resultCode){
        // Builder reached from the overloads without preview, recording or video-limit arguments.
        // It sets isGif(false), both previews on, enableCrop and compress off, and uses resultCode
        // for forResult. Example: maxSelectNum 9 gives selectionMode 2, while 1, 0 or a negative
        // count gives 1.
        PictureSelector.create(mContext)
                .openGallery(mediaType.ordinal())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(maxSelectNum>1? 2 : 1)// 多选 or 单选 PictureConfig.MULTIPLE or  PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                .isCamera(showCamera)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(selectedList)// 是否传入已选图片 List<LocalMedia> list
                .setmCallType(callType)
                .setShowSelectPic(isShowSelectPic)
                .setShowNoGpsPic(isShoNogPic)
                .setLongVideo(false)//是不是长视频
                .forResult(resultCode);//结果回调onActivityResult code
    }

    /**
     * Reached only from the previewImage/previewVideo overload. It differs from the builder above
     * only in isGif(true), the caller's previewImage and previewVideo values, and a fixed
     * PictureConfig.CHOOSE_REQUEST.
     */
    private static void pictureSelector(Activity mContext,MediaType mediaType,boolean showCamera,int maxSelectNum,List<LocalMedia> selectedList,boolean isShowSelectPic,int callType,boolean isShoNogPic,boolean previewImage,boolean previewVideo){
        PictureSelector.create(mContext)
                .openGallery(mediaType.ordinal())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(maxSelectNum>1? 2 : 1)
                .previewImage(previewImage)// 是否可预览图片 true or false
                .previewVideo(previewVideo)// 是否可预览视频 true or false
                .enablePreviewAudio(true)
                .compressGrade(3)
                .isCamera(showCamera)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .compressMode(1)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(true)
                .selectionMedia(selectedList)
                .setmCallType(callType)
                .setShowSelectPic(isShowSelectPic)
                .setShowNoGpsPic(isShoNogPic)
                .setLongVideo(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Recording builder for the recordSecond overloads without isLongVideo. It passes recordSecond
     * to recordVideoSecond, fixes setShowNoGpsPic(false) and setLongVideo(false), and makes no
     * setShowSelectPic call.
     */
    private static void pictureSelector(Activity mContext,MediaType mediaType,boolean showCamera,int maxSelectNum,List<LocalMedia> selectedList,int recordSecond,int callType){
        PictureSelector.create(mContext)
                .openGallery(mediaType.ordinal())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(maxSelectNum>1? 2 : 1)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .compressGrade(3)
                .isCamera(showCamera)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .compressMode(1)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(true)
                .selectionMedia(selectedList)
                .recordVideoSecond(recordSecond)//视频秒数录制 int
                .setmCallType(callType)
                .setShowNoGpsPic(false)
                .setLongVideo(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private static void pictureSelector(Activity mContext,MediaType mediaType,boolean showCamera,int maxSelectNum,List<LocalMedia> selectedList,int recordSecond,int callType,boolean isLongVideo){
        // Gives the long-video path a single builder by filling the trailing int with 0.
        pictureSelector(mContext,mediaType,showCamera,maxSelectNum,selectedList,recordSecond,callType,isLongVideo,0);
    }

    // requestCode is not passed on; the result always comes back with 188
    private static void pictureSelector(Activity mContext,MediaType mediaType,boolean showCamera,int maxSelectNum,List<LocalMedia> selectedList,int recordSecond,int callType,boolean isLongVideo,int requestCode){
        // Identical to the recording builder above, except that setLongVideo takes isLongVideo.
        PictureSelector.create(mContext)
                .openGallery(mediaType.ordinal())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(maxSelectNum>1? 2 : 1)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .compressGrade(3)
                .isCamera(showCamera)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .compressMode(1)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(true)
                .selectionMedia(selectedList)
                .recordVideoSecond(recordSecond)
                .setmCallType(callType)
                .setShowNoGpsPic(false)
                .setLongVideo(isLongVideo)//是不是长视频
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Video-limit builder for the maxVideoNum overloads. It adds maxVedioNum(maxVideoNum), takes
     * isShowSelectPic from the caller, and fixes setShowNoGpsPic and setLongVideo to false.
     */
    private static void pictureSelector(Activity mContext,MediaType mediaType,boolean showCamera,int maxSelectNum,int maxVideoNum,List<LocalMedia> selectedList,boolean isShowSelectPic,int callType){
        PictureSelector.create(mContext)
                .openGallery(mediaType.ordinal())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .maxVedioNum(maxVideoNum)// 最大视频选择数量 int
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(maxSelectNum>1? 2 : 1)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .compressGrade(3)
                .isCamera(showCamera)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .compressMode(1)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(true)
                .selectionMedia(selectedList)
                .setmCallType(callType)
                .setShowSelectPic(isShowSelectPic)
                .setShowNoGpsPic(false)
                .setLongVideo(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /*
    拍照+裁剪
    option={
      aspectX:number;       int
      aspectY：number;      int
      doCircle?:boolean;  //是否是圆形
    }*/
    public static void pictureCrop(Activity mContext, boolean doCircle, List<LocalMedia> selectedList){
        // Goes through the five-argument overload with a 1:1 aspect, then the seven-argument one
        // with the camera on and isRat false. It ends in the full builder with
        // PictureConfig.CHOOSE_REQUEST and the no-GPS flag off. It is the only crop entry that
        // turns a null selectedList into an empty list; the others pass it through unchanged.
        if(selectedList==null){
            selectedList=new ArrayList<>();
        }
        pictureCrop(mContext,doCircle,selectedList,1,1);
    }


    /**
     * Fixed settings: one video, camera button off, a fresh empty preselection, recordVideoSecond
     * 60, callType 2, setLongVideo(true) and setOnlySelectVideo(true). Nothing comes from the
     * caller except the Activity.
     */
    public static void pictureOnlySelectVideoSelector(Activity activity){

        PictureSelector.create(activity)
                .openGallery(MediaType.TYPE_VIDEO.ordinal())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or  PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(new ArrayList<LocalMedia>())// 是否传入已选图片 List<LocalMedia> list
                .recordVideoSecond(60)//视频秒数录制 默认1分钟 int
                .setmCallType(2)
                .setShowNoGpsPic(false)
                .setLongVideo(true)//是不是长视频
                .setOnlySelectVideo(true)//只选择视频.
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    /**
     * Uses PictureConfig.CHOOSE_REQUEST and isShowNopGpsPic false, which also makes the call type
     * 0.
     */
    public static void pictureCrop(Activity mContext,boolean doCircle,List<LocalMedia> selectedList, int aspectX, int aspectY,boolean isCamera,boolean isRat){
        pictureCrop(mContext,doCircle,selectedList,aspectX,aspectY,isCamera,isRat,PictureConfig.CHOOSE_REQUEST,false);
    }


    /**
     * Same, but isNoGpsPic is forwarded, so true gives call type 1.
     */
    public static void pictureCrop(Activity mContext,boolean doCircle,List<LocalMedia> selectedList, int aspectX, int aspectY,boolean isCamera,boolean isRat,boolean isNoGpsPic){
        pictureCrop(mContext,doCircle,selectedList,aspectX,aspectY,isCamera,isRat,PictureConfig.CHOOSE_REQUEST,isNoGpsPic);
    }


    /**
     * Single-image crop builder: openGallery gets TYPE_IMAGE's ordinal 1, with maxSelectNum 1,
     * selectionMode 1, video and audio preview off, and cropping on at aspectX:aspectY. A circular
     * crop hides the crop frame and grid, since both take !doCircle. setmCallType is derived from
     * isShowNopGpsPic, with true giving 1 and false giving 0, so crop callers cannot choose a call
     * type directly.
     */
    public static void pictureCrop(Activity mContext,boolean doCircle, List<LocalMedia> selectedList,int aspectX,int aspectY,boolean isCamera,boolean isRat,int resultCode,boolean isShowNopGpsPic){
        PictureSelector.create(mContext)
                .openGallery(MediaType.TYPE_IMAGE.ordinal())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or  PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次，默认3档 Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                .isCamera(isCamera)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(aspectX,aspectY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
                .isGif(false)// 是否显示gif图片 true or false
                .isRat(isRat)
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(doCircle)// 是否圆形裁剪 true or false
                .showCropFrame(!doCircle)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                .showCropGrid(!doCircle)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(selectedList)// 是否传入已选图片 List<LocalMedia> list
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .setShowNoGpsPic(isShowNopGpsPic)
                .setLongVideo(false)
                .setmCallType(isShowNopGpsPic?1:0)
                .forResult(resultCode);//结果回调onActivityResult code
    }

    /**
     * Defaults isCamera to true and isRat to false.
     */
    public static void pictureCrop(Activity mContext,boolean doCircle,List<LocalMedia> selectedList, int aspectX, int aspectY){
        pictureCrop(mContext,doCircle,selectedList,aspectX,aspectY,true,false);
    }

    /**
     * Defaults isRat to false.
     */
    public static void pictureCrop(Activity mContext,boolean doCircle,List<LocalMedia> selectedList, int aspectX, int aspectY,boolean isCamera){
        pictureCrop(mContext,doCircle,selectedList,aspectX,aspectY,isCamera,false);
    }
}
