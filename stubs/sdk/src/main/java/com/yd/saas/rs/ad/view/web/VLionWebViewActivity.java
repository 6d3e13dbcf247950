// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.ad.view.web;

import android.app.Activity;
import android.content.Context;

public class VLionWebViewActivity extends Activity {
    /** The stand-in opens no ad page. */
    public static void start(Context context, int type, String url, String title, String a, String b, Object extra) {
    }
}
