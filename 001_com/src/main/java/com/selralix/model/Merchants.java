package com.selralix.model;

public class Merchants implements java.io.Serializable {
    private String address;
    private String businessScope;
    private String idd;
    private double[] location;
    private String name;
    private String phone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getIdd() {
        return idd;
    }

    public double[] getLocation() {
        return location;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
