package com.fenvirio.model;

import java.io.Serializable;
import java.util.List;

/**
 * A fish (or the composite entry, showType 1) of the fishing index. isVip 1 means only VIP users
 * may open it; config holds the factors its index is computed from. imageRes is a local drawable
 * used instead of the image URLs when not 0; selected is local list state.
 */
public class FishModeItemModel implements Serializable {
    private long id;
    private String name;
    private String latinName;
    private String img;
    private String image;
    private int imageRes;
    private int isVip;
    private int showType;
    private List<YQFishingIndexModel> config;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatinName() {
        return latinName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<YQFishingIndexModel> getConfig() {
        return config;
    }

    public void setConfig(List<YQFishingIndexModel> config) {
        this.config = config;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
