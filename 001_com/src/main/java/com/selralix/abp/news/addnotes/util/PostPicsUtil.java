/*
 * Uploads the local image files of a story and writes the returned URLs back into the same story
 * model before handing it on. upLoadPics gathers album entries, catch-record images, logos, origin
 * images and the cover into one list and passes it to the uploader. When nothing qualifies, it
 * fills the content with the album paths and reports success at once. The uploader's result
 * arrives in the listener, which either reports failure or calls updateImgSuss to map each local
 * path to its returned URL. Progress, success and failure all go to the CallBack given to the
 * constructor, always with the same model instance.
 */
package com.selralix.abp.news.addnotes.util;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotes.inter.CallBack;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostPicsUtil {

    /**
     * Shared with every callback: upLoadPics reads it, updateImgSuss changes it in place, and this
     * same instance is passed back through each CallBack method.
     */
    private StoriesModel mStoriesModel;

    /**
     * May be null; each notification checks it first and is skipped when it is.
     */
    private CallBack mCallBack;

    /**
     * Passed as the key argument of onPress for every image-upload progress value.
     */
    public static final String KEY = "PostPics";

    private static final String tag = PostPicsUtil.class.getName();

    public PostPicsUtil(StoriesModel model, CallBack callBack) {
        this.mStoriesModel = model;
        this.mCallBack = callBack;
    }

    /**
     * Created in a field initializer, which runs before the constructor body; its callbacks read
     * mStoriesModel and mCallBack only when invoked, so they see the values the constructor set.
     */
    private UpLoadImage upload = new UpLoadImage(new UpLoadImage.UploadImageListen() {
        @Override
        public void retUpLoadMoreImages(List<LocalMedia> localMedias, String keyId, int surplus, int count) {
            //判断图片是否都成功
            if (surplus > 0) {
                // A surplus above zero is treated as success and leads to the URL mapping; zero or
                // less reports the photo-upload failure message with the unchanged model.
                updateImgSuss(localMedias); //是否都成功
            } else {

                if (mCallBack != null) {
                    mCallBack.onFail(StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote), mStoriesModel);
                }

            }

        }

        @Override
        public void retUpLoadOneImage(LocalMedia localMedia, String keyId, boolean bloop) {


        }

        // Forwards each progress value to onPress under KEY after logging it.
        public void retUpPress(float f) {
            Loger.e(tag, "====press[" + f + "]");
            if (mCallBack != null) {
                mCallBack.onPress(mStoriesModel, KEY, f);
            }
        }

    });




    /**
     * Runs after a successful batch upload. Album entries become image content only when the story
     * has no catch records; with catch records, each record's images, logo and origin image are
     * remapped and one image entry per record is added from its logo. Any exception on the way,
     * for example from trim on a missing URL, is caught and reported through onFail instead of
     * callBack.
     */
    private void updateImgSuss(List<LocalMedia> localMedias) {
        try {

            //本地所有选择的图片集合
            int size = mStoriesModel.getmLocalMedias() != null ? mStoriesModel.getmLocalMedias().size() : 0;
            //把图片复制到内容文章上
            if (mStoriesModel.getCatchrecords() == null) {
                // Reads the returned URL from the album entries themselves rather than from the
                // localMedias argument, so those objects must carry getRetimageUrl once the upload
                // is done.
                for (int i = 0; i < size; i++) {
                    LocalMedia model = mStoriesModel.getmLocalMedias().get(i);

                    StoriesModel.ContentModel contentModel = new StoriesModel.ContentModel();
                    contentModel.setType("i");
                    contentModel.setUrl(model.getRetimageUrl());
                    // findPath returns the first entry with this path, which is this entry unless
                    // an earlier one shares the path; that entry gets the trimmed URL and lends
                    // its description.
                    LocalMedia tempPath = findPath(mStoriesModel.getmLocalMedias(), model.getPath());//根据path查找retPat
                    if (tempPath != null) {

                        tempPath.setRetimageUrl(model.getRetimageUrl().trim());
                        contentModel.setDescription(tempPath.getDescription());

                    }
                    // The content list is created on first use; the same pattern appears wherever
                    // an entry is appended.
                    if (mStoriesModel.getContent() != null) {
                        mStoriesModel.getContent().add(contentModel);
                    } else {
                        mStoriesModel.setContent(new ArrayList<StoriesModel.ContentModel>());
                        mStoriesModel.getContent().add(contentModel);

                    }
                }
            }
            if (mStoriesModel.getCatchrecords() != null) {
                for (CatchRecordModel modelCatsh : mStoriesModel.getCatchrecords()) {
                    if (modelCatsh.getSelectImgList() != null) {
                        //上传后的图片地址集合
                        List<String> allImgList = new ArrayList<>();
                        // Each selected image is looked up in the uploaded batch by its local
                        // path; images with no returned URL are left out of the new list, and that
                        // list replaces the record's images only when it holds at least one URL.
                        for (LocalMedia path : modelCatsh.getSelectImgList()) {
                            String str = findRetPath(localMedias, path.getPath());
                            if (!TextUtils.isEmpty(str)) {
                                path.setRetimageUrl(str);
                                allImgList.add(str);
                            }
                        }
                        //重新赋值
                        if (allImgList.size() > 0)
                            modelCatsh.setImages(allImgList);
                    }
                    // An empty logo falls back to the origin image, so a record that has only an
                    // origin image still yields a content entry.
                    if(TextUtils.isEmpty(modelCatsh.getLogo())){
                        modelCatsh.setLogo(modelCatsh.getOriginImg());
                    }
                    // findRetPath yields null for a path that is not in the batch, so the logo and
                    // the origin image then keep their values.
                    String retLogo = findRetPath(localMedias, modelCatsh.getLogo());
                    if (!TextUtils.isEmpty(retLogo)) {
                        modelCatsh.setLogo(retLogo);
                    }
                    String retOrigin = findRetPath(localMedias, modelCatsh.getOriginImg());
                    if (!TextUtils.isEmpty(retOrigin)) {
                        modelCatsh.setOriginImg(retOrigin);
                    }
                    // After mapping, a logo equal to the origin image clears the origin. Example:
                    // logo empty and origin /a.jpg uploaded as U gives logo U and origin U, so the
                    // origin becomes null.
                    if(!TextUtils.isEmpty(modelCatsh.getLogo())&&!TextUtils.isEmpty(modelCatsh.getOriginImg())){
                        if(modelCatsh.getLogo().equals(modelCatsh.getOriginImg())){
                            modelCatsh.setOriginImg(null);
                        }
                    }

                    //鱼获信息上的图片复制到内容文章上
                    StoriesModel.ContentModel contentModel = new StoriesModel.ContentModel();
                    contentModel.setType("i");
                    // The logo must be non-null here; a record with neither logo nor origin image
                    // throws, which ends in onFail.
                    contentModel.setUrl(modelCatsh.getLogo().trim());
                    if (mStoriesModel.getContent() != null) {
                        mStoriesModel.getContent().add(contentModel);
                    } else {

                        mStoriesModel.setContent(new ArrayList<StoriesModel.ContentModel>());
                        mStoriesModel.getContent().add(contentModel);
                    }

                }

            }
            // Same mapping rule as the logo: a cover not found in the batch keeps its value.
            if (!TextUtils.isEmpty(mStoriesModel.getCover())) {
                String retCover = findRetPath(localMedias, mStoriesModel.getCover());
                if (!TextUtils.isEmpty(retCover)) {
                    mStoriesModel.setCover(retCover);
                }
            }
            // Success is reported once, after every record and the cover have been mapped.
            if (mCallBack != null) {
                mCallBack.callBack(mStoriesModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallBack != null) {
                mCallBack.onFail(StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote), mStoriesModel);
            }
        }


    }


    /**
     * Linear scan returning the first entry whose path equals the given one, or null when none
     * does.
     */
    LocalMedia findPath(List<LocalMedia> localMedias, String path) {
        for (LocalMedia str : localMedias) {
            if (str.getPath().equals(path)) {
                return str;
            }

        }
        return null;
    }

    /**
     * Same scan as findPath, but yields the matching entry's returned URL, which may itself be
     * empty; callers treat empty and null alike.
     */
    String findRetPath(List<LocalMedia> localMedias, String path) {
        for (LocalMedia str : localMedias) {
            if (str.getPath().equals(path)) {
                return str.getRetimageUrl();
            }

        }
        return null;
    }

    //全部都是本地地址，所有都是需要上传的
    public void upLoadPics() {
        // Paths normally join this list through addLocalMedia, so values that are not existing
        // files, such as remote URLs, are skipped and keep their value during mapping.
        List<LocalMedia> allImgList = new ArrayList<>();
        //相册
        if (mStoriesModel.getmLocalMedias() != null) {
            for (LocalMedia path : mStoriesModel.getmLocalMedias()) {
                addLocalMedia(allImgList, path);
            }
        }
        //鱼获登纪得到的
        if (mStoriesModel.getCatchrecords() != null) {
            for (CatchRecordModel modelCatsh : mStoriesModel.getCatchrecords()) {

                if (modelCatsh.getSelectImgList() != null) {
                    // Selected images are added as they are with addAll, without the
                    // file-existence or duplicate check that the other sources get.
                    allImgList.addAll(modelCatsh.getSelectImgList());
                }

                // Logo and origin image are added only when no entry with the same path is present
                // yet, so a logo that is also a selected image is uploaded once.
                if(!TextUtils.isEmpty(modelCatsh.getLogo())){
                    if (findPath(allImgList,modelCatsh.getLogo()) == null)
                        addLocalMedia(allImgList, modelCatsh.getLogo());
                }
                if (!TextUtils.isEmpty(modelCatsh.getOriginImg())) {
                    if (findPath(allImgList, modelCatsh.getOriginImg()) == null)
                        addLocalMedia(allImgList, modelCatsh.getOriginImg());
                }
            }

        }
        //封面
        if (!TextUtils.isEmpty(mStoriesModel.getCover())) {
            addLocalMedia(allImgList, mStoriesModel.getCover());
        }

        // An empty list means nothing local to upload: album paths go into the content unchanged
        // and success is reported without calling the uploader.
        if (allImgList.size() > 0) {
            upload.uploadMorePictures(allImgList, null);

        } else {
            //如果本地没有图片，就全部都图片上传成功状态
            if (mStoriesModel.getmLocalMedias() != null) {
                for (LocalMedia path : mStoriesModel.getmLocalMedias()) {
                    StoriesModel.ContentModel contentModel = new StoriesModel.ContentModel();
                    contentModel.setType("i");
                    contentModel.setUrl(path.getPath());
                    if (mStoriesModel.getContent() != null) {

                        mStoriesModel.getContent().add(contentModel);
                    } else {
                        mStoriesModel.setContent(new ArrayList<StoriesModel.ContentModel>());
                        mStoriesModel.getContent().add(contentModel);

                    }

                }
            }
            if (mCallBack != null) {
                mCallBack.callBack(mStoriesModel);
            }
        }

    }


    /**
     * Wraps a bare path in a new LocalMedia so it passes the same file and duplicate checks.
     */
    void addLocalMedia(List<LocalMedia> allImgList, String path) {
        LocalMedia model = new LocalMedia();
        model.setPath(path);
        addLocalMedia(allImgList, model);
    }

    /**
     * Adds the entry and marks it local only if its path names an existing file and no entry with
     * that path is present; otherwise the list is left unchanged.
     */
    void addLocalMedia(List<LocalMedia> allImgList, LocalMedia model) {

        String path = model.getPath();
        File imgFile = new File(path);
        if (imgFile.exists()) {
            if (findPath(allImgList, path) == null) {//防止重复
                model.setLocal(true);
                allImgList.add(model);
            }
        }
    }
}
