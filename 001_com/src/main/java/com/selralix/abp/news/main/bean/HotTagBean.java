package com.selralix.abp.news.main.bean;

import com.selralix.abp.my.account.model.MyInformation;
import java.util.List;

/**
 * Reply of hotTagsList: the hot tags a user can add as home channels.
 */
public class HotTagBean {
    private int code;
    private List<MyInformation.DataBean.UserHotTagsBean> data;

    public int getCode() {
        return code;
    }

    public List<MyInformation.DataBean.UserHotTagsBean> getData() {
        return data;
    }
}
