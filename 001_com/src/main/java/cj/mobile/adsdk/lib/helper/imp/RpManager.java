/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * builds the click report of an ad; the stand-in reports to no ad server.
 */
package cj.mobile.adsdk.lib.helper.imp;

import android.view.View;

import app.mobile.AdData;

public class RpManager {

    public void buildCDt(View view, AdData ad, int clickType) {
    }
}
