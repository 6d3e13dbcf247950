// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.adsdk.lib;

import java.util.Collections;
import java.util.List;

public class PtgAdSdk {
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    /** The SDK's remote settings; the stand-in has none. */
    public static class Config {
        public List<String> getQaList() {
            return Collections.emptyList();
        }

        public int getQaNRTime() {
            return 0;
        }

        public boolean imageUpgrade() {
            return false;
        }
    }
}
