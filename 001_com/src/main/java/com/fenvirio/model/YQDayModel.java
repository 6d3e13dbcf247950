/*
 * Two public ints that start at 0 and can be written directly, with no range check.
 */
package com.fenvirio.model;

public class YQDayModel {

    public int star;
    public int percent;
}
