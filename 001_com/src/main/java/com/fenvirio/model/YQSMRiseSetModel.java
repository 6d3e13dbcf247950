package com.fenvirio.model;

/**
 * time is a millisecond timestamp, and lists of these are kept in time order.
 */
public class YQSMRiseSetModel {
    //true 日出 false 日落 若为月情况下就是月起月落
    boolean isRise; //是否为升起

    long time; //什么时刻
}
