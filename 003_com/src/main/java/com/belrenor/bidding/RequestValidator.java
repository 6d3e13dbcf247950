package com.belrenor.bidding;

import android.text.TextUtils;

import com.belrenor.sdk.core.SDKContext;

/**
 * Checks that a request has a context, a placement id and an initialized SDK.
 */
public final class RequestValidator extends com.belrenor.pipeline.RequestHandler {

    /**
     * Fails the request with the matching error code when a check does not pass.
     */
    @Override
    public boolean handle(com.belrenor.pipeline.AdRequest request) {
        // Checks stop at the first failure, so a request with several problems reports only the
        // first code, in the order 10001, 10002, 10003.
        if (request.context == null || TextUtils.isEmpty(request.placementId)) {
            request.fail(com.belrenor.error.ErrorFactory.create(
                    "10001",
                    "The context or placementId can not be empty."
            ));
            return false;
        }

        if (!SDKContext.getInstance().initialized) {
            request.fail(com.belrenor.error.ErrorFactory.create("10002", ""));
            return false;
        }

        if (TextUtils.isEmpty(SDKContext.getInstance().getAppId())
                || TextUtils.isEmpty(SDKContext.getInstance().getAppKey())) {
            request.fail(com.belrenor.error.ErrorFactory.create("10003", ""));
            return false;
        }

        // True only when all three checks pass.
        return true;
    }
}
