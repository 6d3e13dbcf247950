/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the landing page's chrome client; the stand-in opens no landing page.
 */
package app.mobile;

import android.app.Activity;
import android.webkit.WebChromeClient;

import cj.mobile.adsdk.lib.helper.imp.WebManager;

public class AdWebChromeClient extends WebChromeClient {

    public final WebManager webManager;
    public final Activity activity;

    public AdWebChromeClient(WebManager webManager, Activity activity) {
        this.webManager = webManager;
        this.activity = activity;
    }
}
