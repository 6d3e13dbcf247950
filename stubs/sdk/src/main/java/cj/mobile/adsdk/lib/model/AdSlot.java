// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.adsdk.lib.model;

public class AdSlot {
    private int ct;

    public void setCt(int ct) {
        this.ct = ct;
    }
}
