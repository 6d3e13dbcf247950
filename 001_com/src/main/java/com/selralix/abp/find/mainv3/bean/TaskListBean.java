package com.selralix.abp.find.mainv3.bean;

import java.util.List;

/**
 * A daily task or a sign-in day: its progress (currentCount of requireCount), its type and the
 * prizes it gives. For a sign-in day requireCount is the day of the week (1-7).
 */
public class TaskListBean {

    private String title;
    private String description;
    private int type;
    private int requireCount;
    private int currentCount;
    private int isReceivePrize;
    private int prizeNumFormat;
    private List<PrizeListBean> prizeList;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getRequireCount() {
        return requireCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getIsReceivePrize() {
        return isReceivePrize;
    }

    public int getPrizeNumFormat() {
        return prizeNumFormat;
    }

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    /**
     * prizeType: 0 coins, 3 lottery tickets, 4 member days.
     */
    public static class PrizeListBean {

        private int prizeType;
        private int prizeNum;

        public int getPrizeType() {
            return prizeType;
        }

        public int getPrizeNum() {
            return prizeNum;
        }
    }
}
