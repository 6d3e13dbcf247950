// Stand-in for MobTech ShareSDK (cn.sharesdk): plain, third-party sign-in fails and nothing is shared.
package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

/** Customises the sign-in page; the stand-in shows none. */
public class AuthorizeAdapter {
    private TitleLayout titleLayout;

    public void onCreate() {
    }

    public void hideShareSDKLogo() {
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }
}
