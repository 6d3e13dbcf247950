package com.selralix.model;

import java.util.List;

public class NearByInfo {
    private List<Group> group;
    private List<DetailData> user;

    public List<Group> getGroup() {
        return group;
    }

    public List<DetailData> getUser() {
        return user;
    }

    public void setUser(List<DetailData> user) {
        this.user = user;
    }
}
