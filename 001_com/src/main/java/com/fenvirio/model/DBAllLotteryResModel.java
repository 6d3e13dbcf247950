/*
 * Adds a list of DBAllLotteryItemModel entries to the fields inherited from BaseRes. The list is
 * null until set.
 */
package com.fenvirio.model;

import com.fenvirio.base.BaseRes;

import java.util.List;

public class DBAllLotteryResModel extends BaseRes {
    private List<DBAllLotteryItemModel> data;

    public List<DBAllLotteryItemModel> getData() {
        return data;
    }

    public void setData(List<DBAllLotteryItemModel> data) {
        this.data = data;
    }
}
