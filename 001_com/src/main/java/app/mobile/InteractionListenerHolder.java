/*
 * Mutable holder for one interaction listener, which stays null until a caller assigns it.
 */
package app.mobile;

import cj.mobile.adsdk.lib.interf.PtgInteractionAd;

public final class InteractionListenerHolder {
    public PtgInteractionAd.AdInteractionListener listener;

    public InteractionListenerHolder() {
    }
}
