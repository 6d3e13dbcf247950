// Stand-in for MobTech ShareSDK (cn.sharesdk): plain, third-party sign-in fails and nothing is shared.
package cn.sharesdk.framework;

/** The account a platform signed in with; the stand-in never signs in, so every field is empty. */
public class PlatformDb {
    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getTokenSecret() {
        return "";
    }
}
