/*
 * Models one order as a large set of fields with getters and setters: products, prices in two
 * currencies, payment amounts, address, shipping, express tracking, a VIP discount and related ids
 * and times. Sub-records such as shipping, VIP discount, group, product lines, a billing flag and
 * net-pay methods are non-static inner classes, so each instance is tied to an enclosing
 * OrderInfoModel. No method computes anything; values are only stored and read, and toString
 * prints a fixed subset of fields. The class and every inner class implement Serializable.
 */
package com.selralix.abp.other.mall.model;

import com.google.gson.annotations.SerializedName;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.db.imDB.model.ShoppingCart;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization of a filled order to succeed, each non-transient field type must also be
 * serializable. That includes the types from other packages, such as MyAddress.DataEntity,
 * ShoppingCart, BillingModel, StnTrade and ExpressInfo.InfoEntity.
 */
public class OrderInfoModel implements Serializable{
    private long category;
    /**
     * proinfoa and proinfo are two separate product lists with different element types. ProinfoT
     * entries carry per-product type, status and tkCount, while proinfo holds ShoppingCart items.
     * Neither list is derived from the other.
     */
    private List<ProinfoT> proinfoa;
    private long sellid;
    private String cnyBillno;
    private String orderno;
    /**
     * The times here (expiretime, finishtime, outtime, createtime, and later closetime, updatetime
     * and expressTime) are plain longs stored as given and read as 0 when never set.
     */
    private long expiretime;
    private String shopname;
    /**
     * cny and usd are boxed Float and may be null. In contrast, freight, the three *Pay amounts
     * and payamount are primitive float and read as 0 when never set.
     */
    private Float cny;
    private String tradeno;
    private Float usd;
    private String tradeaction;
    private long finishtime;
    private long printtimes;
    private long outtime;
    private String appid;
    private String remark;
    private int status;
    private long createtime;
    private int enable;
    private List<ShoppingCart> proinfo;
    private BillingModel billing;
    /**
     * express, payment, coupon, payArray and moreInfo are typed Object, so they hold whatever the
     * filler supplies. Callers must check the runtime type before casting.
     */
    private Object express;
    private MyAddress.DataEntity address;
    private long merchantno;
    private long shopno;
    /**
     * freight, stnPay, cnyPay, usdPay and payamount are independent values, and no method here
     * checks that the per-currency pays add up to payamount.
     */
    private float freight;
    private float stnPay;
    private float cnyPay;
    private float usdPay;
    private Object payment;
    private Object coupon;
    private float payamount;
    /**
     * This code is stored separately from the code on OrderDetailModel, and nothing keeps the two
     * in step.
     */
    private int code;
    private int checkStatus;
    private Object payArray;
    private Object moreInfo;
    private long returnno;
    private int returnStatus;
    private int returnType;
    /**
     * Gson's SerializedName maps the JSON key shipinfo onto this camel-case field. Without it,
     * Gson would look for the key shipInfo.
     */
    @SerializedName("shipinfo")
    private ShipInfo shipInfo;
    /**
     * An order of this same type nested inside, so orders can chain to any depth. It stays null
     * unless set, and toString does not print it, so printing never recurses into it.
     */
    private OrderInfoModel addtionOrderinfo;

    /**
     * expressInfo, expressStatus, expressTime and expressid are kept apart from the Object-typed
     * express field, and nothing here keeps them consistent.
     */
    private List<ExpressInfo.InfoEntity> expressInfo;
    private int expressStatus;
    private long expressTime;
    private String expressid;
    private GroupInfo groupInfo;
    private StnTrade stnTrade;
    private NetpayMethodInfo netpayMethodInfo;
    private String carrier;

    /**
     * The order's own type is separate from the type on each ProinfoT entry.
     */
    private int type;

    /**
     * Conversion rates are stored as given, and no method in this class applies them to cny, usd
     * or the pay amounts.
     */
    private float cnyToStnRate;
    private float usdToStnRate;

    /**
     * When set, this holds an inner VipDiscountEntity, which must be created from an
     * OrderInfoModel instance.
     */
    private VipDiscountEntity vipDiscount;

    private long closetime;
    private int isprint;

    private long updatetime;

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this order.
     * It returns null if the list was never set.
     */
    public List<ProinfoT> getProinfoa() {
        return proinfoa;
    }

    public void setProinfoa(List<ProinfoT> proinfoa) {
        this.proinfoa = proinfoa;
    }

    public long getSellid() {
        return sellid;
    }

    public void setSellid(long sellid) {
        this.sellid = sellid;
    }

    /**
     * Returns the nested order by reference, so changes made through it show in this order.
     */
    public OrderInfoModel getAddtionOrderinfo() {
        return addtionOrderinfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAddtionOrderinfo(OrderInfoModel addtionOrderinfo) {
        this.addtionOrderinfo = addtionOrderinfo;
    }

    public StnTrade getStnTrade() {
        return stnTrade;
    }

    public void setStnTrade(StnTrade stnTrade) {
        this.stnTrade = stnTrade;
    }

    public NetpayMethodInfo getNetpayMethodInfo() {
        return netpayMethodInfo;
    }

    public void setNetpayMethodInfo(NetpayMethodInfo netpayMethodInfo) {
        this.netpayMethodInfo = netpayMethodInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public int getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(int expressStatus) {
        this.expressStatus = expressStatus;
    }

    public long getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(long expressTime) {
        this.expressTime = expressTime;
    }

    public List<ExpressInfo.InfoEntity> getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(List<ExpressInfo.InfoEntity> expressInfo) {
        this.expressInfo = expressInfo;
    }

    public String getExpressid() {
        return expressid;
    }

    public void setExpressid(String expressid) {
        this.expressid = expressid;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public int getIsprint() {
        return isprint;
    }

    public void setIsprint(int isprint) {
        this.isprint = isprint;
    }

    public long getClosetime() {
        return closetime;
    }

    public void setClosetime(long closetime) {
        this.closetime = closetime;
    }

    public float getCnyToStnRate() {
        return cnyToStnRate;
    }

    public void setCnyToStnRate(float cnyToStnRate) {
        this.cnyToStnRate = cnyToStnRate;
    }

    public float getUsdToStnRate() {
        return usdToStnRate;
    }

    public void setUsdToStnRate(float usdToStnRate) {
        this.usdToStnRate = usdToStnRate;
    }

    public float getStnPay() {
        return stnPay;
    }

    public void setStnPay(float stnPay) {
        this.stnPay = stnPay;
    }

    public float getCnyPay() {
        return cnyPay;
    }

    public void setCnyPay(float cnyPay) {
        this.cnyPay = cnyPay;
    }

    public float getUsdPay() {
        return usdPay;
    }

    public void setUsdPay(float usdPay) {
        this.usdPay = usdPay;
    }

    public long getShopno() {
        return shopno;
    }

    public void setShopno(long shopno) {
        this.shopno = shopno;
    }

    public ShipInfo getShipInfo() {
        return shipInfo;
    }

    public void setShipInfo(ShipInfo shipInfo) {
        this.shipInfo = shipInfo;
    }

    public long getReturnno() {
        return returnno;
    }

    public void setReturnno(long returnno) {
        this.returnno = returnno;
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(int returnStatus) {
        this.returnStatus = returnStatus;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public String getCnyBillno() {
        return cnyBillno;
    }

    public void setCnyBillno(String cnyBillno) {
        this.cnyBillno = cnyBillno;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public long getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    /**
     * Declared between methods; field position has no effect in Java, and userno reads as 0 when
     * never set.
     */
    private long userno;

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public Float getCny() {
        return cny;
    }

    public void setCny(Float cny) {
        this.cny = cny;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public Float getUsd() {
        return usd;
    }

    public void setUsd(Float usd) {
        this.usd = usd;
    }

    public String getTradeaction() {
        return tradeaction;
    }

    public void setTradeaction(String tradeaction) {
        this.tradeaction = tradeaction;
    }

    public long getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(long finishtime) {
        this.finishtime = finishtime;
    }

    public long getPrinttimes() {
        return printtimes;
    }

    public void setPrinttimes(long printtimes) {
        this.printtimes = printtimes;
    }

    public long getOuttime() {
        return outtime;
    }

    public void setOuttime(long outtime) {
        this.outtime = outtime;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public BillingModel getBilling() {
        return billing;
    }

    public void setBilling(BillingModel billing) {
        this.billing = billing;
    }

    public Object getExpress() {
        return express;
    }

    public void setExpress(Object express) {
        this.express = express;
    }

    public MyAddress.DataEntity getAddress() {
        return address;
    }

    public void setAddress(MyAddress.DataEntity address) {
        this.address = address;
    }

    public long getMerchantno() {
        return merchantno;
    }

    public void setMerchantno(long merchantno) {
        this.merchantno = merchantno;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public Object getPayment() {
        return payment;
    }

    public void setPayment(Object payment) {
        this.payment = payment;
    }

    public Object getCoupon() {
        return coupon;
    }

    public void setCoupon(Object coupon) {
        this.coupon = coupon;
    }

    public float getPayamount() {
        return payamount;
    }

    public void setPayamount(float payamount) {
        this.payamount = payamount;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Object getPayArray() {
        return payArray;
    }

    public void setPayArray(Object payArray) {
        this.payArray = payArray;
    }

    public Object getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(Object moreInfo) {
        this.moreInfo = moreInfo;
    }

    public VipDiscountEntity getVipDiscount() {
        return vipDiscount;
    }

    public void setVipDiscount(VipDiscountEntity vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    public List<ShoppingCart> getProinfo() {
        return proinfo;
    }

    public void setProinfo(List<ShoppingCart> proinfo) {
        this.proinfo = proinfo;
    }

    /**
     * Prints a fixed subset of fields in declaration-like order. category, sellid, proinfoa, type,
     * returnType, addtionOrderinfo, the express tracking fields, groupInfo, stnTrade,
     * netpayMethodInfo, carrier, closetime, isprint and updatetime are left out. ShipInfo and
     * VipDiscountEntity do not override toString, so they print as class name and hash, and null
     * Floats print as null.
     */
    @Override
    public String toString() {
        return "OrderInfoModel{" +
                "cnyBillno='" + cnyBillno + '\'' +
                ", orderno='" + orderno + '\'' +
                ", userno=" + userno +
                ", cny=" + cny +
                ", tradeno='" + tradeno + '\'' +
                ", usd=" + usd +
                ", tradeaction='" + tradeaction + '\'' +
                ", finishtime=" + finishtime +
                ", printtimes=" + printtimes +
                ", outtime=" + outtime +
                ", appid='" + appid + '\'' +
                ", remark='" + remark + '\'' +
                ", status=" + status +
                ", createtime=" + createtime +
                ", enable=" + enable +
                ", proinfo=" + proinfo +
                ", billing=" + billing +
                ", express=" + express +
                ", address=" + address +
                ", merchantno=" + merchantno +
                ", freight=" + freight +
                ", stnPay=" + stnPay +
                ", cnyPay=" + cnyPay +
                ", usdPay=" + usdPay +
                ", payment=" + payment +
                ", coupon=" + coupon +
                ", payamount=" + payamount +
                ", shopno=" + shopno +
                ", expiretime=" + expiretime +
                ", shopname='" + shopname + '\'' +
                ", code=" + code +
                ", checkStatus=" + checkStatus +
                ", payArray=" + payArray +
                ", moreInfo=" + moreInfo +
                ", returnno=" + returnno +
                ", returnStatus=" + returnStatus +
                ", shipInfo=" + shipInfo +
                ", cnyToStnRate=" + cnyToStnRate +
                ", usdToStnRate=" + usdToStnRate +
                ", vipDiscount=" + vipDiscount +
                '}';
    }
    /**
     * A shipping leg: a name, start and end times as longs, and departure and arrival place
     * strings. Because it is a non-static inner class, creating one with new needs an enclosing
     * order, and Java serialization of it also writes that enclosing order.
     */
    public class ShipInfo implements Serializable {

        private String name;
        private long startTime;
        private long endTime;
        private String outLand;
        private String arriveLand;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getOutLand() {
            return outLand;
        }

        public void setOutLand(String outLand) {
            this.outLand = outLand;
        }

        public String getArriveLand() {
            return arriveLand;
        }

        public void setArriveLand(String arriveLand) {
            this.arriveLand = arriveLand;
        }


    }
    /**
     * The VIP pricing record for the order: grade and grade id, the user and merchant numbers, and
     * float amounts and percentages. Every field is primitive, so an absent value reads as 0, not
     * null, and nothing here combines discountPer or rewardStnPer with an amount.
     */
    public class VipDiscountEntity implements Serializable {

        private int grade;
        private long userno;
        private long merchantno;
        private long gradeId;
        private float lastAmount;
        private float stnReward;
        private float discountPer;
        private float rewardStnPer;
        private float discountAmount;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public long getMerchantno() {
            return merchantno;
        }

        public void setMerchantno(long merchantno) {
            this.merchantno = merchantno;
        }

        public long getGradeId() {
            return gradeId;
        }

        public void setGradeId(long gradeId) {
            this.gradeId = gradeId;
        }

        public float getLastAmount() {
            return lastAmount;
        }

        public void setLastAmount(float lastAmount) {
            this.lastAmount = lastAmount;
        }

        public float getStnReward() {
            return stnReward;
        }

        public void setStnReward(float stnReward) {
            this.stnReward = stnReward;
        }

        public float getDiscountPer() {
            return discountPer;
        }

        public void setDiscountPer(float discountPer) {
            this.discountPer = discountPer;
        }

        public float getRewardStnPer() {
            return rewardStnPer;
        }

        public void setRewardStnPer(float rewardStnPer) {
            this.rewardStnPer = rewardStnPer;
        }

        public float getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(float discountAmount) {
            this.discountAmount = discountAmount;
        }

    }
    /**
     * A group record with an id, boxed Float prices in two currencies that may be null, and the
     * ProarrayEntity lines in the group.
     */
    public class GroupInfo implements Serializable {

        private long groupid;

        private Float cny;
        private Float usd;
        private List<ProarrayEntity> proarray;

        public long getGroupid() {
            return groupid;
        }

        public void setGroupid(long groupid) {
            this.groupid = groupid;
        }

        public Float getCny() {
            return cny;
        }

        public void setCny(Float cny) {
            this.cny = cny;
        }

        public Float getUsd() {
            return usd;
        }

        public void setUsd(Float usd) {
            this.usd = usd;
        }

        public List<ProarrayEntity> getProarray() {
            return proarray;
        }

        public void setProarray(List<ProarrayEntity> proarray) {
            this.proarray = proarray;
        }

        /**
         * Nested two levels deep, so creating one with new needs a GroupInfo instance, which
         * itself needs an order. It holds a product id, a count and the same nullable Float price
         * pair.
         */
        public class ProarrayEntity implements Serializable {

            private long proid;
            private int counts;
            private Float cny;
            private Float usd;

            public long getProid() {
                return proid;
            }

            public void setProid(long proid) {
                this.proid = proid;
            }

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public Float getCny() {
                return cny;
            }

            public void setCny(Float cny) {
                this.cny = cny;
            }

            public Float getUsd() {
                return usd;
            }

            public void setUsd(Float usd) {
                this.usd = usd;
            }
        }
    }
    /**
     * Holds a single int open flag. The order's billing field is typed BillingModel, not this
     * class.
     */
    public class BillingEntity implements Serializable {

        private int open;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }
    }
    /**
     * The element type of proinfoa: product and sell ids plus type, status and tkCount ints, all
     * reading 0 when never set.
     */
    public class ProinfoT implements Serializable{

        private long proid;
        private int type;
        private int status;
        private int tkCount;

        public long getSellid() {
            return sellid;
        }

        public void setSellid(long sellid) {
            this.sellid = sellid;
        }

        /**
         * Declared after its accessors; placement does not matter to Java.
         */
        private long sellid;

        public long getProid() {
            return proid;
        }

        public void setProid(long proid) {
            this.proid = proid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTkCount() {
            return tkCount;
        }

        public void setTkCount(int tkCount) {
            this.tkCount = tkCount;
        }
    }
    /**
     * A product line with name, image url, ids, count and status. Its prices use different types
     * from the rest of the file: cny is a double, while usd and rate are ints. So usd and rate
     * hold whole numbers only, and none of the three can be null.
     */
    public class ProinfoEntity implements Serializable {

        private double cny;
        private int usd;
        private int rate;
        private long proid;
        private long sellid;
        private int counts;
        private int status;
        private String imgUrl;

        public long getSellid() {
            return sellid;
        }

        public void setSellid(long sellid) {
            this.sellid = sellid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        private String proname;

        public double getCny() {
            return cny;
        }

        public void setCny(double cny) {
            this.cny = cny;
        }

        public int getUsd() {
            return usd;
        }

        public void setUsd(int usd) {
            this.usd = usd;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public long getProid() {
            return proid;
        }

        public void setProid(long proid) {
            this.proid = proid;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }
    }
    /**
     * Lists of strings per currency, one for cny and one for usd. Either list stays null until set
     * and is returned by reference.
     */
    public class NetpayMethodInfo implements Serializable {

        private List<String> cny;
        private List<String> usd;

        public List<String> getCny() {
            return cny;
        }

        public void setCny(List<String> cny) {
            this.cny = cny;
        }

        public List<String> getUsd() {
            return usd;
        }

        public void setUsd(List<String> usd) {
            this.usd = usd;
        }
    }
}
