// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.ad.supply;

import org.json.JSONObject;

public class SupplyCommon {
    public static Bean toBean(JSONObject data) {
        return new Bean();
    }
}
