package com.anythink.network.lingye;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;

import java.util.Map;

/**
 * Bid notice of one loaded ad of the network. Its SDK takes no win or loss report, so the notice
 * only lets go of the ad once the mediation result is known.
 */
public class LyATBiddingNotice implements ATBiddingNotice {

    private Object realAd;

    protected LyATBiddingNotice(Object realAd) {
        this.realAd = realAd;
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    @Override
    public void notifyBidDisplay(boolean win, double winPrice) {
    }

    @Override
    public synchronized void notifyBidWin(double winPrice, double loseBidPrice, Map<String, Object> extras) {
        realAd = null;
    }

    @Override
    public synchronized void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extras) {
        realAd = null;
    }
}
