package com.selralix.db.publicDB.model;

public class FishDetail {
    private Long id;
    private String latin;
    private String name;
    private String language;
    private String fishAlias;
    private String characteristics;
    private String img;
    private String imgs;
    private String fishForm;
    private String distribution;
    private String habitats;
    private String other;
    private String feature;
    private String foodRisks;
    private String traumaRisks;
    private Integer type;
    private Long lasttime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLatin() {
        return latin;
    }

    public void setLatin(String latin) {
        this.latin = latin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFishAlias() {
        return fishAlias;
    }

    public void setFishAlias(String fishAlias) {
        this.fishAlias = fishAlias;
    }

    public String getCharacteristics() {
        return characteristics;
    }

    public void setCharacteristics(String characteristics) {
        this.characteristics = characteristics;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getFishForm() {
        return fishForm;
    }

    public void setFishForm(String fishForm) {
        this.fishForm = fishForm;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getHabitats() {
        return habitats;
    }

    public void setHabitats(String habitats) {
        this.habitats = habitats;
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

    public String getFoodRisks() {
        return foodRisks;
    }

    public void setFoodRisks(String foodRisks) {
        this.foodRisks = foodRisks;
    }

    public String getTraumaRisks() {
        return traumaRisks;
    }

    public void setTraumaRisks(String traumaRisks) {
        this.traumaRisks = traumaRisks;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getLasttime() {
        return lasttime;
    }

    public void setLasttime(Long lasttime) {
        this.lasttime = lasttime;
    }
}
