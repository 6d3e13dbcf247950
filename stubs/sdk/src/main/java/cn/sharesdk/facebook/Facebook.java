// Stand-in for MobTech ShareSDK (cn.sharesdk): plain, third-party sign-in fails and nothing is shared.
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
