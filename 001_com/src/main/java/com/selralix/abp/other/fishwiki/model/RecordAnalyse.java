/*
 * Wraps an analysis response whose code and data keys map by @SerializedName. data stays null when
 * its key is absent, so check it before use.
 */
package com.selralix.abp.other.fishwiki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordAnalyse implements Serializable {
    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private FishRecordAnalyseModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public FishRecordAnalyseModel getData() {
        return data;
    }

    public void setData(FishRecordAnalyseModel data) {
        this.data = data;
    }
}
