/*
 * Holds one saved collection entry for a user: its type, content, key and creation time. The
 * unique tag is recomputed from user number, type and key each time getMyUnique is called, and the
 * call writes it back into the field, so the stored tag depends on when that getter last ran.
 */
package com.selralix.db.anglerDB.model;

public class Collection {
    /**
     * Not set by either constructor, so it stays 0 unless setItemType is called.
     */
    private int itemType=0;//item type
    private String userno;//用户号
    private Integer type; //收藏类型
    private String content;//收藏内容
    private String key;
    private Long createtime;//收藏时间
    private String myUnique;//唯一的key标记  userno + type + key
    public Collection(){}

    public Collection(String userno, Integer type, String content, String key, Long createtime, String myUnique) {
        this.userno = userno;
        this.type = type;
        this.content = content;
        this.key = key;
        this.createtime = createtime;
        this.myUnique = myUnique;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUserno() {
        return userno;
    }


    public void setUserno(String userno) {
        this.userno = userno;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public String getMyUnique() {
        // Rebuilds the tag and stores it, e.g. userno "12", type 3, key "ab" gives "12_3_ab"; any
        // null part appears as "null", and a value from setMyUnique survives only until this runs.
        return this.myUnique = userno + "_" + type + "_" + key;
    }

    public void setMyUnique(String myUnique) {
        this.myUnique = myUnique;
    }

    @Override
    public String toString() {
        // Prints the stored myUnique field, not a recomputed one, and leaves out itemType.
        return "Collection{" +
                "userno='" + userno + '\'' +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", key='" + key + '\'' +
                ", createtime=" + createtime +
                ", myUnique='" + myUnique + '\'' +
                '}';
    }
}
