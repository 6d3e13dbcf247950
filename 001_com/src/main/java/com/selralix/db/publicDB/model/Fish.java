/*
 * Holds one fish species entry for display. It mixes catalogue data (names, Latin names, images,
 * risk and protection fields, body size, habitat type) with list state such as a header flag, a
 * section index, a category flag and a list of child entries. Children are themselves Fish
 * objects, so entries can nest into a tree, for example a group whose children are the species
 * under it. Every field is private and reached only through plain getters and setters, and only
 * the default constructor exists, so an instance starts with null strings, zero numbers and false
 * flags until set.
 */
package com.selralix.db.publicDB.model;

import java.io.Serializable;
import java.util.List;

/**
 * 鱼种
 */

public class Fish implements Serializable {

    /**
     * Three separate image strings exist here: img, imgs and detailImg. Each has its own accessor,
     * and none of them is derived from another.
     */
    private String img;//图片
    private String fishEnName;  //英文名称
    private String fishName;//鱼种名
    private String fid;//详情序号
    /**
     * The risk data appears twice. food_risks and trauma_risks here, and foodRisksCode and
     * traumaRisksCode below, are separate fields with separate setters, so setting one pair does
     * not update the other.
     */
    private String iucn;//自项----保护等级
    private String food_risks;//自项---食用风险
    private String trauma_risks;//自项---创伤风险
    private String classify_id;//   系统编号
    private String classify_latin;  //英文拉丁
    private int catchCount; //捉鱼数量
    private int skill_points; //技巧点
    private int sort; //编号
    /**
     * A double here, whereas FishIndex keeps old_adult_size as a String, so moving a value between
     * the two classes needs a conversion.
     */
    private double old_adult_size; // 旧成年体长
    private String foodRisksCode; // 食物风险
    private String traumaRisksCode; // 创伤风险
    private int fishCount; // 成就物种总数
    private int section; // 组位置
    /**
     * Null until setChildren is called. The setter stores the list it is given, so later changes
     * the caller makes to that list show through this entry.
     */
    private List<Fish> children; // 子集
    private String imgs;//图片
    private String latin;//拉丁名
    private String alias;//别名
    private String fea;//特征
    /**
     * An int here, while FishIndex holds danger as a nullable Integer; passing a null from there
     * into setDanger throws on unboxing.
     */
    private int danger;//攻击力
    private String detailImg;//详情图片
    private String fishform;//体型
    private String distribu;//分布
    private String habit;//习性
    private String other;//其他
    private String feature;//特征描述
    /**
     * A primitive double that defaults to 0.0 when never set, so 0 cannot be told apart from a
     * missing size.
     */
    private double adultsize;//体长---大型鱼种

    /**
     * Written by both setIsHeader and setHeader, which have the same effect, and read through
     * isHeader.
     */
    private boolean isHeader;
    private String familyId;
    private String language;
    private String orderId;
    private String familyName;
    private String oid;
    private String orderName;
    /**
     * Read and written through isCatcges and setCatcges. It is independent of isHeader, so an
     * entry can carry either flag, both or neither.
     */
    private boolean isCatcges; // 是否为分类
    /**
     * Kept as a String, so compare it with "1", not with 1. The codes in the comment are not
     * checked anywhere here, and any string or null is accepted.
     */
    private String type;//所属（类型） 1河流 2海水 3湖泊 4近海
    public String getFishEnName() {
        return fishEnName;
    }

    public void setFishEnName(String fishEnName) {
        this.fishEnName = fishEnName;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public int getCatchCount() {
        return catchCount;
    }

    public void setCatchCount(int catchCount) {
        this.catchCount = catchCount;
    }

    public int getSkill_points() {
        return skill_points;
    }

    public void setSkill_points(int skill_points) {
        this.skill_points = skill_points;
    }

    public double getOld_adult_size() {
        return old_adult_size;
    }

    public void setOld_adult_size(double old_adult_size) {
        this.old_adult_size = old_adult_size;
    }

    public String getFoodRisksCode() {
        return foodRisksCode;
    }

    public void setFoodRisksCode(String foodRisksCode) {
        this.foodRisksCode = foodRisksCode;
    }

    public String getTraumaRisksCode() {
        return traumaRisksCode;
    }

    public void setTraumaRisksCode(String traumaRisksCode) {
        this.traumaRisksCode = traumaRisksCode;
    }

    public String getIucn() {
        return iucn;
    }

    public void setIucn(String iucn) {
        this.iucn = iucn;
    }

    public String getFood_risks() {
        return food_risks;
    }

    public void setFood_risks(String food_risks) {
        this.food_risks = food_risks;
    }

    public String getTrauma_risks() {
        return trauma_risks;
    }

    public void setTrauma_risks(String trauma_risks) {
        this.trauma_risks = trauma_risks;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getClassify_latin() {
        return classify_latin;
    }

    public void setClassify_latin(String classify_latin) {
        this.classify_latin = classify_latin;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getFishCount() {
        return fishCount;
    }

    public void setFishCount(int fishCount) {
        this.fishCount = fishCount;
    }

    public boolean isCatcges() {
        return isCatcges;
    }

    public void setCatcges(boolean catcges) {
        isCatcges = catcges;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFea() {
        return fea;
    }

    public void setFea(String fea) {
        this.fea = fea;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public int getDanger() {
        return danger;
    }

    public void setDanger(int danger) {
        this.danger = danger;
    }

    public String getLatin() {
        return latin;
    }

    public void setLatin(String latin) {
        this.latin = latin;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getFishName() {
        return fishName;
    }

    public void setFishName(String fishName) {
        this.fishName = fishName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public List<Fish> getChildren() {
        return children;
    }

    public void setChildren(List<Fish> children) {
        this.children = children;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * A second public setter for isHeader with the same effect as setIsHeader; callers may use
     * either name.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }


    public String getFishform() {
        return fishform;
    }

    public void setFishform(String fishform) {
        this.fishform = fishform;
    }

    public String getDistribu() {
        return distribu;
    }

    public void setDistribu(String distribu) {
        this.distribu = distribu;
    }

    public String getHabit() {
        return habit;
    }

    public void setHabit(String habit) {
        this.habit = habit;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public double getAdultsize() {
        return adultsize;
    }

    public void setAdultsize(double adultsize) {
        this.adultsize = adultsize;
    }

    /**
     * Prints children through the List's own toString, which calls toString on each child Fish.
     * Nested entries therefore print recursively, and a child list that contains an ancestor would
     * recurse without end. fishEnName, type, catchCount, iucn, the four risk fields, sort,
     * fishCount, old_adult_size, skill_points, isCatcges and the classify fields are not printed.
     */
    @Override
    public String toString() {
        return "Fish{" +
                "latin='" + latin + '\'' +
                ", img='" + img + '\'' +
                ", familyId='" + familyId + '\'' +
                ", fishName='" + fishName + '\'' +
                ", language='" + language + '\'' +
                ", fid='" + fid + '\'' +
                ", orderId='" + orderId + '\'' +
                ", familyName='" + familyName + '\'' +
                ", oid='" + oid + '\'' +
                ", orderName='" + orderName + '\'' +
                ", isHeader=" + isHeader +
                ", section=" + section +
                ", children=" + children +
                ", alias='" + alias + '\'' +
                ", fea='" + fea + '\'' +
                ", danger=" + danger +
                ", imgs='" + imgs + '\'' +
                ", fishform='" + fishform + '\'' +
                ", distribu='" + distribu + '\'' +
                ", habit='" + habit + '\'' +
                ", other='" + other + '\'' +
                ", feature='" + feature + '\'' +
                ", adultsize=" + adultsize +
                ", detailImg='" + detailImg + '\'' +
                '}';
    }
}
