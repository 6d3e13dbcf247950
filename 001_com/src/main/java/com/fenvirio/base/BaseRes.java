package com.fenvirio.base;

/**
 * Fields every API response carries: code (0 means success) and msg. Subclasses add their data
 * payload.
 */
public class BaseRes {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
