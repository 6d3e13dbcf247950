/*
 * Reads the JuTui SDK version name, either logging it under the code-jd tag or returning it
 * unchanged.
 */
package cj.mobile.ad.codeUtil;

import cj.mobile.jt.core.JuTuiAdSdk;
import cj.mobile.utils.LogUtils;

public class JTCode {
    public void printVersionCode() {
        String versionName = JuTuiAdSdk.getVersionName();
        LogUtils.logI("code-jd", "version-" + versionName);
    }

    public String getVersionCode() {
        String versionName = JuTuiAdSdk.getVersionName();
        return versionName;
    }
}
