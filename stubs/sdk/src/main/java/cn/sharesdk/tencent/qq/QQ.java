// Stand-in for MobTech ShareSDK (cn.sharesdk): plain, third-party sign-in fails and nothing is shared.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
