/*
 * Holds one system message for a user: title, body, key, creation time, read flag, three int
 * display and navigation codes, and JSON options. The options are kept both as a Gson JsonObject
 * and as its string form, and this pair is the only linked state. setOptions writes both forms,
 * and getOptionsStr refreshes the string from the object whenever one is present. The full
 * constructor and setOptionsStr set only the string.
 */
package com.selralix.db.imDB.model;

import com.google.gson.JsonObject;

public class SysMsg {
    private Long id;
    private String title;//标题
    private String content;//内容
    private String key;//详情简介
    private JsonObject options;
    /**
     * While options is null, this string is the only copy of the options, which is the state a
     * message built by the full constructor starts in.
     */
    private String optionsStr;
    private Long createtime;
    private Long userno;//用户编号
    /**
     * isRead is a boxed Boolean that may be null. It is reached through both getIsRead/setIsRead
     * and getRead/setRead, which share this one field.
     */
    private Boolean isRead;//是否阅读
    private int listType;
    private int styleNo;
    private int gotoPageNo;
    public SysMsg() {
    }

    public SysMsg(Long id) {
        this.id = id;
    }

    public SysMsg(Long id,String title, String content,String key, String optionsStr,
                  Long createtime,Long userno, Boolean isRead,int listType,int styleNo,int gotoPageNo) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.key = key;
        this.optionsStr = optionsStr;
        this.createtime = createtime;
        this.userno = userno;
        this.isRead = isRead;
        this.listType = listType;
        this.styleNo = styleNo;
        this.gotoPageNo = gotoPageNo;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getStyleNo() {
        return styleNo;
    }

    public void setStyleNo(int styleNo) {
        this.styleNo = styleNo;
    }

    public int getGotoPageNo() {
        return gotoPageNo;
    }

    public void setGotoPageNo(int gotoPageNo) {
        this.gotoPageNo = gotoPageNo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }



    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }



    public Long getUserno() {
        return userno;
    }

    public void setUserno(Long userno) {
        this.userno = userno;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public JsonObject getOptions() {
        return options;
    }

    /**
     * Passing null stores null into options and then throws NullPointerException when toString is
     * called on it, leaving optionsStr as it was.
     */
    public void setOptions(JsonObject options) {
        this.options = options;
        setOptionsStr(options.toString());
    }

    public String getOptionsStr() {
        // Re-serialising on every call keeps the string in step with later changes to the mutable
        // JsonObject. While options is set, any value given to setOptionsStr is discarded here.
        if(options!=null){
            optionsStr = options.toString();
        }
        return optionsStr;
    }

    public void setOptionsStr(String optionsStr) {
        this.optionsStr = optionsStr;
    }





    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    /**
     * Calls getOptionsStr, so printing a message also refreshes the cached optionsStr.
     */
    @Override
    public String toString() {
        return "SysMsg{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", key='" + key + '\'' +
                ", options=" + options +
                ", optionsStr='" + getOptionsStr() + '\'' +
                ", createtime=" + createtime +
                ", userno=" + userno +
                ", isRead=" + isRead +
                ", listType=" + listType +
                ", styleNo=" + styleNo +
                ", gotoPageNo=" + gotoPageNo +
                '}';
    }
}
