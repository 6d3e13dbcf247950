// Stand-in for MobTech ShareSDK (cn.sharesdk): plain, third-party sign-in fails and nothing is shared.
package cn.sharesdk.line;

public class Line {
    public static final String NAME = "Line";
}
