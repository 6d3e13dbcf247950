/*
 * Serializable holder for the fields gathered while a group is created, passed between screens in
 * Intent extras. It holds plain state with no validation, so any field may be null.
 */
package com.selralix.abp.message.group.bean;

import com.selralix.library.nearlist.model.NearAddressBean;

import java.io.Serializable;

public class CreateGroupBean implements Serializable {
    String groupAddress;
    /**
     * This object is serialized along with the bean, so when the field is set its type must be
     * Serializable, or writing the bean out fails.
     */
    NearAddressBean  selAddressBean;
    String groupPhoto;
    String groupPicture;
    String discId;
    String groupName;
    String groupGeoshasc;
    /**
     * The introduction screen fills this with the trimmed text of its editor.
     */
    String groupDescription;

    public String getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }

    public NearAddressBean getSelAddressBean() {
        return selAddressBean;
    }

    public void setSelAddressBean(NearAddressBean selAddressBean) {
        this.selAddressBean = selAddressBean;
    }

    public String getGroupPhoto() {
        return groupPhoto;
    }

    public void setGroupPhoto(String groupPhoto) {
        this.groupPhoto = groupPhoto;
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupGeoshasc() {
        return groupGeoshasc;
    }

    public void setGroupGeoshasc(String groupGeoshasc) {
        this.groupGeoshasc = groupGeoshasc;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }
}
