// Stand-in for MobTech ShareSDK (cn.sharesdk): plain, third-party sign-in fails and nothing is shared.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
