/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * handles a click on an ad.
 */
package cj.mobile.adsdk.lib.helper.interfaces;

import android.content.Context;

import app.mobile.AdData;
import app.mobile.ClickCallback;
import cj.mobile.adsdk.lib.model.AdSlot;

public interface TouchInterface {

    void cVe(Context context, AdData ad, AdSlot slot);

    void cVe(Context context, AdData ad, AdSlot slot, ClickCallback callback);
}
