/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * shows a splash ad and wires its clicks.
 */
package cj.mobile.adsdk.lib.helper.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mobile.AdData;
import app.mobile.SplashCustomView;
import app.mobile.SplashExtraView;

public interface StartInterface {

    void sv(Context context, SplashCustomView touch, AdData data, View customView, TextView tvSkip,
            LinearLayout adLogoLayoutView, SplashExtraView extraView);
}
