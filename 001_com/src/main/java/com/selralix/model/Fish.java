package com.selralix.model;

public class Fish {
    private long createTime;
    private int enable;
    private Name fishAlias;
    private String[] fishingMethod;
    private String id;
    private String[] imgName;
    private String latinName;
    private Name name;
    private Name risk;
    private String sid;
    private Size size;
    private String taste;
    private String themeImgName;
    private long updateTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public Name getFishAlias() {
        return fishAlias;
    }

    public void setFishAlias(Name fishAlias) {
        this.fishAlias = fishAlias;
    }

    public String[] getFishingMethod() {
        return fishingMethod;
    }

    public void setFishingMethod(String[] fishingMethod) {
        this.fishingMethod = fishingMethod;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String[] getImgName() {
        return imgName;
    }

    public void setImgName(String[] imgName) {
        this.imgName = imgName;
    }

    public String getLatinName() {
        return latinName;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public Name getRisk() {
        return risk;
    }

    public void setRisk(Name risk) {
        this.risk = risk;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public String getThemeImgName() {
        return themeImgName;
    }

    public void setThemeImgName(String themeImgName) {
        this.themeImgName = themeImgName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public class Size {
        private String best;
        private String big;
        private String common;
        private String small;

        public String getBest() {
            return best;
        }

        public void setBest(String best) {
            this.best = best;
        }

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public String getCommon() {
            return common;
        }

        public void setCommon(String common) {
            this.common = common;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }
    }
}
