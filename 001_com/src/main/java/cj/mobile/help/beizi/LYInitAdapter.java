/*
 * The AMPS channel init of the CJ SDK. The CJ SDK is started by the app's own init (app id from
 * the mediation config), so the channel is ready exactly when that init has succeeded.
 */
package cj.mobile.help.beizi;

import cj.mobile.utils.Common;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;

public class LYInitAdapter {

    private static final LYInitAdapter INSTANCE = new LYInitAdapter();

    public static LYInitAdapter getInstance() {
        return INSTANCE;
    }

    public void initSDK(AMPSInitAdapterConfig config, IAMPSChannelInitCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (Common.initState != 0) {
            callBack.successCallBack();
        } else {
            callBack.failCallBack(new AMPSError("-1", "lingye sdk is not initialised"));
        }
    }
}
