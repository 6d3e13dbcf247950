/*
 * Holds one page of StarfishLogsItem entries together with an int islast and an int total. islast
 * is an int rather than a boolean, so callers compare it to a number. Both ints read 0 until set.
 */
package com.fenvirio.model;

import java.util.List;

public class StarfishLogsData {
    private List<StarfishLogsItem> list;
    private int islast;
    private int total;

    public List<StarfishLogsItem> getList() {
        return list;
    }

    public void setList(List<StarfishLogsItem> list) {
        this.list = list;
    }

    public int getIslast() {
        return islast;
    }

    public void setIslast(int islast) {
        this.islast = islast;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
