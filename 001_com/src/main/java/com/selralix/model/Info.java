package com.selralix.model;

public class Info {
    private int cellId;
    private int locationAreaCode;
    private String mobileCountryCode;
    private String mobileNetworkCode;
    private String radioType;

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public void setLocationAreaCode(int locationAreaCode) {
        this.locationAreaCode = locationAreaCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public void setMobileNetworkCode(String mobileNetworkCode) {
        this.mobileNetworkCode = mobileNetworkCode;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }
}
