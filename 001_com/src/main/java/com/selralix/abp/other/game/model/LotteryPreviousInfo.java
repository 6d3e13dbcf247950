/*
 * Serializable summary of earlier periods: a header with an issue count, a winner count and a
 * prize worth, plus a list that reuses the single-period LotteryDetailInfo type.
 */
package com.selralix.abp.other.game.model;

import java.io.Serializable;
import java.util.List;

public class LotteryPreviousInfo implements Serializable{

    private HeadDataEntity headData;
    /**
     * Package-private, unlike headData, so code in this package can reach it without the getter.
     */
    List<LotteryDetailInfo> datas;

    public List<LotteryDetailInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<LotteryDetailInfo> datas) {
        this.datas = datas;
    }

    public HeadDataEntity getHeadData() {
        return headData;
    }

    public void setHeadData(HeadDataEntity headData) {
        this.headData = headData;
    }


    public static class HeadDataEntity implements Serializable {

        private int issueCounts;
        private int winnerUserCounts;
        /**
         * The field is not transient, so Java serialization of the header needs PrizeWorth to be
         * Serializable too.
         */
        private PrizeWorth prizeWorth;

        public int getIssueCounts() {
            return issueCounts;
        }

        public void setIssueCounts(int issueCounts) {
            this.issueCounts = issueCounts;
        }

        public int getWinnerUserCounts() {
            return winnerUserCounts;
        }

        public void setWinnerUserCounts(int winnerUserCounts) {
            this.winnerUserCounts = winnerUserCounts;
        }

        public PrizeWorth getPrizeWorth() {
            return prizeWorth;
        }

        public void setPrizeWorth(PrizeWorth prizeWorth) {
            this.prizeWorth = prizeWorth;
        }


    }


}
