/*
 * Orders FeedBack objects by getCreatetime in ascending order, so earlier items sort first: for
 * times 5 and 9, compare returns -1 and 5 comes before 9.
 */
package com.selralix.abp.my.setting.model;

import java.util.Comparator;

public class ComparatorFeedback implements Comparator {


    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be FeedBack instances, or these casts throw ClassCastException.
        FeedBack o1Given = (FeedBack)o1;
        FeedBack o2Given = (FeedBack)o2;

        if (o1Given.getCreatetime()>o2Given.getCreatetime()){
            return 1;
        }
        if (o1Given.getCreatetime()<o2Given.getCreatetime()){
            return -1;
        }
        if (o1Given.getCreatetime() < o2Given.getCreatetime()) {
            return -1;
        }else if (o1Given.getCreatetime() == o2Given.getCreatetime()) {
            return 0;
        }else {
            return 1;
        }
    }
}
