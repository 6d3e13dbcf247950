package com.selralix.abp.other.game.gameV2.model;

import java.util.List;

public class BettingRecordUserModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long firstBetTime;
        private List<BetListBean> betList;

        public long getFirstBetTime() {
            return firstBetTime;
        }

        public List<BetListBean> getBetList() {
            return betList;
        }

        public static class BetListBean {
            private String nickname;
            private String avatar;
            private long betTime;
            private String lotteryNo;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public long getBetTime() {
                return betTime;
            }

            public String getLotteryNo() {
                return lotteryNo;
            }
        }
    }
}
