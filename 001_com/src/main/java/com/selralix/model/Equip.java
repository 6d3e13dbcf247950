package com.selralix.model;

import java.io.Serializable;

public class Equip implements Serializable {
    private String brand;
    private String category;
    private String id;
    private String[] imageIds;
    private String length;
    private String model;
    private String price;
    private String quantity;
    private String remark;
    private String spec;
    private String[] use;

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String[] getImageIds() {
        return imageIds;
    }

    public String getLength() {
        return length;
    }

    public String getModel() {
        return model;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpec() {
        return spec;
    }

    public String[] getUse() {
        return use;
    }
}
