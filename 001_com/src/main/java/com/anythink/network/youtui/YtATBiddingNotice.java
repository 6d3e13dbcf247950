/*
 * Reports mediation auction outcomes back to the youtui SDK object that made a bid. Prices are
 * treated as RMB cents. notifyBidWin and notifyBidLoss round the price, send the SDK's win or lose
 * notice, then drop the SAAllianceAd reference so each notice goes out at most once. Both methods
 * are synchronized, so two concurrent calls cannot both use the reference. notifyBidDisplay does
 * nothing.
 */
package com.anythink.network.youtui;

import android.util.Log;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.event.AdnTypeEnum;
import com.alliance.ssp.ad.event.CurrencyEnum;
import com.alliance.ssp.ad.event.LoseReasonEnum;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;

import java.util.HashMap;
import java.util.Map;

public class YtATBiddingNotice implements ATBiddingNotice {
    private static final String TAG = YtATBiddingNotice.class.getSimpleName();

    private SAAllianceAd allianceAd;

    protected YtATBiddingNotice(SAAllianceAd allianceAd) {
        this.allianceAd = allianceAd;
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
        try {

            // Math.round returns a long, which is stored as a float. For example, 149.6 becomes
            // 150.0.
            float updateWinBid = Math.round(winPrice);

            if (allianceAd != null) {
                allianceAd.notifyBiddingWin(updateWinBid, CurrencyEnum.CNY, AdnTypeEnum.YT_BIDDING, new HashMap<>());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Cleared even if the notice throws, so a later win or loss call sends nothing.
        allianceAd = null;
    }

    @Override
    public synchronized void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extras) {
        try {
            float updateWinBid = Math.round(winPrice);

            LoseReasonEnum reason = LoseReasonEnum.OTHER;
            // Loss codes 102, 103 and 104 map to PRICE_LOW, 2 and 5 map to LOAD_TIMEOUT, and all
            // others stay OTHER. A null lossCode makes the switch throw; the catch swallows it and
            // no lose notice is sent.
            switch (lossCode) {
                case "102":
                case "103":
                case "104":
                    reason = LoseReasonEnum.PRICE_LOW;
                    break;
                case "2":
                case "5":
                    reason = LoseReasonEnum.LOAD_TIMEOUT;
                    break;
                default:
            }

            AdnTypeEnum finalWinAdn = AdnTypeEnum.OTHER;

            // adn_id 1, 2 and 3 map to YT_NON_BIDDING, YT_BIDDING and DIRECT_ADVERTISER. A missing
            // key gives -1, which leaves OTHER.
            int adnId = ATInitMediation.getIntFromMap(extras, "adn_id", -1);

            switch (adnId) {
                case 1:
                    finalWinAdn = AdnTypeEnum.YT_NON_BIDDING;
                    break;
                case 2:
                    finalWinAdn = AdnTypeEnum.YT_BIDDING;
                    break;
                case 3:
                    finalWinAdn = AdnTypeEnum.DIRECT_ADVERTISER;
                    break;
                default:
                    break;
            }

            // A positive adn_extra_nw_firm_id other than 107 overrides the adn_id result with
            // OTHER_ADN. For example, 15 gives OTHER_ADN even when adn_id is 2, while 0 or 107
            // keeps the adn_id mapping.
            int win_nw_firm_id = ATInitMediation.getIntFromMap(extras, "adn_extra_nw_firm_id", 0);
            if (win_nw_firm_id > 0 && win_nw_firm_id != 107) {
                finalWinAdn = AdnTypeEnum.OTHER_ADN;
            }

            if (ATSDK.isNetworkLogDebug()) {
                Log.i(TAG, "notifyBidLoss winPrice:" + updateWinBid + ", reason:" + reason + ", adnType:" + finalWinAdn);
            }

            if (allianceAd != null) {
                allianceAd.notifyBiddingLose(updateWinBid, CurrencyEnum.CNY, finalWinAdn, reason, new HashMap<>());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        allianceAd = null;
    }
}
