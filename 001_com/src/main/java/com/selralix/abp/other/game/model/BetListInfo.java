/*
 * Serializable bet-prize record: the prize id, total and own bet counts, the product, a list of
 * LotteryUser entries, a support type and a prize count, all as plain fields with accessors.
 */
package com.selralix.abp.other.game.model;

import java.io.Serializable;
import java.util.List;

public class BetListInfo implements Serializable {
    /**
     * No accessor validates anything; the int fields default to 0 and the object fields to null
     * until set.
     */
    private long betPrizeId;
    private int betCounts;
    private ProductInfo productInfo;
    /**
     * Held by reference; getLotterys returns this same list, so edits through it change the
     * record.
     */
    private List<LotteryUser> lotterys;
    private int myBetCounts;
    private int supportType ;
    //当期开奖抽取的总奖品数量
    private int productCount;


    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }



    public long getBetPrizeId() {
        return betPrizeId;
    }

    public void setBetPrizeId(long betPrizeId) {
        this.betPrizeId = betPrizeId;
    }

    public int getBetCounts() {
        return betCounts;
    }

    public void setBetCounts(int betCounts) {
        this.betCounts = betCounts;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public List<LotteryUser> getLotterys() {
        return lotterys;
    }

    public void setLotterys(List<LotteryUser> lotterys) {
        this.lotterys = lotterys;
    }

    public int getMyBetCounts() {
        return myBetCounts;
    }

    public void setMyBetCounts(int myBetCounts) {
        this.myBetCounts = myBetCounts;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
}
