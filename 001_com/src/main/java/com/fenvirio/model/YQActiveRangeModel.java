/*
 * Groups three lists of YQActiveTime. Each list starts empty, not null, and the package-private
 * fields can be reached only from code in this package.
 */
package com.fenvirio.model;

import java.util.ArrayList;

public class YQActiveRangeModel {
    ArrayList<YQActiveTime> mainActiveList = new ArrayList<>();
    ArrayList<YQActiveTime> nextActiveList = new ArrayList<>();
    ArrayList<YQActiveTime> sunActiveList = new ArrayList<>();
}
