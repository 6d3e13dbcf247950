/*
 * Holds a date label and a week label as two public strings.
 */
package com.fenvirio.model;

public class CompareDateItemModel {
    public String date, week;

    public CompareDateItemModel(String date, String week) {
        this.date = date;
        this.week = week;
    }
}
