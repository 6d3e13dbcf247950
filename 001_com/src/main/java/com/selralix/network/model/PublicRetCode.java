/*
 * Plain serializable holder for values a server reply can carry: two integer codes, a phone
 * number, a file name, a signature, an expiry, group and user numbers, three type values, a
 * position and a country. There is no logic beyond reading and writing fields. Both codes start at
 * -1, so an instance whose codes were never set is distinguishable from one set to 0. toString
 * lists every field except type, joinType and auditType.
 */
package com.selralix.network.model;

import java.io.Serializable;

public class PublicRetCode implements Serializable {

    /**  base ret code **/
    int code = -1;

    /**
     * Also starts at -1; the other numeric fields keep Java's default of 0.
     */
    int vcode = -1;

    String mobile;

    String filename;

    String sign;

    long expired;

    long groupNo;

    long userno;

    int type;
    int joinType;
    int auditType;

    int position;
    String country;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    @Override
    public String toString() {
        // type, joinType and auditType are left out of this string, so logs built from it don't
        // show them.
        return "PublicRetCode{" +
                "code=" + code +
                ", vcode=" + vcode +
                ", mobile='" + mobile + '\'' +
                ", filename='" + filename + '\'' +
                ", sign='" + sign + '\'' +
                ", expired=" + expired +
                ", groupNo=" + groupNo +
                ", userno=" + userno +
                ", position=" + position +
                ", country='" + country + '\'' +
                '}';
    }
}
