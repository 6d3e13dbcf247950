package com.selralix.model;

public class NearByInfo {
    private String group;
    private List<DetailData> user;

    public String getGroup() {
        return group;
    }

    public List<DetailData> getUser() {
        return user;
    }

    public void setUser(List<DetailData> user) {
        this.user = user;
    }
}
