// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.adsdk.lib.core.model;

import cj.mobile.adsdk.lib.model.AdError;

public class AdErrorImpl implements AdError {
    public String source;
    public int sourceCode;
    public String sourceMessage;
    public int code;
    public String message;
}
