package com.selralix.abp.other.game.model;

public class GetLoottery {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
