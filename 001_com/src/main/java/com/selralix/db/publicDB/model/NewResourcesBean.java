package com.selralix.db.publicDB.model;

public class NewResourcesBean {
    private String name;
    private Name resource;
    private String resourceStr;

    public String getName() {
        return name;
    }

    public Name getResource() {
        return resource;
    }

    public void setResource(Name resource) {
        this.resource = resource;
    }

    public String getResourceStr() {
        return resourceStr;
    }

    public void setResourceStr(String resourceStr) {
        this.resourceStr = resourceStr;
    }
}
