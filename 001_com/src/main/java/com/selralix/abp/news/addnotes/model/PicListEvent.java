/*
 * Event object carrying picked media and catch records keyed by String, both as public fields.
 */
package com.selralix.abp.news.addnotes.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PicListEvent {
    public ArrayList<LocalMedia> mUrls;
    /**
     * The constructor overwrites this default map with the caller's map, so a null argument leaves
     * the field null.
     */
    public Map<String,CatchRecordModel> mCatchRecordModels=  new HashMap<>();

    public PicListEvent(ArrayList<LocalMedia> mUrls,Map<String,CatchRecordModel> catchRecordModels) {
        this.mUrls = mUrls;
        this.mCatchRecordModels=catchRecordModels;
    }
}
