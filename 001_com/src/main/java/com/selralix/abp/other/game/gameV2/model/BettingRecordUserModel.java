package com.selralix.abp.other.game.gameV2.model;

import java.util.List;

public class BettingRecordUserModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private long firstBetTime;
        private List<BetListBean> betList;

        public long getFirstBetTime() {
            return firstBetTime;
        }

        public void setFirstBetTime(long firstBetTime) {
            this.firstBetTime = firstBetTime;
        }

        public List<BetListBean> getBetList() {
            return betList;
        }

        public void setBetList(List<BetListBean> betList) {
            this.betList = betList;
        }

        public static class BetListBean {
            private String nickname;
            private String avatar;
            private long betTime;
            private String lotteryNo;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public long getBetTime() {
                return betTime;
            }

            public void setBetTime(long betTime) {
                this.betTime = betTime;
            }

            public String getLotteryNo() {
                return lotteryNo;
            }

            public void setLotteryNo(String lotteryNo) {
                this.lotteryNo = lotteryNo;
            }
        }
    }
}
