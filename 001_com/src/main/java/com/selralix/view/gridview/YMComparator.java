/*
 * Orders TimeNodes ascending by their getDate values, using those values' compareTo.
 */
package com.selralix.view.gridview;

import com.selralix.model.CourseModel;

import java.util.Comparator;

public class YMComparator implements Comparator<CourseModel.TimeNodes> {
    @Override
    public int compare(CourseModel.TimeNodes o1, CourseModel.TimeNodes o2) {
        return o1.getDate().compareTo(o2.getDate());
    }
}
