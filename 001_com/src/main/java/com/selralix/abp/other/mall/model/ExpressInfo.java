package com.selralix.abp.other.mall.model;

import java.io.Serializable;

public class ExpressInfo implements Serializable {
    public static class InfoEntity implements Serializable {
    }
}
