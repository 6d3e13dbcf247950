package com.fenvirio.model;

import com.selralix.abp.other.game.model.ProductInfo;

/**
 * A won prize shown on the luxury-goods page: the winner (avatar, nickname), the prize and the
 * bet-prize id; supportType 4 marks a sponsored prize.
 */
public class DBAllLotteryItemModel {
    private long betPrizeId;
    private String avatar;
    private String nickname;
    private int supportType;
    private ProductInfo productInfo;

    public long getBetPrizeId() {
        return betPrizeId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSupportType() {
        return supportType;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }
}
