/*
 * Plain holder for lunar-calendar month, day and year strings, the numeric month and day, and the
 * solar term.
 */
package com.fenvirio.model;

/**
 * 农历
 */
public class YQNLModel {
    public String chineseMonthStr;
    public String chineseDayStr;
    public String jieQi;//中国农历节气
    public String chineseYearStr;
    public int chineseMonth;
    public int chineseDay;
}
