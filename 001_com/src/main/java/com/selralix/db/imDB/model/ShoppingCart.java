/*
 * Carries one shopping-cart line: product ids and name, quantity, prices in two currencies, chosen
 * spec ids, shop and owner numbers, discount type and coupon, status, review score, content and
 * attached media. Only getPropertysStr computes anything. When the propertys array holds items, it
 * joins them with commas and caches the result in propertysStr, so the array takes precedence over
 * a string set directly. Everything else is a plain field, read or written through its accessors
 * or one of the four constructors.
 */
package com.selralix.db.imDB.model;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.abp.my.generalize.payment.model.CouponInfo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Because the class is Serializable, a non-null images list and couponInfo are written along with
 * the cart. Their runtime classes must therefore be serializable too, or writeObject throws
 * NotSerializableException. No serialVersionUID is declared, so changing the fields changes the
 * derived one.
 */
public class ShoppingCart implements Serializable {
    /**
     * category
     * procode
     * counts 購買數量
     * tkCount 體驗數量
     * type  优惠商品类型
     * expiretime 優惠券到期時間
     * status 购物车状态:0待结算,1已结算
     * serviceId
     * proScore:评分值
     * images
     * content 內容
     */

    private Long id;
    private Long proid;
    private int counts;
    private String proname;
    /**
     * cny and usd are boxed Floats and may be null, and unboxing a null one in arithmetic throws
     * NullPointerException.
     */
    private Float cny;
    private Float usd;

    /**
     * propertys and propertysStr hold the same spec ids in two forms; getPropertysStr rebuilds the
     * string from the array whenever the array is non-empty.
     */
    private String[] propertys;
    private String propertysStr;//规格ID（多个使用,隔开）
    private int shopCartid;
    private String imgUrl;
    private long owner;//店主userno
    private long merchantno;//店铺id
    private String shopname;//店铺名称
    private int type;//优惠商品类型
    private long sellid;
    /**
     * category and procode have no access modifier, so any class in this package can read or write
     * them directly as well as through their accessors.
     */
    long category;
    long procode;
    private int status;
    private String content;
    private float proScore;
    private List<LocalMedia> images;
    private CouponInfo couponInfo;
    private String serviceId;
    private int tkCount;
    private long expiretime;// 優惠券到期時間

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getTkCount() {
        return tkCount;
    }

    public void setTkCount(int tkCount) {
        this.tkCount = tkCount;
    }

    public long getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }

    public long getProcode() {
        return procode;
    }

    public void setProcode(long procode) {
        this.procode = procode;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSellid() {
        return sellid;
    }

    public void setSellid(long sellid) {
        this.sellid = sellid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    public float getProScore() {
        return proScore;
    }

    public void setProScore(float proScore) {
        this.proScore = proScore;
    }

    public ShoppingCart() {

    }

    public ShoppingCart(Long id) {
        this.id = id;
    }

    /**
     * Fills the product, price, spec-string, shop and type fields but leaves propertys null.
     * getPropertysStr therefore returns the propertysStr passed here until an array is set.
     */
    public ShoppingCart(Long id, Long proid, int counts, String proname, Float cny, Float usd, String propertysStr,int shopCartid,String imgUrl,long owner,
                        long merchantno,String shopname,int type) {
        this.id = id;
        this.proid = proid;
        this.counts = counts;
        this.proname = proname;
        this.cny = cny;
        this.usd = usd;
        this.propertysStr = propertysStr;
        this.shopCartid=shopCartid;
        this.imgUrl=imgUrl;
        this.owner=owner;
        this.merchantno=merchantno;
        this.shopname=shopname;
        this.type=type;
    }

    /**
     * Builds a line without an id, and its parameter order differs from the longer constructor:
     * the name comes before counts, and imgUrl before the prices. The id, propertys, shop fields
     * and all others keep their defaults.
     */
    public ShoppingCart(Long proid, String proname, int counts, int type, String imgUrl, Float cny, Float usd) {
        this.proid = proid;
        this.proname = proname;
        this.counts = counts;
        this.type = type;
        this.imgUrl = imgUrl;
        this.cny = cny;
        this.usd = usd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public long getMerchantno() {
        return merchantno;
    }

    public void setMerchantno(long merchantno) {
        this.merchantno = merchantno;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String[] getPropertys() {
        return propertys;
    }

    public void setPropertys(String[] propertys) {
        this.propertys = propertys;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProid() {
        return proid;
    }

    public void setProid(Long proid) {
        this.proid = proid;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public Float getCny() {
        return cny;
    }

    public void setCny(Float cny) {
        this.cny = cny;
    }

    public Float getUsd() {
        return usd;
    }

    public void setUsd(Float usd) {
        this.usd = usd;
    }

    /**
     * For propertys {"12","7"} the loop yields "12" and then "12,7", which is stored and returned.
     * For a null or empty array the field is returned unchanged, and it may be null.
     */
    public String getPropertysStr() {
        if(propertys!=null && propertys.length>0){
            String property="";
            for(int i=0;i<propertys.length;i++){
                // The first element seeds the string so the result has no leading comma; each
                // later element is appended after a comma.
                if(i==0){
                    property=propertys[i];
                }else{
                    property=property+","+propertys[i];
                }
            }
            // Overwrites whatever setPropertysStr stored, so a caller's string is lost once
            // propertys is non-empty and this getter runs.
            propertysStr=property;
        }
        return propertysStr;
    }

    public void setPropertysStr(String propertysStr) {
        this.propertysStr = propertysStr;
    }
    public int getShopCartid() {
        return shopCartid;
    }

    public void setShopCartid(int shopCartid) {
        this.shopCartid = shopCartid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    /**
     * Reads the propertysStr field directly rather than through getPropertysStr, so it can print a
     * stale or null string while propertys holds values. Fields such as type, status, couponInfo,
     * images, serviceId and expiretime are not printed.
     */
    @Override
    public String toString() {
        return "ShoppingCart{" +
                "id=" + id +
                ", proid=" + proid +
                ", counts=" + counts +
                ", proname='" + proname + '\'' +
                ", cny=" + cny +
                ", usd=" + usd +
                ", shopCartid=" + shopCartid +
                ", imgUrl='" + imgUrl + '\'' +
                ", propertysStr='" + propertysStr + '\'' +
                ", propertys=" + Arrays.toString(propertys) +
                ", owner=" + owner +
                ", merchantno=" + merchantno +
                ", shopname='" + shopname + '\'' +
                '}';
    }
}
