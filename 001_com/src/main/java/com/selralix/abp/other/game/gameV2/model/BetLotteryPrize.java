package com.selralix.abp.other.game.gameV2.model;

import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.model.PrizeInfo;

public class BetLotteryPrize {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

        public void setPrizeDetail(PrizeInfo prizeDetail) {
            this.prizeDetail = prizeDetail;
        }

        public LotteryUser getBetLottery() {
            return betLottery;
        }

        public void setBetLottery(LotteryUser betLottery) {
            this.betLottery = betLottery;
        }
    }
}
