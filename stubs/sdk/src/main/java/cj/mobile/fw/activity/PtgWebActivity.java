// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.fw.activity;

import android.app.Activity;
import android.content.Context;

public class PtgWebActivity extends Activity {
    /** The stand-in opens no ad landing page. */
    public static void start(Context context, String url, String title, String extra) {
    }
}
