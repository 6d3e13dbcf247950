/*
 * Holds a left and a right long value; both default to 0, and nothing here requires left to be at
 * most right.
 */
package com.fenvirio.model;

public class YQActiveTime {
    long leftTime;
    long rightTime;
}
