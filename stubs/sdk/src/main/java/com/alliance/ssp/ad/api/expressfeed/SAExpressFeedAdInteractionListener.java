// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api.expressfeed;

import android.view.View;

public interface SAExpressFeedAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRenderFail(int code, String message);

    void onRenderSuccess(View view);
}
