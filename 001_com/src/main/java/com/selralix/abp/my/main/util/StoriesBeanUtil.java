/*
 * Turns a locally drafted StoriesModel into a StoriesBean so a post still being uploaded can be
 * shown in the story list. The bean is marked as sending and filled with the current user's
 * profile from MyPreferences, the catch records, and media or cover data chosen by the model's
 * type. Types that match none of the branches keep only the common fields.
 */
package com.selralix.abp.my.main.util;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.preferences.MyPreferences;

import java.util.ArrayList;
import java.util.List;

public class StoriesBeanUtil {

    /**
     * 把要发表的的notes转化为conversation展示
     */
    public static StoriesBean transferBean(StoriesModel model){
        StoriesBean storiesBean = new StoriesBean();
        // Marks the bean as a pending local post rather than one loaded from the server.
        storiesBean.setSending(true);
        int type = model.getType();
        storiesBean.setType(type);
        // Only type 4 gets view type 6; every other type, including unknown ones, uses view type
        // 0.
        if(type==4){
            storiesBean.setViewType(6);
        }else {
            storiesBean.setViewType(0);
        }
        storiesBean.setKey(model.getKey());

        MyInformation.DataBean myInformation = MyPreferences.getMyInformationData();
        // With no stored profile the avatar, nickname and poster stay unset, and the rest of the
        // bean is still built.
        if(myInformation!=null){
            storiesBean.setAvatar(myInformation.getAvatar());
            storiesBean.setNickname(myInformation.getNickname());
            StoriesBean.StoriesPosterBean storiesPosterBean = new StoriesBean.StoriesPosterBean();
            storiesPosterBean.setAvatar(myInformation.getAvatar());
            storiesPosterBean.setNickname(myInformation.getNickname());
            storiesPosterBean.setAuthenticateInfo(myInformation.getAuthenticateInfo());
            storiesBean.setStoriesPoster(storiesPosterBean);
        }
        ArrayList<CatchRecordModel> catchRecordModels = model.getCatchrecords();
        // A null or empty record list leaves catchrecords unset instead of setting an empty list.
        if(catchRecordModels!=null&&catchRecordModels.size()>0){
            List<StoriesBean.CatchrecordBean> catchrecordBeans = new ArrayList<>();
            // Copies the five shown fields one record at a time into a new list, keeping the
            // original order.
            for(int i=0;i<catchRecordModels.size();i++){
                CatchRecordModel catchRecordModel = catchRecordModels.get(i);
                StoriesBean.CatchrecordBean catchrecordBean = new StoriesBean.CatchrecordBean();
                catchrecordBean.setFishLatin(catchRecordModel.getFishLatin());
                catchrecordBean.setCustomFishName(catchRecordModel.getCustomFishName());
                catchrecordBean.setLength(catchRecordModel.getLength());
                catchrecordBean.setLogo(catchRecordModel.getLogo());
                catchrecordBean.setCounts(catchRecordModel.getCounts());
                catchrecordBeans.add(catchrecordBean);
            }
            storiesBean.setCatchrecords(catchrecordBeans);
        }

        // Types 2 and 3 carry images: each local media path becomes an image URL, and the count
        // follows the list, e.g. three media give imageCount 3.
        if(type==2||type==3){
            ArrayList<String> imgList = new ArrayList<>();
            ArrayList<LocalMedia> localMedias = model.getmLocalMedias();
            if(localMedias!=null&&localMedias.size()>0){
                for(LocalMedia media : localMedias){
                    imgList.add(media.getPath());
                }
                storiesBean.setImages(imgList);
                storiesBean.setImageCount(imgList.size());

            }
        }
        else if(type==1){
            StoriesBean.VideosBean videosBean = new StoriesBean.VideosBean();
            // Types 1 and 4 use only the first media item; the media list must be non-null and
            // non-empty or get(0) throws.
            LocalMedia localMedia = model.getmLocalMedias().get(0);
            videosBean.setLocalMedia(localMedia);
            storiesBean.setVideos(videosBean);
        }
        else if(type==4){
            StoriesBean.VideosBean videosBean = new StoriesBean.VideosBean();
            LocalMedia localMedia = model.getmLocalMedias().get(0);
            videosBean.setLocalMedia(localMedia);
            storiesBean.setVideos(videosBean);
        }
        else if(type==0){
            // Types 0, 10 and 5 use no local media and copy only cover and title.
            storiesBean.setCover(model.getCover());
            storiesBean.setTitle(model.getTitle());
        }
        else if(type==10){
            storiesBean.setCover(model.getCover());
            storiesBean.setTitle(model.getTitle());
        }
        else if(type==5){
            storiesBean.setCover(model.getCover());
            storiesBean.setTitle(model.getTitle());
        }
        return storiesBean;
    }
}
