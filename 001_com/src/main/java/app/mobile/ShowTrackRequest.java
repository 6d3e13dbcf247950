/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * one show tracking of a splash ad.
 */
package app.mobile;

public class ShowTrackRequest {

    public final String adId;
    public final boolean canShow;
    public final AdShowConfig config;

    private ShowTrackRequest(String adId, boolean canShow, AdShowConfig config) {
        this.adId = adId;
        this.canShow = canShow;
        this.config = config;
    }

    public static ShowTrackRequest create(String adId, boolean canShow, AdShowConfig config) {
        return new ShowTrackRequest(adId, canShow, config);
    }
}
