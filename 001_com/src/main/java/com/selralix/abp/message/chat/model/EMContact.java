package com.selralix.abp.message.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat user as a message's sender or receiver: id, name and avatar.
 */
public class EMContact implements Parcelable {
    String userid;
    String userName;
    String userAvatar;

    public EMContact() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.userName);
        dest.writeString(this.userAvatar);
    }

    protected EMContact(Parcel in) {
        this.userid = in.readString();
        this.userName = in.readString();
        this.userAvatar = in.readString();
    }

    public static final Parcelable.Creator<EMContact> CREATOR = new Parcelable.Creator<EMContact>() {
        @Override
        public EMContact createFromParcel(Parcel source) {
            return new EMContact(source);
        }

        @Override
        public EMContact[] newArray(int size) {
            return new EMContact[size];
        }
    };
}
