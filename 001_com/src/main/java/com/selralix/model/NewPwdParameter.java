package com.selralix.model;

public class NewPwdParameter {
    private String mobile;
    private String newpwd;
    private String uid;
    private String vcode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
