/*
 * DetailData subtype whose overriding getUserType returns its own field, which defaults to 0.
 */
package com.selralix.model;

public class RecommendFriend extends DetailData {
    private int userType = 0;//0:普通用户，1:渔友

    @Override
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
