/*
 * Fieldless class that carries no data beyond its own type.
 */
package com.fenvirio.event;

public class UnderageModeInitEvent {//未成年人模式开启页面初始化
}
