/*
 * Message holding a single public, mutable int named open, which defaults to zero.
 */
package com.fenvirio.event;

public class UnderageModeOpenEvent {//开启未成年人模式
    public int open;
}
