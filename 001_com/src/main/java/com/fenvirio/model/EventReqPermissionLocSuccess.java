package com.fenvirio.model;

/**
 * 已经请求过定位权限，且定位成功
 */
public class EventReqPermissionLocSuccess {
}
