/*
 * Serializable entry that pairs an itemType code with an untyped payload and a creation time held
 * as a long.
 */
package com.selralix.abp.message.contact.bean;

import java.io.Serializable;

public class RequestObj implements Serializable {
    /**
     * TYPE_USER and TYPE_GROUP are the only two type codes declared here. setItemType does not
     * check that a value is one of them.
     */
    public static final int TYPE_USER =0;
    public static final int TYPE_GROUP =1;
    private int itemType;
    /**
     * Untyped, so a reader must cast it according to itemType. Java serialization of this object
     * also needs the stored payload to be Serializable.
     */
    private Object object;
    private long createrTime;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public long getCreaterTime() {
        return createrTime;
    }

    public void setCreaterTime(long createrTime) {
        this.createrTime = createrTime;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
