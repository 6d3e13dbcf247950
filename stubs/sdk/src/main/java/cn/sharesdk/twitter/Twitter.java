// Stand-in for MobTech ShareSDK (cn.sharesdk): plain, third-party sign-in fails and nothing is shared.
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";
}
