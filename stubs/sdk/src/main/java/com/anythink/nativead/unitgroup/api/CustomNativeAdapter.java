/* Stand-in for the ad mediation SDK's base of native network adapters (com.anythink.nativead.unitgroup.api, not served). */
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.bridge.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
