/*
 * Gson target for the story-detail response parsed in EditSecondHandUtil: code stays as text and
 * the data object becomes a StoriesBean.
 */
package com.selralix.abp.news.secondhand.model;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.io.Serializable;

public class SecondHandModel implements Serializable {

    private String code;
    private StoriesBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public StoriesBean getData() {
        return data;
    }

    public void setData(StoriesBean data) {
        this.data = data;
    }
}
