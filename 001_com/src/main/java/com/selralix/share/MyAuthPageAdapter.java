/*
 * Customizes the ShareSDK authorization page and logs platform action results. onCreate hides the
 * ShareSDK logo and the last child view of the title bar. The three listener callbacks only log
 * which outcome happened.
 */
package com.selralix.share;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.selralix.util.Loger;

import java.util.HashMap;


public class MyAuthPageAdapter extends AuthorizeAdapter  implements PlatformActionListener {
    String tag="MyAuthPageAdapter";
    @Override
    public void onCreate() {
        hideShareSDKLogo();

        TitleLayout tl = getTitleLayout();
        // The title layout needs at least one child, because its last child is the view that gets
        // hidden.
        View llSomeStwitch = tl.getChildAt(tl.getChildCount()-1);
        llSomeStwitch.setVisibility(View.GONE);

    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Loger.i(tag, "---onComplete----");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Loger.i(tag, "---onError----");

    }

    @Override
    public void onCancel(Platform platform, int i) {
        Loger.i(tag, "---onCancel----");

    }
}
