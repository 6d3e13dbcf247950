package com.selralix.abp.news.magazine.model;

import java.io.Serializable;

/**
 * A goods link added to an article: page url, name, prices (CNY/USD), picture and, for gear from the
 * catalogue, its equipment id and name. adpterItemPos is the article row it belongs to.
 */
public class AddGoodsBean implements Serializable {
    private String type;
    private String url;
    private String name;
    private String cny;
    private String usd;
    private String shopShowImg;
    private String equipmentId;
    private String equipmentName;
    private int addtype;
    private int adpterItemPos;

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCny() {
        return cny;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    public String getUsd() {
        return usd;
    }

    public void setUsd(String usd) {
        this.usd = usd;
    }

    public String getShopShowImg() {
        return shopShowImg;
    }

    public void setShopShowImg(String shopShowImg) {
        this.shopShowImg = shopShowImg;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public int getAddtype() {
        return addtype;
    }

    public void setAddtype(int addtype) {
        this.addtype = addtype;
    }

    public int getAdpterItemPos() {
        return adpterItemPos;
    }

    public void setAdpterItemPos(int adpterItemPos) {
        this.adpterItemPos = adpterItemPos;
    }
}
