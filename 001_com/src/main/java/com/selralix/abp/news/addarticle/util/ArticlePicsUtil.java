/*
 * Uploads an article's chosen pictures as one batch and reports back through CallBack. upLoadPics
 * copies each media entry that has a path, turning any non-JPG file into a temporary JPG first,
 * and hands the list to the UpLoadImage instance. Its listener forwards success with the stored
 * latch, reports failure as a message, passes on progress, and then deletes the temporary JPGs.
 * The latch and the temporary path list are instance state, so calling upLoadPics again before a
 * result arrives clears that list and replaces the latch.
 */
package com.selralix.abp.news.addarticle.util;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addarticle.inter.CallBack;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ArticlePicsUtil {
    private static String tag = ArticlePicsUtil.class.getName();
    public static String KEY = "ArticlePics";
    private CallBack mCallBack;
    private int mType;
    ArrayList<LocalMedia> mPicLocals;
    private CountDownLatch latch;
    /**
     * Paths of temporary JPGs made by conversion; delUrls deletes only these, never the user's own
     * picture files.
     */
    private List<String> urls = new ArrayList<>();
    private UpLoadImage upload = new UpLoadImage(new UpLoadImage.UploadImageListen() {
        @Override
        public void retUpLoadMoreImages(List<LocalMedia> list, String str, int num, int upNumber) {
            // A positive count takes the success path with the list as sent; zero or less reports
            // the shared upload-failed text.
            if (num > 0) {
                updateImgSuss(list);
            } else {
                if (mCallBack!=null)mCallBack.onFail(StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote));

            }
            // Runs after either outcome, so temporary JPGs are removed even when the upload fails.
            delUrls();
        }

        @Override
        public void retUpPress(float press) {
            // The progress key is KEY plus the type, e.g. "ArticlePics2" for type 2.
            mCallBack.onPress(KEY+mType,press);
        }

        @Override
        public void retUpLoadOneImage(LocalMedia localMedia, String str, boolean suc) {

        }
    });

    public ArticlePicsUtil(ArrayList<LocalMedia> photos, CallBack callBack, int type) {
        this.mPicLocals = photos;
        this.mCallBack = callBack;
        this.mType = type;

    }

    private void updateImgSuss(List<LocalMedia> list) {
        if (mCallBack != null)
            mCallBack.callBack(list,mType,latch);
    }


    public void upLoadPics(CountDownLatch latch) {
        this.latch=latch;
        List<LocalMedia> list = new ArrayList<>();
        urls.clear();
        for (LocalMedia media : mPicLocals) {
            String localUrl = media.getPath();
            if (!TextUtils.isEmpty(localUrl)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setId(media.getId());
                localMedia.setLocal(true);
                // The test is case-insensitive and checks only the suffix: "a.JPG" is kept as it
                // is, while "a.png" or "a.jpeg" is converted and its new path queued for deletion.
                if (!localUrl.toLowerCase().endsWith("jpg")){
                    localUrl= BitmapUtil.toJPG(media.getPath());
                    urls.add(localUrl);
                }
                localMedia.setPath(localUrl);
                list.add(localMedia);
            }
        }
         upload.uploadMorePictures(list, null);
    }

    void delUrls(){
        for (String url:urls){
            File file=new File(url);
            file.delete();
        }
        urls.clear();
    }


}
