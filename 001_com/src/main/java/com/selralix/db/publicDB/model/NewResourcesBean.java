package com.selralix.db.publicDB.model;

import com.selralix.db.publicDB.model.Name;

public class NewResourcesBean {
    private Long id;
    private String name;
    private String type;
    private int status;
    private Long updatetime;
    private String resourceStr;
    private Name resource;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

    public String getResourceStr() {
        return resourceStr;
    }

    public void setResourceStr(String resourceStr) {
        this.resourceStr = resourceStr;
    }

    public Name getResource() {
        return resource;
    }

    public void setResource(Name resource) {
        this.resource = resource;
    }
}
