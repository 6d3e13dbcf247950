/*
 * Freshwater variant of the sea list: same list and paging, but requests type 2.
 */
package com.fenvirio.fragment;

/**
 * 淡水
 *
 */
public class YQSelectFishFreshFragment extends YQSelectFishSeaFragment {

    @Override
    public int getType() {
        return 2;
    }

}
