package com.selralix.abp.my.account.model;

/**
 *  用户类型 M=普通用户,C=消防员,S=SDN,D=Death
 */

public enum UserType {
    /**
     * Renaming a constant changes the text that name() and valueOf() use for it.
     */
    M,//普通用户
    C,//消防员
    S,//SDN
    D;
}
