package com.selralix.abp.other.game.gameV2.model;

import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.model.PrizeInfo;

public class BetLotteryPrize {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private PrizeInfo prizeDetail;
        private LotteryUser betLottery;

        public PrizeInfo getPrizeDetail() {
            return prizeDetail;
        }

        public LotteryUser getBetLottery() {
            return betLottery;
        }
    }
}
