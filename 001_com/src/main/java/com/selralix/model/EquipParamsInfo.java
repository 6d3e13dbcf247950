package com.selralix.model;

public class EquipParamsInfo {
    private String broad;
    private String length;
    private String model;
    private String number;
    private String price;
    private String remark;
    private String type;
    private String category;
    private String content;
    private String imageIds;
    private String imageInfos;
    private String purpose;

    public String getBroad() {
        return broad;
    }

    public void setBroad(String broad) {
        this.broad = broad;
    }

    public String getLength() {
        return length;
    }

    public String getModel() {
        return model;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }

    public void setImageInfos(String imageInfos) {
        this.imageInfos = imageInfos;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
}
