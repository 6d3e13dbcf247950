// Stand-in for MobTech ShareSDK (cn.sharesdk): plain, third-party sign-in fails and nothing is shared.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
