// Stand-in for MobTech ShareSDK (cn.sharesdk): plain, third-party sign-in fails and nothing is shared.
package cn.sharesdk.instagram;

public class Instagram {
    public static final String NAME = "Instagram";
}
