package com.selralix.util;

import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.MyInformation;
import com.selralix.model.Poster;
import com.selralix.model.PublishStr;
import com.selralix.model.TakenBean;
import com.selralix.util.tool.CachData;

public class MyPublishTopicUtil {

    /**
     * Builds a feed item for the current user's own post. Without a cached profile it returns an
     * empty CommunityGambitInfo, with no poster and no fields from str, so callers always get a
     * non-null object.
     */
    public CommunityGambitInfo userSet(PublishStr str){
        Poster poster=new Poster();
        CommunityGambitInfo info=new CommunityGambitInfo();

        MyInformation myInfo= CachData.getInstance().getMyInformation();
        if (myInfo != null) {
            poster.setUserno(myInfo.getUserno());
            poster.setAvatar(myInfo.getAvatar());
            poster.setNickname(myInfo.getNickname());
            poster.setGender(myInfo.getGender());
            poster.setGlamour(myInfo.getGlamour());
            poster.setFans(myInfo.getFans());
            poster.setFollows(myInfo.getFollows());
            poster.setFollowers(myInfo.getFollows());

            info.setId(str.getId());
            info.setContent(str.getContent());
            info.setCreateTime(str.getCreateTime());
            info.setImages(str.getImages());
            info.setTopicCounts(str.getTopicCounts());
            info.setUpCounts(str.getUpCounts());
            info.setPoster(poster);
            info.setCourse(str.getCourse());
        }

        return info;


    }

    /**
     * info.getUser() must be non-null or this throws. getTopic() may be null; then only the create
     * time and poster are set, and id and content stay unset.
     */
    public  CommunityGambitInfo getTakeninfo(TakenBean info){
        CommunityGambitInfo gambitInfo=new CommunityGambitInfo();
        Poster poster=new Poster();
        poster.setUserno(info.getUser().getUserno());
        poster.setAvatar(info.getUser().getAvatar());
        poster.setNickname(info.getUser().getNickname());
        poster.setGender(info.getUser().getGender());
        poster.setGlamour(info.getUser().getGlamour());
        poster.setFans(info.getUser().getFans());
        poster.setFollows(info.getUser().getFollows());
        poster.setFollowers(info.getUser().getFollows());
        if(info.getTopic()!=null) {
            gambitInfo.setId(info.getTopic().getId());
            gambitInfo.setContent(info.getTopic().getContent());
            gambitInfo.setTopicCounts(info.getTopic().getTopicCounts());
            gambitInfo.setUpCounts(info.getTopic().getUpCounts());
            gambitInfo.setCourse(info.getTopic().getCourse());
        }
        gambitInfo.setCreateTime(info.getCreateTime());
        gambitInfo.setPoster(poster);
        return gambitInfo;
    }

}
