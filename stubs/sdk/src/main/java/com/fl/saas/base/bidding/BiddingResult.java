// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.base.bidding;

public interface BiddingResult {
    void biddingResult(boolean isWin, int win, int lost, int adnCode);
}
