/*
 * Holds a decoded response as plain mutable values: a top-level int code, a DataBean with profile
 * flags and counters, and inside that a CoreInfoBean with three more counts. No method computes or
 * checks anything; each setter stores its argument and the matching getter returns it unchanged.
 * Callers read code first and then walk down through data and coreInfo, either of which stays null
 * if it was never set.
 */
package com.selralix.abp.my.personal.model;

public class BackpackBean {

    /**
     * Defaults to 0 until it is set; nothing in this class compares it against any expected value.
     */
    private int code;
    /**
     * Null until setData is called, so a chain like getData().getCoreInfo() needs a null check at
     * each step.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBean {

        private String avatar;
        private CoreInfoBean coreInfo;
        /**
         * These three flags are ints rather than booleans, so any test must compare numbers, and a
         * value that is never set stays 0.
         */
        private int isCs;
        private int isRuler;
        private int isVip;
        private String nickname;
        private int ruleActiveCodeCount;
        private int subscribeCount;
        /**
         * Held as a long, so ids beyond the int range survive a round trip through the setter and
         * getter.
         */
        private long userno;
        /**
         * Stored as a raw long; no unit conversion or expiry comparison happens in this class.
         */
        private long vipExpireTime;
        private int fansCount;
        private int subscribeShopCount;

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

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

        public CoreInfoBean getCoreInfo() {
            return coreInfo;
        }

        public void setCoreInfo(CoreInfoBean coreInfo) {
            this.coreInfo = coreInfo;
        }

        public int getRuleActiveCodeCount() {
            return ruleActiveCodeCount;
        }

        public void setRuleActiveCodeCount(int ruleActiveCodeCount) {
            this.ruleActiveCodeCount = ruleActiveCodeCount;
        }

        public int getIsRuler() {
            return isRuler;
        }

        public void setIsRuler(int isRuler) {
            this.isRuler = isRuler;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public long getVipExpireTime() {
            return vipExpireTime;
        }

        public void setVipExpireTime(long vipExpireTime) {
            this.vipExpireTime = vipExpireTime;
        }

        public int getIsCs() {
            return isCs;
        }

        public void setIsCs(int isCs) {
            this.isCs = isCs;
        }

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public void setSubscribeCount(int subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getSubscribeShopCount() {
            return subscribeShopCount;
        }

        public void setSubscribeShopCount(int subscribeShopCount) {
            this.subscribeShopCount = subscribeShopCount;
        }

        /**
         * Declared static, so it holds no reference to an enclosing DataBean and can be created
         * and filled on its own.
         */
        public static class CoreInfoBean {

            private int orderCount;
            private int productCollectCount;
            private int stn;

            public int getStn() {
                return stn;
            }

            public void setStn(int stn) {
                this.stn = stn;
            }

            public int getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
            }

            public int getProductCollectCount() {
                return productCollectCount;
            }

            public void setProductCollectCount(int productCollectCount) {
                this.productCollectCount = productCollectCount;
            }
        }
    }
}
